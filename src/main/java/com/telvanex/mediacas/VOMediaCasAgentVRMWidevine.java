/*
 * Reuses the generic VRM agent and, after the superclass constructor returns, sets the type to
 * VRM_WIDEVINE and the CA system id to the Widevine CAS id.
 */
package com.telvanex.mediacas;

import android.content.Context;

/**
 * VRM agent for Widevine-scrambled services.
 */
public class VOMediaCasAgentVRMWidevine extends VOMediaCasAgentVRMGeneric {

    public VOMediaCasAgentVRMWidevine(Context context) {
        super(context);
        mMediaCasType = MediaCasType.VRM_WIDEVINE;
        mCaSystemId = WIDEWINE_CAS_SYSTEM_ID;
    }
}
