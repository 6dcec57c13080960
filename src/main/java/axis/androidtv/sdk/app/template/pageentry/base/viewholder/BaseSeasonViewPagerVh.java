/*
 * Base for view pager holders that page through seasons, giving subclasses a slot for their season
 * adapter.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewholder;

import android.view.View;

import axis.androidtv.sdk.app.template.pageentry.base.adapter.BaseSeasonItemAdapter;

/**
 * View pager holder whose pages are a show's seasons.
 */
public abstract class BaseSeasonViewPagerVh extends BaseViewPagerVh {

    /**
     * Not assigned here, so it stays null until a subclass sets it.
     */
    protected BaseSeasonItemAdapter baseSeasonItemAdapter;

    public BaseSeasonViewPagerVh(View itemView) {
        super(itemView);
    }
}
