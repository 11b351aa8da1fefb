/*
 * Supplies a per-install device id and time-based UUID strings. getDeviceId resolves the id once
 * and caches it in a field: it prefers the platform ANDROID_ID and falls back to a random UUID
 * kept in private preferences. getUuid and refreshUuid manage a lazily created time-based uuid
 * drawn from newTimeUuid.
 */
package app.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import common.util.GeneralUtils;

import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.UUIDTimer;
import com.fasterxml.uuid.impl.TimeBasedGenerator;

import java.io.IOException;
import java.util.Random;
import java.util.UUID;

/**
 * Holds the device id and the time based uuids.
 */
public class DeviceId
{
    public String uuid;
    public String sessionUuid;
    public String deviceId;

    public String getDeviceId(final Context context)
    {
        final String current = deviceId;

        // This unsynchronized read is a fast path; the check repeats inside the lock so that two
        // first callers resolve the id only once.
        if (current != null)
        {
            return current;
        }

        final SharedPreferences store = context.getSharedPreferences("ClarisiteConfiguration.xml", Context.MODE_PRIVATE);
        final String result;

        synchronized (this)
        {
            if (deviceId == null)
            {
                String id = getDeviceIdFromSettingsSecure(context);
                // An id that is null or equals this one fixed value is not used; the id stored in
                // preferences, or a newly generated one, takes its place.
                if ((id == null) || "9774d56d682e549c".equals(id))
                {
                    id = store.getString("device_id", null);

                    if (id == null)
                    {
                        // random based (version 4) uuid; store only the .toString() variant of this
                        final String newId = this.deviceId = Generators.randomBasedGenerator().generate().toString();
                        store.edit().putString("device_id", newId).apply();
                        id = this.deviceId;
                    }
                }
                deviceId = id;
            }

            result = deviceId;
        }

        return result;
    }

    private static String getDeviceIdFromSettingsSecure(final Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public synchronized String getUuid()
    {
        if (uuid == null)
        {
            uuid = newTimeUuid();
        }

        return uuid;
    }

    public static String newTimeUuid()
    {
        final UUIDTimer timer;

        synchronized (GeneralUtils.class)
        {
            // One UUIDTimer is created lazily and shared through GeneralUtils under a lock on that
            // class, so each generator built here draws timestamps from the same timer.
            if (GeneralUtils.uuidTimer == null)
            {
                try
                {
                    GeneralUtils.uuidTimer = new UUIDTimer(new Random(System.currentTimeMillis()), null);
                }
                catch (final IOException e)
                {
                    // The IOException is rethrown unchecked, so callers such as getUuid and
                    // refreshUuid see a runtime exception.
                    throw new IllegalArgumentException(
                            "Failed to create UUIDTimer with specified synchronizer: " + e.getMessage(), e);
                }
            }

            timer = GeneralUtils.uuidTimer;
        }

        // Each call builds a new generator around the shared timer.
        final TimeBasedGenerator generator = new TimeBasedGenerator(null, timer);
        return generator.generate().toString();
    }

    /**
     * Replaces the uuid, and the session uuid if one is set.
     */
    public synchronized void refreshUuid()
    {
        uuid = newTimeUuid();

        if (sessionUuid != null)
        {
            sessionUuid = newTimeUuid();
        }
    }
}
