/*
 * Gathers facts about the device, the app and its launch state into one JSON-backed
 * app.device.DeviceInfo held in a static field. The first collectDeviceInfo call creates that
 * object and runs fillDeviceInfo, which writes screen, package, OS, RAM, CPU ABI, density,
 * network, orientation, root and launch flags. Later calls only rerun refreshScreenInfo, which
 * updates resolution, connection and physical size. Helpers probe system properties and shell
 * commands through Runtime.exec, and the launch flags read and write the app's private
 * preferences. fillDeviceInfo and refreshScreenInfo both write into the static field, so it must
 * be set before either runs.
 */
package app.device2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import common.util.GeneralUtils;

import app.log.Logger;
import app.log.LoggerProvider;
import app.util.JsonUtils;
import app.util.NetworkType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"MagicNumber", "ClassWithTooManyMethods", "OverlyCoupledClass", "StaticNonFinalField", "ParameterNumber"})
public class DeviceInfo
{
    public static final Logger LOG = LoggerProvider.createLogger(DeviceInfo.class);
    // The static block applies the "##.##" pattern, so this US-locale format keeps at most two
    // fraction digits, uses a '.' separator and no grouping. Its output can then be parsed back
    // with Double.parseDouble.
    public static DecimalFormat decimalFormat = (DecimalFormat)DecimalFormat.getCurrencyInstance(Locale.US);
    public static app.device.DeviceInfo info;

    static
    {
        decimalFormat.applyPattern("##.##");
    }

    @SuppressWarnings({"MethodMayBeStatic", "OverlyLongMethod"})
    public static synchronized app.device.DeviceInfo collectDeviceInfo(final Context context)
    {
        // Later calls keep the fields from the first fill and refresh only screen and network
        // data.
        if (info != null)
        {
            refreshScreenInfo((WindowManager)context.getSystemService(Context.WINDOW_SERVICE), context);

            return info;
        }

        // The field is assigned before filling because fillDeviceInfo writes into DeviceInfo.info,
        // not into a fresh object.
        info = new app.device.DeviceInfo();

        return fillDeviceInfo(context, (WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
    }

    public static void addScreenMetrics(final app.device.DeviceInfo deviceInfo, final WindowManager windowManager)
    {
        final DisplayMetrics dm;

        //noinspection variablenaming
        final Display display = (windowManager != null) ? windowManager.getDefaultDisplay() : null;

        if (display != null)
        {
            dm = new DisplayMetrics();
            display.getMetrics(dm);

            final int screenWidthPx = dm.widthPixels;
            final int screenHeightPx = dm.heightPixels;

            // Physical size is pixels over dots per inch; e.g. 1080 × 2340 px at 420 dpi on both
            // axes gives 2.5714 and 5.5714 inches, stored as 2.57 and 5.57.
            final double widthInches = screenWidthPx / dm.xdpi;
            final double heightInches = screenHeightPx / dm.ydpi;

            final double screenHeight = roundTwoDecimals(heightInches);
            JsonUtils.put(deviceInfo.json, "screenHeight", screenHeight);

            final double screenWidth = roundTwoDecimals(widthInches);
            JsonUtils.put(deviceInfo.json, "screenWidth", screenWidth);

            // The diagonal uses the unrounded sides: sqrt(2.5714² + 5.5714²) ≈ 6.136, stored as
            // 6.14.
            final double screenSize = roundTwoDecimals(Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2)));
            JsonUtils.put(deviceInfo.json, "screenSize", screenSize);
        }
        else
        {
            LOG.log('e', "failed to retrieve window Manager");
        }
    }

    // Reads the static info without a null check, so it relies on collectDeviceInfo having filled
    // it first.
    public static void refreshScreenInfo(final WindowManager windowManager, final Context context)
    {
        final Point screenResHolder = getScreenResolution(windowManager, context);

        if (screenResHolder != null)
        {
            JsonUtils.put(info.json, "screenResolution", JsonUtils.pointToJson(screenResHolder));
        }

        final NetworkType networkType = GeneralUtils.getNetworkType(context);
        JsonUtils.put(info.json, "connection", networkType.name());
        info.networkType = networkType;

        addScreenMetrics(info, windowManager);
    }

    public static double roundTwoDecimals(final double d)
    {
        // Formats to at most two decimals and parses back, e.g. 5.5714 becomes "5.57" and then
        // 5.57.
        return Double.parseDouble(decimalFormat.format(d));
    }

