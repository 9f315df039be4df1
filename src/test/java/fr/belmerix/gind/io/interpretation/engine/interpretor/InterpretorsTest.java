/*
 * Drives the human task and event interpretors directly, against a temporary storage folder
 * holding one primitive_events.json array and a models folder. Helpers build the JSON notification
 * documents and the nodes, and published() reads back the model that a publication wrote to
 * collab/ks.xml. The tests check the positions picked by time window and device, the recorded path
 * length, the removal of nodes and edges, and which inputs are refused.
 */
package fr.belmerix.gind.io.interpretation.engine.interpretor;

import fr.belmerix.gind.commons.utils.lang.UncheckedException;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.EventInterpretor;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.HumanTaskInterpretor;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode.GeoLocalisation.Polyline.Point;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.sf.geographiclib.Geodesic;
import org.eclipse.persistence.jaxb.JAXBContextFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class InterpretorsTest {

    @TempDir
    Path dir;

    /**
     * Every document passed becomes one element of the JSON array; with none, the file holds an
     * empty array "[]". The returned map cannot be modified.
     */
    private Map<String, Object> context(String... documents) throws Exception {
        Files.createDirectories(dir.resolve("storage"));
        Files.writeString(dir.resolve("storage/primitive_events.json"), "[" + String.join(",", documents) + "]");
        return Map.of("storage", dir.resolve("storage").toString(), "models", dir.resolve("models").toString());
    }

    /**
     * Wraps a body in a Notify envelope with one NotificationMessage whose Message has the given
     * type as its only key.
     */
    static String message(String type, String body) {
        return "{\"Notify\":{\"NotificationMessage\":[{\"Message\":{\"" + type + "\":{" + body + "}}}]}}";
    }

    static String position(String eui, String time, double latitude, double longitude) {
        return message("position_event", "\"eui\":\"" + eui + "\",\"date_time\":\"" + time + "\",\"position_attributes\":{\"latitude\":"
                + latitude + ",\"longitude\":" + longitude + ",\"altitude\":10.0}");
    }

    /**
     * Properties come as name and value pairs, so an odd count throws on properties[i + 1].
     */
    static GJaxbNode node(String id, String... properties) {
        GJaxbNode node = new GJaxbNode();
        node.setId(id);
        for (int i = 0; i < properties.length; i += 2) {
            GenericModelHelper.findProperty(properties[i], node.getProperty(), true).setValue(properties[i + 1]);
        }
        return node;
    }

    private GJaxbGenericModel published() throws Exception {
        File file = dir.resolve("models/collab/ks.xml").toFile();
        return (GJaxbGenericModel) JAXBContextFactory.createContext(new Class<?>[]{GJaxbGenericModel.class}, null)
                .createUnmarshaller().unmarshal(file);
    }

    /**
     * A task with knowledge added, a 30-long duration in the given unit, and device E1.
     */
    static GJaxbNode humanTask(String unit) {
        return node("task", "maple_knowledgeAdded", "true", "start", "2026-03-02T10:00:00Z",
                "duration", "[{\"value\":\"30\",\"unit\":\"" + unit + "\"}]", "eui", "E1");
    }

    @Test
    void humanTaskDrawsThePathInItsWindowAndRecordsItsLength() throws Exception {
        HumanTaskInterpretor interpretor = new HumanTaskInterpretor();
        // Worked window: the start is 10:00 and 30 minutes later is 10:30. E1 positions at 10:00,
        // 10:10 and 10:25 fall inside it. The one at 10:40 is after the window, and E2 and E3 are
        // other devices, which leaves three points.
        interpretor.setContext(context(position("E1", "2026-03-02T10:00:00Z", 45.0, 4.0),
                position("E1", "2026-03-02T10:10:00Z", 45.01, 4.01), position("E2", "2026-03-02T10:15:00Z", 46.0, 5.0),
                position("E1", "2026-03-02T10:25:00Z", 45.02, 4.03), position("E1", "2026-03-02T10:40:00Z", 47.0, 6.0),
                position("E3", "2026-03-02T12:00:00+02:00", 45.0, 4.0), position("E3", "2026-03-02T12:30:00+02:00", 45.01, 4.01)));
        GJaxbNode task = humanTask("minutes");
        interpretor.addNode(task, null, "collab", "ks");
        // Publishing the same id again replaces the node, so the model still has one node at index
        // 0.
        interpretor.updateNode(task, null, "collab", "ks");

        GJaxbNode node = published().getNode().get(0);
        List<Point> points = node.getGeoLocalisation().getPolyline().getPoint();
        assertEquals(3, points.size());
        assertEquals(45.02f, points.get(2).getLatitude());
        // Sums the geodesic between consecutive points, using the float coordinates as stored. The
        // two legs come to about 1.36 and 1.93 km, roughly 3.3 km in all, which is within the 2 to
        // 4 km bound below.
        double distance = 0.0;
        for (int i = 1; i < points.size(); i++) {
            distance += Geodesic.WGS84.Inverse(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude(),
                    points.get(i).getLatitude(), points.get(i).getLongitude()).s12;
        }
        JSONObject measure = new JSONArray(GenericModelHelper.findProperty("distance", node.getProperty()).getValue()).getJSONObject(0);
        // The distance property is a JSON array whose first object holds the length in kilometres
        // as a string.
        assertEquals(distance / 1000.0, Double.parseDouble(measure.getString("value")), 1e-9);
        assertEquals("km", measure.getString("unit"));
        assertTrue(distance > 2000 && distance < 4000);

        // a window in the start's own offset, and a fractional duration
        GJaxbNode shifted = node("shifted", "start", "2026-03-02T12:00:00+02:00", "duration", "[{\"value\":\"0.5\",\"unit\":\"Hours\"}]", "eui", "E3");
        // Goes to knowledge space "shifted", so it does not touch collab/ks.xml. The check below
        // reads the passed node itself, which addNode changed. The E3 positions at 12:00 and 12:30
        // in the +02:00 offset are the window's two ends, and both are kept.
        interpretor.addNode(shifted, null, "collab", "shifted");
        assertEquals(2, shifted.getGeoLocalisation().getPolyline().getPoint().size());

        // An unknown unit fails before anything is published, so no model file is written.
        assertThrows(UncheckedException.class, () -> interpretor.addNode(humanTask("days"), null, "collab", "other"));
        assertFalse(dir.resolve("models/collab/other.xml").toFile().exists());
    }

    @Test
    void eventIsPlacedAtTheFirstPositionOfItsDevice() throws Exception {
        EventInterpretor interpretor = new EventInterpretor();
        // The positions are out of time order. For the zone event at 10:05 on E1, the expected
        // result is the 10:10 position, the earliest E1 position not before the event. The 10:00
        // one comes before the event and the 10:20 one is later.
        interpretor.setContext(context(message("zone_event", "\"event_id\":\"Z1\",\"eui\":\"E1\",\"date_time\":\"2026-03-02T10:05:00Z\""),
                position("E1", "2026-03-02T10:20:00Z", 45.2, 4.2), position("E1", "2026-03-02T10:00:00Z", 45.0, 4.0),
                position("E2", "2026-03-02T09:00:00Z", 46.0, 5.0), position("E1", "2026-03-02T10:10:00Z", 45.1, 4.1)));
        GJaxbNode event = node("event", "maple_knowledgeAdded", "true", "maple_events", "[\"Z1\"]");
        event.setView(new GJaxbNode.View());
        event.getView().setUrl("event.png");

        interpretor.addNode(event, null, "collab", "ks");
        GJaxbNode.GeoLocalisation.Point point = published().getNode().get(0).getGeoLocalisation().getPoint();
        assertEquals(45.1f, point.getLatitude());
        assertEquals(4.1f, point.getLongitude());
        assertEquals("event.png", point.getImage());

        event.getView().setUrl("moved.png");
        // The point is cleared so that the assertion below can only pass if updateNode places the
        // node again with the view's new image.
        event.getGeoLocalisation().setPoint(null);
        interpretor.updateNode(event, null, "collab", "ks");
        assertEquals(1, published().getNode().size());
        assertEquals("moved.png", published().getNode().get(0).getGeoLocalisation().getPoint().getImage());

        // A node without maple_events is refused with a runtime exception.
        assertThrows(RuntimeException.class, () -> interpretor.addNode(node("bare", "maple_knowledgeAdded", "true"), null, "collab", "ks"));
    }

    @Test
    void nodesAndEdgesAreRemovedAndJoinedInTheModel() throws Exception {
        EventInterpretor interpretor = new EventInterpretor();
        // An empty storage array is enough for the add, edge and removal calls below to complete.
        interpretor.setContext(context());
        GJaxbNode event = node("event", "maple_knowledgeAdded", "true", "maple_events", "[\"Z1\"]");
        interpretor.addNode(event, null, "collab", "ks");
        GJaxbEdge edge = new GJaxbEdge();
        edge.setId("edge");
        // The source and target ids are written into the edge before it is published.
        interpretor.addEdge(edge, "a", "b", "collab", "ks");
        interpretor.removeNode(event, "collab", "ks");

        GJaxbGenericModel model = published();
        // Removing the node leaves the edge in place, with its source and target unchanged.
        assertTrue(model.getNode().isEmpty());
        assertEquals("a", model.getEdge().get(0).getSource());
        assertEquals("b", model.getEdge().get(0).getTarget());

        interpretor.removeEdge(edge, "collab", "ks");
        assertTrue(published().getEdge().isEmpty());
    }

    @Test
    void onlyNodesWithMapleKnowledgeAreInterpreted() throws Exception {
        HumanTaskInterpretor interpretor = new HumanTaskInterpretor();
        assertTrue(interpretor.isAbleToInterpret(humanTask("minutes")));
        assertFalse(interpretor.isAbleToInterpret(node("plain", "eui", "E1")));
        assertFalse(new EventInterpretor().isAbleToInterpret(new GJaxbEdge()));
    }
}
