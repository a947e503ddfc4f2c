/*
 * Serves one paired controller as the device-side Thrift endpoint. It pairs with the controller or
 * re-checks a stored shared key, decrypts incoming input events and turns them into Linux input
 * events, and relays device state and heartbeats back to the controller. Input goes from
 * relayEncryptedInputEvent into _incomingQueue; a mapping thread converts each LInputEvent into
 * LinuxInputEvent arrays on _outgoingQueue, and a dispatching thread hands those to the shared
 * UInputWriter. Calls out to the controller's callback run one at a time on a single worker thread
 * that drains mJobQueue. Inputs are accepted only after startExchange succeeds or checkKeyValidity
 * returns true, addListener sets up the return path, and destroy stops every thread and marks the
 * controller offline.
 */
package com.amazon.storm.lightning.services;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.storm.lightning.common.heartbeat.HeartbeatController;
import com.amazon.storm.lightning.common.mapping.MappingProcessor;
import com.amazon.storm.lightning.common.metrics.MetricsDeviceInfo;
import com.amazon.storm.lightning.common.security.LightningSecurityClient;
import com.amazon.storm.lightning.common.security.LightningSecurityServer;
import com.amazon.storm.lightning.common.threading.LoopedProcessorThread;
import com.amazon.storm.lightning.common.tutorial.AuthenticationConstants;
import com.amazon.storm.lightning.common.tutorial.TutorialEvent;
import com.amazon.storm.lightning.common.udpcomm.UDPCommServer;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IReceiveHandler;
import com.amazon.storm.lightning.input.linux.InputEventConnector;
import com.amazon.storm.lightning.input.linux.InputEventServer;
import com.amazon.storm.lightning.input.linux.LightningToLinuxMapper;
import com.amazon.storm.lightning.input.linux.LinuxInputEvent;
import com.amazon.storm.lightning.input.linux.UInputWriter;
import com.amazon.storm.lightning.utils.AudioDataLogger;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.services.DefaultService;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;

/**
 * One instance exists per connected controller, identified by _clientDeviceId. Most Thrift entry
 * points are synchronized on the instance, so pairing, key checks, control events and input
 * decryption never interleave for the same controller.
 */
