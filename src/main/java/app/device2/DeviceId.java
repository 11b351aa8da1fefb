package app.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.common.GeneralUtils;

import d.c.a.a.d_2;
import d.c.a.a.e_2;
import d.c.a.a.f.b_2;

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

    /**
     * Fast path without a lock. The field is rechecked under the lock, so concurrent first calls
     * settle on one value.
     */
    public String getDeviceId(final Context context)
    {
        final String current = deviceId;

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
                // This specific ANDROID_ID value is treated like a missing one, and a stored or
                // generated id is used instead.
                if ((id == null) || "9774d56d682e549c".equals(id))
                {
                    id = store.getString("device_id", null);

                    if (id == null)
                    {
                        // random based (version 4) uuid
                        final Random random = d.c.a.a.f.a.a_2.a;
                        final byte[] bytes = new byte[16];
                        random.nextBytes(bytes);
                        final long mostBits = d.c.a.a.f.a.b(bytes, 0);
                        final long leastBits = d.c.a.a.f.a.b(bytes, 1);
                        // Clears the four version bits (mask 0xf000) and sets them from
                        // e_2.RANDOM_BASED.a. Below, the shifts clear the top two bits of the low
                        // word and then set its highest bit, giving the RFC 4122 variant.
                        final long versionApplied = mostBits & ~0xf000L | e_2.RANDOM_BASED.a << 12;

                        // store only the .toString() variant of this
                        final String newId = this.deviceId =
                                new UUID(versionApplied, leastBits << 2 >>> 2 | 0x8000000000000000L).toString();

                        // Persisted so later processes reuse the generated id when Settings.Secure
                        // has no usable value.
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

    /**
     * Every generated uuid shares one lazily created timer, guarded by the GeneralUtils class
     * lock, so ordering holds across callers.
     */
    public static String newTimeUuid()
    {
        final d_2 timer;

        synchronized (GeneralUtils.class)
        {
            if (GeneralUtils.uuidTimer == null)
            {
                try
                {
                    GeneralUtils.uuidTimer = new d_2(new Random(System.currentTimeMillis()));
                }
                catch (final IOException e)
                {
                    throw new IllegalArgumentException(
                            "Failed to create UUIDTimer with specified synchronizer: " + e.getMessage(), e);
                }
            }

            timer = GeneralUtils.uuidTimer;
        }

        final b_2 generator = new b_2(null, timer);
        final d_2 generatorTimer = generator.a_5;
        long timestamp;

        synchronized (generatorTimer)
        {
            long now = System.currentTimeMillis();

            // If the system clock moved back, generatorTimer.d is lowered to follow it.
            if (now < generatorTimer.d)
            {
                generatorTimer.d = now;
            }

            long last = generatorTimer.e;

            // When the clock has not advanced past the last timestamp, the last one is reused, and
            // the counter keeps successive ids distinct.
            if (now <= last)
            {
                // After 10000 ids in the same millisecond, the counter would spill into the next
                // one. So time moves ahead by 1 ms and the counter restarts from random bits.
                if (generatorTimer.g >= 10000)
                {
                    final long behind = last - now;
                    last += 1L;
                    generatorTimer.g = (generatorTimer.c = generatorTimer.b.nextInt()) >> 16 & 0xff;

                    // Once 100 ms or more ahead of real time, sleep briefly: 1 ms under 200 ms
                    // ahead, 2 ms up to 1 s, 3 ms up to 60 s, and 5 ms beyond. The wait ends after
                    // 50 attempts at most.
                    if (behind >= 100L)
                    {
                        // wait a little while the clock is ahead of the system time
                        final long ratio = behind / 100L;
                        long delay = 2L;

                        if (ratio < 2L)
                        {
                            delay = 1L;
                        }
                        else if (ratio >= 10L)
                        {
                            if (ratio < 600L)
                            {
                                delay = 3L;
                            }
                            else
                            {
                                delay = 5L;
                            }
                        }

                        final long waitUntil = now + delay;
                        int attempts = 0;

                        while (true)
                        {
                            try
                            {
                                Thread.sleep(delay);
                            }
                            catch (final InterruptedException ignore)
                            {

                            }

                            if (++attempts > 50 || System.currentTimeMillis() >= waitUntil)
                            {
                                break;
                            }

                            delay = 1L;
                        }
                    }
                }

                now = last;
            }
            else
            {
                generatorTimer.g &= 0xff;
            }

            generatorTimer.e = now;
            // E.g. now = 1 ms with counter 3 gives 10003 plus the epoch offset, in units of 100
            // ns.
            final int counter = generatorTimer.g;
            // 100ns intervals since the uuid epoch (1582-10-15)
            timestamp = now * 10000L + 122192928000000000L + counter;
            generatorTimer.g = counter + 1;
        }

        // Standard time-based layout: the low 32 timestamp bits go in the high word. Then the
        // middle and high 16-bit halves are swapped, and the version nibble is set to 1.
        final int high = (int)(timestamp >>> 32);

        return new UUID((long)(int)timestamp << 32 | (long)((high << 16 | high >>> 16) & ~0xf000 | 0x1000) << 32 >>> 32,
                generator.b).toString();
    }

    /**
     * Replaces the uuid, and the session uuid if one is set.
     */
    public synchronized void refreshUuid()
    {
        // The session uuid is regenerated only when one exists, and never created here.
        uuid = newTimeUuid();

        if (sessionUuid != null)
        {
            sessionUuid = newTimeUuid();
        }
    }
}
