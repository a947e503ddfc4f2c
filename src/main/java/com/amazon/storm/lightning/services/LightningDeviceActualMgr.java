package com.amazon.storm.lightning.services;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeFactory;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeServer;
import com.amazon.whisperlink.service.DeviceCallback;

import java.util.Collection;
import java.util.HashMap;

import org.apache.thrift.TException;

/**
 * Static registry of one LightningDeviceActual per client uuid, plus the single secure key
 * exchange server. The per-device calls lock on _deviceLookup. The key exchange and state methods
 * lock on the class monitor instead. The two locks are separate, so holding one does not block the
 * other.
 */
public final class LightningDeviceActualMgr
{    
    /** Whether or not to print debug information to the log. */
    private static final boolean VERBOSE = false;
    private static final boolean DEBUG_MODE = false;
    private static final String TAG = LightningServerApplication.LOG_TAG_BASE + "LightningDeviceActualMgr";
    
    /** Device state and Input event type maintainer. */
    private static DeviceStateMaintainer _deviceStateMaintainer = new DeviceStateMaintainer();
    
    /** Lookup of devices by uuid. */
    private static HashMap< String, LightningDeviceActual > _deviceLookup = new HashMap< String, LightningDeviceActual >();
    
    /** Secure key exchange server. */
    private static SecureKeyExchangeServer _secureKeyExchangeServer;
    
    /** Current session id. */
    private static String _currSessionId;
    
    
    /**
     * Must not be called after destroy(), because the maintainer is null then and this throws
     * NullPointerException.
     */
    public static boolean isMouseModeEnabled()
    {
        return _deviceStateMaintainer.isMouseModeEnabled();
    }
    
    
    /**
     * Passes an incoming intent on to the device state maintainer.
     *
     * @param context    Incoming context.
     * @param intent    Incoming intent.
     */
    public static void handleIntent( Context context, Intent intent )
    {
        // Same rule as isMouseModeEnabled: the call fails after destroy(). The intent may be null
        // when the service is restarted sticky.
        _deviceStateMaintainer.handleIntent( context, intent );
    }
    
    
    /**
     * Starts the secure key exchange server using the input parameters.
     *
     * @param     listener            Controls callbacks for the server.
     * @param     password            Password for authentication to use to encrypt the exchange.
     * @param     sessionId            Current session id to use.
     *
     * @throws     SecureKeyExchangeException
     * *Thrown if there is any exception during start up.
     */
    static synchronized void start( SecureKeyExchangeListener listener, String password,
                    String sessionId ) throws SecureKeyExchangeException
    {
        if ( VERBOSE )
            Log.i( TAG, "start() : Starting secure key exchange." );
        
        // if we have an existing server, stop it
        if ( _secureKeyExchangeServer != null )
        {
            // Only one server may run at a time. Starting again with a new session discards the
            // previous server and its key.
            _secureKeyExchangeServer.stop();
            _secureKeyExchangeServer = null;
        }
        
        // save off the current session info
        _currSessionId = sessionId;
        
        // The session id is saved before start() is called on the server. If start() throws, the
        // id and the unstarted server stay in place, and getKey will still pass its checks for
        // that id.
        _secureKeyExchangeServer = SecureKeyExchangeFactory.getServer();
        _secureKeyExchangeServer.start( listener, password, sessionId );
    }

    /**
     * Gets the key from the server.
     *
     * @param     sessionId        The current session id.
     * @throws     SecureKeyExchangeException
     * *Thrown if there is an error getting the key.
     */
    static synchronized byte[] getKey(String sessionId) throws SecureKeyExchangeException
    {
        // server must be created first
        if ( _secureKeyExchangeServer == null )
            throw new SecureKeyExchangeException( "Not created." );

        // start must be called first
        if ( _currSessionId == null || !_currSessionId.equals( sessionId ) )
            throw new SecureKeyExchangeException( "Mismatched session id" );

        if ( VERBOSE )
            Log.i( TAG, "getKey() : Returning updated key." );
        // The server's key is Base64 text and is decoded to raw bytes. Malformed Base64 makes
        // decode throw IllegalArgumentException rather than SecureKeyExchangeException.
        return Base64.decode(_secureKeyExchangeServer.getKey(), Base64.DEFAULT);
    }

