/*
 * Replaces the maker's commons library: one shared DatatypeFactory.
 */
package fr.belmerix.gind.commons.utils.xml;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class DatatypeFactoryHelper {

    private static DatatypeFactoryHelper instance;

    private final DatatypeFactory datatypeFactory;

    private DatatypeFactoryHelper() throws DatatypeConfigurationException {
        datatypeFactory = DatatypeFactory.newInstance();
    }

    /**
     * Gives the single helper, created on first call.
     */
    public static synchronized DatatypeFactoryHelper getInstance() throws DatatypeConfigurationException {
        if (instance == null) {
            instance = new DatatypeFactoryHelper();
        }
        return instance;
    }

    public DatatypeFactory getDatatypeFactory() {
        return datatypeFactory;
    }
}
