/*
 * Base for a fragment that shows one carousel item, which it reads along with a
 * ListItemConfigHelper from its arguments. It inflates the subclass's layout, lets setupLayout
 * find views, then calls onPopulate once the view exists. initialise runs in onCreate and again in
 * onViewCreated whenever itemSummary is null, and it throws if the argument has no item summary.
 */
package axis.androidtv.sdk.app.template.pageentry.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.FragmentUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.service.model.ItemSummary;

public abstract class BaseCarouselItemFragment extends BaseFragment {

    private static final String TAG = "BaseCarouselItemFragment";
    /**
     * These key strings must match the ones used when the fragment's arguments are built, spelling
     * included.
     */
    public static final String ARG_ITEM_SUMMERY = "item_summery";
    public static final String ARG_LIST_ITEM_CONFIG_HELPER = "list_item_config_helper";
    protected ImageLoader imageLoader;
    protected ItemSummary itemSummary;
    protected ListItemConfigHelper listItemConfigHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialise();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        setupLayout(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (itemSummary == null) {
            initialise();
        }
        onPopulate();
    }

    /**
     * Called from onCreateView before the view is returned, so view lookups are done before
     * onPopulate runs.
     */
    abstract protected void setupLayout(View view);

    abstract protected void onPopulate();

    abstract protected void setupCustomProperties();

    @Override
    protected void initialise() {
        super.initialise();
        // Not retained across configuration changes, so a recreated fragment gets its data back
        // only through its arguments.
        setRetainInstance(false);
        imageLoader = new ImageLoader(this);
        itemSummary = FragmentUtils.getParcelableArg(this, ARG_ITEM_SUMMERY);
        listItemConfigHelper = FragmentUtils.getParcelableArg(this, ARG_LIST_ITEM_CONFIG_HELPER);
        if (itemSummary == null) {
            // Only the item summary is required; listItemConfigHelper may be left null.
            throw new IllegalStateException("onCreate: ItemSummery cannot be null");
        }
    }

    @Override
    public void onDestroy() {
        // With itemSummary nulled, a later onViewCreated finds it missing and reads the arguments
        // again.
        itemSummary = null;
        imageLoader = null;
        super.onDestroy();
    }
}
