/*
 * Request body whose caller and user fields come from fixed constants and the shared OTT id when
 * the object is built; only the enable flag is set afterwards.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

@SuppressWarnings("FieldCanBeLocal")
public class AccountShowScoreRequest {

    private String ups_v = HttpConstants.UPS_V;
    private String ups_key = HttpConstants.UPS_KEY;
    private String callerID = HttpConstants.UPS_CALLER_ID;
    private String user_id = NMAFOTTID.getSharedInstance().getOttId();
    /**
     * Boxed, so it stays null until setEnable is called.
     */
    private Boolean enable;

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
