/*
 * Holds a single static DefaultLoggerInstance, stored by initialise along with its debug flag and
 * handed out by instance().
 */
package axis.android.sdk.client.util.log;

/**
 * Accessor to instance of logger.
 */
public final class AxisLogger {
    private static DefaultLoggerInstance defaultLoggerInstance;

    private AxisLogger() {
    }

    public static Logger instance() {
        // Calling instance() before initialise fails fast instead of returning null.
        if (defaultLoggerInstance == null) {
            throw new IllegalStateException("No default log instance specified");
        }
        return defaultLoggerInstance;
    }

    public static void initialise(DefaultLoggerInstance loggerInstance, boolean loggingEnabled) {
        defaultLoggerInstance = loggerInstance;
        defaultLoggerInstance.setDebugLogging(loggingEnabled);
    }
}
