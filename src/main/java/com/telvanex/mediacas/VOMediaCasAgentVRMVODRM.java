/*
 * VODRM variant of the VRM agent. Its constructor fixes the CAS type and system id and creates a
 * default parental-control holder. It reports VRM_VODRM as the session type in use while
 * mSessionUsage is not -1. Its initialize step only forwards to the base class, which returns
 * true.
 */
package com.telvanex.mediacas;

import android.content.Context;

public class VOMediaCasAgentVRMVODRM extends VOMediaCasAgentVRMGeneric {


    private VOParentalControl   mParentalControl = null;
    private static final String TAG = "VOMediaCasAgentVRMVODRM";

    /**
     * Holds the user age level, content rating and content age level. The value -1 marks a content
     * value as unknown.
     */
    public class VOParentalControl{
        private byte userAgeLevel = 0;
        private int contentRating = -1;
        private int contentAgeLevel = -1;
        private boolean autoUnlockEnabled = false;

        public VOParentalControl(){
        }

        /**
         * contentAgeLevel arrives as a byte and widens to int without loss. Auto-unlock always
         * starts disabled here.
         */
        public VOParentalControl(int contentRating, byte age, byte contentAgeLevel){
            this.autoUnlockEnabled = false;
            this.userAgeLevel = age;
            this.contentRating = contentRating;
            this.contentAgeLevel = contentAgeLevel;
        }

        public String getContentAgeLevel(){
            String content = null;
            // Unknown (-1) gives null. Otherwise the decimal text is returned, so 12 gives "12".
            if(-1 != contentAgeLevel){
                content = String.valueOf(contentAgeLevel);
            }
            return content;
        }

        public String getUserAgeLevel(){
            String userAge = null;
            // The byte widens to int for the comparison. The no-argument instance holds 0 and so
            // returns "0". Only a byte of -1 returns null.
            if(-1 != userAgeLevel){
                userAge = String.valueOf(userAgeLevel);
            }
            return userAge;
        }

        public boolean isAutoUnlockEnabled(){
            return this.autoUnlockEnabled;
        }

        public void unlockSession(){
        }

        /**
         * A null ageLevel selects 15. Text that is not a number throws NumberFormatException from
         * parseInt. The byte cast wraps values outside -128..127, so "200" is stored as -56.
         */
        public void setParentalControlAgeLevel(String ageLevel, boolean autoUnlockEnabled){
            if( ageLevel != null){
                userAgeLevel = (byte)Integer.parseInt(ageLevel);
            } else {
                userAgeLevel = 15;
            }
            this.autoUnlockEnabled = autoUnlockEnabled;
        }
    }

    public VOMediaCasAgentVRMVODRM(Context context) {
        super(context);
        mMediaCasType = MediaCasType.VRM_VODRM;
        mCaSystemId = VODRM_CAS_SYTEM_ID;
        mParentalControl = new VOParentalControl();
    }


    @Override
    public String getDescription() {
        return "VODRM " + super.getDescription();
    }

    @Override
    public MediaCasType getMediaTypeSessionInUse(){
        // Becomes NONE once closeAllSessions or closeVrm has reset mSessionUsage to -1.
        if(mSessionUsage != -1){
            return MediaCasType.VRM_VODRM;
        }
        return MediaCasType.NONE;
    }

    public VOParentalControl getParentalControl(){
        return mParentalControl;
    }

    @Override
    protected boolean initialize() {
       if(!super.initialize()) return false;

        return true;

    }

}
