/*
 * Shows the next episode of a season over the player and can start it, either when the viewer
 * selects it or when a countdown runs out. onCreate reads the chain-play value and the item and
 * season ids from the arguments, then has itemActions injected. onViewCreated fetches the season's
 * episodes and finds the one after the current item. It then fetches that episode in full, and
 * bindData fills in its title, episode name and wallpaper image. When chain-play is 15, a
 * countdown built in onCreateView is started, and at the end it plays the next episode through
 * PlayerActivity; onResume restarts the countdown after the sign-in screen was on top.
 */
package axis.androidtv.sdk.app.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.itementry.ItemParams;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment that contains details about the next episode and triggers playing of it
 */
public class NextEpisodeFragment extends BaseFragment {

    /**
     * Argument keys; newInstance writes and onCreate reads only CHAINPLAY, ITEMID and SEASON.
     */
    public static final String CHAINPLAY = "chainPlay";
    public static final String ITEMID = "itemId";
    public static final String SEASON = "season";
    public static final String SEASONEPISODE = "seasonEpisode";
    public static final String SEASONEPISODETITLE = "seasonEpisodeTitle";

    /**
     * A chain-play value equal to this turns on the countdown in onCreateView, which then lasts
     * (15 - 1) * 1000 = 14000 ms.
     */
    private static final int DEFAULT_AUTO_PLAY_NEXT_DELAY = 15;
    /**
     * Tick period in milliseconds, so onTick runs about ten times a second while the label changes
     * only once per whole second.
     */
    private static final int COUNT_DOWN_INTERVAL = 100;

    /**
     * Countdown length in seconds; each tick overwrites it with the seconds left plus one, so a
     * timer rebuilt in onResume continues from the number last shown.
     */
    private int chainPlay;

    /**
     * Built in onCreateView only when chain-play is 15 and started in onViewCreated; null
     * otherwise.
     */
    private CountDownTimer countDownTimer;

    /**
     * Countdown rebuilt in onResume after a return from the sign-in screen.
     */
    private CountDownTimer backCountDownTimer;

    private String itemId;
    private String seasonId;
    /**
     * Full detail of the next episode once getEpisode succeeds; until then it is null, which
     * existNextEpisode treats as no next episode.
     */
    private ItemDetail itemDetail;
    /**
     * Static, so the value is shared by every instance of this fragment and set by whichever
     * lookup finished last; playNextEpisode reads it.
     */
    private static String nextEpisodeId;
    private String seasonEpisodeTitle;
    private String seasonEpisode;

    /**
     * These and the player views below belong to the host activity's layout, not this fragment's,
     * and are looked up in onCreateView.
     */
    private TextView playerTitleTextView;
    private TextView playerDescTextView;

    private ImageContainer imageContainer;
    private TextView seasonEpisodeView;
    private TextView seasonEpisodeTitleView;
    private TextView circleText;
    private TextView startInText;

    private PlayerView playerView;
    private RelativeLayout playBackLayout;
    private RelativeLayout ffRwDetailInfo;

    /**
     * Class name of the task's top activity, refreshed on each tick; a value naming the sign-in
     * screen stops the ticks and later triggers the restart in onResume.
     */
    private String showActivityName;

    /**
     * Set by the host and run on each onStart.
     */
    public Runnable onFragmentReady;

    @Inject
    ItemActions itemActions;

