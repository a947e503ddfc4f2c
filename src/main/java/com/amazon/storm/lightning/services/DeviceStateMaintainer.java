/*
 * Keeps the device's current input state (mouse mode on or off, or keyboard shown with its layout)
 * in one LStateEvent and pushes it to LightningDeviceActualMgr.sendStateEvent whenever it changes.
 * handleIntent routes broadcast intents by action: keyboard-state and input-mode intents update
 * that event in place and resend it, while a PIN-mode intent sends a separate one-off event.
 * mPreviousState remembers the last mouse mode so that hiding the keyboard can restore it.
 */
package com.amazon.storm.lightning.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.storm.lightning.common.udpcomm.KeyboardLayoutType;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceStateMaintainer {

    /**
     * The one event that every change edits in place and that getCurrentStateEvent hands out, so
     * anyone holding the returned reference sees later edits.
     */
    private LStateEvent mCurrentStateEvent;
    private static final boolean DEBUG_MODE = false;

    private boolean _isKeyboardVisible = false;
    private KeyboardLayoutType _currKeyboardLayoutType = KeyboardLayoutType.UNKNOWN;
    /**
     * Only ever MouseModeOff or MouseModeOn; it is the type restored when the keyboard hides.
     */
    private LStateEventType mPreviousState;

    public boolean isMouseModeEnabled() {
        return _isMouseModeEnabled.get();
    }

    /**
     * Changed only by input-mode intents, so it stays true while a keyboard shows over mouse mode.
     */
    private AtomicBoolean _isMouseModeEnabled = new AtomicBoolean(false);

    private static final String KEYBOARD_STATE_ACTION = "com.amazon.tv.ime.action.KEYBOARD_STATE";
    private static final String EXTRA_STATUS_VISIBLE = "com.amazon.tv.ime.extras.VISIBLE";
    private static final String EXTRA_STATUS_LAYOUT = "com.amazon.tv.ime.extras.LAYOUT";

    private static final String SET_INPUT_MODE_ACTION = "com.amazon.intent.action.SET_INPUT_MODE";
    private static final String EXTRA_MODE = "com.amazon.intent.extra.MODE";
    private static final String INPUT_MODE_MOUSE = "mouse";
    private static final String INPUT_MODE_DEFAULT = "default";

    private static final String SET_PIN_SETUP_MODE_ACTION = "com.amazon.intent.action.PIN_MODE";
    private static final String PIN_SETUP_IGNORED_EXTRA = "com.amazon.intent.extra.pin_setup_ignored";

    private static final String TAG = "LS:DeviceStateMaintainer";

    /**
     * Starting with MouseModeOff as the previous state means a keyboard hide that arrives before
     * any mode intent restores MouseModeOff.
     */
    public DeviceStateMaintainer() {
        mCurrentStateEvent = new LStateEvent(
                LStateEventType.MouseModeOff, SystemClock.elapsedRealtime());
        mCurrentStateEvent.setExtraData(0);
        mPreviousState = LStateEventType.MouseModeOff;
    }

    public void sendCurrentState() {
        Log.i(TAG, "sendCurrentState() - stateEventType: " + mCurrentStateEvent.stateEventType.getValue()
                + ", stateEvent timestamp: " + mCurrentStateEvent.timestamp);

        LightningDeviceActualMgr.sendStateEvent(mCurrentStateEvent);
    }

    public void handleIntent(Context context, Intent intent) {
        // Intents with no action are dropped, and actions matching none of the three branches
        // below are ignored as well.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (KEYBOARD_STATE_ACTION.equals(intent.getAction())) {
            handleKeyboardStateIntent(context, intent);
        } else if (SET_INPUT_MODE_ACTION.equals(intent.getAction())) {
            handleInputModeStateIntent(context, intent);
        } else if (SET_PIN_SETUP_MODE_ACTION.equals(intent.getAction())) {
            if (intent.getBooleanExtra(PIN_SETUP_IGNORED_EXTRA, false)) {
                // A missing extra counts as false, so nothing is sent; when it is sent, this fresh
                // event leaves the current state untouched and is not repeated by
                // sendCurrentState.
                LightningDeviceActualMgr.sendStateEvent(
                        new LStateEvent(LStateEventType.PinDismiss, SystemClock.elapsedRealtime()));
            }
        }
    }

    private void handleKeyboardStateIntent(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras == null) {
            Log.e(TAG, "handleKeyboardStateIntent(): Error: Intent sent without extras!");
            return;
        }

        // A bundle without the visible flag reads as false and is handled as a hide.
        _isKeyboardVisible = extras.getBoolean(EXTRA_STATUS_VISIBLE);

        if (_isKeyboardVisible) {
            // Saving only a mouse-mode type keeps a repeated show from overwriting it:
            // MouseModeOn, then show, then show with a new layout, then hide still restores
            // MouseModeOn.
            if (mCurrentStateEvent.stateEventType == LStateEventType.MouseModeOff
                    || mCurrentStateEvent.stateEventType == LStateEventType.MouseModeOn) {
                mPreviousState = mCurrentStateEvent.stateEventType;
            }

            _currKeyboardLayoutType = KeyboardLayoutType.fromString(extras.getString(EXTRA_STATUS_LAYOUT));
            mCurrentStateEvent.stateEventType = LStateEventType.KeyboardShow;
            mCurrentStateEvent.setExtraData(_currKeyboardLayoutType.getId());
            mCurrentStateEvent.setTimestamp(SystemClock.elapsedRealtime());
        } else {
            mCurrentStateEvent.stateEventType = mPreviousState;
            mCurrentStateEvent.setExtraData(0);
            mCurrentStateEvent.setTimestamp(SystemClock.elapsedRealtime());
        }

        sendCurrentState();
    }

    private void handleInputModeStateIntent(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras == null) {
            Log.e(TAG, "handleInputModeStateIntent(): Error: Intent sent without mode info");
            return;
        }

        String mode = extras.getString(EXTRA_MODE);

        // A missing or unrecognised mode leaves the type as it is, but still clears extra data,
        // refreshes the timestamp and resends. A new mode is also the one to return to when the
        // keyboard hides.
        if (INPUT_MODE_DEFAULT.equals(mode)) {
            _isMouseModeEnabled.set(false);
            // This replaces KeyboardShow even if the keyboard is still visible.
            mCurrentStateEvent.stateEventType = LStateEventType.MouseModeOff;
            mPreviousState = LStateEventType.MouseModeOff;
        } else if (INPUT_MODE_MOUSE.equals(mode)) {
            _isMouseModeEnabled.set(true);
            mCurrentStateEvent.stateEventType = LStateEventType.MouseModeOn;
            mPreviousState = LStateEventType.MouseModeOn;
        }

        mCurrentStateEvent.setExtraData(0);
        mCurrentStateEvent.setTimestamp(SystemClock.elapsedRealtime());

        sendCurrentState();
    }

    public LStateEvent getCurrentStateEvent() {
        return mCurrentStateEvent;
    }
}
