package com.obmemex.nowetv.mvp.presenter.parentallock;

import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.ui.parentallock.ParentalLockFragment;

import javax.inject.Inject;

/**
 * Presenter that checks a parental lock pin and reports the result to the fragment.
 */
public class ParentalLockFragmentPresenter extends BasePresenter<ParentalLockFragment> {


    /**
     * Instantiates a new parental lock fragment presenter.
     */
    @Inject
    public ParentalLockFragmentPresenter() {

    }

    /**
     * 验证parental lock pin码
     * {@link ParentalLockFragment#verifyParentalLockPinCallback(boolean)}
     *
     * @param pin the pin
     */
    public void verifyParentalLockPin(String pin) {
        // Any error is reported to the view as an invalid pin, so the callback always receives a
        // boolean.
        addDisposable(mDataManager.verifyParentalLockPin(pin)
                .subscribe(isValid -> mView.verifyParentalLockPinCallback(isValid),
                        throwable -> mView.verifyParentalLockPinCallback(false)));
    }
}
