// Stand-in for the device metrics library's Priority: only the value this project uses.
package com.amazon.client.metrics;

/** How urgently a recorded event is to be sent on. */
public enum Priority {
    NORMAL
}
