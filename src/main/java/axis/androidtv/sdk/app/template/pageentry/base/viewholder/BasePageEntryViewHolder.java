/*
 * Base RecyclerView holder for one page entry row. bindPageEntry takes the hosting fragment and
 * pulls from it the NMAF actions and the fragment's subscription and disposable containers, which
 * subclasses then use. addView inflates a row layout into the holder's root view group, and
 * getImageLoader builds a rounded-corner image loader for the same fragment. bindPageEntry must
 * run before getImageLoader, which dereferences pageFragment. Subclasses supply unbind.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewholder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.util.image.AxisImageViewCommonTransformers;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.template.page.PageFragment;

import io.reactivex.disposables.CompositeDisposable;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePageEntryViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "BasePageEntryViewHolder";
    protected NmafActions nmafActions;
    protected Fragment pageFragment;
    protected CompositeSubscription subscription;
    protected CompositeDisposable disposable;

    public BasePageEntryViewHolder(View itemView) {
        super(itemView);
    }

    public void addView(@LayoutRes int layoutId) {
        // for simple list item view we just inflate the view and add it to the BasePageEntryViewHolder's view
        // it can be customised to add view to custom position

        LayoutInflater layoutInflater = LayoutInflater.from(this.itemView.getContext());
        // With no parent given, the XML root's layout attributes are not applied, and the child
        // gets the container's default params from addView. itemView must be a ViewGroup or the
        // cast throws.
        View child = layoutInflater.inflate(layoutId, null);
        ((ViewGroup) itemView).addView(child);
    }

    public void bindPageEntry(Fragment pageFragment) {
        // nmafActions is set only for a PageFragment. For any other fragment it keeps its previous
        // value.
        if (pageFragment instanceof PageFragment) {
            nmafActions = ((PageFragment) pageFragment).getNmafActions();
        }

        this.pageFragment = pageFragment;
        // Both casts are to BaseFragment, so they succeed or fail together. On failure the error
        // is logged, and subscription and disposable keep their previous values, which are null on
        // a fresh holder.
        try {
            this.subscription = ((BaseFragment) pageFragment).getSubscriptions();
            this.disposable = ((BaseFragment) pageFragment).getDisposables();
        } catch (ClassCastException ex) {
            AxisLogger.instance().e(TAG, "Could not retrieve composite subscription", ex);
        }
    }

    public abstract void unbind();

    protected ImageLoader getImageLoader() {
        ImageLoader imageLoader = new ImageLoader(pageFragment);
        TypedValue typedValue = new TypedValue();
        // The radius comes from a resource with references resolved, and is then passed into the
        // corner transformer created for this fragment's context.
        pageFragment.getResources().getValue(R.dimen.rounded_corner_radius, typedValue, true);
        float roundedCornerRadius = typedValue.getFloat();

        imageLoader.setImageViewHandler(AxisImageViewCommonTransformers.getRoundedCorners(
                pageFragment.getContext(), roundedCornerRadius));
        return imageLoader;
    }

}
