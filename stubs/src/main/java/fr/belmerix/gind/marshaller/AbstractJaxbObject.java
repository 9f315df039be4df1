/*
 * Replaces the maker's marshaller library: the empty base class of the generated GJaxb model classes.
 */
package fr.belmerix.gind.marshaller;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public abstract class AbstractJaxbObject {
}
