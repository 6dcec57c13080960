/*
 * Defines what a pluggable logging backend must offer: a switch for debug output, plus two forms
 * for each level from verbose to wtf, one that takes a throwable and one that does not.
 */
package axis.android.sdk.client.util.log.libwrapper;

/**
 * The logging library the SDK's logger hands its messages to (the app plugs one in).
 */
public interface LogWrapper {

    /**
     * Only the switch is passed on here; each implementation decides what it silences.
     */
    void setDebugLogging(boolean debugLogging);

    /**
     * Each level comes as this pair, and the throwable form lets a stack trace travel with the
     * message.
     */
    void v(String tag, String message, Throwable throwable);

    void v(String tag, String message);

    void d(String tag, String message, Throwable throwable);

    void d(String tag, String message);

    void i(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    void w(String tag, String message, Throwable throwable);

    void w(String tag, String message);

    void e(String tag, String message, Throwable throwable);

    void e(String tag, String message);

    void wtf(String tag, String message, Throwable throwable);

    void wtf(String tag, String message);
}
