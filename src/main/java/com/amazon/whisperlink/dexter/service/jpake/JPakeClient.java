/*
 * Drives the client side of J-PAKE against a remote service: it connects with retries, then runs
 * three request/response rounds, validating each reply before moving on. After round 3 it marks
 * the key available. The stop flag is shared by start, getKey, retryConnect and stop. It serves
 * both as a cancel flag, checked between rounds and between retries, and as the monitor whose
 * notifyAll wakes their timed waits. startAsync runs start on a new thread and reports the outcome
 * to a listener.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeClient;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.service.AccessLevel;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.thrift.TException;

public class JPakeClient extends JPakeBase implements SecureKeyExchangeClient {
    private static final String TAG = "JPakeClient";
    private static final int CONNECT_TIMEOUT_MSEC = 10000;
    private static final int ONE_SEC_IN_MILLIS = 1000;
    private Connection<JPake.Iface, JPake.Client> connection;
    /**
     * Volatile because start sets it on one thread while getKey may poll it from another.
     */
    private volatile boolean keyAvailable = false;
    private AtomicBoolean stop = new AtomicBoolean(false);

    @Override
    public void start(Device serverDevice, String pin, String clientId, String serverId) throws SecureKeyExchangeException {
        Log.info(TAG, "start clientId: " + clientId + "  serverId: " + serverId);
        keyAvailable = false;
        // A stop of an earlier exchange does not carry over to this one.
        stop.set(false);
        // Names the current round in error messages. It stays empty if startBase fails before
        // round 1.
        String round = "";

        JPake.Iface server = null;
        Description description = new Description();
        description.sid = JPakeConstants.JPAKE_SERVICE_IDENTIFIER;
        description.accessLevel = AccessLevel.HIDDEN.getValue();
        try {
            connection = new Connection<JPake.Iface, JPake.Client>(serverDevice, description, new JPake.Client.Factory());
            // Retries roughly once a second for up to ten seconds, stopping early if stop() is
            // called.
            server = (JPake.Iface) retryConnect(connection, ONE_SEC_IN_MILLIS, CONNECT_TIMEOUT_MSEC, stop);
        } catch (TException e) {
            Log.error(TAG, "Failed to connect to JPake service.", e);
            throw new SecureKeyExchangeException("Failed to connect to JPake service.", e);
        }

        try {
            // The client id becomes this side's participant id in every payload.
            startBase(pin, clientId);
            JPAKERound1Data round1Data, round1DataReceived;
            JPAKERound2Data round2Data, round2DataReceived;
            JPAKERound3Data round3Data, round3DataReceived;

            round = "1";
            round1Data = getRound1Data();
            round1DataReceived = server.sendRound1Payload(round1Data);
            validateRound1(round1DataReceived);

            // Stop is checked only between rounds, so a blocking server call is not cut short.
            // Returning here leaves keyAvailable false without throwing.
            if (stop.get()) {
                Log.info(TAG, "Stopped.");
                return;
            }
            round = "2";
            round2Data = getRound2Data();
            round2DataReceived = server.sendRound2Payload(round2Data);
            validateRound2(round2DataReceived);

            if (stop.get()) {
                Log.info(TAG, "Stopped.");
                return;
            }
            calculateKeyingMaterial();

            round = "3";
            round3Data = getRound3Data();
            round3DataReceived = server.sendRound3Payload(round3Data);
            validateRound3(round3DataReceived);

            keyAvailable = true;
        } catch (JPakeException e) {
            Log.error(TAG, "JPake failed to validate round " + round + " on server", e);
            throw new SecureKeyExchangeException("JPake failed to validate round " + round + " on server", e);
        } catch (TException e) {
            Log.error(TAG, "Failed to send JPake message for round " + round, e);
            throw new SecureKeyExchangeException("Failed to send JPake message for round " + round + ".\n", e);
        } catch (IllegalStateException e) {
            Log.error(TAG, "Round " + round + " Failed.", e);
            throw new SecureKeyExchangeException("Round " + round + " Failed.", e);
        } finally {
            // Runs on success, on failure and on an early return after stop.
            connection.close();
        }
    }

    @Override
    public byte[] getKey() throws SecureKeyExchangeException {
        // return the key
        if (!keyAvailable) {
            throw new SecureKeyExchangeException("Key not available.");
        }
        byte[] keyBase;
        try {
            keyBase = getKeyBase();
        } catch (JPakeException e) {
            throw new SecureKeyExchangeException("JPakeClient getKey Failed.", e);
        }
        return keyBase;
    }

    @Override
    public byte[] getKey(int timeoutSecs) throws SecureKeyExchangeException {
        // return the key with timeout
        while (!keyAvailable && timeoutSecs > 0) {
            if (stop.get()) {
                break;
            }
            synchronized (stop) {
                try {
                    stop.wait(ONE_SEC_IN_MILLIS);
                } catch (InterruptedException e) {
                    Log.debug(TAG, "getKey interrupted.");
                }
                timeoutSecs--;
            }
        }
        // Stop takes precedence, so this returns null even when a key is ready.
        if (stop.get()) {
            return null;
        } else if (keyAvailable) {
            try {
                return getKeyBase();
            } catch (JPakeException e) {
                throw new SecureKeyExchangeException("JPakeClient getKey Failed.", e);
            }
        } else {
            throw new SecureKeyExchangeException("Timeout, no key available.");
        }
    }

    @Override
    public void startAsync(final SecureKeyExchangeListener listener, final Device serverDevice, final String pin, final String clientId,
            final String serverId) {
        // Each call starts a new thread, and the listener runs on it. A stopped run returns from
        // start normally, so it is reported as SUCCESS.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start(serverDevice, pin, clientId, serverId);
                    listener.onEvent(SecureKeyExchangeListener.SecureKeyExchangeEvent.SUCCESS,
                            SecureKeyExchangeListener.SecureKeyExchangeError.NONE);
                } catch (SecureKeyExchangeException e) {
                    listener.onEvent(SecureKeyExchangeListener.SecureKeyExchangeEvent.FAILURE, e.getError());
                }
            }
        }).start();
    }

    @Override
    public void stop() {
        // notifyAll needs the monitor held, so the set and the notify happen under the same lock
        // that getKey and retryConnect wait on.
        synchronized (stop) {
            stop.set(true);
            stop.notifyAll();
        }
    }

    /**
     * Time is measured per loop from the previous timestamp, so both the failed attempt and the
     * wait count against the budget. For example, with 10000 ms, a failed attempt of 200 ms plus a
     * 1000 ms wait leaves 8800. If cancel is already set, no attempt is made and a generic
     * TException is thrown.
     */
    public static Object retryConnect(Connection connection, int periodMsec, int timeoutMsec, AtomicBoolean cancel) throws TException {
        Date date = new Date();
        TException lastException = null;
        while (timeoutMsec > 0 && !cancel.get()) {
            try {
                return connection.connect();
            } catch (TException e) {
                lastException = e;
                try {
                    synchronized (cancel) {
                        // wait releases the monitor, so a notifyAll on the same object ends the
                        // pause early.
                        cancel.wait(periodMsec);
                    }
                } catch (InterruptedException e1) {
                }
                Date dateEnd = new Date();
                // Subtracts real elapsed time, so an early wake uses up less of the budget.
                timeoutMsec -= (dateEnd.getTime() - date.getTime());
                date = dateEnd;
            }
        }
        // Rethrows the last connect error if there was one, so the caller sees the real cause.
        if (lastException != null) {
            throw lastException;
        } else {
            throw new TException("Failed to connect.");
        }
    }

}
