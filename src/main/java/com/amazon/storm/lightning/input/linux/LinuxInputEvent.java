/*
 * Holds one Linux input event as a type code, event code and value. It also has tables of the
 * type, code and value constants this package writes, plus a helper that scales normalized axis
 * values to an integer range. Event codes overlap across types (REL_X and ABS_X are both 0), so a
 * code only has meaning together with its type.
 */
package com.amazon.storm.lightning.input.linux;

/**
 * Container/Utilities for Linux InputEvent data.
 *
 * Note: Not all event type and codes are included. Values follow the Linux "uapi/input.h" definitions.
 */
public class LinuxInputEvent {

    public static class Type {
        public static final int EV_SYN = 0x00;
        public static final int EV_KEY = 0x01;
        public static final int EV_REL = 0x02;
        public static final int EV_ABS = 0x03;
    }

    public static class Value {
        public static final int KEY_DOWN = 1;
        public static final int KEY_UP = 0;
        /**
         * SYN_REPORT events carry value 0, the same as KEY_UP; only the type code tells them
         * apart.
         */
        public static final int SYN_REPORT = 0;
    }

    public static class Event {
        public static final int SYN_REPORT = 0x0000;
        public static final int ABS_X = 0x00;
        public static final int ABS_Y = 0x01;
        public static final int ABS_Z = 0x02;
        public static final int ABS_RZ = 0x05;
        public static final int ABS_HAT0X = 0x10;
        public static final int ABS_HAT0Y = 0x11;
        public static final int REL_X = 0x00;
        public static final int REL_Y = 0x01;
        public static final int REL_Z = 0x02;
        public static final int REL_RZ = 0x05;
        public static final int BTN_TOUCH = 0x14a;
        public static final int BTN_TOOL_PEN = 0x140;
        public static final int BTN_BACK = 0x116;
        public static final int BTN_LEFT = 0x110;
    }

    /* Maps normalized values in [-1, 1] to an absolute axis range. */
    public static class AbsoluteEventRange {
        private final int minimum;
        private final int maximum;
        /**
         * Half the span, using integer division: -100..100 gives 100, and 0..255 truncates 127.5
         * to 127.
         */
        private final int mapFactor;

        public AbsoluteEventRange(int minimum, int maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
            mapFactor = ((maximum - minimum) / 2);
        }

        public int getRangeValueFromNormal(Double normalizedNumber) {
            // The argument must not be null, because the comparison unboxes it. Values at or
            // beyond ±1 return the bounds exactly.
            if (normalizedNumber >= 1.0) {
                return maximum;
            } else if (normalizedNumber <= -1.0) {
                return minimum;
            }

            // Inside (-1, 1) the result is the rounded product: for 0..255 and 0.5, 127 * 0.5 =
            // 63.5, which rounds to 64.
            return Math.round(mapFactor * normalizedNumber.floatValue());
        }
    }

    public final int typeCode;
    public final int eventCode;
    public final int value;

    /**
     * Set only through getEvent(); the public constructor leaves it at 0.
     */
    @Deprecated
    public long originationTime;

    public LinuxInputEvent(int typeCode, int eventCode, int value) {
        this.typeCode = typeCode;
        this.eventCode = eventCode;
        this.value = value;
    }

    @Deprecated
    private LinuxInputEvent(int typeCode, int eventCode, int value, long originationTime) {
        this.typeCode = typeCode;
        this.eventCode = eventCode;
        this.value = value;
        this.originationTime = originationTime;
    }

    /**
     * Factory around the private constructor; every call creates a new object.
     */
    @Deprecated
    public static LinuxInputEvent getEvent(int type, int eventCode, int value, long originationTime) {
        return new LinuxInputEvent(type, eventCode, value, originationTime);
    }
}