    public static Point getScreenResolution(final WindowManager wm, final Context context)
    {
        if (wm == null)
        {
            LOG.log('e', "failed to retrieve windowManager");

            return null;
        }

        @SuppressWarnings({"LocalVariableNamingConvention", "variablenaming"})
        final Display display = wm.getDefaultDisplay();
        final Point screenResolutionHolder = new Point();

        // getRealSize reports the full display size in pixels, including areas taken by system
        // bars.
        display.getRealSize(screenResolutionHolder);

        return screenResolutionHolder;
    }

    public static app.device.DeviceInfo fillDeviceInfo(final Context context, final WindowManager windowManager)
    {
        if (context == null)
        {
            throw new NullPointerException("Context can't be null");
        }

        final Point screenResHolder;
        screenResHolder = getScreenResolution(windowManager, context);

        if (screenResHolder != null)
        {
            JsonUtils.put(DeviceInfo.info.json, "screenResolution", JsonUtils.pointToJson(screenResHolder));
        }

        addScreenMetrics(DeviceInfo.info, windowManager);

        // This local shadows the static field, which is why the rest of the method writes through
        // DeviceInfo.info.
        final PackageInfo info;

        try
        {
            final PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
            DeviceInfo.info.addFullAppVersion(info.versionName, info.versionCode);
            JsonUtils.put(DeviceInfo.info.json, "appVersion", info.versionName);
            final CharSequence appName;

            if (info.applicationInfo != null)
            {
                appName = manager.getApplicationLabel(info.applicationInfo);
            }
            else
            {
                appName = "unknown";
            }

            if (appName != null)
            {
                JsonUtils.put(DeviceInfo.info.json, "appName", appName.toString());
            }
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            // Package lookup failures are only logged; the OS, RAM and other fields below are
            // still filled.
            LOG.log('e', "could not retrieve PackageInfo for package %s", context.getPackageName());
        }
        catch (final Resources.NotFoundException e)
        {
            LOG.log('e', "could not found resource string for app label");
        }

        JsonUtils.put(DeviceInfo.info.json, "osVersion", Build.VERSION.RELEASE);
        JsonUtils.put(DeviceInfo.info.json, "manufacturer", Build.MANUFACTURER);
        JsonUtils.put(DeviceInfo.info.json, "model", Build.MODEL);
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        int ram;

        try
        {
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            //noinspection ConstantConditions
            activityManager.getMemoryInfo(memoryInfo);

            // Converts bytes to whole MiB (1048576 = 2^20).
            final long ramMib = memoryInfo.totalMem / 1048576L;
            final double ramMibD = ramMib;
            // Rounds to the nearest power of two on a log scale. For 7,600 MiB, log2 ≈ 12.89
            // rounds to 13 and gives 8192, while 5,773 MiB (log2 ≈ 12.495) rounds down to 4096.
            ram = (int)Math.pow(2, Math.round((Math.log(ramMibD) / Math.log(2))));
        }
        catch (final Exception e)
        {
            LOG.logWithThrowable('e', "failed to get device RAM", e);

            // Any failure here, including a null ActivityManager, reports ram as -1.
            ram = -1;
        }

        JsonUtils.put(DeviceInfo.info.json, "ram", ram);
        final Properties props = new Properties();
        // Matches getprop lines of the form [key]: [value]; the value group needs at least one
        // character, so properties with an empty value are skipped.
        final Pattern pattern = Pattern.compile("^\\[(.+)\\]:.*\\[(.+?)\\]$");
        BufferedReader reader = null;
        Process process = null;

        try
        {
            process = Runtime.getRuntime().exec("getprop");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;

            while ((line = reader.readLine()) != null)
            {
                final Matcher m = pattern.matcher(line);

                if (m.matches())
                {
                    props.put(m.group(1), m.group(2));
                }
            }
        }
        catch (final Exception e)
        {
            // A failed or partial read leaves props with whatever was parsed so far, and the
            // lookups below fall back when a key is absent.
            LOG.logWithThrowable('e', "getDeviceProperties", e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (final IOException ee)
                {
                    LOG.logWithThrowable('e', "Failed closing stream", ee);
                }
            }
            if (process != null)
            {
                process.destroy();
            }
        }

        // The property is preferred; when it is absent the first supported ABI is used, and with
        // neither the core key gets null.
        String core = props.getProperty("ro.product.cpu.abi2");

        if (core == null)
        {
            if (Build.SUPPORTED_ABIS.length > 0)
            {
                core = Build.SUPPORTED_ABIS[0];
            }
        }

        JsonUtils.put(DeviceInfo.info.json, "core", core);

        final Resources resources = context.getResources();
        final DisplayMetrics dm = (resources != null) ? resources.getDisplayMetrics() : null;
        // 320 is used as the density only when resources or display metrics are unavailable.
        final int dpi = (dm != null) ? dm.densityDpi : 320;
        DeviceInfo.info.densityDpi = dpi;

        final NetworkType networkType = GeneralUtils.getNetworkType(context);
        JsonUtils.put(DeviceInfo.info.json, "connection", networkType.name());
        DeviceInfo.info.networkType = networkType;

        @SuppressWarnings("ConstantConditions")
        final int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        // Rotations 0 and 2 (0° and 180°) map to Portrait, and 1 and 3 map to Landscape.
        final String orientationString = (rotation == 0) || (2 == rotation) ? "Portrait" : "Landscape";
        JsonUtils.put(DeviceInfo.info.json, "orientation", orientationString);

        // root checks are skipped on emulators
        final boolean rooted = !isEmulator() && isRooted();
        JsonUtils.put(DeviceInfo.info.json, "rooted", rooted);

        final SharedPreferences store = context.getSharedPreferences("ClarisiteConfiguration.xml", Context.MODE_PRIVATE);
        final boolean noStoredConfiguration = store.getString("clarisite_configuration", null) == null;
        final boolean launchReported = store.getString("appReportLaunched", null) != null;
        // First launch means there is no appLaunched entry and either no stored configuration or
        // an earlier report marker. On a fresh install both entries are absent, so the flag is
        // true and the marker below is written. Later starts therefore still report true while
        // appLaunched stays absent.
        final boolean isFirstLaunch = (store.getString("appLaunched", null) == null) && (noStoredConfiguration || launchReported);
        JsonUtils.put(DeviceInfo.info.json, "firstLaunch", isFirstLaunch);

        // The key embeds the current app version, so each version is looked up under its own
        // entry.
        final boolean isFirstLaunchAfterUpgrade =
                store.getString("appLaunchedVersion" + DeviceInfo.info.getAppVersion(), null) == null;
        JsonUtils.put(DeviceInfo.info.json, "firstLaunchAfterUpgrade", isFirstLaunchAfterUpgrade);

        if (noStoredConfiguration)
        {
            store.edit().putString("appReportLaunched", Boolean.TRUE.toString()).apply();
        }

        return DeviceInfo.info;
    }

