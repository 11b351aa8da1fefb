package app.core;

/**
 * The collector's addresses, relative to the configured base url: the public key and the app
 * configuration of an app id, and where reports and batches of a session go.
 */
public class UrlBuilder {

    public UrlBuilder() {
    }

    public static String base(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String buildKeyConfigUrl(String baseUrl, String appId) {
        return String.format("%s/thickclient/key/%s", base(baseUrl), appId);
    }

    public String buildAppConfigUrl(String baseUrl, String appId) {
        return String.format("%s/thickclient/config/%s", base(baseUrl), appId);
    }

    public String buildCollectorUrl(String baseUrl, String appId, String sessionId, boolean newSessionizingDisabled) {
        return String.format("%s/thickclient/report/%s/nimbus%s", base(baseUrl), appId,
                ReportSenderFactory.buildSessionQuery(newSessionizingDisabled, sessionId));
    }

    public String buildMetricsUrl(String baseUrl, String appId, String sessionId, int seqId, boolean newSessionizingDisabled) {
        String query = ReportSenderFactory.buildSessionQuery(newSessionizingDisabled, sessionId);
        return String.format("%s/thickclient/report/%s/mobile%s%sseq=%d", base(baseUrl), appId, query, query.isEmpty() ? "?" : "&", seqId);
    }
}
