/*
 * Replaces the maker's generated storage messages: a query of a collection.
 */
package fr.belmerix.gind.storage;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "query")
public class GJaxbQuery extends AbstractJaxbObject {

    protected String collection;
    protected String query;

    public String getCollection() {
        return collection;
    }

    public void setCollection(String value) {
        this.collection = value;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String value) {
        this.query = value;
    }
}
