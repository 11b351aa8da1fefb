package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brinora.CommunityApplication;
import com.brinora.ui.activities.WebAppsActivity;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The web apps screen hands its web view to the agent, whose bridge gives the page the
 * session to report in and takes the page's events, and marks the page's step as a custom event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentWebAppsTest extends AgentRun.Base {

    private WebAppsActivity openWebApps() {
        Intent intent = new Intent(run.app, WebAppsActivity.class).putExtra("pageURL", AgentRun.collector.baseUrl() + "webapps/");
        return Robolectric.buildActivity(WebAppsActivity.class, intent).setup().get();
    }

    @Test
    public void theWebAppsPageGetsTheSessionThroughTheAgentsBridge() {
        WebView page = openWebApps().findViewById(R.id.webView);
        HybridModeHandler bridge = (HybridModeHandler) run.agent.serviceLocator.resolve(21);
        assertTrue(bridge.webViewHashCodes.contains(page.hashCode()));
        String context = bridge.jsContextBuilder.getContext();
        assertTrue(context, context.contains(run.agent.deviceId.getUuid()));
        assertTrue(context, context.contains("/thickclient/report/palmatrimony-android/nimbus"));
    }

    @Test
    public void theWebAppsStepArrivesAsACustomEvent() {
        openWebApps();
        JsonObject step = run.awaitEvent(AgentRun.ofType("custom", d -> d.toString().contains("Step_1")));
        assertNotNull(AgentRun.collector.events().toString(), step);
        JsonObject custom = step.getAsJsonObject("custom");
        assertEquals("WebApps", custom.get("name").getAsString());
        assertEquals("start", custom.getAsJsonObject("properties").get("Step_1").getAsString());
    }

    @Test
    public void anEventThePageHandsTheBridgeArrivesAsAUserEventOfThePage() {
        WebView page = openWebApps().findViewById(R.id.webView);
        HybridModeHandler.JsContext bridge = (HybridModeHandler.JsContext) shadowOf(page).getJavascriptInterface("glassboxMobileBridge");
        // what the page's script calls when the member typed a city into the page's search field
        bridge.postEvent("{\"action\": \"SetText\", \"type\": \"WebAppsSearch\", \"className\": \"INPUT\","
                + " \"identifier\": \"#city\", \"target\": \"City\", \"input\": \"Chennai\", \"timestamp\": " + System.currentTimeMillis() + "}");
        JsonObject typed = run.awaitEvent(AgentRun.ofType("userEvent", d -> d.has("screenName") && "WebAppsSearch".equals(d.get("screenName").getAsString())));
        assertNotNull(AgentRun.collector.events().toString(), typed);
        JsonObject data = typed.getAsJsonObject("userEvent");
        assertEquals(data.toString(), "SetText", data.get("action").getAsString());
        assertEquals(data.toString(), "City", data.getAsJsonObject("control").get("visualName").getAsString());
        assertEquals(data.toString(), "Chennai", data.getAsJsonObject("control").get("input").getAsString());
    }
}
