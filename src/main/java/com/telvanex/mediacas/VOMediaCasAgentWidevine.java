/*
 * Widevine CAS agent. Its constructor fixes the type and system id. Its initialize step builds the
 * platform MediaCas object only on API level O (26) or later, where that class exists, and ignores
 * any failure. The session type in use is WIDEVINE exactly when that object was created.
 */
package com.telvanex.mediacas;

import android.content.Context;
import android.media.MediaCas;
import android.os.Build;

public class VOMediaCasAgentWidevine extends VOMediaCasAgent {
    private static final String TAG = "VOMediaCasAgentWidevine";
    private MediaCas mMediaCas = null;
    private byte[] mCaDescriptor = null;

    public VOMediaCasAgentWidevine(Context context){
        super(context);
        mMediaCasType = MediaCasType.WIDEVINE;
        mCaSystemId = WIDEWINE_CAS_SYSTEM_ID;
    }

    @Override
    public String getDescription() {
        return "WIDEVINE CAS";
    };

    @Override
    public MediaCasType getMediaTypeSessionInUse() {
        if( mMediaCas != null){
            return MediaCasType.WIDEVINE;
        } else {
            return MediaCasType.NONE;
        }
    }

    @Override
    protected boolean initialize() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mMediaCas = new MediaCas(mCaSystemId);
            }
        } catch (Exception e) {
        }

        // Returns true even when creation was skipped or threw. getMediaTypeSessionInUse is the
        // way to see whether MediaCas exists.
        return true;
    }
}