public class LightningDeviceActual implements Lightning.Iface,
		LightningTutorialManager.TutorialEventListener, HeartbeatController.HeartbeatSender {

	private final Context _context;
	private final String _clientDeviceId; // id of the current controller
	private final String mClientAppVersion;
	private final LightningTutorialManager _tutorialManager;
	private final SessionMetricWriter _sessionMetricWriter;

	// updated via thrift calls internal
	private String _clientFriendlyName = ""; // friendly name from the last lightningControlEvent for current controller

	// internal managers
	private LightningSecurityServer _deviceDecryptMgr; // security manager unique to current controller
	private StateEventClient _stateEventClient; // relays state events back to the current controller
	private UDPCommServer _udpCommServer = null; // dedicated UDP input connection with the controller
	private boolean _inputsAreEncrypted = true; // whether incoming input events are encrypted

	/**
	 * Measured in the same SystemClock.elapsedRealtime milliseconds as _timeOfLastUse; -1 marks it
	 * as never set.
	 */
	private long lastProcessingTime = -1;

	private AudioDataLogger audioDataLogger = null;

	/**
	 * Unbounded FIFO drained by the single Worker thread, so state events and heartbeats reach the
	 * controller in the order they were queued. Adding to it never blocks the synchronized
	 * callers.
	 */
	private BlockingQueue<LightningRunnable> mJobQueue = new LinkedBlockingQueue<LightningRunnable>();
	private Thread mWorker = null;

	/**
	 * Counts consecutive failed addListener attempts. It is set back to 0 once a StateEventClient
	 * has been built, and it is compared against RETRY_COUNT before each new retry is scheduled.
	 */
	private int mRetryCount = 0;
	private ScheduledThreadPoolExecutor mRetryWorker;
	/**
	 * Milliseconds from SystemClock.elapsedRealtime, which keeps counting during deep sleep and is
	 * unaffected by wall-clock changes, so differences between readings stay meaningful.
	 */
	private long _timeOfLastUse;

	// feature flags for testing
	private static final boolean DEBUG_MODE = false;
	private static final boolean NOTIFICATIONS_ENABLED = false;
	private static final boolean LOG_VOICE_SEARCH_PLAYBACK = false;
	private static final boolean LOG_VOICE_SEARCH_TO_FILE = false;

	private static final String TAG = "LS:LightningDeviceActual";

	private static final boolean VERBOSE = false;

	/* local, reused instances so we don't keep generating
	 * objects when we send out KEY_SEARCH keypresses
	 */
	private static final int KEY_SEARCH = 217; // code for KEY_SEARCH
	/**
	 * Kept static and shared by all instances so voice search presses build no new objects. A key
	 * event only takes effect once the following SYN_REPORT (sEvSyn) is injected.
	 */
	private static LinuxInputEvent sSearchKeyDown =	new LinuxInputEvent(LinuxInputEvent.Type.EV_KEY, KEY_SEARCH, LinuxInputEvent.Value.KEY_DOWN);
	private static LinuxInputEvent sSearchKeyUp = new LinuxInputEvent(LinuxInputEvent.Type.EV_KEY, KEY_SEARCH, LinuxInputEvent.Value.KEY_UP);
	private static LinuxInputEvent sEvSyn = new LinuxInputEvent(LinuxInputEvent.Type.EV_SYN, LinuxInputEvent.Event.SYN_REPORT, LinuxInputEvent.Value.SYN_REPORT);


	// this phone's reference to the shared input device
	private UInputWriter mUInputWriter;
	/**
	 * Holds decrypted, deserialized controller events until the mapping thread picks them up.
	 */
	private final BlockingQueue<LInputEvent> _incomingQueue;
	/**
	 * Each element is the full group of Linux events that one LInputEvent maps to, so a group
	 * reaches the writer as a unit.
	 */
	private final BlockingQueue<LinuxInputEvent[]> _outgoingQueue;

	private final MappingProcessor<LInputEvent, LinuxInputEvent[]> _mappingProcessor;
	private final LoopedProcessorThread<LInputEvent> _mappingThread;
	private final LoopedProcessorThread<LinuxInputEvent[]> _dispatchingThread;

	private VoiceSearchService.VoiceSearch mVoiceService;

	public static final String PIN_INTENT_EXTRA_KEY = "pin_intent_extra_key";
	public static final String FRIENDLY_NAME_INTENT_EXTRA_KEY = "friendly_name_intent_extra_key";

	/**
	 * With RETRY_DELAY, each failing addListener call schedules another attempt 500 ms later until
	 * the count reaches 30, about 15 seconds of retries in a row, after which the controller is
	 * disconnected.
	 */
	private static final int RETRY_COUNT = 30;
	private static final int RETRY_DELAY = 500;

	/**
	 * Parameter bundle for the constructor. clientUuid becomes the controller id that keys its
	 * stored secret and its row in the controller database.
	 */
	public static class InitData {
		public Context context;
		public DefaultService defaultService;
		public String clientUuid;
		public String clientAppVersion;
		public LightningTutorialManager tutorialManager;
		public ExecutorService metricsThreadpool;
		public MetricsDeviceInfo buellerDeviceInfo;
	}

	/**
	 * Builds the input pipeline and starts three threads that keep running until destroy
	 * interrupts them, so every instance must eventually be destroyed.
	 */
	public LightningDeviceActual(InitData initData) {

		_context = initData.context;
		_clientDeviceId = initData.clientUuid;
		mClientAppVersion = initData.clientAppVersion;
		_tutorialManager = initData.tutorialManager;
		// Session metrics are written on the shared metrics thread pool passed in, not on this
		// object's threads.
		_sessionMetricWriter = new SessionMetricWriter(initData.metricsThreadpool, initData.buellerDeviceInfo);

		_incomingQueue = new LinkedBlockingQueue<LInputEvent>();
		_outgoingQueue = new LinkedBlockingQueue<LinuxInputEvent[]>();
		// The writer is shared across controllers; destroy releases this instance's reference to
		// it.
		mUInputWriter = UInputWriter.getSharedInstance();
		_mappingProcessor = new MappingProcessor<LInputEvent, LinuxInputEvent[]>(
			_outgoingQueue, new LightningToLinuxMapper());

		_mappingThread = new LoopedProcessorThread<LInputEvent>(
				_mappingProcessor, _incomingQueue);

		_dispatchingThread = new LoopedProcessorThread<LinuxInputEvent[]>(
				mUInputWriter, _outgoingQueue);

		// Both loops block on their queues, so starting them before any input arrives costs
		// nothing and means the first event is handled without delay.
		_mappingThread.start();
		_dispatchingThread.start();

		mWorker = new Thread(new Worker(mJobQueue));
		mWorker.start();

		// Starts the idle clock at creation, so a controller that never sends anything still ages
		// from this point.
		updateTimeOfLastUse();
	}

	public void updateTimeOfLastUse() {
		_timeOfLastUse = SystemClock.elapsedRealtime();
	}

	/**
	 * Combines the Thrift-side and UDP-side clocks because input may arrive over either path. For
	 * example, with _timeOfLastUse at 5000 and the UDP server reporting 7000, the result is 7000;
	 * with no UDP server the second term is 0 and only the Thrift time counts.
	 */
	public long getTimeOfLastUse() {
		// latest activity from either the thrift calls or the UDP input connection
		return Math.max(_timeOfLastUse, (_udpCommServer != null) ? _udpCommServer.getTimeOfLastUse() : 0);
	}

	/**
	 * Stops the heartbeat first, because relayHeartbeat returns early once the controller is null
	 * and no new heartbeat jobs get queued. Shutting down the retry executor keeps a pending
	 * addListener retry from building a new StateEventClient after teardown. The database is
	 * marked offline last.
	 */
	public synchronized void destroy() {

		Log.i(TAG, "destroy() - friendlyName: " + _clientFriendlyName + ", is being destroyed");

		// nullify or clear everything so we're sure there are no holdover threads

		if (mHeartbeatController != null) {
			mHeartbeatController.stop();
			mHeartbeatController = null;
		}

		if (mUInputWriter != null) {
			mUInputWriter.release();
			mUInputWriter = null;
		}

		if (_stateEventClient != null) {
			_stateEventClient.stop();
			_stateEventClient = null;
		}

		if (_udpCommServer != null) {
			_udpCommServer.close();
			_udpCommServer = null;
		}

		_mappingThread.interrupt(); // stop looped processor thread
		_dispatchingThread.interrupt(); // stop looped processor thread

		if (mWorker != null) {
			try {
				mWorker.interrupt();
				// Waits for the worker to exit so no queued job can touch the state client after
				// destroy returns.
				mWorker.join();
				mWorker = null;
			}catch(InterruptedException ex ){}
		}

		if (mRetryWorker != null) {
			mRetryWorker.shutdownNow();
			mRetryWorker = null;
		}
		updateControllerManager(false);
	}

	@Override
	public synchronized void relayControl(LControlEvent lControlEvent) throws TException {

		// Plain-text inputs are allowed only when the controller asks for them and the build type
		// is userdebug. Any other control event, including one that omits the flag, switches
		// encryption back on.
		if (lControlEvent.isSetUnencryptedInputs() && lControlEvent.unencryptedInputs && Build.TYPE.equals("userdebug")) {
			_inputsAreEncrypted = false;
		} else {
			_inputsAreEncrypted = true;
		}

		if (lControlEvent.isSetFriendlyName()) {
			_clientFriendlyName = lControlEvent.getFriendlyName();
		}

		// A tutorial request takes priority: device info from the same event is recorded only when
		// no tutorial is requested.
		if(lControlEvent.showTutorial) {
			_tutorialManager.showTutorial(this);
		}
		else if(lControlEvent.isSetInstallationUuid()) {
			_sessionMetricWriter.setClientDeviceInfo(lControlEvent);
		}

	}

	@Override
	public synchronized void onTutorialEvent(final TutorialEvent event) {
		// no-op
	}

	/**
	 * Launches the PIN screen as a new task because _context may not be an Activity. If no
	 * activity handles the action, the failure is logged and pairing goes on without a visible
	 * PIN.
	 */
	private void showPinAlert(String pin) {
		Log.i(TAG, "showPinAlert() - send intent to show pin");
		try
		{
			Intent intent = new Intent("com.amazon.storm.lightning.tutorial.authentication.SHOW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(PIN_INTENT_EXTRA_KEY, pin);
			intent.putExtra(FRIENDLY_NAME_INTENT_EXTRA_KEY, _clientFriendlyName);
			_context.startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			Log.e(TAG, "showPinAlert Exception: ", e);
		}
	}

	/**
	 * Broadcast under a permission so only receivers holding it, such as the PIN screen, are told
	 * to close.
	 */
	private void hideCurrentPinAlerts() {

		Log.i(TAG, "hideCurrentPinAlerts() - sending intent to hide pin dialog");
		final Intent intent = new Intent(AuthenticationConstants.ACTION_AUTHENTICATION_COMPLETED);
		_context.sendBroadcast(intent, AuthenticationConstants.BROADCAST_PERMISSION);
	}


	/**
	 * Begins pairing with a fresh PIN and returns the exchange id the controller must use. The
	 * decryption key is installed only later, when the key exchange reports SUCCESS.
	 */
	@Override
	public synchronized String startExchange()
			throws LightningException, TException {

		Log.i(TAG, "startExchange() - starting pairing process with friendlyName: " + _clientFriendlyName);
		SecureRandom random = new SecureRandom();
		// nextInt(9000) gives 0 to 8999, so the PIN is always four digits: 0 gives 1000 and 8999
		// gives 9999.
		long pin = Math.abs(random.nextInt(9000)+1000);
		final String pinString = String.valueOf(pin);
		// A random suffix makes the id unique per exchange; the same id is later passed to getKey
		// to fetch the key this exchange produced.
		final String localEphemId = "LightningJPakeServer_" +
				Math.abs(random.nextInt(Integer.MAX_VALUE));

		// stop existing JPake, in case someone else initiated one
		LightningDeviceActualMgr.stop();

		// The PIN is shown before the exchange starts so the user can read it while the controller
		// side asks for it.
		showPinAlert(pinString);

		try {
			LightningDeviceActualMgr.start(new SecureKeyExchangeListener() {
				@Override
				public void onEvent(SecureKeyExchangeEvent event,SecureKeyExchangeError error) {

					// Every event, whatever its outcome, closes the PIN screen; only SUCCESS goes
					// on to install a key.
					hideCurrentPinAlerts();

					Log.i(TAG, "startExchange() - onEvent: " + event);

					switch (event) {
						case SUCCESS:

							// initialize security manager on success
							_deviceDecryptMgr = new LightningSecurityServer(_context, _clientDeviceId);
							try {
								// The controller counts as online only after decryption has been
								// set up and marked ready; on InvalidKeyException or
								// SecureKeyExchangeException the stored key is cleared, while the
								// other failures leave it in place.
								_deviceDecryptMgr.initDecrypt(LightningDeviceActualMgr.getKey(localEphemId));
								_deviceDecryptMgr.setReady(true);

								updateControllerManager(true);
							} catch (InvalidKeyException e) {
								Log.e(TAG, "Exception: ", e);
								_deviceDecryptMgr.clearKey();
							} catch (InvalidAlgorithmParameterException e) {
								Log.e(TAG, "Exception: ", e);
							} catch (NoSuchAlgorithmException e) {
								Log.e(TAG, "Exception: ", e);
							} catch (NoSuchPaddingException e) {
								Log.e(TAG, "Exception: ", e);
							} catch (SecureKeyExchangeException e) {
								Log.e(TAG, "Exception: ", e);
								_deviceDecryptMgr.clearKey();
							}

							break; // SUCCESS
					} // switch
				}
			}, pinString, localEphemId);
		} catch (SecureKeyExchangeException e) {
			Log.e(TAG, "Exception: ", e);
			// The manager may still be null if no earlier pairing or key check ran on this
			// instance.
			if (_deviceDecryptMgr != null) {
				_deviceDecryptMgr.clearKey();
			}
			throw new LightningException("Unable to start the key exchange: " + e.getMessage());
		}

		return localEphemId;
	}

	/**
	 * Cancels any exchange in progress and closes the PIN screen. It does not touch a key that is
	 * already installed.
	 */
	@Override
	public synchronized void stopExchange() throws LightningException, TException {
		LightningDeviceActualMgr.stop();
		hideCurrentPinAlerts();
	}

	/**
	 * Decrypts one input event, deserializes it with the Thrift binary protocol and queues it for
	 * mapping. Events that arrive before a key is ready, or that fail to decrypt, are dropped
	 * without error, so the controller gets no signal.
	 */
	@Override
	public synchronized void relayEncryptedInputEvent(byte[] encryptedInputEvent, byte[] initVector)
			throws TException {

		boolean isEncrypted = true;
		byte[] decryptedPayload = null;

		// The build type is checked again here, so the plain-text path only works on a userdebug
		// build even if the flag was set.
		if((!_inputsAreEncrypted) && Build.TYPE.equals("userdebug")) {
			isEncrypted = false;
		}

		if(!isEncrypted) {
			decryptedPayload = encryptedInputEvent;
		}
		else {
			if(_deviceDecryptMgr == null || !_deviceDecryptMgr.isReady()) {
				return;
			}
			decryptedPayload = _deviceDecryptMgr.decrypt(encryptedInputEvent, initVector);
			if (decryptedPayload == null) {
				return; // did not decrypt
			}
		}

		TDeserializer deserializer = new TDeserializer(new TBinaryProtocol.Factory());
		LInputEvent event = new LInputEvent();

		deserializer.deserialize(event, decryptedPayload);
		// add on an unbounded LinkedBlockingQueue does not block, so the synchronized caller
		// returns right away and the mapping thread converts the event later.
		_incomingQueue.add(event);

		_sessionMetricWriter.addInputEvent(event);
	}


	/**
	 * method to update the DB holding connected controllers
	 *
	 * @param isConnected - current state of client
	 */
	private void updateControllerManager(final boolean isConnected) {
		// The provider update runs off the caller's thread. The field values are read when the
		// task runs, not when it is queued, so a friendly name changed in between is what gets
		// written.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "updateControllerManager(isConnected: " + isConnected
						+ ") - _clientFriendlyName: " + _clientFriendlyName + " mClientAppVersion: "
						+ mClientAppVersion);

				ContentValues values = new ContentValues();
				values.put(Constants.KEY_NAME, _clientFriendlyName);
				values.put(Constants.KEY_TYPE, Constants.LIGHTNING_TYPE);
				values.put(Constants.KEY_ADDRESS, _clientDeviceId);
				values.put(Constants.KEY_VERSION, mClientAppVersion);
				values.put(Constants.KEY_ONLINE, isConnected);

				// The selection is null, so this update has no row filter of its own; which rows
				// change is decided by the provider behind CONTENT_URI.
				_context.getContentResolver().update(Constants.CONTENT_URI, values, null, null);
			}
		});
	}

	/**
	 * Re-authenticates a previously paired controller without a PIN. The controller sends a salt
	 * and its hash of the shared key; the device hashes its own stored key with the same salt and
	 * compares. A match installs the stored key for decryption and marks the controller online.
	 */
	@Override
	public synchronized boolean checkKeyValidity(String fromDeviceId,
			byte [] salt, byte [] hashA) throws TException {

		boolean keyIsValid = false;

		Log.i(TAG, "checkKeyValidity() -  _clientFriendlyName: " + _clientFriendlyName);

		// The manager is replaced before the stored key is known to exist, so a failed check also
		// drops any earlier decryption state held by this instance.
		_deviceDecryptMgr = new LightningSecurityServer(_context, _clientDeviceId);
		byte[] storedKey = _deviceDecryptMgr.loadKeyForDevice();

		if (storedKey != null) {

			try {
				byte[] hashB = LightningSecurityClient.hashWithSalt(storedKey, salt);

				if (!LightningSecurityClient.compareByteArrays(hashB, hashA)) {
					Log.e(TAG,"authentication key from server and client doesn't match for "
							+ _clientDeviceId);
					// A mismatch deletes the stored key, so the next connection has to pair again
					// through startExchange.
					_deviceDecryptMgr.clearKey();
				}
				else {
					_deviceDecryptMgr.initDecrypt(storedKey);
					_deviceDecryptMgr.setReady(true);

					updateControllerManager(true);

					keyIsValid = true;
				}
			} catch (InvalidKeySpecException e) {
				Log.e(TAG, "Exception: ", e);
			} catch (InvalidKeyException e) {
				Log.e(TAG, "Exception: ", e);
			} catch (InvalidAlgorithmParameterException e) {
				Log.e(TAG, "Exception: ", e);
			} catch (NoSuchAlgorithmException e) {
				Log.e(TAG, "Exception: ", e);
			} catch (NoSuchPaddingException e) {
				Log.e(TAG, "Exception: ", e);
			}
		}

		return keyIsValid;
	}

	@Override
	public synchronized void relayClientModeChange(final LClientStateChangeType newMode) throws TException {
		// no-op
	}

	/**
	 * Queues the state event to be relayed to the controller's callback on the worker thread.
	 *
	 * @param lStateEvent
	 * 		current state
	 */
	public synchronized void relayStateEvent(final LStateEvent lStateEvent) {

		if (_stateEventClient != null) {
			mJobQueue.add(new LightningRunnable() {
				@Override
				public void run() throws Exception {
					_stateEventClient.relayStateEvent(lStateEvent);
				}
			});
		} else {
			Log.e(TAG, "relayStateEvent: !!!! stateEventClient is NULL !!!");
		}
	}

	/**
	 * Sets up everything for the remote client and creates the state event client
	 * with the handle to the remote callback.
	 *
	 * attempts to send current device state (from LightningDeviceActualMgr) to remote client,
	 * retrying later if the callback can't be reached
	 *
	 * @param callback - the Callback to use for communicating to remote device
	 */
	@Override
	public boolean addListener(final DeviceCallback callback) {

		Log.i(TAG, "addListener() - will resend current state to _clientFriendlyName: " + _clientFriendlyName);

		boolean success = true;

		try {

			// clean up if already exist
			if(mHeartbeatController != null) {
				mHeartbeatController.stop();
			}
			mHeartbeatController = new HeartbeatController(this);

			if(_stateEventClient != null) {
				_stateEventClient.stop();
			}

			_stateEventClient = new StateEventClient(callback);
			// If we get here, we can create StateEventClient and
			// expect to use it
			mRetryCount = 0;
			if(mRetryWorker != null) {
				mRetryWorker.shutdownNow();
				mRetryWorker = null;
			}

			// The current device state is pushed at once so the newly attached controller starts
			// in sync.
			LightningDeviceActualMgr.resendCurrentState();

		} catch (WPTException w) {
			Log.e(TAG, "addListener() - Unable to send current state, Exception: ", w);
			// For example, on the first WPTException mRetryCount goes from 0 to 1 and a retry runs
			// 500 ms later on the single-thread executor, which is created only on the first
			// failure.
			if(mRetryCount < RETRY_COUNT) {
				if(mRetryWorker == null) {
					mRetryWorker = new ScheduledThreadPoolExecutor(1);
				}
				Runnable retry = new Runnable() {
					@Override
					public void run() {
						Log.i(TAG, "retrying call to addListener()");
						addListener(callback);
					}
				};
				mRetryCount++;
				Log.i(TAG, "addListener() - scheduling retry for connecting to callback, retryCount: " + mRetryCount);
				mRetryWorker.schedule(retry, RETRY_DELAY, TimeUnit.MILLISECONDS);
			} else {
				// We have exhausted the number of retries so
				// the connection is no longer valid
				this.disconnect();
			}
			// Returns false whenever a retry was scheduled or the controller was disconnected; the
			// final outcome is known only through later retries.
			success = false;
		} catch (TException e) {
			Log.e(TAG, "Exception: ", e);
			success = false;
		}
		return(success);
	}

	@Override
	public void removeListener(DeviceCallback callback) throws TException {
		disconnect(); // remove this current controller from device's list of controllers
	}

	@Override
	public LProtocolVersionInfo checkProtocolVersion(LProtocolVersionInfo clientVersion) {
		// Answers with a new LProtocolVersionInfo built on this device side plus a fixed
		// query-extra string.
		LProtocolVersionInfo versionInfo = new LProtocolVersionInfo();

		// Fill in the version data
		versionInfo.setMajorVersion(versionInfo.majorVersion);
		versionInfo.setMinorVersion(versionInfo.minorVersion);
		versionInfo.setSubVersion(versionInfo.subVersion);
		versionInfo.setVersionString(versionInfo.versionString);
		versionInfo.setQueryExtra("Query of LightningDeviceActual");

		return(versionInfo);
	}

	public String getDeviceId() {
		return _clientDeviceId;
	}

	public String getDeviceFriendlyName() {
		return _clientFriendlyName;
	}

	/**
	 * Use with extreme care, nulls result when security fails to decrypt.
	 * Obviously this means that the provided TBase should not be safe to use outside
	 * of the same guaranteed scope that null is returned on error. This is
	 * intended for simple parsing of local data, and should NOT be used on data that
	 * would require legitimate null TBase passing in the entire structure.
	 *
	 * @param message to read into
	 * @param encrypted message to decrypt
	 * @param iv initialization vector
	 * @return null if decryption fails
	 * @throws TException
	 */
	private <T extends TBase<T,?>> T readEncryptedMessage(T message, byte[] encrypted, byte[] iv) throws TException {
		// Before pairing or a key check there is no ready security manager: nothing decrypts.
		byte[] decodedBytes = (_deviceDecryptMgr != null && _deviceDecryptMgr.isReady())
				? _deviceDecryptMgr.decrypt(encrypted, iv) : null;
		// A null here also covers a payload the manager could not decrypt.
		if (decodedBytes != null) {
			TDeserializer deserializer = new TDeserializer(new TBinaryProtocol.Factory());
			deserializer.deserialize(message, decodedBytes);
		} else {
			message = null;
		}
		return message;
	}

	/**
	 * Moves input to a dedicated UDP link whose address and port come from an encrypted request.
	 * Any old UDP server is closed first so only one link exists.
	 */
	@Override
	public void requestDedicatedInputConnection(LEncryptedInputConnection lEncryptedInputConnection)
			throws TException {

		try {

			LInputConnection lInputConnection = readEncryptedMessage(
					new LInputConnection(), lEncryptedInputConnection.connection, lEncryptedInputConnection.initVector);

			if (lInputConnection != null) {

				if (_udpCommServer != null) {
					_udpCommServer.close();
					_udpCommServer = null;
				}

				// The UDP side gets the same security manager, so datagrams are decrypted with the
				// key paired over Thrift.
				InputEventServer inputEventServer = new InputEventServer(_context, _deviceDecryptMgr);
				InputEventConnector inputEventConnector = new InputEventConnector();
				_udpCommServer = new UDPCommServer(new IReceiveHandler[]{inputEventServer, inputEventConnector},
						inputEventConnector);
				_udpCommServer.startSenders(lInputConnection.getAddress(), lInputConnection.getPort());

			} else {
				// The existing UDP server is kept when the request fails to decrypt.
				Log.e(TAG, "failed to decrypt connection request message");
			}

		} catch(TException ex) {
			Log.e(TAG, "failed to create connection using LEncryptedInputConnection", ex);
		}
	}

	/**
	 * returns the current state of the device
	 *
	 * @throws TException
	 */
	@Override
	public LStateEvent getCurrentServerState() throws TException {
		return LightningDeviceActualMgr.getStateEvent();
	}

	/**
	 * Injects the search key press directly into the writer, bypassing the mapping queues, so the
	 * press is not held up behind queued input. The key stays pressed until stopVoiceSearch sends
	 * the release.
	 */
	@Override
	public void startVoiceSearch(int sampleRate, int numChannels, int bitsPerSample) throws TException {

		// press the search key
		mUInputWriter.inject(sSearchKeyDown);
		mUInputWriter.inject(sEvSyn);

		// Both flags are compile-time false, so no logger is built unless they are changed.
		if (LOG_VOICE_SEARCH_TO_FILE || LOG_VOICE_SEARCH_PLAYBACK) {
			audioDataLogger = new AudioDataLogger(sampleRate, numChannels, bitsPerSample, _clientFriendlyName,
					LOG_VOICE_SEARCH_TO_FILE, LOG_VOICE_SEARCH_PLAYBACK);
		}

		try {

			Log.i(TAG, "startVoiceSearch: bind to _clientFriendlyName: " + _clientFriendlyName);

			// Failure to bind is only logged; mVoiceService keeps whatever value it had, and
			// relayVoiceData skips the service while it is null.
			mVoiceService = VoiceSearchService
					.getInstance()
					.bindDevice(this);

		} catch (IOException ex) {
			Log.e(TAG, "Unable to get VoiceSearchService", ex);

		} catch (IllegalStateException ex) {
    		Log.e(TAG, "Unable to bind to the VoiceSearchService", ex);
		}
	}

	@Override
	public void stopVoiceSearch() throws TException {

		// The key release and its SYN always go out, even if binding failed, so the search key
		// never stays pressed.
		mUInputWriter.inject(sSearchKeyUp);
		mUInputWriter.inject(sEvSyn);

		if(audioDataLogger != null) {
			audioDataLogger.stopLogging();
			audioDataLogger = null;
		}

		if (mVoiceService != null) {
			Log.i(TAG, "stopping voice search " + getDeviceId());

			try {
				mVoiceService.stopVoiceSearch();

			} catch (IllegalStateException ex) {
				Log.e(TAG, "FAILED: stop voice search", ex);
			}
		}
	}

	@Override
	public void relayVoiceData(byte[] voiceData) throws TException {

		if (audioDataLogger != null) {
			audioDataLogger.relayVoiceData(voiceData);
		}

		if (mVoiceService != null) {
			try {
				mVoiceService.relayVoiceData(voiceData);
			} catch (IllegalStateException ex) {
				Log.e(TAG, "FAILED: relay voice data ", ex);
			}
		}
	}

	private HeartbeatController mHeartbeatController;

	/**
	 * Heartbeats received from the controller. The first one after addListener starts the local
	 * heartbeat controller; every one refreshes its timestamp.
	 */
	@Override
	public void relayHeartbeat() {
		if (mHeartbeatController == null) {
			// Heartbeats before addListener, or after destroy, are ignored.
			return; // no listener yet, or destroyed
		}
		if (!mHeartbeatController.isRunning()) {
			Log.i(TAG, "heartbeat on server side not started - start now for device, friendlyName: "
					+ _clientFriendlyName);
			mHeartbeatController.start();
		}
		mHeartbeatController.updateTimestamp();
	}

	@Override
	public void sendHeartbeat() {
		if (_stateEventClient != null) {
			mJobQueue.add(new LightningRunnable() {
				@Override
				public void run() throws Exception {
					// Checked again because destroy may clear the field between queuing and
					// running.
					if (_stateEventClient == null) {
						Log.e(TAG, "trying to relay heartbeat but _stateEventClient is null");
					} else {
						_stateEventClient.relayHeartbeat();
					}
				}
			});
		}
	}

	@Override
	public void disconnect() {
		Log.i(TAG, "disconnect() - friendlyName: " + _clientFriendlyName + ", is being disconnected");
		LightningDeviceActualMgr.disconnectDevice(this);
	}

	/**
	 * Unlike Runnable, run may throw checked exceptions, so remote call failures reach the
	 * worker's catch block.
	 */
	public interface LightningRunnable {
		public void run() throws Exception;
	}

	public class Worker extends Thread {

		private static final String TAG = "LS:LightningDeviceActual:Worker";
		private BlockingQueue<LightningRunnable> mInputQueue;

		public Worker(BlockingQueue<LightningRunnable> input) {
			mInputQueue = input;
		}

		/**
		 * Runs until interrupted: an interrupt during take ends the loop, which is how destroy
		 * stops it.
		 */
		@Override public void run() {

			try {

				while (true) {
					LightningRunnable r = mInputQueue.take();
					// A job that fails is logged and dropped; the next jobs still run.
					try {
						r.run();
					} catch (Exception ex) {
						Log.e(TAG, "Exception", ex);
					}
				}
			}

			catch (InterruptedException ex) {}

		}
	}
}
