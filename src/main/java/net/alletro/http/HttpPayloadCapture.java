/*
 * Decides whether a finished HTTP exchange should be recorded and, if so, dispatches it as a
 * PayLoad event carrying a CapturedTransaction. Response streams are wrapped so their body is
 * buffered up to maxPayloadSize, and a delayed task asks the listener for a status-only report
 * when no body comes through a stream. processRequest checks the exchange against each configured
 * filter rule in turn and stops at the first one that accepts it.
 */
package net.alletro.http;

import app.core.config.RemoteConfig;
import app.core.config.Sampling;
import app.events.EventContext;
import app.events.EventListener;
import app.log.Logger;
import app.log.LoggerProvider;
import app.thread.TaskScheduler;
import common.util.GeneralUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Responsible for sending HTTP request/response payload
 */
public class HttpPayloadCapture extends CaptureBase {
    public final static Logger LOG = LoggerProvider.createLogger(HttpPayloadCapture.class);

    public final EventListener eventRecorder;
    public final TaskScheduler scheduler;

    public HttpPayloadCapture(EventListener eventRecorder, RemoteConfig remoteConfig, TaskScheduler scheduler) {
        super(remoteConfig);
        this.eventRecorder = eventRecorder;
        this.scheduler = scheduler;
    }

    /**
     * Returns null for a null stream; otherwise the wrapper buffers at most maxPayloadSize bytes
     * and notifies the given listener.
     */
    public CapturingInputStream wrapResponseStream(final InputStream stream,
                                                   final PayloadListener payloadListener) {
        if (stream == null) {
            return null;
        }

        final CapturingInputStream newStream = new CapturingInputStream(stream, maxPayloadSize);
        newStream.listeners.add(payloadListener);
        return newStream;
    }

