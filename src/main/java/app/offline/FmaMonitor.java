/*
 * Watches the device's network link, a set of backend service URLs, its boot time and its Wi-Fi
 * quality, and reports each as a JSON event POSTed to URLs taken from a downloaded configuration.
 * fetchConfig runs GetConfigTask, which downloads that configuration or falls back to the copy in
 * the local database and passes it to the listener. applyConfig installs a configuration and calls
 * startMonitoring, which replays stored events, checks the boot time and starts the timers. Every
 * report goes through sendEvent, which starts a SendEventTask and waits on sendLock until it ends.
 * Failed reports go into eventStore and are resent later by sendPendingOfflineEvents.
 */
package app.offline;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.NoRouteToHostException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Offline monitoring
public class FmaMonitor {

    private static final String documentsDir = Environment.getExternalStorageDirectory() + "/Documents";

    /**
     * Result of one URL probe: an HTTP status code and its message. checkUrl also builds one for
     * connection errors, mapping each exception type onto an HTTP code, so callers only ever
     * compare codes.
     */
    class UrlStatus {
        public UrlStatus(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
        }

        final int statusCode;
        final String message;
    }

    /**
     * Timers owned by the monitor. serviceTimer and networkTimer are also reassigned by the
     * mode-switching task classes, which cancel the old timer and store the new one here, so
     * cancelTimers reaches the live one.
     */
    Timer serviceTimer;
    Timer networkTimer;
    Timer dbCheckTimer;
    Timer sendFailureTimer;

    /**
     * Limits value to [min, max]: inside the range it is returned as is, otherwise the nearer
     * bound is returned. With min 0 and max 10, 12 gives 10 and -3 gives 0.
     */
    private double clamp(double value, double min, double max)
    {
        if (value >= min && value <= max)
            return value;
        else
            return value < min ? min : max;
    }

    private Context context;

    /**
     * Master switch: while false, sendEvent drops every event and the network tasks do not return
     * to normal network monitoring.
     */
    boolean enabled;
    /**
     * Current mode of the service and network state machines. The task classes flip them, and the
     * flip from true to false is what makes the limited and off tasks emit their single status
     * event.
     */
    public boolean serviceOn;
    public boolean networkOn;

    /**
     * When false, ServiceMonitorTask switches to limited mode even with no failing URL, and
     * ServiceLimitedTask never switches back.
     */
    boolean serviceFallback;

    /**
     * Arithmetic mean. An empty list divides 0 by 0 and yields NaN rather than throwing.
     */
    static double mean(List<Double> sequence) {
        double result = 0;
        int size = sequence.size();
        for(int i=0; i<size; ++i)
            result += sequence.get(i);

        return result / size;
    }

    /**
     * Population standard deviation: squared distances from the mean are divided by n, not n - 1.
     * For [1, 3] the mean is 2, the squares sum to 2, 2 / 2 = 1 and the root is 1. An empty list
     * gives NaN.
     */
    static public double standardDeviation(List<Double> seq) {
        double sum = 0;            //sum of all elements
        double deviation = 0;    //standard deviation
        int len = seq.size();    //number of elements

        //find the sum
        for (double sqs : seq)
            sum += sqs;

        double mean = sum / len;

        //Now calculate the deviation
        for(double sqs : seq)
            deviation += (Math.pow((sqs - mean),2));

        deviation = deviation / len;
        deviation = Math.sqrt(deviation);

        return deviation;
    }

    /**
     * Collections.max and Collections.min throw NoSuchElementException on an empty list;
     * sendWifiStatus catches that in its general catch.
     */
    static double max(List<Double> sequence) {
        return Collections.max(sequence);
    }

    static double min(List<Double> sequence) {
        return Collections.min(sequence);
    }

    /**
     * Random integer in [min, max): the scaled value is truncated toward zero, so min 30 and max
     * 60 gives 30 to 59, and equal bounds always give min.
     */
    int randomBetween(int min, int max) {
        return (int) (Math.random() * (max - min) + min);
    }

    /**
     * Outcome of the latest test-URL probe, overwritten by each pingTestUrl call; NetworkOffTask
     * copies it into the NETWORK_STATUS event to describe the outage.
     */
    UrlStatus lastPingStatus = new UrlStatus(HttpURLConnection.HTTP_OK, "");

