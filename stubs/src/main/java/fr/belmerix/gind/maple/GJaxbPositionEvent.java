/*
 * Replaces the maker's generated MAPLE events: a device's position at a date and time.
 */
package fr.belmerix.gind.maple;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "position_event")
public class GJaxbPositionEvent extends AbstractJaxbObject {

    protected String eui;
    @XmlElement(name = "date_time")
    protected XMLGregorianCalendar dateTime;
    @XmlElement(name = "position_attributes")
    protected PositionAttributes positionAttributes;

    public XMLGregorianCalendar getDateTime() {
        return dateTime;
    }

    public PositionAttributes getPositionAttributes() {
        return positionAttributes;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PositionAttributes {

        protected Double latitude;
        protected Double longitude;
        protected Double altitude;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public Double getAltitude() {
            return altitude;
        }
    }
}