    private static boolean isRooted()
    {
        final String[] places = new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

        // Each path is checked in its own try, so an exception on one path is logged and the next
        // path is still tried.
        for (final String place : places)
        {
            try
            {
                if (new File(place).exists())
                {
                    return true;
                }
            }
            catch (final Exception e)
            {
                LOG.logWithThrowable('e', "exception while trying to check existence of file %s", e, place);
            }
        }

        // If the which command can't find su, assume the device isn't rooted
        return commandSucceeds("/system/xbin/which su") || commandSucceeds("/system/bin/which su")
                || commandSucceeds("which su");
    }

    public static boolean commandSucceeds(final String command)
    {
        BufferedReader reader = null;
        Process process = null;

        try
        {
            // Success means the command wrote at least one line to standard output; only that
            // first line is read.
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            return reader.readLine() != null;
        }
        catch (final Throwable ignore)
        {

        }
        finally
        {
            if (process != null)
            {
                process.destroy();
            }

            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (final IOException ee)
                {
                    LOG.logWithThrowable('e', "Failed closing stream", ee);
                }
            }
        }

        // Reached only when exec or reading throws; a command that ran but printed nothing has
        // already returned false from the readLine check.
        return false;
    }

    private static boolean isEmulator()
    {
        boolean result;

        try
        {
            final String model = Build.MODEL;

            // Any single match counts as an emulator, and the brand and device must both start
            // with "generic" for that check to match.
            result = model.contains("google_sdk") || model.contains("Emulator")
                    || model.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
        }
        catch (final Exception e)
        {
            LOG.logWithThrowable('e', "Failed checking if device is emulator", e);

            // On an exception the device is treated as real, so the root checks still run.
            result = false;
        }

        return result;
    }
}