    /**
     * responseStatusCode is stored only in the response message; the transaction's own status is
     * read again from the request.
     */
    public void processRequest(CapturedRequest request, byte[] responseBodyBuf, long responseBytesWritten,
                               boolean isResponseBufFull, int responseStatusCode) throws IOException {

        // extract request payload from request output stream
        byte[] requestBodyBuf = null;
        long requestBytesCount = 0;
        boolean isRequestBufFull = false;

        // If no output stream was ever taken, the request body stays null with a count of 0 and is
        // not marked full.
        CapturingOutputStream payload = request.getPayload();
        if (payload != null) {
            requestBodyBuf = payload.buffer.toByteArray();
            requestBytesCount = payload.bytesWritten;
            isRequestBufFull = payload.bufferFull;
        }

        // the event is accepted as soon as one filter model matches all of its criteria
        CaptureRuleConfig rules = filters;
        boolean acceptFilter = false;
        // An empty rule list leaves acceptFilter false, so nothing is dispatched.
        Iterator<FiltersModel> iterator = rules.filteringRules.iterator();
        while (iterator.hasNext()) {
            FiltersModel model = iterator.next();
            // Fetched again for every rule tried.
            int sampleRatio = Sampling.getSampleRatio();
            int statusCode = request.getStatusCode();
            String host = request.getRequestUrl().getHost();
            Map<String, List<String>> requestHeaders = request.getRequestHeaders();
            // Content type is looked up only when a non-empty body was captured, so a bodiless
            // message passes null to matchesRule; the lookup uses the exact key "Content-Type".
            List<String> requestContentType = requestBodyBuf != null && requestBodyBuf.length > 0
                    ? requestHeaders.get("Content-Type") : null;
            Map<String, List<String>> responseHeaders = request.getResponseHeaders();
            List<String> responseContentType = responseBodyBuf != null && responseBodyBuf.length > 0
                    ? responseHeaders.get("Content-Type") : null;

            // Example: a ratio of 30 passes a rule with rate 50 but fails one with rate 30.
            boolean sampled = sampleRatio < model.sampleRate;
            boolean statusCodeAccepted = model.statusCodes.isEmpty() || model.statusCodes.contains(statusCode);
            boolean hostAccepted = GeneralUtils.isEmpty(model.hosts);
            if (!hostAccepted && host != null) {
                for (String filterHost : model.hosts) {
                    if (host.contains(filterHost)) {
                        hostAccepted = true;
                        break;
                    }
                }
            }
            boolean requestContentTypeAccepted = rules.matchesRule(model, requestContentType);
            boolean responseContentTypeAccepted = rules.matchesRule(model, responseContentType);

            // Each failing criterion is logged separately, so one rejected rule can produce
            // several debug lines.
            if (!sampled) {
                CaptureRuleConfig.LOGGER.log('d', "Event is filtered out due to sampleRatio:%d >= filterModelSampleRatio: %d",
                        sampleRatio, model.sampleRate);
            }
            if (!statusCodeAccepted) {
                CaptureRuleConfig.LOGGER.log('d', "Event is filtered out due to response code %d", statusCode);
            }
            if (!hostAccepted) {
                CaptureRuleConfig.LOGGER.log('d', "Event is filtered out due to host %s", host);
            }
            if (!requestContentTypeAccepted) {
                CaptureRuleConfig.LOGGER.log('d', "Event is filtered out due to request content type %s", requestContentType);
            }
            if (!responseContentTypeAccepted) {
                CaptureRuleConfig.LOGGER.log('d', "Event is filtered out due to response content type %s", responseContentType);
            }
            if (sampled && statusCodeAccepted && hostAccepted && requestContentTypeAccepted
                    && responseContentTypeAccepted) {
                acceptFilter = true;
                break;
            }
        }

        if (acceptFilter) {
            EventContext eventContext = new EventContext("rawCapture");
            CapturedMessage reqMsg = new CapturedMessage(request.getRequestHeaders(), requestBodyBuf,
                    requestBytesCount, isRequestBufFull, 0);
            CapturedMessage resMsg = new CapturedMessage(request.getResponseHeaders(), responseBodyBuf,
                    responseBytesWritten, isResponseBufFull, responseStatusCode);

            // Duration is the end time minus the start time as the request reports them.
            long requestDuration = request.getEndTime() - request.getStartTime();
            CapturedTransaction transaction = new CapturedTransaction(request.getRequestUrl().toExternalForm(),
                    request.getRequestMethod(), request.getStatusCode(), reqMsg, resMsg,
                    requestDuration,
                    request.getStartTime(),
                    1);

            // The transaction travels under the "rawhttp" key of the event context.
            eventContext.params.put("rawhttp", transaction);
            eventRecorder.dispatch(EventListener.EventType.PayLoad, eventContext);
        }
    }

    /**
     * Runs reportOnceDelayed with status 1 after one second in the Payload bucket; if scheduling
     * throws, reports status 2 at once instead, logging rather than propagating any failure.
     */
    public void scheduleDelayedReport(final PayloadListener listener) {
        try {
            scheduler.scheduleBounded(new Runnable() {
                @Override
                public void run() {
                    HttpPayloadCapture.this.reportOnceDelayed(listener);
                }
            }, TaskScheduler.TaskBucket.Payload, 1L, TimeUnit.SECONDS);
        } catch (Exception ex) {
            LOG.logWithThrowable('e', "Failed scheduling payload event", ex);
            // scheduling failed, report right away
            try {
                listener.reportStatusCode(2);
            } catch (Exception ex1) {
                LOG.logWithThrowable('e', "Failed handling payload event", ex1);
            }
        }
    }

    /**
     * Catches every exception so a failure in the listener is logged instead of escaping into the
     * scheduler's thread.
     */
    private void reportOnceDelayed(PayloadListener listener) {
        try {
            listener.reportStatusCode(1);
        } catch (Exception ex) {
            LOG.logWithThrowable('e', "Failed handling payload event", ex);
        }
    }
}
