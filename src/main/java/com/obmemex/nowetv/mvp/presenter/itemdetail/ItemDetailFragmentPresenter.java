/*
 * Loads and holds the state behind an item detail screen: product, series or sports fixture
 * details, playlist membership, live scores, rental end dates, offers and coupons, each result
 * pushed to the view. getItemData or getFixtureDetail must run first, because they record the ids
 * and the sport flag that later bus events reuse, and they set the content id and type fields that
 * getOffers and getCoupon send. Router bus events re-run the last load, or start and stop two
 * self-rescheduling timers that refresh the fixture and the score. The profile bus re-reads the
 * show-score setting. Every subscription is handed to addDisposable.
 */
package com.obmemex.nowetv.mvp.presenter.itemdetail;

import android.text.TextUtils;

import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.model.network.request.AccountShowScoreRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentOfferInfoBean;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.mvp.model.network.response.PaymentCouponResponse;
import com.obmemex.nowetv.mvp.model.network.response.SportSoccerLivesResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODBookmarkResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.nmaf.model.TvodEndDateTime;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : Item Detail
 * </pre>
 */
public class ItemDetailFragmentPresenter extends BasePresenter<ItemDetailFragment> {

    @Inject
    PrefsHelper mPrefsHelper;

    @Inject
    RouterRxBus mRouterRxBus;

    @Inject
    ProfileRxBus mProfileRxBus;
    /**
     * Id passed to the last getItemData call; REFRESH_ITEM_DETAIL reloads with it when the screen
     * is not a sport fixture.
     */
    private String mItemId;
    private boolean mIsProduct;
    /**
     * Content id and types from the latest successful detail load; they stay empty until then, and
     * getOffers and getCoupon send them as they are.
     */
    private String mContentId = "";
    private String mContentType = "";
    /**
     * Derived from mContentType by PaymentUtils each time the content type is set.
     */
    private String mWSGContentType = "";
    /**
     * Set true by checkPlayList when the item is found, and flipped by handleLikeButtonClick only
     * after a successful add or remove.
     */
    private boolean mInPlaylist = false;

    /**
     * Delays in seconds used after the first refresh; the first refresh in a cycle uses the zero
     * held in the fields below.
     */
    private final int REFRESH_FIXTURE_INTERVAL = 300;
    private final int REFRESH_SCORE_INTERVAL = 60;

    /**
     * Handles of the pending timers only; each new timer replaces the handle, so disposing them
     * stops whichever timer is waiting.
     */
    private Disposable mRefreshFixtureDetailDisposable;
    private Disposable mRefreshScoreDisposable;
    /**
     * Delay for the next timer: 0 at start and after START_DATA_REFRESH so the first fetch is
     * immediate, then set to the constant after any fetch attempt.
     */
    private int mRefreshFixtureInterval = 0;
    private int mRefreshScoreInterval = 0;

    /**
     * Set by getFixtureDetail and never cleared here, so REFRESH_ITEM_DETAIL keeps choosing the
     * fixture loader from then on.
     */
    private boolean mIsSport = false;
    private String mFixtureId = "";

    private final String ENABLE_PAYMENT_KEY = "enableATVPayment";
    /**
     * Running sum of remaining coupon uses, added to by every successful getCoupon response;
     * nothing in this class resets it.
     */
    private int mAvailableCouponCount = 0;

    @Inject
    public ItemDetailFragmentPresenter() {
    }

    /**
     * hasValidSubscription is captured once and reused on every later refresh event. Each call
     * adds another observer, so this is meant to be called once per presenter.
     */
    public void initRouterRxBus(boolean hasValidSubscription) {
        addDisposable(mRouterRxBus.observe(obj -> {
            switch (obj.getRouteAction()) {
                case REFRESH_ITEM_DETAIL:
                    // Buttons are hidden before the reload and are shown again by the view once
                    // new details arrive.
                    mView.hideOperationButtons();
                    if (mIsSport) {
                        getFixtureDetail(mItemId, mFixtureId, hasValidSubscription);
                    } else {
                        getItemData(mIsProduct, mItemId, hasValidSubscription);
                    }
                    break;
                case START_DATA_REFRESH:
                    // Resetting both delays makes the restarted loops fetch at once instead of
                    // waiting 300 and 60 seconds.
                    mRefreshFixtureInterval = 0;
                    mRefreshScoreInterval = 0;
                    // Only a loaded fixture has something to refresh; non-sport items keep an
                    // empty fixture id.
                    if (!TextUtils.isEmpty(mFixtureId)) {
                        refreshFixtureDetail(mFixtureId);
                        refreshScore(mFixtureId);
                    }
                    break;
                case STOP_DATA_REFRESH:
                    stopRefreshingFixtureDetail();
                    stopRefreshingScore();
                    break;
                default:
                    break;
            }

        }));
    }

