package fr.belmerix.gind.io.interpretation.engine.interpretor;

import fr.belmerix.gind.gov.models_gov.GJaxbDeleteModel;
import fr.belmerix.gind.gov.models_gov.GJaxbPublishModel;
import fr.belmerix.gind.gov.models_gov.GJaxbSelectedKnowledgeSpace;
import fr.belmerix.gind.gov.models_gov.client.ModelsClient;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

/**
 * The default handling of the modelling events: each node or edge goes into the knowledge space's
 * model as it is, through the models governance service.
 */
public abstract class DefaultInterpretor extends AbstractConceptInterpretor {

    /**
     * Null until getModelsClient first runs, then shared by every later publication.
     */
    private ModelsClient models = null;

    /**
     * Creates the client on first call from the "models" context entry.
     */
    public ModelsClient getModelsClient() throws Exception {
        if (models == null) {
            String modelsAddress = context.get("models").toString();
            models = new ModelsClient(modelsAddress);
        }
        return models;
    }

    @Override
    public void updateNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        getModelsClient().publishModel(request(new GJaxbPublishModel(), node, null, collaborationName, knowledgespaceName));
    }

    @Override
    public void removeNode(GJaxbNode node, String collaborationName, String knowledgespaceName) throws Exception {
        getModelsClient().deleteModel(request(new GJaxbDeleteModel(), node, null, collaborationName, knowledgespaceName));
    }

    @Override
    public void addEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        publishEdge(edge, sourceNodeId, targetNodeId, collaborationName, knowledgespaceName);
    }

    @Override
    public void updateEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        publishEdge(edge, sourceNodeId, targetNodeId, collaborationName, knowledgespaceName);
    }

    @Override
    public void removeEdge(GJaxbEdge edge, String collaborationName, String knowledgespaceName) throws Exception {
        getModelsClient().deleteModel(request(new GJaxbDeleteModel(), null, edge, collaborationName, knowledgespaceName));
    }

    /**
     * Joins the edge to its source and target nodes and publishes it.
     */
    private void publishEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        edge.setSource(sourceNodeId);
        edge.setTarget(targetNodeId);
        getModelsClient().publishModel(request(new GJaxbPublishModel(), null, edge, collaborationName, knowledgespaceName));
    }

    /**
     * Fills the request with a model of the node or the edge, and the collaboration's knowledge
     * space.
     */
    private <T extends GJaxbPublishModel> T request(T request, GJaxbNode node, GJaxbEdge edge, String collaborationName, String knowledgespaceName) {
        GJaxbGenericModel model = new GJaxbGenericModel();
        if (node != null) {
            model.getNode().add(node);
        }
        if (edge != null) {
            model.getEdge().add(edge);
        }
        request.setGenericModel(model);
        request.setSelectedKnowledgeSpace(new GJaxbSelectedKnowledgeSpace());
        request.getSelectedKnowledgeSpace().setCollaborationName(collaborationName);
        request.getSelectedKnowledgeSpace().setKnowledgeName(knowledgespaceName);
        return request;
    }
}
