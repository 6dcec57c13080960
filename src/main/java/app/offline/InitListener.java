/*
 * Callbacks FmaController posts to report initialization outcome and session start and end.
 */
package app.offline;

public interface InitListener {
    void onSessionStart();
    void onSessionEnd();

    void onInitCompleted();

    void onInitFailed();
}
