/*
 * Holds one process-wide MetricsFactory in a static field so code without a reference to it can
 * create concurrent metric events and record them at NORMAL priority. initialize() must be called
 * before createMetricEvent() or record(); until then both dereference null and throw
 * NullPointerException.
 */
package com.amazon.storm.lightning.common.metrics;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;

/**
 * Static access to the metrics factory that the service sets up, so any class can create and record
 * metric events. initialize() must run first.
 */
public class LMetricsFactory {
    private static MetricsFactory sMetricsFactory;

    public static void initialize(MetricsFactory metricsFactory) {
        sMetricsFactory = metricsFactory;
    }

    /**
     * Concurrent, so one event may be added to from several threads.
     */
    public static MetricEvent createMetricEvent(String program, String source) {
        return sMetricsFactory.createConcurrentMetricEvent(program, source);
    }

    public static void record(MetricEvent metricEvent) {
        // Every event goes through at the same NORMAL priority; callers cannot choose another.
        sMetricsFactory.record(metricEvent, Priority.NORMAL);
    }
}
