/*
 * Callers push an Action through notifyModelUpdates, which emits it synchronously, on the calling
 * thread, to the current subscribers of getUpdateAction.
 */
package axis.android.sdk.client.account.setting;

import rx.subjects.PublishSubject;

/**
 * Tells subscribers when one of the platform's profile settings changes.
 */
public class PccwModel {

    /**
     * PublishSubject replays nothing, so subscribers only receive actions emitted after they
     * subscribe.
     */
    private final PublishSubject<Action> updateAction = PublishSubject.create();

    public enum Action {
        SHOW_SCORES_UPDATED
    }

    public void notifyModelUpdates(Action action) {
        updateAction.onNext(action);
    }

    public PublishSubject<Action> getUpdateAction() {
        return updateAction;
    }
}
