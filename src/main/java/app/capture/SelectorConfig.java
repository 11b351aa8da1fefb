/*
 * Holds path-selector settings, the minimum anchors per path and the anchor attribute priority
 * list, as a shared static instance. fromRemoteConfig creates a default instance on the first
 * call: one anchor, with priority id, hint, content_description, class_name. It replaces that
 * instance only when the config has a non-empty "selector" section; otherwise the previous
 * instance is returned unchanged. ViewPathBuilder copies both values from it.
 */
package app.capture;

import java.util.Arrays;
import java.util.List;

import app.core.config.RemoteConfig;
import app.util.Converter;
import common.util.GeneralUtils;

public class SelectorConfig {
    public int minimumAnchorsInPath;

    public List<String> anchorPriority;

    public static SelectorConfig instance;

    public SelectorConfig(int minimumAnchorsInPath, List<String> anchorPriority) {
        this.minimumAnchorsInPath = minimumAnchorsInPath;
        this.anchorPriority = anchorPriority;
    }

    /**
     * Synchronized on the class, so concurrent calls cannot interleave their reads and writes of
     * instance.
     */
    public static synchronized SelectorConfig fromRemoteConfig(RemoteConfig config) {
        if(instance == null) {
            instance = new SelectorConfig(1, Arrays.asList("id",
                                                                "hint",
                                                                "content_description",
                                                                "class_name"));
        }
        if(config != null && !config.isEmpty()) {
            RemoteConfig object = config.getSection("selector");
            if (object != null && !object.isEmpty()) {
                // The value is cast to Integer, so any other stored type throws
                // ClassCastException.
                int minimumAnchors = (Integer) object.getValue("minimumAnchorsInPath", 1);
                // Anchor names are lowercased, so "ID" becomes "id".
                List<String> anchors = (List<String>) GeneralUtils.map(object.getCollection("anchorsPriority",
                                                                Arrays.asList(
                                                                        "id",
                                                                        "hint",
                                                                        "content_description",
                                                                        "class_name")),
                        new Converter() {
                    @Override
                    public Object convert(Object value) {
                        return ((String) value).toLowerCase();
                    }
                });
                // class_name is appended when missing, so ["hint"] becomes ["hint", "class_name"]
                // and class name stays the final choice.
                if (!anchors.contains("class_name")) {
                    anchors.add("class_name");
                }
                instance = new SelectorConfig(minimumAnchors, anchors);
            }
        }
        return instance;
    }
}
