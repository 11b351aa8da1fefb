package app.core.config;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import app.util.NetworkType;

/**
 * Chooses the size and quality of snapshots: dense screens are scaled down by half, and snapshots
 * taken off Wi-Fi are compressed harder.
 */
public class ImageQualityManager {
    public static final int WIFI_QUALITY = 60;
    public static final int MOBILE_QUALITY = 40;

    public final Bitmap.Config bitmapConfig;

    public ImageQualityManager(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public QualityProfile getProfile(int densityDpi, NetworkType network) {
        int scale = densityDpi >= DisplayMetrics.DENSITY_XHIGH ? 2 : 1;
        int quality = network == NetworkType.Wifi ? WIFI_QUALITY : MOBILE_QUALITY;
        return new QualityProfile(scale, quality);
    }
}
