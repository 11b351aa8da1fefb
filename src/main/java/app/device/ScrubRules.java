package app.device;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * The masking actions for requests and responses whose url matches the pattern.
 */
public class ScrubRules {
    public final Pattern urlPattern;
    public final Collection<SortKey> included;
    public final Collection<SortKey> excluded;

    public ScrubRules(Pattern urlPattern, Collection<SortKey> included, Collection<SortKey> excluded) {
        this.urlPattern = urlPattern;
        this.included = included;
        this.excluded = excluded;
    }
}