    /**
     * seasonId must name the season that contains itemId, or the lookup in getNextEpisodeValue
     * finds nothing and no next episode is shown.
     */
    public static NextEpisodeFragment newInstance(int chainPlay, String itemId, String seasonId) {
        Bundle args = new Bundle();
        args.putInt(CHAINPLAY, chainPlay);
        args.putString(ITEMID, itemId);
        args.putString(SEASON, seasonId);
        NextEpisodeFragment fragment = new NextEpisodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments from newInstance; a missing chain-play value reads as 0, which
        // leaves the countdown off.
        chainPlay = getArguments().getInt(CHAINPLAY);
        itemId = getArguments().getString(ITEMID);
        seasonId = getArguments().getString(SEASON);

        ((MainApplication)axisApp).getMainComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the season with its children and walks the episodes for itemId, taking the following
     * one. With episodes [a, b, c], item b gives c and item c wraps to a. If itemId is not in the
     * list, no episode is fetched.
     */
    private void getNextEpisodeValue() {
        itemActions.getItem(new ItemParams(seasonId, ItemParams.ExpandType.children))
                .subscribe(new ApiResponseObserver<ItemDetail>() {
                    @Override
                    protected void onSuccess(final ItemDetail itemDetail) {
                        super.onSuccess(itemDetail);
                        List<ItemSummary> episodes = itemDetail.getEpisodes().getItems();
                        for (int i = 0; i < episodes.size(); i++) {
                            if (StringUtils.isEqual(episodes.get(i).getId(), itemId)) {
                                if (i < episodes.size() - 1) {
                                    nextEpisodeId = episodes.get(++i).getId();
                                } else { //if there is no next episode it will return to the first item
                                    nextEpisodeId = episodes.get(0).getId();
                                }
                                getEpisode(nextEpisodeId);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Requests the episode with every expansion and binds it on success; the subscription is kept
     * in the fragment's subscriptions.
     */
    private void getEpisode(String episodeId) {
        ItemParams params = new ItemParams(episodeId);
        //detail item params
        params.expandType = ItemParams.ExpandType.all;

        subscriptions.add(
                itemActions
                        .getItem(params)
                        .subscribe(new ApiResponseObserver<ItemDetail>() {
                            @Override
                            protected void onSuccess(final ItemDetail itemDetail) {
                                super.onSuccess(itemDetail);

                                bindData(itemDetail);

                            }

                        }));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View nextEpisodePlayView = view.findViewById(R.id.next_episode_play);
        // Selecting the thumbnail starts the next episode at once, without waiting for the
        // countdown.
        nextEpisodePlayView.setOnClickListener(v -> playNextEpisode());

        ImageButton nextApisodePlayButton = (ImageButton) view.findViewById(R.id.ib_episode_play_button);
        // The play icon shows only while the thumbnail has focus, as it does under remote
        // navigation.
        nextEpisodePlayView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nextApisodePlayButton.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Starts after onCreateView has found every view, so bindData can use them when the reply
        // arrives.
        getNextEpisodeValue();

        // The timer can start before the episode data arrives; onFinish checks existNextEpisode,
        // so an early finish just hides the countdown.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * The thumbnail is made visible only when the episode has images; an empty title or episode
     * name hides its label instead of showing blank text.
     */
    public void bindData(ItemDetail itemDetail) {
        this.itemDetail = itemDetail;
        // set image to the view
        if (existNextEpisode()) {
            Activity activity = getActivity();
            activity.findViewById(R.id.next_episode_play).setVisibility(View.VISIBLE);
            imageContainer.requestAspectSizing(getListItemConfigHelper().getImageType(), getListItemConfigHelper().getCalculatedItemWidth());
            imageContainer.getImageView().setVisibility(View.VISIBLE);
            getListItemConfigHelper().getImageLoader().loadImageWithPref(
                    imageContainer.getImageView(),
                    itemDetail.getImages(),
                    getListItemConfigHelper().getImageType(),
                    getListItemConfigHelper().getCalculatedItemWidth(),
                    true, null);
        }
        seasonEpisode = itemDetail.getEpisodeName();
        seasonEpisodeTitle = itemDetail.getTitle();
        if(StringUtils.isNullOrEmpty(seasonEpisodeTitle)){
            seasonEpisodeTitleView.setVisibility(View.GONE);
        } else {
            seasonEpisodeTitleView.setText(seasonEpisodeTitle);
        }
        if(StringUtils.isNullOrEmpty(seasonEpisode)){
            seasonEpisodeView.setVisibility(View.GONE);
        } else {
            seasonEpisodeView.setText(seasonEpisode);
        }

    }

    /**
     * True only when the detail is loaded and has at least one image; this gates both the visible
     * thumbnail and auto-play.
     */
    boolean existNextEpisode() {
        return itemDetail != null && itemDetail.getImages() != null && itemDetail.getImages().size() > 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exo_thumbnail_next_episode, container, false);

        playerTitleTextView = getActivity().findViewById(R.id.item_title);
        playerDescTextView = getActivity().findViewById(R.id.item_description);

        imageContainer = (ImageContainer) view.findViewById(R.id.img_container);

        seasonEpisodeView = (TextView) view.findViewById(R.id.next_episode_season_episode);
        seasonEpisodeTitleView = (TextView) view.findViewById(R.id.next_episode_title);
        circleText = (TextView) view.findViewById(R.id.next_episode_circle_text);
        startInText = (TextView) view.findViewById(R.id.start_in);

        playerView = getActivity().findViewById(R.id.video_view);
        playBackLayout = getActivity().findViewById(R.id.exo_playback_layout);
        ffRwDetailInfo = getActivity().findViewById(R.id.ff_rw_detail_info);

        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Records which activity is in front when the view is made; the ticks and onResume compare
        // it with the sign-in screen.
        showActivityName = am.getRunningTasks(1).get(0).topActivity.getClassName();

        // Only this chain-play value gets a countdown; for any other value the viewer must select
        // the thumbnail.
        if (chainPlay == DEFAULT_AUTO_PLAY_NEXT_DELAY) {
            countDownTimer = setCountDownTimer();
        }
        return view;
    }

    /**
     * Does nothing once the host is gone or finishing. Otherwise it removes the end fragment,
     * restores the player layout and asks PlayerActivity to play nextEpisodeId.
     */
    void playNextEpisode() {
        final PlayerActivity activity = (PlayerActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.removeEndBackFragment();
            setReplayLayou();

            PlayerActivity playerActivity = (PlayerActivity) getActivity();
            playerActivity.playNext(nextEpisodeId);
        }
    }

    private CountDownTimer setCountDownTimer() {
        // Duration is one second less than chain-play because the label shows seconds left plus
        // one: 15 gives 14000 ms with a first label of 15.
        return new CountDownTimer((chainPlay - 1) * 1000, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticking continues only while this fragment is still in its fragment manager and
                // sign-in is not on top; otherwise cancel() stops the timer and onFinish does not
                // run.
                if (getFragmentManager() != null && getFragmentManager().findFragmentById(getId()) != null
                        && !(showActivityName != null && showActivityName.contains(SignInActivity.TAG))) {

                    circleText.setVisibility(View.VISIBLE);
                    startInText.setVisibility(View.VISIBLE);
                    // Example: 13950 ms left gives 13, label 14 on the big circle; 8999 ms gives
                    // 8, label 9 on the small circle.
                    long CountDown = millisUntilFinished / 1000;
                    if (CountDown > 8) {
                        circleText.setBackground(circleText.getContext().getResources().getDrawable(R.drawable.ic_next_episode_big_circle));
                    } else {
                        circleText.setBackground(circleText.getContext().getResources().getDrawable(R.drawable.ic_next_episode_circle));
                    }
                    circleText.setText("" + (CountDown + 1));

                    // Saves the shown number, so label 9 becomes chain-play 9 and a rebuilt timer
                    // runs 8000 ms.
                    chainPlay = new Long(CountDown).intValue() + 1;
                    ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    showActivityName = am.getRunningTasks(1).get(0).topActivity.getClassName();
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Plays the next episode only when its detail with images has arrived; otherwise
                // it leaves the countdown hidden.
                if (existNextEpisode()) {
                    playNextEpisode();
                } else {
                    circleText.setVisibility(View.INVISIBLE);
                    startInText.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /**
     * Hides the countdown and the seek info, shows the player again and copies the next episode's
     * title and description into it; expects itemDetail to be loaded.
     */
    public void setReplayLayou() {
        ffRwDetailInfo.setVisibility(View.GONE);
        circleText.setVisibility(View.GONE);
        startInText.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        playBackLayout.setVisibility(View.VISIBLE);
        playerTitleTextView.setText(itemDetail.getTitle());
        playerDescTextView.setText(itemDetail.getDescription());
    }

    /**
     * Get a ListItemConfigHelper.
     */
    private ListItemConfigHelper getListItemConfigHelper() {
        // Builds a new helper with its own ImageLoader on each call, with the item width worked
        // out from the column-count and grid-span resources.
        final int columnCount = UiUtils.getIntegerRes(getActivity(), R.integer.column_count_t1);

        final ListItemConfigHelper config;

            config = new ListItemConfigHelper(R.layout.exo_end_playback_view);

        final ImageLoader imageLoader = new ImageLoader(getActivity());
        config.setImageLoader(imageLoader);

        final int spanSize = getActivity().getResources().getInteger(R.integer.num_of_grid_columns);
        final int columnSize = UiUtils.getColumnSize(getActivity(), 0, spanSize, 0);
        final int calculatedItemWidth = UiUtils.getItemWidth(columnCount, columnSize, 0);

        config.setCalculatedItemWidth(calculatedItemWidth);
            // Wallpaper is the image kind requested for the thumbnail in bindData.
            config.setImageType(ImageType.WALLPAPER);

        return config;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lets the host act each time the fragment becomes visible.
        if (onFragmentReady != null) {
            onFragmentReady.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs when sign-in was the last top activity seen, which also stopped the ticks. The new
        // timer starts from the saved chain-play, and the name is then re-read so a later resume
        // does not restart it again.
        if (showActivityName != null && showActivityName.contains(SignInActivity.TAG)) {
            backCountDownTimer = setCountDownTimer();
            if (backCountDownTimer != null) {
                backCountDownTimer.start();
                ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                showActivityName = am.getRunningTasks(1).get(0).topActivity.getClassName();
            }

        }
    }
}
