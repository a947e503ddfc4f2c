/*
 * Implements IMetricsReporter on top of a MetricsFactory, taken from a context system service or,
 * if that lookup yields null, the AndroidMetricsFactoryImpl instance. Descriptor-based recording
 * goes through one cached MetricEvent per source name, which is tagged with app version and host
 * device type when created. Each timer, duration or counter value is added to that shared event,
 * which is then recorded with the descriptor's priority. The create and two-argument record calls
 * pass straight through to the factory.
 */
package com.amazon.storm.lightning.metrics;

import android.content.Context;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;
import com.amazon.storm.lightning.services.LightningServerApplication;
import com.amazon.storm.lightning.utils.HostDeviceInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A client that reports metrics to the MetricsFactory
 */
public class SimpleMetricsReporter implements IMetricsReporter {

    private static final String TAG = "LS:SimpleMetricsReporter";
    private static final boolean DEBUG_MODE = false;

    /**
     * Keyed by MetricDescriptor.sourceName, and entries are never removed. Every later value for a
     * source is added to, and re-recorded through, the same event object.
     */
    private final ConcurrentHashMap<String, MetricEvent> mMetricEventMap = new ConcurrentHashMap<String, MetricEvent>();
    private MetricsFactory mMetricsFactory;
    private static final long NANOS_PER_MILLI = 1000000L;

    public SimpleMetricsReporter(Context context) {

        // Looks up the factory by system service name first and falls back only when the context
        // returns null for that name.
        mMetricsFactory = (MetricsFactory) context.getSystemService("com.amazon.client.metrics.api");
        if (mMetricsFactory == null) {
            mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        }
    }

    private MetricEvent getOrCreateMetricEvent(final String name) {
        MetricEvent me = mMetricEventMap.get(name);
        if (me == null) {
            me = mMetricsFactory.createConcurrentMetricEvent(MetricsUtil.getAppName(), name);
            // These dimensions are added once, when the event is created, not on every record.
            me.addString(MetricsUtil.APP_VERSION, LightningServerApplication.getVersionName());
            me.addString(MetricsUtil.Connectivity.HOST_DEVICE_TYPE, HostDeviceInfo.getInstance().getDeviceType().name());
            mMetricEventMap.put(name, me);

        }
        return me;
    }

    @Override
    public void record(MetricEvent metricEvent, Priority priority) {
        mMetricsFactory.record(metricEvent, priority);
    }

    @Override
    public void record(MetricEvent metricEvent) {
        // Uses NORMAL, the same value as MetricDescriptor.DEFAULT_PRIORITY.
        mMetricsFactory.record(metricEvent, Priority.NORMAL);
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String application, String marketplace) {
        return mMetricsFactory.createConcurrentMetricEvent(application, marketplace);
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String application, String marketplace, MetricEventType eventType) {
        return mMetricsFactory.createConcurrentMetricEvent(application, marketplace, eventType);
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String application, String marketplace, MetricEventType eventType,
                                                   boolean allowRunningTimers) {
        return mMetricsFactory.createConcurrentMetricEvent(application, marketplace, eventType, allowRunningTimers);
    }

    @Override
    public void recordTimerMetric(MetricDescriptor metricDescriptor, long startTimeInNano) {
        // A negative start time is treated as unset, and nothing is recorded.
        if (startTimeInNano >= 0) {
            final long duration = System.nanoTime() - startTimeInNano;
            recordDurationMetric(metricDescriptor, duration);
        }
    }

    @Override
    public void recordDurationMetric(MetricDescriptor metricDescriptor, long durationInNano) {
        if (durationInNano >= 0) {
            // Integer division truncates to whole milliseconds: 2,500,000 ns becomes 2 ms, and
            // anything under 1,000,000 ns becomes 0.
            long duration = durationInNano / NANOS_PER_MILLI;
            MetricEvent me = getOrCreateMetricEvent(metricDescriptor.sourceName);
            me.addTimer(metricDescriptor.metricName, duration);
            record(me, metricDescriptor.priority);
        }
    }

    @Override
    public void recordCounterMetric(MetricDescriptor metricDescriptor, int count) {
        // A zero count records nothing; negative counts are still added and recorded.
        if (count != 0) {
            MetricEvent me = getOrCreateMetricEvent(metricDescriptor.sourceName);
            me.addCounter(metricDescriptor.metricName, count);
            record(me, metricDescriptor.priority);
        }
    }

    @Override
    public void recordCounterMetric(MetricDescriptor metricDescriptor) {
        // Records a single increment of 1.
        recordCounterMetric(metricDescriptor, 1);
    }

    @Override
    public void shutdown() {
        // do nothing
    }
}
