/*
 * Settings screen fragment that shows a score-display switch, a 4K switch, the signed-in email, a
 * fixed version label, a logout entry and, except when PaymentUtils.isEyeUser() is true, a website
 * hint with a QR code. initEventAndData takes the current profile from ProfileRxBus, wires the
 * switches and starts the presenter's score fetch behind a progress bar. updateScoreSwitch hides
 * that bar, applies a score value and publishes the change on the bus. The score setting goes
 * through the presenter, while the 4K setting is stored locally in PrefsHelper. For each switch
 * only the label matching its checked state is visible, and that label's colour follows the
 * switch's focus.
 */
package com.obmemex.nowetv.mvp.ui.setting;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.zxing.EncodeHintType;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.model.network.response.ProfileDetailResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.setting.SettingFragmentPresenter;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.widget.CustomTextView;

import javax.inject.Inject;

import net.glxn.qrgen.android.QRCode;

/**
 * One instance handles focus, click and checked-change events for several views, so each callback
 * branches on the view id; ids not listed are ignored.
 */
public class SettingFragment extends Hilt_SettingFragment implements View.OnFocusChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Display text only: it appears inside the spanned hint and under the QR code, while the QR
     * code itself encodes a URL built from PrefsHelper's website path.
     */
    private final String WEBSITE_URL = "tvportal.example/account";

    @BindView(R.id.tv_setting_visit_url_title)
    CustomTextView mTvVisitTitle;
    @BindView(R.id.pb_setting)
    ProgressBar mPbSetting;
    @BindView(R.id.switch_setting_show_score)
    Switch mSwitchScore;
    @BindView(R.id.tv_setting_show_score_switch_on)
    CustomTextView mTvOn;
    @BindView(R.id.tv_setting_show_score_switch_off)
    CustomTextView mTvOff;
    @BindView(R.id.switch_setting_allow_4k)
    Switch mSwitch4K;
    @BindView(R.id.tv_setting_allow_4k_switch_on)
    CustomTextView mTv4KOn;
    @BindView(R.id.tv_setting_allow_4k_switch_off)
    CustomTextView mTv4KOff;
    @BindView(R.id.tv_setting_version)
    TextView mTvVersion;
    @BindView(R.id.tv_setting_logout)
    CustomTextView mTvLogout;
    @BindView(R.id.rl_setting_allow_4k)
    RelativeLayout mRlAllow4k;
    @BindView(R.id.tv_user_email)
    CustomTextView mTvUserEmail;

    @BindView(R.id.tv_website_url)
    CustomTextView mTvWebsiteUrl;
    @BindView(R.id.iv_website_url)
    ImageView mIvWebsiteUrl;
    @BindView(R.id.tv_qrcode_website_url)
    CustomTextView mTvQRCodeWebsiteUrl;
    @BindView(R.id.cl_website)
    ConstraintLayout mClWebsite;

    @Inject
    SettingFragmentPresenter mPresenter;
    @Inject
    ProfileRxBus mProfileRxBus;
    @Inject
    PrefsHelper mPrefsHelper;

    /**
     * Snapshot taken in initEventAndData; updateScoreSwitch writes the new score flag into it, so
     * it must be set before that method runs.
     */
    private ProfileDetailResponse mCurrentProfileDetail;

    /**
     * Label colours for focused and unfocused switches; both stay 0 until initViews resolves them.
     */
    private int mFocusTxtColor;
    private int mUnFocusTxtColor;

    @Override
    protected void initViews(View view) {
        mFocusTxtColor = getResources().getColor(R.color.app_main_accent_color, null);
        mUnFocusTxtColor = getResources().getColor(R.color.app_main_color, null);
    }

    @Override
    protected void initEventAndData() {
        // The title string is formatted with the website path stored in preferences.
        mTvVisitTitle.setText(getResources().getString(R.string.setting_visit_url_title,mPrefsHelper.getWebsitePath()));
        // The email lookups below call getEmail on this object with no null check, so the bus must
        // already hold a profile when the fragment starts.
        mCurrentProfileDetail = mProfileRxBus.getCurrentProfileDetail();
        mSwitchScore.setOnFocusChangeListener(this);
        mSwitchScore.setOnCheckedChangeListener(this);
        mSwitch4K.setOnFocusChangeListener(this);
        mSwitch4K.setOnCheckedChangeListener(this);
        // Listeners are attached first, so if the stored value differs from the switch's current
        // state this call also runs onCheckedChanged, which writes the same value back to
        // PrefsHelper.
        updateAllow4KSwitch(mPrefsHelper.isAllow4K());

        // The cast requires the host to be LandingActivity; focus moves to the score switch only
        // when the host reports its header is not showing.
        if (!((LandingActivity) getActivity()).isHeaderIsShowing()) {
            mSwitchScore.requestFocus();
        }
        mTvLogout.setOnClickListener(this);
        mTvVersion.setText(getResources().getString(R.string.setting_version_name_and_number, "5.54.0", 611));

        // The bar stays visible until updateScoreSwitch hides it.
        mPbSetting.setVisibility(View.VISIBLE);
        mPresenter.getAccountShowScore();

        if(PaymentUtils.isEyeUser()) {
            String email = mCurrentProfileDetail.getEmail();
            // Uppercasing makes the domain match case-insensitive; the check is greater than 0, so
            // an email that lacks the suffix or begins with it is shown whole. Example: "Ann"
            // followed by the suffix gives index 3 and shows "Ann".
            int eye_index = email.toUpperCase().indexOf("@PCCW-EYE.COM");
            if (eye_index > 0) {
                email= email.substring(0, eye_index);
            }

            mTvUserEmail.setText(email);
            // This account type gets no website hint or QR code.
            mTvWebsiteUrl.setVisibility(View.GONE);
            mClWebsite.setVisibility(View.GONE);
        } else {
            String email = mCurrentProfileDetail.getEmail();
            if (PaymentUtils.isCSLUser()) {
                // Only the part before the first underscore is shown; uppercasing does not change
                // an underscore. Example: "amy_77" gives index 3 and shows "amy", while "_amy"
                // gives index 0 and is shown unchanged.
                int cmp_index = email.toUpperCase().indexOf("_");
                if (cmp_index > 0) {
                    email = email.substring(0, cmp_index);
                }
            }
            mTvUserEmail.setText(email);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(getResources().getString(R.string.setting_website_url_prefix)).append(" ");
            // Start offset of the URL inside the built text; with a prefix of "Visit" it would be
            // 6, counting the added space.
            int wStart = ssb.length();
            ssb.append(WEBSITE_URL);
            ssb.append(" ").append(getResources().getString(R.string.setting_website_url_suffix));

            ForegroundColorSpan fgcs = new ForegroundColorSpan(getResources().getColor(R.color.setting_website_url_color));
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            // Colour and bold cover exactly the URL characters, from wStart to wStart plus its
            // length; inclusive flags would also extend them over text later inserted at either
            // edge.
            ssb.setSpan(fgcs, wStart, wStart+WEBSITE_URL.length(), android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(styleSpan, wStart, wStart+WEBSITE_URL.length(), android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mTvWebsiteUrl.setText(ssb);

            String website = mPrefsHelper.getWebsitePath();
            // Avoids a doubled or missing slash: "host/path/" becomes "host/path/account" and
            // "host/path" becomes "host/path/account".
            if (website.endsWith("/")) {
                website = website + "account";
            } else {
                website = website + "/account";
            }
            // A MARGIN hint of 0 asks ZXing to draw no quiet-zone border around the code.
            Bitmap myBitmap = QRCode.from(website).withHint(EncodeHintType.MARGIN, 0).bitmap();
            mIvWebsiteUrl.setImageBitmap(myBitmap);
            mTvQRCodeWebsiteUrl.setText(WEBSITE_URL);
        }
    }

    /**
     * Applies a score value to the switch, its labels and the shared profile, and clears the
     * progress bar shown during a score request.
     */
    public void updateScoreSwitch(boolean isShowScore) {
        mPbSetting.setVisibility(View.GONE);
        mCurrentProfileDetail.setShowScores(isShowScore);
        mSwitchScore.setChecked(isShowScore);
        // Published after the profile object is changed, so subscribers that read it from the bus
        // see the new flag.
        mProfileRxBus.sendData(ProfileRxBus.StateCode.SHOW_HIDE_SCORE_UPDATE);
        if (isShowScore) {
            mTvOn.setVisibility(View.VISIBLE);
            mTvOff.setVisibility(View.GONE);
            mTvOn.setTextColor(mSwitchScore.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
        } else {
            mTvOn.setVisibility(View.GONE);
            mTvOff.setVisibility(View.VISIBLE);
            mTvOff.setTextColor(mSwitchScore.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
        }
    }

    /**
     * Sets the 4K switch and its labels from a value; persisting happens in onCheckedChanged, not
     * here.
     */
    public void updateAllow4KSwitch(boolean isAllow4K){
        mSwitch4K.setChecked(isAllow4K);
        if (isAllow4K){
            mTv4KOn.setVisibility(View.VISIBLE);
            mTv4KOff.setVisibility(View.GONE);
            mTv4KOn.setTextColor(mSwitch4K.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
        } else {
            mTv4KOn.setVisibility(View.GONE);
            mTv4KOff.setVisibility(View.VISIBLE);
            mTv4KOff.setTextColor(mSwitch4K.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
        }
    }

    @Override
    protected void addLifeCycleObserver() {
        // The view is attached before the presenter starts receiving lifecycle callbacks.
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // The labels never take focus themselves, so the switch's focus state picks their colour.
        switch (view.getId()) {
            case R.id.switch_setting_show_score:
                if (mSwitchScore.isChecked()) {
                    mTvOn.setTextColor(isFocus ? mFocusTxtColor : mUnFocusTxtColor);
                } else {
                    mTvOff.setTextColor(isFocus ? mFocusTxtColor : mUnFocusTxtColor);
                }
                break;
            case R.id.switch_setting_allow_4k:
                if (mSwitch4K.isChecked()) {
                    mTv4KOn.setTextColor(isFocus ? mFocusTxtColor : mUnFocusTxtColor);
                } else {
                    mTv4KOff.setTextColor(isFocus ? mFocusTxtColor : mUnFocusTxtColor);
                }
                break;
        }
    }

    /**
     * Only the logout text registers this listener, so it is the only case handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_logout:
                // going to login page
                IntentUtils.goToLoginPage(getActivity(), true);
                break;
        }
    }

    /**
     * Runs for user toggles and also for programmatic setChecked calls that change the state,
     * including those made by the update methods.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_setting_show_score:
                // Shown while the presenter saves the new score setting, until updateScoreSwitch
                // hides it.
                mPbSetting.setVisibility(View.VISIBLE);
                mPresenter.setAccountShowScore(isChecked);
                if (isChecked) {
                    mTvOn.setVisibility(View.VISIBLE);
                    mTvOff.setVisibility(View.GONE);
                    mTvOn.setTextColor(mSwitchScore.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
                } else {
                    mTvOn.setVisibility(View.GONE);
                    mTvOff.setVisibility(View.VISIBLE);
                    mTvOff.setTextColor(mSwitchScore.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
                }
                break;
            case R.id.switch_setting_allow_4k:
                // The 4K setting is written to preferences at once, with no request or progress
                // bar.
                mPrefsHelper.setAllow4K(isChecked);
                if (isChecked) {
                    mTv4KOn.setVisibility(View.VISIBLE);
                    mTv4KOff.setVisibility(View.GONE);
                    mTv4KOn.setTextColor(mSwitch4K.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
                } else {
                    mTv4KOn.setVisibility(View.GONE);
                    mTv4KOff.setVisibility(View.VISIBLE);
                    mTv4KOff.setTextColor(mSwitch4K.hasFocus() ? mFocusTxtColor : mUnFocusTxtColor);
                }

                break;
        }
    }
}
