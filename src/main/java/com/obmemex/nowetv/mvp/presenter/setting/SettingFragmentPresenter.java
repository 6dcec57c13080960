/*
 * Reads and writes the account setting for showing scores through the DataManager and shows the
 * result on the settings fragment's score switch. Both calls report through updateScoreSwitch, and
 * any error or rejected write leaves the switch off.
 */
package com.obmemex.nowetv.mvp.presenter.setting;

import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.model.network.request.AccountShowScoreRequest;
import com.obmemex.nowetv.mvp.ui.setting.SettingFragment;

import javax.inject.Inject;

public class SettingFragmentPresenter extends BasePresenter<SettingFragment> {

    private AccountShowScoreRequest mGetShowScoreReq;
    /**
     * Both request objects are created once in the constructor and reused for every call.
     * setEnable overwrites this one before each write, so overlapping writes share a single
     * request.
     */
    private AccountShowScoreRequest mSetShowScoreReq;


    @Inject
    public SettingFragmentPresenter() {

        mGetShowScoreReq = new AccountShowScoreRequest();
        mSetShowScoreReq = new AccountShowScoreRequest();
    }

    // get score switch value
    public void getAccountShowScore() {

        addDisposable(mDataManager.getAccountShowScore(mGetShowScoreReq).subscribe(response -> {

            // update switch status
            mView.updateScoreSwitch(response.getResponse());

        }, onError -> {

            // switch off on error
            mView.updateScoreSwitch(false);
        }));
    }

    public void setAccountShowScore(boolean isOn) {
        // The flag is set before sending. For example, setAccountShowScore(true) sends enable
        // true, and the switch turns on only if the header status is exactly "OK"; otherwise it is
        // forced off.
        mSetShowScoreReq.setEnable(isOn);

        addDisposable(mDataManager.setAccountShowScore(mSetShowScoreReq).subscribe(response -> {

            String status = response.getResponseHeader().getStatus();
            if ("OK".equals(status)) {

                // update switch status
                mView.updateScoreSwitch(isOn);

            } else {
                // switch off on failure
                mView.updateScoreSwitch(false);
            }

        }, onError -> {

            // switch off on error
            mView.updateScoreSwitch(false);

        }));
    }



}
