/*
 * Request body carrying only the device type, read once in the constructor.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;

@SuppressWarnings("FieldCanBeLocal")
public class AppConfigRequest {
    private String deviceType;

    public AppConfigRequest() {
        deviceType = HttpConstants.getDeviceType();
    }
}
