/*
 * A WhisperLink service registered under LightningConstants.STORM_LIGHTNING_SERVICEID. Each
 * createProcessor call builds a new LightningDevice from the context, metrics pool, device info
 * and tutorial manager supplied by the hosting server, and wraps it in a Lightning.Processor.
 * Because of this, every processor gets its own device object while sharing these resources.
 */
package com.amazon.storm.lightning.services;

import android.content.Context;
import android.util.Log;

import com.amazon.storm.lightning.common.metrics.MetricsDeviceInfo;
import com.amazon.whisperlink.services.DefaultService;

import java.util.concurrent.ExecutorService;

import org.apache.thrift.TProcessor;

public class LightningWPService extends DefaultService
{
    private final MetricsDeviceInfo buellerDeviceInfo;
    private final Context context;
    private static final boolean DEBUG_MODE = false;
    private static final String TAG = LightningServerApplication.LOG_TAG_BASE + "LightningWPService";
    private final ExecutorService metricsThreadPool;
    private final LightningTutorialManager tutorialManager;
    
    @SuppressWarnings( "deprecation" )
    public LightningWPService( Context context, MetricsDeviceInfo buellerDeviceInfo,
                              ExecutorService metricsThreadPool, LightningTutorialManager tutorialManager )
    {
        // The id passed to the superclass is the identity under which this service is registered.
        super( LightningConstants.STORM_LIGHTNING_SERVICEID );
        this.context = context;
        this.buellerDeviceInfo = buellerDeviceInfo;
        this.metricsThreadPool = metricsThreadPool;
        this.tutorialManager = tutorialManager;
    }
    
    @Override
    public TProcessor createProcessor()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "createProcessor() - enter" );
        // Logged at info level on every call, even when DEBUG_MODE is off.
        Log.i( TAG, "createProcessor: Creating a new Device" );
        LightningDevice lightningIface = new LightningDevice( context, this, metricsThreadPool,
                                                             buellerDeviceInfo, tutorialManager );
        // The processor dispatches incoming Lightning calls to this new LightningDevice.
        Lightning.Processor<LightningDevice> lightningServiceProcessor = new Lightning.Processor<LightningDevice>(
                                                                                                          lightningIface );
        if ( DEBUG_MODE )
            Log.i( TAG, "createProcessor() - exit" );
        return lightningServiceProcessor;
    }
    
    @Override
    public void onServerStart()
    {
        // The start and stop hooks only log, and only when DEBUG_MODE is on.
        if ( DEBUG_MODE )
            Log.i( TAG, "Starting Lightning Server" );
    }
    
    @Override
    public void onServerStop()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "Stopping Lightning Server" );
    }
    
    @Override
    public Object getProcessorImpl()
    {
        // Returns this service object itself, not a LightningDevice.
        return this;
    }
}
