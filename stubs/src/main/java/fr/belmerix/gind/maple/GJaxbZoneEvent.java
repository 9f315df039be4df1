/*
 * Replaces the maker's generated MAPLE events: a device entering a zone; the stored JSON also has
 * its event_id, which nothing here reads.
 */
package fr.belmerix.gind.maple;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "zone_event")
public class GJaxbZoneEvent extends AbstractJaxbObject {

    protected String eui;

    public String getEui() {
        return eui;
    }
}
