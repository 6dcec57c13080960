/*
 * Fragment base that calls initialise directly in onCreate, before any view exists, so overrides
 * must not touch views. It keeps an RxJava 1 composite and an RxJava 2 composite, and clears both
 * in onDestroy rather than in onDestroyView.
 */
package axis.android.sdk.client.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.app.AxisApplication;

import io.reactivex.disposables.CompositeDisposable;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the SDK's fragments: holds the application and the fragment's Rx subscriptions (RxJava 1
 * and 2), which end with the fragment. initialise() runs in onCreate.
 */
public class BaseFragment extends Fragment {

    protected AxisApplication axisApp;
    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached, and the cast requires the
        // application to be an AxisApplication.
        axisApp = (AxisApplication) requireActivity().getApplication();
        initialise();
    }

    /**
     * Sets up what the fragment needs; subclasses that override it call super first.
     */
    protected void initialise() {
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        disposables.clear();
        super.onDestroy();
    }
}
