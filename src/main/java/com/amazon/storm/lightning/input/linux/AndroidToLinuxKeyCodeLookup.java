/*
 * Translates Android key codes into Linux key codes through one static HashMap. The map is filled
 * once, from a table of code pairs, when the class loads, and lookups only read it afterwards.
 * mapAndroidKeyCodeToLinux() returns the paired code. For any Android code not in the table it
 * throws IllegalArgumentException instead of falling back to a default key. Callers that turn
 * typed text into key events must therefore catch that exception for characters the table lacks.
 */
package com.amazon.storm.lightning.input.linux;

import android.view.KeyEvent;

import java.util.HashMap;

/**
 * Translates the Android key codes that the virtual keyboard's KeyCharacterMap gives for typed text
 * into Linux key codes (the kernel's input-event-codes.h KEY_* values).
 */
public class AndroidToLinuxKeyCodeLookup {

    /**
     * Filled only by the static block below; nothing else in the class writes it.
     */
    private final static HashMap<Integer, Integer> androidToLinux = new HashMap<Integer, Integer>();
    static {
        // Pairs of { Android KEYCODE_*, Linux KEY_* }.
        int[][] pairs = {
                { KeyEvent.KEYCODE_A, 30 }, { KeyEvent.KEYCODE_B, 48 }, { KeyEvent.KEYCODE_C, 46 },
                { KeyEvent.KEYCODE_D, 32 }, { KeyEvent.KEYCODE_E, 18 }, { KeyEvent.KEYCODE_F, 33 },
                { KeyEvent.KEYCODE_G, 34 }, { KeyEvent.KEYCODE_H, 35 }, { KeyEvent.KEYCODE_I, 23 },
                { KeyEvent.KEYCODE_J, 36 }, { KeyEvent.KEYCODE_K, 37 }, { KeyEvent.KEYCODE_L, 38 },
                { KeyEvent.KEYCODE_M, 50 }, { KeyEvent.KEYCODE_N, 49 }, { KeyEvent.KEYCODE_O, 24 },
                { KeyEvent.KEYCODE_P, 25 }, { KeyEvent.KEYCODE_Q, 16 }, { KeyEvent.KEYCODE_R, 19 },
                { KeyEvent.KEYCODE_S, 31 }, { KeyEvent.KEYCODE_T, 20 }, { KeyEvent.KEYCODE_U, 22 },
                { KeyEvent.KEYCODE_V, 47 }, { KeyEvent.KEYCODE_W, 17 }, { KeyEvent.KEYCODE_X, 45 },
                { KeyEvent.KEYCODE_Y, 21 }, { KeyEvent.KEYCODE_Z, 44 },
                { KeyEvent.KEYCODE_0, 11 }, { KeyEvent.KEYCODE_1, 2 }, { KeyEvent.KEYCODE_2, 3 },
                { KeyEvent.KEYCODE_3, 4 }, { KeyEvent.KEYCODE_4, 5 }, { KeyEvent.KEYCODE_5, 6 },
                { KeyEvent.KEYCODE_6, 7 }, { KeyEvent.KEYCODE_7, 8 }, { KeyEvent.KEYCODE_8, 9 },
                { KeyEvent.KEYCODE_9, 10 },
                { KeyEvent.KEYCODE_SPACE, 57 },         // KEY_SPACE
                { KeyEvent.KEYCODE_GRAVE, 41 },         // KEY_GRAVE
                { KeyEvent.KEYCODE_MINUS, 12 },         // KEY_MINUS
                { KeyEvent.KEYCODE_EQUALS, 13 },        // KEY_EQUAL
                { KeyEvent.KEYCODE_LEFT_BRACKET, 26 },  // KEY_LEFTBRACE
                { KeyEvent.KEYCODE_RIGHT_BRACKET, 27 }, // KEY_RIGHTBRACE
                { KeyEvent.KEYCODE_BACKSLASH, 43 },     // KEY_BACKSLASH
                { KeyEvent.KEYCODE_SEMICOLON, 39 },     // KEY_SEMICOLON
                { KeyEvent.KEYCODE_APOSTROPHE, 40 },    // KEY_APOSTROPHE
                { KeyEvent.KEYCODE_COMMA, 51 },         // KEY_COMMA
                { KeyEvent.KEYCODE_PERIOD, 52 },        // KEY_DOT
                { KeyEvent.KEYCODE_SLASH, 53 },         // KEY_SLASH
                { KeyEvent.KEYCODE_STAR, 0x20a },       // KEY_NUMERIC_STAR
                { KeyEvent.KEYCODE_POUND, 0x20b },      // KEY_NUMERIC_POUND
                { KeyEvent.KEYCODE_PLUS, 78 },          // KEY_KPPLUS
                { KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN, 179 },  // KEY_KPLEFTPAREN
                { KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN, 180 }, // KEY_KPRIGHTPAREN
                { KeyEvent.KEYCODE_SHIFT_LEFT, 42 },    // KEY_LEFTSHIFT
                { KeyEvent.KEYCODE_SHIFT_RIGHT, 54 },   // KEY_RIGHTSHIFT
                { KeyEvent.KEYCODE_ENTER, 28 },         // KEY_ENTER
                { KeyEvent.KEYCODE_DEL, 14 },           // KEY_BACKSPACE
                { KeyEvent.KEYCODE_TAB, 15 },           // KEY_TAB
        };
        // put() replaces an existing entry, so if an Android code appeared twice, the later row's
        // Linux code would be kept.
        for (int[] pair : pairs) {
            androidToLinux.put(pair[0], pair[1]);
        }
    }

    /**
     * @param androidKeyCode An Android KeyEvent.KEYCODE_* value.
     * @return The Linux KEY_* code for it.
     * @throws IllegalArgumentException The key code has no Linux key here (KEYCODE_AT has none).
     */
    public static int mapAndroidKeyCodeToLinux(int androidKeyCode) {
        // Example: KEYCODE_SPACE finds 57, which is then unboxed and returned. A code absent from
        // the table yields null and leads to the exception below.
        Integer linuxKeyCode = androidToLinux.get(androidKeyCode);
        if (linuxKeyCode == null) {
            throw new IllegalArgumentException("No Linux key code for Android key code " + androidKeyCode);
        }
        // Unboxing happens only after the null check, so this line cannot throw
        // NullPointerException.
        return linuxKeyCode;
    }
}
