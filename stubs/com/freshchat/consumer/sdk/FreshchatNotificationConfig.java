package com.freshchat.consumer.sdk;

/**
 * Stand-in for the Freshchat SDK's notification settings (not served on Maven Central): it holds
 * what the app sets.
 */
public class FreshchatNotificationConfig {

    private String activityOnFinish;
    private boolean notificationSoundEnabled;
    private int smallIcon;
    private int largeIcon;
    private int priority;

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        this.activityOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        this.notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int resId) {
        this.smallIcon = resId;
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int resId) {
        this.largeIcon = resId;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public String toString() {
        return "{onFinish=" + activityOnFinish + ", sound=" + notificationSoundEnabled + ", smallIcon="
                + smallIcon + ", largeIcon=" + largeIcon + ", priority=" + priority + "}";
    }
}