    public void initProfileRxBus() {
        addDisposable(mProfileRxBus.observe(obj -> {
            switch (obj) {
                case SHOW_HIDE_SCORE_UPDATE: {
                    getAccountShowScore();
                }
                break;
                default:
                    break;
            }
        }));
    }

    /**
     * Products load in one step. A series goes through getVODBookmark when the user has a valid
     * subscription, so the content fields and the main state are set only after the bookmarks
     * arrive. checkPlayList starts at once and does not wait for either request.
     */
    public void getItemData(boolean isProduct, String itemId, boolean hasValidSubscription) {
        mItemId = itemId;
        mIsProduct = isProduct;
        mView.stateLoading();
        if (mIsProduct) {
            addDisposable(mDataManager.getProductDetail(itemId).subscribe(productDetail -> {
                mView.stateMain();
                mContentId = PaymentUtils.getContentId(true, productDetail);
                mContentType = PaymentUtils.getContentType(true, productDetail);
                mWSGContentType = PaymentUtils.getWSGContentType(mContentType);
                mView.getProductDetailSuccess(productDetail);
            }, e -> {
                mView.stateError();
            }));
        } else {
            addDisposable(mDataManager.getSeriesDetail(itemId).subscribe(seriesDetail -> {
                // Without a subscription, bookmarks are skipped and the series is shown with no
                // resume positions.
                if (hasValidSubscription) {
                    getVODBookmark(seriesDetail);
                } else {
                    mView.stateMain();
                    mContentId = PaymentUtils.getContentId(false, seriesDetail);
                    mContentType = PaymentUtils.getContentType(false, seriesDetail);
                    mWSGContentType = PaymentUtils.getWSGContentType(mContentType);
                    mView.getSeriesDetailSuccess(seriesDetail);
                }
            }, e -> {
                mView.stateError();
            }));
        }
        checkPlayList(itemId);
    }

    /**
     * Fixtures always use the content type "SPORT" and the fixture's library id as content id. The
     * playlist check uses the fixture id, which checkPlayList also compares against each entry's
     * fixture id.
     */
    public void getFixtureDetail(String itemId, String fixtureId, boolean hasValidSubscription) {
        mView.stateLoading();
        mIsSport = true;
        mFixtureId = fixtureId;
        addDisposable(mDataManager.getFixtureDetail(fixtureId).subscribe(fixtureDetail -> {
            mView.stateMain();
            mContentId = fixtureDetail.getLibraryId();
            mContentType = "SPORT";
            mWSGContentType = PaymentUtils.getWSGContentType("SPORT");
            mView.getFixtureDetailSuccess(fixtureDetail);
        }, e -> {
            mView.stateError();
        }));
        checkPlayList(fixtureId);
    }

    /**
     * A timer waits mRefreshFixtureInterval seconds and then fetches. Success or failure both set
     * the delay to 300 and call this method again, which forms a loop that only disposing the
     * pending timer ends. After START_DATA_REFRESH: fetch at 0 s, next at 300 s, then every 300 s.
     */
    public void refreshFixtureDetail(String fixtureId) {
        // The assignment keeps the handle for stopRefreshingFixtureDetail, while addDisposable
        // also tracks the same timer.
        addDisposable(mRefreshFixtureDetailDisposable = Observable.timer(mRefreshFixtureInterval, TimeUnit.SECONDS).subscribe(t -> {
            addDisposable(mDataManager.getFixtureDetail(fixtureId).subscribe(fixtureDetail -> {
                mRefreshFixtureInterval = REFRESH_FIXTURE_INTERVAL;
                LogUtils.e("ItemDetail -> refreshFixture: " + fixtureId);
                mView.refreshFixtureDetailCallback(fixtureDetail);
                refreshFixtureDetail(fixtureId);
            }, e -> {
                mRefreshFixtureInterval = REFRESH_FIXTURE_INTERVAL;
                refreshFixtureDetail(fixtureId);
            }));
        }));
    }

