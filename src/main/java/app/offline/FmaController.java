/*
 * Single shared entry point that starts a worker for logging events and reading metrics, and
 * relays the worker's lifecycle callbacks to an InitListener. initialize() creates the one
 * instance, registers the listener from the params and prepares and starts the worker. The
 * instance counts as initialized only once the worker calls onStarted, which then logs the stored
 * playback session. Each logging method checks that flag and its arguments before delegating to
 * the worker and returns an InitResult. release() shuts the worker down and clears the instance so
 * initialize() can succeed again.
 */
package app.offline;

import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

public class FmaController implements OfflineCallback{
    /**
     * Set by initialize() and cleared by release(); while it is non-null, further initialize()
     * calls return AlreadyInitialized.
     */
    private static FmaController instance;
    private FmaWorker worker = null;
    protected InitListener listener;

    /**
     * Becomes true when the worker calls back; until then every log method returns NotInitialized.
     */
    private boolean initialized = false;
    private String playbackSession;

    public enum InitResult{Success,failed,NotInitialized,AlreadyInitialized,MissingKeyValueInEvent,ConfigurationParsingFailed}

    private FmaController(){

    }
    private InitResult startWorker(DeviceParams params){

        // Logged when the worker reports onStarted, once FMA is initialized.
        playbackSession = params.playbackSession;

        worker = new FmaWorker("FMA_Worker");
        worker.setCallback(this);
        // On a failed prepare the worker is never started, but the instance stays set, so a retry
        // returns AlreadyInitialized until release() is called.
        if(!worker.prepare(params, getVersion()))
            return InitResult.failed;

        worker.start();

        return InitResult.Success;
    }

    /**
     * Synchronized with getInstance, so two concurrent callers cannot both see a null instance and
     * each create one.
     */
    public static synchronized InitResult initialize(DeviceParams params){

        if(instance!=null){
            Log.w("VO_FMA", "initialize() - Already initialized");
            return InitResult.AlreadyInitialized;
        }

        instance = new FmaController();
        // The listener is registered before the worker starts, so the worker's callbacks always
        // find a target.
        instance.setListener(params.callback);

        InitResult result = instance.startWorker(params);
        if(result==InitResult.Success){
            Log.i("VO_FMA", "FMA initialized successfully");
        }
        return result;
    }

    public static synchronized FmaController getInstance(){

        // Returns null when no instance exists, and also when one exists but the worker has not
        // yet called onStarted.
        if(instance==null || instance.initialized)
            return instance;

        Log.w("VO_FMA", "getFmaController() - Not initialized yet");
        return null;
    }

    public InitResult logEvent(LogEvent.Severity severity, String key, String value) {

        if(!initialized){
            Log.w("VO_FMA", "logEvent() - FMA Not initialized yet");
            return InitResult.NotInitialized;
        }

        if(key==null){
            Log.e("VO_FMA", "logEvent() - title parameter is null");
            return InitResult.failed;
        }

        if(value==null){
            Log.e("VO_FMA", "logEvent() - msg parameter is null");
            return InitResult.failed;
        }

        // Null key or value is rejected here, so the worker only receives non-null strings.
        return worker.logEvent(severity,key,value);
    }
    public InitResult logPlaybackSession(String app_playback_session) {

        if(!initialized){
            Log.w("VO_FMA", "logEvent() - FMA Not initialized yet");
            return InitResult.NotInitialized;
        }

        if(app_playback_session==null){
            Log.e("VO_FMA", "logEvent() - msg parameter is null");
            return InitResult.failed;
        }

        return worker.logSessionEvent(LogEvent.Severity.SEVERITY_INFO,"App_playback_session", app_playback_session);
    }
    public InitResult logUiEvent(String value){
        if(!initialized){
            Log.w("VO_FMA", "logEvent() - FMA Not initialized yet");
            return InitResult.NotInitialized;
        }

        if(value==null){
            Log.e("VO_FMA", "logEvent() - msg parameter is null");
            return InitResult.failed;
        }

        return worker.logUiEvent(LogEvent.Severity.SEVERITY_INFO,"UI_NSR", value);
    }

    @Override
    public void onStarted() {
        initialized = true;
        // Runs after the flag is set, since logPlaybackSession would otherwise return
        // NotInitialized; a null session just logs an error and the result is ignored.
        logPlaybackSession(playbackSession);
        // A no-argument Handler posts to the calling thread's Looper, so the listener runs on that
        // thread after this callback returns.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onInitCompleted();
            }
        }, 0);
    }
    @Override
    public void onStopped() {
        initialized = true;
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onInitFailed();
            }
        }, 0);
    }
    @Override
    public void onReset() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSessionStart();
            }
        }, 0);
    }

    @Override
    public void onError() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSessionEnd();
            }
        }, 0);
    }

    public HashMap<LogEvent.MetricKey,String> getMetrics(){
        return worker.getMetrics();
    }
    public String getScore(){
        // Yields null when the worker's metrics hold no SCORE entry.
        return getMetrics().get(LogEvent.MetricKey.SCORE);
    }
    public String getVersion(){
        return "1.6.0";
    }
    /**
     * Afterwards getInstance returns null and initialize() may create a fresh instance.
     */
    public Boolean release(){
        worker.shutdown();
        instance=null;
        return true;
    }
    public void setListener(InitListener listener) {
        this.listener = listener;
    }
}
