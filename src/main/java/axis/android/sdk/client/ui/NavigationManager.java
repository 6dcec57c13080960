package axis.android.sdk.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import axis.android.sdk.client.page.PageModel;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.util.log.AxisLogger;

import javax.inject.Singleton;

/**
 * Fragment navigation utility class
 */
@Singleton
public class NavigationManager {
    private static final String TAG = NavigationManager.class.getSimpleName();

    private FragmentManager fragmentManager;

    private NavigationListener navigationListener;

    public NavigationManager() {
    }

    /**
     * Must be called before any other method; the methods other than push dereference
     * fragmentManager without a null check.
     */
    public void init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        // The lambda reads navigationListener at fire time, so a listener set or cleared after
        // init still takes effect.
        this.fragmentManager.addOnBackStackChangedListener(
                () -> {
                    if (navigationListener != null) {
                        navigationListener.onBackStackChanged();
                    }
                }
        );
    }

    /**
     * Returns an uncommitted transaction named after the fragment's toString; the caller adds the
     * fragment and commits. Returns null after clear() or before init().
     */
    @SuppressLint("CommitTransaction")
    public FragmentTransaction push(Fragment fragment) {
        return fragmentManager != null
                ? fragmentManager.beginTransaction().addToBackStack(fragment.toString()) : null;
    }

    /**
     * Same as push(fragment) but with a transition constant applied before adding to the back
     * stack.
     */
    @SuppressLint("CommitTransaction")
    public FragmentTransaction push(Fragment fragment, int transit) {
        return fragmentManager != null
                ? fragmentManager.beginTransaction().setTransition(transit).addToBackStack(fragment.toString()) : null;
    }

    /**
     * @param fragment added to the back stack after it has been cleared
     * @return FragmentTransaction
     */
    public FragmentTransaction pushAsRoot(Fragment fragment) {
        // The pop is asynchronous, so it is queued ahead of the caller's commit of the returned
        // transaction and runs first.
        clearBackStack();
        return push(fragment);
    }

    /**
     * pop the whole back stack
     * an IllegalStateException thrown when this is called after activity state is lost is caught and logged
     */
    public void clearBackStack() {
        // Popping inclusively from the bottom entry's id removes every entry in one asynchronous
        // call.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int entryId = fragmentManager.getBackStackEntryAt(0).getId();
            try {
                fragmentManager.popBackStack(entryId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                AxisLogger.instance().e(TAG, "clearBackStack is not finished properly", e);
            }
        } else {
            AxisLogger.instance().w(TAG, "clearBackStack is called but fragment back stack is empty");
        }
    }

    @Deprecated
    public boolean navigateBack(Activity currentActivity) {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            currentActivity.onBackPressed();
            return true;
        } else {
            return fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Returns false without popping when the page model has no current route, leaving both stacks
     * unchanged.
     */
    public boolean navigateBack(Activity currentActivity, @NonNull PageModel pageModel) {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            currentActivity.onBackPressed();
            return true;
        } else if (pageModel.getPageRoute() != null) {
            // The route stack is popped before the fragment so both stacks stay one step in line.
            pageModel.popPageRouteStack();
            return fragmentManager.popBackStackImmediate();
        }
        return false;
    }

    /**
     * Pop the page routes down to the root and pop the fragment back stack accordingly
     *
     * @param pageModel page model whose route stack is popped
     */
    public void popToRoot(@NonNull PageModel pageModel) {
        int entryCount = fragmentManager.getBackStackEntryCount();
        if (entryCount != 0) {
            // Pops one route per back stack entry but stops at a root route, so the route stack
            // ends at the root when one exists within reach.
            for (int i = 0; i < entryCount; i++) {
                PageRoute pageRoot = pageModel.getPageRoute();
                if (pageRoot != null && !pageRoot.isRoot()) {
                    pageModel.popPageRouteStack();
                }
            }
            int entryId;
            PageRoute pageRoot = pageModel.getPageRoute();
            // A root route keeps entry 0; with a single entry and a root route nothing is
            // popped.
            if (pageRoot != null && pageRoot.isRoot()) {
                if (entryCount < 2) {
                    return;
                }
                // if it is the root then pop from the second entry so the root entry stays
                entryId = fragmentManager.getBackStackEntryAt(1).getId();
            } else {
                entryId = fragmentManager.getBackStackEntryAt(0).getId();
            }
            // Asynchronous pop, unlike navigateBack, so the fragment stack changes after this
            // returns.
            fragmentManager.popBackStack(entryId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            AxisLogger.instance().w(TAG, "Pop back stack is called but Fragment back stack count is 0");
        }
    }

    public void onUpNavigation(AppCompatActivity activity, PageModel pageModel) {
        // pop all the fragments down to the root
        popToRoot(pageModel);

        // Menu items depend on the page shown after the pop, so the menu is rebuilt.
        activity.supportInvalidateOptionsMenu();
    }

    public NavigationListener getNavigationListener() {
        return navigationListener;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Drops references to the listener and fragment manager; init must be called again before
     * reuse.
     */
    public void clear() {
        navigationListener = null;
        fragmentManager = null;
    }

    public interface NavigationListener {
        void onBackStackChanged();
    }
}
