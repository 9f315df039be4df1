/*
 * Replaces the maker's commons library: an unchecked exception with a message.
 */
package fr.belmerix.gind.commons.utils.lang;

public class UncheckedException extends RuntimeException {

    public UncheckedException(String message) {
        super(message);
    }
}
