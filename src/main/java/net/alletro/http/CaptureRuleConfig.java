/*
 * Turns the rawCapture section of a remote configuration into two rule sets that decide what HTTP
 * traffic is captured. The first is masking rules, built as ScrubRules from url regexes and
 * request and response action lists; the second is filtering rules, built as FiltersModel entries.
 * loadFeatures is the entry point: it calls parseMasking first and then builds the filters,
 * replacing both lists wholesale rather than merging into them. The other methods are lookups used
 * afterwards: filterMatch picks masking rules for a url, matchesUrl and matchesRule test a url or
 * content types, and shouldFilterOut checks the fixed thickclient pattern. Regexes that fail to
 * compile are logged and dropped, so one bad entry does not discard the others.
 */
package net.alletro.http;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.device.ScrubRules;
import app.device.SortKey;
import app.log.Logger;
import app.log.LoggerProvider;

import common.util.GeneralUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureRuleConfig implements FeatureSource {

    public static final Logger LOGGER = LoggerProvider.createLogger(CaptureRuleConfig.class);
    // List of status codes we are capturing:
    public static final Collection<Integer> defaultStatusCodes = Arrays.asList(
            400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411,
            412, 413, 414, 415, 416, 417, 500, 501, 502, 503, 504, 505);
    // map of known parameter types
    public static final Map<String, Integer> actionTypeCodes = new HashMap<>();

    static {
        // parseActions matches these names exactly and case-sensitively; any actionType text
        // outside these two gets code 0.
        actionTypeCodes.put("dropPayload", 1);
        actionTypeCodes.put("maskField", 2);
    }

    /**
     * Replaced, not appended to, on each parseMasking call; filterMatch scans it in insertion
     * order, so the first matching entry wins.
     */
    public Collection<ScrubRules> maskingRules = new ArrayList<>();
    /**
     * Holds one FiltersModel per filteringRules entry, or exactly one built from the section's
     * top-level keys when that list is empty.
     */
    public List<FiltersModel> filteringRules = new ArrayList<>();


    @Override
    public void loadFeatures(RemoteConfig config) {
        // Masking is parsed before the filters; parseMasking reads its own rawCapture section from
        // the same config.
        parseMasking(config);
        // If parsing below throws, the field is left as this empty list rather than keeping the
        // previous rules.
        filteringRules = new ArrayList<>();

        RemoteConfig rawCapture = config.getSection("rawCapture");
        ArrayList<FiltersModel> filters = new ArrayList<>();

        String param = "filteringRules";
        // Each element is one filter rule; when GeneralUtils.isEmpty reports this list empty, the
        // else branch builds a single rule from the top-level keys of rawCapture.
        final Collection<RemoteConfig> filtersSplit = rawCapture.getSectionList(param);

        if (!GeneralUtils.isEmpty(filtersSplit)) {
            for (RemoteConfig entry : filtersSplit) {
                Integer sampleRate = entry.getOrElse("sampleRate", 100);
                // A missing or out-of-range rate becomes 100: both 150 and -5 end up as 100, while
                // 0 is kept as 0.
                if (sampleRate == null || sampleRate < 0 || sampleRate > 100) {
                    sampleRate = 100;
                }
                Collection<Integer> errorCodes = entry.getCollection("statusCodes", defaultStatusCodes);
                // Hosts and contentType default to empty sets; matchesRule treats an empty
                // content-type set as matching any content type.
                Collection<String> hostsToCapture = entry.getCollection("hosts", Collections.emptySet());
                Collection<String> contentType = entry.getCollection("contentType", Collections.emptySet());
                // Each entry carries separate include and exclude regex lists; invalid patterns
                // are dropped inside parseUrlRegexes.
                List<Pattern> urlRegexesToInclude = parseUrlRegexes("urlRegexToInclude", entry);
                List<Pattern> urlRegexesToExclude = parseUrlRegexes("urlRegexToExclude", entry);
                filters.add(new FiltersModel(sampleRate, errorCodes, hostsToCapture, contentType, urlRegexesToInclude, urlRegexesToExclude));
            }
        } else {
            // Single-rule form: the sample rate is fixed at 100 and the include list is empty. The
            // urlRegex key fills the last FiltersModel argument, the position urlRegexToExclude
            // takes in the per-entry form.
            Collection<Integer> errorCodes = rawCapture.getCollection("statusCodes", defaultStatusCodes);
            Collection<String> hostsToCapture = rawCapture.getCollection("hosts", Collections.emptySet());
            Collection<String> contentType = rawCapture.getCollection("contentType", Collections.emptySet());
            List<Pattern> urlRegexes = parseUrlRegexes("urlRegex", rawCapture);
            filters.add(new FiltersModel(100, errorCodes, hostsToCapture, contentType, Collections.EMPTY_LIST, urlRegexes));
        }
        // The list is assigned only once it is complete, rather than being filled in place.
        this.filteringRules = filters;
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.FEATURE_IDS;
    }

    public static final Pattern thickClientPattern = Pattern.compile("thickclient");

    /**
     * Index 0 holds the thickclient pattern that shouldFilterOut uses; because matching uses find,
     * any url containing thickclient anywhere is caught.
     */
    public final List<Pattern> thickClientPatterns = new ArrayList<>();

    public CaptureRuleConfig() {
        thickClientPatterns.add(0, Pattern.compile("thickclient"));
    }

    /**
     * Reads the string collection under param, empty if absent, and compiles each string. A regex
     * that fails to compile is logged and skipped, so the returned list may be shorter than the
     * input or empty, but it is never null.
     */
    public final List<Pattern> parseUrlRegexes(final String param, RemoteConfig c) {
        final Collection<String> urlRegexes = c.getCollection(param, Collections.emptySet());
        final ArrayList<Pattern> patterns = new ArrayList<>();
        for (String urlRegex : urlRegexes) {
            try {
                patterns.add(Pattern.compile(urlRegex));
            } catch (Exception e) {
                LOGGER.log('e', "failed to compile regular expression=%s", urlRegex);
            }
        }
        if (patterns.isEmpty()) {
            LOGGER.log('d', "no urls in key: %s, regular expression filter received", param);
        } else {
            LOGGER.log('d', "received new url in key: %s filters =%s", param, thickClientPatterns);
        }
        return patterns;
    }

    /**
     * Returns true in case the url matches one of the patterns provided to the method
     *
     * @param url      url to test
     * @param patterns set of pattern to match against
     * @return return true if the url matches one of the given patterns
     */
    public final boolean matchesUrl(final String url, Collection<Pattern> patterns) {
        // Uses find, so a pattern matches anywhere in the url: api/v1 matches /api/v1/users.
        // Returns on the first hit; a pattern whose matching throws, as with a null url, is logged
        // and the next pattern is tried.
        for (Iterator<Pattern> p = patterns.iterator(); p.hasNext(); ) {
            Pattern pattern = p.next();
            Matcher matcher = null;
            try {
                matcher = pattern.matcher(url);
                if (matcher.find()) {
                    LOGGER.log('d', " filter Payload event for matcher=%s", matcher);
                    return true;
                }
            } catch (Exception e) {
                LOGGER.log('e', "failed to matches for url=%s", url);
            }
        }
        // An empty pattern collection also ends here, giving false.
        return false;
    }

    /**
     * Returns true in case the rule or the given list has no content types, or one of the
     * given content types contains one of the rule's content types.
     *
     * @param model        filtering rule holding the content types to look for
     * @param contentTypes actual content types
     * @return return true in case the content types match the rule
     */
    public final boolean matchesRule(FiltersModel model, List<String> contentTypes) {
        // An empty side means no constraint, so if either list is empty the rule matches.
        if (GeneralUtils.isEmpty(model.contentTypes)
                || GeneralUtils.isEmpty(contentTypes)) {
            return true;
        }

        for (String contentType : contentTypes) {
            Iterator<String> contentTypesIterator = model.contentTypes.iterator();
            while (contentTypesIterator.hasNext()) {
                // A substring test, not equality: the rule type json matches an actual type of
                // application/json; charset=utf-8.
                if (contentType.contains(contentTypesIterator.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the url is the agent's own traffic (thickclient), which is never captured.
     */
    public final boolean shouldFilterOut(String url) {
        return matchesUrl(url, thickClientPatterns);
    }

    /**
     * The masking rules of the first masking entry whose url pattern is found in the url, or null.
     */
    public final ScrubRules filterMatch(String url) {
        for (ScrubRules rules : maskingRules) {
            // A null url skips every pattern and yields null. Order in maskingRules decides
            // precedence between overlapping patterns.
            if (url != null && rules.urlPattern.matcher(url).find()) {
                return rules;
            }
        }
        return null;
    }

    /**
     * Builds the action set for the request or response subsection; an empty or absent subsection
     * yields an empty set. Because this is a TreeSet, actions that SortKey's ordering treats as
     * equal collapse into one, and iteration follows that ordering rather than config order.
     */
    public final Collection<SortKey> parseActions(String section, RemoteConfig maskingSub) {
        RemoteConfig requestConf = maskingSub.getSection(section);
        TreeSet<SortKey> actions = new TreeSet<>();
        if (!requestConf.isEmpty()) {
            Collection<RemoteConfig> requestActions = requestConf.getSectionList("actions");
            for (RemoteConfig action : requestActions) {
                // A missing actionType or pattern defaults to empty text. An empty or unknown type
                // becomes code 0, and the pattern is kept as bytes in the platform default
                // charset.
                String actionTypeText = action.getOrElse("actionType", "");
                String path = action.getOrElse("pattern", "");
                int actionType = 0;
                if (actionTypeCodes.containsKey(actionTypeText)) {
                    actionType = actionTypeCodes.get(actionTypeText);
                }
                actions.add(new SortKey(actionType, path.getBytes()));
            }
        }
        return actions;
    }

    /**
     * Rebuilds maskingRules from each non-empty element of rawCapture.masking. If compiling an
     * element's urlRegex throws, or parsing its actions throws, only that element is logged and
     * skipped; a missing urlRegex ends up here through Pattern.compile(null).
     */
    public final void parseMasking(RemoteConfig maskingConfig) {
        // parse masking rules from remoteConfig
        ArrayList<ScrubRules> scrubRules = new ArrayList<>();
        RemoteConfig capture = maskingConfig.getSection("rawCapture");
        if (!capture.isEmpty()) {
            Collection<RemoteConfig> maskingConfigs = capture.getSectionList("masking");

            for (RemoteConfig e : maskingConfigs) {
                if (!e.isEmpty()) {
                    String urlRegex = (String) e.getObject("urlRegex");
                    try {
                        Collection<SortKey> requestActions = parseActions("request", e);
                        Collection<SortKey> responseActions = parseActions("response", e);
                        scrubRules.add(new ScrubRules(Pattern.compile(urlRegex), requestActions, responseActions));
                    } catch (Exception error) {
                        LOGGER.log('e', "failed to compile regular expression=%s", urlRegex, error);
                    }
                }
            }
        }
        // An empty or missing rawCapture section leaves an empty list here, which clears any
        // earlier rules.
        this.maskingRules = scrubRules;
    }

}
