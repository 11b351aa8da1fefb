package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import com.fasterxml.uuid.UUIDTimer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.gesture.TouchRecord;
import app.gesture.ViewInfo;
import app.log.Logger;
import app.util.Converter;
import app.util.NetworkType;

/**
 * Small helpers shared by the agent's components.
 */
public final class GeneralUtils {

    /**
     * The timer every time-based uuid of this process is generated with; created on first use,
     * guarded by this class.
     */
    public static UUIDTimer uuidTimer;

    private GeneralUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The last element of the list, or the fallback when the list is empty or null.
     */
    public static <T> T lastOrDefault(List<? extends T> list, T fallback) {
        return isEmpty(list) ? fallback : list.get(list.size() - 1);
    }

    /**
     * The values mapped one by one, into a new modifiable list.
     */
    public static <F, T> List<T> map(Collection<F> values, Converter<F, T> converter) {
        List<T> result = new ArrayList<>(values.size());
        for (F value : values) {
            result.add(converter.convert(value));
        }
        return result;
    }

    /**
     * The values mapped one by one, leaving out those that map to null.
     */
    public static <F, T> List<T> mapValues(Collection<F> values, Converter<F, T> converter) {
        List<T> result = new ArrayList<>();
        if (values != null) {
            for (F value : values) {
                T mapped = converter.convert(value);
                if (mapped != null) {
                    result.add(mapped);
                }
            }
        }
        return result;
    }

    /**
     * The constant of the enum with the given name, or null when there is none.
     */
    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The simple class name of an activity or fragment, or null for null.
     */
    public static String getName(Object component) {
        return component == null ? null : component.getClass().getSimpleName();
    }

    /**
     * The name an activity is reported under to the lifecycle listeners.
     */
    public static String getActivityName(Activity activity) {
        return getName(activity);
    }

    /**
     * The route (screen) name of an activity.
     */
    public static String getRouteName(Activity activity) {
        return getName(activity);
    }

    public static String describe(Object value) {
        return String.valueOf(value);
    }

    /**
     * Unknown when the app may not read the network state, NotConnected without an active
     * connection.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
            return NetworkType.Unknown;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NetworkType.NotConnected;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.Wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.Mobile;
            default:
                return NetworkType.Other;
        }
    }

    /**
     * Appends one byte to the capture buffer; returns true once the buffer holds limit bytes, so
     * the caller stops capturing.
     */
    public static boolean appendByte(int b, int limit, ByteArrayOutputStream buffer, Logger logger) {
        if (buffer.size() >= limit) {
            return true;
        }
        buffer.write(b);
        return buffer.size() >= limit;
    }

    /**
     * Appends as much of data[offset, offset + length) as fits under limit; returns true once the
     * buffer is full.
     */
    public static boolean appendBytes(byte[] data, int offset, int length, int limit, ByteArrayOutputStream buffer, Logger logger) {
        int room = limit - buffer.size();
        if (room <= 0) {
            return true;
        }
        int count = Math.min(room, length);
        buffer.write(data, offset, count);
        if (count < length && logger != null) {
            logger.log('d', "capture buffer full, %d of %d bytes kept", count, length);
        }
        return buffer.size() >= limit;
    }

    /**
     * A copy of the touch event's data that outlives the event.
     */
    public static ViewInfo cloneMotionEvent(MotionEvent event) {
        if (event == null) {
            return null;
        }
        TouchRecord record = new TouchRecord(event.getRawX(), event.getRawY());
        record.pointerCount = event.getPointerCount();
        record.locations = new Point[record.pointerCount];
        for (int i = 0; i < record.pointerCount; i++) {
            record.locations[i] = new Point((int) event.getX(i), (int) event.getY(i));
        }
        record.actionName = MotionEvent.actionToString(event.getActionMasked());
        record.downTime = event.getDownTime();
        record.eventTime = event.getEventTime();
        return record;
    }

    /**
     * How many frames of the current thread's stack belong to the class.
     */
    public static int countStackFrames(String className) {
        int count = 0;
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            if (className.equals(e.getClassName())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The file path of a picked image: a file Uri's own path, the media store's path of a content
     * Uri, or else a copy of its content in the cache folder.
     */
    public static String getPathFromUri(android.content.Context context, android.net.Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {android.provider.MediaStore.Images.Media.DATA};
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // not a media store item: copied below
        }
        java.io.File copy = new java.io.File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return copy.getPath();
    }
}
