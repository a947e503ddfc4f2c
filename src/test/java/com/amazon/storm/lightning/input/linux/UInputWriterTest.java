/*
 * Checks the shared uinput writer. getSharedInstance creates one device and hands the same object
 * out again, process forwards only the events the current input mode allows, and release destroys
 * the device when the last holder lets go. The log shows each event as type, code and value, one
 * line each.
 */
package com.amazon.storm.lightning.input.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.amazon.storm.lightning.input.linux.LinuxInputEvent.Event;
import com.amazon.storm.lightning.input.linux.LinuxInputEvent.Type;
import com.amazon.storm.lightning.services.LightningDeviceActualMgr;
import com.amazon.storm.lightning.services.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UInputWriter over the uinput stand-in: one shared device, and mouse events only in mouse mode. */
@RunWith(RobolectricTestRunner.class)
public class UInputWriterTest {
    /**
     * One event of each type. Outside mouse mode only key 30 and the SYN_REPORT pass, so the move,
     * the absolute Y, BTN_TOUCH (330) and BTN_LEFT (272) pass only in mouse mode.
     */
    private static final LinuxInputEvent[] BATCH = {
        new LinuxInputEvent(Type.EV_KEY, 30, 1),
        new LinuxInputEvent(Type.EV_REL, Event.REL_X, 5),
        new LinuxInputEvent(Type.EV_ABS, Event.ABS_Y, 100),
        new LinuxInputEvent(Type.EV_KEY, Event.BTN_TOUCH, 1),
        new LinuxInputEvent(Type.EV_KEY, Event.BTN_LEFT, 1),
        new LinuxInputEvent(Type.EV_SYN, Event.SYN_REPORT, 0),
    };

    @Test
    public void sharedDeviceAndMouseModeFilter() throws Exception {
        Phone.clearUinputLog();
        UInputWriter writer = UInputWriter.getSharedInstance();
        assertSame(writer, UInputWriter.getSharedInstance());
        String created = Phone.uinputLog();
        // The pattern must match the whole log, so the second getSharedInstance must not have
        // created another device.
        assertTrue(created, created.matches("create \\d+ lightning-device 5 6473 1027 1\n"));
        String id = created.split(" ")[1];

        Phone.clearUinputLog();
        writer.process(BATCH);
        assertEquals("1 30 1\n0 0 0\n", Phone.uinputLog());

        Phone.clearUinputLog();
        LightningDeviceActualMgr.handleIntent(Phone.app(), new Intent("com.amazon.intent.action.SET_INPUT_MODE")
                .putExtra("com.amazon.intent.extra.MODE", "mouse"));
        writer.process(BATCH);
        assertEquals("1 30 1\n2 0 5\n3 1 100\n1 330 1\n1 272 1\n0 0 0\n", Phone.uinputLog());

        Phone.clearUinputLog();
        // Two getSharedInstance calls need two releases. The first release only drops the count,
        // the second destroys the device with the id read at creation, and a third must throw.
        writer.release();
        assertEquals("", Phone.uinputLog());
        writer.release();
        assertEquals("destroy " + id + "\n", Phone.uinputLog());
        try {
            writer.release();
            fail("a release without a matching getSharedInstance was accepted");
        } catch (RuntimeException expected) {
        }
    }
}
