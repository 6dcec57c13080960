/*
 * Keeps the configuration and cached results of a VRM CAS agent on top of VOMediaCasAgent: server
 * URLs, SSL context, PMT, rights, device and user information, and a refresh time. Every URL
 * setter and setSSLContext raise mNeedNewVRM when the stored value really changes, and nothing
 * here clears that flag. Readiness has two sources: setReady publishes mReady under mLock and
 * wakes waiters, while isReady asks the base class session object instead.
 * setIPTVTunerRecorderPath decides the directory that writeCroFile writes into, so it has to run
 * before any cro file is written.
 */
package com.telvanex.mediacas;

import android.content.Context;

import com.telvanex.exceptions.VOException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLContext;

public class VOMediaCasAgentVRMGeneric extends VOMediaCasAgent {
    /**
     * Monitor for mReady. setReady locks it and notifies on it. closeVrm sets it to null.
     */
    protected Object mLock;
    protected ArrayList<Integer> mReceivedEvent;
    protected VOVRMInformation mCurrentVRMInformation = null;
    protected VOVRMRights mCurrentVRMRight = null;
    /**
     * -1 means no session in use. closeAllSessions and closeVrm reset it to -1, and the VODRM
     * subclass reports NONE whenever it holds -1.
     */
    protected int mSessionUsage = -1;
    protected String mProvisioningUrl = null;
    protected String mRightUrl = null;
    protected String mLoginUrl = null;
    protected String mLicenserUrl = null;
    protected String mNotificationUrl = null;
    protected String mProviderName = null;
    protected byte[] mPmt = null;
    protected boolean mLoginOk = false;
    protected boolean mReady = false;
    protected int mRefreshUnixEpoc = -1;
    /**
     * Set by the URL and SSL setters whenever a connection parameter changes. It is only ever
     * raised in this class.
     */
    protected boolean mNeedNewVRM = false;
    protected SSLContext mSSLContext = null;
    /**
     * Empty until setIPTVTunerRecorderPath runs, so writeCroFile would then target "" + "/" +
     * "cro", which is "/cro".
     */
    protected String mIPTVTunerRecorderPath = "";
    protected int mSessionIdPlayback = -1;
    protected int mSessionIdRecorder = -1;
    protected final String CRO_FILE_NAME = "cro";
    private static final String TAG = "VOMediaCasAgentVRMGeneric";

    /**
     * Mutable pair of a rights string and a VRM state. As an inner class, each instance is tied to
     * an agent instance.
     */
    public class VOVRMRights {
        private String rights = null;
        private String vrmState = null;

        public VOVRMRights(){
        }
        public VOVRMRights(String rights, String vrmState){
            this.rights = rights;
            this.vrmState = vrmState;
        }

        public String getRights() {
            return this.rights;
        }

        public String getVrmState() {
            return vrmState;
        }

        public void setRights(String rights) {
            this.rights = rights;
        }

        public void setVrmState(String vrmState) {
            this.vrmState = vrmState;
        }
    }

    public class VOVRMInformation {
        private String userInformation = null;
        private String deviceInformation = null;

        public VOVRMInformation(){
        }
        /**
         * The device string comes first here, the reverse of the field declaration order, so check
         * argument order at call sites.
         */
        public VOVRMInformation(String deviceInformation, String userInformation){
            this.deviceInformation = deviceInformation;
            this.userInformation = userInformation;
        }

        public String getDeviceInformation() {
            return this.deviceInformation;
        }

        public String getUserInformation() {
            return userInformation;
        }

        public void setDeviceInformation(String deviceInformation) {
            this.deviceInformation = deviceInformation;
        }

        public void setUserInformation(String userInformation) {
            this.userInformation = userInformation;
        }


    }

    /**
     * mLock must exist before setReady can synchronize on it.
     */
    protected VOMediaCasAgentVRMGeneric(Context context){
        super(context);
        mLock = new Object();
    }

    /**
     * Writing under the lock and calling notifyAll lets a thread waiting on mLock wake up and see
     * the new value.
     */
    private void setReady(boolean ready) {
        synchronized(mLock){
            mReady = ready;
            mLock.notifyAll();
        }
    }