    /**
     * Fetches scores now, then starts the refresh loop. With the delay still 0, that loop fetches
     * once more straight away before settling into 60-second steps.
     */
    public void getScoreImmediately(String fixtureId) {
        addDisposable(mDataManager.getSoccerLives().subscribe(response -> {
            LogUtils.e("ItemDetail -> getScore");
            getScoreString(response, fixtureId);
            refreshScore(fixtureId);
        }, e -> {
            // A failed fetch passes null, which getScoreString ignores, so the last shown score
            // stays.
            getScoreString(null, fixtureId);
            refreshScore(fixtureId);
        }));
    }

    /**
     * Same loop as refreshFixtureDetail, but on a 60-second delay and pulling the whole soccer
     * live list, not one fixture.
     */
    public void refreshScore(String fixtureId) {
        addDisposable(mRefreshScoreDisposable = Observable.timer(mRefreshScoreInterval, TimeUnit.SECONDS).subscribe(t -> {
            addDisposable(mDataManager.getSoccerLives().subscribe(response -> {
                LogUtils.e("ItemDetail -> refreshScore");
                mRefreshScoreInterval = REFRESH_SCORE_INTERVAL;
                getScoreString(response, fixtureId);
                refreshScore(fixtureId);
            }, e -> {
                mRefreshScoreInterval = REFRESH_SCORE_INTERVAL;
                getScoreString(null, fixtureId);
                refreshScore(fixtureId);
            }));
        }));
    }

    public void stopRefreshingScore() {
        if (mRefreshScoreDisposable != null) {
            mRefreshScoreDisposable.dispose();
        }
    }

    private void stopRefreshingFixtureDetail() {
        if (mRefreshFixtureDetailDisposable != null) {
            mRefreshFixtureDetailDisposable.dispose();
        }
    }

    /**
     * Scans every live entry for the fixture id and sends "home\naway" to the view; a null
     * response sends nothing. Empty extra or penalty scores become "0", so the addition in
     * getScore always runs. Example: away full-time "1", extra "", penalty "3" gives "1(3)".
     */
    public void getScoreString(SportSoccerLivesResponse response, String fixtureId) {
        if (response != null) {
            for (SportSoccerLivesResponse.ResponseBean responseBean : response.getResponse()) {
                if (responseBean.getId().equals(fixtureId)) {
                    SportSoccerLivesResponse.ResponseBean.AwayTeamBean awayTeamBean = responseBean.getAway_team();
                    String fsc = awayTeamBean.getFt_score();
                    String ext = TextUtils.isEmpty(awayTeamBean.getExt_score()) ? "0" : awayTeamBean.getExt_score();
                    String pen = TextUtils.isEmpty(awayTeamBean.getPen_score()) ? "0" : awayTeamBean.getPen_score();
                    String awayScore = getScore(fsc, ext, pen);

                    SportSoccerLivesResponse.ResponseBean.HomeTeamBean homeTeamBean = responseBean.getHome_team();
                    String transFsc = homeTeamBean.getFt_score();
                    String transExt = TextUtils.isEmpty(homeTeamBean.getExt_score()) ? "0" : homeTeamBean.getExt_score();
                    String transPen = TextUtils.isEmpty(homeTeamBean.getPen_score()) ? "0" : homeTeamBean.getPen_score();
                    String homeScore = getScore(transFsc, transExt, transPen);

                    mView.setSportsScoreString(homeScore + "\n" + awayScore);
                }
            }
        }
    }

    /**
     * An empty full-time score yields "" and skips the rest. Otherwise extra time is added to it,
     * and a positive penalty count is appended in brackets. Example: "2", "1", "4" gives "3(4)";
     * "2", "0", "0" gives "2". Non-numeric strings throw NumberFormatException.
     */
    public String getScore(String fsc, String ext, String pen) {
        if (TextUtils.isEmpty(fsc)) {
            return "";
        }
        String scoreStr = fsc;
        if (!TextUtils.isEmpty(ext)) {
            int total = Integer.valueOf(fsc) + Integer.valueOf(ext);
            scoreStr = String.valueOf(total);
        }
        if (!TextUtils.isEmpty(pen) && Integer.valueOf(pen) > 0) {
            scoreStr = scoreStr + "(" + pen + ")";
        }
        return scoreStr;
    }

