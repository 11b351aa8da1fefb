package app.core.config;

/**
 * How a snapshot is taken: the screen is scaled down by the scale factor and compressed at the
 * JPEG quality (0 to 100).
 */
public class QualityProfile {
    public final int scaleFactor;
    public final int quality;

    public QualityProfile(int scaleFactor, int quality) {
        this.scaleFactor = scaleFactor;
        this.quality = quality;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public int getQuality() {
        return quality;
    }
}
