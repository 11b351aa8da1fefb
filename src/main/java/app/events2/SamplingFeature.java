/*
 * Names sampled features, each with a starting rate; rate is public and non-final, so changing it
 * affects every user of that constant.
 */
package app.events2;

public enum SamplingFeature {
    rawCapture(0),
    contentCapture(0),
    okhttpCapture(0),
    cpuProfiling(100),
    persistence(100),
    anrDetection(0),
    locationReporting(100),
    uploadByIds(0),
    batchReporting(0),
    clickmap(20),
    performanceThresholds(100),
    screenDepth(100);

    public int rate;

    SamplingFeature(int rate) {
        this.rate = rate;
    }
}
