/*
 * Probes the monitored URLs on each tick of normal service mode. Any failure, or serviceFallback
 * being off, switches to limited mode: the task cancels its timer, installs a new one in
 * monitor.serviceTimer and schedules a ServiceLimitedTask carrying the failures. When every URL
 * passes after a limited period, it sets serviceOn again and sends a SERVICE_ON event.
 */
package app.offline;

import android.util.Log;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

class ServiceMonitorTask extends TimerTask {
    ServiceMonitorTask(FmaMonitor monitor, Timer timer, FmaConfiguration config) {
        this.monitor = monitor;
        this.timer = timer;
        this.config = config;
    }
    final FmaMonitor monitor;
    final Timer timer;
    final FmaConfiguration config;

    @Override
    public void run() {
        HashMap<String, FmaMonitor.UrlStatus> urlsFailure = monitor.checkAllUrls();
        if ((urlsFailure != null && urlsFailure.size() > 0) || !monitor.serviceFallback) {
            timer.cancel();
            monitor.serviceTimer = new Timer();
            // The limited-mode task runs at once, then every random number of seconds in
            // [servicePeriodOffMin, servicePeriodOffMax): with 60 and 120 a draw of 83 gives 83000
            // ms.
            monitor.serviceTimer.schedule(new ServiceLimitedTask(this, urlsFailure, monitor.serviceTimer), 0, monitor.randomBetween(config.servicePeriodOffMin, config.servicePeriodOffMax) * 1000);
        } else {
            // Only the first clean tick after limited mode sends SERVICE_ON; while serviceOn stays
            // true, clean ticks send nothing.
            if (monitor.serviceOn == false) {
                Log.d("VO_FMA", "Status update: service limited mode ==> service on mode");
                monitor.serviceOn = true;
                LogEvent log = new LogEvent();
                log.setEventType("SERVICE_ON");
                log.putParam("network_type", monitor.networkType);
                log.putParam("timestamp", LogEvent.formatTimestamp(System.currentTimeMillis()));
                log.stampNow();
                log.putParam("timestamp", log.getTimestampString());
                log.putParam("operator_name", config.operatorName);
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
                log.putParam("ip_address", monitor.ipAddress);
                monitor.sendEvent(log, config.serviceReportUrl);
            }
        }
    }
}
