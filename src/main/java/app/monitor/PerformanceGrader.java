/*
 * Grades device performance from battery level, average screenshot duration and average network
 * throughput. It writes that grade and the running network average into the device JSON and
 * decides whether the device state is good enough. accumulateNetworkBits feeds the counters.
 * evaluateDeviceState reads them, records the grade, then applies threshold checks that
 * loadFeatures can reconfigure from remote config.
 */
package app.monitor;

import app.core.config.EventMatcher;
import app.core.config.FeatureSet;
import app.core.config.FeatureSource;
import app.core.config.FilterParser;
import app.core.config.RemoteConfig;
import app.device.DeviceInfo;
import app.events2.SamplingFeature;
import app.log.Logger;
import app.log.LoggerProvider;
import app.util.BatteryLevel;
import app.util.JsonUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PerformanceGrader implements FeatureSource {

    public static final Logger LOG = LoggerProvider.createLogger(PerformanceGrader.class);
    /**
     * Only these device attributes are compared against deviceFilter.
     */
    public static final Set<String> deviceFilterKeys = new HashSet<>(Arrays.asList("manufacturer", "osName", "model", "connection", "core", "ram"));
    public final PerfCounters counters;
    public final FeatureSet featureToggles;
    public final BatteryLevel batteryLevel;
    public final DeviceInfo metricsSink;

    /**
     * Stays null until a config with a "device" section arrives, and keeps its previous value when
     * a later config has none.
     */
    public EventMatcher deviceFilter;

    public int screenshotDurationThreshold = 200;
    public int networkLevelThreshold = 5;
    public int batteryLevelThreshold = 15;
    public int bestNetworkThreshold = 400;

    public PerformanceGrader(BatteryLevel batteryLevel, DeviceInfo metricsSink, FeatureSet featureToggles) {
        this.batteryLevel = batteryLevel;
        this.metricsSink = metricsSink;
        this.featureToggles = featureToggles;
        this.counters = new PerfCounters();
    }

    public void accumulateNetworkBits(int bitsPerMs) {
        LOG.log('d', "accumulateNetworkPerMsSum, bitsPerMs=%d", bitsPerMs);
        // Zero or negative readings are not counted, but avgNetwork is still rewritten.
        if (bitsPerMs > 0) {
            this.counters.sumOfBitsPerMs += bitsPerMs;
            this.counters.networkCount++;
        }
        JsonUtils.putInt(metricsSink.json, "avgNetwork", this.counters.getAvgBitsPerMs());
    }

    /**
     * Fraction by which actual falls short of threshold; any value above threshold yields 0.0.
     * Example: threshold 200, actual 50 gives 0.75; actual 250 gives 0.0. A zero threshold divides
     * by zero in floating point.
     */
    public final double shortfallRatio(int threshold, int actual) {
        double ratio = (double) (threshold - actual) / threshold;
        return ratio < 0 ? 0.0 : ratio;
    }

    public boolean evaluateDeviceState() {

        // getLevel is scaled by 100 here, so it is read as a fraction where 1.0 means full.
        // An unknown battery state (no battery broadcast) does not lower the grade.
        Float level = batteryLevel.getLevel();
        int battery = level == null ? 100 : (int) (level * 100);
        int duration = this.counters.getAvgScreenshotDuration();
        int bits = this.counters.getAvgBitsPerMs();

        double grade;
        // Full battery scores 1; level 0.4 gives 40, shortfall 0.6, score 0.4.
        double batteryScore = 1 - shortfallRatio(100, battery);
        // Screenshot term is the shortfall itself, so faster screenshots score higher; duration 50
        // with threshold 200 adds 0.75, and over threshold adds 0.
        double batteryAndScreenshotScore = batteryScore + shortfallRatio(screenshotDurationThreshold, duration);
        // Network term: bits 100 with threshold 400 gives 1 - 0.75 = 0.25; bits above threshold
        // give 1.
        double scoreSum = 1 - shortfallRatio(bestNetworkThreshold, bits) + batteryAndScreenshotScore;
        // Worked case: battery 1.0, duration 50 and bits 100 sum to 1 + 0.75 + 0.25 = 2.0, giving
        // grade 0.667, stored as 66. With no screenshots, duration 0 scores 1, while with no
        // network samples bits 0 scores 0.
        grade = scoreSum / 3;

        JsonUtils.putInt(metricsSink.json, "performanceGrade", (int)(grade * 100));

        // The grade is written before this check, so it is stored even when the thresholds feature
        // is off and the method returns true.
        if (!featureToggles.isEnabled(SamplingFeature.performanceThresholds)) {
            LOG.log('w', "performanceThresholds feature close - aggregator=%s", counters);
            return true;
        }

        // Checks run in the order battery, network, screenshot, device filter, and the first
        // failure returns false. An unknown battery counts as 100 and passes.
        if (battery < batteryLevelThreshold) {
            LOG.log('w', "low batteryLevel- aggregator=%s", counters);
            return false;
        }
        // With no positive network samples this check is skipped, since the average would be 0.
        if (counters.networkCount > 0 && counters.getAvgBitsPerMs() < networkLevelThreshold) {
            LOG.log('w', "low getAvgBitsPerMs - aggregator=%s", counters);
            return false;
        }
        if (counters.getAvgScreenshotDuration() > screenshotDurationThreshold) {
            LOG.log('w', "high AvgScreenshotDuration - aggregator=%s", counters);
            return false;
        }
        // A device matching the configured filter is rejected.
        if (deviceFilter != null && deviceFilter.matches(metricsSink, deviceFilterKeys)) {
            LOG.log('w', "filter aggregator=%s", counters);
            return false;
        }
        LOG.log('d', "Device state look just fine aggregator=%s", counters);

        return true;
    }

    @Override
    public void loadFeatures(RemoteConfig cfg) {
        RemoteConfig performanceThresholds = cfg.getSection("performanceThresholds");
        // The "cpuThreshold" key sets the screenshot duration limit; each default matches the
        // field's initial value.
        screenshotDurationThreshold = performanceThresholds.getOrDefault("cpuThreshold", 200);
        networkLevelThreshold = performanceThresholds.getOrDefault("networkLevel", 5);
        batteryLevelThreshold = performanceThresholds.getOrDefault("batteryLevel", 15);
        bestNetworkThreshold = performanceThresholds.getOrDefault("bestNetworkLevelThreshold", 400);

        Map<String, Object> deviceConfig = (Map<String, Object>) cfg.getValue("device");
        if (deviceConfig != null) {
            FilterParser parser = new FilterParser();
            deviceFilter = parser.parseFilter(deviceConfig);
        }
        LOG.log('d', "on config: snapshotDurationThreshold=%d, networkLevelThreshold=%d, batteryLevelThreshold=%d",
                screenshotDurationThreshold,
                networkLevelThreshold,
                batteryLevelThreshold
        );
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.performanceConfigTypes;
    }
}
