/*
 * Account row that shows the account detail URL text; the URL is read from the view model once, at
 * construction, and written into the text view straight away, so later changes in the view model
 * are not reflected.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;

public class A1ViewHolder extends BasePageEntryViewHolder {

    private TextView accountDetailUrl;

    private String webSiteUrl;

    @LayoutRes
    private final int rowResourceId;

    public A1ViewHolder(View itemView, AccountEntryViewModel accountEntryViewModel, @LayoutRes int resourceId) {
        super(itemView);
        rowResourceId = resourceId;
        webSiteUrl = accountEntryViewModel.getWebSiteUrl();
        registerViewItems();
    }

    public void registerViewItems() {
        addView(rowResourceId);
        accountDetailUrl = itemView.findViewById(R.id.account_detail_web_url);
        // webSiteUrl fills the format argument of txt_account_detail_url, so it must be set before
        // registerViewItems runs, as the constructor does.
        accountDetailUrl.setText(itemView.getResources().getString(R.string.txt_account_detail_url, webSiteUrl));
    }

    @Override
    public void unbind() {
        // no op
    }
}
