/*
 * Links D10ViewHolder's annotated view fields to views under a given root and clears them again.
 * The constructor looks up each id under source and fails with an exception naming the field when
 * a view is missing or, for typed lookups, of the wrong class. unbind sets every field back to
 * null. D10ViewHolder binds with d10Layout as the root, so each id must exist in its row layout.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class D10ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind; null afterwards marks the bindings as cleared.
     */
    private D10ViewHolder target;

    @UiThread
    public D10ViewHolder_ViewBinding(D10ViewHolder target, View source) {
        this.target = target;

        // Typed lookups check the view's class as well as its presence.
        target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
        target.imgClassification = Utils.findRequiredViewAsType(source, R.id.img_classification, "field 'imgClassification'", ImageView.class);
        target.txtRowTitle = Utils.findRequiredViewAsType(source, R.id.txt_row_title, "field 'txtRowTitle'", TextView.class);
        target.txtGenres = Utils.findRequiredViewAsType(source, R.id.txt_genres, "field 'txtGenres'", TextView.class);
        target.txtQuality = Utils.findRequiredViewAsType(source, R.id.txt_quality, "field 'txtQuality'", TextView.class);
        target.txtClosedCaptions = Utils.findRequiredViewAsType(source, R.id.txt_closed_captions, "field 'txtClosedCaptions'", TextView.class);
        target.txtClassification = Utils.findRequiredViewAsType(source, R.id.txt_classification, "field 'txtClassification'", TextView.class);
        target.txtCopyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txtCopyright'", TextView.class);
        target.txtExpiryDate = Utils.findRequiredViewAsType(source, R.id.txt_expiry_date, "field 'txtExpiryDate'", TextView.class);
        target.txtRentalPeriod = Utils.findRequiredViewAsType(source, R.id.txt_rental_period, "field 'txtRentalPeriod'", TextView.class);
        // The tbr containers are fetched as plain Views, so any view class matches.
        target.tbrRentalPeriod = Utils.findRequiredView(source, R.id.tbr_rental_period, "field 'tbrRentalPeriod'");
        target.tbrGenres = Utils.findRequiredView(source, R.id.tbr_genres, "field 'tbrGenres'");
        target.tbrQuality = Utils.findRequiredView(source, R.id.tbr_quality, "field 'tbrQuality'");
        target.tbrClosedCaptions = Utils.findRequiredView(source, R.id.tbr_closed_captions, "field 'tbrClosedCaptions'");
        target.tbrExpiryDate = Utils.findRequiredView(source, R.id.tbr_expiry_date, "field 'tbrExpiryDate'");
        target.txtGenresTitle = Utils.findRequiredViewAsType(source, R.id.txt_genres_title, "field 'txtGenresTitle'", TextView.class);
        target.txtExpiryDateTitle = Utils.findRequiredViewAsType(source, R.id.txt_expiry_date_title, "field 'txtExpiryDateTitle'", TextView.class);
        target.txtRentalPeriodTitle = Utils.findRequiredViewAsType(source, R.id.txt_rental_period_title, "field 'txtRentalPeriodTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        D10ViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later unbind always sees
        // the cleared state.
        this.target = null;

        // Nulling the fields releases the views; the holder must not use them after this.
        target.imgThumbnail = null;
        target.imgClassification = null;
        target.txtRowTitle = null;
        target.txtGenres = null;
        target.txtQuality = null;
        target.txtClosedCaptions = null;
        target.txtClassification = null;
        target.txtCopyright = null;
        target.txtExpiryDate = null;
        target.txtRentalPeriod = null;
        target.tbrRentalPeriod = null;
        target.tbrGenres = null;
        target.tbrQuality = null;
        target.tbrClosedCaptions = null;
        target.tbrExpiryDate = null;
        target.txtGenresTitle = null;
        target.txtExpiryDateTitle = null;
        target.txtRentalPeriodTitle = null;
    }
}
