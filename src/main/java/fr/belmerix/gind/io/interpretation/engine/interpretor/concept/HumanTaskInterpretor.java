/*
 * Turns a HumanTask node into a map polyline of where its device was during the task, and records
 * the path length. From the node's start, duration and eui properties it builds a time window. It
 * then fetches that eui's position events in the window from the primitive_events storage
 * collection and adds one polyline point per event. Consecutive points are passed to a
 * DistanceTimeMatrix built in setContext, and the summed distance is written into the node's
 * distance property. addNode and updateNode both run this enrichment before publishing or
 * delegating, and need setContext first so the storage address and the matrix exist.
 */
package fr.belmerix.gind.io.interpretation.engine.interpretor.concept;

import fr.belmerix.gind.commons.gis.DistanceTimeMatrix;
import fr.belmerix.gind.commons.utils.color.ColorHelper;
import fr.belmerix.gind.commons.utils.jaxb.JSONJAXBContext;
import fr.belmerix.gind.commons.utils.jaxb.SOAException;
import fr.belmerix.gind.commons.utils.lang.UncheckedException;
import fr.belmerix.gind.commons.utils.xml.DatatypeFactoryHelper;
import fr.belmerix.gind.distancetimeMatrix.data.GJaxbLocalization;
import fr.belmerix.gind.distancetimeMatrix.data.GJaxbPoint;
import fr.belmerix.gind.gov.models_gov.GJaxbPublishModel;
import fr.belmerix.gind.gov.models_gov.GJaxbSelectedKnowledgeSpace;
import fr.belmerix.gind.io.interpretation.engine.interpretor.DefaultInterpretor;
import fr.belmerix.gind.maple.GJaxbPositionEvent;
import fr.belmerix.gind.maple.ObjectFactory;
import fr.belmerix.gind.marshaller.AbstractJaxbObject;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;
import fr.belmerix.gind.storage.GJaxbQuery;
import fr.belmerix.gind.storage.GJaxbQueryResponse;
import fr.belmerix.gind.storage.client.StorageClient;
import fr.gind.emac.storage.Fault;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class HumanTaskInterpretor extends DefaultInterpretor {

    /**
     * Null until getStorageClient first runs, then shared by every later position query.
     */
    private StorageClient storage = null;
    private DistanceTimeMatrix matrix = null;

    private static String DISTANCE_PROPERTY_TEMPLATE;

    // registers the MAPLE event types for JSON unmarshalling
    static {
        try {
            JSONJAXBContext.getInstance().addOtherObjectFactory(new Class[]{ObjectFactory.class});
        } catch (Exception e) {
            // Rethrowing aborts class initialization, so the interpretor cannot be loaded unless
            // the MAPLE factory registers.
            throw new RuntimeException(e);
        }
        // A JSON array holding one DISTANCE measure. addMaplePolylineOnNode fills the ##UNIT## and
        // ##VALUE## placeholders by plain string replacement.
        DISTANCE_PROPERTY_TEMPLATE = "[{\"unit\":\"##UNIT##\", \"measure\":\"DISTANCE\", \"uncertainlyMethod\":\"RANGES\",\"value\":\"##VALUE##\",\"uncertainlyMode\":\"PRECISE\"}]";
    }

    public HumanTaskInterpretor() throws Exception {
    }

    @Override
    public void setContext(Map<String, Object> context) throws Exception {
        super.setContext(context);
        // The matrix computes the segment distances that are summed for the polyline, so it must
        // exist before any node is added or updated.
        matrix = new DistanceTimeMatrix(context);
    }

    /**
     * Creates the client on first call from the "storage" context entry. A missing entry makes
     * Map.get return null, so toString throws a NullPointerException.
     */
    public StorageClient getStorageClient() throws Exception {
        if (storage == null) {
            String storageAddress = context.get("storage").toString();
            storage = new StorageClient(storageAddress);
        }
        return storage;
    }

    /**
     * Names the HumanTask concept of the core-model namespace. A new QName is built on every call.
     */
    public QName getConcept() {
        return new QName("http://fr.belmerix.gind/core-model", "HumanTask");
    }


    /**
     * Accepts only GJaxbNode instances whose maple_knowledgeAdded property is true. Other objects,
     * and nodes without that property or with another value, yield false.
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
     * The polyline and distance are computed before the one-node model is published, so the
     * published node already contains them.
     */
    public void addNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        GJaxbGenericModel model = new GJaxbGenericModel();
        model.getNode().add(node);
        addMaplePolylineOnNode(node);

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
        addMaplePolylineOnNode(node);
        super.updateNode(node, parentNodeId, collaborationName, knowledgespaceName);
    }

    /**
     * Requires the start, duration and eui properties. If any is absent, findProperty returns null
     * and the value read throws a NullPointerException before any storage query.
     */
    private void addMaplePolylineOnNode(GJaxbNode node) throws DatatypeConfigurationException, Fault, Exception, SOAException {
        String start = GenericModelHelper.findProperty("start", node.getProperty()).getValue();
        JSONArray durationArray = new JSONArray(GenericModelHelper.findProperty("duration", node.getProperty()).getValue());
        // Only the first entry of the duration JSON array is read. Its value is parsed as a double
        // and its unit as text.
        Double duration = Double.parseDouble(durationArray.getJSONObject(0).get("value").toString());
        String unit = durationArray.getJSONObject(0).get("unit").toString();
        XMLGregorianCalendar calD = DatatypeFactoryHelper.getInstance().getDatatypeFactory().newXMLGregorianCalendar(start);
        Instant instant = calD.toGregorianCalendar().getTime().toInstant();
        // Start is parsed as an XML date-time, turned into an instant, and expressed in the start's
        // own offset (the JVM's default zone when it has none); that time is the base for the end.
        ZonedDateTime startDateTime = instant.atZone(calD.getTimeZone(DatatypeConstants.FIELD_UNDEFINED).toZoneId());
        ZonedDateTime endDateTime = null;
        // Units match case-insensitively. The duration keeps its fraction, rounded to the second
        // (nanosecond for seconds), so a value of 1.5 with unit "Hours" adds 90 minutes.
        if (unit.toLowerCase().equals("minutes")) {
            endDateTime = startDateTime.plusSeconds(Math.round(duration * 60));
        } else if (unit.toLowerCase().equals("seconds")) {
            endDateTime = startDateTime.plusNanos(Math.round(duration * 1e9));
        } else if (unit.toLowerCase().equals("hours")) {
            endDateTime = startDateTime.plusSeconds(Math.round(duration * 3600));
        } else {
            // Any other unit, days for example, throws before storage is queried and leaves the
            // node untouched.
            throw new UncheckedException("This unit not supported for now !!! : " + unit);
        }

        // ISO_OFFSET_DATE_TIME writes the end with the start's offset. The start bound stays the
        // raw property string.
        String end = endDateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);

        String eui = GenericModelHelper.findProperty("eui", node.getProperty()).getValue();
        GJaxbQuery query = new GJaxbQuery();
        query.setCollection("primitive_events");
        // Selects position events for this eui whose date_time lies between start and end, both
        // bounds inclusive. JSONObject.quote escapes each value into a JSON string literal.
        query.setQuery("{ \"Notify.NotificationMessage.Message.position_event.eui\" : " + JSONObject.quote(eui)
                + ", \"Notify.NotificationMessage.Message.position_event.date_time\" : { \"$gte\" : " + JSONObject.quote(start) + ", \"$lte\" : " + JSONObject.quote(end) + " } }");
        GJaxbQueryResponse queryResponse = getStorageClient().query(query);
        System.out.println("human task query : " + query.getQuery());
        // An empty or null response leaves the geolocation and distance unchanged and only logs to
        // standard error.
        if (queryResponse != null && !queryResponse.getAny().isEmpty()) {
            if (!node.isSetGeoLocalisation())
                node.setGeoLocalisation(new GJaxbNode.GeoLocalisation());
            // Styling is set only when the polyline is first created, so the random colour picked
            // here stays the same across later updates.
            if (!node.getGeoLocalisation().isSetPolyline()) {
                node.getGeoLocalisation().setPolyline(new GJaxbNode.GeoLocalisation.Polyline());
                node.getGeoLocalisation().setRedesign(false);
                String ranColor = ColorHelper.randomHexaColor();
                node.getGeoLocalisation().getPolyline().setStrokeColor(ranColor);
                node.getGeoLocalisation().getPolyline().setFillColor(ranColor);
                node.getGeoLocalisation().getPolyline().setFillOpacity(0.9);
                node.getGeoLocalisation().getPolyline().setStrokeWidth(5.0);
            }
            // Clearing first means each update rebuilds the path from the current query instead of
            // adding to earlier points.
            node.getGeoLocalisation().getPolyline().getPoint().clear();
            for (Object obj : queryResponse.getAny()) {
                Element elmt = (Element) obj;

                String json = elmt.getTextContent();

                System.out.println(json);

                JSONObject job = new JSONObject(json);
                JSONObject jnotify = job.getJSONObject("Notify");

                System.out.println("jnotify: \n" + jnotify);

                JSONObject jposEvent = jnotify.getJSONArray("NotificationMessage").getJSONObject(0).getJSONObject("Message")
                        .getJSONObject("position_event");
                // The position_event object is wrapped again under its own key so JSONJAXBContext
                // can unmarshal it as GJaxbPositionEvent.
                GJaxbPositionEvent posEvent = (GJaxbPositionEvent) JSONJAXBContext.getInstance()
                        .unmarshall("{ \"position_event\" : " + jposEvent.toString() + " }", GJaxbPositionEvent.class);

                // Points are added in the order storage returns the documents, and coordinates are
                // narrowed to float.
                GJaxbNode.GeoLocalisation.Polyline.Point p = new GJaxbNode.GeoLocalisation.Polyline.Point();
                p.setLatitude(posEvent.getPositionAttributes().getLatitude().floatValue());
                p.setLongitude(posEvent.getPositionAttributes().getLongitude().floatValue());
                p.setAltitude(posEvent.getPositionAttributes().getAltitude().floatValue());

                node.getGeoLocalisation().getPolyline().getPoint().add(p);

            }
            // Sums the distances between consecutive points. With points A, B and C the total is
            // d(A,B)+d(B,C). A single point never enters the loop, so the total stays 0.0.
            if (!node.getGeoLocalisation().getPolyline().getPoint().isEmpty()) {
                double distance = 0.0;
                int index = 0;
                Iterator<GJaxbNode.GeoLocalisation.Polyline.Point> it = node.getGeoLocalisation().getPolyline().getPoint().iterator();
                GJaxbNode.GeoLocalisation.Polyline.Point startP = it.next();
                while (it.hasNext()) {
                    GJaxbNode.GeoLocalisation.Polyline.Point endP = it.next();
                    GJaxbLocalization departure = createLocalisation(node, startP, index);
                    GJaxbLocalization destination = createLocalisation(node, endP, index);
                    distance += matrix.findDistance(departure, destination);
                    startP = endP;
                }

                // The summed distance in metres divided by 1000.0 becomes ##VALUE## and "km" becomes
                // ##UNIT##. For example, a sum of 2500.0 is written as "2.5".
                GenericModelHelper.findProperty("distance", node.getProperty(), true).setValue(DISTANCE_PROPERTY_TEMPLATE.replace("##UNIT##", "km").replace("##VALUE##", String.valueOf(distance / 1000.0)));
            }
        } else {
            System.err.println("human task no result found");
        }
    }

    /**
     * Copies a polyline point into the GJaxbLocalization form that DistanceTimeMatrix.findDistance
     * takes. The id joins the node id and the index with an underscore.
     */
    private GJaxbLocalization createLocalisation(GJaxbNode node, GJaxbNode.GeoLocalisation.Polyline.Point p, int index) {
        GJaxbLocalization localisation = new GJaxbLocalization();
        localisation.setId(node.getId() + "_" + index++);
        localisation.setPoint(new GJaxbPoint());
        localisation.getPoint().setLatitude(p.getLatitude());
        localisation.getPoint().setLongitude(p.getLongitude());
        localisation.getPoint().setAltitude(p.getAltitude());
        return localisation;
    }

    /**
     * Removal and all edge operations add no polyline logic and defer unchanged to
     * DefaultInterpretor.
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
