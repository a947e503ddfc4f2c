/*
 * Implements the server side of the three J-PAKE rounds as a Thrift service. Each round first
 * takes this side's own payload from JPakeBase and then validates the peer's payload. Round 2 also
 * derives the keying material, and round 3 marks the key as available. Any JPakeException or
 * IllegalStateException from a round sets handshakeFailed, wakes any thread waiting in getKey,
 * tells the listener FAILURE and throws back to the caller. The flags keyAvailable,
 * handshakeFailed and stop are shared with getKey through the handshakeDone monitor, and start()
 * must run before any round.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.service.AccessLevel;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Registrar;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Thrift handler for the three J-PAKE rounds under sid amzn.jpake. Callers of getKey() block on
 * handshakeDone until round 3 succeeds, a round fails, stop() runs, or they are interrupted.
 */
public class JPakeService extends DefaultService implements JPake.Iface {
    private static final String TAG = "JPakeService";
    /**
     * Set only inside handshakeFailed(String, JPakeException) and cleared by start().
     */
    private boolean handshakeFailed;
    /**
     * The lock and wait/notify object shared by getKey, round 3, the failure path and stop().
     */
    private Object handshakeDone = new Object();
    private SecureKeyExchangeListener listener;
    private JPakeBase jpake;
    private boolean keyAvailable = false;
    /**
     * Set by stop(). It makes getKey return null instead of waiting or returning a key.
     */
    private boolean stop;

    public JPakeService() {
        // No description is passed here; start() builds it later.
        super(null);
    }

    public Object getProcessorImpl() {
        return this;
    }

    public void onServerStart() {
        Log.debug(TAG, "onServerStart " + this.description.sid);
        android.util.Log.e(TAG, "onServerStart " + this.description.sid);
    }

    public void onServerStop() {
        Log.debug(TAG, "onServerStop " + this.description.sid);
        android.util.Log.e(TAG, "onServerStop " + this.description.sid);
    }

    public TProcessor createProcessor() {
        return new JPake.Processor<>(this);
    }

    /**
     * Ignores the passed registrar and opens its own registrar connection. The description the
     * registrar returns replaces the local one, and the connection is closed even when
     * registration throws.
     */
    public void register(Registrar.Iface registrar, List<String> supportedTransports) throws TException {
        Connection<Registrar.Iface, Registrar.Client> reg = WhisperLinkUtil.getRegistrarConnection();
        try {
            reg.connect();
            this.description = reg.getClient().registerService(this.description, supportedTransports);
        } finally {
            reg.close();
        }
    }

    /**
     * Resets all three flags and builds a fresh JPakeBase from the pin and name, so calling start
     * again drops any earlier key or failure.
     */
    public void start(SecureKeyExchangeListener listener, String pin, String name) throws JPakeException {
        this.listener = listener;
        this.description = new Description();
        this.description.sid = JPakeConstants.JPAKE_SERVICE_IDENTIFIER;
        // Registered as HIDDEN under the J-PAKE service identifier.
        this.description.accessLevel = AccessLevel.HIDDEN.getValue();
        Log.info(TAG, "JPakeService " + this.description);
        android.util.Log.e(TAG, "JPakeService " + this.description);
        this.jpake = new JPakeBase();
        this.jpake.startBase(pin, name);
        this.handshakeFailed = false;
        this.keyAvailable = false;
        this.stop = false;
    }

    /** Blocks until the handshake finishes; returns null if the service is stopped first. */
    public byte[] getKey() throws JPakeException {
        // Checks happen in this order: failure first, then a ready key, then stop. So if stop()
        // ran before any key existed, the method returns null at once without waiting.
        byte[] key = null;
        synchronized (this.handshakeDone) {
            if (this.handshakeFailed) {
                throw new JPakeException("Handshake failed.");
            } else if (this.keyAvailable) {
                key = this.jpake.getKeyBase();
            } else if (!this.stop) {
                try {
                    // Waits until round 3 succeeds, a round fails or stop() runs; a wakeup before
                    // any of these waits again.
                    while (!this.keyAvailable && !this.handshakeFailed && !this.stop) {
                        this.handshakeDone.wait();
                    }
                } catch (InterruptedException e) {
                    // The interrupt flag is restored before the exception is thrown, so callers
                    // further up still see the interrupt.
                    Thread.currentThread().interrupt();
                    throw new JPakeException("Interrupted before the handshake finished.");
                }
                // Stop takes priority after waking. If stop() ran, the method returns null even
                // when a key or a failure also arrived.
                if (!this.stop) {
                    if (this.handshakeFailed) {
                        throw new JPakeException("Handshake failed.");
                    }
                    key = this.jpake.getKeyBase();
                }
            }
        }
        return key;
    }

