/*
 * Base for the app's page fragments, adding injected account and NMAF actions, progress-bar
 * handling, screen analytics and a trailing bottom entry on top of PageBaseFragment. onCreate
 * reads the featured flag from the arguments and injects dependencies through the application's
 * main component. A dynamic page loads at once in onViewCreated when featured, or else when the
 * transition animation ends; onPopulate then appends the bottom entry when asked and records a
 * screen view. Subclasses supply the progress bar, shown in onPrePopulate and hidden in
 * onPostPopulate.
 */
package axis.androidtv.sdk.app.template.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.page.PageBaseFragment;
import axis.android.sdk.client.page.PageParams;
import axis.android.sdk.service.model.NavEntry;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import javax.inject.Inject;

public abstract class PageFragment extends PageBaseFragment {

    private static final String TAG = "PageFragment";

    public static final String ACTION_BACK_TO_TOP = "back_to_top";
    /**
     * Template of the synthetic last entry appended by onPopulate.
     */
    public static final String PAGE_BOTTOM = "Detail Page Bottom";

    private static final int MENU_POSITION_SEARCH_MAIN_TABLET = 0;
    private static final int MENU_POSITION_SEARCH_PAGE = 0;

    @Inject
    protected AccountActions accountActions;

    @Inject
    protected NmafActions nmafActions;

    protected Activity activity;
    protected boolean isFeatured = false;
    /**
     * Set in onDestroyView and cleared by the next onCreateAnimation, so an enter after a
     * destroyed view is told apart from a first entry.
     */
    protected boolean isViewDestroyed = false;
    /**
     * When true, onPopulate appends a PAGE_BOTTOM entry.
     */
    protected boolean isAddBottomFragment = false;
    /**
     * When true, onPopulate skips the screen analytics call.
     */
    protected boolean reloadWithEntitleChange = false;
    protected NavEntry navEntry;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Arguments must be present here, as PageFactory supplies them.
        isFeatured = getArguments().getBoolean("is_featured", false);
        ((MainApplication)getContext().getApplicationContext()).getMainComponent().inject(this);

        // Featured pages contribute no options menu.
        if (!isFeatured) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A featured dynamic page with no saved state and no page loads now; a restored state with
        // a page repopulates; all other cases wait for the animation listener below.
        if (isFeatured && savedInstanceState == null && getPage() == null && isDynamicPage()) {
            loadPage();
        } else if(savedInstanceState != null && getPage() != null){
            onPopulate(getPage());
        }
    }

    public NmafActions getNmafActions() {
        return nmafActions;
    }

    public String getPagePath() {
        return getPage().getPath();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The flag is cleared right away, so only the first transition after a view destroy counts
        // as re-entry.
        boolean isEntering = enter && isViewDestroyed;
        isViewDestroyed = false;

        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        // Falls back to the nextAnim resource when the superclass provides no animation.
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }

        if(animation != null) {
            // Load the page once the transition animation has finished
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //do nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Loads only when no page is held yet, so a loaded page is not fetched again.
                    if(getPage() == null && isDynamicPage()) {
                        loadPage();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    //do nothing
                }
            });
        }
        // A re-entry plays the no_animation resource in place of the transition.
        return isEntering? AnimationUtils.loadAnimation(activity, R.anim.no_animation) : animation;
    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);
        if (isAddBottomFragment) {
            PageEntry pageEntryHeader = new PageEntry();
            pageEntryHeader.setTemplate(PAGE_BOTTOM);
            // Appends only to a non-empty list whose last entry is not already the bottom one, so
            // repeated populates add it once. Example: entries [A, B] become [A, B, bottom]; a
            // second call leaves them unchanged.
            if (!page.getEntries().isEmpty() && page.getEntries().size() > 0 && !page.getEntries().get(page.getEntries().size() - 1).getTemplate().equals(PAGE_BOTTOM))
                page.getEntries().add(pageEntryHeader);
        }

        if(!reloadWithEntitleChange) {
            AnalyticsUtils.loadScreen(getContext(), page, accountActions);
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        isViewDestroyed = true;
    }

    /**
     * Shows the progress bar
     */
    @Override
    protected void onPrePopulate() {
        super.onPrePopulate();
        if (getPageProgressBar() != null) {
            getPageProgressBar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the progress bar
     */
    @Override
    protected void onPostPopulate(boolean result) {
        super.onPostPopulate(result);
        if (getPageProgressBar() != null) {
            getPageProgressBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference taken in onCreate.
        activity = null;
    }

    public NavEntry getNavEntry() {
        return navEntry;
    }

    @Override
    protected PageParams getPageParams() {
        PageParams pageParams = super.getPageParams();
        // Adds the VOD library ids from EntitlementUtils to the base parameters used for page
        // requests.
        pageParams.libraryIds = EntitlementUtils.getInstance().getVodLibraryIds();
        return pageParams;
    }

    /**
     *
     * @return a view indicating loading progress
     */
    public abstract ProgressBar getPageProgressBar();

    /**
     * No-op hook; CategoryFragment overrides it to reset its binding.
     */
    protected void setupNotBind() {
    }
}
