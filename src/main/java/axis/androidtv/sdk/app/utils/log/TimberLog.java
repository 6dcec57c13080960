/*
 * Implements LogWrapper on top of Timber: each level forwards the message, and the throwable when
 * given, to the matching Timber call. The tag argument is dropped everywhere, so Timber picks tags
 * itself. Nothing is written until a tree is planted, which setDebugLogging does only when passed
 * true.
 */
package axis.androidtv.sdk.app.utils.log;

import axis.android.sdk.client.util.log.libwrapper.LogWrapper;

import timber.log.Timber;

public class TimberLog implements LogWrapper {

    @Override
    public void setDebugLogging(boolean debugLogging) {
        // Each true call plants another DebugTree, so calling it twice prints every line twice.
        // False plants nothing and removes no tree already planted.
        if (debugLogging) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        // Timber takes the throwable before the message; the tag parameter is unused here as in
        // every method.
        Timber.v(throwable, message);
    }

    @Override
    public void v(String tag, String message) {
        Timber.v(message);
    }

    @Override
    public void d(String tag, String message, Throwable throwable) {
        Timber.d(throwable, message);
    }

    @Override
    public void d(String tag, String message) {
        Timber.d(message);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        Timber.i(throwable, message);
    }

    @Override
    public void i(String tag, String message) {
        Timber.i(message);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        Timber.w(throwable, message);
    }

    @Override
    public void w(String tag, String message) {
        Timber.w(message);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        Timber.e(throwable, message);
    }

    @Override
    public void e(String tag, String message) {
        Timber.e(message);
    }

    @Override
    public void wtf(String tag, String message, Throwable throwable) {
        Timber.wtf(throwable, message);
    }

    @Override
    public void wtf(String tag, String message) {
        Timber.wtf(message);
    }
}
