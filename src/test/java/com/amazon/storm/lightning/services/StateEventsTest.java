/*
 * Checks that system broadcasts about the on-screen keyboard, the input mode and the PIN mode
 * reach the service and come out as state events on a listening phone, and that the service
 * answers state and protocol-version queries. broadcast() plays Android's side: it sends the
 * intent, idles, takes the service intent that delivery started and hands it to the service
 * controller. next() takes the phone's queued events in arrival order, so every assertion depends
 * on broadcasts being sent in the order the events are expected. A phone calls control() and
 * registers its callback before it hears anything, and registering alone yields a first
 * MouseModeOff.
 */
package com.amazon.storm.lightning.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class StateEventsTest {
    private static final String KEYBOARD = "com.amazon.tv.ime.action.KEYBOARD_STATE";
    private static final String INPUT_MODE = "com.amazon.intent.action.SET_INPUT_MODE";
    private ServiceController<LightningWPServer> service;
    /**
     * Rises across the broadcasts of one test, so each startCommand gets a fresh id, the first
     * being 1; JUnit makes a new instance per test, so it restarts at 0.
     */
    private int startId;

    @Before
    public void startService() {
        service = Phone.startService();
    }

    /** Android's part: the manifest receiver gets the broadcast, and the service the intent it started. */
    private void broadcast(Intent intent) {
        Phone.app().sendBroadcast(intent);
        Phone.idle();
        // Read only after idling, so the receiver has had its chance to start the service.
        Intent started = shadowOf(Phone.app()).getNextStartedService();
        // Fails if delivery started some other service; if nothing was started, started is null
        // and this line throws instead.
        assertEquals(LightningWPServer.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, ++startId);
    }

    /**
     * The layout extra is the same on every call; the first test expects the resulting
     * KeyboardShow to carry extra data 5.
     */
    private static Intent keyboard(boolean visible) {
        return new Intent(KEYBOARD).putExtra("com.amazon.tv.ime.extras.VISIBLE", visible)
                .putExtra("com.amazon.tv.ime.extras.LAYOUT", "email");
    }

    private static Intent inputMode(String mode) {
        return new Intent(INPUT_MODE).putExtra("com.amazon.intent.extra.MODE", mode);
    }

    private static LStateEvent next(Phone phone, LStateEventType type) throws InterruptedException {
        // Waits up to 5 seconds and gives null on time-out, which the next line reports with the
        // missing type's value.
        LStateEvent event = phone.stateEvents.poll(5, TimeUnit.SECONDS);
        assertNotNull("no " + type.getValue() + " event", event);
        // An identity check: the event must carry the very constant asked for.
        assertSame(type, event.getStateEventType());
        return event;
    }

    @Test
    public void broadcastsReachTheListeningPhoneAsStateEvents() throws Exception {
        Phone phone = new Phone("state-1").serveCallback();
        phone.control();
        assertTrue(phone.lightning.addListener(phone.callback()));
        next(phone, LStateEventType.MouseModeOff);

        broadcast(keyboard(true));
        assertEquals(5, next(phone, LStateEventType.KeyboardShow).getExtraData());
        broadcast(keyboard(false));
        // Hiding the keyboard while in the default mode gives MouseModeOff with extra data 0.
        assertEquals(0, next(phone, LStateEventType.MouseModeOff).getExtraData());

        // Hiding the keyboard returns to the mouse mode it was shown in.
        broadcast(inputMode("mouse"));
        next(phone, LStateEventType.MouseModeOn);
        broadcast(keyboard(true));
        next(phone, LStateEventType.KeyboardShow);
        broadcast(keyboard(false));
        next(phone, LStateEventType.MouseModeOn);
        broadcast(inputMode("default"));
        next(phone, LStateEventType.MouseModeOff);
        // A mode set while the keyboard shows is the one it returns to.
        broadcast(keyboard(true));
        next(phone, LStateEventType.KeyboardShow);
        broadcast(inputMode("mouse"));
        next(phone, LStateEventType.MouseModeOn);
        broadcast(keyboard(false));
        next(phone, LStateEventType.MouseModeOn);
        broadcast(inputMode("default"));
        next(phone, LStateEventType.MouseModeOff);

        // A keyboard broadcast without extras sends nothing: the next event is the PIN dismissal.
        broadcast(new Intent(KEYBOARD));
        // The bare keyboard intent above would otherwise show up here as the next event; since the
        // PIN broadcast's PinDismiss comes first, it produced none.
        broadcast(new Intent("com.amazon.intent.action.PIN_MODE")
                .putExtra("com.amazon.intent.extra.pin_setup_ignored", true));
        next(phone, LStateEventType.PinDismiss);
    }

    @Test
    public void anEventThePhoneFailsOnDoesNotStopTheNextOnes() throws Exception {
        // This phone throws before super.relayStateEvent for PinDismiss, so no PinDismiss is ever
        // queued and the test waits for none.
        Phone phone = new Phone("state-3") {
            @Override
            public void relayStateEvent(LStateEvent event) {
                if (event.getStateEventType() == LStateEventType.PinDismiss) {
                    throw new IllegalStateException("the phone fails on this event");
                }
                super.relayStateEvent(event);
            }
        }.serveCallback();
        phone.control();
        assertTrue(phone.lightning.addListener(phone.callback()));
        next(phone, LStateEventType.MouseModeOff);
        broadcast(new Intent("com.amazon.intent.action.PIN_MODE")
                .putExtra("com.amazon.intent.extra.pin_setup_ignored", true));
        // The KeyboardShow after the failed PinDismiss proves the service kept relaying after the
        // phone threw.
        broadcast(keyboard(true));
        next(phone, LStateEventType.KeyboardShow);
        broadcast(keyboard(false));
        next(phone, LStateEventType.MouseModeOff);
    }

    @Test
    public void serverStateVersionAndClientModeChange() throws Exception {
        // No callback is served here; the server state is read directly after each mode broadcast.
        Phone phone = new Phone("state-2");
        phone.control();
        broadcast(inputMode("mouse"));
        assertSame(LStateEventType.MouseModeOn, phone.lightning.getCurrentServerState().getStateEventType());
        broadcast(inputMode("default"));
        assertSame(LStateEventType.MouseModeOff, phone.lightning.getCurrentServerState().getStateEventType());

        LProtocolVersionInfo version = phone.lightning.checkProtocolVersion(new LProtocolVersionInfo());
        // A default-built LProtocolVersionInfo is sent, and the answer must carry the same version
        // string.
        assertEquals(new LProtocolVersionInfo().getVersionString(), version.getVersionString());
        assertEquals("Query of LightningDevice", version.getQueryExtra());

        // Nothing is asserted; the test only requires this call to return without throwing.
        phone.lightning.relayClientModeChange(LClientStateChangeType.MouseMode);
    }
}
