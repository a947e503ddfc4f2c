// Stand-in for the device metrics library's Android factory: in-process, only the members this
// project calls. Recording keeps a snapshot of the event and logs it, instead of uploading it.
package com.amazon.client.metrics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The one factory of the process. */
public class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static final String TAG = "Metrics";
    private static AndroidMetricsFactoryImpl instance;
    private final List<MetricEvent> recorded = new ArrayList<MetricEvent>();

    public static synchronized AndroidMetricsFactoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    public MetricEvent createConcurrentMetricEvent(String program, String source) {
        return createConcurrentMetricEvent(program, source, MetricEventType.AGGREGATING);
    }

    public MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type) {
        return new MetricEvent(program, source);
    }

    /** Timers still running are never part of a recorded snapshot, whatever allowRunningTimers says. */
    public MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type,
            boolean allowRunningTimers) {
        return new MetricEvent(program, source);
    }

    public void record(MetricEvent event, Priority priority) {
        MetricEvent snapshot = new MetricEvent(event);
        synchronized (recorded) {
            recorded.add(snapshot);
        }
        Log.i(TAG, "record " + priority + ": " + snapshot);
    }

    /** Snapshots of the recorded events, oldest first. */
    public List<MetricEvent> getRecordedEvents() {
        synchronized (recorded) {
            return new ArrayList<MetricEvent>(recorded);
        }
    }
}
