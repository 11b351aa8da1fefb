package app.device;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * The masking actions for requests and responses whose url matches the pattern.
 */
public class ScrubRules {
    public final Pattern urlPattern;
    public final Collection<SortKey> requestActions;
    public final Collection<SortKey> responseActions;

    public ScrubRules(Pattern urlPattern, Collection<SortKey> requestActions, Collection<SortKey> responseActions) {
        this.urlPattern = urlPattern;
        this.requestActions = requestActions;
        this.responseActions = responseActions;
    }
}
