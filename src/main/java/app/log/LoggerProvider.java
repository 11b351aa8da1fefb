package app.log;

import app.logging.AbstractLogger;
import app.logging.RemoteLogger;

import java.util.Locale;

/**
 * Creates loggers, preferring an external logger factory when it can be loaded
 */
public final class LoggerProvider {


    public static boolean inTestRun = false;

    public static LoggerFactory factory;
    public static boolean externalAvailable;
    public static RemoteLogger fallbackLogger;

    static {
        // Any failure below leaves the external factory unused; the test-run flag is set before
        // the class lookups so it survives them.
        try {
            // detect whether the code runs inside a JUnit test
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            boolean testEnv = false;
            for (StackTraceElement el : stackTrace) {
                // Matches any JUnit frame on the stack of the thread that first loads this class.
                if (el.getClassName().contains("org.junit.")) {
                    testEnv = true;
                    break;
                }
            }
            inTestRun = testEnv;
            Class<?> loggerFactory = Class.forName("com.clarisite.mobile.logger.ExternalLoggerFactory");
            // the external factory needs log4j and its configurator on the classpath
            Class.forName("org.apache.log4j.Logger");
            Class.forName("de.mindpipe.android.logging.log4j.LogConfigurator");
            // Created only after all dependencies resolved, so a missing log4j class means no
            // factory.
            factory = (LoggerFactory) loggerFactory.newInstance();
            externalAvailable = true;
        } catch (Exception ee) {
            externalAvailable = false;
        }
        // Built after the try so it exists whether or not the external factory loaded.
        fallbackLogger = new RemoteLogger(Locale.US, false);
    }


    /**
     * Throws on a null class, since its simple name is read first.
     */
    public static Logger createLogger(Class<?> objClazz) {
        final String tag = "acme." + objClazz.getSimpleName();
        // Tests get an AbstractLogger regardless of the external factory.
        if (inTestRun) {
            return new AbstractLogger() {
                @Override
                public String getTag() {
                    return tag;
                }
            };
        }
        if (externalAvailable) {
            try {
                return factory.createLogger(objClazz);
            } catch (Throwable e) {
                // stop trying the external factory and use the fallback logger from now on
                externalAvailable = false;
            }
        }

        // Every fallback logger shares the single static fallbackLogger as its delegate.
        return new BaseLogger(fallbackLogger) {
            @Override
            public String getTag() {
                return tag;
            }
        };
    }
}
