/*
 * Describes one third-party rule: a URL substring, an event type, and request and response
 * conditions. Each RuleCondition keeps its attributes and path both as strings and as byte arrays
 * from getBytes, which uses the platform default charset.
 */
package app.capture;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

public class ThirdPartyRule {

    public final String urlMatcher;

    public final String type;

    public final Collection<RuleCondition> requests;

    public final Collection<RuleCondition> responses;

    public ThirdPartyRule(String urlMatcher, String type, Collection<RuleCondition> requests, Collection<RuleCondition> responses) {
        this.urlMatcher = urlMatcher;
        this.type = type;
        this.requests = requests;
        this.responses = responses;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "type=%s, urlMatcher=%s, requests=%s, responses=%s", type, urlMatcher, requests, responses);
    }

    public static class RuleCondition {

        public final String id;

        public final Set<String> attributes;

        /**
         * byte[] uses identity equality, so this set neither merges equal contents nor finds a
         * freshly built array with contains.
         */
        public final Set<byte[]> attributeBytes;

        /**
         * The path is pushed in the collection's order, so its last element is on top of the
         * stack.
         */
        public final Stack<String> path;

        public final Stack<byte[]> pathBytes;

        /**
         * attributes must be non-null because it is copied and iterated; a null path leaves both
         * path stacks empty.
         */
        public RuleCondition(String id, Collection<String> attributes, Collection<String> path) {
            this.id = id;
            this.attributes = new HashSet<>(attributes);
            this.attributeBytes = new HashSet<>(attributes.size());
            for (String attribute : attributes) {
                attributeBytes.add(attribute.getBytes());
            }

            this.path = new Stack<>();
            this.pathBytes = new Stack<>();
            if (path != null) {
                for (String pathChunk : path) {
                    pathBytes.add(pathChunk.getBytes());
                }
                this.path.addAll(path);
            }
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "id=%s, attributes=%s, path=%s", id, attributes, path);
        }
    }
}
