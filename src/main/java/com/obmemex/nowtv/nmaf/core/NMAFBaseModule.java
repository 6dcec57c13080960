package com.obmemex.nowtv.nmaf.core;

import com.google.gson.Gson;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Class for all NMAF Modules. All NMAF modules should inherit this class to ensure that
 * the Framework can interact with the module properly.
 *
 * You may implement global and/or static methods for your module to offer functionality. Use a
 * a prefix depends on the function is local or global. If the method is global, you should use
 * '_framework' as the prefix. Otherwise, pick your own prefix.
 *
 */
public class NMAFBaseModule {

  public static final String NMAFUIP_EVENT_IDENTITY_UPDATED = "NMAFUIP_EVENT_IDENTITY_UPDATED";
  public static final String NMAFMPC_EVENT_START_SESSION = "NMAFMPC_EVENT_START_SESSION";
  public static final String NMAFMPC_EVENT_PAUSE_SESSION = "NMAFMPC_EVENT_PAUSE_SESSION";
  public static final String NMAFMPC_EVENT_RESUME_SESSION = "NMAFMPC_EVENT_RESUME_SESSION";
  public static final String NMAFMPC_EVENT_END_SESSION = "NMAFMPC_EVENT_END_SESSION";
  public static final String NMAFMPC_EVENT_REPORT_ERROR = "NMAFMPC_EVENT_REPORT_ERROR";

  // Events
  public static final String EVENT_PARAM_PLAYER = "playerController";
  public static final String EVENT_PARAM_NEW_STATE = "newState";
  public static final String EVENT_PARAM_EXCEPTION = "NMAF_Exception";

  /**
   * Capability values are distinct powers of two, so getCapabilities can combine several with
   * bitwise OR and callers test one with AND; a new capability must take the next free bit (32).
   */
  public static final int CapabilityBootstrapper = 1; // Return bootstrapper interface
  public static final int CapabilityUserIdentity = 2; // Return user identity interface
  public static final int CapabilityConcurrentProxy = 4; // Return concurrent proxy
  public static final int CapabilityCheckoutDownload = 8; // Return checkout download
  public static final int CapabilityStreamDownloader = 16; // Return stream downloader

  /**
   * This method will be invoked by NMAF according to the initialization order of modules.
   *
   * @param parameters
   *          The additional initialization parameters.
   * @return True if the module can be initialized, otherwise return false.
   */
  protected boolean _frameworkInitialize(Map<String, String> parameters) {
    // Default accepts any parameters, including an empty map, so a module with no setup still
    // initializes; return false to refuse initialization.
    return true;
  }

  /**
   * This method will be invoked by NMAF core framework after _initialize({@link #_frameworkInitialize(Map)}, and
   * before IOC injection.
   *
   * @return default reports 0 to the callback and returns true.
   */
  protected boolean _frameworkLaunch(ResultCallback resultCallback) {
    // The default reports 0 synchronously before returning true; an override must still call
    // resultCallback exactly as it promises, or the launch sequence has no result to continue
    // from.
    resultCallback.operationComplete(0);
    return true;
  }

  /**
   * Gets all dependent modules for this module. All return modules will ensured to be initialized
   * before _initialize is called in this module.
   *
   * @return default returns null.
   */
  public static Class[] _frameworkGetDependencies() {
    // Null, not an empty array, means no dependencies, so callers of this method must handle null.
    return null;
  }

  /**
   * Gets the version of the module. The version could be any string.
   *
   * @return The module version as a string.
   */
  public static String _frameworkGetVersion() {
    // Default version is the empty string; modules that report a version must hide this static
    // method with their own.
    return "";
  }

  /**
   * Saves the snapshot of the current module with the given JSONObject.
   *
   * @param snapshot
   *            The JSON Object to hold the snapshot.
   * @throws JSONException
   *            Thrown when the snapshot cannot be created to a json object.
   */
  protected void _saveSnapshot(Gson gson, JSONObject snapshot) throws JSONException {
    // Do nothing;
  }

  /**
   * Loads the snapshot for the module with the given snapshot.
   *
   * @param snapshot
   *            The JSONObejct which hold the snapshot
   * @return True if the snapshot can be loaded successful.
   */
  protected boolean _loadSnapshot(Gson gson, JSONObject snapshot) throws JSONException {
    // Default reports success without reading the snapshot, so a module that saves nothing also
    // loads nothing.
    return true;
  }

  /**
   * Gets the capabilities that this module can perform. Please use the flag value with prefix
   * "Capability"
   *
   * @return the capability flags; default returns 0.
   */
  public int getCapabilities() {
    // Zero means no capability bit is set.
    return 0;
  }

