package com.obmemex.nowtv.nmaf.networking;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLogging;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Networking module. It runs HTTP calls on a pool of 10 threads and delivers every callback on the
 * main thread through mHandler. It also expands [name] URL patterns and supplies a User-Agent to
 * each request.
 */
@SuppressWarnings({"unused", "WeakerAccess", "FieldCanBeLocal", "RedundantSuppression", "UnusedReturnValue", "SpellCheckingInspection"})
public class NMAFNetworking extends NMAFBaseModule {
    private OkHttpClient mOkHttpClient;
    private Gson mGson;

    private HashMap<Object, ArrayList<Runnable>> mThreads;
    private ScheduledThreadPoolExecutor threadPoolExecutor;
    private HashMap<String, String> mPatterns;
    private CookieManager mCookieManager;
    private String defaultUserAgent2;
    private Handler mHandler;
    private boolean mIgnoreCallbackNPE=false;

    public static Object lastFailedRequest;
    public static Object lastFailedResponse;

    @Override
    protected boolean _frameworkInitialize(Map<String,String> parms) {
        if (super._frameworkInitialize(parms)) {
            // Mocking can only be turned on in non-production builds, and only when the parameter
            // is exactly "Y".
            boolean enableMock = !NMAFFramework.isProductionBuild() && parms!=null && "Y".equals(parms.get(NMAFNInitParam_EnableMock));
            getOkHttpClient(enableMock);

            mGson = (new GsonBuilder())
                    .registerTypeAdapter(Long.class, new LenientLongTypeAdapter())
                    .disableHtmlEscaping()
                    .create();

            mThreads = new HashMap<>();
            threadPoolExecutor = new ScheduledThreadPoolExecutor(10);
            // All callbacks are posted through this handler, so they always run on the main
            // thread.
            mHandler = new Handler(Looper.getMainLooper());

            // we are enabling cookies here
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);

            String apiUrl = parms!=null ? parms.get(NMAFNInitParam_ApiPrefix) : null;
            if (apiUrl!=null) {
                addUrlPattern("webtvapi", apiUrl);
                // Given an explicit API prefix, the main and checkout patterns both point to it.
                addUrlPattern("webtvapi_checkout", apiUrl);
            } else {
                if (!NMAFFramework.isProductionBuild() && NMAFFramework.getSharedInstance().getParameter(NMAFNInitParam_PreproductionCheckout,"N").equals("Y")) {
                    if (NMAFFramework.getSharedInstance().getAppId().equals("03")) {
                        addUrlPattern("webtvapi", "http://203.0.113.10");
                    } else {
                        addUrlPattern("webtvapi", "http://203.0.113.11");
                    }
                } else {
                    addUrlPattern("webtvapi", "https://api.service.example");
                }
                // Otherwise checkout is an alias that translatePattern resolves through
                // [webtvapi].
                addUrlPattern("webtvapi_checkout","[webtvapi]");
            }
            if (parms!=null && parms.containsKey(NMAFNInitParam_IgnoreCallbackNPE)) {
                // The flag changes only when the key is present. Any value other than "y"/"Y"
                // turns it off. The default is off.
                mIgnoreCallbackNPE="y".equalsIgnoreCase(parms.get(NMAFNInitParam_IgnoreCallbackNPE));
            }

            HashMap<String,String> registerParams = new HashMap<>();
            Context context = NMAFFramework.getSharedInstance().getBaseContext();
            WebView webView = new WebView(context);
            // The WebView's agent is captured once at init and is used as the fallback User-Agent
            // for every request.
            defaultUserAgent2 = webView.getSettings().getUserAgentString();
            webView.clearCache(true);

            try {
                // The round trip through ISO-8859-1 replaces any character outside Latin-1 with
                // '?', so the agent can be sent as a header value.
                defaultUserAgent2 = new String(defaultUserAgent2.getBytes("ISO-8859-1"), "ISO-8859-1");
            } catch (UnsupportedEncodingException ignore) {
            }
            Log.i("NMAFNetworking", "defaultUserAgent=" + defaultUserAgent2);
            return true;
        } else {
            return false;
        }
    }

    public static NMAFNetworking getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFNetworking.class);
    }

    private Map<String,String> getHeadersWithUserAgent(Map<String,String> additionalHeaders) {
        Map<String, String> headers;
        // A caller-supplied User-Agent wins, and the caller's map is then used directly. In all
        // other cases a copy is made, so the caller's map is never changed.
        if (additionalHeaders!=null && additionalHeaders.containsKey("User-Agent")) {
            headers = additionalHeaders;
        } else {
            if (additionalHeaders==null) {
                headers = new HashMap<>();
            } else {
                headers = new HashMap<>(additionalHeaders);
            }
            headers.put("User-Agent", getDefaultUserAgent());
        }
        return headers;
    }

    //-----------------------------------------------------------------------------------------------------------------------
    // Raw HTTP GET
    //-----------------------------------------------------------------------------------------------------------------------

    /**
     * This method is used to perform an AJAX get call.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */
    public void get(final Object owner, final String url, final Map<String,String> additionalHeaders, final NetworkCallback callback) {
        callback.originalURL=url;
        callback.originalAdditionalHeaders=additionalHeaders;
        threadPoolExecutor.execute(addThreadToList(owner, new CallRunnable(owner) {
            @Override
            public void run() {
                // A call whose owner is no longer alive does nothing, and no callback is made.
                if (isOwnerAlive()) {
                    try {
                        final Response response = getSyncInternal(url, additionalHeaders);
                        final byte[] responseByte = response.body().bytes();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The byte[] form is offered first. The String form is only
                                    // called if that returns false and the owner is still alive.
                                    // new String uses the platform default charset.
                                    if (!callback.operationCompleted(responseByte, response)) {
                                        if (isOwnerAlive()) {
                                            callback.operationCompleted(new String(responseByte), response);
                                        }
                                    }
                                } catch (NullPointerException ex) {
                                    // By default an NPE thrown by the callback is rethrown on the
                                    // main thread. It is only logged when
                                    // NMAFNInitParam_IgnoreCallbackNPE is "y" or "Y".
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                                }
                            }
                        });
                    } catch (final Exception ex) {
                        NMAFLogging.logException(ex);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.operationFailed(ex);
                                } catch (NullPointerException ex) {
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                                }
                            }
                        });
                    }
                }
                // this.owner.get() can be null by now. In that case nothing is removed from the
                // list.
                removeThreadFromList(this.owner.get(), this);
            }
        }));
    }

    /**
     * This method is used to perform an AJAX get call.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */
    public void get(Object owner, String url, final NetworkCallback callback) {
        try {
            get(owner, url, null, callback);
        } catch (final Exception e) {
            NMAFLogging.logException(e);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.operationFailed(e);
                    } catch (NullPointerException ex) {
                        if (!mIgnoreCallbackNPE) {
                            throw ex;
                        }
                        Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                    }
                }
            });
        }
    }

    /**
     * This method is used to perform an AJAX get call, synchronously
     * - this call should not be used from a UI thread.
     *
     * <br>Upon completion, a binary response is given.
     */

    public byte[] getSync(String url, Map<String,String> additionalHeaders) throws IOException {
        return getSyncInternal(url,additionalHeaders).body().bytes();
    }

    public byte[] getSync(String url) throws IOException {
        return getSync(url, null);
    }

    private Response getSyncInternal(String url, Map<String,String> additionalHeaders) throws IOException {

        // These statics are shared by every thread. Each synchronous call clears them when it
        // starts, so after concurrent calls they reflect whichever call wrote last.
        lastFailedRequest = null;
        lastFailedResponse = null;

        // set URL
        OkHttpClient httpClient = getOkHttpClient();
        Request.Builder httpRequest = new Request.Builder();
        httpRequest.url(HttpUrl.parse(url));

        Map<String,String> headers = getHeadersWithUserAgent(additionalHeaders);
        if (headers!=null) {
            for (Map.Entry<String, String> stringObjectEntry : headers.entrySet()) {
                // GET skips headers whose value is null, so a caller can pass null to leave out
                // one header.
                if (stringObjectEntry.getValue()!=null) {
                    httpRequest.addHeader(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }
        }

        Response httpResponse = httpClient.newCall(httpRequest.build()).execute();
        if (httpResponse.isSuccessful()) {
            return httpResponse;
        }

        // Non-2xx codes map to typed exceptions: 401, 404 and 403 have their own types, and 500
        // and above is ServerErrorException. Any other code (for example 400) becomes an
        // IOException whose message is the code.
        if (httpResponse.code() == 401) {
            throw new AuthorizationRequiredException();
        } else if (httpResponse.code() == 404) {
            throw new FileNotFoundException();
        } else if (httpResponse.code() == 403) {
            throw new AccessForbiddenException();
        } else if (httpResponse.code() >= 500) {
            throw new ServerErrorException();
        }
        throw new IOException(Integer.toString(httpResponse.code()));
    }

    //-----------------------------------------------------------------------------------------------------------------------
    // BLOB based Post
    // Note: does not check for API version constraints and developer will have to test at run-time if version is supported.
    //-----------------------------------------------------------------------------------------------------------------------

    /**
     * This method is used to perform an AJAX post call with a raw body of the given content type.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */

    public void post(final Object owner, final String url, final Map<String,String> additionalHeaders, final String contentType, final byte[] contentBody, final NetworkCallback callback) {
        callback.originalURL=url;
        callback.originalAdditionalHeaders=additionalHeaders;
        threadPoolExecutor.execute(addThreadToList(owner, new CallRunnable(owner) {
            @Override
            public void run() {
                if (isOwnerAlive()) {
                    try {
                        final Response response = postSyncInternal(url,additionalHeaders,contentType,contentBody);
                        final byte[] responseByte = response.body().bytes();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!callback.operationCompleted(responseByte, response)) {
                                        if (isOwnerAlive()) {
                                            callback.operationCompleted(new String(responseByte), response);
                                        }
                                    }
                                } catch (NullPointerException ex) {
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        NMAFLogging.logException(e);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.operationFailed(e);
                                } catch (NullPointerException ex) {
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                                }
                            }
                        });
                    }
                }
                removeThreadFromList(this.owner.get(), this);
            }
        }));
    }

    /**
     * This method is used to perform an AJAX post call with a raw body of the given content type.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */
    public void post(Object owner, final String url, final String contentType, final byte[] contentBody, final NetworkCallback callback) {
        try {
            post(owner, url, null, contentType, contentBody, callback);
        } catch (final Exception e) {
            NMAFLogging.logException(e);
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.operationFailed(e);
                    }
                });
            } catch (NullPointerException ex) {
                if (!mIgnoreCallbackNPE) {
                    throw ex;
                }
                Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
            }
        }
    }

    /**
     * This method is used to perform an AJAX post call, synchronously - this call should not be used from a UI thread.
     *
     * <br>Upon completion, a binary response is given.
     */
    public byte[] postSync(String url, Map<String,String> additionalHeaders,String contentType, byte[] contentBody) throws IOException {
        return postSyncInternal(url, additionalHeaders, contentType, contentBody).body().bytes();
    }

    /**
     * This method is used to perform an AJAX post call, synchronously - this call should not be used from a UI thread.
     *
     * <br>Upon completion, a binary response is given.
     */
    public byte[] postSync(String url, String contentType, byte[] contentBody) throws IOException {
        return postSync(url, null, contentType, contentBody);
    }

    public Response postSyncInternal(String url, Map<String,String> additionalHeaders,String contentType, byte[] contentBody) throws IOException {

        lastFailedRequest = null;
        lastFailedResponse = null;

        // set URL
        OkHttpClient httpClient = getOkHttpClient();
        Request.Builder httpRequest = new Request.Builder();
        httpRequest.url(HttpUrl.parse(url));
        // set non-persisting headers
        Map<String,String> headers = getHeadersWithUserAgent(additionalHeaders);
        if (headers!=null) {
            for (Map.Entry<String,String> stringObjectEntry : headers.entrySet()) {
                httpRequest.addHeader(stringObjectEntry.getKey(),stringObjectEntry.getValue());
            }
        }
        // set POST parms
        RequestBody body = RequestBody.create(MediaType.parse(contentType),contentBody);
        httpRequest.post(body);

        Response httpResponse = httpClient.newCall(httpRequest.build()).execute();
        if (httpResponse.isSuccessful()) {
            return httpResponse;
        }

        if (httpResponse.code() == 401) {
            throw new AuthorizationRequiredException();
        } else if (httpResponse.code() == 404) {
            throw new FileNotFoundException();
        } else if (httpResponse.code()==403) {
            throw new AccessForbiddenException();
        } else if (httpResponse.code()>=500) {
            throw new ServerErrorException();
        }
        throw new IOException(Integer.toString(httpResponse.code()));
    }

    //-----------------------------------------------------------------------------------------------------------------------
    // Object based Post (JSON pack)
    // Note: does not check for API version constraints and developer will have to test at run-time if version is supported.
    //-----------------------------------------------------------------------------------------------------------------------

    /**
     * This method is used to perform an AJAX post call and uses an object map over _dataObject_ as the call payload. The
     * _dataObject_ is often a translation of a class into the JSON format with the use of the serialization function available in the
     * GSON framework.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */

    public void postRest(final Object owner, final String url, final Map<String,String> additionalHeaders, final Object dataObject, final Class returnType, final NetworkCallback callback) {
        callback.originalURL=url;
        callback.originalAdditionalHeaders=additionalHeaders;
        callback.originalDataObject=dataObject;
        // The caller reference is recorded before dispatch, so it is available even if the call
        // fails.
        if (dataObject instanceof WebTVAPIModels.WebTVAPIInputModel) {
            NMAFLogging.setLastRequest(url, ((WebTVAPIModels.WebTVAPIInputModel) dataObject).callerReferenceNo, null);
        }
        threadPoolExecutor.execute(addThreadToList(owner, new CallRunnable(owner) {
            @Override
            public void run() {
                if (isOwnerAlive()) {
                    try {
                        final Object object = postRestSync(url, additionalHeaders, dataObject, returnType);
                        // Gson returns null for an empty body, so an empty reply is reported as an
                        // API error instead of reaching restOperationCompleted.
                        if (object==null) {
                            throw new NMAFException(3,"NMAFERR_GEN_API_ERROR");
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The server's reference numbers are recorded on the main
                                    // thread just before the callback runs. This pairs them with
                                    // the caller number stored when the request was sent.
                                    if (object instanceof WebTVAPIModels.WebTVAPIOutputModel) {
                                        NMAFLogging.setLastRequest(url, ((WebTVAPIModels.WebTVAPIOutputModel) object).callerReferenceNo, ((WebTVAPIModels.WebTVAPIOutputModel) object).serverReferenceNo);
                                    }
                                    callback.restOperationCompleted(object);
                                } catch (NullPointerException ex) {
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                                }
                            }
                        });
                    } catch (final Exception ex) {
                        NMAFLogging.logException(ex);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.operationFailed(ex);
                                } catch (NullPointerException ex1) {
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex1;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex1);
                                }
                            }
                        });
                    }
                }
                removeThreadFromList(this.owner.get(), this);
            }
        }));
    }

    /**
     * This method is used to perform an AJAX post call and uses an object map over _dataObject_ as the call payload. The
     * _dataObject_ is often a translation of a class into the JSON format with the use of the serialization function available in the
     * GSON framework.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */
    public void postRest(Object owner, String url, Object dataObject, Class returnType, final NetworkCallback callback) {
        try {
            postRest(owner, url, null,dataObject, returnType, callback);
        } catch (final Exception e) {
            NMAFLogging.logException(e);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.operationFailed(e);
                    } catch (NullPointerException ex) {
                        if (!mIgnoreCallbackNPE) {
                            throw ex;
                        }
                        Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                    }
                }
            });
        }
    }

    /**
     * This method is used to perform an AJAX post call and uses an object map over _dataObject_ as the call payload. The
     * _dataObject_ is often a translation of a class into the JSON format with the use of the serialization function available in the
     * GSON framework.
     *
     * <br>Upon completion, the response deserialized into `returnType` is returned - this call should not be used from a UI thread.
     */
    public <T> T postRestSync(String url, Map<String,String> additionalHeaders, Object dataObject, Class<T> returnType) throws Exception {
        lastFailedResponse = null;
        lastFailedRequest = null;

        // set URL
        OkHttpClient httpClient = getOkHttpClient();
        Request.Builder httpRequest = new Request.Builder();
        httpRequest.url(HttpUrl.parse(url));
        // set non-persisting headers
        Map<String,String> headers = getHeadersWithUserAgent(additionalHeaders);
        if (headers!=null) {
            for (Map.Entry<String,String> stringObjectEntry : headers.entrySet()) {
                httpRequest.addHeader(stringObjectEntry.getKey(),stringObjectEntry.getValue());
            }
        }
        // set POST parms
        Log.i(NMAFNetworking.class.getSimpleName(), "URL: "+url);
        String payload;
        try {
            // A String payload is sent as-is with the form-urlencoded type. Any other object is
            // sent as UTF-8 JSON from Gson.
            if (dataObject instanceof String) {
                payload = (String) dataObject;
            } else {
                payload = mGson.toJson(dataObject);
            }
            Log.i(NMAFNetworking.class.getSimpleName(), "Input payload: " + payload);
        } catch (Exception e) {
            // lastFailedRequest is only set when building the payload fails. Network and HTTP
            // failures leave it null.
            lastFailedRequest = dataObject;
            throw e;
        }
        RequestBody body = RequestBody.create(MediaType.parse(dataObject instanceof String?"application/x-www-form-urlencoded":"application/json; charset=utf-8"),payload);
        httpRequest.post(body);

        Response httpResponse = httpClient.newCall(httpRequest.build()).execute();

        if (httpResponse.isSuccessful()) {

            String responseText = httpResponse.body().string();

            Log.i(NMAFNetworking.class.getSimpleName(), "Output payload: " + trimTo4k(responseText));
            // When String is requested, the raw text is returned and Gson is skipped.
            if (returnType.equals(String.class)) {
                return (T) responseText;
            } else {
                try {
                    return mGson.fromJson(responseText, returnType);
                } catch (Exception e) {
                    // The start of the body is logged so that parse failures can be diagnosed. The
                    // exception is then rethrown to the caller.
                    Log.w(NMAFNetworking.class.getSimpleName(), "JSON=" + trimTo4k(responseText));
                    throw e;
                }
            }
        } else {
            if (httpResponse.code() == 401) {
                throw new AuthorizationRequiredException();
            } else if (httpResponse.code() == 404) {
                throw new FileNotFoundException();
            } else if (httpResponse.code() == 403) {
                throw new AccessForbiddenException();
            } else if (httpResponse.code() >= 500) {
                throw new ServerErrorException();
            }
            throw new IOException(Integer.toString(httpResponse.code()));
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------
    // Object based Get (JSON)
    //-----------------------------------------------------------------------------------------------------------------------

    /**
     * This method is used to perform an AJAX get call and uses map contained in the JSON data provided from the server as the call payload.
     * The `returnType` parameter is the actual class that the JSON will be deserialized to with the use of the serialization function
     * available in the GSON framework.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */
    public void getRest(final Object owner, final String url, final Map<String,String> additionalHeaders, final Class returnType, final NetworkCallback callback) {
        callback.originalURL=url;
        callback.originalAdditionalHeaders=additionalHeaders;
        threadPoolExecutor.execute(addThreadToList(owner, new CallRunnable(owner) {
            @Override
            public void run() {
                if (isOwnerAlive()) {
                    try {
                        final Object object = getRestSync(url, additionalHeaders, returnType);
                        if (object==null) {
                            throw new NMAFException(3,"NMAFERR_GEN_API_ERROR");
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // getRest checks the owner again on the main thread, because
                                    // it may have been destroyed while the reply was on its way.
                                    if (isOwnerAlive()) {
                                        callback.restOperationCompleted(object);
                                    }
                                } catch (NullPointerException ex) {
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex);
                                }
                            }
                        });
                    } catch (final Exception ex) {
                        NMAFLogging.logException(ex);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.operationFailed(ex);
                                } catch (NullPointerException ex1) {
                                    if (!mIgnoreCallbackNPE) {
                                        throw ex1;
                                    }
                                    Log.e(NMAFNetworking.class.getSimpleName(), "Unhandled exception", ex1);
                                }
                            }
                        });
                    }
                }
                removeThreadFromList(this.owner.get(), this);
            }
        }));
    }

    /**
     * This method is used to perform an AJAX get call and uses map contained in the JSON data provided from the server as the call payload.
     * The `returnType` parameter is the actual class that the JSON will be deserialized to with the use of the serialization function
     * available in the GSON framework.
     *
     * <br>Upon completion, the `NetworkCallback` is called.
     */
    public void getRest(Object owner, String url, Class returnType, final NetworkCallback callback) {
        getRest(owner, url, null, returnType, callback);
    }

    /**
     * This method is used to perform an AJAX get call and uses map contained in the JSON data provided from the server as the call payload.
     * The `returnType` parameter is the actual class that the JSON will be deserialized to with the use of the serialization function
     * available in the GSON framework.
     *
     * <br>Upon completion, the deserialized response is returned - this call should not be used from a UI thread.
     */
    public <T> T getRestSync(String url, Map<String,String> additionalHeaders, Class<T> returnType) throws Exception {
        lastFailedRequest = null;
        lastFailedResponse = null;

        // set URL
        OkHttpClient httpClient = getOkHttpClient();
        Request.Builder httpRequest = new Request.Builder();
        httpRequest.url(HttpUrl.parse(url));
        // set non-persisting headers
        Map<String,String> headers = getHeadersWithUserAgent(additionalHeaders);
        if (headers!=null) {
            for (Map.Entry<String,String> stringObjectEntry : headers.entrySet()) {
                httpRequest.addHeader(stringObjectEntry.getKey(),stringObjectEntry.getValue());
            }
        }
        // set GET command
        Log.i(NMAFNetworking.class.getSimpleName(), "URL: "+url);
        httpRequest.get();
        // and blocking call
        Response httpResponse = httpClient.newCall(httpRequest.build()).execute();
        if (httpResponse.isSuccessful()) {

            String responseText = (httpResponse.body().string());
            Log.i(NMAFNetworking.class.getSimpleName(), "Output payload: " + trimTo4k(responseText));

            if (returnType.equals(String.class)) {
                return (T) responseText;
            } else {
                try {
                    return mGson.fromJson(responseText, returnType);
                } catch (Exception ex) {
                    Log.w(NMAFNetworking.class.getSimpleName(),"JSON="+trimTo4k(responseText));
                    throw ex;
                }
            }
        } else {
            if (httpResponse.code() == 401) {
                throw new AuthorizationRequiredException();
            } else if (httpResponse.code() == 404) {
                throw new FileNotFoundException();
            } else if (httpResponse.code() == 403) {
                throw new AccessForbiddenException();
            } else if (httpResponse.code() >= 500) {
                throw new ServerErrorException();
            }
            throw new IOException(Integer.toString(httpResponse.code()));
        }
    }

    // A null owner is run without tracking, so stopThreads cannot cancel it. Any owner that is not
    // a LifecycleOwner is rejected with a RuntimeException. The overloads without headers catch
    // that exception and report it through operationFailed.
    private synchronized Runnable addThreadToList(Object owner, CallRunnable thread) {
        if (owner==null) {
            return thread;
        }
        if (!(owner instanceof LifecycleOwner)) {
            throw new RuntimeException(new IllegalArgumentException("owner must be either lifecycle or null"));
        }
        if (mThreads==null) {
            mThreads=new HashMap<>();
        }
        ArrayList<Runnable> threads = mThreads.get(owner);
        if (threads==null) {
            threads=new ArrayList<>();
            mThreads.put(owner,threads);
        }
        threads.add(thread);
        return thread;
    }

    // The owner's list is removed once it is empty, so finished owners do not stay as map keys. A
    // null owner (untracked or collected) finds no list and nothing happens.
    private synchronized void removeThreadFromList(Object owner, Runnable thread) {
        ArrayList<Runnable> threads = mThreads.get(owner);
        if (threads!=null) {
            threads.remove(thread);
            if (threads.size()==0) {
                mThreads.remove(owner);
            }
        }
    }

    public synchronized void stopThreads(Object owner) {
        List<Runnable> threads = mThreads.get(owner);
        if (threads != null) {
            for (Runnable thread : threads) {
                // ThreadPoolExecutor.remove only drops tasks still waiting in the queue. A call
                // already running continues and is filtered later by isOwnerAlive.
                threadPoolExecutor.remove(thread);
            }
        }
    }

    /**
     * This creates a URL pattern. URL patterns are a convenient way to create multiple versions of the server address.
     *
     * Note the following:
     * - pattern names are unique
     * - pattern names has the square bracket (`[...]`) added to them before storage. Do not enter one.
     * - it is a runtime error to overwrite an existing pattern with a different value
     *
     * Once this is created, &lt;patternName&gt; can be used in a URL string and it will be replaced accordingly.
     *
     * The [version] and [appId] placeholders are reserved and cannot be set by this call.
     */
    public void addUrlPattern(String patternName, String patternReplacement) {
        // The caller is not allow to override the built in [version] and [appId] sections.
        if (patternName.equals("version") || patternName.equals("appId")) {
            throw new RuntimeException(new IllegalArgumentException("Version and appId cannot be overriden by this call"));
        }

        if (mPatterns==null) {
            mPatterns = new HashMap<>();
        }

        // Brackets are added here, so callers pass the bare name, e.g. "webtvapi" is stored as
        // "[webtvapi]".
        patternName="["+patternName+"]";
        String existingPattern = mPatterns.get(patternName);
        // Adding the same name again with an equal value is allowed and changes nothing. Only a
        // different value is rejected.
        if (existingPattern!=null && !existingPattern.equals(patternReplacement)) {
            throw new RuntimeException(new IllegalArgumentException("Cannot overwrite existing pattern for "+patternName));
        }

        mPatterns.put(patternName, patternReplacement);
    }

    /**
     * This helper function resolves url patterns made with addUrlPattern, then replaces [version] (when an API version
     * is given) and [appId].
     */

    public String translatePattern(String url, String apiVersion_or_null) {
        if (mPatterns==null) {
            return url;
        }

        // Keep resolving until there are no more changes.
        boolean replaced=true;
        // Each pass restarts the scan after one replacement, so patterns may refer to other
        // patterns. For example, [webtvapi_checkout] becomes [webtvapi], and a later pass turns
        // that into the host URL. A replacement must never contain its own name, directly or
        // through other patterns, or this loop never ends.
        while (replaced) {
            replaced = false;
            for (Map.Entry<String, String> stringStringEntry : mPatterns.entrySet()) {
                String entry = stringStringEntry.getKey();
                // Names include their brackets, so "[webtvapi]" does not match inside
                // "[webtvapi_checkout]".
                if (url.contains(entry)) {
                    url = url.replace(entry, stringStringEntry.getValue());
                    replaced = true;
                    break;
                }
            }
        }

        // A null or empty version leaves any "[version]" text in the URL unchanged.
        if (apiVersion_or_null!=null && apiVersion_or_null.length()>0) {
            url = url.replace("[version]", apiVersion_or_null);
        }

        // Throws NullPointerException when the framework has no appId, even if the URL has no
        // [appId] in it.
        return url.replace("[appId]", Objects.requireNonNull(NMAFFramework.getSharedInstance().getAppId()));
    }

    public CookieManager getCookieManager() {
        return mCookieManager;
    }

    public static String getDefaultUserAgent(){
        // The user agent from the user identity module takes precedence. The WebView agent
        // captured at init is used only when that module is absent or has no agent.
        UserIdentityInterface obj = (UserIdentityInterface) NMAFFramework.getModuleInstance(2);
        String defaultUserAgent = null;
        if (obj!=null)
            defaultUserAgent = obj.getUserAgent();
        if (defaultUserAgent == null) {
            NMAFNetworking networking = NMAFNetworking.getSharedInstance();
            if (networking!=null)
                defaultUserAgent = networking.defaultUserAgent2;
        }
        return defaultUserAgent;
    }

    public String getRealUserAgent() {
        return defaultUserAgent2;
    }

    @Override
    protected void _saveSnapshot(Gson gson, JSONObject target) throws JSONException {
        // Patterns are stored as a JSON string inside the snapshot. _loadSnapshot reads them back
        // with a HashMap<String,String> type.
        target.put("mPatterns", gson.toJson(mPatterns));
        target.put("defaultUserAgent2", defaultUserAgent2);
    }

    @Override
    protected boolean _loadSnapshot(Gson gson, JSONObject source) throws JSONException {
        // The restored patterns replace the current map completely. The client is then created if
        // it is missing, with mocking off.
        mPatterns = gson.fromJson(source.getString("mPatterns"), new TypeToken<HashMap<String, String>>(){}.getType());
        defaultUserAgent2 = source.getString("defaultUserAgent2");
        getOkHttpClient();
        // This Gson is built without the LenientLongTypeAdapter that _frameworkInitialize
        // registers. After a snapshot restore, Long fields therefore follow Gson's default parsing
        // rules.
        mGson = (new GsonBuilder()).disableHtmlEscaping().create();
        mThreads = new HashMap<>();
        // we are enabling cookies here
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        return true;
    }

    /**
     * If an error occurred, debug tools can read the information from here.
     */

    public static void setLastFailedObjects(Object req, Object reply) {
        lastFailedRequest = req;
        lastFailedResponse = reply;
    }

    // Caps logged text at 4000 characters. For example, a 5000-character body is logged as its
    // first 4000 characters plus "...", 4003 in total.
    private String trimTo4k(String response) {
        if (response.length()<=4000) {
            return response;
        } else {
            return response.substring(0, 4000) + "...";
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Gson getGson() {
        return mGson;
    }
    
    public OkHttpClient getOkHttpClient() {
        return getOkHttpClient(false);
    }

    public OkHttpClient getOkHttpClient(boolean mockOnly) {
        // The client is created once, on the first call. The mockOnly flag only matters on that
        // first call and is ignored afterwards. _frameworkInitialize calls this first with the
        // mock setting, so the setting applies to the whole module.
        if (mOkHttpClient==null) {
            mCookieManager = new CookieManager();
            mCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            OkHttpClient.Builder builder = new OkHttpClient.Builder().
                    readTimeout(20, TimeUnit.SECONDS).
                    connectTimeout(10, TimeUnit.SECONDS).
                    writeTimeout(20,TimeUnit.SECONDS).
                    cookieJar(new JavaNetCookieJar(mCookieManager));

            if (mockOnly) {
                Log.i(getClass().getSimpleName(), "NMAFNetworking Mock Response support enabled");
                builder.addInterceptor(new MockResponseInterceptor());
            }

            mOkHttpClient = builder.build();
            // Installs the same cookie store as the process-wide default CookieHandler.
            // HttpURLConnection users therefore share cookies with this client.
            CookieHandler.setDefault(mCookieManager);
        }
        return mOkHttpClient;
    }

    /**
     * Serves a reply from the assets under NMAFNetworking/&lt;host and path&gt; when such a file exists,
     * otherwise lets the request go to the network.
     */
    private class MockResponseInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String url = chain.request().url().toString();
            String subUrl = url.substring(url.indexOf("://")+3);
            AssetManager assets = NMAFFramework.getSharedInstance().getBaseContext().getAssets();
            String localFile = "NMAFNetworking/"+subUrl;
            localFile.substring(localFile.lastIndexOf('/')+1);
            String assetPath = localFile.substring(0,localFile.lastIndexOf('/'));

            try {
                InputStream is = assets.open(localFile);
                // The whole asset is read in one read call sized by available(). The logged count
                // is what read returned.
                int size = is.available();
                byte[] buffer = new byte[size];
                int count = is.read(buffer);
                is.close();

                Log.i(getClass().getSimpleName(),"Mock reply used for "+url+", size="+count);

                String mime="text/plain";
                if (size > 0) {
                    // The content type is guessed from the first byte. '{' or '|' means JSON. A
                    // byte <= 0 (0, or 0x80 and above, since Java bytes are signed) means binary.
                    // Anything else, including an empty file, is sent as text/plain.
                    if (buffer[0] == '{' || buffer[0] == '|') {
                        mime = "application/json";
                    } else if (buffer[0]<=0) {
                        mime="application/octet-stream";
                    }
                }
                return new okhttp3.Response.Builder()
                        .body(ResponseBody.create(okhttp3.MediaType.parse(mime), buffer))
                        .request(chain.request())
                        .code(200)
                        .protocol(Protocol.HTTP_1_0)
                        .message("OK")
                        .build();

            } catch (IOException e) {

                // A missing asset is the normal case and is logged at info level. Any other read
                // error is logged as an error. In both cases the request goes to the real network.
                if (e instanceof FileNotFoundException) {
                    Log.i(getClass().getSimpleName(),"assetPath: "+assetPath+" localFile: "+localFile+", exists=false");
                } else {
                    Log.e(getClass().getSimpleName(), "", e);
                }
                return chain.proceed(chain.request());
            }
        }
    }

    private static abstract class CallRunnable implements Runnable {
        WeakReference<Object> owner;

        /**
         * The owner is held weakly so a queued call does not keep an Activity or Fragment in
         * memory.
         */
        public CallRunnable(Object owner) {
            this.owner = new WeakReference<>(owner);
        }

        public boolean isOwnerAlive() {
            // Only a LifecycleOwner can be reported dead, and only once it has dropped below
            // CREATED. A null owner, or one already garbage-collected (get() returns null), counts
            // as alive.
            if (owner.get() instanceof LifecycleOwner) {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) owner.get();
                Log.d("CallRunnable", lifecycleOwner.getClass().getSimpleName()+":"+lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED));
                return lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
            }
            return true;
        }
    }

    // These extend IOException, so callers can catch them together with other I/O failures or one
    // by one.
    public static class AuthorizationRequiredException extends IOException {
    }

    public static class AccessForbiddenException extends IOException {
    }

    public static class ServerErrorException extends IOException {
    }

    /**
     * @class NetworkCallback
     *
     * The NetworkCallback is implemented as an anonymous class by the caller to gain access to the response to his
     *    network request. It has 2 forms, depending on the actiond performed.
     */
    public static class NetworkCallback<T> {

        /**
         * In get and post cases, this callback function is triggered by the code if success.
         * @return By returning true, the callee tells NMAF that the data has been used and should not be passed to the other overloaded form.
         */
        public boolean operationCompleted(String response, Response response2) {
            return false;
        }

        /**
         * In get and post cases, this callback function is triggered by the code if success.
         * @return By returning true, the callee tells NMAF that the data has been used and should not be passed to the other overloaded form.
         */
        public boolean operationCompleted(byte[] responseData, Response request) {
            return false;
        }

        /**
         * In REST cases, this callback function is triggered by the code upon success. The object return is of the class indicated by the **returnType**
         * field passed in the call parameters.
         */
        public void restOperationCompleted(T responseObject) {}

        /**
         * In any case (get, post or rest), operation failed would indicate a failed network operation completely. It may also indicate
         * a failed JSON parsing on error. The exception can be trapped and passed up the chain.
         */
        public void operationFailed(Throwable error) {}

        // save original call parms for later reference
        public String originalURL;
        /**
         * These original* fields are filled by get, post and postRest, so failure handlers can see
         * what was requested.
         */
        public Map<String,String> originalAdditionalHeaders;
        public byte[] originalPayload;
        public Object originalDataObject;
    }

    /**
     * This class is used by the code to provide custom Long serialization to Gson; values that cannot be read as a long become 0.
     */

    public class LenientLongTypeAdapter implements JsonDeserializer<Long>, JsonSerializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
            // Values that getAsLong rejects with NumberFormatException become 0 instead of failing
            // the whole parse. For example, "abc" gives 0 and "42" gives 42. Other exceptions from
            // getAsLong are not caught here.
            long retval=0L;
            try {
                retval = json.getAsLong();
            } catch (NumberFormatException ignored) {
            }
            return retval;
        }

        @Override
        public JsonElement serialize(Long arg0, Type arg1, JsonSerializationContext arg2) {
            return new JsonPrimitive(arg0);
        }
    }

    public static final String NMAFNInitParam_ApiPrefix = "NMAFNInitParam_ApiPrefix";
    public static final String NMAFNInitParam_PreproductionCheckout = "NMAFNInitParam_PreproductionCheckout";

    public static final String APIVERSION_ANY="any";
    public static final String NMAFNInitParam_EnableMock="NMAFNInitParam_EnableMock";
    public static final String NMAFNInitParam_IgnoreCallbackNPE="NMAFNInitParam_IgnoreCallbackNPE";

    @SuppressWarnings("SameReturnValue")
    public static String _frameworkGetVersion() {
        return "20230302-EyeUtils";
    }
}
