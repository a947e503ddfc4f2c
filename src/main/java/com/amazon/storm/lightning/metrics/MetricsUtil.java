package com.amazon.storm.lightning.metrics;

import android.content.Context;

public class MetricsUtil {
    public static final String PROGRAM_NAME = "MSTLightningServer";
    // Metric Dimensions
    public static final String EVENT_NAME = "eventName";
    public static final String SOURCE_NAME = "sourceName";
    public static final String APP_VERSION = "applicationVersion";

    /**
     * Set once by init; later init calls keep the first reporter and ignore their context.
     */
    private static IMetricsReporter sMetrics = null;

    /**
     * Throws until init(context) has run, so callers must not use metrics before then.
     */
    public static IMetricsReporter getMetrics() {
        if (sMetrics == null) {
            throw new IllegalStateException("MetricsUtil.init(context) should be called before getMetrics()");
        }
        return sMetrics;
    }

    public static String getAppName() {
        return PROGRAM_NAME;
    }


    public static void init(Context context) {
        if (sMetrics == null) {
            sMetrics = new SimpleMetricsReporter(context);
        }
    }

    public static class Connectivity {
        public static final String CONNECTIVITY_SOURCE = "FireTVRemoteConnectivity";
        /**
         * Used as the dimension key for the host device type on every event SimpleMetricsReporter
         * creates.
         */
        public static final String HOST_DEVICE_TYPE = "HostDeviceType";

        /**
         * A Metric Event to capture if this is the first time harrison is connected to a FireTV
         */
        public static final MetricDescriptor FIRST_TIME_CONNECTION_FIRE_TV =
                new MetricDescriptor(CONNECTIVITY_SOURCE, "FirstTimeHarrisonConnectedToFireTV");

        /**
         * A Metric Event to capture if this is the first time harrison is connected to a FireTVStick
         */
        public static final MetricDescriptor FIRST_TIME_CONNECTION_FIRE_TV_STICK =
                new MetricDescriptor(CONNECTIVITY_SOURCE, "FirstTimeHarrisonConnectedToFireTVStick");

    }
}
