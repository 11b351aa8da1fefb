/*
 * For PayLoad events, matches the captured HTTP transaction's URL against the configured
 * third-party rules. On a match it extracts parameters with the extractor for the HTTP method and
 * turns the event into a thirdPartyEvent carrying a ThirdPartyEventPayload. loadFeatures rebuilds
 * the rule list from the "thirdParty" config section and sets the extractor limits; process then
 * reads that list. Other kinds, and PayLoad events while no rules are loaded, pass through as
 * Processed.
 */
package app.capture;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.events.EventType;
import app.log.Logger;
import app.log.LoggerProvider;
import net.alletro.http.CapturedTransaction;

public class ThirdPartyProcessor extends EventProcessor implements FeatureSource {

    public static final Logger logger = LoggerProvider.createLogger(ThirdPartyProcessor.class);

    public final ViewConfigParser rules;

    public final RuleParamExtractor paramExtractor;

    public ThirdPartyProcessor() {
        super();
        rules = new ViewConfigParser();
        paramExtractor = new RuleParamExtractor();
    }

    @Override
    public ProcessResult process(EventInfo entity, UserEventHandler.EventKind kind) {
        if (UserEventHandler.EventKind.PayLoad == kind && !rules.configs.isEmpty()) {
            CapturedTransaction data = entity.httpTransaction;
            // A missing transaction or response discards the event.
            if (data == null || data.response == null) {
                logger.log('w', "unexpected state pay load data is null for pay load event");
                return ProcessResult.Discard;
            }

            // first rule whose matcher is contained in the url
            ThirdPartyRule matchedRule = null;
            String url = data.url;
            if (!TextUtils.isEmpty(url)) {
                // Rule order matters: with matchers "api.x" and "api.x/v2" in that order, every v2
                // URL matches the first rule.
                for (ThirdPartyRule rule : rules.configs) {
                    if (url.contains(rule.urlMatcher)) {
                        matchedRule = rule;
                        break;
                    }
                }
            }
            // Without a match, the event is kept unchanged.
            if (matchedRule == null) return ProcessResult.Processed;

            logger.log('d', "Start explorer data=%s", data);

            // Extractors are keyed by uppercase method name, so data.method must be non-null; a
            // method without an extractor keeps the event unchanged.
            RuleParamExtractor.ParamExtractor extractor = paramExtractor.parsers.get(data.method.toUpperCase());
            if (extractor != null) {
                Collection<Map<String, Object>> parameters = extractor.extract(data, matchedRule);
                entity.payload = new ThirdPartyEventPayload(parameters, matchedRule.type, matchedRule.urlMatcher);
                entity.eventKind = EventType.thirdPartyEvent;
            }

            return ProcessResult.Processed;
        } else {
            return ProcessResult.Processed;
        }
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        RemoteConfig thirdParty = config.getSection("thirdParty");
        // The limits default to 256 and 20 when the keys are absent.
        paramExtractor.maxValueLength = (Integer) thirdParty.getValue("maxValueSize", 256);
        paramExtractor.maxJsonPathLength = (Integer) thirdParty.getValue("maxJsonPathLength", 20);
        // Cleared first, so each config replaces the rule set entirely rather than adding to it.
        rules.configs.clear();
        for (Object item : thirdParty.getCollection("rules", Collections.emptySet())) {
            Map map = (Map) item;
            Collection<ThirdPartyRule.RuleCondition> requests = rules.parse((Collection) map.get("req"));
            Collection<ThirdPartyRule.RuleCondition> responses = rules.parse((Collection) map.get("res"));
            String urlMatcher = (String) map.get("urlMatcher");
            String type = (String) map.get("type");
            // && binds tighter than ||, so a rule is rejected when both req and res are null, or
            // when urlMatcher or type is empty; one null side is accepted.
            if (requests == null && responses == null || TextUtils.isEmpty(urlMatcher) || TextUtils.isEmpty(type)) {
                ViewConfigParser.logger.log('e', "wrong configuration requests=%s, responses=%s", requests, responses);
                continue;
            }
            rules.configs.add(new ThirdPartyRule(urlMatcher, type, requests, responses));
        }
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.PROCESSOR_TYPES;
    }
}
