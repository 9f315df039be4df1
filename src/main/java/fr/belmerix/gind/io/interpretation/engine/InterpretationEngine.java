/*
 * Command-line entry point that loads a properties file into a context map and picks the
 * interpretor whose concept's local name equals the second argument. It then reads one node or
 * edge from an XML file and calls that interpretor's add, update or remove method with it. The
 * arguments are, in order: the properties path, the concept, the operation, the XML path, the
 * collaboration and the knowledge space. After these come optional ids, used as the parent node id
 * for nodes or as the source and target ids for edges. Only nodes go through isAbleToInterpret,
 * and a line is printed once the call returns.
 */
package fr.belmerix.gind.io.interpretation.engine;

import fr.belmerix.gind.io.interpretation.engine.interpretor.AbstractConceptInterpretor;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.EventInterpretor;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.HumanTaskInterpretor;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.ObjectiveInterpretor;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.persistence.jaxb.JAXBContextFactory;

/**
 * Starts the interpretors and hands one modelling event, read from a file, to the one of its concept.
 */
public class InterpretationEngine {

    /**
     * Runs: context.properties concept operation file.xml collaboration knowledgespace
     * [parentNodeId | sourceNodeId targetNodeId].
     */
    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(args[0])) {
            properties.load(reader);
        }
        // Copies each property into a String-keyed map for setContext, so the interpretors see
        // entries such as "models" as the String values the file held.
        Map<String, Object> context = new HashMap<>();
        properties.forEach((key, value) -> context.put(key.toString(), value));

        AbstractConceptInterpretor interpretor = null;
        // All three interpretors are built before matching, so a constructor that throws stops the
        // run for every concept. Only the local part of each QName is compared, and with no break
        // the last match wins.
        for (AbstractConceptInterpretor candidate : new AbstractConceptInterpretor[]{new HumanTaskInterpretor(), new EventInterpretor(), new ObjectiveInterpretor()}) {
            if (candidate.getConcept().getLocalPart().equals(args[1])) {
                interpretor = candidate;
            }
        }
        if (interpretor == null) {
            throw new IllegalArgumentException("Unknown concept: " + args[1]);
        }
        interpretor.setContext(context);

        String operation = args[2];
        // Checked before any file is read. After this, an operation ending in "Node" can only be
        // one of the three node operations, so each default branch below is a removal.
        if (!Set.of("addNode", "updateNode", "removeNode", "addEdge", "updateEdge", "removeEdge").contains(operation)) {
            throw new IllegalArgumentException("Unknown operation: " + operation);
        }
        // At least six arguments are needed; with fewer, these indexes throw before anything is
        // unmarshalled.
        String collaboration = args[4];
        String knowledgespace = args[5];
        // Missing optional ids become null. For node operations the seventh argument is the parent
        // id; for edge operations the seventh and eighth are the source and target. Removals
        // ignore both.
        String first = args.length > 6 ? args[6] : null;
        String second = args.length > 7 ? args[7] : null;
        // One MOXy context covers both classes. Unmarshalling by declared type reads the root
        // element as that class, whatever the element is named.
        Unmarshaller unmarshaller = JAXBContextFactory.createContext(new Class<?>[]{GJaxbNode.class, GJaxbEdge.class}, null).createUnmarshaller();
        if (operation.endsWith("Node")) {
            GJaxbNode node = unmarshaller.unmarshal(new StreamSource(new File(args[3])), GJaxbNode.class).getValue();
            // Only nodes are checked here; edges reach the interpretor without this check.
            if (!interpretor.isAbleToInterpret(node)) {
                throw new IllegalArgumentException("Refused by the " + args[1] + " interpretor: node " + node.getId());
            }
            switch (operation) {
                case "addNode" -> interpretor.addNode(node, first, collaboration, knowledgespace);
                case "updateNode" -> interpretor.updateNode(node, first, collaboration, knowledgespace);
                default -> interpretor.removeNode(node, collaboration, knowledgespace);
            }
            System.out.println(operation + " of node " + node.getId() + " done in " + collaboration + "/" + knowledgespace);
        } else {
            GJaxbEdge edge = unmarshaller.unmarshal(new StreamSource(new File(args[3])), GJaxbEdge.class).getValue();
            switch (operation) {
                case "addEdge" -> interpretor.addEdge(edge, first, second, collaboration, knowledgespace);
                case "updateEdge" -> interpretor.updateEdge(edge, first, second, collaboration, knowledgespace);
                default -> interpretor.removeEdge(edge, collaboration, knowledgespace);
            }
            System.out.println(operation + " of edge " + edge.getId() + " done in " + collaboration + "/" + knowledgespace);
        }
    }
}
