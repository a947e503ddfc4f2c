/*
 * Holds the library-wide log tag prefix and debug switch. Both are non-final, but other classes
 * copy them into static finals when they load, so a later change may not reach them.
 */
package com.amazon.storm.lightning.common;

public class CommonConstants {
    public static String LOG_TAG_BASE = "LCLS:";

    /**
     * Global flag that turns on and off debug mode in the library (e.g. logging, etc)
     */
    public static boolean DEBUG_MODE = false;
}
