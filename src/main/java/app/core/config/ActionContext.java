package app.core.config;

/**
 * Holds how a composite filter (CompositeMatcher) joins the results of its operands.
 */
public final class ActionContext {

    public enum Operator {
        AND,
        OR
    }

    private ActionContext() {
    }
}
