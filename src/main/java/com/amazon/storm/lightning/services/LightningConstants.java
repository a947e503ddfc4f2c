package com.amazon.storm.lightning.services;

/**
 * Definitions for whisperlink protocol values used in the Lightning framework.
 *
 */
public class LightningConstants {

    /**
     * The id for the Lightning service
     */
    public static final String STORM_LIGHTNING_SERVICEID = "amzn.lightning";

    /**
     * The id for the StateEvent Lightning service
     */
    public static final String LIGHTNING_STATEEVENT_SERVICEID = "amzn.lightning.se";

    /**
     * The server's client socket currently has no touches on it
     */
    public static final int CURSOR_TOUCH_STATE_NULL = 0;
    /**
     * A single touch is in progress on the client socket
     */
    public static final int CURSOR_TOUCH_STATE_PRIMARY_DOWN = 1;
    /**
     * Multiple touches (a two finger gesture) is in progress on the client socket
     */
    public static final int CURSOR_TOUCH_STATE_SECONDARY_DOWN = 2;
}
