/*
 * Replaces the client of the maker's models governance service with models in a folder of this
 * machine: the model of collaboration C and knowledge space K is the JAXB XML file C/K.xml there.
 */
package fr.belmerix.gind.gov.models_gov.client;

import fr.belmerix.gind.gov.models_gov.GJaxbDeleteModel;
import fr.belmerix.gind.gov.models_gov.GJaxbPublishModel;
import fr.belmerix.gind.gov.models_gov.GJaxbSelectedKnowledgeSpace;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import java.io.File;
import java.util.Objects;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.eclipse.persistence.jaxb.JAXBContextFactory;

public class ModelsClient {

    private final String address;
    private final JAXBContext context;

    /**
     * Takes the folder that holds the models.
     */
    public ModelsClient(String address) throws Exception {
        this.address = address;
        this.context = JAXBContextFactory.createContext(new Class<?>[]{GJaxbGenericModel.class}, null);
    }

    /**
     * Adds each node and edge of the request to the knowledge space's model, in place of the one of
     * the same id.
     */
    public void publishModel(GJaxbPublishModel request) throws Exception {
        GJaxbGenericModel model = read(request.getSelectedKnowledgeSpace());
        remove(model, request.getGenericModel());
        model.getNode().addAll(request.getGenericModel().getNode());
        model.getEdge().addAll(request.getGenericModel().getEdge());
        write(request.getSelectedKnowledgeSpace(), model);
    }

    /**
     * Takes the nodes and edges with the request's ids out of the knowledge space's model.
     */
    public void deleteModel(GJaxbDeleteModel request) throws Exception {
        GJaxbGenericModel model = read(request.getSelectedKnowledgeSpace());
        remove(model, request.getGenericModel());
        write(request.getSelectedKnowledgeSpace(), model);
    }

    /**
     * Takes the request's nodes and edges, by id, out of the model.
     */
    private void remove(GJaxbGenericModel model, GJaxbGenericModel removed) {
        for (GJaxbNode node : removed.getNode()) {
            model.getNode().removeIf(n -> Objects.equals(n.getId(), node.getId()));
        }
        for (GJaxbEdge edge : removed.getEdge()) {
            model.getEdge().removeIf(e -> Objects.equals(e.getId(), edge.getId()));
        }
    }

    /**
     * Gives the model file of the knowledge space.
     */
    private File file(GJaxbSelectedKnowledgeSpace space) {
        return new File(new File(address, space.getCollaborationName()), space.getKnowledgeName() + ".xml");
    }

    /**
     * Reads the knowledge space's model, empty when it has no file yet.
     */
    private GJaxbGenericModel read(GJaxbSelectedKnowledgeSpace space) throws Exception {
        File file = file(space);
        return file.exists() ? (GJaxbGenericModel) context.createUnmarshaller().unmarshal(file) : new GJaxbGenericModel();
    }

    /**
     * Writes the knowledge space's model, creating its folder.
     */
    private void write(GJaxbSelectedKnowledgeSpace space, GJaxbGenericModel model) throws Exception {
        File file = file(space);
        file.getParentFile().mkdirs();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(model, file);
    }
}
