/*
 * Attaches a map position to event-related nodes before they are published or updated. It looks up
 * the zone event named in the node's maple_events property, then the position events with the same
 * eui, and copies the coordinates of the earliest one at or after the zone event into the node's
 * GeoLocalisation point. Both lookups go through a lazily created StorageClient on the
 * primitive_events collection, whose address comes from the context entry "storage". addNode and
 * updateNode both enrich the node first, so the model they publish or pass on already carries the
 * point. Edge and removal operations are passed straight to DefaultInterpretor.
 */
package fr.belmerix.gind.io.interpretation.engine.interpretor.concept;

import fr.belmerix.gind.commons.gis.DistanceTimeMatrix;
import fr.belmerix.gind.commons.utils.jaxb.JSONJAXBContext;
import fr.belmerix.gind.gov.models_gov.GJaxbPublishModel;
import fr.belmerix.gind.gov.models_gov.GJaxbSelectedKnowledgeSpace;
import fr.belmerix.gind.io.interpretation.engine.interpretor.DefaultInterpretor;
import fr.belmerix.gind.maple.GJaxbPositionEvent;
import fr.belmerix.gind.maple.GJaxbZoneEvent;
import fr.belmerix.gind.maple.ObjectFactory;
import fr.belmerix.gind.marshaller.AbstractJaxbObject;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;
import fr.belmerix.gind.storage.GJaxbQuery;
import fr.belmerix.gind.storage.GJaxbQueryResponse;
import fr.belmerix.gind.storage.client.StorageClient;
import fr.gind.emac.storage.Fault;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public abstract class AbstractEventInterpretor extends DefaultInterpretor {

    /**
     * Null until getStorageClient first runs, then reused for every later storage query.
     */
    private StorageClient storage = null;
    private DistanceTimeMatrix matrix = null;

    private static String DISTANCE_PROPERTY_TEMPLATE;

    // registers the MAPLE event types for JSON unmarshalling
    static {
        try {
            JSONJAXBContext.getInstance().addOtherObjectFactory(new Class[]{ObjectFactory.class});
        } catch (Exception e) {
            // Rethrowing makes class initialization fail, so the class cannot be loaded at all
            // unless the MAPLE factory registers.
            throw new RuntimeException(e);
        }
        DISTANCE_PROPERTY_TEMPLATE = "[{\"unit\":\"##UNIT##\", \"measure\":\"DISTANCE\", \"uncertainlyMethod\":\"RANGES\",\"value\":\"##VALUE##\",\"uncertainlyMode\":\"PRECISE\"}]";
    }

    public AbstractEventInterpretor() throws Exception {
    }

    @Override
    public void setContext(Map<String, Object> context) throws Exception {
        super.setContext(context);
        // Built from the same context map right after the superclass has handled it.
        matrix = new DistanceTimeMatrix(context);
    }

    /**
     * Creates the client on first call from the "storage" context entry. If that entry is missing,
     * Map.get returns null and toString throws a NullPointerException.
     */
    public StorageClient getStorageClient() throws Exception {
        if (storage == null) {
            String storageAddress = context.get("storage").toString();
            storage = new StorageClient(storageAddress);
        }
        return storage;
    }

    /**
     * Accepts only GJaxbNode instances whose maple_knowledgeAdded property is true. Any other
     * object, or a node without that property or with another value, yields false.
     */
    public boolean isAbleToInterpret(AbstractJaxbObject model) {
        if (model instanceof GJaxbNode) {
            GJaxbNode node = (GJaxbNode) model;
            if (GenericModelHelper.findProperty("maple_knowledgeAdded", node.getProperty()) != null) {
                if (Boolean.valueOf(GenericModelHelper.findProperty("maple_knowledgeAdded", node.getProperty()).getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Publishes a one-node GenericModel to the given collaboration and knowledge space through the
     * inherited models client.
     */
    public void addNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        GJaxbGenericModel model = new GJaxbGenericModel();
        model.getNode().add(node);
        // Enrichment runs before publishing so the published node already holds the point. It
        // throws if the node lacks maple_events.
        addMaplePointOnNode(node);

        GJaxbQuery query = new GJaxbQuery();
        query.setCollection("primitive_events");
        query.setQuery("");
        getStorageClient().query(query);

        GJaxbPublishModel request = new GJaxbPublishModel();
        request.setGenericModel(model);
        request.setSelectedKnowledgeSpace(new GJaxbSelectedKnowledgeSpace());
        request.getSelectedKnowledgeSpace().setCollaborationName(collaborationName);
        request.getSelectedKnowledgeSpace().setKnowledgeName(knowledgespaceName);
        getModelsClient().publishModel(request);
    }

    @Override
    public void updateNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        addMaplePointOnNode(node);
        super.updateNode(node, parentNodeId, collaborationName, knowledgespaceName);
    }

    /**
     * Finds the zone event whose event_id is the first entry of maple_events, then sets the node's
     * point from the earliest position event with the same eui at or after the zone event. If
     * storage returns nothing, the node is left unchanged.
     */
    private void addMaplePointOnNode(GJaxbNode node) throws Fault, Exception {
        GJaxbProperty mapleEvents = GenericModelHelper.findProperty("maple_events", node.getProperty());
        if (mapleEvents == null) {
            throw new RuntimeException("no maple events property");
        }

        // maple_events must hold a JSON array of event ids. Only element 0 is used, and an empty
        // array throws a JSONException.
        String mapleFirstEvent = new JSONArray(mapleEvents.getValue()).getString(0);
        GJaxbQuery query = new GJaxbQuery();
        query.setCollection("primitive_events");
        // JSONObject.quote escapes the id into a JSON string literal, so quotes inside the id
        // cannot break the query document.
        query.setQuery("{ \"Notify.NotificationMessage.Message.zone_event.event_id\" : " + JSONObject.quote(mapleFirstEvent) + "}");
        GJaxbQueryResponse queryResponse = getStorageClient().query(query);
        System.out.println("event query : " + query.getQuery());
        if (queryResponse != null && !queryResponse.getAny().isEmpty()) {
            if (!node.isSetGeoLocalisation())
                node.setGeoLocalisation(new GJaxbNode.GeoLocalisation());
            // A new point gets redesign false and the node view's image URL, so a node with a
            // geolocation needs a non-null view here.
            if (!node.getGeoLocalisation().isSetPoint()) {
                node.getGeoLocalisation().setPoint(new GJaxbNode.GeoLocalisation.Point());
                node.getGeoLocalisation().setRedesign(false);
                node.getGeoLocalisation().getPoint().setImage(node.getView().getUrl());
            }
            if (!queryResponse.getAny().isEmpty()) {

                // Only the first stored match is read, even when several documents share the event
                // id.
                Element elmt = (Element) queryResponse.getAny().get(0);

                String json = elmt.getTextContent();
                JSONObject job = new JSONObject(json);
                JSONObject jnotify = job.getJSONObject("Notify");

                JSONObject jzoneEvent = jnotify.getJSONArray("NotificationMessage").getJSONObject(0).getJSONObject("Message")
                        .getJSONObject("zone_event");
                // The zone_event object is wrapped again under a "zone_event" key so that
                // JSONJAXBContext can unmarshal it as GJaxbZoneEvent.
                GJaxbZoneEvent zoneEvent = (GJaxbZoneEvent) JSONJAXBContext.getInstance()
                        .unmarshall("{ \"zone_event\" : " + jzoneEvent.toString() + " }", GJaxbZoneEvent.class);
                // When no position event matches the eui, the helper returns null, and that null
                // replaces the point created above; a found point keeps that point's image.
                GJaxbNode.GeoLocalisation.Point p = findFirstPositionEventAfterZoneEvent(zoneEvent);
                if (p != null)
                    p.setImage(node.getGeoLocalisation().getPoint().getImage());
                node.getGeoLocalisation().setPoint(p);

            }
        }
    }

    /**
     * Queries all position events with the zone event's eui and returns the coordinates of the one
     * with the smallest dateTime at or after the zone event's, or null if there are none.
     */
    private GJaxbNode.GeoLocalisation.Point findFirstPositionEventAfterZoneEvent(GJaxbZoneEvent zoneEvent) throws Fault, Exception {
        GJaxbNode.GeoLocalisation.Point p = null;

        GJaxbQuery query = new GJaxbQuery();
        query.setCollection("primitive_events");
        // The filter is on eui alone, so every stored position event for that device is loaded and
        // parsed.
        query.setQuery("{ \"Notify.NotificationMessage.Message.position_event.eui\" : " + JSONObject.quote(zoneEvent.getEui()) + "}");
        GJaxbQueryResponse queryResponse = getStorageClient().query(query);
        System.out.println("event query : " + query.getQuery());
        if (queryResponse != null && !queryResponse.getAny().isEmpty()) {
            List<GJaxbPositionEvent> positionEvents = new ArrayList<>();
            for (Object obj : queryResponse.getAny()) {
                Element elmt = (Element) obj;

                String json = elmt.getTextContent();

                System.out.println(json);

                JSONObject job = new JSONObject(json);
                JSONObject jnotify = job.getJSONObject("Notify");

                JSONObject jposEvent = jnotify.getJSONArray("NotificationMessage").getJSONObject(0).getJSONObject("Message")
                        .getJSONObject("position_event");
                GJaxbPositionEvent posEvent = (GJaxbPositionEvent) JSONJAXBContext.getInstance()
                        .unmarshall("{ \"position_event\" : " + jposEvent.toString() + " }", GJaxbPositionEvent.class);
                // Positions from before the zone event are left out.
                if (posEvent.getDateTime().compare(zoneEvent.getDateTime()) != DatatypeConstants.LESSER)
                    positionEvents.add(posEvent);
            }
            if (positionEvents.isEmpty())
                return p;

            // XMLGregorianCalendar.compare returns LESSER, EQUAL or GREATER (-1, 0, 1), which
            // gives ascending time order. Every event must have a dateTime, or compare throws.
            Collections.sort(positionEvents, new Comparator<GJaxbPositionEvent>() {
                public int compare(GJaxbPositionEvent pe1, GJaxbPositionEvent pe2) {
                    XMLGregorianCalendar date1 = pe1.getDateTime();
                    XMLGregorianCalendar date2 = pe2.getDateTime();
                    return date1.compare(date2);
                }
            });

            // After the sort, element 0 is the earliest event. Its latitude, longitude and
            // altitude are narrowed to float for the point.
            p = new GJaxbNode.GeoLocalisation.Point();

            p.setLatitude(positionEvents.get(0).getPositionAttributes().getLatitude().floatValue());
            p.setLongitude(positionEvents.get(0).getPositionAttributes().getLongitude().floatValue());
            p.setAltitude(positionEvents.get(0).getPositionAttributes().getAltitude().floatValue());
        }
        return p;
    }

    /**
     * Removal and all edge operations add no MAPLE behaviour and defer to DefaultInterpretor.
     */
    @Override
    public void removeNode(GJaxbNode node, String collaborationName, String knowledgespaceName) throws Exception {
        super.removeNode(node, collaborationName, knowledgespaceName);
    }

    @Override
    public void addEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        super.addEdge(edge, sourceNodeId, targetNodeId, collaborationName, knowledgespaceName);
    }

    @Override
    public void updateEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        super.updateEdge(edge, sourceNodeId, targetNodeId, collaborationName, knowledgespaceName);
    }

    @Override
    public void removeEdge(GJaxbEdge edge, String collaborationName, String knowledgespaceName) throws Exception {
        super.removeEdge(edge, collaborationName, knowledgespaceName);
    }

}
