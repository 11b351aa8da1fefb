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

    /**
     * Returns null, not an empty list, for a null or empty input.
     */
    public final Collection<ThirdPartyRule.RuleCondition> parse(Collection<Map<String, Object>> v) {
        return (v == null || v.isEmpty()) ? null : parseand(v);
    }

    private Collection<ThirdPartyRule.RuleCondition> parseand(Collection<Map<String, Object>> marmot) {
        final ArrayList<ThirdPartyRule.RuleCondition> configs = new ArrayList<>(marmot.size());
        for (Map<String, Object> rule : marmot) {
            // Each map is expected to hold "id" as a String and "attributes" and "path" as string
            // collections; other types throw ClassCastException.
            final String ruleId = (String) rule.get("id");
            Collection<String> attributes = (Collection<String>) rule.get("attributes");
            Collection<String> paths = (Collection<String>) rule.get("path");
            // Entries without attributes are logged and skipped; a missing path is kept as null.
            if (attributes == null || attributes.isEmpty()) {
                logger.log('e', "wrong configuration attributes=%s,paths=%s", attributes, paths);
                continue;
            }

            configs.add(new ThirdPartyRule.RuleCondition(ruleId, attributes, paths));
        }

        return configs;
    }


    public final static Logger    logger = LoggerProvider.createLogger(ViewConfigParser.class);
}
