package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppConfig;

/**
 * Rules: user properties are cut to 256 characters; empty keys and values are not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPropertyRulesTest {

    private DefaultAgent agent;
    private JSONObject properties;

    @Before
    public void setUp() {
        agent = new DefaultAgent();
        properties = new JSONObject();
        agent.appConfig = new AppConfig("http://127.0.0.1/", "app", null, false, "s1", null, null, false, properties);
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    @Test
    public void longKeysAndValuesAreCutTo256Characters() throws Exception {
        agent.setUserProperty(repeat('k', 300), repeat('v', 300));
        assertEquals(repeat('v', 256), properties.getString(repeat('k', 256)));
    }

    @Test
    public void emptyKeysAndValuesAreNotStored() {
        agent.setUserProperty("MatriId", "");
        agent.setUserProperty("", "M100001");
        assertFalse(properties.keys().hasNext());
    }

    @Test
    public void aPropertySetAgainReplacesTheValue() throws Exception {
        agent.setUserProperty("MatriId", "M1");
        agent.setUserProperty("MatriId", "M2");
        assertEquals("M2", properties.getString("MatriId"));
    }
}
