/*
 * Public-field holder read by FmaWorker: prepare refuses it when it or its context is null, and
 * onResult copies its identity fields onto the fetched configuration.
 */
package app.offline;

import android.content.Context;

/**
 * What FMA is started with: the device's identity, the backend URL, and the listener of its
 * start.
 */
public class DeviceParams {
    public Context context;
    public String application;
    public String applicationVersion;
    public String deviceCategory;
    public String deviceId;
    public String firmwareVersion;
    public String backendUrl;
    public String voPlayerId;
    public String serialNumber;
    public String terminalId;
    /** Application playback session logged when FMA starts. */
    public String playbackSession;
    public InitListener callback;
}
