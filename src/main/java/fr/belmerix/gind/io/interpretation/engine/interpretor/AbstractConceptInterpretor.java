package fr.belmerix.gind.io.interpretation.engine.interpretor;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Base of every interpretor: turns the modelling events on the nodes and edges of one concept into
 * changes of a knowledge space's model.
 */
public abstract class AbstractConceptInterpretor {

    /**
     * The entries that the interpretor needs, such as the "storage" and "models" addresses.
     */
    protected Map<String, Object> context;

    /**
     * Keeps the context for the later operations.
     */
    public void setContext(Map<String, Object> context) throws Exception {
        this.context = context;
    }

    /**
     * Tells whether this interpretor handles the given node or edge; all of them by default.
     */
    public boolean isAbleToInterpret(AbstractJaxbObject model) {
        return true;
    }

    /**
     * Names the concept whose nodes and edges this interpretor handles.
     */
    public abstract QName getConcept();

    /**
     * Handles a node added under the parent node.
     */
    public abstract void addNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception;

    /**
     * Handles a node updated under the parent node.
     */
    public abstract void updateNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception;

    /**
     * Handles a node removed.
     */
    public abstract void removeNode(GJaxbNode node, String collaborationName, String knowledgespaceName) throws Exception;

    /**
     * Handles an edge added between the source and target nodes.
     */
    public abstract void addEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception;

    /**
     * Handles an edge updated between the source and target nodes.
     */
    public abstract void updateEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception;

    /**
     * Handles an edge removed.
     */
    public abstract void removeEdge(GJaxbEdge edge, String collaborationName, String knowledgespaceName) throws Exception;
}
