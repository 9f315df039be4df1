/*
 * Replaces the maker's generated distance matrix data: a named point.
 */
package fr.belmerix.gind.distancetimeMatrix.data;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbLocalization extends AbstractJaxbObject {

    protected String id;
    protected GJaxbPoint point;

    public void setId(String value) {
        this.id = value;
    }

    public GJaxbPoint getPoint() {
        return point;
    }

    public void setPoint(GJaxbPoint value) {
        this.point = value;
    }
}
