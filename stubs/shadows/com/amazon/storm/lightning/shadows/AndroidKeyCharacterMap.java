// Stand-in for the part of Android's android.view.KeyCharacterMap that Robolectric's shadow leaves out:
// getEvents gives a shifted character with its own shift press and release. Registered in
// robolectric.properties.
package com.amazon.storm.lightning.shadows;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyCharacterMap;

/**
 * Android's KeyCharacterMap.getEvents presses and releases the meta keys a character needs around
 * its key (shift down, key down, key up, shift up); Robolectric's only sets the meta state.
 */
@Implements(KeyCharacterMap.class)
public class AndroidKeyCharacterMap extends ShadowKeyCharacterMap {
    @Implementation
    protected static KeyEvent[] nativeGetEvents(long ptr, char[] chars) {
        List<KeyEvent> events = new ArrayList<KeyEvent>();
        for (KeyEvent event : ShadowKeyCharacterMap.nativeGetEvents(ptr, chars)) {
            KeyEvent shift = new KeyEvent(0, 0, event.getAction(), KeyEvent.KEYCODE_SHIFT_LEFT, 0);
            // Only shift is added here; Android also presses and releases the other meta keys a
            // character needs, such as alt.
            boolean shifted = event.isShiftPressed();
            if (shifted && event.getAction() == KeyEvent.ACTION_DOWN) {
                events.add(shift);
            }
            events.add(event);
            if (shifted && event.getAction() == KeyEvent.ACTION_UP) {
                events.add(shift);
            }
        }
        return events.toArray(new KeyEvent[0]);
    }
}
