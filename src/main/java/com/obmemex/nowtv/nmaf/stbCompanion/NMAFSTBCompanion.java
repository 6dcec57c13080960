/*
 * Controls a set-top box companion service through a REST proxy. Each public operation builds a
 * request model that names an action and a target STB, then passes it to generalQuery, which posts
 * it to the STBC proxy endpoint and maps proxy-level, STB-level and transport failures to
 * NMAFException codes. Simple commands such as key presses and channel switches report to an
 * ErrorCallback; queries report to a NetworkCallback, which usually receives the first result
 * entry. VOD playback on U3 boxes first reads a bookmark from the checkout module, and browser
 * messages are polled with delayed retries while the STB answers WAITING_MESSAGE. Every request
 * needs the nowID module to hold an FSA; without one the call fails at once.
 */
package com.obmemex.nowtv.nmaf.stbCompanion;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule.ErrorCallback;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule.NMAFException;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking.NetworkCallback;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.WebTVAPIInputModel;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.WebTVAPIOutputModel;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NMAFSTBCompanion extends NMAFSTBCompanionLegacy
{
    // Bound device flags

    public static final int BOUND_NO_DEVICES        = 1;
    /**
     * Each flag is its own bit, so getBoundDevices can OR several together. NO_DEVICES is only
     * ever reported on its own, when the result list is empty.
     */
    public static final int BOUND_HAS_U3_DEVICES    = BOUND_NO_DEVICES << 1; // 2
    public static final int BOUND_ALL_U3_DEVICES    = BOUND_HAS_U3_DEVICES << 1; // 4
    public static final int BOUND_HAS_ANDROID_DEVICES = BOUND_ALL_U3_DEVICES << 1; // 8
    public static final int BOUND_ALL_ANDROID_DEVICES = BOUND_HAS_ANDROID_DEVICES  << 1; // 16

    /**
     * Request body posted by generalQuery. The constructors fill the action, device details and
     * target STB, and each public method sets only the action-specific fields it needs.
     */
    private static class NMAFSTBCompanionV2InputModel extends WebTVAPIInputModel
    {
        // Request fields
        public  String          action;

        public  String          stbID;
        public  String          stbIP;
        public  String          stbFSA;

        // Action-specific request fields
        public  String          keyCode;

        public  String          channelCat;
        public  String          channelID;

        public  String          url;

        public  String          pid;
        public  String          timeStamp;
        public  String          type;

        public  String          msgID;

        // Set for every request
        public  String          deviceInfo;

        // These fields are set by default
        public  String          callerId        = NMAFUUID.getDeviceUUID();
        /**
         * Field initializers run before either constructor body, so every request reads the device
         * UUID, the nowID npid, the app id and the app version when it is built. requireNonNull
         * throws NullPointerException if the nowID module instance is missing.
         */
        public  String          deviceID        = Objects.requireNonNull( NMAFnowID.getSharedInstance() ).getNpid();
        public  String          appId           = NMAFFramework.getSharedInstance().getAppId();
        public  String          version         = NMAFAppVersionDataUtils.getSharedInstance().getVersion( NMAFFramework.getSharedInstance().getBaseContext() );

        public NMAFSTBCompanionV2InputModel( String action )
        {
            this.action         = action;

            // Device info from a default proxy input model
            ProxyActionInputModel   v1      = new ProxyActionInputModel();
            // Reuses the device description JSON built by the ProxyActionInputModel constructor
            // below, so both request types describe the handset identically.
            deviceInfo          = v1.deviceInfo;
            // The FSA is copied when the request is built. generalQuery separately re-checks the
            // live nowID FSA before sending.
            stbFSA              = Objects.requireNonNull( NMAFnowID.getSharedInstance() ).getFsa();
        }

        public NMAFSTBCompanionV2InputModel( String action, Device stb )
        {
            this( action );

            // Only the STB id and IP are copied into the request; the Device's fsa and flags are
            // not sent.
            this.stbID          = stb.deviceId;
            this.stbIP          = stb.ip;
        }

    }

    public static class NMAFSTBCompanionV2OutputModel extends WebTVAPIOutputModel
    {
        /**
         * One entry per STB addressed. The proxy-wide status is in the inherited responseCode,
         * while each entry carries its own returnCode; generalQuery checks both.
         */
        public  ProxyActionOutputModel[]    result;
    }

    // Public constants & types

    public static @NonNull Class[] _frameworkGetDependencies()
    {
        // Modules this one calls directly: networking for the proxy, nowID for FSA and npid, app
        // version data for the request version, and basic checkout for error numbers and VOD
        // bookmarks.
        return new Class[]{
                NMAFNetworking.class,
                NMAFnowID.class,
                NMAFAppVersionDataUtils.class,
                NMAFBasicCheckout.class,
        };
    }

    public static class ProxyActionInputModel extends NMAFSTBCompanionLegacy.ProxyActionInputModel
    {
        public ProxyActionInputModel()
        {
        	super();

            // Overrides the inherited identity fields with fixed values; only deviceID varies per
            // handset.
            deviceID    = NMAFUUID.getDeviceUUID();
            appVersion  = "1.0";
            appID       = "android";

            String      deviceName;

            // Avoids repeating the maker in the display name. For example, a manufacturer of
            // "Acme" and a model of "Acme X1" give "Acme X1", while a model of "X1" gives "Acme
            // X1".
            if ( Build.MODEL.startsWith( Build.MANUFACTURER ) )
            {
                deviceName = Build.MODEL;
            }
            else
            {
                deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            }

            JSONObject  json = new JSONObject();

            try
            {
                json.put( "device_user_name_en_us", "NPX [" + deviceName + "]" );
                json.put( "device_user_name_zh_tw", "NPX [" + deviceName + "]" );
                json.put( "device_os_name", "Android OS" );
                json.put( "device_os_version", "Android " + Build.VERSION.RELEASE );
                // Set only if every put succeeds; on JSONException the stack trace is printed and
                // deviceInfo keeps the value the superclass constructor left.
                deviceInfo = json.toString();
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }
        }

        /**
         * Mutates and returns this instance so it can be chained. The VOD switch methods below
         * build a throwaway instance only to read the resulting url.
         */
        public ProxyActionInputModel prepareForSwitchToVodProduct( Device stb, String product, boolean isU3 )
        {
            setSTB( stb );
            action  = "BrowseURL";
            // %26 is the percent-encoded '&'. For product "P1" on a non-U3 box the url becomes the
            // stb-redirect address followed by "?type=vod%26product=P1".
            url     = (isU3 ? NMAFSTBCompanion.url3 : NMAFSTBCompanion.url) + "?type=vod%26product=" + product;
            return this;
        }

        public ProxyActionInputModel prepareForSwitchToVodCategory( Device stb, String category, boolean isU3 )
        {
            setSTB( stb );
            action  = "BrowseURL";
            url     = (isU3 ? NMAFSTBCompanion.url3 : NMAFSTBCompanion.url) + "?type=vod%26category=" + category;
            return this;
        }
    }

    public static class ProxyActionVodMessageModel
    {
        // Common fields
        public  String      response;
        public  String      PID;
        public  String      type;
        public  int         timeStamp;
    }

    public static class ProxyActionOutputModel extends NMAFSTBCompanionLegacy.ProxyActionOutputModel
    {
        /**
         * Integer mode codes; stbMode itself is kept as the string taken from the response, and no
         * conversion between them appears here.
         */
        public static final int NMAFSTBC_STBMODE_NOSTB   = -1;
        public static final int NMAFSTBC_STBMODE_NONE    = 0;
        public static final int NMAFSTBC_STBMODE_BOOT    = 1;
        public static final int NMAFSTBC_STBMODE_VIDEO   = 2;
        public static final int NMAFSTBC_STBMODE_BROWSER = 3;
        public static final int NMAFSTBC_STBMODE_STANDBY = 4;
        public static final int NMAFSTBC_STBMODE_ANDROID = 5;
        public static final int NMAFSTBC_STBMODE_NETFLIX = 6;

        // Output model fields for STB status and PVR
        public String               stbMode;
        public boolean              isU3Stb;
        public String               stbChannelNum;
        public String               pvrRecording;
        public String               pvrChannelNum;

        // Output model fields for VOD mode
        public String               messageId;
        public String               message;
        public ProxyActionVodMessageModel
                                    vodMessage;
    }

    public static class Device extends NMAFSTBCompanionLegacy.Device
    {
        public String returnCode;
        public boolean isU3Stb;
        public boolean isAndroidStb;

        /**
         * Builds a Device from one proxy result entry. getBoundDevices uses it for each entry of a
         * CheckBindingStatusByFSA response.
         */
        public Device( ProxyActionOutputModel model )
        {
            fsa         = model.stbFSA;
            deviceId    = model.stbID;
            ip          = model.stbIP;
            returnCode  = model.returnCode;
            isU3Stb     = model.isU3Stb;
            // isAndroidStb is derived from the fourth character of the id and stays false for ids
            // of length 4 or less. For example, "ABC3X" gives true, "ABC2X" gives false, and
            // "ABC3" is too short, so it stays false.
            if ( (model.stbID != null) && (model.stbID.length() > 4) )
            {
                isAndroidStb = (model.stbID.charAt( 3 ) == '3');
            }
        }
    }

    public interface BoundDevicesCallback
    {
        void boundDevicesResult( Device[] stbs );
        void boundDevicesError( Throwable throwable );
    }

    /**
     * Callers that implement this subinterface receive the bound-device flags in addition to the
     * device array; getBoundDevices picks the overload with instanceof.
     */
    public interface BoundDevicesCallback2 extends BoundDevicesCallback
    {
        void boundDevicesResult( Device[] stbs, int boundFlags );
    }

    // Singleton

    @Nullable
    public static NMAFSTBCompanion getSharedInstance()
    {
        // Looked up from the framework's module registry; it may be null, for example when the
        // module has not been created.
        return NMAFFramework.getModuleInstance( NMAFSTBCompanion.class );
    }

    // Public methods

    final private static String          url = "http://stb-redirect.example/U3UI/epgAppRedirect.html";
    final private static String          url3 = "http://stb-redirect3.example/U3UI/epgAppRedirect.html";

    /**
     * Compared against both the proxy-level responseCode and the per-STB returnCode in
     * generalQuery.
     */
    public static String RETURN_SUCCESS = "SUCCESS";

    @Override
    public void bind( String code, ErrorCallback callback )
    {
        // Code-based binding is rejected outright. Binding goes through bind(Device,
        // ErrorCallback), which uses the FSA instead.
        throw new UnsupportedOperationException( "STBCv2 does not support binding with code" );
    }

    /** Perform a general STBCompanion proxy query. This method handles the three common
     Success/Error codes (the proxy return code, the STB return code, and REST fault), and sets
     the last failed objects of the network module on failure.

     When <code>callback</code> is set, the result is reported to it; otherwise it is reported to
     <code>networkCallback</code>.
     */

    private void generalQuery( @NonNull final NMAFSTBCompanionV2InputModel model,
                               @Nullable final ErrorCallback callback,
                               @Nullable final NetworkCallback<NMAFSTBCompanionV2OutputModel> networkCallback )
    {
        // This check reads the current nowID FSA, not the copy stored in the model. Error code 5
        // is reported without any network call.
        if ( Objects.requireNonNull( NMAFnowID.getSharedInstance() ).getFsa() == null )
        {
            // Fail early when no FSA is available
            NMAFException exception = new NMAFException( 5, null );

            if ( callback == null )
            {
                // Exactly one sink is used per outcome: the ErrorCallback when it is given,
                // otherwise the NetworkCallback. Every public caller passes one of the two and
                // null for the other.
                networkCallback.operationFailed( exception );
            }
            else
            {
                callback.operationComplete( exception );
            }

            return;
        }

        NMAFNetworking      networking  = NMAFNetworking.getSharedInstance();
        // The version placeholder resolves to "1", and the [webtvapi] base comes from the
        // networking module's pattern translation.
        String              service     = networking.translatePattern( "[webtvapi]/STBC/[version]/proxy", "1" );
        Object              context     = null;

        networking.postRest( context, service, model, NMAFSTBCompanionV2OutputModel.class, new NetworkCallback<NMAFSTBCompanionV2OutputModel>()
        {
            @Override
            public void restOperationCompleted( NMAFSTBCompanionV2OutputModel responseObject )
            {
                // The proxy call counts as a success only with SUCCESS or SUCCESS_LOCK and a
                // non-null result. The result must also be non-empty unless the action is
                // CheckBindingStatusByFSA, which may legitimately return no STBs.
                if ( (    RETURN_SUCCESS.equals( responseObject.responseCode )
                       || "SUCCESS_LOCK".equals( responseObject.responseCode )
                     )
                     && responseObject.result != null
                     && (    responseObject.result.length > 0
                          || model.action.equals( "CheckBindingStatusByFSA" )
                        )
                   )
                {
                    // CheckBindingStatusByFSA is accepted before result[0] is read, so an empty
                    // binding list never causes an index error. WAITING_MESSAGE counts as success
                    // here so browserMsgReceiveBrowserMessage can see it and retry.
                    if (    model.action.equals( "CheckBindingStatusByFSA" )
                         || RETURN_SUCCESS.equals(responseObject.result[0].returnCode)
                         || "SUCCESS_LOCK".equals(responseObject.result[0].returnCode)
                         || "WAITING_MESSAGE".equals(responseObject.result[0].returnCode)
                       )
                    {
                        if ( callback != null )
                        {
                            callback.operationComplete( null );
                        }
                        else
                        {
                            // On this path result is non-empty except for CheckBindingStatusByFSA,
                            // so other wrappers can read result[0] directly.
                            networkCallback.restOperationCompleted( responseObject );
                        }
                    }
                    else
                    {
                    	// Records the request and response in the networking module before the
                    	// error is reported, so the failing exchange can be inspected afterwards.
                    	NMAFNetworking.setLastFailedObjects( model, responseObject );
                        // STB-level failure: error code 3, with that STB's returnCode as the
                        // message.
                        NMAFException exception = new NMAFException( 3, responseObject.result[0].returnCode );

                        if ( callback != null )
                        {
                            callback.operationComplete( exception );
                        }
                        else
                        {
                            networkCallback.operationFailed( exception );
                        }
                    }
                }
                else
                {
                	NMAFNetworking.setLastFailedObjects( model, responseObject );
                    // Proxy-level failure: the responseCode is mapped to a number through the
                    // checkout module's table. The value 29999 is replaced by 3, and any other
                    // value is used as returned.
                    int errorNumber = NMAFBasicCheckout.getErrorNumber( responseObject.responseCode );
                    // 29999 falls back to error code 3
                    NMAFException exception = new NMAFException( (errorNumber != 29999) ? errorNumber : 3, responseObject.responseCode );

                    if ( callback != null )
                    {
                        callback.operationComplete( exception );
                    }
                    else
                    {
                        networkCallback.operationFailed( exception );
                    }
                }
            }

            @Override
            public void operationFailed( Throwable throwable )
            {
                // Transport-level failure: JSON parsing problems become code 2 and anything else
                // becomes code 1, with the original throwable attached.
                NMAFException exception = new NMAFException( (throwable instanceof JsonParseException) ? 2 : 1, null, throwable );

                if ( callback != null )
                {
                    callback.operationComplete( exception );
                }
                else
                {
                    networkCallback.operationFailed( exception );
                }
            }
        } );
    }

    /**
     * Get bound STBs.
     *
     * @param boundDevicesCallback
     *          Callback to handle bound device query result.
     *          If <code>callback</code> implements BoundDevicesCallback2, that method will be called
     *          instead to pass boundFlags.
     */

    public void getBoundDevices( @NonNull final BoundDevicesCallback boundDevicesCallback )
    {
        generalQuery( new NMAFSTBCompanionV2InputModel( "CheckBindingStatusByFSA" ), null, new NetworkCallback<NMAFSTBCompanionV2OutputModel>()
        {
            @Override
            public void restOperationCompleted( NMAFSTBCompanionV2OutputModel responseObject )
            {
                List<Device> boundDevices = new ArrayList<>();
                // Both ALL flags start set and are cleared by any device that contradicts them.
                // For example, one U3 box and one Android box give 20, then 6, then 10, which is
                // HAS_U3 plus HAS_ANDROID; two U3 boxes give 6.
                int     boundFlags        = BOUND_ALL_ANDROID_DEVICES | BOUND_ALL_U3_DEVICES;

                for ( ProxyActionOutputModel model : responseObject.result )
                {
                    Device  device = new Device( model );

                    boundDevices.add( device );

		            // The U3 check comes first, so a device that is both U3 and Android-coded
		            // counts only as U3.
		            if ( device.isU3Stb )
                    {
                        // At least one U3 device
                        boundFlags |= BOUND_HAS_U3_DEVICES;

                        // So not all devices are Android
                        boundFlags &= ~BOUND_ALL_ANDROID_DEVICES;
                    }
                    else if ( device.isAndroidStb )
                    {
                        // At least one Android device, so not all devices are U3
                        boundFlags |= BOUND_HAS_ANDROID_DEVICES;
                        boundFlags &= ~BOUND_ALL_U3_DEVICES;
                    }
                    else
                    {
                        // Pre-U3 devices - no U3 functionalities
                        boundFlags &= ~ (BOUND_ALL_U3_DEVICES | BOUND_ALL_ANDROID_DEVICES);
                    }
                }

                // An empty list replaces the accumulated value entirely, so neither ALL flag is
                // reported when nothing is bound.
                if( boundDevices.isEmpty() )
                {
                    boundFlags = BOUND_NO_DEVICES;
                }
                else
                {
                    // List Android STBs after the other STBs
                    Collections.sort( boundDevices, new Comparator<Device>() {
                        @Override
                        public int compare( Device device1, Device device2 ) {
                            // Collections.sort is stable, so non-Android boxes keep the server's
                            // order and Android boxes keep their relative order at the end.
                            if ( device1.isAndroidStb != device2.isAndroidStb ) {
                                return device1.isAndroidStb ? 1 : -1;
                            } else {
                                return 0;
                            }
                        }
                    } );
                }

                // Only one of the two overloads is called, never both.
                if (   boundDevicesCallback instanceof BoundDevicesCallback2 )
                {
                    ( (BoundDevicesCallback2)boundDevicesCallback ).boundDevicesResult( boundDevices.toArray(new Device[boundDevices.size()]), boundFlags );
                }
                else
                {
                    boundDevicesCallback.boundDevicesResult( boundDevices.toArray( new Device[ boundDevices.size() ] ) );
                }
            }

            @Override
            public void operationFailed( Throwable throwable )
            {
                boundDevicesCallback.boundDevicesError( throwable );
            }
        } );
    }

    /**
     * Bind a new STB.
     *
     * @param stb
     *          The STB to be bound on. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param callback
     *          Callback to handle bind result.
     */

    public void bind( @NonNull final Device stb, @Nullable final ErrorCallback callback )
    {
        // Uses the deviceId and ip from stb; the FSA is added by the model constructor.
        generalQuery( new NMAFSTBCompanionV2InputModel( "BindStbByFSA", stb ), callback, null );
    }

    /**
     * Unbind an STB.
     *
     * @param stb
     *          The STB to be unbound. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param callback
     *          Callback to handle unbind result.
     */

    public void unbind( @NonNull final Device stb, @Nullable final ErrorCallback callback )
    {
        generalQuery( new NMAFSTBCompanionV2InputModel( "UnBind", stb ), callback, null );
    }

    /**
     * Send a key code to an STB.
     *
     * @param stb
     *          The target STB. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param keyCode
     *          Input key code.
     *
     * @param callback
     *          Callback to handle send key result.
     */

    public void sendKeyCode( @NonNull final Device stb, int keyCode, @Nullable final ErrorCallback callback )
    {
        NMAFSTBCompanionV2InputModel        model   = new NMAFSTBCompanionV2InputModel( "SendInput", stb );

        // Sent as a decimal string; for example, 13 becomes "13".
        model.keyCode = Integer.toString( keyCode );

        generalQuery( model, callback, null );
    }

    public void switchToChannel( @NonNull final Device stb, final String nmtvChannelNumber, @Nullable final ErrorCallback callback )
    {
        NMAFSTBCompanionV2InputModel        model   = new NMAFSTBCompanionV2InputModel( "SwitchChannel", stb );

        model.channelID = nmtvChannelNumber;
        // The channel category is always "0"; only the channel number varies.
        model.channelCat = "0";

        generalQuery( model, callback, null );
    }

    public void switchToVodProduct( @NonNull final Device stb, @NonNull final String pid, @Nullable final ErrorCallback callback )
    {
        // Chooses the U3 bookmark-and-play path or the plain BrowseURL path from the device's own
        // isU3Stb flag.
        switchToVodProduct( stb, pid, stb.isU3Stb, callback );
    }

    public void switchToSportsVodCategory( @NonNull final Device stb, final String category, @Nullable ErrorCallback callback )
    {
        NMAFSTBCompanionV2InputModel model = new NMAFSTBCompanionV2InputModel("BrowseURL", stb);

        // Always uses the non-U3 redirect url, whatever the device's isU3Stb flag says; the
        // four-argument overload lets the caller choose.
        model.url = new ProxyActionInputModel().prepareForSwitchToVodCategory(stb, category, false).url;

        generalQuery(model, callback, null);
    }

    /**
     * Get the current STB status.
     *
     * @param stb
     *          The STB to be queried on. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param callback
     *          Callback to handle query result.
     */

    public void getCurrentStatus( @NonNull final Device stb, @NonNull final NetworkCallback<ProxyActionOutputModel> callback )
    {
        generalQuery( new NMAFSTBCompanionV2InputModel( "StbCurrentStatus", stb ), null, new NetworkCallback<NMAFSTBCompanionV2OutputModel>()
        {
            @Override
            public void restOperationCompleted( NMAFSTBCompanionV2OutputModel responseObject )
            {
                // Safe to index because generalQuery delivers only non-empty results for this
                // action.
                callback.restOperationCompleted( responseObject.result[0] );
            }

            @Override
            public void operationFailed( Throwable throwable )
            {
                callback.operationFailed( throwable );
            }
        } );
    }

    /**
     * Verify an STB.
     *
     * @param stb
     *          The STB to be verified. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param callback
     *          Callback to handle verify result.
     */

    public void verifyU3Stb( @NonNull final Device stb, @NonNull final NetworkCallback<ProxyActionOutputModel> callback )
    {
        generalQuery( new NMAFSTBCompanionV2InputModel( "VerifyU3STB", stb ), null, new NetworkCallback<NMAFSTBCompanionV2OutputModel>()
        {
            @Override
            public void restOperationCompleted( NMAFSTBCompanionV2OutputModel responseObject )
            {
                callback.restOperationCompleted( responseObject.result[0] );
            }

            @Override
            public void operationFailed( Throwable throwable )
            {
                callback.operationFailed( throwable );
            }
        } );
    }

    /**
     * Get a browser message ID for VOD WebTV and receive the message for it.
     *
     * @param stb
     *          The STB to be queried on. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param callback
     *          Callback to handle the received message.
     */

    public void browserMsgGetVod( @NonNull final Device stb, @NonNull final NetworkCallback<ProxyActionOutputModel> callback )
    {
        generalQuery( new NMAFSTBCompanionV2InputModel( "GetVOD", stb ), null, new NetworkCallback<NMAFSTBCompanionV2OutputModel>()
        {
            @Override
            public void restOperationCompleted( NMAFSTBCompanionV2OutputModel responseObject )
            {
                // Chains into the polling method with trial 0, using the message id from the first
                // result entry.
                browserMsgReceiveBrowserMessage( stb, responseObject.result[0].messageId, 0, callback );
            }

            @Override
            public void operationFailed( Throwable throwable )
            {
                callback.operationFailed( throwable );
            }
        } );
    }

    /**
     * Receive a browser message from WebTV.
     *
     * @param stb
     *          The STB to be queried on. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param messageID
     *          Message ID.
     *
     * @param trial
     *          Number of retries made so far.
     *
     * @param callback
     *          Callback to handle the received message.
     */

    public void browserMsgReceiveBrowserMessage( @NonNull final Device stb, @NonNull final String messageID, final int trial, @NonNull final NetworkCallback<ProxyActionOutputModel> callback )
    {
        NMAFSTBCompanionV2InputModel    model = new NMAFSTBCompanionV2InputModel( "ReceiveBrowserMessage", stb );

        model.msgID = messageID;

        generalQuery( model, null, new NetworkCallback<NMAFSTBCompanionV2OutputModel>()
        {
            @Override
            public void restOperationCompleted( NMAFSTBCompanionV2OutputModel responseObject )
            {
                // An empty or missing result is reported as error code 3 with an empty message.
                if ( (responseObject.result == null) || (responseObject.result.length < 1) )
                {
                    callback.operationFailed( new NMAFException( 3, "" ) );
                }
                else
                {
                    ProxyActionOutputModel  output = responseObject.result[0];

                    if ( output.returnCode.equals( "WAITING_MESSAGE" ) )
                    {
                        // Trials 0 to 4 each schedule another attempt, so at most six requests are
                        // made before failing with code 3 and WAITING_MESSAGE.
                        if ( trial < 5 )
                        {
                            // Retry
                            Thread  thread  = new Thread( NMAFSTBCompanion.class.getSimpleName() + ": WAITING_MESSAGE" )
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        Thread.sleep( 1000 );
                                        // Each retry runs on a new thread after a one-second
                                        // sleep. If the sleep is interrupted, the stack trace is
                                        // printed and no further request is made, so the callback
                                        // is never invoked.
                                        browserMsgReceiveBrowserMessage( stb, messageID, trial + 1, callback );
                                    }
                                    catch ( InterruptedException e )
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            thread.start();
                        }
                        else
                        {
                            callback.operationFailed( new NMAFException( 3, output.returnCode ) );
                        }
                    }
                    else
                    {
                        if ( output.message != null )
                        {
                            try
                            {
                                // The message is parsed as JSON. vodMessage is filled only when a
                                // "response" key is present, and the model comes from "parameter"
                                // when that key exists, otherwise from an empty model.
                                JSONObject  json = new JSONObject( output.message );

                                if ( json.has( "response" ) )
                                {
                                    if ( json.has("parameter") )
                                    {
                                        output.vodMessage = new Gson().fromJson( json.getJSONObject("parameter").toString(), ProxyActionVodMessageModel.class );
                                    }
                                    else
                                    {
                                        output.vodMessage = new ProxyActionVodMessageModel();
                                    }

                                    // Set after the model is created, so response comes from the
                                    // top-level object even when "parameter" also has a response
                                    // field.
                                    output.vodMessage.response = json.getString( "response" );
                                }
                            }
                            catch ( JSONException e )
                            {
                                // Message is passed on without a parsed vodMessage
                            }
                        }

                        // Delivered whether or not vodMessage could be parsed; callers must allow
                        // vodMessage to be null.
                        callback.restOperationCompleted( output );
                    }
                }
            }

            @Override
            public void operationFailed( Throwable throwable )
            {
                callback.operationFailed( throwable );
            }
        } );
    }

    /**
     * Switch to a specific VOD movie on the STB.
     *
     * @param stb
     *          The STB to be played on. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param pid
     *          Product id of the VOD movie to be played.
     *
     * @param callback
     *          Callback to handle switch result.
     */

    public void switchToVodProduct( @NonNull final Device stb, @NonNull final String pid, boolean isU3, @Nullable final ErrorCallback callback )
    {
        if ( isU3 )
        {
            final NetworkCallback<BasicCheckoutModels.NMAFGetBookmarkOutputModel>
                                    fwdCallback = new NetworkCallback<BasicCheckoutModels.NMAFGetBookmarkOutputModel>()
                                    {
                                        @Override
                                        public void restOperationCompleted( BasicCheckoutModels.NMAFGetBookmarkOutputModel output )
                                        {
                                            // Resumes from the first bookmark's time, or from 0
                                            // when there is no bookmark output or it is empty.
                                            long    offset      = ( (output != null) && (output.response != null) && (output.response.length > 0) ) ? output.response[0].time : 0;

                                            browserMsgPlayVod( stb, pid, "VOD", offset, callback );
                                        }

                                        @Override
                                        public void operationFailed( Throwable throwable )
                                        {
                                            // A failed bookmark lookup is treated as having no
                                            // bookmark, so playback still starts, from offset 0.
                                            restOperationCompleted( null );
                                        }
                                    };
            NMAFBasicCheckout       checkout            = Objects.requireNonNull( NMAFBasicCheckout.getSharedInstance() );

            // The checkout call runs first, and the PlayVOD request is sent only from its
            // callback, so the callback here reports the result of the play request.
            checkout.getBookmark( pid, false, fwdCallback );
        }
        else
        {
            NMAFSTBCompanionV2InputModel model = new NMAFSTBCompanionV2InputModel( "BrowseURL", stb );

            // The isU3 argument is false on this branch, so the url is built with the non-U3
            // redirect address.
            model.url = new ProxyActionInputModel().prepareForSwitchToVodProduct(stb, pid, false).url;

            generalQuery( model, callback, null );
        }
    }

    public void switchToSportsVodCategory( @NonNull final Device stb, final String pid, boolean isU3, @Nullable ErrorCallback callback )
    {
        NMAFSTBCompanionV2InputModel model = new NMAFSTBCompanionV2InputModel("BrowseURL", stb);

        // The pid parameter is passed as the category. isU3 selects the stb-redirect3 address when
        // true.
        model.url = new ProxyActionInputModel().prepareForSwitchToVodCategory(stb, pid, isU3).url;

        generalQuery(model, callback, null);
    }

    /**
     * Play a specific VOD movie on the STB.
     *
     * @param stb
     *          The STB to be played on. {@link Device#deviceId deviceId}
     *          and {@link Device#ip ip} are mandatory fields.
     *
     * @param pid
     *          Product id of the VOD movie to be played.
     *
     * @param time
     *          Start position.
     *
     * @param callback
     *          Callback to handle play result.
     */

    public void browserMsgPlayVod( @NonNull final Device stb, @NonNull final String pid, @NonNull final String type, long time, @Nullable ErrorCallback callback )
    {
        NMAFSTBCompanionV2InputModel    model = new NMAFSTBCompanionV2InputModel( "PlayVOD", stb );

        model.pid = pid;
        // The start position is sent as a decimal string; for example, 90 becomes "90".
        model.timeStamp = Long.toString(time);
        model.type = type;

        generalQuery( model, callback, null );
    }


}
