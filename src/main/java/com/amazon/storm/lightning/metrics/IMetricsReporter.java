/*
 * Declares the metrics operations the server uses. They create concurrent metric events, record
 * timer, duration and counter values identified by a MetricDescriptor, submit events with or
 * without an explicit priority, and shut the reporter down. SimpleMetricsReporter is the
 * implementation that MetricsUtil.init installs.
 */
package com.amazon.storm.lightning.metrics;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.Priority;

/**
 * Provide access to the metrics system to the client.
 */
public interface IMetricsReporter {
    MetricEvent createConcurrentMetricEvent(String application, String marketplace);

    MetricEvent createConcurrentMetricEvent(String application, String marketplace, MetricEventType eventType);

    MetricEvent createConcurrentMetricEvent(String application, String marketplace, MetricEventType eventType,
                                            boolean allowRunningTimers);

    /**
     * SimpleMetricsReporter subtracts startTimeInNano from System.nanoTime(), so the value must
     * come from that same clock and not from wall time.
     */
    void recordTimerMetric(MetricDescriptor metricDescriptor, long startTimeInNano);

    void recordDurationMetric(MetricDescriptor metricDescriptor, long durationInNano);

    void recordCounterMetric(MetricDescriptor metricDescriptor, int count);

    void recordCounterMetric(MetricDescriptor metricDescriptor);

    void record(MetricEvent metricEvent, Priority priority);

    void record(MetricEvent metricEvent);

    void shutdown();
}
