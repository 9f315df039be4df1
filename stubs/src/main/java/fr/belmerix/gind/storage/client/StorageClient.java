/*
 * Replaces the client of the maker's storage service with storage in a folder of this machine:
 * collection C is the file C.json there, a JSON array of documents.
 */
package fr.belmerix.gind.storage.client;

import fr.belmerix.gind.storage.GJaxbQuery;
import fr.belmerix.gind.storage.GJaxbQueryResponse;
import fr.gind.emac.storage.Fault;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StorageClient {

    private final String address;

    /**
     * Takes the folder that holds the collections.
     */
    public StorageClient(String address) {
        this.address = address;
    }

    /**
     * Gives one element per document of the collection that matches the query, its text being the
     * document's JSON. A blank query matches every document; a missing collection gives none.
     */
    public GJaxbQueryResponse query(GJaxbQuery query) throws Fault {
        GJaxbQueryResponse response = new GJaxbQueryResponse();
        Path file = Paths.get(address, query.getCollection() + ".json");
        if (!Files.exists(file)) {
            return response;
        }
        try {
            JSONObject filter = query.getQuery() == null || query.getQuery().isBlank() ? new JSONObject() : new JSONObject(query.getQuery());
            JSONArray documents = new JSONArray(Files.readString(file));
            Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.getJSONObject(i);
                boolean match = true;
                for (String key : filter.keySet()) {
                    match = match && matches(document, key.split("\\."), 0, filter.get(key));
                }
                if (match) {
                    Element element = dom.createElement("document");
                    element.setTextContent(document.toString());
                    response.getAny().add(element);
                }
            }
        } catch (Exception e) {
            throw new Fault("Cannot query " + query.getCollection() + ": " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Tells whether the value at the dotted path, from step on, meets the condition: a value to
     * equal, or an object of "$gte" and "$lte" bounds compared as strings. Where the path meets an
     * array, any of its elements may match.
     */
    private boolean matches(Object value, String[] path, int step, Object condition) {
        if (value instanceof JSONArray) {
            for (Object element : (JSONArray) value) {
                if (matches(element, path, step, condition)) {
                    return true;
                }
            }
            return false;
        }
        if (step < path.length) {
            return value instanceof JSONObject && ((JSONObject) value).has(path[step])
                    && matches(((JSONObject) value).get(path[step]), path, step + 1, condition);
        }
        String text = String.valueOf(value);
        if (condition instanceof JSONObject) {
            JSONObject bounds = (JSONObject) condition;
            return (!bounds.has("$gte") || text.compareTo(bounds.getString("$gte")) >= 0)
                    && (!bounds.has("$lte") || text.compareTo(bounds.getString("$lte")) <= 0);
        }
        return text.equals(String.valueOf(condition));
    }
}