    /**
     * Stops the server if it exists.
     */
    static synchronized void stop()
    {
        // The stopped server stays referenced. After this, getKey fails on the session id check
        // rather than "Not created". The next start() calls stop() on it again before replacing
        // it.
        if ( _secureKeyExchangeServer != null )
        {
            // reset the current session id
            _currSessionId = null;

            if ( VERBOSE )
                Log.i( TAG, "stop() : Stopping secure key exchange." );
            _secureKeyExchangeServer.stop();
        }
    }

    

    /**
     * Disconnect the device.
     */
    public static void disconnectDevice( LightningDeviceActual deviceActual )
    {
        if ( VERBOSE )
            Log.i( TAG, "disconnectDevice() - enter" );
        
        // Removal and destroy share one lock, so no other call can fetch the device between the
        // two steps. The entry is only removed if getDeviceId() equals the clientUuid it was
        // stored under in getDevice.
        synchronized( _deviceLookup )
        {
            // remove this device from the lookup and destroy it
            _deviceLookup.remove( deviceActual.getDeviceId() );
            deviceActual.destroy();
        }
    }
    
    
    /** Relay current control event to the Phone device. */
    public static void relayControl( LControlEvent controlEvent, LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "relayControl - enter" );
        synchronized( _deviceLookup )
        {
            // Any call for an unknown client creates and registers a new device. The lookup lock
            // is held across lookup and use, so disconnectDevice cannot destroy the device
            // mid-call. The same holds in every method below.
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.relayControl( controlEvent );
        }
    }
    
    
    /** Starts the key exchange. */
    public static String startExchange( LightningDeviceActual.InitData initData ) throws TException, LightningException
    {
        if ( VERBOSE )
            Log.i( TAG, "startExchange() : start exchange" );
        
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            return deviceActual.startExchange();
        }
    }
    
    /** Stops the key exchange. */
    public static void stopExchange( LightningDeviceActual.InitData initData ) throws TException, LightningException
    {
        if ( VERBOSE )
            Log.i( TAG, "stopExchange() : stop exchange" );
        
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.stopExchange();
        }
    }
    
    /** Relay current encrypted input event to the Phone device. */
    public static void relayEncryptedInputEvent( byte[] encryptedInputEvent, byte[] initializationVector,
                                                LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "relayEncryptedInputEvent" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.relayEncryptedInputEvent( encryptedInputEvent, initializationVector );
        }
    }
    
    
    /** Requests a dedicated connection for input events. */
    public static void requestDedicatedInputConnection( LEncryptedInputConnection encryptedInputConnection,
                                                       LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "requestDedicatedInputConnection - enter" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.requestDedicatedInputConnection( encryptedInputConnection );
        }
    }
    
    
    /** Checks the validity of device id/key combo. */
    public static boolean checkKeyValidity( String deviceId, byte[] salt, byte[] keyHash,
                                           LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "checkKeyValidity() : Checking if key is valid for deviceId: " + deviceId );
        
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            return deviceActual.checkKeyValidity( deviceId, salt, keyHash );
        }
    }
    
    
    /** Relay the latest client state information to the Phone. */
    public static void relayClientModeChange( LClientStateChangeType changeType, LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "relayClientModeChange - enter" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.relayClientModeChange( changeType );
        }
    }
    
    
    public static boolean addListener( DeviceCallback dc, LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "addListener( DeviceCallback dc )" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            return deviceActual.addListener( dc );
        }
    }
    
    
    public static void removeListener( DeviceCallback dc, LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "removeListener( DeviceCallback dc )" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.removeListener( dc );
        }
    }
    
    
    public static LStateEvent getCurrentServerState( LightningDeviceActual.InitData initData )
                                                                    throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "getCurrentServerState - enter" );
        LStateEvent serverState;
        // Only the lookup and the state query run under the lock. The exit log runs outside it.
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            serverState = deviceActual.getCurrentServerState();
        }
        if ( VERBOSE )
            Log.i( TAG, "getCurrentServerState - exit" );
        return serverState;
    }
    
    
    /** Sends raw voice data to the service for voice search. */
    public static void relayVoiceData( LightningDeviceActual.InitData initData, byte[] data ) throws TException
    {
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.relayVoiceData( data );
        }
    }
    
    
    /** Starts voice search functionality. */
    public static void startVoiceSearch( LightningDeviceActual.InitData initData, int sampleRate,
                                        int numChannels, int bitsPerSample ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "startVoice" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.startVoiceSearch( sampleRate, numChannels, bitsPerSample );
        }
    }
    
    
    /** Stops voice search functionality. */
    public static void stopVoiceSearch( LightningDeviceActual.InitData initData ) throws TException
    {
        if ( VERBOSE )
            Log.i( TAG, "stopVoice" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.stopVoiceSearch();
        }
    }
    
    
    /**
     * Besides relaying, this refreshes the device's last-use time through getDevice. Unlike its
     * siblings, it declares no TException.
     */
    public static void relayHeartbeat( LightningDeviceActual.InitData initData )
    {
        if ( VERBOSE )
            Log.i( TAG, "relayHeartbeat" );
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = getDevice( initData );
            deviceActual.relayHeartbeat();
        }
    }
    
    
    /** Returns the LightningDeviceActual for the given client, creating it if needed. */
    private static LightningDeviceActual getDevice( LightningDeviceActual.InitData initData )
    {
        // Callers already hold this lock. Java monitors are reentrant, so taking it again here
        // cannot deadlock. A null initData throws NullPointerException. A null clientUuid is a
        // valid HashMap key, so all such clients share one entry.
        synchronized( _deviceLookup )
        {
            LightningDeviceActual deviceActual = _deviceLookup.get( initData.clientUuid );
            if ( null == deviceActual )
            {
                Log.i( TAG, "getDevice :  Device is NULL creating a new LightningDeviceActual" );
                deviceActual = new LightningDeviceActual(initData);
                
                // save the device in the lookup
                _deviceLookup.put( initData.clientUuid, deviceActual );
            }
            
            // Every access refreshes last-use time, including the one that created the device.
            deviceActual.updateTimeOfLastUse();
            return deviceActual;
        }
    }
    
    
    /**
     * Only the state maintainer is dropped. Registered devices and the key exchange server are
     * left as they are. Afterwards resendCurrentState does nothing and getStateEvent returns null.
     */
    public static synchronized void destroy()
    {
        _deviceStateMaintainer = null;
    }
    
    
    /* This forwards every state event to the individual LightningDeviceActual, which will be sent to the Client 
     */
    public static void sendStateEvent( LStateEvent stateEvent )
    {
        // Holding the lock keeps getDevice and disconnectDevice from changing the map during
        // iteration. Each relay runs under the lock, so a slow device delays all the others.
        synchronized( _deviceLookup )
        {
            // send every device in the lookup the new state
            Collection< LightningDeviceActual > deviceActuals = _deviceLookup.values();
            for ( LightningDeviceActual deviceActual : deviceActuals )
            {
                deviceActual.relayStateEvent( stateEvent );
            }
        }
    }
    
    
    public static synchronized void resendCurrentState()
    {
        Log.i( TAG, "resendCurrentState() - resending current state to all devices" );
        // Skipped after destroy(). This locks the class monitor, not _deviceLookup.
        if ( null != _deviceStateMaintainer )
            _deviceStateMaintainer.sendCurrentState();
    }
    
    
    public static synchronized LStateEvent getStateEvent()
    {
        if ( null != _deviceStateMaintainer )
            return _deviceStateMaintainer.getCurrentStateEvent(  );
        return null;
    }
    
}