    /**
     * A match on either the item id or the fixture id marks the item as liked. It only ever sets
     * true, and the loop stops at the first match.
     */
    private void checkPlayList(String id) {
        addDisposable(mDataManager.getPlayList().subscribe(playListItems -> {
            for (ItemData itemData : playListItems) {
                if (id.equals(itemData.getId())) {
                    mInPlaylist = true;
                    mView.setLikeButton(true);
                    break;
                } else if (id.equals(itemData.getFixtureId())) {
                    mInPlaylist = true;
                    mView.setLikeButton(true);
                    break;
                }
            }
        }));
    }

    /**
     * Collects every episode id and fetches their bookmarks in one request, then copies each
     * bookmark time onto the episode whose id equals the bookmark pid. Episodes without a bookmark
     * keep their position unchanged.
     */
    private void getVODBookmark(ItemDetail seriesDetail) {
        mView.stateLoading();
        List<String> episodeIds = seriesDetail.getEpisode().stream().map(t -> t.getEpisodeId()).collect(Collectors.toList());
        addDisposable(mDataManager.getVODBookmark(episodeIds).subscribe(vodBookmarkResponse -> {
            mView.stateMain();
            mContentId = PaymentUtils.getContentId(false, seriesDetail);
            mContentType = PaymentUtils.getContentType(false, seriesDetail);
            mWSGContentType = PaymentUtils.getWSGContentType(mContentType);

            for (VODBookmarkResponse.BookMark bookMark : vodBookmarkResponse.getData()) {
                for (ItemDetail itemDetail : seriesDetail.getEpisode()) {
                    if (itemDetail.getEpisodeId().equals(bookMark.getPid())) {
                        itemDetail.setBookmarkPosition(bookMark.getTime());
                    }
                }
            }

            mView.getSeriesDetailSuccess(seriesDetail);
        }, e -> {
            mView.stateError();
        }));
    }

    /**
     * Success marks the item accessible; failure falls back to showing the operation buttons with
     * subscription info.
     */
    public void getNmafSub() {
        addDisposable(mDataManager.getNmafSub(false, NmafRxBus.StateCode.LOG_OUT).subscribe(
                mIOV_OutputModel -> {
                    mView.setIsItemAccessable();
                }, e -> {
                    LogUtils.e("getSubscriptionMask Failed:" + e.getMessage());
                    mView.showOperationButtonWithSubInfos();


                }));
    }

    /**
     * Any failure reports the score setting as false.
     */
    public void getAccountShowScore() {
        addDisposable(mDataManager.getAccountShowScore(new AccountShowScoreRequest()).subscribe(response -> {
            mView.getScoreSettingCallback(response.getResponse());
        }, e -> {
            mView.getScoreSettingCallback(false);
        }));
    }

    /**
     * Requests the end date for one resource and reads it back by the same id. The view is updated
     * only when the subscription map is present; errors are dropped.
     */
    public void getTvodEndDate(String resourceId) {
        List<String> endDateInputModelList = new ArrayList<>();
        endDateInputModelList.add(resourceId);
        addDisposable(mDataManager.getEndDate(endDateInputModelList)
                .subscribe(inputModel -> {
                    if (inputModel != null && inputModel.getSubscription() != null) {
                        TvodEndDateTime tvodEndDateTime = (TvodEndDateTime) inputModel
                                .getSubscription().get(resourceId);
                        mView.updateRentalInfo(tvodEndDateTime);
                    }
                }, e -> {
                }));
    }


