/*
 * Opens a one-fragment screen for buying or renting a single item. The static starter packs the
 * item's ids, types, day-pass flag, payment-page id and resource type into intent extras. onCreate
 * passes those extras unchanged as arguments to a SubscribeFragment placed in the content view.
 * The activity keeps that fragment so it can give it a finish callback and ask it about BACK.
 */
package axis.androidtv.sdk.app.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import axis.androidtv.sdk.app.subscribe.viewmodel.SubscribeFragmentViewModel;

/**
 * Hosts the subscribe / rent screen for one item.
 */
public class SubscribeActivity extends AppCompatActivity {

    /**
     * Opens the screen for the item; urlSuffixId is the id its web payment page is reached by and
     * resourceType is "tvod" or "svod".
     */
    public static void startActivity(Activity activity, String itemId, String itemType, String contentType,
                                     String contentId, boolean supportDayPass, String urlSuffixId,
                                     String resourceType) {
        // The keys are SubscribeFragmentViewModel's own constants, so the fragment side reads the
        // same names; a key missing from the bundle is read there as null, or as false for the
        // day-pass flag.
        Bundle args = new Bundle();
        args.putString(SubscribeFragmentViewModel.ARG_ITEM_ID, itemId);
        args.putString(SubscribeFragmentViewModel.ARG_ITEM_TYPE, itemType);
        args.putString(SubscribeFragmentViewModel.ARG_CONTENT_TYPE, contentType);
        args.putString(SubscribeFragmentViewModel.ARG_CONTENT_ID, contentId);
        args.putBoolean(SubscribeFragmentViewModel.ARG_SUPPORT_DAYPASS, supportDayPass);
        args.putString(SubscribeFragmentViewModel.ARG_URL_SUFFIX_ID, urlSuffixId);
        args.putString(SubscribeFragmentViewModel.ARG_RESOURCE_TYPE, resourceType);
        activity.startActivity(new Intent(activity, SubscribeActivity.class).putExtras(args));
    }

    private SubscribeFragment mSubscribeFragment;

    /**
     * The page's own "finish" (its OK buttons) closes the screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restore, the fragment manager has already re-added the
        // fragment, so it is looked up first; adding one every time would stack a second fragment
        // over the first.
        mSubscribeFragment = (SubscribeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (mSubscribeFragment == null) {
            mSubscribeFragment = new SubscribeFragment();
            // Only a freshly made fragment gets the extras; a restored one keeps the arguments it
            // was saved with.
            mSubscribeFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mSubscribeFragment).commit();
        }
        // Set on every onCreate, including for a found fragment, so the callback always refers to
        // the current activity instance rather than a destroyed one.
        mSubscribeFragment.setFinishCallback(this::finish);
    }

    /**
     * BACK waits while a payment runs, and goes back within the page's steps before it leaves.
     */
    @Override
    public void onBackPressed() {
        // Both checks must be false for the system back to run. While a payment is loading, BACK
        // is swallowed, and short-circuiting means interceptBackPress is then not even called.
        if (!mSubscribeFragment.isPaymentLoading() && !mSubscribeFragment.interceptBackPress()) {
            super.onBackPressed();
        }
    }
}
