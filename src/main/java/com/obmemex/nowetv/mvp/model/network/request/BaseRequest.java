package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;

/*
 * Base request which have to contain lang and device type
 * */
@SuppressWarnings("FieldCanBeLocal")
public class BaseRequest {
    protected String lang = HttpConstants.getCurrentLanguage();
    /**
     * Holds the device type, not a per-call reference number.
     */
    protected String callerReferenceNo = HttpConstants.getDeviceType();
}
