/*
 * Holds one capture filter rule as public final fields: a sample rate, accepted status codes, host
 * substrings, content types and URL patterns to include or exclude, with a toString for logging.
 */
package net.alletro.http;

import java.util.Collection;
import java.util.regex.Pattern;

public class FiltersModel {
    /**
     * HttpPayloadCapture accepts a request only when Sampling.getSampleRatio() is strictly below
     * this value, so a rate of 0 accepts nothing.
     */
    public final int sampleRate;

    /**
     * An empty collection accepts any status code.
     */
    public final Collection<Integer> statusCodes;

    /**
     * Matched as substrings of the request host, so "example.com" accepts "api.example.com"; when
     * GeneralUtils.isEmpty reports none, any host passes.
     */
    public final Collection<String> hosts;

    public final Collection<String> contentTypes;

    public final Collection<Pattern> urlRegexToInclude;

    public final Collection<Pattern> urlRegexToExclude;

    public FiltersModel(int sampleRate, Collection<Integer> statusCodes,
                        Collection<String> hosts, Collection<String> contentTypes,
                        Collection<Pattern> urlRegexToInclude,
                        Collection<Pattern> urlRegexToExclude) {
        this.sampleRate = sampleRate;
        this.statusCodes = statusCodes;
        this.hosts = hosts;
        this.contentTypes = contentTypes;
        this.urlRegexToInclude = urlRegexToInclude;
        this.urlRegexToExclude = urlRegexToExclude;
    }

    @Override
    public String toString() {
        return new StringBuilder("FiltersModel{").append("sampleRate=").append(sampleRate).append(", statusCodes=")
                .append(statusCodes).append(", hosts=").append(hosts).append(", contentTypes=").append(contentTypes)
                .append(", urlRegexToInclude=").append(urlRegexToInclude).append(", urlRegexToExclude=")
                .append(urlRegexToExclude).append('}').toString();
    }
}
