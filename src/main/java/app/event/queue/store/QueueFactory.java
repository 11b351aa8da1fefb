package app.event.queue.store;

import android.os.Build;

import java.util.Collection;
import java.util.Iterator;

import app.core.config.RemoteConfig;

/**
 * Some events have a limit on the maximum number of bytes they can deliver,
 * depending on the Android SDK version.
 * This class is used to decide how many events fit in a given batch.
 *
 * Also, it's guaranteeing that for each batch of events there will be an event anyway.
 */
public class QueueFactory<S extends Sizeable> implements EventBatch<S>
{
    /**
     * Max data sizes in bytes for SDK versions above and up to N_MR1.
     */
    private static final int MAX_BYTES_SDK_ABOVE_N_MR1 = 424288;
    private static final int MAX_BYTES_SDK_UP_TO_N_MR1 = 293216;
    // lower bound for the max data size in bytes
    private static final int MIN_BYTES = 121072;

    public final int maxBytes;

    public QueueFactory(int maxBytes)
    {
        this.maxBytes = maxBytes;
    }

    /**
     * Generate the factory based on the current device sdk
     * @param configMaxBytes the remotely configured maximum
     * @param <S> the type of event being dealt with.
     * @return a batching strategy for the actual Android SDK
     */
    public static <S extends Sizeable> QueueFactory<S> forCurrentSdk(int configMaxBytes)
    {
        return QueueFactory.<S>forSdk(configMaxBytes, Build.VERSION.SDK_INT);
    }


    public static <S extends Sizeable> QueueFactory<S> forSdk(int configMaxBytes, int sdk)
    {
        // E.g. 200 KB from config is 204800 bytes; above N_MR1 min(424288, 204800) = 204800, and a
        // 100 KB config (102400) is raised to MIN_BYTES 121072.
        int baseLimit = sdk > Build.VERSION_CODES.N_MR1 ? MAX_BYTES_SDK_ABOVE_N_MR1 : MAX_BYTES_SDK_UP_TO_N_MR1;
        int strategyMax = Math.min(baseLimit, configMaxBytes);
        return new QueueFactory<S>(Math.max(strategyMax, MIN_BYTES));
    }

    /**
     * Create a QueueFactory based on the current settings defined in the config.
     * @param config the config to extract parameters form
     * @param <S> the type of {@link Sizeable} being sent.
     * @return a factory limiting batches to the configured size.
     */
    public static <S extends Sizeable> QueueFactory<S> fromConfig(RemoteConfig config)
    {
        return forSdk(config.get("maxStoreActionSizeKB", 200).intValue() * 1024, Build.VERSION.SDK_INT);
    }

    @Override
    public int fitCount(Collection<S> toBeSent)
    {
        if(toBeSent == null || toBeSent.isEmpty())
        {
            return 0;
        }

        Iterator<S> it = toBeSent.iterator();
        // The first element always counts, so a non-empty list yields at least 1 even when that
        // element exceeds maxBytes.
        int size = it.next().getSizeBytes();
        int count = 1;
        while(it.hasNext())
        {
            S s = it.next();
            size += s.getSizeBytes();
            // Uses >=, so with maxBytes 100 the sizes 60 and 40 reach exactly 100 and give a count
            // of 1.
            if(size >= maxBytes)
            {
                //the total size is bigger than max, return
                return count;
            }
            count ++;
        }
        return count;
    }
}
