/*
 * Runs FMA start-up on its own looper thread. setCallback and prepare must both run before
 * start(). prepare builds the monitor and keeps the parameters and version that onLooperPrepared
 * and onResult read later, and neither result method checks for a missing callback. Once the
 * looper is ready, the configuration fetch is posted to it, and the monitor answers through the
 * LogSink methods: onResult starts monitoring, and flush reports that start-up failed. The three
 * log methods call the monitor directly on whichever thread invokes them, not on this looper.
 */
package app.offline;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

/**
 * The thread FMA runs on: it starts the monitor with the device parameters, fetches the
 * configuration from the backend, starts monitoring with it and tells the controller how the
 * start went. Events are handed to the monitor.
 */
class FmaWorker extends HandlerThread implements LogSink {

    private OfflineCallback callback;
    private FmaMonitor monitor;
    private DeviceParams params;
    private String version;

    FmaWorker(String name) {
        super(name);
    }

    void setCallback(OfflineCallback callback) {
        this.callback = callback;
    }

    /** False when there is no context to monitor the device with. */
    boolean prepare(DeviceParams params, String version) {
        // On false nothing is stored and monitor stays null, so the thread must not be started:
        // every later method uses monitor.
        if (params == null || params.context == null) {
            return false;
        }
        this.params = params;
        this.version = version;
        monitor = new FmaMonitor(params.context);
        monitor.init(params, version);
        monitor.setListener(this);
        return true;
    }

    @Override
    protected void onLooperPrepared() {
        // The configuration task reports back through onResult or flush.
        new Handler(getLooper()).post(new Runnable() {
            @Override
            public void run() {
                monitor.fetchConfig(params.backendUrl);
            }
        });
    }

    /** The configuration arrived: it gets the device identity, and monitoring starts. */
    @Override
    public void onResult(FmaConfiguration config) {
        // The version and identity kept by prepare overwrite whatever the fetched configuration
        // held before it is applied.
        config.originVersion = version;
        config.application = params.application;
        config.applicationVersion = params.applicationVersion;
        config.deviceCategory = params.deviceCategory;
        config.deviceId = params.deviceId;
        config.voPlayerId = params.voPlayerId;
        config.serialNumber = params.serialNumber;
        config.firmwareVersion = params.firmwareVersion;
        config.terminalId = params.terminalId;
        monitor.applyConfig(config);
        callback.onStarted();
    }

    @Override
    public void log(LogEvent event) {
        // Until a configuration has been applied, monitor.config is null and the event is passed
        // on with a null report URL.
        monitor.sendEvent(event, monitor.config != null ? monitor.config.loggingReportUrl : null);
    }

    /** No configuration could be had: FMA does not start. */
    @Override
    public void flush() {
        callback.onStopped();
    }

    FmaController.InitResult logEvent(LogEvent.Severity severity, String key, String value) {
        return monitor.logEvent(severity, key, value);
    }

    FmaController.InitResult logSessionEvent(LogEvent.Severity severity, String key, String value) {
        return monitor.recordAppPlayback(severity, key, value);
    }

    FmaController.InitResult logUiEvent(LogEvent.Severity severity, String key, String value) {
        return monitor.recordUiNavigation(severity, key, value);
    }

    HashMap<LogEvent.MetricKey, String> getMetrics() {
        return monitor.collectWifiParams();
    }

    void shutdown() {
        // The monitor is stopped first; quitSafely then ends the looper after the messages already
        // due have run.
        monitor.stop();
        quitSafely();
    }
}
