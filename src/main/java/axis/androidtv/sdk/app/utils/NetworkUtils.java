/*
 * Checks connectivity in two stages: a flag set from outside through setConnectState, then a
 * background ping whose result decides whether the network-down dialog appears. checkNetworkState
 * shows the dialog at once when the flag is false and skips while a check is running. Otherwise it
 * runs executePing on a new thread, which maps the ping process's exit status and output to the
 * state constants.
 */
package axis.androidtv.sdk.app.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class is to check the internet connection to www.google.com by "ping" command
 */
public class NetworkUtils {
    private static final String PING_COMMAND_PREFIX = "ping -c ";
    private static final String PING_COMMAND_SUFFIX = " -w 10 www.google.com";

    /**
     * OK and UNAVAILABLE equal exit statuses executePing passes through unchanged (0 and 2);
     * status 1 is resolved from the output instead.
     */
    private static final int NETWORK_STATE_UNKNOWN = -1;
    private static final int NETWORK_STATE_OK = 0;
    private static final int NETWORK_STATE_UNAVAILABLE = 2;
    private static final int NETWORK_STATE_NOT_SURE = 1;

    private static final String UNAVAILABLE_SIGN = "Unreachable";

    private boolean isChecking = false;
    private boolean isNetworkConnected = true;

    private static NetworkUtils mInstance;
    public static synchronized NetworkUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkUtils();
        }
        return mInstance;
    }

    public void setConnectState(boolean isConnect) {
       isNetworkConnected=isConnect;
    }

    public void checkNetworkState() {
        checkNetworkState(2);
    }

    /**
     * Only NETWORK_STATE_UNAVAILABLE shows the dialog; OK, unknown and any other status stay
     * silent.
     */
    public void checkNetworkState(final int pingTime) {
        if (!isNetworkConnected) {
            DialogUtils.showDialogWithCode(DialogUtils.NET_DOWN_CODE);
            return;
        }
        if (isChecking) {
            return;
        }
        new Thread() {
            public void run() {
                // Marks a check in progress so later calls return early until this thread
                // finishes.
                isChecking = true;
                int pingState = executePing(pingTime);
                if (pingState == NETWORK_STATE_UNAVAILABLE) {
                    DialogUtils.showDialogWithCode(DialogUtils.NET_DOWN_CODE);
                }
                isChecking = false;
            }
        }.start();
    }

    private synchronized int executePing(int pingTime) {
        // Send ping message.
        Runtime runtime = Runtime.getRuntime();
        // For example, pingTime 2 builds a two-packet command with a 10-second deadline.
        String ping = PING_COMMAND_PREFIX + pingTime + PING_COMMAND_SUFFIX;

        try {
            Process pingProcess = runtime.exec(ping);
            int status = pingProcess.waitFor();
            InputStream input = pingProcess.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuilder echo = new StringBuilder();
            String bufferStr;
            while ((bufferStr = in.readLine()) != null) {
                echo.append(bufferStr);
            }
            in.close();
            input.close();

            String echoStr = echo.toString();
            // No output at all is read as no network.
            if (TextUtils.isEmpty(echoStr)) {
                return NETWORK_STATE_UNAVAILABLE;
            }

            // Exit status 1 is ambiguous: output containing "Unreachable" means unavailable,
            // anything else counts as OK.
            if (status == NETWORK_STATE_NOT_SURE) {
                if (echoStr.contains(UNAVAILABLE_SIGN)) {
                    return NETWORK_STATE_UNAVAILABLE;
                }
                return NETWORK_STATE_OK;
            }
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start, wait for or read the process gives unknown, which shows no
            // dialog.
            return NETWORK_STATE_UNKNOWN;
        }
    }

}
