/*
 * Process-wide event channel. pageChange pushes an action into one shared PublishSubject, and
 * subscribers taken from getPageChangeAction receive it. Creation is lazy and synchronized.
 */
package axis.androidtv.sdk.app.home;

import rx.subjects.PublishSubject;

public class PageChangeUtils {
    private static PageChangeUtils instance;
    private final PublishSubject<PageChangeAction> pageChangeAction = PublishSubject.create();

    public synchronized static PageChangeUtils getInstance() {
        if (instance == null) {
            instance = new PageChangeUtils();
        }
        return instance;
    }

    public void pageChange(PageChangeAction action) {
        // A PublishSubject does not replay, so an action sent before a subscriber attaches never
        // reaches it.
        pageChangeAction.onNext(action);
    }

    public PublishSubject<PageChangeAction> getPageChangeAction() {
        return pageChangeAction;
    }
}
