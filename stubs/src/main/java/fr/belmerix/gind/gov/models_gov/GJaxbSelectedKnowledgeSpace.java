/*
 * Replaces the maker's generated models governance messages: names a knowledge space of a
 * collaboration.
 */
package fr.belmerix.gind.gov.models_gov;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbSelectedKnowledgeSpace extends AbstractJaxbObject {

    protected String collaborationName;
    protected String knowledgeName;

    public String getCollaborationName() {
        return collaborationName;
    }

    public void setCollaborationName(String value) {
        this.collaborationName = value;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String value) {
        this.knowledgeName = value;
    }
}
