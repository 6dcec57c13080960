package com.npaw.youbora.lib6;

/**
 * Stand-in for the Youbora (NPAW) analytics library's log switch; the library is not served by a
 * registry. Only the members NMAF calls.
 */
public class YouboraLog {

    public enum Level {
        SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE
    }

    public static void setDebugLevel(Level level) {
    }
}
