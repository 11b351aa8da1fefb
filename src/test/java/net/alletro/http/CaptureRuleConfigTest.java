package net.alletro.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.device.ScrubRules;

/**
 * Rules: which calls are captured and which of their fields are masked.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureRuleConfigTest {

    @Test
    public void theAgentsOwnTrafficIsNeverCaptured() {
        CaptureRuleConfig rules = new CaptureRuleConfig();
        assertTrue(rules.shouldFilterOut("http://127.0.0.1:8090/thickclient/report/app/nimbus"));
        assertFalse(rules.shouldFilterOut("http://127.0.0.1:8080/member/login.php"));
    }

    @Test
    public void maskingRulesAreFoundByTheUrlOfTheCall() throws Exception {
        CaptureRuleConfig rules = new CaptureRuleConfig();
        RemoteConfig config = new RemoteConfig2().updateConfig("{\"rawCapture\":{\"masking\":[{\"urlRegex\":\"login\\\\.php\","
                + "\"request\":{\"actions\":[{\"actionType\":\"maskField\",\"pattern\":\"Password\"}]}}]}}", RemoteConfig.TYPE_APPLICATION);
        rules.loadFeatures(config);
        ScrubRules login = rules.filterMatch("http://127.0.0.1:8080/member/login.php");
        assertEquals(1, login.requestActions.size());
        assertEquals(2, login.requestActions.iterator().next().id);
        assertNull(rules.filterMatch("http://127.0.0.1:8080/member/matches.php"));
    }

    @Test
    public void withoutStatusCodesOnlyErrorsAreCaptured() throws Exception {
        CaptureRuleConfig rules = new CaptureRuleConfig();
        rules.loadFeatures(new RemoteConfig2().updateConfig("{}", RemoteConfig.TYPE_APPLICATION));
        FiltersModel model = rules.filteringRules.get(0);
        assertTrue(model.statusCodes.contains(500));
        assertFalse(model.statusCodes.contains(200));
    }
}
