package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.events.EventType;
import net.alletro.http.CapturedMessage;
import net.alletro.http.CapturedTransaction;

/**
 * Rules: a captured call matching a third-party rule becomes a thirdPartyEvent with the values
 * the rule names, read from the JSON body by path or from the query string.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyProcessorTest {

    private static Map<String, List<String>> json() {
        return Collections.singletonMap("Content-Type", Collections.singletonList("application/json; charset=utf-8"));
    }

    private static ThirdPartyProcessor processor() throws Exception {
        ThirdPartyProcessor processor = new ThirdPartyProcessor();
        processor.loadFeatures(new RemoteConfig2().updateConfig("{\"thirdParty\":{\"rules\":[{\"urlMatcher\":\"api/profile\","
                + "\"type\":\"profileView\",\"res\":[{\"id\":\"r1\",\"attributes\":[\"id\"],\"path\":[\"member\"]}],"
                + "\"req\":[{\"id\":\"r2\",\"attributes\":[\"ref\"]}]}]}}", RemoteConfig.TYPE_APPLICATION));
        return processor;
    }

    @Test
    public void valuesNamedByTheRuleAreTakenFromTheResponseBody() throws Exception {
        byte[] body = "{\"member\":{\"id\":42,\"name\":\"Anu\"},\"id\":7}".getBytes(StandardCharsets.UTF_8);
        EventInfo info = new EventInfo("s1", "Profile");
        info.httpTransaction = new CapturedTransaction("http://127.0.0.1/api/profile", "POST", 200,
                new CapturedMessage(json(), null, 0, false, 0), new CapturedMessage(json(), body, 0, false, body.length), 5, 0, 1);
        processor().process(info, UserEventHandler.EventKind.PayLoad);

        assertEquals(EventType.thirdPartyEvent, info.eventKind);
        String payload = info.payload.buildJson().toString();
        assertTrue(payload, payload.contains("\"rule_id\":\"r1\""));
        assertTrue(payload, payload.contains("\"id\":42"));
        assertTrue(payload, payload.contains("\"type\":\"profileView\""));
    }

    @Test
    public void aGetCallGivesTheValuesOfItsQuery() throws Exception {
        EventInfo info = new EventInfo("s1", "Profile");
        info.httpTransaction = new CapturedTransaction("http://127.0.0.1/api/profile?ref=push&x=1", "GET", 200,
                new CapturedMessage(json(), null, 0, false, 0), new CapturedMessage(json(), new byte[0], 0, false, 0), 5, 0, 1);
        processor().process(info, UserEventHandler.EventKind.PayLoad);
        Collection<?> parameters = ((ThirdPartyEventPayload) info.payload).parameters;
        assertEquals(1, parameters.size());
        assertEquals("push", ((Map<?, ?>) parameters.iterator().next()).get("ref"));
    }

    @Test
    public void callsNoRuleMatchesKeepTheirKind() throws Exception {
        EventInfo info = new EventInfo("s1", "Profile");
        info.eventKind = EventType.rawCapture;
        info.httpTransaction = new CapturedTransaction("http://127.0.0.1/api/inbox", "GET", 200,
                new CapturedMessage(json(), null, 0, false, 0), new CapturedMessage(json(), new byte[0], 0, false, 0), 5, 0, 1);
        processor().process(info, UserEventHandler.EventKind.PayLoad);
        assertEquals(EventType.rawCapture, info.eventKind);
    }
}