    /**
     * Posts a JSON body and returns the HTTP response code, or 500 when anything in the exchange
     * throws, so callers treat an exception like a server error. There is no retry here; callers
     * decide what a failure means.
     */
    private int postJson(String urlStr, JSONObject eventJson) {
        int code = 500;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // Connecting may take up to 2 s and each read up to 5 s, which bounds how long a batch
            // replay can block; a timeout throws and is reported as 500.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Content-Type", "application/vnd.kafka.json.v1+json");
            conn.setRequestProperty("Host", url.getHost());
            conn.connect();
            String strJson = eventJson.toString();
            Log.d("VO_FMA", "FMA ==> BE: " + urlStr);
            Log.d("VO_FMA", "FMA ==> BE: " + strJson);

            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(strJson);
            wr.close();
            code = conn.getResponseCode();
        } catch (Exception e) {
            Log.e("VO_FMA", "Failed to send message");
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Probes a URL with a GET and never returns null. A reply yields its own code and message;
     * exceptions map to HTTP codes: unknown host 504, no route 502, ConnectTimeoutException 408,
     * malformed URL 400, and any other exception 500.
     */
    private UrlStatus checkUrl(String url) {
        UrlStatus status = null;
        try {
            HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(2000);
            conn.connect();
            int code = conn.getResponseCode();
            status = new UrlStatus(code, conn.getResponseMessage());
        }
        catch (UnknownHostException e) {
            status = new UrlStatus(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, e.getMessage());
        }
        catch (NoRouteToHostException e) {
            status = new UrlStatus(HttpURLConnection.HTTP_BAD_GATEWAY, e.getMessage());
        }
        catch (ConnectTimeoutException e) {
            status = new UrlStatus(HttpURLConnection.HTTP_CLIENT_TIMEOUT, e.getMessage());
        }
        catch (MalformedURLException e) {
            status = new UrlStatus(HttpURLConnection.HTTP_BAD_REQUEST, e.getMessage());
        }
        catch (Exception e) {
            status = new UrlStatus(HttpURLConnection.HTTP_INTERNAL_ERROR, e.getMessage());
        }
        return status;
    }

    /**
     * Replays one offline table as a single batch. accumulate adds timestamp_on (the resend time)
     * to each stored event, turning it into an array if the event already had one; each event is
     * wrapped as {"value": event} and appended, giving {"records": [...]}. The LogEvent built from
     * this raw JSON remembers tableName, so SendEventTask clears the table only after a 200 reply.
     * Always returns true, whatever the send outcome.
     */
    private Boolean sendOfflineEvents(String tableName, String backendUrl) {
        List<JSONObject> entries = eventStore.getEventsFromTable(tableName);
        JSONObject dataJson = new JSONObject();
        JSONArray records = new JSONArray();

        if (entries != null && entries.size() > 0) {
            for (JSONObject event : entries) {
                try {
                    event.accumulate("timestamp_on", LogEvent.formatTimestamp(System.currentTimeMillis()));
                    JSONObject row = new JSONObject();
                    row.put("value", event);
                    records.put(row);
                    dataJson.put("records", records);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This goes through sendEvent, so the caller blocks until the send finishes; a failed
            // replay leaves the table as it was.
            LogEvent event = new LogEvent(dataJson, tableName);
            sendEvent(event, backendUrl);
        }
        else
            Log.v("VO_FMA", "Queue empty, no offline events found ");
        return true;
    }

    /**
     * Posts stored events directly through postJson, without sendEvent or a LogEvent. Returns true
     * when there is nothing to do (no URL, null or empty list) or the reply is 200, and false on
     * any other code; callers clear the matching store only on true. On success the passed list
     * itself is emptied too.
     */
    private Boolean sendOfflineBatch(List<JSONObject> events, String backendUrl) {
        if(backendUrl == null || backendUrl.equals(""))
            return true;
        JSONObject dataJson = new JSONObject();
        JSONArray records = new JSONArray();

        if (events != null && events.size() > 0) {
            for (JSONObject event : events) {
                try {
                    JSONObject row = new JSONObject();
                    row.put("value", event);
                    records.put(row);
                    dataJson.put("records", records);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int responseCode = postJson(backendUrl, dataJson);
            if (responseCode != HttpURLConnection.HTTP_OK)
                return false;
            else
                events.clear();
        } else
            Log.v("VO_FMA", "Queue empty, no offline events found ");

        return true;
    }


    public static String getGatewayIp(Context myContext) {
        final WifiManager manager = (WifiManager) myContext.getSystemService(Context.WIFI_SERVICE);
        if (manager == null)
            return "wifiManager not found";
        final DhcpInfo dhcp = manager.getDhcpInfo();
        String address = null;
        if (dhcp != null) {
            final int ip = dhcp.gateway;
            address = String.format("%d.%d.%d.%d",
                    (ip & 0xff),
                    (ip >> 8 & 0xff),
                    (ip >> 16 & 0xff),
                    (ip >> 24 & 0xff));
        }
        return address;
    }

    /**
     * Scans every interface address, skipping loopback, and treats one containing ':' as IPv6.
     * With preferIpv4 the first IPv4 address wins and IPv6 addresses are never returned; otherwise
     * the first IPv6 address wins, with any %zone suffix removed and letters upper-cased, so
     * "fe80::1%wlan0" becomes "FE80::1". Fixed messages are returned when nothing matches or
     * enumeration throws.
     */
    public static String getLocalIp(boolean preferIpv4) {
        try {
            for (Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); interfaces.hasNext();) {
                NetworkInterface intf = interfaces.next();
                for (Iterator<InetAddress> addrs = Collections.list(intf.getInetAddresses()).iterator(); addrs.hasNext();)
                {
                    InetAddress addr = addrs.next();
                    if (!addr.isLoopbackAddress())
                    {
                        String sAddr = addr.getHostAddress();
                        boolean isIpv4 = sAddr.indexOf(':')<0;
                        if (preferIpv4)
                        {
                            if (isIpv4) return sAddr;
                        }
                        else
                        {
                            if (!isIpv4)
                            {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
            return "No IP Available";
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "ERROR Obtaining IP";
    }

    /**
     * Connection details refreshed by checkNetworkStatus only when it finds the network usable;
     * every report copies them, so after an outage they keep the last good values.
     */
    String networkType;
    String ipAddress;
    FmaConfiguration config;
    DeviceParams deviceParams;
    String fmaVersion;

    /**
     * Local database for configuration, boot time, Wi-Fi samples and unsent events. It stays null
     * when the constructor has no context or lacks permissions.
     */
    protected OfflineEventDatabase eventStore;
    private boolean ready;
    private boolean hasPermissions;

    /**
     * Boot moment stored in the database, in epoch milliseconds; see checkBootTime.
     */
    private long lastBootTime;
    /**
     * Batching limits: app playback batches flush after 60 s, navigation batches after 120 events
     * or one hour. pingWrapMs is the modulus pingHost applies to its clock readings.
     */
    private final long checkIntervalMs = 60000;
    private final int eventBatchSize = 120;
    private final long batchIntervalMs = 3600000;
    private final int pingWrapMs = 100000;

    /**
     * Buffers for batched events and the time of their last flush; they are read and replaced only
     * inside synchronized (this).
     */
    private JSONArray pendingLogEvents = new JSONArray();
    private long lastLogFlushMs = 0;

    private JSONArray pendingNavEvents = new JSONArray();
    private long lastNavFlushMs = 0;

    /**
     * Buffers an app playback event and sends the buffer as one APP_PLAYBACK_SESSION event.
     * config.enableAppPlaybackEvents is both the switch (0 drops the event) and the batch size:
     * with 10, the tenth buffered event triggers a flush, as does any event arriving 60 s or more
     * after the last flush. config must already be set. Always reports Success, even when sending
     * fails.
     */
    protected FmaController.InitResult recordAppPlayback(LogEvent.Severity severity, String title, String msg){
        if(config.enableAppPlaybackEvents == 0) return FmaController.InitResult.Success;

        long currentTime = System.currentTimeMillis();

        JSONObject event = new JSONObject();

        try {
            event.put("severity", severity);
            event.put("title", title);
            event.put("msg", msg);
            event.put("timestamp", String.valueOf(currentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lock makes the append, the flush test and the buffer swap atomic across callers. It
        // is still held during sendEvent, which blocks until the send completes, so concurrent
        // callers wait for it.
        synchronized (this) {
            try{
                pendingLogEvents.put(event);
                if (pendingLogEvents.length() >= config.enableAppPlaybackEvents || currentTime - lastLogFlushMs >= checkIntervalMs) {
                    lastLogFlushMs = currentTime;

                    LogEvent log = new LogEvent();
                    log.setEventType("APP_PLAYBACK_SESSION");
                    log.putParam("network_type", networkType);
                    log.putParam("timestamp", LogEvent.formatTimestamp(System.currentTimeMillis()));
                    log.stampNow();
                    log.putParam("operator_name", config.operatorName);
                    log.putParam("origin", "FMA");
                    log.putParam("origin_version", config.originVersion);
                    log.putParam("application", config.application);
                    log.putParam("application_version", config.applicationVersion);
                    log.putParam("device_category", config.deviceCategory);
                    log.putParam("origin_platform", "Android");
                    log.putParam("device_id", config.deviceId);
                    log.putParam("vo_player_id", config.voPlayerId);
                    log.putParam("serial_number", config.serialNumber);
                    log.putParam("firmware_version", config.firmwareVersion);
                    log.putParam("terminal_id", config.terminalId);
                    log.putParam("ip_address", ipAddress);
                    log.putParam("batch_log_event", pendingLogEvents.toString());

                    // A new array replaces the buffer before sending, so flushed events are not
                    // sent twice and new arrivals start a fresh batch.
                    pendingLogEvents = new JSONArray(new ArrayList<JSONObject>());

                    sendEvent(log, config.loggingReportUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return FmaController.InitResult.Success;
    }

    /**
     * Creates a monitor
     * @param c Context
     */
    protected FmaMonitor(Context c) {
        context = c;
        enabled = true;
        serviceOn = true;
        networkOn = true;
        serviceFallback = true;
        retryOnFailure = true;
        lastPingStatus = new UrlStatus(HttpURLConnection.HTTP_OK, "");
        serviceEventsSent = false;
        offlineBootSent = false;
        offlineLogSent = false;
        networkEventsSent = false;
        pingOk = true;
        networkAvailable = true;
        networkRetryPending = false;
        configFromBackend = false;
        networkConnected = false;
        lastNetworkOn = true;
        offlineSendReady = true;
        monitoringStarted = false;
        thresholdState = false;

        // Both flush clocks start now; left at 0, the first event would meet the time condition
        // and flush at once.
        lastLogFlushMs = System.currentTimeMillis();
        lastNavFlushMs = System.currentTimeMillis();

        wifiParams = new HashMap<>();

        // The short-circuit keeps hasNetworkPermissions from reading a null context. Without a
        // context or permissions eventStore stays null and hasPermissions false, so
        // startMonitoring skips the replay and stops before starting any timer.
        if(c != null && hasNetworkPermissions() == true)
        {
            ready = true;
            hasPermissions = true;
            eventStore = new OfflineEventDatabase(context);
            eventStore.createTables();
        }
    }

    /**
     * Initializes a monitor
     * @param p Device parameters
     * @param fmaVer FMA version
     */
    void init(DeviceParams p, String fmaVer) {
        // Must run before fetchConfig and startMonitoring, which read deviceParams for the config
        // query and the device identifiers.
        deviceParams = p;
        fmaVersion = fmaVer;
    }

    /* New events */

    protected FmaController.InitResult logEvent(LogEvent.Severity severity, String title, String msg) {

        // Sends one LOG_EVENT immediately, without batching; severity, title and msg travel
        // together as a JSON string in log_event. The timestamp parameter is set again from the
        // event's own stamp after stampNow. A failed send is stored by SendEventTask in the
        // limited logging store.
        LogEvent log = new LogEvent();
        log.setEventType("LOG_EVENT");
        log.putParam("network_type", networkType);
        log.putParam("timestamp", LogEvent.formatTimestamp(System.currentTimeMillis()));
        log.stampNow();
        log.putParam("timestamp", log.getTimestampString());
        log.putParam("operator_name", config.operatorName);
        log.putParam("origin", "FMA");
        log.putParam("origin_version", config.originVersion);
        log.putParam("application", config.application);
        log.putParam("application_version", config.applicationVersion);
        log.putParam("device_category", config.deviceCategory);
        log.putParam("origin_platform", "Android");
        log.putParam("device_id", config.deviceId);
        log.putParam("vo_player_id", config.voPlayerId);
        log.putParam("serial_number", config.serialNumber);
        log.putParam("firmware_version", config.firmwareVersion);
        log.putParam("terminal_id", config.terminalId);
        log.putParam("ip_address", ipAddress);
        JSONObject json = new JSONObject();
        try {

            json.put("severity", severity);
            json.put("title", title);
            json.put("msg", msg);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        log.putParam("log_event", json.toString());

        sendEvent(log, config.loggingReportUrl);

        return FmaController.InitResult.Success;
    }

    /**
     * Works like recordAppPlayback, but config.enableNavigationSessionReportEvents is only an
     * on/off switch and the batch flushes at eventBatchSize (120) events or when an event arrives
     * an hour or more after the last flush. So 119 events within 30 minutes stay buffered, and the
     * 120th sends all of them as one UI_NAVIGATION_SESSION_REPORT.
     */
    protected FmaController.InitResult recordUiNavigation(LogEvent.Severity severity, String title, String msg) {
        if (config.enableNavigationSessionReportEvents == 0) {
            return FmaController.InitResult.Success;
        }

        long currentTime = System.currentTimeMillis();

        JSONObject event = new JSONObject();
        try {
            event.put("severity", severity);
            event.put("title", title);
            event.put("msg", msg);
            event.put("timestamp", String.valueOf(currentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        synchronized (this) {
            try {
                pendingNavEvents.put(event);

                // Flush by count or time
                if (pendingNavEvents.length() >= eventBatchSize ||
                        currentTime - lastNavFlushMs >= batchIntervalMs) {

                    lastNavFlushMs = currentTime;

                    LogEvent log = new LogEvent();
                    log.setEventType("UI_NAVIGATION_SESSION_REPORT");
                    log.putParam("network_type", networkType);
                    log.putParam("timestamp", LogEvent.formatTimestamp(System.currentTimeMillis()));
                    log.stampNow();
                    log.putParam("operator_name", config.operatorName);
                    log.putParam("origin", "FMA");
                    log.putParam("origin_version", config.originVersion);
                    log.putParam("application", config.application);
                    log.putParam("application_version", config.applicationVersion);
                    log.putParam("device_category", config.deviceCategory); 
                    log.putParam("origin_platform", "Android");
                    log.putParam("device_id", config.deviceId);
                    log.putParam("vo_player_id", config.voPlayerId);
                    log.putParam("serial_number", config.serialNumber);
                    log.putParam("firmware_version", config.firmwareVersion);
                    log.putParam("terminal_id", config.terminalId);
                    log.putParam("ip_address", ipAddress);
                    log.putParam("batch_log_event", pendingNavEvents.toString());

                    pendingNavEvents = new JSONArray(new ArrayList<>());

                    sendEvent(log, config.loggingReportUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return FmaController.InitResult.Success;
    }

    /**
     * Side of the Wi-Fi threshold band last crossed: true above wifiMaxThreshold, false below
     * wifiMinThreshold. The constructor starts it at false.
     */
    Boolean thresholdState;

    /**
     * Latest Wi-Fi sample, keyed by metric. The score timer replaces it each tick or marks it
     * Unavailable, and sendWifiStatus(false) reads it for threshold reports.
     */
    HashMap<LogEvent.MetricKey, String> wifiParams;

    /**
     * A threshold report goes out only when the side changes, which is exactly when the XOR of the
     * two values is true. The report is sent before the new side is stored.
     */
    private void updateThresholdState(boolean newState) {
        if(newState ^ thresholdState)
            sendWifiStatus(false);
        thresholdState = newState;
    }

    /**
     * Samples the current Wi-Fi link and scores it. RSSI, link speed, a gateway ping and frequency
     * are each multiplied by a configured coefficient and clamped to a configured range; the noise
     * term uses config.noiseValue rather than a measurement. The five terms are summed into one
     * figure that picks the level and drives threshold reports. Returns null when there is no
     * connection info or anything throws.
     */
    public HashMap<LogEvent.MetricKey, String> collectWifiParams() {
        HashMap<LogEvent.MetricKey, String> params = new HashMap<>();
        try {
            WifiInfo info = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

            if (info == null) {
                return null;
            }

            int rssi = info.getRssi();
            params.put(LogEvent.MetricKey.RSSI_Dbm, Integer.toString(rssi));

            // calculateSignalLevel maps the RSSI onto 4 buckets, 0 to 3.
            int rssiLevel = WifiManager.calculateSignalLevel(info.getRssi(), 4);
            params.put(LogEvent.MetricKey.RSSI_Score, Integer.toString(rssiLevel));

            String bssid = info.getBSSID();
            params.put(LogEvent.MetricKey.BSSID, bssid);

            int linkSpeed = info.getLinkSpeed();
            params.put(LogEvent.MetricKey.LINK_SPEED_Mbps, Integer.toString(linkSpeed));

            int frequency = info.getFrequency();
            params.put(LogEvent.MetricKey.FREQUENCY, Integer.toString(frequency));

            // The ping runs an external process and blocks this thread until it ends.
            long ping = pingHost(getGatewayIp(context));
            params.put(LogEvent.MetricKey.PING_ms, Long.toString(ping));

            params.put(LogEvent.MetricKey.STATUS, "UP");

            double linkSpeedSum = clamp(config.rssiCoeff * rssi, config.rssiMin, config.rssiMax);
            linkSpeedSum += clamp(config.noiseCoeff * config.noiseValue, config.noiseMin, config.noiseMax);
            linkSpeedSum += clamp(config.linkSpeedCoeff * linkSpeed, config.linkSpeedMin, config.linkSpeedMax);
            linkSpeedSum += clamp(config.pingCoeff * ping, config.pingMin, config.pingMax);
            linkSpeedSum += clamp(config.frequencyCoeff * frequency, config.frequencyMin, config.frequencyMax);

            Log.v("VO_FMA", "RSSI : " + rssi + ", rssi coeff: " + config.rssiCoeff + ", Algorithm sum result: " + linkSpeedSum);

            // levels are in descending order
            int level = 0;
            // config.wifiLevels holds thresholds from high to low, and level i means the sum lies
            // in [levels[i], levels[i-1]). With {100, 50, 0}: 70 gives 1, 20 gives 2, -5 gives 3,
            // 120 gives 0, and exactly 100 matches no band and keeps 0.
            for(int i=1; i<config.wifiLevels.length; ++i) {
                if(linkSpeedSum >= config.wifiLevels[i] && linkSpeedSum < config.wifiLevels[i-1]) {
                    level = i;
                }
            }

            // These checks override the loop: a sum above the top threshold is level 0, and one
            // below the bottom threshold is one past the last index.
            if(linkSpeedSum > config.wifiLevels[0])
                level = 0;
            else if(linkSpeedSum < config.wifiLevels[config.wifiLevels.length - 1])
                level = config.wifiLevels.length;


            params.put(LogEvent.MetricKey.SCORE, Integer.toString(level));

            // Only a sum outside [wifiMinThreshold, wifiMaxThreshold] touches the threshold state;
            // inside the band the last side is kept. The sample is published to this.wifiParams
            // first, because the threshold report reads it from there. The local boolean shadows
            // the field of the same name.
            if(linkSpeedSum > config.wifiMaxThreshold || linkSpeedSum < config.wifiMinThreshold) {
                boolean thresholdState = linkSpeedSum > config.wifiMaxThreshold;

                this.wifiParams = params;
                updateThresholdState(thresholdState);
            }

            // Added after publishing, but this.wifiParams is the same map, so it sees this entry
            // too.
            params.put(LogEvent.MetricKey.CHANNEL_WIDTH, "Currently Unavailable");

            return params;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Probes each configured URL one after another and returns only the failures, keyed by URL;
     * 200 and 302 count as success. The result is empty, never null, when no URLs are configured
     * or all pass, so callers decide on limited mode by its size. The values of monitoredUrls are
     * the service names that ServiceLimitedTask reports.
     */
    final HashMap<String, UrlStatus> checkAllUrls() {
        HashMap<String, UrlStatus> urls = new HashMap<>();
        if (config.monitoredUrls == null || config.monitoredUrls.size() == 0)
            return urls;
        for(String url : config.monitoredUrls.keySet()) {
            UrlStatus status = checkUrl(url);
            if (status.statusCode != HttpURLConnection.HTTP_OK && status.statusCode != HttpURLConnection.HTTP_MOVED_TEMP ) {
                Log.v("VO_FMA", " GET Request: " + url + " FAILED");
                urls.put(url, status);
            }
            else {
                Log.v("VO_FMA", " GET Request to: " + url + " OK");
            }
        }
        return urls;
    }

    /**
     * Builds and sends one Wi-Fi report to bootReportUrl. With periodic true it sends
     * WIFI_STATUS_SUMMARY with max, min, mean and standard deviation of the stored RSSI, link
     * speed, frequency and ping samples, plus the latest stored BSSID, then clears the stored
     * samples. With periodic false it sends WIFI_STATUS_THRESHOLD built from the latest sample in
     * this.wifiParams.
     */
    private void sendWifiStatus(boolean periodic) {
        LogEvent log = new LogEvent();
        if(periodic == true) {
            JSONObject wifiParams = new JSONObject();
            try {
                List<Double> rssi = eventStore.getRssiValues();
                // No stored RSSI samples means nothing was sampled since the last summary, so
                // nothing is sent and nothing is cleared.
                if(rssi == null || rssi.size() == 0) {
                    return;
                }
                log.setEventType("WIFI_STATUS_SUMMARY");
                wifiParams.put("rssi_dbm_max", Double.toString(max(rssi)));
                wifiParams.put("rssi_dbm_min", Double.toString(min(rssi)));
                wifiParams.put("rssi_dbm_average", Double.toString(mean(rssi)));
                wifiParams.put("rssi_dbm_standard_deviation", Double.toString(standardDeviation(rssi)));

                List<Double> linkSpeed = eventStore.getLinkSpeeds();

                wifiParams.put("link_speed_max", Double.toString(max(linkSpeed)));
                wifiParams.put("link_speed_min", Double.toString(min(linkSpeed)));
                wifiParams.put("link_speed_average", Double.toString(mean(linkSpeed)));
                wifiParams.put("link_speed_standard_deviation", Double.toString(standardDeviation(linkSpeed)));

                List<Double> freq = eventStore.getFrequencies();
                wifiParams.put("frequency_max", Double.toString(max(freq)));
                wifiParams.put("frequency_min", Double.toString(min(freq)));
                wifiParams.put("frequency_average", Double.toString(mean(freq)));
                wifiParams.put("frequency_standard_deviation", Double.toString(standardDeviation(freq)));

                List<Double> ping = eventStore.getPingValues();
                wifiParams.put("ping_ms_max", Double.toString(max(ping)));
                wifiParams.put("ping_ms_min", Double.toString(min(ping)));
                wifiParams.put("ping_ms_average", Double.toString(mean(ping)));
                wifiParams.put("ping_ms_standard_deviation", Double.toString(standardDeviation(ping)));

                // Only the most recently stored BSSID is reported.
                wifiParams.put("bssid", eventStore.getBssids().get(eventStore.getBssids().size()-1));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            log.putParam("wifi", wifiParams.toString());

            eventStore.clearWifiParams();
        }
        else {
            if(this.wifiParams == null) {
                return;
            }

            JSONObject wifiParams = new JSONObject();
            try {
                log.setEventType("WIFI_STATUS_THRESHOLD");

                wifiParams.put("rssi_dbm", this.wifiParams.get(LogEvent.MetricKey.RSSI_Dbm));
                wifiParams.put("bssid", this.wifiParams.get(LogEvent.MetricKey.BSSID));
                wifiParams.put("frequency", this.wifiParams.get(LogEvent.MetricKey.FREQUENCY));
                wifiParams.put("link_speed", this.wifiParams.get(LogEvent.MetricKey.LINK_SPEED_Mbps));
                wifiParams.put("ping_ms", this.wifiParams.get(LogEvent.MetricKey.PING_ms));
                wifiParams.put("score", this.wifiParams.get(LogEvent.MetricKey.SCORE));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            log.putParam("wifi", wifiParams.toString());
        }

        log.putParam("network_type", networkType);
        log.putParam("timestamp", LogEvent.formatTimestamp(System.currentTimeMillis()));
        log.stampNow();
        log.putParam("operator_name", config.operatorName);
        log.putParam("origin", "FMA");
        log.putParam("origin_version", config.originVersion);
        log.putParam("application", config.application);
        log.putParam("application_version", config.applicationVersion);
        log.putParam("device_category", config.deviceCategory);
        log.putParam("origin_platform", "Android");
        log.putParam("device_id", config.deviceId);
        log.putParam("vo_player_id", config.voPlayerId);
        log.putParam("serial_number", config.serialNumber);
        log.putParam("firmware_version", config.firmwareVersion);
        log.putParam("terminal_id", config.terminalId);
        log.putParam("ip_address", ipAddress);

        Log.d("VO_FMA", "Sending a WIFI_STATUS event");
        sendEvent(log, config.bootReportUrl);
    }

    /**
     * Starts at most one expiry timer; cancelTimers nulls the field so a later start works. The
     * first run and the period are both config.lifeSpan * 1000 ms, and each run removes rows from
     * OfflineLoggingEvents through deleteEventsBefore with a cutoff of now plus config.lifeSpan.
     */
    private void startDbCheckTimer(int rateMs) {
        Log.d("VO_FMA", "Monitoring Database old events timer");

        if(dbCheckTimer != null)
        {
            Log.d("VO_FMA", "Monitoring of Database old events timer is already started");
            return;
        }

        dbCheckTimer = new Timer();
        dbCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // remove old offline logging events based on expiry date
                String tableName = "OfflineLoggingEvents";
                long expiryDate = System.currentTimeMillis() + config.lifeSpan;
                eventStore.deleteEventsBefore(tableName, expiryDate);
            }

        }, config.lifeSpan * 1000, config.lifeSpan * 1000);
    }

    /**
     * When false, sendEvent makes exactly one attempt per event.
     */
    protected boolean retryOnFailure;
    /**
     * sendEvent waits on sendLock and SendEventTask notifies it when its background work ends,
     * which turns the asynchronous send into a blocking call.
     */
    protected Object sendLock = new Object();
    protected Object secondaryLock = new Object();
    /**
     * Receives configuration results from GetConfigTask and a copy of each live event sent with a
     * 200 reply; it stays null until setListener is called.
     */
    protected LogSink listener = null;

    protected void setListener(LogSink sink) {
        listener = sink;
    }

    /**
     * Sends one event and blocks the calling thread until the attempt finishes. Each pass starts a
     * fresh SendEventTask, because an AsyncTask instance can run only once, and then waits on
     * sendLock. The loop stops on an invalid URL, when retryOnFailure is false, or when the task
     * reports no success; passes are 10 ms apart, at most maxTries = 1000 * 1000 / 10 = 100000 of
     * them.
     */
    protected void sendEvent(final LogEvent event, String backendUrl) {
        if(enabled == false)
            return;

        int tries = 0;
        int waitMs = 10;
        int maxWaitSec = 1000;
        int maxTries = maxWaitSec * 1000 / waitMs;

        SendEventTask asyncTask = null;
        while (tries < maxTries) {
            if(asyncTask != null)
            {
                try {
                    Thread.sleep(waitMs);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(!isValidUrl(backendUrl))
            {
                Log.v("VO_FMA", "FMA: Invalid URL: "+backendUrl);
                break;
            }

            asyncTask = new SendEventTask();
            asyncTask.setUrl(backendUrl);
            // execute runs inside the lock, so the task's notify, which needs the same lock, can
            // only happen after wait has released it; the wake-up cannot be lost.
            synchronized (sendLock) {
                asyncTask.execute(event);
                try {
                    sendLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!retryOnFailure || !asyncTask.getSuccess())
                break;
            ++tries;
        }
    }

    /**
     * Cancels the timers and closes the database; eventStore must exist.
     */
    protected void stop() {
        cancelTimers();
        eventStore.closeDatabase();
    }

    /**
     * Fetches the configuration in the background. The query carries device details, with absent
     * ones sent as the literal text null and the IP address as a SHA-256 hex digest. A 200 reply
     * replaces the stored copy and is parsed; any failure falls back to the stored copy, and with
     * none stored a retry timer starts. onPostExecute hands the parsed configuration to the
     * listener, or calls flush when configOk is false.
     */
    private class GetConfigTask extends AsyncTask<String, Void, Void> {

        /**
         * This task's own configuration; it shadows the monitor's config field, which this task
         * never sets.
         */
        private FmaConfiguration config = null;

        @Override
        protected void onPreExecute() {}

        @Override
        protected Void doInBackground(String... strings) {

            HashMap<String, String> params = new HashMap<>();
            params.put("device_model", "Android");
            params.put("application_version", deviceParams.applicationVersion);
            params.put("application", deviceParams.application);

            if(deviceParams.deviceCategory == null)
                params.put("device_category", "null");
            else
                params.put("device_category", deviceParams.deviceCategory);

            if(fmaVersion == null)
                params.put("fma_version", "null");
            else
                params.put("fma_version", fmaVersion);

            if(deviceParams.voPlayerId == null) {
                params.put("vo_player_id", "null");
            }
            else {
                params.put("vo_player_id", deviceParams.voPlayerId);
            }

            if(deviceParams.serialNumber == null) {
                params.put("serial_number", "null");
            }
            else {
                params.put("serial_number", deviceParams.serialNumber);
            }

            if(deviceParams.terminalId == null) {
                params.put("terminal_id", "null");
            }
            else {
                params.put("terminal_id", deviceParams.terminalId);
            }

            if(deviceParams.firmwareVersion == null) {
                params.put("firmware_version", "null");
            }
            else {
                params.put("firmware_version", deviceParams.firmwareVersion);
            }

            // checkNetworkStatus also refreshes ipAddress and networkType here, and it probes the
            // test URL, adding one request before the configuration fetch.
            if(checkNetworkStatus() && ipAddress != null) {
                params.put("ip_address", sha256Hex(ipAddress));
            }
            else
                params.put("ip_address", "null");

            params.put("time_zone", getTimezoneOffset());


            Log.i("VO_FMA", "Init fma with parameters :DeviceId=" + deviceParams.deviceId
                    + "\nApplicationName=" + deviceParams.application
                    + "\nApplicationVersion=" + deviceParams.applicationVersion
                    + "\nFmaVersion=" + fmaVersion
                    + "\nDeviceCategory=" + deviceParams.deviceCategory
                    + "\nFirmwareVersion=" + deviceParams.firmwareVersion
                    + "\nSerialNumber=" + deviceParams.serialNumber
                    + "\nPlayerId=" + deviceParams.voPlayerId
                    + "\nTerminalId=" + deviceParams.terminalId
                    + "\nTimezoneOffset=" + getTimezoneOffset()
                    + "\nBackendUrl=" + deviceParams.backendUrl);
            StringBuilder postData = new StringBuilder();
            // True only for the first parameter, so no '&' precedes it. HashMap iteration decides
            // the parameter order, which is not fixed.
            boolean skipAtSign = true;
            for (String param : params.keySet()) {
                try {
                    if (!skipAtSign)
                        postData.append("&");
                    postData.append(param).append("=").append(URLEncoder.encode(params.get(param), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                skipAtSign = false;
            }

            // Assumed good from here on; each failure path below sets it back to false.
            configOk = true;

            URL url = null;
            String backendUrl = null;
            try {
                backendUrl = strings[0];
                String urlString = backendUrl + "?" + postData;
                Log.v("VO_FMA", "Getting FMA configuration from BE, CONFIG_URL: " + urlString);
                url = new URL(urlString);
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                configOk = false;
                return null;
            }

            this.config = new FmaConfiguration();

            StringBuilder result = null;
            try {
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();

                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                int HttpResult = conn.getResponseCode();

                if(HttpResult == HttpURLConnection.HTTP_OK) {
                    result = new StringBuilder();
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), "utf-8"));
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        result.append(line + "\n");
                    }
                }
                else {
                    Log.e("VO_FMA", "AsyncTaskGetConfiguration - HttpResult: " + HttpResult);
                    configOk = false;
                }

            } catch (Exception e) {
                Log.e("VO_FMA", "AsyncTaskGetConfiguration - Failed to send message");
                e.printStackTrace();
                configOk = false;
            }

            // The stored copy keeps monitoring working without the backend, and configFromBackend
            // stays false so NetworkMonitorTask and SendEventTask fetch again once the network is
            // usable.
            if (result == null || !configOk) {
                configFromBackend = false;
                String configString = eventStore.getConfig();
                if(configString == null) {
                    configOk = false;
                    // With no stored copy, a fetch is retried every 60 s; url is non-null here
                    // because a malformed URL returned earlier.
                    scheduleConfigRetry(60000, url.toString());
                    return null;
                }
                else {
                    Log.v("VO_FMA", "Initializing FMA with Stored configuration from database");
                    configResult = config.parseConfiguration(configString);
                    configOk = true;
                    return null;
                }
            }
            else {
                Log.d("VO_FMA", "Parsing FMA configuration, received: " + result.toString());
                // The stored copy is replaced only after a 200 reply, so a failed fetch never
                // erases the last good configuration.
                eventStore.clearConfiguration();
                Log.v("VO_FMA", "Store the configuration in the database");
                eventStore.saveConfig(result.toString());
                configResult = config.parseConfiguration(result.toString());
                configFromBackend = true;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground; listener must be set by then.
            if (configOk) {
                listener.onResult(config);
            }
            else {
                listener.flush();
            }
        }
    }

    /**
     * Status flags shared by timer threads and tasks. networkAvailable mirrors the last
     * checkNetworkStatus result; configFromBackend is true once a configuration came from the
     * backend or a refetch was started; offlineSendReady keeps sendPendingOfflineEvents from
     * starting again while a run is in progress.
     */
    Boolean serviceEventsSent;
    Boolean offlineBootSent;
    Boolean offlineLogSent;
    Boolean networkEventsSent;
    Boolean offlineSendReady;

    Boolean lastNetworkOn;
    Boolean networkAvailable;

    Boolean configFromBackend;
    Boolean pingOk;
    Boolean networkConnected;
    Boolean monitoringStarted;
    Timer wifiParamsTimer;

    /**
     * On API 19 (KitKat) and later this returns true without checking; below that both
     * external-storage permissions are required. && binds tighter than ||, so the two permission
     * checks form one group.
     */
    private boolean hasStoragePermission()
    {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ||
                context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Set when a send fails while the network is down; the next successful send sees it and
     * flushes the stored events. Cleared when every offline category has been sent.
     */
    Boolean networkRetryPending;

    /**
     * Outcome of the latest GetConfigTask run; scheduleConfigRetry polls it.
     */
    private boolean configOk;

    /**
     * True only when all three permissions are granted.
     */
    private boolean hasNetworkPermissions()
    {
        return
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED &&
                        context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                        context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Decides whether the network is usable: permissions granted, an active connected network, and
     * a successful test-URL probe, the probe being waived while no configuration exists
     * (pingTestUrl then returns false). The probe runs first, even without permissions. On success
     * it records networkType and ipAddress; networkAvailable always ends up equal to the returned
     * value.
     */
    final boolean checkNetworkStatus() {
        Boolean netOn = false;
        Boolean pingStatus = pingTestUrl();
        if (hasNetworkPermissions()) {
            ConnectivityManager conn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo net = conn.getActiveNetworkInfo();
            if(net != null) {
                netOn = false;
                // pingOk is cleared on each check that finds an active network and set again only
                // for Wi-Fi, so the score timer treats cellular, Ethernet and other links as down.
                pingOk = false;
                networkConnected = net.isConnected();
                Log.d("VO_FMA", "Android system - Network status :" + (networkConnected ? "OK" : "KO"));
                Log.d("VO_FMA", "Ping to test url status: " + (pingStatus ? "OK" : "KO"));
                if (networkConnected  && (pingStatus || config == null)) {
                    switch (net.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            networkType = "CELLULAR";
                            ipAddress = getLocalIp(true);
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            networkType = "WIFI";
                            ipAddress = getWifiIp();
                            pingOk = true;
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            networkType = "ETHERNET";
                            ipAddress = getLocalIp(true);
                            break;
                        default:
                            // Other link types keep the previous ipAddress.
                            networkType = "OTHER";
                            break;
                    }
                    netOn = true;
                    Log.d("VO_FMA", "Network available, Connected via: " + networkType + ", ip address : " + ipAddress);
                }
            }
            else {
                Log.d("VO_FMA", "Error, Network interface is not active");
                networkConnected = false;
            }
        }
        else {
            Log.e("VO_FMA", "Networking permission not granted, failed to check network status");
            netOn = false;
        }
        networkAvailable = netOn;
        return netOn;
    }

    /**
     * Estimates the boot moment as wall-clock now minus time since boot: at now 1,000,000,000 ms
     * with 400,000 ms elapsed, the device booted at 999,600,000. The estimate shifts slightly
     * between calls, so only a jump of more than 40 s past the stored value is saved as a new
     * boot. Returns quietly when the estimate is not later than the stored one; otherwise a
     * BOOT_STATUS goes out with the stored time, even after a jump of 40 s or less.
     */
    private void checkBootTime() {
        if (!hasStoragePermission()) {
            Log.e("VO_FMA", "FMA not able to extract the previous boot time from database due to missing permissions authorizations. " +
                    "\nPlease add the STORAGE read and write required permissions in the manifest file. Monitoring booting time failed.");
            return ;
        }
        lastBootTime = eventStore.getLastBootTime();
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        Log.v("VO_FMA", "Last reboot time: " + bootTime);
        Log.v("VO_FMA", "Last reboot time stored in database: " + lastBootTime);
        if (bootTime <= lastBootTime) {
            Log.d("VO_FMA", "Device didn't boot since last check");
            return;
        }
        // Stored 0 means no boot was recorded yet: the estimate is saved and then reported.
        if (0L == lastBootTime) {
            lastBootTime = bootTime;
            eventStore.saveLastBootTime(bootTime);
        }
        if (bootTime > lastBootTime + 40 * 1000) {
            // device booted
            lastBootTime = bootTime;
            eventStore.replaceLastBootTime(bootTime);
        }
        Log.d("VO_FMA", "Last device boot time: " + lastBootTime);
        sendBootStatus(lastBootTime);
    }

    /**
     * Reports the given boot moment as boot_timestamp with the usual device fields. The report
     * goes to bootReportUrl, and on failure SendEventTask stores it among the boot events.
     */
    private void sendBootStatus(long bootTime) {
        // create event
        LogEvent bootStatus = new LogEvent();
        bootStatus.setEventType("BOOT_STATUS");
        bootStatus.putParam("network_type", networkType);
        bootStatus.putParam("timestamp", LogEvent.formatTimestamp(System.currentTimeMillis()));
        bootStatus.putParam("boot_timestamp", LogEvent.formatTimestamp(bootTime));
        bootStatus.stampNow();
        bootStatus.putParam("timestamp", bootStatus.getTimestampString());
        bootStatus.putParam("operator_name", config.operatorName);
        bootStatus.putParam("origin", "FMA");
        bootStatus.putParam("origin_version", config.originVersion);
        bootStatus.putParam("application", config.application);
        bootStatus.putParam("application_version", config.applicationVersion);
        bootStatus.putParam("device_category", config.deviceCategory);
        bootStatus.putParam("origin_platform", "Android");
        bootStatus.putParam("device_id", config.deviceId);
        bootStatus.putParam("vo_player_id", config.voPlayerId);
        bootStatus.putParam("serial_number", config.serialNumber);
        bootStatus.putParam("firmware_version", config.firmwareVersion);
        bootStatus.putParam("terminal_id", config.terminalId);
        bootStatus.putParam("ip_address", ipAddress);

        Log.d("VO_FMA", "Sending a BOOT_STATUS event");
        sendEvent(bootStatus, config.bootReportUrl);
    }

    /**
     * Starts GetConfigTask and returns at once with configResult as it stands then; the task sets
     * configResult later in the background, so the returned value need not come from this call's
     * fetch.
     */
    protected FmaController.InitResult fetchConfig(String backendUrl) {

        GetConfigTask getConfigTask = new GetConfigTask();
        getConfigTask.execute(backendUrl);

        return configResult;
    }

    /**
     * Result of the latest parseConfiguration call, written by GetConfigTask and checked by
     * applyConfig.
     */
    FmaController.InitResult configResult;

    /**
     * Installs fmaConfig even when the last parse failed, but starts monitoring only after a
     * Success or AlreadyInitialized parse.
     */
    void applyConfig(FmaConfiguration fmaConfig) {
        config = fmaConfig;
        if (configResult != FmaController.InitResult.Success && configResult != FmaController.InitResult.AlreadyInitialized) {
            Log.d("VO_FMA", "Failed to start FMA monitoring, Parsing of FMA configuration status code : " + configResult);
        } else
            startMonitoring(fmaConfig);
    }

    /**
     * Replays the four offline tables once per monitor, guarded by monitoringStarted, then, with
     * permissions, rebuilds every timer from the current config. The replay runs before the
     * permission check, and its sends block the caller.
     */
    void startMonitoring(FmaConfiguration fmaConfig){

        if(monitoringStarted == false && eventStore != null) {
            sendOfflineEvents("OfflineLoggingEvents", config.loggingReportUrl);
            sendOfflineEvents("OfflineServiceEvents", config.serviceReportUrl);
            sendOfflineEvents("OfflineBootEvents", config.bootReportUrl);
            sendOfflineEvents("OfflineNetworkStEvents", config.networkReportUrl);
        }

        if (hasPermissions == false) {
            Log.v("VO_FMA", "Context missing or required permissions not granted, service and network monitoring is disabled");
            return;
        }

        networkOn = true;
        serviceOn = true;
        // Cancelled timers are cleared, so the start methods that check for null create them again.
        cancelTimers();

        // Any enabled feature needs the device identifiers in its events, so they are copied from
        // deviceParams; a missing serial number aborts here, after cancelTimers, leaving no timer
        // running.
        if(config.networkEnabled || config.serviceEnabled || config.bootEnabled || config.loggingEnabled)
        {
            config.voPlayerId = deviceParams.voPlayerId;
            config.firmwareVersion = deviceParams.firmwareVersion;
            config.terminalId = deviceParams.terminalId;
            if(deviceParams.serialNumber == null) {
                Log.v("VO_FMA", "Mandatory param serialNumber is missing, Starting Monitoring failed.");
                Log.v("VO_FMA", "Please recheck the FMA configuration.");
                return;
            }
            config.serialNumber = deviceParams.serialNumber;
        }

        Log.v("VO_FMA", "monitoring boot: " + config.bootEnabled);
        if (config.bootEnabled) {
            checkBootTime();
        }
        if (config.serviceEnabled) {
            startServiceMonitoring(config);
        } else
            Log.d("VO_FMA", "Service monitoring not required");

        if (config.networkEnabled) {
            LogEvent log = new LogEvent();
            startNetworkMonitoring(config, log);
        } else {
            Log.d("VO_FMA", "Network monitoring not required");
            // Without network monitoring, a 30 s network check still runs so stored events are
            // flushed when the network returns.
            startNetworkCheckTimer(30);
        }

        startDbCheckTimer(60000);
        // Set before the Wi-Fi timers start; later calls skip the offline replay but still rebuild
        // the timers.
        monitoringStarted = true;

        startWifiScoreTimer();
        startWifiParamsTimer();
    }

    /**
     * Starts at most one retry timer, first run at once and then every rateMs. Each run starts a
     * new GetConfigTask through fetchConfig and cancels the timer once configOk is true when
     * checked right after; configOk is set by the background task, so that check can see an older
     * run's result.
     */
    private void scheduleConfigRetry(int rateMs, String configUrl) {

        Log.d("VO_FMA", "Getting configuration is failed, retrying after :" + rateMs + " ms");
        if(configRetryTimer != null){
            Log.d("VO_FMA", "Get config Timer is already started");
            return;
        }
        configRetryTimer = new Timer();
        configRetryTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                fetchConfig(configUrl);
                if(configOk == false) {
                    Log.v("VO_FMA", "Failed to get configuration");
                }
                else {
                    Log.v("VO_FMA", "AsyncTask get Configuration success");
                    configRetryTimer.cancel();
                    configRetryTimer = null;
                }
            }

        }, 0, rateMs);
    }

    Timer configRetryTimer;

    /**
     * Light network watch used when full network monitoring is off. Any existing network timer is
     * cancelled and replaced; the first check comes after rateSec seconds and then every rateSec.
     * A change from off to on flushes stored events; lastNetworkOn starts true, so a first good
     * check alone sends nothing.
     */
    private void startNetworkCheckTimer(int rateSec) {
        Log.v("VO_FMA", "NNM Network monitoring not required, Checking network status for logging feature");
        if(networkTimer != null) {
            Log.v("VO_FMA", "NNM, Network Monitoring timer is already started");
            networkTimer.cancel();
        }
        networkTimer = new Timer();
        networkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Boolean networkNow = checkNetworkStatus();
                if(networkNow == false) {
                    Log.v("VO_FMA", "NNM, Network status : OFF");
                    lastNetworkOn = false;
                }
                else {
                    Log.v("VO_FMA", "NNM, Network status : ON");
                    if (lastNetworkOn == false)
                        sendPendingOfflineEvents();

                    lastNetworkOn = true;
                }
            }

        }, rateSec * 1000, rateSec * 1000);

    }

    /**
     * Retries stored service, logging and boot events every rateMs until all three batches go
     * through, then cancels itself. The && chain stops at the first failed batch, so later
     * categories wait for earlier ones, and each store is cleared only after its own batch
     * succeeds. Stored network events are not part of this loop.
     */
    private void startSendFailureTimer(int rateMs) {
        Log.d("VO_FMA", "Monitor sending events failure");
        if(sendFailureTimer != null)
        {
            Log.d("VO_FMA", "Monitoring of failed to send events is already started");
            return;
        }
        sendFailureTimer = new Timer();
        sendFailureTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                boolean sent = sendOfflineBatch(eventStore.getServiceEvents(), config.serviceReportUrl);
                if (sent) eventStore.clearServiceEvents();
                sent = sent && sendOfflineBatch(eventStore.getLoggingEvents(), config.loggingReportUrl);
                if (sent) eventStore.clearLoggingEvents();
                sent = sent && sendOfflineBatch(eventStore.getBootEvents(), config.bootReportUrl);
                if (sent) eventStore.clearBootEvents();
                if (sent){
                    Log.d("VO_FMA", "Offline events sent successfully, stopping checking timer");
                    sendFailureTimer.cancel();
                    sendFailureTimer = null;
                }
                else {
                    Log.d("VO_FMA", "Sending offline events failed, keep checking...");
                }
            }

        }, rateMs, rateMs);
    }

    /**
     * Sends each stored category (logging, service, boot, network) as one batch through
     * sendOfflineBatch and clears a store only after its batch succeeds. offlineSendReady keeps
     * calls from overlapping: it is set back to true when all four count as sent, when the
     * fallback branch runs, or on an exception.
     */
    final void sendPendingOfflineEvents() {

        if(hasNetworkPermissions() == false) {
            Log.e("VO_FMA", "Error, Required permission not granted. FMA monitoring is not started");
            return;
        }

        try {
            if (offlineSendReady == false)
                return;

            offlineSendReady = false;

            // These two flags cover only this call, but serviceEventsSent and networkEventsSent
            // are fields, so a success in an earlier call still counts for them.
            Boolean offlineLogSent = false;
            Boolean offlineBootSent = false;
            if (sendOfflineBatch(eventStore.getLoggingEvents(), config.loggingReportUrl)) {
                eventStore.clearLoggingEvents();
                offlineLogSent = true;
            }

            if (sendOfflineBatch(eventStore.getServiceEvents(), config.serviceReportUrl)) {
                eventStore.clearServiceEvents();
                serviceEventsSent = true;
            }

            if (sendOfflineBatch(eventStore.getBootEvents(), config.bootReportUrl)) {
                eventStore.clearBootEvents();
                offlineBootSent = true;
            }

            if (sendOfflineBatch(eventStore.getNetworkEvents(), config.networkReportUrl)) {
                eventStore.clearNetworkEvents();
                networkEventsSent = true;
            }

            if (offlineLogSent && offlineBootSent && serviceEventsSent && networkEventsSent) {
                networkRetryPending = false;
                offlineSendReady = true;
                Log.v("VO_FMA", "All offline events are sent successfully");
            } else {
                // With full network monitoring off but logging or boot reporting on, a timer keeps
                // retrying: the network check timer when the network is up, the failure timer when
                // it is down, both at flushPeriod seconds.
                if (!config.networkEnabled && (config.loggingEnabled || config.bootEnabled))
                {
                    if (checkNetworkStatus() == true) {
                        startNetworkCheckTimer(config.flushPeriod);
                    }
                    else
                        startSendFailureTimer(config.flushPeriod * 1000);
                    offlineSendReady = true;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            offlineSendReady = true;
        }
    }

    /**
     * Probes the configured test URL, or a built-in default when none is set, and stores the
     * outcome in lastPingStatus. Codes from 200 to 298 count as reachable; with no config it
     * returns false without any request.
     */
    private Boolean pingTestUrl()
    {
        Boolean ping = false;
        if(config == null)
            return ping;

        String testUrl;
        if(config.networkTestUrl == null || config.networkTestUrl.equals(""))
            testUrl = "https://www.google.com/";
        else
            testUrl = config.networkTestUrl;

        lastPingStatus = checkUrl(testUrl);
        if(lastPingStatus.statusCode >= 200 && lastPingStatus.statusCode < 299)
            ping = true;
        else
            Log.d("VO_FMA", "Failed to ping test url: " + testUrl + ", status code: " + lastPingStatus.statusCode);

        Log.v("VO_FMA", "Using test URL: " + testUrl + ", Ping: " + (ping ? "OK" : "KO"));

        return ping;
    }

    /**
     * Background half of sendEvent: posts one event, records the outcome and notifies sendLock so
     * the waiting sendEvent resumes. Raw-JSON events (offline table batches) are posted as they
     * are and clear their table on a 200; live events are wrapped as {"records": [{"value":
     * ...}]}, passed to the listener on a 200, and stored in the database when the exchange
     * throws. A non-200 reply is only logged.
     */
    private class SendEventTask extends AsyncTask<LogEvent, Void, Void> {
        /**
         * Read by sendEvent after its wait; each run starts it at false.
         */
        protected boolean success;
        protected int attempts = 0;
        private String url;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(LogEvent... events) {

            LogEvent event = events[0];
            success = false;

            JSONObject dataJson = new JSONObject();

            if (event.getRawJson() != null) {
                dataJson = event.getRawJson();
            }
            else {
                try {
                    JSONObject valueJson = event.toJson();
                    JSONObject tmp = new JSONObject();
                    tmp.put("value", valueJson);
                    JSONArray records = new JSONArray();
                    records.put(tmp);
                    dataJson.put("records", records);
                }
                catch (JSONException e) {
                    Log.e("VO_FMA", "AsyncTaskSendEvent - Failed to generate Json from event");
                    e.printStackTrace();
                }
            }

            String body = dataJson.toString();
            Log.d("VO_FMA", "FMA ==> BE: " + url);
            Log.d("VO_FMA", "FMA ==> BE: " + body);

            try {
                URL urlObject = new URL(url);
                HttpURLConnection conn = (HttpURLConnection)urlObject.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                // The length is counted in UTF-8 bytes, matching the writer's encoding.
                conn.setFixedLengthStreamingMode(body.getBytes("UTF-8").length);
                conn.setRequestProperty("Content-Type", "application/vnd.kafka.json.v1+json");
                conn.setRequestProperty("Host", urlObject.getHost());
                conn.connect();

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");;
                wr.write(body);
                wr.flush();
                wr.close();

                int HttpResult = conn.getResponseCode();

                if(HttpResult == HttpURLConnection.HTTP_OK) {
                    // Only live events reach the listener; the response body is read to the end
                    // and dropped.
                    if (event.getRawJson() == null) {
                        LogEvent copy = new LogEvent(event);
                        listener.log(copy);
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream(), "utf-8"));
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            String result = line + "\n";
                        }
                    }
                    else {
                        // getRawSource names the table the batch came from, so a successful replay
                        // empties it.
                        eventStore.clearTable(event.getRawSource());
                    }
                    // A retry left pending by an earlier outage is carried out now that a send has
                    // succeeded.
                    if (networkRetryPending == true) {
                        sendPendingOfflineEvents();
                    }
                }
                else {
                    Log.e("VO_FMA", "AsyncTaskSendEvent - HttpResult: " + HttpResult);
                }

            } catch (Exception e) {
                Log.e("VO_FMA", "AsyncTaskSendEvent - Failed to send message");
                e.printStackTrace();
                // Only live events are stored; a failed raw batch simply stays in its table for
                // the next replay. Each event type has its own store, LOG_EVENT storage is bounded
                // by lifeSpan and maxStackSize, and other types are not stored.
                if (event.getRawJson() == null) {
                    success = false;
                    if (event.getEventType().equals("LOG_EVENT")){
                        eventStore.addLoggingEventLimited(event, config.lifeSpan, config.maxStackSize);
                    }
                    if (event.getEventType().equals("BOOT_STATUS")) {
                        eventStore.addBootEvent(event);
                    }
                    if (event.getEventType().equals("SERVICE_LIMITED") || event.getEventType().equals("SERVICE_ON")) {
                        eventStore.addServiceEvent(event);
                    }
                    if (event.getEventType().equals("NETWORK_STATUS")){
                        eventStore.addNetworkEvent(event);
                    }
                    // Network down: a retry is flagged for the next successful send. Network up: a
                    // backend configuration is fetched if the current one came from storage, and
                    // the stored events are retried at once.
                    if (networkAvailable == false) {
                        Log.v("VO_FMA", "Network is not available");
                        networkRetryPending = true;
                    } else {
                        if (configFromBackend == false) {
                            Log.v("VO_FMA", "Configuration not from BE, getting the right configuration");
                            fetchConfig(deviceParams.backendUrl);
                            configFromBackend = true;
                        }
                        sendPendingOfflineEvents();
                    }
                }
            }

            // Reached on success and failure alike, so the sendEvent waiting on the same lock
            // always wakes up.
            synchronized (sendLock) {
                sendLock.notify();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... voids) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }

        public void setUrl(String u) {
            this.url = u;
        }

        public boolean getSuccess() {
            return success;
        }
    }

    /**
     * SHA-256 of the UTF-8 bytes as 64 lowercase hex digits; one-digit bytes get a leading zero,
     * so byte 0x0a becomes "0a", not "a". Checked exceptions are rethrown unchecked.
     */
    public static String sha256Hex(String base) {
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(base.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * The format depends on the API level: from API 26 it is the ISO offset such as "+02:00" (or
     * "Z" at zero), before that it is milliseconds, such as "7200000" for two hours ahead. Returns
     * "error" if anything throws.
     */
    public String getTimezoneOffset() {
        try {
            String timezoneOffset;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                timezoneOffset = OffsetDateTime.now().getOffset().toString();
            } else {
                TimeZone tzCurrent = TimeZone.getDefault();

                Calendar cal = Calendar.getInstance(tzCurrent);
                int offsetInMillis = tzCurrent.getOffset(cal.getTimeInMillis());

                timezoneOffset = Integer.toString(offsetInMillis);
            }

            return timezoneOffset;
        }
        catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * Times one run of the system ping command by the wall clock, so the result includes process
     * start-up and ignores ping's output and exit status. Readings are taken modulo pingWrapMs and
     * a wrap is undone by adding it back: start 99,950 and stop 30 give 100,030 - 99,950 = 80 ms.
     * Returns 0 if the command cannot run.
     */
    private long pingHost(String addr) {
        try {
            Runtime runtime = Runtime.getRuntime();
            long startTime = System.currentTimeMillis() % pingWrapMs;
            Process process = runtime.exec("/system/bin/ping -c 1 " + addr);
            process.waitFor();
            long stopTime = System.currentTimeMillis() % pingWrapMs;
            if(stopTime <= startTime)
                stopTime += pingWrapMs;
            return (stopTime - startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formatter.formatIpAddress reads the int with the first octet in the lowest byte, as
     * getGatewayIp does; it handles IPv4 only.
     */
    private String getWifiIp()
    {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ip = wifiMgr.getConnectionInfo().getIpAddress();

        return Formatter.formatIpAddress(ip);
    }

    /**
     * A URL must parse both as java.net.URL and as a URI, so characters a URI forbids, such as a
     * space, are rejected too.
     */
    private boolean isValidUrl(String url) {
        try {
            new URL(url).toURI();
            return true;
        }
        catch (MalformedURLException|URISyntaxException e){
            return false;
        }
    }

    /**
     * Only the database, send-failure and Wi-Fi parameter timers are nulled; the service, network
     * and score fields keep the cancelled object until their start methods replace it.
     */
    public void cancelTimers(){

        if(serviceTimer != null) {
            Log.v("VO_FMA", "Cancelling the service timer");
            serviceTimer.cancel();
        }
        if(networkTimer != null) {
            Log.v("VO_FMA", "Cancelling the network timer.");
            networkTimer.cancel();
        }
        if(dbCheckTimer != null) {
            Log.v("VO_FMA", "Cancelling the database check timer.");
            dbCheckTimer.cancel();
            dbCheckTimer = null;
        }
        if(sendFailureTimer != null) {
            Log.v("VO_FMA", "Cancelling the failure sending check timer.");
            sendFailureTimer.cancel();
            sendFailureTimer = null;
        }

        if(wifiParamsTimer != null) {
            Log.v("VO_FMA", "Cancelling monitoring the database wifi parameters timer.");
            wifiParamsTimer.cancel();
            wifiParamsTimer = null;
        }

        if(wifiScoreTimer != null) {
            Log.v("VO_FMA", "Cancelling monitoring wifi score timer.");
            wifiScoreTimer.cancel();
        }
    }

    /**
     * At most one summary timer; the first report comes one wifiReportPeriod, in seconds, after
     * the start.
     */
    private void startWifiParamsTimer() {
        if(wifiParamsTimer != null)
        {
            Log.d("VO_FMA", "Reporting wifi params to BE timer is already started ");
            return;
        }
        wifiParamsTimer = new Timer();
        wifiParamsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendWifiStatus(true);
            }

        }, config.wifiReportPeriod * 1000, config.wifiReportPeriod * 1000);
    }

    /**
     * Samples at once and then every wifiCheckPeriod seconds, cancelling any earlier score timer.
     * With the network down or pingOk false (any non-Wi-Fi link) it fills wifiParams with
     * Unavailable values, score -1 and status DOWN, and stores nothing; otherwise the new sample
     * becomes wifiParams and is added to the store, with wifiMaxEvents passed as the limit.
     */
    private void startWifiScoreTimer() {
        if(wifiScoreTimer != null)
            wifiScoreTimer.cancel();
        wifiScoreTimer = new Timer();
        wifiScoreTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(networkAvailable == false || pingOk == false) {
                    wifiParams.put(LogEvent.MetricKey.RSSI_Dbm, "Unavailable");
                    wifiParams.put(LogEvent.MetricKey.BSSID, "Unavailable");
                    wifiParams.put(LogEvent.MetricKey.LINK_SPEED_Mbps, "Unavailable");
                    wifiParams.put(LogEvent.MetricKey.PING_ms, "Unavailable");
                    wifiParams.put(LogEvent.MetricKey.SCORE, "-1");
                    wifiParams.put(LogEvent.MetricKey.FREQUENCY, "Unavailable");
                    wifiParams.put(LogEvent.MetricKey.CHANNEL_WIDTH, "Unavailable");
                    wifiParams.put(LogEvent.MetricKey.STATUS, "DOWN");
                    return;
                }
                wifiParams = collectWifiParams();
                eventStore.addWifiParameters(wifiParams, config.wifiMaxEvents);
            }

        }, 0, config.wifiCheckPeriod * 1000);
    }

    /**
     * Starts normal-mode service checks at once, then every servicePeriodOn seconds. The task
     * receives its own timer so it can cancel it when switching to limited mode.
     */
    void startServiceMonitoring(FmaConfiguration config) {
        Log.d("VO_FMA", "Starting service monitoring");
        serviceTimer = new Timer();
        serviceTimer.schedule(new ServiceMonitorTask(this, serviceTimer, config), 0, config.servicePeriodOn * 1000);
    }

    Timer wifiScoreTimer;

    /**
     * Same pattern for the network, every networkPeriodOn seconds; log is the single LogEvent that
     * NetworkOffTask later fills as NETWORK_STATUS.
     */
    void startNetworkMonitoring(FmaConfiguration config, LogEvent log) {
        Log.d("VO_FMA", "Starting network monitoring");
        networkTimer = new Timer();
        networkTimer.schedule(new NetworkMonitorTask(this, networkTimer, config, log), 0, config.networkPeriodOn * 1000);
    }
}
