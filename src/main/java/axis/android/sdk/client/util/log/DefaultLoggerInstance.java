/*
 * Implements the Logger levels by routing each public overload into one private helper per level,
 * which funnels through internalLog to the matching LogWrapper method. Verbose and debug messages
 * require setDebugLogging to have been called first, and they are dropped while debug logging is
 * off. Info, warning, error and wtf are always forwarded to the wrapper. Each message gets a
 * default or shortened tag and, while debug logging is on, a clickable link to the calling source
 * line.
 */
package axis.android.sdk.client.util.log;

import android.os.Build;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.log.libwrapper.LogWrapper;
import axis.android.sdk.client.util.objects.Tuple3;
import axis.android.sdk.client.util.objects.functional.Action2;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.functions.Action3;

/**
 * Implementation of Logger interface.
 */
public class DefaultLoggerInstance implements Logger {
    /**
     * Frames between the Throwable created in LogUtils and the caller of a public method:
     * getAndroidStudioSourceLink at 0, validateMessage, internalLog, the level helper, the public
     * overload, then the caller at 5. Adding or removing a call layer on this path makes the link
     * point at the wrong line.
     */
    private static final int AXIS_LOGGER_CALL_STACK_INDEX = 5;
    private static final String DEFAULT_TAG_AXIS = "axis.android.sdk";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Boxed so that null can mean setDebugLogging has not run yet; the verbose and debug checks
     * rely on this third state.
     */
    private Boolean debugLoggingEnabled;

    private final LogWrapper logWrapper;

    public DefaultLoggerInstance(LogWrapper logWrapper) {
        debugLoggingEnabled = null;
        this.logWrapper = logWrapper;
    }

    @Override
    public void setDebugLogging(boolean debugLoggingEnabled) {
        this.debugLoggingEnabled = debugLoggingEnabled;
        // Passes the same flag on to the wrapper, so both layers agree on whether debug output is
        // on.
        this.logWrapper.setDebugLogging(this.debugLoggingEnabled);
    }

    @Override
    public void v(String tag, String msg, Throwable e) {
        internalV(tag, msg, e);
    }

    @Override
    public void v(String tag, String msg) {
        internalV(tag, msg, null);
    }

    @Override
    public void v(String msg) {
        internalV(null, msg, null);
    }

    @Override
    public void d(String tag, String msg, Throwable e) {
        internalD(tag, msg, e);
    }

    @Override
    public void d(String tag, String msg) {
        internalD(tag, msg, null);
    }

    @Override
    public void d(String msg) {
        internalD(null, msg, null);
    }

    @Override
    public void i(String tag, String msg, Throwable e) {
        internalI(tag, msg, e);
    }

    @Override
    public void i(String tag, String msg) {
        internalI(tag, msg, null);
    }

    @Override
    public void i(String msg) {
        internalI(null, msg, null);
    }

    @Override
    public void w(String tag, String msg, Throwable e) {
        internalW(tag, msg, e);
    }

    @Override
    public void w(String tag, Throwable e) {
        // The single string is used as the message and the tag is null, so the default tag is
        // logged; the two-argument e and wtf overloads with a Throwable do the same.
        internalW(null, tag, e);
    }

    @Override
    public void w(String tag, String msg) {
        internalW(tag, msg, null);
    }

    @Override
    public void w(String msg) {
        internalW(null, msg, null);
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        internalE(tag, msg, e);
    }

    @Override
    public void e(String tag, Throwable e) {
        internalE(null, tag, e);
    }

    @Override
    public void e(String tag, String msg) {
        internalE(tag, msg, null);
    }

    @Override
    public void e(String msg) {
        internalE(null, msg, null);
    }

    @Override
    public void wtf(String tag, String msg, Throwable e) {
        internalWtf(tag, msg, e);
    }

    @Override
    public void wtf(String tag, Throwable e) {
        internalWtf(null, tag, e);
    }

    @Override
    public void wtf(String tag, String msg) {
        internalWtf(tag, msg, null);
    }

    @Override
    public void wtf(String msg) {
        internalWtf(null, msg, null);
    }

    public static String getTagFromClassName(Class clazz) {
        return clazz.getSimpleName();
    }

    /**
     * Null or empty tags become the default tag. Below API 24 a longer tag is cut to 23
     * characters, so a 30-character tag keeps only its first 23.
     */
    private String validateTag(@Nullable String tag) {
        if (tag == null || tag.isEmpty()) {
            return DEFAULT_TAG_AXIS;
        }

        // tag can not be more than 23 characters for log api below API 24.
        return tag.length() > MAX_LOG_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?
                tag.substring(0, MAX_LOG_TAG_LENGTH) :
                tag;
    }

    private String validateMessage(@Nullable String msg, boolean showSourceLink) {
        return showSourceLink ?
                msg + LogUtils.getAndroidStudioSourceLink(AXIS_LOGGER_CALL_STACK_INDEX) :
                msg;
    }

    private void internalV(String tag, String msg, Throwable e) {
        // This null check must come before the flag test below, because unboxing a null Boolean
        // there would throw NullPointerException instead of giving this message.
        Preconditions.checkArgument(debugLoggingEnabled != null,
                "please call setDebugLogging() before logging any verbose message - v()");

        if (!debugLoggingEnabled) {
            return;
        }
        internalLog(Tuple3.create(tag, msg, e),
                logWrapper::v,
                logWrapper::v);
    }

    private void internalD(String tag, String msg, Throwable e) {
        Preconditions.checkArgument(debugLoggingEnabled != null,
                "please call setDebugLogging() before logging any debug message - d()");

        if (!debugLoggingEnabled) {
            return;
        }
        internalLog(Tuple3.create(tag, msg, e),
                logWrapper::d,
                logWrapper::d);
    }

    /**
     * Info, warning, error and wtf skip the debug flag check, so they log even before
     * setDebugLogging; only the source link depends on the flag.
     */
    private void internalI(String tag, String msg, Throwable e) {
        internalLog(Tuple3.create(tag, msg, e),
                logWrapper::i,
                logWrapper::i);
    }

    private void internalW(String tag, String msg, Throwable e) {
        internalLog(Tuple3.create(tag, msg, e),
                logWrapper::w,
                logWrapper::w);
    }

    private void internalE(String tag, String msg, Throwable e) {
        internalLog(Tuple3.create(tag, msg, e),
                logWrapper::e,
                logWrapper::e);
    }

    private void internalWtf(String tag, String msg, Throwable e) {
        internalLog(Tuple3.create(tag, msg, e),
                logWrapper::wtf,
                logWrapper::wtf);
    }


    /**
     * Each level passes both of its wrapper overloads as method references, so the tag and message
     * handling lives only here.
     */
    private void internalLog(Tuple3<String, String, Throwable> logParams,
                             Action3<String, String, Throwable> logFunction,
                             Action2<String, String> noThrowLogFunction) {

        String tag = validateTag(logParams.getItem1());
        // The test is null-safe because info and higher levels can reach this line while the flag
        // is still unset.
        String msg = validateMessage(logParams.getItem2(), debugLoggingEnabled != null && debugLoggingEnabled);

        // A non-null throwable selects the three-argument wrapper overload; otherwise the
        // two-argument one is used, so the wrapper never receives a null throwable.
        if (logParams.getItem3() != null) {
            logFunction.call(tag, msg, logParams.getItem3());
        } else {
            noThrowLogFunction.call(tag, msg);
        }
    }
}
