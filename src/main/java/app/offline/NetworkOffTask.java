/*
 * Runs on the timer that network-off mode uses, with its first tick right after the switch. On a
 * tick that still finds networkOn true it switches to off mode and records one NETWORK_STATUS
 * event in the store instead of sending it. Later ticks check the network again; once it is usable
 * and monitoring is enabled, the task cancels its timer and restarts normal network monitoring,
 * whose task sees networkOn false and flushes the stored events.
 */
package app.offline;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

class NetworkOffTask extends TimerTask {
    NetworkOffTask(NetworkMonitorTask outer, Timer timer) {
        this.outer = outer;
        this.timer = timer;
    }
    final NetworkMonitorTask outer;
    final Timer timer;

    @Override
    public void run() {
        FmaMonitor monitor = outer.monitor;
        if (monitor.networkOn) {
            Log.d("VO_FMA", "Status update: Network ON mode ==> Network OFF mode");
            outer.monitor.networkOn = false;
            // The same LogEvent object created in startMonitoring is filled again on every outage.
            LogEvent log = outer.event;
            log.setEventType("NETWORK_STATUS");
            log.putParam("network_type", outer.monitor.networkType);
            log.putParam("timestamp_off", LogEvent.formatTimestamp(System.currentTimeMillis()));
            log.stampNow();
            // network_status reflects the system's connected flag, so it can read ON when the link
            // is up but the test URL failed.
            log.putParam("network_status", outer.monitor.networkConnected ? "ON" : "OFF");
            log.putParam("timestamp", log.getTimestampString());
            log.putParam("operator_name", outer.config.operatorName);
            log.putParam("origin", "FMA");
            log.putParam("origin_version", outer.config.originVersion);
            log.putParam("application", outer.config.application);
            log.putParam("application_version", outer.config.applicationVersion);
            log.putParam("device_category", outer.config.deviceCategory);
            log.putParam("origin_platform", "Android");
            log.putParam("device_id", outer.config.deviceId);
            log.putParam("vo_player_id", outer.config.voPlayerId);
            log.putParam("serial_number", outer.config.serialNumber);
            log.putParam("firmware_version", outer.config.firmwareVersion);
            log.putParam("terminal_id", outer.config.terminalId);
            log.putParam("ip_address", outer.monitor.ipAddress);
            JSONObject testUrlStatus = new JSONObject();
            try {
                testUrlStatus.put("url_path", outer.monitor.config.networkTestUrl);
                testUrlStatus.put("status_code", outer.monitor.lastPingStatus.statusCode);
                testUrlStatus.put("description", outer.monitor.lastPingStatus.message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            log.putParam("test_url_status", testUrlStatus.toString());
            // Stored rather than sent because the network is down; sendPendingOfflineEvents
            // replays it later.
            outer.monitor.eventStore.addNetworkEvent(log);
        } else if (monitor.checkNetworkStatus() && monitor.enabled) {
            timer.cancel();
            outer.monitor.startNetworkMonitoring(outer.config, outer.event);
        }
    }
}
