/*
 * Callback contract of four no-argument void notifications that an implementer must supply.
 */
package app.offline;

public interface OfflineCallback {
    void onStarted();

    void onStopped();

    void onReset();

    void onError();
}
