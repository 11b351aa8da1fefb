package app.util;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery charge from the sticky battery broadcast.
 */
public class BatteryLevel {
    public final Application application;

    public BatteryLevel(Application application) {
        this.application = application;
    }

    /**
     * The charge as a fraction (1.0 is full), or null when no battery state is known.
     */
    public Float getLevel() {
        Intent battery = application == null ? null : application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return null;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return null;
        }
        return level / (float) scale;
    }
}