  /**
   * Handles event send from hosting application, or other modules. This is a default
   * implementation which stub out all events.
   *
   * @param eventName
   *          The name of the event
   * @param data
   *          The data associated with the event.
   */
  public void handleEvent(String eventName, HashMap<String, Object> data) {

  }

  /**
   * The Exception that thrown from NMAF framework and NMAF module.
   * All NMAF modules should consider returning this exception for methods which uses callbacks.
   *
   */
  public static class NMAFException extends RuntimeException {

    private Object responseObject;
    private int    errorNumber;
    private String errorCode;
    /**
     * No cause is passed here, so getCause() is null and toString prints "innerException = null".
     */
    public NMAFException(int errorNumber, String errorCode) {
      this.errorNumber = errorNumber;
      this.errorCode   = errorCode;
    }

    /**
     * super(innerThrowable) makes the Throwable message the cause's toString(), so getMessage
     * returns that text instead of the code summary whenever the cause is non-null.
     */
    public NMAFException(int errorNumber, String errorCode, Throwable innerThrowable) {
      super(innerThrowable);
      this.errorNumber = errorNumber;
      this.errorCode   = errorCode;
    }

    public int getErrorNumber() {
      return errorNumber;
    }

    public String getErrorCode() {
      return errorCode;
    }

    @Override
    public String toString() {
      // Example: new NMAFException(3, "X") gives NMAFException (Code=3 "X", innerException =
      // null); a subclass prints its own simple name.
      return this.getClass().getSimpleName() + " (Code=" + this.errorNumber + " \"" + this.errorCode + "\", innerException = " + getCause() + ")";
    }

    @Override
    public String getMessage() {
      String message = super.getMessage();
      // Falls back to toString when there is no message, so log output always carries the error
      // number and code.
      if (null == message || 0 == message.length()) {
        return this.toString();
      }
      return message;
    }

    /**
     * Returns this so it can be chained onto construction, for example throw new
     * NMAFException(...).setResponseObject(body).
     */
    public NMAFException setResponseObject(Object responseObject) {
      this.responseObject = responseObject;
      return this;
    }

    public Object getResponseObject() {
      return this.responseObject;
    }
  }

  /**
   * The callback of returning error status.
   *
   */
  public interface ErrorCallback {
    void operationComplete(Throwable error);
  }

  /**
   * The callback for returning a result.
   *
   */
  public interface ResultCallback {
    void operationComplete(int result);
  }

  /**
   * The bootstrapper capability interface.
   * All NMAF modules wants to act as a centralized shared dependencies injection uses
   * this interface.
   *
   */
  public interface BootstrapperInterface {
    /**
     * The capability argument is one of the Capability flag values above.
     */
    Class suggestClass(int capability);
  }

  /**
   * Exposes the user identity interface.
   *
   */
  public interface UserIdentityInterface {
    String getUserId();
    String getLoginId();
    String getSecureCookie();
    String getMupId();
    void verifyPassword(String password, ErrorCallback callback);
    void login(final String loginId, String password, ErrorCallback callback);
    void restoreSession(ErrorCallback callback);
    void updateSession(ErrorCallback callback);
    void logout();
    String getUserAgent();

    String getUserIdForAnalytics();
    String getUserIdForEmarsys();
    String getProfileIdForAnalytics();
    String getPushNotificationLoginType();
    String getPushNotificationLoginId();

    String getRegistrationUrl();
    String getForgotPasswordUrl(String lang, String platform);
    String getChangePasswordUrl(String lang, String platform);
  }
  /**
   * Both methods declare ClassNotFoundException, so callers must handle the case where the
   * suggested class cannot be loaded.
   */
  public interface MediaPlayerControllerYouboraInterface {
    Class suggestYouboraPluginClass() throws ClassNotFoundException;
    Class suggestYouboraAdPluginClass() throws ClassNotFoundException;
  }

  public interface CheckoutDownloadInterface {
    void removeBookmark(String format, boolean smallFormat, ErrorCallback errorCallback);
    void setBookmark(String assetId, int bookmark, String streamId, String format, boolean smallFormat, ErrorCallback errorCallback);
    void resumeDownloadUrl(String format, NMAFNetworking.NetworkCallback<BasicCheckoutModels.GetVideoURLBaseOutputModel> networkCallback);
    void terminateDownloadSession(BasicCheckoutModels.GetVideoURLBaseOutputModel getVideoURLBaseOutputModel);
  }

  public interface ControlProxyCallback {
    void concurrentError(String errorMessage);
    void concurrentTokenAcquired();
    void terminated();
  }

  public interface ControlProxyInterface {
    void initialize(NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData, ControlProxyCallback controlProxyCallback);
    void acquire();
    void pauseForPlaying();
    void resumeForPlaying();
    void pauseForDownload();
    void resumeForDownload();
    void terminate();
  }

}
