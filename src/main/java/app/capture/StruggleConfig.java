/*
 * Builds the settings for each struggle action type, starting from built-in defaults and
 * overriding any field that the remote "struggles" section supplies for that type. The result, one
 * StruggleSettings per ActionType, is kept in configs.
 */
package app.capture;

import app.core.config.RemoteConfig;
import app.event.queue.store.Action.ActionType;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StruggleConfig {
    public static final Logger LOG = LoggerProvider.createLogger(StruggleDetection.class);

    public final Map<ActionType, StruggleSettings> configs = new HashMap<>();

    public StruggleConfig(RemoteConfig cfg) {
        RemoteConfig section = cfg.getSection("struggles");
        if (cfg.size() == 0) {
            LOG.log('d', "empty struggles configuration");
        }
        // Defaults: every listed type waits for 3 repeated actions within 3000 ms. Only dead
        // clicks, tilts and rage clicks start enabled, and only rage clicks have a non-zero
        // percent.
        Map<ActionType, StruggleSettings> defaultValues = new HashMap<>();
        defaultValues.put(ActionType.DEAD_CLICK, new StruggleSettings(true, 3, 3000, 0));
        defaultValues.put(ActionType.TOO_MANY_TILTS, new StruggleSettings(true, 3, 3000, 0));
        defaultValues.put(ActionType.RAGE_CLICK, new StruggleSettings(true, 3, 3000, 10));
        defaultValues.put(ActionType.ZOOM, new StruggleSettings(false, 3, 3000, 0));
        defaultValues.put(ActionType.FORM_VALIDATION_ERROR, new StruggleSettings(false, 3, 3000, 0));
        for (ActionType type : ActionType.values()) {
            StruggleSettings typeSettings = defaultValues.get(type);
            // Every ActionType must have a default here, so adding an enum constant without one
            // makes construction throw.
            if (typeSettings == null) {
                throw new NullPointerException(String.format("No default values for struggle type %s", type));
            }
            // The subsection is looked up by the type's value string. Each of its four keys falls
            // back to the default on its own, so a section holding only "enabled": false still
            // keeps 3, 3000 and the default percent.
            if (section.hasSection(type.value)) {
                RemoteConfig remoteConfig = section.getSection(type.value);
                typeSettings = new StruggleSettings(remoteConfig.getValue("enabled", typeSettings.enabled).booleanValue(), remoteConfig.getValue("repeatedActionTrigger", typeSettings.repeatedActionTrigger).intValue(), remoteConfig.getValue("triggerTimeframeMs", typeSettings.triggerTimeframeMs).intValue(), remoteConfig.getValue("percent", typeSettings.percent).intValue());
            }
            LOG.log('d', "adding new struggleType configuration %s = %s", type.name(), typeSettings);
            this.configs.put(type, typeSettings);
        }
    }

    /**
     * Immutable per-type settings; toString prints them with the default locale for logging.
     */
    public static final class StruggleSettings {
        public final boolean enabled;
        public final int percent;
        public final int repeatedActionTrigger;
        public final int triggerTimeframeMs;

        public StruggleSettings(final boolean enabled, final int repeatedActionTrigger, final int triggerTimeframeMs, final int percent) {
            this.enabled = enabled;
            // Triggers below 2 are raised to 2, so a configured 1 or 0 becomes 2 while 5 stays 5.
            this.repeatedActionTrigger = repeatedActionTrigger > 2 ? repeatedActionTrigger : 2;
            this.triggerTimeframeMs = triggerTimeframeMs;
            this.percent = percent;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "[enabled : %b; repeatedActionTrigger : %d; triggerTimeframeMs : %d; percent : %d]",
                    enabled,
                    repeatedActionTrigger,
                    triggerTimeframeMs,
                    percent);
        }
    }
}
