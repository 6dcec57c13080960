/*
 * Shows the screen that appears when playback ends in PlayerActivity: a wallpaper of the finished
 * item, its title and season/episode text, replay, home and rate buttons, and a proxy view that
 * stands in for the picture-in-picture player. Arguments set by newInstance are read in onCreate,
 * and views are wired in onCreateView. onStart then adds a SuggestFragment for movies, or
 * otherwise a NextEpisodeFragment, into the next_episode_suggest_content container, decides focus
 * through setPipView and loads the user's rating. Ratings go through the injected ContentActions,
 * the result is kept in userRating, and the rate dialog is reused until a rating request finishes.
 */
package axis.androidtv.sdk.app.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.ToastUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.UserRating;
import axis.androidtv.sdk.app.MainActivity;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.itemdetail.RateDialogFragment;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import com.google.android.exoplayer2.ui.PlayerView;

import javax.inject.Inject;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class EndPlayBackFragment extends BaseFragment {
    private static final String TAG = "end_play_back";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ITEM_TITLE = "itemTitle";
    public static final String SEASON_EPISODE = "seasonEpisode";
    public static final String ITEM_ID = "itemId";
    public static final String CHAIN_PLAY = "chainPlay";
    public static final String ITEM_DETAIL = "itemDetail";
    private String itemTitle;
    private String seasonEpisode;
    private String itemId;
    private ItemDetail itemDetail;
    private ImageContainer imageContainer;
    private TextView itemTitleView;
    private TextView seasonEpisodeView;
    private TextView replayBtn;
    private PlayerView playerView;
    private LinearLayout pipLayout;
    private LinearLayout heroLayout;

    private ImageView pipProxyView;
    private RelativeLayout playBackLayout;
    private RecyclerView suggestContentList;

    /**
     * Only passed on to NextEpisodeFragment.newInstance.
     */
    private int chainPlay;
    /**
     * Created at most once each in onStart and removed in removeFromFragmentManager.
     */
    public NextEpisodeFragment nextEpisodeFragment;
    public SuggestFragment suggestFragment;

    private String nextItemId;
    private ImageType imageType;
    private String fragmentType;

    private RateDialogFragment rateDialogFragment;
    private ImageButton rateBtn;
    private TextView backHomeBtn;

    @Inject
    ContentActions contentActions;
    private UserRating userRating;
    /**
     * Assigned in onStart before getRating adds to it. Later requests from rating are added to the
     * same subscription.
     */
    protected CompositeSubscription subscription;

    /**
     * The values go into the arguments Bundle, so the framework restores them if it recreates the
     * fragment. itemDetail is stored as a Parcelable.
     */
    public static EndPlayBackFragment newInstance(String itemId,
                                                  String itemTitle,
                                                  String seasonEpisode,
                                                  int chainPlay,
                                                  ItemDetail itemDetail) {
        Bundle args = new Bundle();
        args.putString(ITEM_TITLE, itemTitle);
        args.putString(SEASON_EPISODE, seasonEpisode);
        args.putString(ITEM_ID, itemId);
        args.putInt(CHAIN_PLAY, chainPlay);
        args.putParcelable(ITEM_DETAIL, itemDetail);
        EndPlayBackFragment fragment = new EndPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to be set by newInstance.
        itemTitle = getArguments().getString(ITEM_TITLE);
        seasonEpisode = getArguments().getString(SEASON_EPISODE);
        itemId = getArguments().getString(ITEM_ID);
        chainPlay = getArguments().getInt(CHAIN_PLAY);
        itemDetail = getArguments().getParcelable(ITEM_DETAIL);
        ((MainApplication) axisApp).getMainComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exo_end_playback_view, container, false);
        imageContainer = view.findViewById(R.id.end_playback_wallpaper);
        itemTitleView = view.findViewById(R.id.end_playback_item_title);
        seasonEpisodeView = view.findViewById(R.id.end_playback_season_episode);
        replayBtn = view.findViewById(R.id.end_playback_replay);
        backHomeBtn = view.findViewById(R.id.end_playback_back_home);
        rateBtn = view.findViewById(R.id.end_playback_rate_btn);

        // Looked up in the activity rather than this fragment's view, because the player lives in
        // PlayerActivity's layout. The cast below likewise requires the host to be PlayerActivity.
        playerView = getActivity().findViewById(R.id.video_view);
        playBackLayout = getActivity().findViewById(R.id.exo_playback_layout);
        PlayerActivity playerActivity = (PlayerActivity) getActivity();

        rateBtn.setOnClickListener((v) -> {
            showRatingDialog();
        });

        replayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is removed first, then the current media is replayed.
                playerActivity.removeEndBackFragment();
                playerActivity.replayCurrentMedia();
            }
        });

        backHomeBtn.setOnClickListener((v) -> {
            // The intent is built before the player activity is finished, and then MainActivity is
            // started from this fragment's context.
            Intent intent = new Intent(getContext(), MainActivity.class);
            playerActivity.finish();
            getContext().startActivity(intent);
        });

        pipProxyView = view.findViewById(R.id.end_playback_pip);
        pipProxyView.setOnClickListener((v) -> {
            playerActivity.backFromPIP();
        });

        // A hero image is loaded only when the item has images. It is requested at full screen
        // width as a wallpaper.
        if (itemDetail.getImages() != null && itemDetail.getImages().size() > 0) {
            // set hero image
            ImageLoader imageLoader = new ImageLoader(view.getContext());
            imageContainer.getImageView().setVisibility(View.VISIBLE);
            imageLoader.loadImageWithPref(imageContainer.getImageView(), itemDetail.getImages(),
                    ImageType.WALLPAPER, UiUtils.getScreenWidth(view.getContext()), true, null);
        }
        // Empty or null text hides its view instead of showing a blank line, and the same applies
        // to the season/episode text.
        if (StringUtils.isNullOrEmpty(itemTitle)) {
            itemTitleView.setVisibility(View.GONE);
        } else {
            itemTitleView.setText(itemTitle);
        }

        if (StringUtils.isNullOrEmpty(seasonEpisode)) {
            seasonEpisodeView.setVisibility(View.GONE);
        } else {
            seasonEpisodeView.setText(seasonEpisode);
        }

        playerView.hasFocus();
        return view;
    }

    /**
     * Each removal is its own transaction, committed in order: the suggest fragment, the
     * next-episode fragment, then this fragment. Nothing is removed when no fragment manager is
     * available.
     */
    public void removeFromFragmentManager() {
        if (getFragmentManager() != null) {
            if (suggestFragment != null) {
                getFragmentManager().beginTransaction().remove(suggestFragment).commit();
            }

            if (nextEpisodeFragment != null) {
                getFragmentManager().beginTransaction().remove(nextEpisodeFragment).commit();
            }
            getFragmentManager().beginTransaction().remove(EndPlayBackFragment.this).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Given to the added fragment so that setPipView runs again when that fragment reports it
        // is ready. The field names are used as they stand.
        Runnable onPipReady = new Runnable() {
            @Override
            public void run() {
                setPipView();
            }
        };
        if (itemDetail.getType().equals(ItemSummary.TypeEnum.MOVIE)) {
            // The null checks keep onStart from adding a second list fragment when it runs again
            // on the same instance.
            if (suggestFragment == null) {
                suggestFragment = SuggestFragment.newInstance(itemId);
                suggestFragment.onFramgmetReady = onPipReady;
                getFragmentManager().beginTransaction().add(R.id.next_episode_suggest_content, suggestFragment).commit();
            }

        } else if (nextEpisodeFragment == null) {
            nextEpisodeFragment = NextEpisodeFragment.newInstance(chainPlay, itemId, itemDetail.getSeasonId());
            nextEpisodeFragment.onFragmentReady = onPipReady;
            getFragmentManager().beginTransaction().add(R.id.next_episode_suggest_content, nextEpisodeFragment).commit();
        }
        // Also called right away, so focus is set even before the added fragment reports ready.
        setPipView();
        subscription = getSubscriptions();
        getRating();
    }

    /**
     * When the player is visible, the proxy is shown and takes focus. Otherwise it becomes
     * INVISIBLE, keeping its space in the layout, and focus goes to the back-home button.
     */
    void setPipView() {
        if (playerView.getVisibility() == View.VISIBLE) {
            pipProxyView.setVisibility(View.VISIBLE);
            pipProxyView.requestFocus();
        } else {
            pipProxyView.setVisibility(View.INVISIBLE);
            backHomeBtn.requestFocus();
        }
    }

    /**
     * GONE, unlike the INVISIBLE set in setPipView, also removes the proxy's space from the
     * layout.
     */
    void onPipHide() {
        pipProxyView.setVisibility(View.GONE);
    }

    private void showRatingDialog() {
        // Signed-out users are sent to sign-in instead of seeing the dialog.
        if (contentActions.getAccountActions().isAuthorized()) {
            // With no rating loaded yet, the dialog opens at 0.
            int currentRating = userRating == null ? 0 : userRating.getRating();
            if (rateDialogFragment == null) {
                rateDialogFragment = RateDialogFragment.newInstance(itemTitle, currentRating);
            }
            rateDialogFragment.show(((PlayerActivity)getContext()).getFragmentManager(), "");
            rateDialogFragment.setRatingListener((ratingValue) -> rating(ratingValue));
        } else {
            startSignIn();
        }
    }

    /**
     * On success the returned rating replaces userRating. On success or failure the dialog is
     * dismissed and dropped, so the next showRatingDialog builds a new one that opens at the
     * current userRating.
     */
    private void rating(int ratingValue) {
        subscription.add(rateItem(ratingValue)
                .doOnError(throwable -> {
                    rateDialogFragment.dismiss();
                    rateDialogFragment = null;
                    ToastUtils.showToast(getContext(), "Rating failure");
                })
                .doOnNext(rating -> {
                    userRating = rating;
                    rateDialogFragment.dismiss();
                    rateDialogFragment = null;
                })
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    /**
     * Fetched in onStart, so the dialog can open at the user's existing rating.
     */
    private void getRating() {
        subscription.add(getItemRating()
                .doOnNext(rating -> {
                    userRating = rating;
                })
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    private void startSignIn() {
        OpenPageUtils.openSignInPage(getContext(), false,
                contentActions.getConfigActions().getConfigModel().getAppConfig().getGeneral().getWebsiteUrl(),
                contentActions.getAccountActions().isAuthorized());
    }

    /**
     * Both requests are keyed by the itemId taken from the arguments.
     */
    public Observable<UserRating> rateItem(int rating) {
        return contentActions.getAccountActions().getProfileActions().rateItem(itemId, rating);
    }

    public Observable<UserRating> getItemRating() {
        return contentActions.getAccountActions().getProfileActions().getItemRating(itemId);
    }
}
