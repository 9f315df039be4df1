/*
 * Replaces the maker's commons library: one shared JAXB context, through EclipseLink MOXy, that
 * reads JSON into the classes of the object factories registered with it.
 */
package fr.belmerix.gind.commons.utils.jaxb;

import java.io.StringReader;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.persistence.jaxb.JAXBContextFactory;
import org.eclipse.persistence.jaxb.UnmarshallerProperties;

public class JSONJAXBContext {

    private static JSONJAXBContext instance;

    private final Set<Class<?>> factories = new LinkedHashSet<>();
    private JAXBContext context;

    /**
     * Gives the single context, created on first call.
     */
    public static synchronized JSONJAXBContext getInstance() {
        if (instance == null) {
            instance = new JSONJAXBContext();
        }
        return instance;
    }

    /**
     * Registers the object factory classes and rebuilds the context over all those registered.
     */
    public synchronized void addOtherObjectFactory(Class<?>[] objectFactories) throws SOAException {
        factories.addAll(Arrays.asList(objectFactories));
        try {
            context = JAXBContextFactory.createContext(factories.toArray(new Class<?>[0]), null);
        } catch (JAXBException e) {
            throw new SOAException(e);
        }
    }

    /**
     * Reads a JSON object of one key, the root element's name, whose value holds the fields, into
     * the type of that root element, which must be the given type.
     */
    public synchronized Object unmarshall(String json, Class<?> type) throws SOAException {
        try {
            Unmarshaller unmarshaller = context.createUnmarshaller();
            unmarshaller.setProperty(UnmarshallerProperties.MEDIA_TYPE, "application/json");
            return type.cast(JAXBIntrospector.getValue(unmarshaller.unmarshal(new StreamSource(new StringReader(json)))));
        } catch (JAXBException e) {
            throw new SOAException(e);
        }
    }
}
