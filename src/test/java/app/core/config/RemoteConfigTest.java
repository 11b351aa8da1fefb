package app.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.agent.core.config.remote.ConfigDispatcher;

/**
 * Rules: how components read the configuration, and which configurations reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static RemoteConfig config(String json) throws Exception {
        return new RemoteConfig2().updateConfig(json, RemoteConfig.TYPE_APPLICATION);
    }

    @Test
    public void numbersComeBackInTheWidthOfTheDefault() throws Exception {
        RemoteConfig c = config("{\"screenRenderTimeDelayMs\": 100, \"ratio\": 0.5}");
        assertEquals(Long.valueOf(100), c.getValue("screenRenderTimeDelayMs", 700L));
        assertEquals(Long.valueOf(700), c.getValue("missing", 700L));
        assertEquals(0.5f, c.getFloat("ratio", 1f), 0f);
    }

    @Test
    public void sectionsAreReadByDottedKeysAndMissingOnesAreEmpty() throws Exception {
        RemoteConfig c = config("{\"anrDetection\": {\"anrTime\": 300}}");
        assertEquals(300, c.getSection("anrDetection").getInteger("anrTime", 4500).intValue());
        assertEquals(300, c.getInteger("anrDetection.anrTime", 4500).intValue());
        assertTrue(c.getSection("crashRecording").isEmpty());
        assertEquals(Boolean.FALSE, c.getSection("crashRecording").getBoolean("collectAllThreads", Boolean.FALSE));
    }

    @Test
    public void aComponentGetsOnlyTheConfigurationTypesItAsksFor() throws Exception {
        ConfigDispatcher dispatcher = new ConfigDispatcher();
        Recorder all = new Recorder(RemoteConfig.EMPTY_VALUES);
        Recorder defaults = new Recorder(Collections.singleton(RemoteConfig.TYPE_DEFAULT));
        dispatcher.addListener(all);
        dispatcher.addListener(defaults);
        RemoteConfig c = config("{}");
        dispatcher.notifyListeners(c);
        assertEquals(1, all.loaded.size());
        assertTrue(defaults.loaded.isEmpty());
        assertEquals(c, dispatcher.currentConfig);
    }

    @Test
    public void aComponentThatFailsDoesNotStopTheOthers() throws Exception {
        ConfigDispatcher dispatcher = new ConfigDispatcher();
        dispatcher.addListener(new Recorder(RemoteConfig.EMPTY_VALUES) {
            @Override
            public void loadFeatures(RemoteConfig doc) {
                throw new IllegalStateException("broken component");
            }
        });
        Recorder after = new Recorder(RemoteConfig.EMPTY_VALUES);
        dispatcher.addListener(after);
        dispatcher.notifyListeners(config("{}"));
        assertFalse(after.loaded.isEmpty());
    }

    static class Recorder implements FeatureSource {
        final Collection<Integer> types;
        final List<RemoteConfig> loaded = new ArrayList<>();

        Recorder(Collection<Integer> types) {
            this.types = types;
        }

        @Override
        public void loadFeatures(RemoteConfig doc) {
            loaded.add(doc);
        }

        @Override
        public Collection<Integer> getValues() {
            return types;
        }
    }
}
