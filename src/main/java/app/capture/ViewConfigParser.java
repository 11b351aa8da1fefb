/*
 * Converts raw rule maps into RuleCondition objects. It reads each map's "id", "attributes" and
 * "path" entries and keeps only the entries whose attributes are present.
 */
package app.capture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import app.log.Logger;
import app.log.LoggerProvider;

public class ViewConfigParser {
    public final Collection<ThirdPartyRule> configs = Collections.synchronizedList(
            new ArrayList<ThirdPartyRule>()
    );

    public final Collection<ThirdPartyRule.RuleCondition> parse(Collection<Map<String, Object>> ruleMaps) {
        // Null or empty input returns null rather than an empty list. Non-empty input where every
        // entry is rejected returns an empty list.
        return (ruleMaps == null || ruleMaps.isEmpty()) ? null : parseConditions(ruleMaps);
    }

    private Collection<ThirdPartyRule.RuleCondition> parseConditions(Collection<Map<String, Object>> ruleMaps) {
        final ArrayList<ThirdPartyRule.RuleCondition> conditions = new ArrayList<>(ruleMaps.size());
        for (Map<String, Object> rule : ruleMaps) {
            // These casts are unchecked. A value of another type fails here with
            // ClassCastException, and wrong element types only surface when the collections are
            // read.
            final String ruleId = (String) rule.get("id");
            Collection<String> attributes = (Collection<String>) rule.get("attributes");
            Collection<String> paths = (Collection<String>) rule.get("path");
            // Only attributes are required and a null path is passed through. A rejected entry is
            // logged and skipped.
            if (attributes == null || attributes.isEmpty()) {
                logger.log('e', "wrong configuration attributes=%s,paths=%s", attributes, paths);
                continue;
            }

            conditions.add(new ThirdPartyRule.RuleCondition(ruleId, attributes, paths));
        }

        return conditions;
    }


    public final static Logger    logger = LoggerProvider.createLogger(ViewConfigParser.class);
}
