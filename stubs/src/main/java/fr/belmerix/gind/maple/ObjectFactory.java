/*
 * Replaces the maker's generated MAPLE events: the factory through which a JAXB context finds them.
 */
package fr.belmerix.gind.maple;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public GJaxbPositionEvent createGJaxbPositionEvent() {
        return new GJaxbPositionEvent();
    }

    public GJaxbZoneEvent createGJaxbZoneEvent() {
        return new GJaxbZoneEvent();
    }
}
