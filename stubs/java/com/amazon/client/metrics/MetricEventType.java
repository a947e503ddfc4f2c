// Stand-in for the device metrics library's MetricEventType: the project only passes it through.
package com.amazon.client.metrics;

/** Kind of event; kept on the event it was created with. */
public enum MetricEventType {
    AGGREGATING
}
