// Stand-in for the device metrics library's MetricEventType: the project only passes it through.
package com.amazon.client.metrics;

/** Kind of event, passed to the factory when an event is created. */
public enum MetricEventType {
    AGGREGATING
}
