/*
 * Smooth scroller that lines a target view up at a fixed fraction of its height instead of at an
 * edge.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CustomSmoothScroller extends LinearSmoothScroller {

    private boolean locDown;

    CustomSmoothScroller(Context context) {
        super(context);
    }

    /**
     * @param down : if down or up button is pressed
     */
    public void setLocDown(boolean down) {
        locDown = down;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Aligns the point four fifths down the view with the point four fifths down the box when
        // locDown is set, otherwise the one-fifth points; snapPreference is ignored. Example,
        // down: box 0..1000 gives 800, view 1500..1600 gives 1580, result -780.
        return locDown ? (boxStart + (boxEnd - boxStart) / 5 * 4) - (viewStart + ((viewEnd - viewStart) / 5 * 4)) : ((boxStart + (boxEnd - boxStart) / 5) - (viewStart + ((viewEnd - viewStart) / 5)));
    }

}
