// Stand-in for the device metrics library's MetricEvent: in-process, only the members this project
// calls, plus getters so a run can read what was recorded.
package com.amazon.client.metrics;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named strings, counters and timers of one program and source. Safe to use from several threads.
 * Counters and timers add up; startTimer/stopTimer add the elapsed milliseconds of SystemClock.
 */
public class MetricEvent {
    private final String program;
    private final String source;
    private final Map<String, String> strings = new LinkedHashMap<String, String>();
    private final Map<String, Double> counters = new LinkedHashMap<String, Double>();
    private final Map<String, Double> timers = new LinkedHashMap<String, Double>();
    private final Map<String, Long> running = new LinkedHashMap<String, Long>();

    public MetricEvent(String program, String source) {
        this.program = program;
        this.source = source;
    }

    /** A snapshot of other's values; timers still running are left out. */
    public MetricEvent(MetricEvent other) {
        this(other.program, other.source);
        synchronized (other) {
            strings.putAll(other.strings);
            counters.putAll(other.counters);
            timers.putAll(other.timers);
        }
    }

    public synchronized void addString(String name, String value) {
        strings.put(name, value);
    }

    public synchronized void addCounter(String name, double value) {
        Double old = counters.get(name);
        counters.put(name, old == null ? value : old + value);
    }

    public synchronized void addTimer(String name, double milliseconds) {
        Double old = timers.get(name);
        timers.put(name, old == null ? milliseconds : old + milliseconds);
    }

    public synchronized void startTimer(String name) {
        running.put(name, SystemClock.elapsedRealtime());
    }

    /** Adds the time since startTimer(name); does nothing if that timer is not running. */
    public synchronized void stopTimer(String name) {
        Long start = running.remove(name);
        if (start != null) {
            addTimer(name, SystemClock.elapsedRealtime() - start);
        }
    }

    public String getProgram() {
        return program;
    }

    public String getSource() {
        return source;
    }

    public synchronized Map<String, String> getStrings() {
        return new LinkedHashMap<String, String>(strings);
    }

    public synchronized Map<String, Double> getCounters() {
        return new LinkedHashMap<String, Double>(counters);
    }

    public synchronized Map<String, Double> getTimers() {
        return new LinkedHashMap<String, Double>(timers);
    }

    @Override
    public synchronized String toString() {
        return program + "/" + source + " strings=" + strings + " counters=" + counters + " timers=" + timers;
    }
}
