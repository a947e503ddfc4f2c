// Stand-in for the device metrics library's MetricsFactory: only the members this project calls.
package com.amazon.client.metrics;

/** Creates metric events and records them. */
public interface MetricsFactory {
    MetricEvent createConcurrentMetricEvent(String program, String source);

    MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type);

    MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type,
            boolean allowRunningTimers);

    void record(MetricEvent event, Priority priority);
}
