/*
 * Player screen. onCreate injects the activity, reads the content id and live flag from the
 * intent, and subscribes to an NMAF checkout; onCheckout then opens NMAF's player fragment with
 * the checkout data. The subscription is kept so onDestroy can end it. Start and stop report this
 * screen to DialogUtils, as the other screens do.
 */
package axis.androidtv.sdk.app.nmaf;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.page.PageActions;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.utils.DialogUtils;

import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.ui.NMAFPlayerBaseActivity;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Playback through NMAF: asks NMAF's checkout for the play URL of the item given in the intent
 * ("playback_contentId", "playback_isLive") and shows it in NMAF's player; a refused checkout is
 * shown and closes the screen, a player error shows its dialog.
 */
public class PlayBackActivity extends NMAFPlayerBaseActivity {

    @Inject
    ProfileActions profileActions;
    @Inject
    ItemActions itemActions;
    @Inject
    AccountActions accountActions;
    @Inject
    PageActions pageActions;
    @Inject
    NmafActions nmafActions;

    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getMainComponent().inject(this);
        String contentId = getIntent().getStringExtra("playback_contentId");
        // When the extra is missing, the item is treated as VOD.
        boolean isLive = getIntent().getBooleanExtra("playback_isLive", false);
        // Live items pass only the id to getLiveUrl; VOD passes null as the second argument to
        // getVodUrl.
        subscription = (isLive ? nmafActions.getLiveUrl(contentId) : nmafActions.getVodUrl(contentId, null))
                .subscribe(this::onCheckout, throwable -> {
                    // A failed checkout shows its message in a long toast and closes the screen,
                    // so the player never opens.
                    Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                });
    }

    private void onCheckout(NMAFBasicCheckout.NMAFCheckoutData data) {
        // The extras are read again here rather than kept from onCreate. A missing series id or
        // episode number arrives as null.
        showPlayerFragment(getIntent().getBooleanExtra("playback_isLive", false),
                getIntent().getStringExtra("playback_contentId"),
                getIntent().getStringExtra("playback_seriesId"),
                getIntent().getStringExtra("playback_episodeNumber"), null, data, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DialogUtils.onTopStart(this);
    }

    /** The player stopped on an error: its coded dialog shows, and OK or BACK leave the screen. */
    @Override
    public void mediaPlayerErrorDidOccur(int errorCode) {
        // The id given to the first callback is ignored; both the OK and BACK paths finish the
        // activity.
        DialogUtils.showDialogWithCode(errorCode, id -> finish(), this::finish);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogUtils.onTopStop(getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late checkout result from reaching the destroyed activity.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
