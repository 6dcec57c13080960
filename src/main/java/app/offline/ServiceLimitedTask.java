/*
 * Runs on the timer of service-limited mode, created by ServiceMonitorTask with its first tick at
 * once. On a tick that still finds serviceOn true it switches to limited mode and sends one
 * SERVICE_LIMITED event describing the URLs that failed at the moment of the switch. Later ticks
 * probe all URLs again; when none fail and fallback is allowed, it cancels its timer and restarts
 * normal service monitoring, whose next tick sends SERVICE_ON.
 */
package app.offline;

import android.util.Log;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

class ServiceLimitedTask extends TimerTask {
    ServiceLimitedTask(ServiceMonitorTask outer, HashMap<String, FmaMonitor.UrlStatus> urlsFailure, Timer timer) {
        this.outer = outer;
        this.statuses = urlsFailure;
        this.timer = timer;
    }
    final ServiceMonitorTask outer;
    final Timer timer;
    final HashMap<String, FmaMonitor.UrlStatus> statuses;

    @Override
    public void run() {
        FmaMonitor monitor = outer.monitor;
        if (monitor.serviceOn == true) {
            monitor.serviceOn = false;
            Log.d("VO_FMA", "Status update: service ON mode ==> service limited mode");

            LogEvent log = new LogEvent();
            log.setEventType("SERVICE_LIMITED");
            log.putParam("network_type", outer.monitor.networkType);
            log.putParam("timestamp", LogEvent.formatTimestamp(System.currentTimeMillis()));
            log.stampNow();
            log.putParam("timestamp", log.getTimestampString());
            log.putParam("operator_name", outer.config.operatorName);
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
            // Shape of the report: {"error_triggers": [{"url_path", "service_name", "status_code",
            // "description"}, ...]}, one entry per failed URL, with the service name taken from
            // config.monitoredUrls.
            JSONObject rootCauseAnalysis = new JSONObject();
            try {
                // Prepare json for root cause analysis
                JSONArray errorTriggersJsonArray = new JSONArray();
                JSONObject urlJson;
                Log.v("VO_FMA", "size of checkUrlStatus list" + statuses.size());
                // statuses is the map captured when the switch happened; it is not refreshed here.
                for (String url : statuses.keySet()) {
                    Log.v("VO_FMA", "Url : " + url);
                    Log.v("VO_FMA", "statusCode: " + statuses.get(url).statusCode);
                    Log.v("VO_FMA", "error message: " + statuses.get(url).message);
                    urlJson = new JSONObject();
                    urlJson.put("url_path", url);
                    urlJson.put("service_name", monitor.config.monitoredUrls.get(url));
                    urlJson.put("status_code", statuses.get(url).statusCode);
                    urlJson.put("description", statuses.get(url).message);
                    errorTriggersJsonArray.put(urlJson);
                }
                rootCauseAnalysis.put("error_triggers", errorTriggersJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            log.putParam("root_cause_analysis", rootCauseAnalysis.toString());
            Log.d("VO_FMA", "Sending a service limited event");
            // sendEvent blocks this timer thread until the send finishes; on failure SendEventTask
            // stores the event among the service events.
            outer.monitor.sendEvent(log, outer.config.serviceReportUrl);

        } else {
            HashMap<String, FmaMonitor.UrlStatus> urlsFailure = monitor.checkAllUrls();
            // Switching back needs a clean probe and serviceFallback; checkAllUrls never returns
            // null, so the null test never decides anything.
            if ((urlsFailure == null || urlsFailure.size() == 0) && outer.monitor.serviceFallback) {
                timer.cancel();
                outer.monitor.startServiceMonitoring(outer.config);
            }
        }
    }
}
