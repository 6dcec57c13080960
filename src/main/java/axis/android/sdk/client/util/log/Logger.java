package axis.android.sdk.client.util.log;

/**
 * Logging api that matches that of Android log function. At the same time, has source link is added to
 * the end of each message. Based the index of call stack to the Logger.instance() method in AxisLogger.
 */
public interface Logger {
    /**
     * Must be called before v() or d() on DefaultLoggerInstance, which reject an unset flag.
     */
    void setDebugLogging(boolean debugLoggingEnabled);

    void v(String tag, String msg, Throwable e);

    void v(String tag, String msg);

    void v(String msg);

    void d(String tag, String msg, Throwable e);

    void d(String tag, String msg);

    void d(String msg);

    void i(String tag, String msg, Throwable e);

    void i(String tag, String msg);

    void i(String msg);

    void w(String tag, String msg, Throwable e);

    /**
     * In the (String, Throwable) overloads of w, e and wtf, the string is treated as the message
     * and the default tag is used.
     */
    void w(String tag, Throwable e);

    void w(String tag, String msg);

    void w(String msg);

    void e(String tag, String msg, Throwable e);

    void e(String tag, Throwable e);

    void e(String tag, String msg);

    void e(String msg);

    void wtf(String tag, String msg, Throwable e);

    void wtf(String tag, Throwable e);

    void wtf(String tag, String msg);

    void wtf(String msg);
}
