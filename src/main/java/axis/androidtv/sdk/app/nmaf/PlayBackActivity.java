package axis.androidtv.sdk.app.nmaf;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.androidtv.sdk.app.MainApplication;

import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Playback through NMAF: asks NMAF's checkout for the play URL of the item given in the intent
 * ("playback_contentId", "playback_isLive"); a refused checkout is shown and closes the screen.
 */
public class PlayBackActivity extends AppCompatActivity {

    private static final String TAG = PlayBackActivity.class.getSimpleName();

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
        boolean isLive = getIntent().getBooleanExtra("playback_isLive", false);
        subscription = (isLive ? nmafActions.getLiveUrl(contentId) : nmafActions.getVodUrl(contentId, null))
                .subscribe(this::onCheckout, throwable -> {
                    Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                });
    }

    /**
     * The player UI that plays the checkout's URL is NMAF's (com.obmemex.nowtv.nmaf.ui), which is
     * not in the build yet: the checkout is only logged.
     */
    private void onCheckout(NMAFBasicCheckout.NMAFCheckoutData data) {
        AxisLogger.instance().d(TAG, "checkout ready: " + data);
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }
}
