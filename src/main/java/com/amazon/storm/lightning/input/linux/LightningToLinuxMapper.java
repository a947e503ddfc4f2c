/*
 * Turns one LInputEvent, which may carry a key event, into the ordered Linux input events that
 * replay it. The chain ends in a SYN_REPORT except when a non-character key has the code
 * BTN_TOUCH. A character is expanded through Android's virtual-keyboard KeyCharacterMap into key
 * strokes, and their Android key codes are translated to Linux codes. Any other key code is passed
 * through unchanged as a Linux code. Results are built in one reused list, so a single instance
 * must not map on two threads at once.
 */
package com.amazon.storm.lightning.input.linux;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.amazon.storm.lightning.common.mapping.IMapper;
import com.amazon.storm.lightning.services.KeyAction;
import com.amazon.storm.lightning.services.LInputEvent;
import com.amazon.storm.lightning.services.LInputSource;
import com.amazon.storm.lightning.services.LInputType;
import com.amazon.storm.lightning.services.LKeyEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps Client LInputEvent data to arrays of LinuxInputEvent.
 */
public class LightningToLinuxMapper implements
        IMapper<LInputEvent, LinuxInputEvent[]> {

    private static final String TAG = "LS:LightningToLinuxMapper";
    private static final boolean DEBUG_MODE = false;

    private KeyCharacterMap _keyCharacterMap;

    /**
     * Key and button inputs both become the Linux EV_KEY type. An input type missing from this map
     * yields null, and that null throws a NullPointerException when it is unboxed in getEvent() as
     * soon as an event is built with it.
     */
    private final static HashMap<LInputType, Integer> inputTypeToTypeCode = new HashMap<LInputType, Integer>();
    static {
        inputTypeToTypeCode.put(LInputType.EV_KEY, LinuxInputEvent.Type.EV_KEY);
        inputTypeToTypeCode.put(LInputType.EV_BTN, LinuxInputEvent.Type.EV_KEY);
        inputTypeToTypeCode.put(LInputType.EV_ABS, LinuxInputEvent.Type.EV_ABS);
        inputTypeToTypeCode.put(LInputType.EV_REL, LinuxInputEvent.Type.EV_REL);
    }

    private final static HashMap<LInputSource, int[]> inputSourceToAxesIndex = new HashMap<LInputSource, int[]>();
    static {
        inputSourceToAxesIndex.put(LInputSource.JOYSTICK_1, new int[]{
                LinuxInputEvent.Event.ABS_X,
                LinuxInputEvent.Event.ABS_Y});
        inputSourceToAxesIndex.put(LInputSource.JOYSTICK_2, new int[]{
                LinuxInputEvent.Event.ABS_Z,
                LinuxInputEvent.Event.ABS_RZ});
        inputSourceToAxesIndex.put(LInputSource.DPAD, new int[]{
                LinuxInputEvent.Event.ABS_HAT0X,
                LinuxInputEvent.Event.ABS_HAT0Y});
    }

    /**
     * An empty typed array for toArray(), which then allocates a new array of the right size, so a
     * returned array never shares storage with the reused list.
     */
    private final static LinuxInputEvent[] inputEventArrayType = {};
    /**
     * Per-instance working list, cleared at the start of every map() call.
     */
    private final ArrayList<LinuxInputEvent> eventChain = new ArrayList<LinuxInputEvent>();

    public LightningToLinuxMapper() {
        // The virtual-keyboard character map turns characters into the key strokes that type them.
        _keyCharacterMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
    }

    @Override
    public LinuxInputEvent[] map(LInputEvent lInputEvent) {
        // Copy over the origination time in local time.
        long originationTimeLocal = lInputEvent.clientTimeInMsSyncedTime;
        // With no key event, the result is a single SYN_REPORT.
        LKeyEvent lKeyEvent = lInputEvent.getLKeyEvent();
        eventChain.clear();
        if (lKeyEvent != null) {
            Integer typeCode = inputTypeToTypeCode.get(lKeyEvent.getInputType());
            if (lKeyEvent.isKeyCodeChar) {
                // Here keyCode holds a character and is narrowed to a char. getEvents returns the
                // sequence of Android key events that types it, or null if this map cannot produce
                // it, in which case only the final sync is added.
                KeyEvent[] keyEvents = _keyCharacterMap
                        .getEvents(new char[]{ (char)lKeyEvent.keyCode });

                if (keyEvents != null) {
                    int translatedKeyCode;

                    for (KeyEvent keyEvent : keyEvents) {
                        // The KeyEvent.getKeyCode() will return an Android keycode,
                        // which is not consistent with Linux keycodes.
                        translatedKeyCode = AndroidToLinuxKeyCodeLookup.mapAndroidKeyCodeToLinux(keyEvent.getKeyCode());
                        // Each returned Android event adds at most one key event and is always
                        // followed by its own sync. So n returned events give up to n key events,
                        // n interleaved syncs, and the final sync added after the block.
                        if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            eventChain.add(LinuxInputEvent
                                    .getEvent(typeCode, translatedKeyCode, LinuxInputEvent.Value.KEY_DOWN,
                                            originationTimeLocal));
                        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            eventChain.add(LinuxInputEvent
                                    .getEvent(typeCode, translatedKeyCode, LinuxInputEvent.Value.KEY_UP,
                                            originationTimeLocal));
                        }
                        eventChain.add(LinuxInputEvent
                                .getEvent(LinuxInputEvent.Type.EV_SYN, LinuxInputEvent.Event.SYN_REPORT,
                                        LinuxInputEvent.Value.SYN_REPORT, originationTimeLocal));
                    }
                }
            } else {
                KeyAction keyAction = lKeyEvent.getKeyAction();
                // DOWN_UP emits the press and then the release in one chain. For example, keyCode
                // 30 with EV_KEY gives [EV_KEY 30 1, EV_KEY 30 0, EV_SYN 0 0].
                if (keyAction == KeyAction.ACTION_DOWN
                        || keyAction == KeyAction.ACTION_DOWN_UP) {
                    eventChain.add(LinuxInputEvent
                            .getEvent(typeCode, lKeyEvent.keyCode,
                                    LinuxInputEvent.Value.KEY_DOWN,
                                    originationTimeLocal));
                }
                if (keyAction == KeyAction.ACTION_UP
                        || keyAction == KeyAction.ACTION_DOWN_UP) {
                    eventChain.add(LinuxInputEvent
                            .getEvent(typeCode, lKeyEvent.keyCode,
                                    LinuxInputEvent.Value.KEY_UP,
                                    originationTimeLocal));
                }

                // Touch events are returned without a trailing sync report.
                if (lKeyEvent.keyCode == LinuxInputEvent.Event.BTN_TOUCH) {
                    // This early return skips the trailing SYN_REPORT added below.
                    return eventChain.toArray(inputEventArrayType);
                }
            }
        }

        // The closing sync is added on every path that reaches here, including the character path,
        // which already synced after each stroke.
        eventChain.add(LinuxInputEvent
                .getEvent(LinuxInputEvent.Type.EV_SYN, LinuxInputEvent.Event.SYN_REPORT,
                        LinuxInputEvent.Value.SYN_REPORT, originationTimeLocal));

        return eventChain.toArray(inputEventArrayType);
    }
}
