/*
 * Replaces the maker's generated MAPLE events: a device entering a zone at a date and time; the
 * stored JSON also has its event_id, which nothing here reads.
 */
package fr.belmerix.gind.maple;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "zone_event")
public class GJaxbZoneEvent extends AbstractJaxbObject {

    protected String eui;
    @XmlElement(name = "date_time")
    protected XMLGregorianCalendar dateTime;

    public String getEui() {
        return eui;
    }

    public XMLGregorianCalendar getDateTime() {
        return dateTime;
    }
}
