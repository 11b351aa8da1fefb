/*
 * Holds the body-capture size limit and the filter rules taken from remote configuration; the
 * constructor creates the rule holder before calling configure, which can be called again to
 * refresh both.
 */
package net.alletro.http;

import app.core.config.RemoteConfig;
import app.log.Logger;
import app.log.LoggerProvider;

public abstract class CaptureBase {

    private final static Logger log = LoggerProvider.createLogger(CaptureBase.class);

    private static final int DEFAULT_MAX_PAYLOAD_SIZE = 4 * 1024;

    public CaptureRuleConfig filters;
    public int maxPayloadSize = DEFAULT_MAX_PAYLOAD_SIZE;

    public CaptureBase(RemoteConfig config) {

        filters = new CaptureRuleConfig();

        configure(config);
    }

    public void configure(RemoteConfig config) {
        // Reads maxPayLoadSize from the rawCapture section, with 4096 bytes as the fallback.
        maxPayloadSize = config.getSection("rawCapture")
                .getInteger("maxPayLoadSize", DEFAULT_MAX_PAYLOAD_SIZE).intValue();
        filters.loadFeatures(config);
    }
}
