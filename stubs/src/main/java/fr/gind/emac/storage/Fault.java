/*
 * Replaces the maker's storage service interface: the fault that a storage operation raises.
 */
package fr.gind.emac.storage;

public class Fault extends Exception {

    public Fault(String message, Throwable cause) {
        super(message, cause);
    }
}
