/*
 * Replaces the maker's generic modeler library: finds a node's property by its name.
 */
package fr.belmerix.gind.models.generic.modeler;

import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;

import java.util.List;

public class GenericModelHelper {

    /**
     * Gives the property of that name, or null when the list has none.
     */
    public static GJaxbProperty findProperty(String name, List<GJaxbProperty> properties) {
        return findProperty(name, properties, false);
    }

    /**
     * Gives the property of that name; when the list has none, adds an empty one to it if create
     * is true and gives it, else gives null.
     */
    public static GJaxbProperty findProperty(String name, List<GJaxbProperty> properties, boolean create) {
        for (GJaxbProperty property : properties) {
            if (name.equals(property.getName())) {
                return property;
            }
        }
        if (!create) {
            return null;
        }
        GJaxbProperty property = new GJaxbProperty();
        property.setName(name);
        properties.add(property);
        return property;
    }
}
