/*
 * Page request holding a page id and rail count, with device type, device id, secure cookie and
 * member id read from shared helpers in the constructor; only the device type can be replaced
 * afterwards, through its setter.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

public class ContentWisePageRequest extends BaseRequest {

    private String pageId;
    private int numOfRails;
    private String deviceType;
    private String deviceID;
    private String secureCookie;
    private String mupId;

    public ContentWisePageRequest(String pageId, int numOfRails) {
        this.pageId = pageId;
        this.numOfRails = numOfRails;
        // setDeviceType changes only this field, not the inherited callerReferenceNo, which the
        // base class also fills from getDeviceType().
        this.deviceType = HttpConstants.getDeviceType();
        this.deviceID = DeviceUtils.getDeviceId();
        this.secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
        // Prefers the MUP id, falling back to the OTT id when it is null.
        this.mupId = NMAFOTTID.getSharedInstance().getMupId() == null ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId();
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
