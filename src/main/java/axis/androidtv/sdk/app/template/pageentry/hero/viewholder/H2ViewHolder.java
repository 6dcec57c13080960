/*
 * A hero carousel whose pager size and page spacing come from its view model. The constructor
 * hands the model's list entry view model to HeroCarouselViewHolder, then resizes the pager and
 * centres it horizontally. isFullScreen is true when the list holds at most one item.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H2ViewModel;

public class H2ViewHolder extends HeroCarouselViewHolder {
    H2ViewModel h2ViewModel;

    public H2ViewHolder(View itemView, H2ViewModel h2ViewModel, @LayoutRes int rowResourceId) {
        super(itemView, h2ViewModel.getListEntryViewModel(), rowResourceId);
        this.h2ViewModel = h2ViewModel;
        // Runs after the superclass constructor, which must already have assigned hViewPager.
        updateViewPager();
    }

    @Override
    protected boolean isFullScreen() {
        return h2ViewModel.getActualListSize() <= 1;
    }

    private void updateViewPager() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(h2ViewModel.getWidth(itemView.getContext()), h2ViewModel.getHeight(itemView.getContext()));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hViewPager.setLayoutParams(layoutParams);
        hViewPager.setPageMargin(h2ViewModel.getPageMargin(itemView.getContext()));
    }
}
