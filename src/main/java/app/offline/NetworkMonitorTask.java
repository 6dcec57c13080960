/*
 * Checks the network on each tick of normal mode. While it is usable and monitoring is enabled, it
 * fetches a backend configuration once if the current one came from storage, and on return from
 * off mode it sets networkOn and flushes stored events. Otherwise it cancels its own timer and
 * hands over to a NetworkOffTask on a new timer.
 */
package app.offline;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class NetworkMonitorTask extends TimerTask {
    final FmaMonitor monitor;
    final Timer timer;
    final FmaConfiguration config;
    final LogEvent event;

    NetworkMonitorTask(FmaMonitor monitor, Timer timer, FmaConfiguration config, LogEvent event) {
        this.monitor = monitor;
        this.timer = timer;
        this.config = config;
        this.event = event;
    }

    @Override
    public void run() {
        Boolean networkTest = monitor.checkNetworkStatus();
        if (networkTest && monitor.enabled) {
            if (monitor.configFromBackend == false) {
                monitor.fetchConfig(monitor.deviceParams.backendUrl);
                monitor.configFromBackend = true;
            }
            if (!monitor.networkOn) {
                monitor.networkOn = true;
                Log.d("VO_FMA", "Status update: Network OFF mode ==> Network ON mode");
                monitor.sendPendingOfflineEvents();
            }
        } else {
            timer.cancel();
            monitor.networkTimer = new Timer();
            // Off-mode period in milliseconds: a random number of seconds in [networkPeriodOffMin,
            // networkPeriodOffMax), capped at flushPeriod when logging is on. With 30 to 90 a draw
            // of 57 gives 57000; with flushPeriod 20 it becomes 20000.
            int period = monitor.randomBetween(config.networkPeriodOffMin, config.networkPeriodOffMax) * 1000;
            if (monitor.config.loggingEnabled)
                period = Math.min(period, monitor.config.flushPeriod * 1000);
            monitor.networkTimer.schedule(new NetworkOffTask(this, monitor.networkTimer),
                    0, period);

        }
    }
}
