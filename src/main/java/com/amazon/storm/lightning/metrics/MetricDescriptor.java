/*
 * Holds a metric's source name, metric name and priority in public final fields so the three can
 * be passed around as one key. equals and hashCode compare all three fields. SimpleMetricsReporter
 * keeps one cached event per sourceName, adds the value under metricName and records it with
 * priority.
 */
package com.amazon.storm.lightning.metrics;

import com.amazon.client.metrics.Priority;

/**
 * Defines the details of a metric.
 */
public final class MetricDescriptor {
    public static final Priority DEFAULT_PRIORITY = Priority.NORMAL;

    public final String sourceName;
    public final String metricName;
    public final Priority priority;

    /**
     * Lazily computed hash, where 0 means not computed yet; a descriptor whose real hash is 0
     * simply recomputes it on each call.
     */
    private int hashCode;

    public MetricDescriptor(final String sourceName, final String metricName) {
        this(sourceName, metricName, DEFAULT_PRIORITY);
    }

    /**
     * Nothing here checks for null: a null sourceName or metricName makes equals throw
     * NullPointerException, and any null field makes hashCode throw.
     */
    public MetricDescriptor(final String sourceName, final String metricName, final Priority priority) {
        this.sourceName = sourceName;
        this.metricName = metricName;
        this.priority = priority;
        hashCode = 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final MetricDescriptor metricDef = (MetricDescriptor) o;

        if (!metricName.equals(metricDef.metricName)) {
            return false;
        }

        // Priority is compared by identity with != rather than with equals.
        if (priority != metricDef.priority) {
            return false;
        }

        if (!sourceName.equals(metricDef.sourceName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines the fields in order, with int overflow wrapping: sourceName "a" (97)
        // and metricName "b" (98) give 97*31+98 = 3105, which is then multiplied by 31 and the
        // priority's hash is added.
        if (hashCode == 0) {
            int result = sourceName.hashCode();
            result = 31 * result + metricName.hashCode();
            result = 31 * result + priority.hashCode();
            hashCode = result;
        }
        return hashCode;
    }
}
