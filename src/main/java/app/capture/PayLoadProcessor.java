/*
 * Prepares captured HTTP transactions for payload events. The process method ignores other event
 * kinds and third-party events, and discards events that lack a transaction or a response. When
 * the URL matches a configured scrub rule it masks the request and response bodies, then strips
 * excluded headers and stores a NetworkInfo built with the size limit. loadFeatures fills in the
 * limit, the header exclusions and the URL rules; until it runs, the defaults of 4096, no
 * exclusions and a freshly constructed rule config apply.
 */
package app.capture;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.device.NetworkInfo;
import app.device.ScrubRules;
import app.device.SortKey;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;
import app.events.EventType;
import app.log.Logger;
import app.log.LoggerProvider;
import net.alletro.http.CaptureRuleConfig;
import net.alletro.http.CapturedMessage;
import net.alletro.http.CapturedTransaction;

/**
 * An event processor responsible for adding pay load data to @EventInfo
 */
public class PayLoadProcessor extends EventProcessor  implements FeatureSource {

    public static final Logger LOG = LoggerProvider.createLogger(PayLoadProcessor.class);
    /**
     * Limit handed to NetworkInfo when the payload is built; 4096 until configured.
     */
    public int maxPayLoadSize = 4096;
    public Collection<String> headersToExclude = Collections.emptySet();
    // url filter with masking rules
    public CaptureRuleConfig urlFilter = new CaptureRuleConfig();

    public final LogHolder maskingHelper;

    @Override
    public ProcessResult process(EventInfo info, final EventKind eventKind) {
        // Non-payload and third-party events are returned as Processed with nothing changed.
        if(EventKind.PayLoad != eventKind || info.eventKind == EventType.thirdPartyEvent){
            return ProcessResult.Processed;
        }

        final CapturedTransaction theTransaction = info.httpTransaction;
        // A payload event without a response has nothing to report, so it is discarded rather than
        // passed on.
        if(theTransaction == null || theTransaction.response == null){
            LOG.log('w', "unexpected state pay load data is null for pay load event");
            return ProcessResult.Discard;
        }

        // should have the pay load data
        CapturedTransaction theTransactionToUse = theTransaction;
        final ScrubRules rule = urlFilter.filterMatch(theTransactionToUse.url);

        // A match builds a new CapturedTransaction with the same metadata and the masked messages;
        // with no matching rule the original transaction is used as is.
        if(rule != null){
            // found a filter, lets process the pay load
            final CapturedMessage reqMessage = theTransactionToUse.request;
            final CapturedMessage respMessage = theTransactionToUse.response;

            // The request is masked with the rule's request actions and the response with its
            // response actions.
            final CapturedMessage updatedRequest = maskFields(reqMessage, rule.requestActions);
            final CapturedMessage updatedResponse = maskFields(respMessage, rule.responseActions);

            theTransactionToUse = new CapturedTransaction(theTransactionToUse.url,
                    theTransactionToUse.method,
                    theTransactionToUse.statusCode,
                    updatedRequest,
                    updatedResponse,
                    theTransactionToUse.duration,
                    theTransactionToUse.startTime, theTransactionToUse.library);
        }

        // 1. remove all configure excluded headers
        removeExcludedHeaders(theTransactionToUse.request);
        // Header removal edits each message's header map in place, so when no rule matched it
        // changes the maps of the event's original transaction.
        removeExcludedHeaders(theTransactionToUse.response);
        // 2. Truncate the PayLoad data
        info.payload = new NetworkInfo(theTransactionToUse, maxPayLoadSize);
        return ProcessResult.Processed;
    }

    /**
     * Applies the actions in iteration order: id 1 replaces the body with null and length 0 while
     * keeping the headers, truncated flag and bodySize; id 2 delegates to
     * maskingHelper.maskPattern; other ids do nothing. The loop stops as soon as the message or
     * its body is null, so actions after a body drop are skipped. A null message or an empty
     * action list returns the input unchanged.
     */
    public final CapturedMessage maskFields(final CapturedMessage message, final Collection<SortKey> fieldsToMask){
        CapturedMessage theMessage = message;
        if(theMessage != null && !fieldsToMask.isEmpty()) {
            for (final SortKey f : fieldsToMask) {
                switch(f.id){
                    case 1:
                        // drop the whole body
                        theMessage = new CapturedMessage(theMessage.headers, null, 0, theMessage.truncated, theMessage.bodySize);
                        break;
                    case 2:
                        // mask the matching fields of the body
                        theMessage = maskingHelper.maskPattern(theMessage, f);
                        break;
                }

                if(theMessage == null || theMessage.body == null){
                    break;
                }

            }
        }
        return theMessage;
    }

    /**
     * Removes every header whose name is null or passes the contains test of headersToExclude,
     * using the iterator so the map can be edited while walking it.
     */
    public final void removeExcludedHeaders(final CapturedMessage message){
        if(message != null && message.headers != null && !message.headers.isEmpty()){
            final Iterator<String> iter = message.headers.keySet().iterator();
            while (iter.hasNext()){
                final String h = iter.next();
                if(h != null && !headersToExclude.contains(h)){
                    continue;
                }
                iter.remove();
                LOG.log('d', "Excluded header %s from request", h);
            }
        }
    }

    /**
     * Message limits come from the rawCapture section, while parseMasking receives the whole
     * config.
     */
    @Override
    public void loadFeatures(RemoteConfig config){
        // load Message Truncation settings
        final RemoteConfig mt = config.getSection("rawCapture");
        maxPayLoadSize = mt.getValue("maxPayLoadSize", 4096);
        headersToExclude = mt.getSet("headersToExclude", Collections.<String>emptySet());
        // parse filter settings
        urlFilter.parseMasking(config);
    }

    public PayLoadProcessor(LogHolder maskingHelper) {
        this.maskingHelper = maskingHelper;
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.SUPPORTED_FEATURES;
    }
}
