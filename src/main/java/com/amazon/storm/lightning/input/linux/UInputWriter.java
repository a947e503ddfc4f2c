/*
 * Creates a virtual Linux input device through native code and writes events to it, keeping one
 * shared writer whose device lives while it has holders. getSharedInstance() creates the device on
 * first use and counts a holder; each holder calls release() once. The last release destroys the
 * device and clears the shared reference, so the next request builds a new device. process()
 * writes a batch and drops pointer events while mouse mode is off, and inject() writes a single
 * event without filtering. Both hold the instance lock, so a batch is written without other writes
 * from this object interleaved.
 */
package com.amazon.storm.lightning.input.linux;

import com.amazon.storm.lightning.common.threading.IProcessor;
import com.amazon.storm.lightning.services.LightningDeviceActualMgr;

public class UInputWriter implements IProcessor<LinuxInputEvent[]> {
    private static final String TAG = "LS:UInputWriter";

    /**
     * Read and written only under the class lock, in getSharedInstance() and release().
     */
    private static UInputWriter sharedUInputWriter = null;
    /**
     * Number of holders; it starts at 0 in the constructor and is raised by getSharedInstance()
     * before the writer is returned.
     */
    private int refCount;

    private final int deviceFileId;

    public static final String INPUT_DEVICE_NAME = "lightning-device";

    static {
        // The native libraries load once, when the class initializes, before any native method
        // here can run. If a library is missing, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("LightningAndroid");
        System.loadLibrary("Lightning");
    }

    public static synchronized UInputWriter getSharedInstance() {

        if (sharedUInputWriter == null) {
            // If the constructor throws, the exception leaves this method and the shared reference
            // stays null, so a later call tries again.
            sharedUInputWriter = new UInputWriter(INPUT_DEVICE_NAME);
        }

        sharedUInputWriter.incrementRefCount();
        
        return sharedUInputWriter;
    }

    public synchronized void incrementRefCount() {
        refCount++;
    }

    public void release() {
        // The class lock, as in getSharedInstance(), so no caller gets the writer while it is destroyed.
        synchronized (UInputWriter.class) {
            refCount--;

            // More release() calls than acquisitions throw here, after the count has already gone
            // below zero.
            if (refCount < 0) {
                throw new RuntimeException("Unbalanced refcount decrement on UInputWriter");
            }

            if (refCount == 0) {
                // The shared reference is cleared only here, so the next getSharedInstance()
                // creates a fresh device.
                destroyDevice(deviceFileId);
                sharedUInputWriter = null;
            }
        }
    }

    private UInputWriter(String deviceName) {
        /* Build lightning device with support for appropriate keys, axes etc.*/
        DeviceInitializer device = new DeviceInitializer();

        device.DeviceName = deviceName;
        device.BusType = 0x05; // BUS_BLUETOOTH
        device.BusVendorID = 0x1949;
        device.BusProductID = 0x403;
        device.BusVersionNumber = 1;

        device.IncludeAllKeys = true;
        device.IncludeSyn = true;

        device.KeyBits = new int[] {
            158,//KEY_BACK
            139,//KEY_MENU
            172,//KEY_HOMEPAGE

            LinuxInputEvent.Event.BTN_LEFT,
            LinuxInputEvent.Event.BTN_TOOL_PEN,
            LinuxInputEvent.Event.BTN_TOOL_PEN,
            321, //BTN_TOOL_RUBBER
            322, //BTN_TOOL_BRUSH
            323, //BTN_TOOL_PENCIL
            324, //BTN_TOOL_AIRBRUSH
            325, //BTN_TOOL_FINGER
            326, //BTN_TOOL_MOUSE
            327, //BTN_TOOL_LENS
            LinuxInputEvent.Event.BTN_TOUCH,
            331,    //BTN_STYLUS
            332,    //BTN_STYLUS2
            333,    //BTN_TOOL_DOUBLETAP
            334,    //BTN_TOOL_TRIPLETAP

            353,
            354,
            355,
            356,
            357,
            358,
            359,
            360,
            361,
            362,
            363,
            364,
            365,
            366,
            367,
            368,
            369,
            370,
            371,
            372,
            373,

        };

        // Declares relative axes 0 through 5, which include the REL_X and REL_Y moves written by
        // InputEventLoop.
        device.RelBits = new int[] {
                LinuxInputEvent.Event.REL_X,
                LinuxInputEvent.Event.REL_Y,
                LinuxInputEvent.Event.REL_Z,
                3, // REL_RX
                4, // REL_RY
                LinuxInputEvent.Event.REL_RZ
        };

        device.AbsBits = new int[] {
                LinuxInputEvent.Event.ABS_X,
                LinuxInputEvent.Event.ABS_Y,
                LinuxInputEvent.Event.ABS_Z,
                3, // ABS_RX
                4, // ABS_RY
                LinuxInputEvent.Event.ABS_RZ
        };

        deviceFileId = createDevice(device);

        // A negative id means native creation failed, so the constructor throws before any writer
        // can hold that id.
        if (deviceFileId < 0) {
            throw new RuntimeException("Could not create device file!");
        }
        
        // The count starts at zero; getSharedInstance() then counts the first holder.
        refCount = 0;
    }

    @Override
    public void process(LinuxInputEvent[] product) {
        synchronized (this) {
            // Mouse mode is checked for each event. While it is off, every EV_ABS or EV_REL event
            // is dropped, and so is any event whose code is BTN_TOUCH or BTN_LEFT, whatever its
            // type. Other keys and SYN reports still pass: EV_KEY 0x110 down is dropped, while
            // EV_KEY 30 is written.
            for (LinuxInputEvent input : product) {
                // If mouse mode is not enabled, do not pass mouse cursor movements or click events.
                if (LightningDeviceActualMgr.isMouseModeEnabled() || (input.typeCode != LinuxInputEvent.Type.EV_ABS
                        && input.typeCode != LinuxInputEvent.Type.EV_REL
                        && input.eventCode != LinuxInputEvent.Event.BTN_TOUCH
                        && input.eventCode != LinuxInputEvent.Event.BTN_LEFT)) {
                    injectInputToDevice(deviceFileId, input.typeCode, input.eventCode, input.value);
                }
            }
        }
    }

    // Injects a single event directly, bypassing the filtering in process().
    public synchronized void inject(LinuxInputEvent input) {
        // InputEventLoop uses this for mouse buttons and movement, so those events reach the
        // device even while mouse mode is off.
        injectInputToDevice(deviceFileId, input.typeCode, input.eventCode, input.value);
    }

    private native int createDevice(DeviceInitializer device);

    private native void destroyDevice(int deviceFid);

    private native int injectInputToDevice(int deviceFileId, int type, int eventCode, int value);

    /**
     * Plain holder filled in by the constructor and handed to the native createDevice().
     */
    public class DeviceInitializer {
        public int BusType;
        public int BusVendorID;
        public int BusProductID;
        public int BusVersionNumber;
        public String DeviceName;

        public int[] KeyBits;
        public int[] RelBits;
        public int[] AbsBits;

        public boolean IncludeAllKeys;
        public boolean IncludeSyn;
    }
}
