/*
 * Holds values shared across the service: a one-second and a connection timeout in milliseconds, a
 * numeric device type, the address of the device-controller content provider, its column keys and
 * positions, and the metrics program and source names. CONTENT_URI is the only value that is
 * computed; all the others are literals.
 */
package com.amazon.storm.lightning.services;

import android.net.Uri;

/**
 * Constants used by the Lightning Service
 *
 */
public class Constants {

    /**
     * One second in milliseconds
     */
    public static final int ONE_SECOND = 1000;

    /**
     * Connection timeout
     */
    public static final int CONNECTION_TIMEOUT = 10000;

    /**
      * The type of the lightning device
      */
    public static final int LIGHTNING_TYPE = 4;

    /**
     * Name of the table to update
     */
    private static final String TABLE_NAME_DEVICE = "device";

    /**
     * The authority used by the provider
     */
    private static final String PROVIDER_NAME = "com.amazon.device.controller.provider";

    /**
     * Content Provider Parameters
     */
    public static final String KEY_VERSION = "version";
    /**
     * Together with KEY_VERSION above, these name the provider's columns.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_BATTERY = "battery";
    public static final String KEY_ONLINE = "online";
    public static final String KEY_SERIAL = "serial";
    public static final String KEY_UPDATE = "update";
    public static final String KEY_VERSION_SYNCED = "versionSynced";
    public static final String KEY_HAS_DSN = "hasDSN";
    public static final String KEY_VERSION_SYNC_ERROR = "versionSyncError";
    public static final String KEY_SHOW_LOW_BATTERY_NOTIFICATION = "showLowBatteryNotification";

    /**
     * Content Provider columns ids
     */
    public static final int COLUMN_NAME_ID = 0;
    /**
     * Positions hold only for a cursor whose columns come back in this order, which differs from
     * the key order above: version is listed first among the keys but sits at position 3 here.
     */
    public static final int COLUMN_TYPE_ID = 1;
    public static final int COLUMN_ADDRESS_ID = 2;
    public static final int COLUMN_VERSION_ID = 3;
    public static final int COLUMN_BATTERY_ID = 4;
    public static final int COLUMN_ONLINE_ID = 5;
    public static final int COLUMN_SERIAL_ID = 6;
    public static final int COLUMN_UPDATE_ID = 7;
    public static final int COLUMN_VERSION_SYNCED_ID = 8;
    public static final int COLUMN_HAS_DSN_ID = 9;
    public static final int COLUMN_VERSION_SYNC_ERROR_ID = 10;
    public static final int COLUMN_SHOW_LOW_BATTERY_NOTIFICATION_ID = 11;
    public static final Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_NAME + "/" + TABLE_NAME_DEVICE);

    /**
     * Constants for the metrics
     */
    public static final String METRICS_PROGRAM_NAME = "MSTLightning";
    public static final String METRICS_SOURCE_NAME = "MSTLightningService";
}
