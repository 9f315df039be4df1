/*
 * Replaces the maker's generated models governance messages: the nodes and edges to take out of a
 * knowledge space, in the same shape as a publication.
 */
package fr.belmerix.gind.gov.models_gov;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "deleteModel")
public class GJaxbDeleteModel extends GJaxbPublishModel {
}
