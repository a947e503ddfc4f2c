package com.amazon.storm.lightning.utils;

import android.os.Build;

public class HostDeviceInfo {
    /**
     * Built eagerly at class load, so the serial is parsed on first use of this class.
     */
    private static final HostDeviceInfo sInstance = new HostDeviceInfo();
    private final DeviceType mDeviceType;

    private HostDeviceInfo () {
        // The product code is the hex value of characters 2-3 of the serial number
        String serial = Build.SERIAL;
        int prodCode = 0;
        try {
            prodCode = Integer.parseInt(serial.substring(2, 4), 16);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            // A serial that is unknown or too short matches no id either.
        }
        // For example, "1A" parses to 26, which matches no id and falls back to FIRE_TV.
        mDeviceType = DeviceType.getDeviceTypeForId(prodCode);
    }

    public static HostDeviceInfo getInstance() {
        return sInstance;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public enum DeviceType {
        FIRE_TV_STICK(148),
        FIRE_TV(144);

        private final int mId;

        DeviceType(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }

        /**
         * Linear scan is fine with only two constants. An id matching neither constant is not an
         * error.
         */
        private static DeviceType getDeviceTypeForId(int id) {
            for (DeviceType d : DeviceType.values()) {
                if (d.mId == id) {
                    return d;
                }
            }
            // Unknown ids default to FIRE_TV
            return FIRE_TV;
        }
    }
}