    public JPAKERound1Data sendRound1Payload(JPAKERound1Data data) throws TException, JPakeException {
        JPAKERound1Data retdata = null;
        try {
            // This side's payload is fetched before the peer's is checked. If validation fails,
            // handshakeFailed always throws, so that payload is never returned.
            retdata = this.jpake.getRound1Data();
            this.jpake.validateRound1(data);
        } catch (JPakeException e) {
            handshakeFailed("Round 1 failed", e);
        } catch (IllegalStateException e) {
            handshakeFailed("Round 1 Failed with IllegalStateException: " + e.getMessage());
        }
        return retdata;
    }

    public JPAKERound2Data sendRound2Payload(JPAKERound2Data data) throws TException, JPakeException {
        JPAKERound2Data retdata = null;
        try {
            retdata = this.jpake.getRound2Data();
            this.jpake.validateRound2(data);
            // The keying material depends on both rounds, so it is computed only after round 2
            // validates.
            this.jpake.calculateKeyingMaterial();
        } catch (JPakeException e) {
            handshakeFailed("Round 2 failed", e);
        } catch (IllegalStateException e) {
            handshakeFailed("Round 2 Failed with IllegalStateException: " + e.getMessage());
        }
        return retdata;
    }

    public JPAKERound3Data sendRound3Payload(JPAKERound3Data data) throws TException, JPakeException {
        JPAKERound3Data retdata = null;
        try {
            retdata = this.jpake.getRound3Data();
            this.jpake.validateRound3(data);
            // The flag is set and waiters are notified while holding the lock, so a getKey caller
            // cannot miss the wakeup. The listener also runs while the lock is held.
            synchronized (this.handshakeDone) {
                this.keyAvailable = true;
                this.handshakeDone.notifyAll();
                if (this.listener != null) {
                    this.listener.onEvent(SecureKeyExchangeListener.SecureKeyExchangeEvent.SUCCESS,
                            SecureKeyExchangeListener.SecureKeyExchangeError.NONE);
                }
            }
        } catch (JPakeException e) {
            handshakeFailed("Round 3 failed", e);
        } catch (IllegalStateException e) {
            handshakeFailed("Round 3 Failed with IllegalStateException: " + e.getMessage());
        }
        return retdata;
    }

    /**
     * Wraps the message in a new JPakeException so the IllegalStateException paths fail the same
     * way as the JPakeException paths.
     */
    private void handshakeFailed(String msg) throws JPakeException {
        handshakeFailed(msg, new JPakeException(msg));
    }

    /**
     * Logs the error, marks the failure, wakes waiters, reports FAILURE with error NONE, and then
     * rethrows so the Thrift caller receives the exception.
     */
    private void handshakeFailed(String msg, JPakeException e) throws JPakeException {
        Log.error(TAG, msg, e);
        synchronized (this.handshakeDone) {
            this.handshakeFailed = true;
            this.handshakeDone.notifyAll();
            if (this.listener != null) {
                this.listener.onEvent(SecureKeyExchangeListener.SecureKeyExchangeEvent.FAILURE,
                        SecureKeyExchangeListener.SecureKeyExchangeError.NONE);
            }
        }
        throw e;
    }

    public void stop() {
        // The flag is set before the lock is taken. Waiters then wake, recheck the loop condition
        // and leave because stop is true.
        this.stop = true;
        synchronized (this.handshakeDone) {
            this.handshakeDone.notifyAll();
        }
    }
}
