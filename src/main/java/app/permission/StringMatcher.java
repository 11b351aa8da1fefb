package app.permission;

/**
 * Tells whether a name (for example a permission) is in a set.
 */
public interface StringMatcher {
    boolean matches(String name);
}
