/*
 * Replaces the maker's generated generic model: a model is a list of nodes and a list of edges.
 */
package fr.belmerix.gind.modeler.genericmodel;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "genericModel")
public class GJaxbGenericModel extends AbstractJaxbObject {

    protected List<GJaxbNode> node;
    protected List<GJaxbEdge> edge;

    /**
     * Gives the live list of nodes, created on first call.
     */
    public List<GJaxbNode> getNode() {
        if (node == null) {
            node = new ArrayList<>();
        }
        return node;
    }

    /**
     * Gives the live list of edges, created on first call.
     */
    public List<GJaxbEdge> getEdge() {
        if (edge == null) {
            edge = new ArrayList<>();
        }
        return edge;
    }
}
