/*
 * Tests whether device info and a set of tags satisfy a condition.
 */
package app.core.config;

import app.device.DeviceInfo;

import java.util.Collection;

public interface EventMatcher {
    boolean matches(DeviceInfo info, Collection<String> tags);
}
