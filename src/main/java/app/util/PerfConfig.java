/*
 * Holds Android internal class and field names chosen by SDK level, feature flags set by probing
 * whether classes load, and reflection helpers that invoke methods or read fields by name. The
 * static block fixes the names and flags once, when the class loads. The helpers cache Method,
 * Field and Class objects in static maps keyed by strings built from class and member names, so
 * later calls skip the lookup. getField and getFieldByType share one field cache. The instance
 * methods go through INSTANCE, and most helpers return null or false instead of throwing when a
 * lookup fails.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;
import app.log.LoggerProvider;

public class PerfConfig {

    public static final Logger log = LoggerProvider.createLogger(PerfConfig.class);

    public static final boolean hasSdkResources;
    public static final boolean hasFeatureClass;
    public static String windowManagerClassName = "android.view.WindowManagerGlobal";
    public static String getInstanceMethodName = "getInstance";
    public static String decorViewClassName;
    public static String parentFieldName;
    public static String popupDecorClassName;
    public static PerfConfig INSTANCE;


    static {
        // These defaults apply below SDK 23, and the checks that follow overwrite them in order.
        // For example, SDK 24 takes the DecorView name, the mWindow parent field and the handlers
        // field name from the last branch.
        decorViewClassName = "com.android.internal.policy.impl.PhoneWindow$DecorView";
        parentFieldName = "this$0";
        popupDecorClassName = "android.widget.PopupWindow$PopupDecorView";
        streamHandlersFieldName = "streamHandlers";
        INSTANCE = new PerfConfig();
        if (Build.VERSION.SDK_INT < 23) {
            popupDecorClassName = "android.widget.PopupWindow$PopupViewContainer";
        }
        if (Build.VERSION.SDK_INT >= 23) {
            decorViewClassName = "com.android.internal.policy.PhoneWindow$DecorView";
        }
        if (Build.VERSION.SDK_INT > 23) {
            decorViewClassName = "com.android.internal.policy.DecorView";
            parentFieldName = "mWindow";
            streamHandlersFieldName = "handlers";
        }
        boolean sdkResources = false;
        try {
            // The flag is true only if this class can be loaded from the app's class path.
            Class.forName("com.clarisite.mobile.R");
            sdkResources = true;
        } catch (ClassNotFoundException exception) {}
        hasSdkResources = sdkResources;

        boolean featureClass = true;
        try {
            // Like the check above: the flag records only whether the probed class loads.
            Class.forName("com.google.firebase.perf.FirebasePerformance");
        }catch (ClassNotFoundException exception) {
            featureClass = false;
        }
        hasFeatureClass = featureClass;

        boolean androidx = true;
        try {
            Class.forName("androidx.core.view.ViewCompat");
        } catch (ClassNotFoundException exception) {
            androidx = false;
        }
        androidxEnabled = androidx;
    }

    /**
     * These initializers run after the static block, which sits above them, so nothing in that
     * block may use the caches.
     */
    public static Map<String, Field> fieldCache = new HashMap<>();
    public static Map<String, Method> methodCache = new HashMap<>();
    public static Map<String, Class> classCache = new HashMap<>();
    public static String streamHandlersFieldName;

    /**
     * Whether the app is built with AndroidX; views are then tagged through the view's keyed tag.
     */
    public static final boolean androidxEnabled;
    /**
     * Whether the User-Agent tells tablets from phones (resource clarisite_isTablet).
     */
    public static boolean isTabletCheckEnabled = true;
    /**
     * Classes the app registers for the agent's optional hooks, keyed by marker class name and
     * slot (for example a ScrollOffsets implementation); see getClassImpl.
     */
    public static Map<String, Class<?>> classImpls = new HashMap<>();

    /**
     * The class registered for the marker under the slots, or null when the app registered none.
     */
    public static Object getClassImpl(Class<?> marker, int... slots) {
        // The key is the marker's binary name followed by "#slot" for each slot. For example, a
        // marker named Foo with slots 2 and 5 looks up "Foo#2#5", and no slots looks up just
        // "Foo".
        StringBuilder key = new StringBuilder(marker.getName());
        for (int slot : slots) {
            key.append('#').append(slot);
        }
        return classImpls.get(key.toString());
    }

    public Object invokeMethod(Object obj, String className, String methodName, Object... args) throws NoSuchMethodException {
        if (obj != null) {
            Method method = null;
            Class<?> forName = null;
            // The cache key uses the runtime class of each argument, so every element of args must
            // be non-null. For example, method show with ("a", 1) on class C is keyed
            // "C_show-java.lang.String_java.lang.Integer".
            String lookupName = className + "_" + methodName + "-" + TextUtils.join("_", getParamTypes(args));
            try {
                method = methodCache.get(lookupName);
                if (method == null) {
                    forName = Class.forName(className);
                    // Candidates match by name substring and argument count only. There is no
                    // break, so the last matching declared method wins. A search for "get" also
                    // matches a method named getFoo.
                    for (Method m : forName.getDeclaredMethods()) {
                        if (!m.getName().contains(methodName)) {
                            continue;
                        }
                        if (args.length != m.getParameterTypes().length) {
                            continue;
                        }
                        method = m;
                    }
                    // This exception and any failure from invoke are caught below, so callers get
                    // null rather than a thrown exception.
                    if (method == null) {
                        throw new NoSuchMethodException("method : " + methodName + " from class : " + className + " - Not Found!");
                    }
                    method.setAccessible(true);
                    methodCache.put(lookupName, method);
                }
                return method.invoke(obj, args);
            } catch (Exception e) {
               return null;
            }
        }
        return null;
    }

    /**
     * Used only to build the cache key. Primitive arguments arrive boxed, so they are named by
     * their wrapper class.
     */
    private String[] getParamTypes(Object[] args) {
        String[] paramsTypes = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            paramsTypes[i] = args[i].getClass().getName();
        }
        return paramsTypes;
    }

    public static Object invokeStatic(Class<?> clazz, Object... args) {
        try {
            Method method = null;
            // The method name is not checked at all: the last declared method whose parameter
            // count equals args.length is invoked with a null receiver. Nothing is cached, and any
            // Throwable gives null.
            for (Method m : clazz.getDeclaredMethods()) {
                if (args.length != m.getParameterTypes().length) {
                    continue;
                }
                method = m;
            }
            if (method == null) {
                throw new NoSuchMethodException("method from class : " + clazz.getName() + " - Not Found!");
            }
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch(Throwable throwable){
            return null;
        }
    }

    public Object getFieldByType(Object obj, String className, String typeName) {
        if (obj != null && className != null && typeName != null) {
            Field field = null;
            String lookupName = className + "_" + typeName;
            try {
                field = fieldCache.get(lookupName);
                if (field == null) {
                    Class<?> forName = Class.forName(className);
                    // Takes the first declared field whose type name matches exactly, for example
                    // "android.view.View". Fields inherited from superclasses are not searched.
                    for (Field f : forName.getDeclaredFields()) {
                        if (!f.getType().getName().equals(typeName)) {
                            continue;
                        }
                        f.setAccessible(true);
                        field = f;
                        fieldCache.put(lookupName, field);
                        break;
                    }
                }
                // When no field matches, nothing is cached and null is returned, so the next call
                // scans the class again.
                if (field != null) return field.get(obj);
            } catch (Throwable e) {
                log.logWithThrowable('e', "failed to find " + typeName + " in " + className, e);
            }
        }
        return null;
    }

    public boolean isInstanceOf(String className, Object obj) {
        if (!TextUtils.isEmpty(className) && obj != null) {
            try {
                // Loaded classes are cached by name. Whether the name is empty, the object is null
                // or the class won't load, the answer is false.
                Class<?> clazz = classCache.get(className);
                if (clazz == null) {
                    clazz = Class.forName(className);
                    classCache.put(className, clazz);
                }
                return clazz.isInstance(obj);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public Object getField(Object obj, String className, String name) {
        if (obj != null) {
            Field field = null;
            String lookupName = className + "_" + name;
            try {
                field = fieldCache.get(lookupName);
                if (field == null) {
                    Class<?> forName = Class.forName(className);
                    // getDeclaredField finds only fields declared on this exact class, not
                    // inherited ones. A missing field makes the catch return null.
                    field = forName.getDeclaredField(name);
                    field.setAccessible(true);
                    fieldCache.put(lookupName, field);
                }
                return field.get(obj);
            } catch (Exception e) {
                return null;
            }
        }
        return  null;
    }
}