    /**
     * createNewFile runs only when the file is missing. FileOutputStream then truncates it, so
     * each call replaces the whole content with cro. An IOException is swallowed, and the caller
     * gets no sign of failure.
     */
    private void writeCroFile(byte[] cro){
        try {
            File mCroFile = new File (mIPTVTunerRecorderPath + "/" + VOMediaCasAgentVRMGeneric.this.CRO_FILE_NAME);
            if (!mCroFile.exists()) {
                mCroFile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(mCroFile);
            fileOutputStream.write(cro);
            fileOutputStream.close();
        } catch (IOException e) {
        }
    }

    @Override
    public void closeAllSessions() {
        // After the base class closes its sessions, resetting the usage marker makes the VODRM
        // subclass report no session type in use.
        super.closeAllSessions();
        mSessionUsage = -1;
    }

    @Override
    protected boolean initialize(){
        return true;
    }

    public void closeVrm(){
        mSessionUsage = -1;
        if(mReceivedEvent != null) {
            // Removing the list from itself empties it before the reference is dropped, so other
            // holders of the same list also see it empty.
            mReceivedEvent.removeAll(mReceivedEvent);
            mReceivedEvent = null;
        }
        mLock = null;
        mCurrentVRMInformation = null;
        mCurrentVRMRight = null;
    }

    @Override
    public String getDescription() {
        return "VO VRM";
    }

    @Override
    public MediaCasType getMediaTypeSessionInUse(){
        return MediaCasType.NONE;
    }

    public Date getRefreshRightsDate() {
        // -1 means no refresh time known. The int holds seconds since the epoch and is converted
        // to milliseconds for Date.
        if(mRefreshUnixEpoc != -1){
            // The 1000L makes the product a long. An int product would overflow once the seconds
            // exceed 2,147,483. For example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
            return new Date(mRefreshUnixEpoc * 1000L);
        }
        return null;
    }

    public VOVRMRights getRights() throws VOException {
        return mCurrentVRMRight;
    }

    public VOVRMInformation getVrmInformation() throws VOException{
        return mCurrentVRMInformation;
    }

    @Override
    public boolean isReady() {
        // Reports the readiness of the base class session object, not mReady.
        return mVOMediaCasSession.isReady();
    }

    public Date refreshRights() throws VOException{
        // Returns the cached refresh date, or null while mRefreshUnixEpoc is -1.
        return getRefreshRightsDate();
    }

    public void refreshRightsAsynch() throws VOException{

    }

    /**
     * No separator is inserted. With a files directory of "/data/x/files" and an argument of
     * "/rec", the result is "/data/x/files/rec". If getFilesDir returns null, the argument alone
     * is used.
     */
    public void setIPTVTunerRecorderPath(String filesPartPath){
        String path = "";
        File file = mContext.getFilesDir();
        if(file!= null){
            path = file.getAbsolutePath();
        }

        mIPTVTunerRecorderPath = path + filesPartPath;
    }

    /**
     * Raises mNeedNewVRM when a non-null uri differs from the stored one, or when a stored value
     * is cleared to null. Null to null, or an equal string, leaves the flag as it was. The uri is
     * stored in every case.
     */
    public void setLicenserUrl(String uri) {
        if(uri != null){
            if(mLicenserUrl == null || !mLicenserUrl.equals(uri)){
                mNeedNewVRM = true;
                mLicenserUrl = uri;
            }
        } else if (mLicenserUrl != null){
            mNeedNewVRM = true;
        }
        mLicenserUrl = uri;
    }

    /**
     * Same change rule as setLicenserUrl, applied to the login URL.
     */
    public void setLoginUrl(String uri) {
        if(uri != null){
            if(mLoginUrl == null || !mLoginUrl.equals(uri)){
                mNeedNewVRM = true;
                mLoginUrl = uri;
            }
        } else if (mLoginUrl != null){
            mNeedNewVRM = true;
        }
        mLoginUrl = uri;
    }

    /**
     * Same change rule as setLicenserUrl, applied to the notification URL.
     */
    public void setNotificationUrl(String uri) {
        if(uri != null){
            if(mNotificationUrl == null || !mNotificationUrl.equals(uri)){
                mNeedNewVRM = true;
                mNotificationUrl = uri;
            }
        } else if (mNotificationUrl != null){
            mNeedNewVRM = true;
        }
        mNotificationUrl = uri;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through mPmt.
     */
    public void setPmt(byte [] pmt) {
        mPmt = pmt;
    }

    /**
     * Same change rule as setLicenserUrl, applied to the provisioning URL.
     */
    public void setProvisioningUrl(String uri) {
        if(uri != null){
            if(mProvisioningUrl == null || !mProvisioningUrl.equals(uri)){
                mNeedNewVRM = true;
                mProvisioningUrl = uri;
            }
        } else if (mProvisioningUrl != null){
            mNeedNewVRM = true;
        }
        mProvisioningUrl = uri;
    }

    /**
     * Same change rule as setLicenserUrl, applied to the rights URL.
     */
    public void setRightUrl(String uri) {
        if(uri != null){
            if(mRightUrl == null || !mRightUrl.equals(uri)){
                mNeedNewVRM = true;
                mRightUrl = uri;
            }
        } else if (mRightUrl != null){
            mNeedNewVRM = true;
        }
        mRightUrl = uri;
    }

    /**
     * Only a change between null and non-null raises the flag. Replacing one non-null context with
     * another does not.
     */
    public void setSSLContext(SSLContext ctx) {
        if(ctx != null && mSSLContext == null){
            mNeedNewVRM = true;
        } else if (ctx == null && mSSLContext != null) {
            mNeedNewVRM = true;
        }
        mSSLContext = ctx;

    }
    public void setVrmFlags(int flags) {

    }
}
