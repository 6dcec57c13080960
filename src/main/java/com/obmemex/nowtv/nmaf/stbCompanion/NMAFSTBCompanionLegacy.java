/*
 * Sends remote-control commands to a set-top box through a single proxy endpoint. Each public
 * method builds a fresh ProxyActionInputModel, uses one of its prepare methods to set the action
 * name and the target box fields, and posts it with NMAFNetworking.postRest, asking for a
 * ProxyActionOutputModel back. Replies go through the private NetworkCallback, which reduces them
 * to one ErrorCallback result: null on SUCCESS, otherwise an exception. getBoundDevices is the
 * exception to this and turns the reply into a Device array instead. The module is looked up
 * through NMAFFramework, and it names NMAFNetworking as its dependency.
 */
package com.obmemex.nowtv.nmaf.stbCompanion;

import android.os.Build;

import com.google.gson.JsonParseException;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NMAFSTBCompanionLegacy extends NMAFBaseModule {

    /**
     * Every request in this class is posted here, and the action field of the input model decides
     * what the proxy does with it.
     */
    protected static final String proxy = "https://stb-proxy.example/STBCompanionProxy/proxy/action";
    /**
     * Base page for the vod BrowseURL actions; the prepare methods append a type and a product or
     * category query parameter to it.
     */
    private static final String url = "http://epg-redirect.example/U3UI/epgAppRedirect.html";


    /**
     * These values are compared against ProxyActionOutputModel.returnCode. NetworkCallback treats
     * only SUCCESS as success, and getBoundDevices also treats INVALID_DEVICE as meaning no box is
     * bound.
     */
    public final static String NMAFSTBC_RESPONSE_SUCCESS = "SUCCESS";
    public final static String NMAFSTBC_RESPONSE_SUCCESS_LOCK = "SUCCESS_LOCK";
    public final static String NMAFSTBC_RESPONSE_INTERNAL_ERROR = "INTERNAL_ERROR";
    public final static String NMAFSTBC_RESPONSE_INVALID_PAIRCODE = "INVALID_PAIRCODE";
    public final static String NMAFSTBC_RESPONSE_EXPIRED_PAIRCODE = "EXPIRED_PAIRCODE";
    public final static String NMAFSTBC_RESPONSE_STB_BUSY = "STB_BUSY";
    public final static String NMAFSTBC_RESPONSE_STB_NOT_FOUND = "STB_NOT_FOUND";
    public final static String NMAFSTBC_RESPONSE_INVALID_DEVICE = "INVALID_DEVICE";
    public final static String NMAFSTBC_RESPONSE_INVALID_CHANNELID = "INVALID_CHANNELID";
    public final static String NMAFSTBC_RESPONSE_MISSING_PARAMETER = "MISSING_PARAMETER";
    public final static String NMAFSTBC_RESPONSE_INVALID_PIN = "INVALID_PIN";
    public final static String NMAFSTBC_RESPONSE_INVALID_VERSION = "INVALID_VERSION";
    public final static String NMAFSTBC_RESPONSE_INVALID_KEYCODE = "INVALID_KEYCODE";

	/**
	 * Key values for sendKeyCode. The first set runs from 512 to 562 and the RC2_ set from 1511 to
	 * 1582 with gaps, so the values are not contiguous and ordinal() cannot stand in for
	 * getValue().
	 */
	public static enum Keycode {
		RCPOWER(512)
		,RCENTER(513)
		,RCBACK(514)
		,RCEXIT(515)
		,RCUP(516)
		,RCDOWN(517)
		,RCLEFT(518)
		,RCRIGHT(519)
		,RCRED(520)
		,RCGREEN(521)
		,RCBLUE(522)
		,RCYELLOW(523)
		,RCTVGUIDE(524)
		,RCONDEMAND(525)
		,RCONELINK(526)
		,RCMENU(527)
		,RC0(528)
		,RC1(529)
		,RC2(530)
		,RC3(531)
		,RC4(532)
		,RC5(533)
		,RC6(534)
		,RC7(535)
		,RC8(536)
		,RC9(537)
		,RCDISPLAY(538)
		,RCCLEAR(539)
		,RCCHANNELNEXT(540)
		,RCCHANNELPREVIOUS(541)
		,RCFAVORITENEXT(542)
		,RCFAVORITEPREVIOUS(543)
		,RCVOLUMEINCREASE(544)
		,RCVOLUMEDECREASE(545)
		,RCMUTE(546)
		,RCAUDIO(547)
		,RCSUBTITLE(548)
		,RCPLAY(549)
		,RCPAUSE(550)
		,RCPLAYPAUSE(551)
		,RCSTOP(552)
		,RCFASTFORWARD(553)
		,RCFASTREWIND(554)
		,RCGOTO(555)
		,RCMICROPHONE(556)
		,RCNEXTCHAPTER(557)
		,RCPREVIOUSCHAPTER(558)
		,RCAUDIOCHANNEL(559)
		,RCREFRESHBROWSER(560)
		,RCWEB(561)
		,RCASPECTRATIO(562)

		,RC2_TVPOWER(1511)
		,RC2_STBPOWER(1512)
		,RC2_BACK(1514)
		,RC2_UP(1516)
		,RC2_DOWN(1517)
		,RC2_LEFT(1518)
		,RC2_RIGHT(1519)
		,RC2_TVGUIDE(1524)
		,RC2_ONDEMAND(1525)
		,RC2_WATCHLIST(1526)
		,RC2_HOME(1527)
		,RC2_INFO(1538)
		,RC2_ADD(1539)
		,RC2_CHANNELUP(1540)
		,RC2_CHANNELDN(1541)
		,RC2_VOLUMEUP(1544)
		,RC2_VOLUMEDN(1545)
		,RC2_MUTE(1546)
		,RC2_AUDIO(1547)
		,RC2_SUBTITLE(1548)
		,RC2_PLAYPAUSE(1551)
		,RC2_FASTFWD(1553)
		,RC2_FASTRWD(1554)
		,RC2_FREETV(1556)
		,RC2_RECORD(1575)
		,RC2_RESTART(1580)
		,RC2_CODEA(1581)
		,RC2_CODEB(1582)
		;
	
		private final int value;
	
		Keycode(int value) {
			this.value = value;
		}
	
		/**
		 * sendKeyCode takes a plain int, so pass this value to it; for example, RCUP goes out as
		 * the text "516".
		 */
		public int getValue() { return value; }
	}

	/**
	 * Lists NMAFNetworking as the module this one requires; every request here goes through its
	 * shared instance.
	 */
	public static Class[] _frameworkGetDependencies() {
		return new Class[] {NMAFNetworking.class};
	}

	/**
	 * Looks up the instance through NMAFFramework rather than constructing one.
	 */
	public static NMAFSTBCompanionLegacy getSharedInstance() {
		return NMAFFramework.getModuleInstance(NMAFSTBCompanionLegacy.class);
	}
	
	/**
	 * The callback receives null when the proxy answers SUCCESS. Otherwise it receives an
	 * exception carrying either the return code or the transport error; see NetworkCallback.
	 */
	public void bind(String pairingCode, NMAFBaseModule.ErrorCallback callback) {
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForBind(pairingCode);
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy, input, ProxyActionOutputModel.class, new NetworkCallback(callback));
	}

	public void unbind(Device device, NMAFBaseModule.ErrorCallback callback) {
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForUnbind(device);
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy, input, ProxyActionOutputModel.class, new NetworkCallback(callback));
	}
	
	/**
	 * Reply model shared by every action. returnCode holds one of the NMAFSTBC_RESPONSE_ values,
	 * and getBoundDevices reads the stb fields.
	 */
	public static class ProxyActionOutputModel {
		public String returnCode;
		public String stbID;
		public String stbFSA;
		public String stbIP;
		public boolean lock;
	}
	
	public static interface BoundDevicesCallback {
		public void boundDevicesResult(Device[] devices);
		public void boundDevicesError(Throwable error);
	}

	/**
	 * Target box for a command. setSTB copies deviceId, fsa and ip into each request; name is
	 * never sent.
	 */
	public static class Device {
		public String deviceId;
		public String fsa;
		public String name;
		public String ip;
	}
	
	/**
	 * Maps the binding check onto three outcomes. SUCCESS gives one Device built from the stb
	 * fields, with name left null. INVALID_DEVICE gives an empty array, meaning nothing is bound.
	 * Any other code gives an error carrying that code.
	 */
	public void getBoundDevices(final BoundDevicesCallback callback) {
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForCheckBindingStatus();
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy,  input, ProxyActionOutputModel.class, new NMAFNetworking.NetworkCallback<ProxyActionOutputModel>() {
			@Override
			public void restOperationCompleted(ProxyActionOutputModel responseObject) {
				if (responseObject == null){
					// An empty reply is reported with code 1 and no message.
					callback.boundDevicesError(new NMAFException(1, null));
				} else if (NMAFSTBCompanionLegacy.NMAFSTBC_RESPONSE_SUCCESS.equals(responseObject.returnCode)) {
					Device d = new Device();
					d.deviceId = responseObject.stbID;
					d.fsa = responseObject.stbFSA;
					d.ip = responseObject.stbIP;
					callback.boundDevicesResult(new Device[] {d});
				} else if (NMAFSTBCompanionLegacy.NMAFSTBC_RESPONSE_INVALID_DEVICE.equals(responseObject.returnCode)) {
					callback.boundDevicesResult(new Device[0]);
				} else {
					callback.boundDevicesError(new NMAFException(3, responseObject.returnCode));
				}
			}

			@Override
			public void operationFailed(Throwable error) {
				// A JsonParseException means the reply could not be parsed into the output model,
				// so it is reported with code 2; every other failure uses code 1, the same code as
				// an empty reply.
				if (error instanceof JsonParseException) {
					callback.boundDevicesError(new NMAFException(2, error.getMessage(), error));
				} else {
					callback.boundDevicesError(new NMAFException(1, error.getMessage(), error));
				}
			}
		});	
	}
	
	/**
	 * Sends SwitchChannel with the category fixed to "0". A null device throws a
	 * NullPointerException in setSTB before anything is posted.
	 */
	public void switchToChannel(Device device, String channelId, NMAFBaseModule.ErrorCallback callback) {
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForSwitchToChannel(device, channelId);
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy, input, ProxyActionOutputModel.class, new NetworkCallback(callback));
	}

	/**
	 * productId is concatenated into the query exactly as given; for example, 42 yields the base
	 * page plus ?type=vod&product=42.
	 */
	public void switchToVodProduct(Device device, String productId, NMAFBaseModule.ErrorCallback callback) {
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForSwitchToVodProduct(device, productId);
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy, input, ProxyActionOutputModel.class, new NetworkCallback(callback));
	}

	/**
	 * Follows the same BrowseURL path as switchToVodProduct, but with a category parameter instead
	 * of a product.
	 */
	public void switchToSportsVodCategory(Device device, String categoryId, NMAFBaseModule.ErrorCallback callback) {
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForSwitchToVodCategory(device, categoryId);
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy, input, ProxyActionOutputModel.class, new NetworkCallback(callback));
	}
	
	/**
	 * keyCode is sent as decimal text, with no check that it matches a Keycode value.
	 */
	public void sendKeyCode(Device device, int keyCode, NMAFBaseModule.ErrorCallback callback) {
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForSendKeyCode(device, Integer.toString(keyCode));
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy, input, ProxyActionOutputModel.class, new NetworkCallback(callback));
	}

	public void test(Device device, NMAFBaseModule.ErrorCallback callback) {
		// The channel preparation is used here only to fill in the box fields; action and url are
		// overwritten just below.
		ProxyActionInputModel input = new ProxyActionInputModel().prepareForSwitchToChannel(device, null);
		input.action = "BrowseURL";
		input.url = "javascript:window.alert('test')";
		
		NMAFNetworking.getSharedInstance().postRest(null, proxy, input, ProxyActionOutputModel.class, new NetworkCallback(callback));
	}
	
	// ==========================================================================================================================
	// Sub-classes
	// ==========================================================================================================================

	protected static class ProxyActionInputModel {
		/**
		 * Set only by prepareForBind and null for every other action.
		 */
		public String pairCode;
		public String deviceID = NMAFUUID.getDeviceUUID();
        public String appVersion = "1.0";
        public String appID = "android";
        /**
         * JSON text built in the constructor; it stays null if building it throws.
         */
        public String deviceInfo;
        
        public String stbIP;
        public String stbID;
        public String stbFSA;
        
        /**
         * channelCat and channelID are set only by prepareForSwitchToChannel.
         */
        public String channelCat;
        public String channelID;
        public String action;
        public String url;
        
        public String keyCode;

        /**
         * Builds the handset name. If the model string already starts with the manufacturer, the
         * model is used alone; otherwise the two are joined. For example, maker Acme with model X1
         * gives "Acme X1", and model "Acme X1" stays "Acme X1". The check is case-sensitive.
         */
        public ProxyActionInputModel() {
        	String deviceName;
        	if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
        	    deviceName = Build.MODEL;
        	} else {
        		deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        	}
        	
        	JSONObject deviceInfoJSON = new JSONObject();
        	try {
				deviceInfoJSON.put("device_user_name_en_us", "Android Remote App [" + deviceName + "]");
				deviceInfoJSON.put("device_user_name_zh_tw", "Android \\u9059\\u63a7\\u61c9\\u7528 [" + deviceName + "]");
				deviceInfoJSON.put("device_os_name", "Android OS");
				deviceInfoJSON.put("device_os_version", "Android " + Build.VERSION.RELEASE);
				deviceInfo = deviceInfoJSON.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

        /**
         * Dereferences stb, so a null Device throws here.
         */
        protected void setSTB(Device stb) {
        	stbFSA = stb.fsa;
        	stbIP = stb.ip;
        	stbID = stb.deviceId;
        }
        
        /**
         * Each prepare method sets the action the proxy dispatches on and returns this, so a model
         * is created and prepared in one expression. Reusing a model would carry over fields from
         * earlier preparations.
         */
        public ProxyActionInputModel prepareForBind(String pairCode) {
			this.action = "BindWithPairCode";
			this.pairCode = pairCode;
			return this;
		}

		public ProxyActionInputModel prepareForUnbind(Device device) {
			this.action = "UnBind";
			return this;
		}

		public ProxyActionInputModel prepareForSwitchToChannel(Device stb, String channel) {
			setSTB(stb);
			
			this.action = "SwitchChannel";
			this.channelCat = "0";
			this.channelID = channel;
			return this;
		}
		
		public ProxyActionInputModel prepareForSwitchToVodProduct(Device stb, String prodId) {
			setSTB(stb);
			
			this.action = "BrowseURL";
			this.url = NMAFSTBCompanionLegacy.url + "?type=vod&product=" + prodId;
			return this;
		}
		
		public ProxyActionInputModel prepareForSwitchToVodCategory(Device stb, String categoryId) {
			setSTB(stb);
			
			this.action = "BrowseURL";
			this.url = NMAFSTBCompanionLegacy.url + "?type=vod&category=" + categoryId;
			return this;
		}
		
		public ProxyActionInputModel prepareForSendKeyCode(Device stb, String keyCode) {
			setSTB(stb);
			
			this.action = "SendInput";
			this.keyCode = keyCode;
			return this;
		}
		
		public ProxyActionInputModel prepareForCheckBindingStatus() {
			this.action = "CheckBindingStatus";
			return this;
		}
	}
	
	// ==========================================================================================================================
	// Private Classes
	// ==========================================================================================================================
	
	private class NetworkCallback extends NMAFNetworking.NetworkCallback  {
		private ErrorCallback callback;

		public NetworkCallback(ErrorCallback callback){
			this.callback = callback;
		}

		@Override
		public void restOperationCompleted(Object responseObject) {
			// The cast means this callback only fits requests that asked for
			// ProxyActionOutputModel.
			ProxyActionOutputModel output= (ProxyActionOutputModel)responseObject;
			// Only SUCCESS counts. SUCCESS_LOCK or any other code becomes an Exception whose
			// message is that code, and a null reply gives an Exception with a null message.
			if (output != null && NMAFSTBCompanionLegacy.NMAFSTBC_RESPONSE_SUCCESS.equals(output.returnCode)) {
				callback.operationComplete(null);
			} else {
				callback.operationComplete(new Exception(output == null ? null : output.returnCode));
			}
		}

		@Override
		public void operationFailed(Throwable error) {
			// Transport and parse errors are passed on unchanged, unlike in getBoundDevices, which
			// wraps them in NMAFException.
			callback.operationComplete(error);			
		}
	}
}
