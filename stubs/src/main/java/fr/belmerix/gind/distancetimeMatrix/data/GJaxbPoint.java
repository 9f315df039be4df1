/*
 * Replaces the maker's generated distance matrix data: a point on the earth, in degrees and metres.
 */
package fr.belmerix.gind.distancetimeMatrix.data;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbPoint extends AbstractJaxbObject {

    protected double latitude;
    protected double longitude;
    protected double altitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double value) {
        this.latitude = value;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double value) {
        this.longitude = value;
    }

    public void setAltitude(double value) {
        this.altitude = value;
    }
}
