package app.permission;

/**
 * Looks up agent components by their numeric key (see AbstractAgent.ServiceLocator).
 */
public interface ResultLookup {
    /**
     * Returns the component for the key, or null for an unknown key; the cast to T is unchecked.
     */
    <T> T resolve(int key);
}