    /**
     * Only the first offer is used. Its amount is shown with two decimals, and ".00" is trimmed:
     * "12.5" gives "12.50", "12" gives "12.00" and then "12". An unparsable amount or duration
     * leads to getCoupon("0"), no offers or a failed call to getCoupon(null). An empty amount
     * calls neither.
     */
    public void getOffers() {
        addDisposable(mDataManager.getOffers(mWSGContentType, mContentId, "").subscribe(response -> {
            List<PaymentOfferInfoBean> offers = response.getOfferInfo();
            if (offers != null && offers.size() > 0) {
                String amount = offers.get(0).getOfferAmt();
                if (!TextUtils.isEmpty(amount)) {
                    try {
                        float price = Float.parseFloat(amount);
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                        String tmp = decimalFormat.format(price);
                        if (tmp.endsWith(".00")) {
                            tmp = tmp.substring(0, tmp.length() - 3);
                        }

                        //get available time amount
                        PaymentOfferInfoBean offer = offers.get(0);
                        String ppvViewDur = offer.getPpvViewDur();
                        Integer availableViewDuration = getAvailableTimeAmount(ppvViewDur);
                        String ppvViewPeriod = offer.getPpvViewPeriod();
                        Integer availableViewPeriod = getAvailableTimeAmount(ppvViewPeriod);

                        getCoupon(tmp);
                    } catch (NumberFormatException e) {
                        LogUtils.e("item price format error:" + e.getMessage());
                        getCoupon("0");
                    }
                }
            } else {
                getCoupon(null);
            }
        }, e -> {
            LogUtils.e("getOffers failed:" + e.getMessage());
            getCoupon(null);
        }));
    }

    /**
     * Adds the remaining uses of every pass whose category and status match, ignoring case. The
     * view gets the amount and the running total whether the call succeeds or fails.
     */
    public void getCoupon(String amount) {
        addDisposable(mDataManager.getCoupon(mWSGContentType, mContentId, "").subscribe(response -> {
            if (response.getPassInfo() != null && response.getPassInfo().size() > 0) {
                for (PaymentCouponResponse.PassInfoDTO p : response.getPassInfo()) {
                    if ("Movie_rentals".equalsIgnoreCase(p.getCategoryCode())
                            && "REDEEMABLE".equalsIgnoreCase(p.getStatus())) {
                        mAvailableCouponCount += Integer.parseInt(p.getRemainingUse());
                    }
                }
            }
            mView.updateOfferInfo(amount, mAvailableCouponCount);
        }, e -> {
            mView.updateOfferInfo(amount, mAvailableCouponCount);
        }));
    }

    /**
     * Drops the last character and parses the rest, so "72" becomes 7. Null, empty or
     * one-character input returns 0, and a non-numeric rest throws NumberFormatException.
     */
    private Integer getAvailableTimeAmount(String ppvViewDur) {
        if (ppvViewDur != null && ppvViewDur.length() > 1) {
            ppvViewDur = ppvViewDur.substring(0, ppvViewDur.length() - 1);
        } else {
            return 0;
        }
        return Integer.valueOf(ppvViewDur);
    }

    /**
     * mInPlaylist decides between remove and add. The flag, the button and the tracking change
     * only when the call reports success.
     */
    public void handleLikeButtonClick(String itemId, String numberInSeries, String sourceId, String sourcePageId) {
        List<String> ids = new ArrayList<>();
        ids.add(itemId);
        if (mInPlaylist) {
            addDisposable(mDataManager.removePlaylist(ids).subscribe(isSuccess -> {
                if (isSuccess) {
                    mInPlaylist = !mInPlaylist;
                    mView.removePlaylistCallback(true);
                    mView.setLikeButton(mInPlaylist);
                    mView.trackClickMyListButton(false);
                }
            }));
        } else {
            addDisposable(mDataManager.addPlaylist(ids, numberInSeries, sourceId, sourcePageId).subscribe(isSuccess -> {
                if (isSuccess) {
                    mInPlaylist = !mInPlaylist;
                    mView.addPlaylistCallback(true);
                    mView.setLikeButton(mInPlaylist);
                    mView.trackClickMyListButton(true);
                }
            }));
        }
    }

    /**
     * Stores the payment flag only when the config has that key, then always calls back, even
     * after a failure.
     */
    public void getAppConfig() {
        addDisposable(mDataManager.getAppConfig().subscribe(response -> {
            if (response.get(ENABLE_PAYMENT_KEY) != null) {
                mPrefsHelper.setEnablePayment(response.get(ENABLE_PAYMENT_KEY).getAsBoolean());
            }
            mView.getAppConfigCallback();
        }, e -> {
            mView.getAppConfigCallback();
        }));
    }

    public int getAvailableCouponCount() {
        return mAvailableCouponCount;
    }
}
