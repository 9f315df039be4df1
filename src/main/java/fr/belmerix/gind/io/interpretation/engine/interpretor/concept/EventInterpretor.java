package fr.belmerix.gind.io.interpretation.engine.interpretor.concept;

import javax.xml.namespace.QName;

/**
 * Interprets the nodes of the "Event" concept: places each at its device's first position.
 */
public class EventInterpretor extends AbstractEventInterpretor {

    public EventInterpretor() throws Exception {
    }

    /**
     * Names the Event concept of the core-model namespace.
     */
    public QName getConcept() {
        return new QName("http://fr.belmerix.gind/core-model", "Event");
    }
}
