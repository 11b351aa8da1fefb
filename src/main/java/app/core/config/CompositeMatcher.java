package app.core.config;

import app.device.DeviceInfo;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.Collection;
import java.util.Locale;

/**
 * Nested query contained on a root query. It combines its operands
 * with one of two kinds of operation {AND,OR}
 */
class CompositeMatcher implements EventMatcher {
    private static final Logger LOG = LoggerProvider.createLogger(CompositeMatcher.class);
    private boolean matched;
    private ActionContext.Operator operator;
    private Collection<EventMatcher> operands;

    /**
     * Instantiate queryNode object
     *
     * @param operator {AND,OR}
     * @param operands operands on this node
     */
    CompositeMatcher(final ActionContext.Operator operator, final Collection<EventMatcher> operands) {
        // The result of the last evaluated operand is kept as a field, so a shared instance is not
        // safe to evaluate from several threads at once.
        this.matched = false;

        // Fail at construction so that matches never meets a null operator or operand list.
        if (operator == null || operands == null) {
            throw new NullPointerException("filterOperand and queryOperands can't be null");
        }

        this.operator = operator;
        this.operands = operands;
    }

    /**
     * Execute current node. the algorithm:
     * 1) iterate the operands and execute each operand.
     * 2) with AND, stop and return false at the first operand that does not match.
     * 3) with OR, stop and return true at the first operand that matches.
     * 4) otherwise return the result of the last operand.
     *
     * @param info To check and compare.
     * @param tags Passed on to each operand.
     * @return the result of operation.
     */
    @Override
    public boolean matches(DeviceInfo info, final Collection<String> tags) {
        for (EventMatcher operand : operands) {
            // Operands are evaluated in iteration order and short-circuit, so operands after the
            // deciding one are never evaluated.
            matched = operand.matches(info, tags);
            LOG.log('d', "Executed query %s. result %b, number of operans=%d, filterOperand=%s",
                    operand, matched, operands.size(), operator);
            switch (operator) {
                case AND:
                    if (!matched) return false;
                    break;
                case OR:
                    if (matched) return true;
                    break;
                default:
                    // Only AND and OR are handled; any other operator fails on the first operand.
                    throw new UnsupportedOperationException(String.format("Operation %s not supported",
                            operator));
            }
        }
        LOG.log('d', "return %b", matched);
        // With no operands this returns the value left by the previous call, which is false if it
        // was never called.
        return matched;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "Nested query with %d operands", operands.size());
    }
}
