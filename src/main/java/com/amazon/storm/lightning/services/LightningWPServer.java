/*
 * An Android service that hosts Lightning over WhisperLink and hands every start command to
 * LightningDeviceActualMgr. onCreate builds the tutorial manager and starts two once-a-second
 * polling threads, one watching input-method activity and one reporting foreground activity
 * changes to the tutorial manager. It also installs the metrics factory, creates a cached pool of
 * low-priority metrics threads, and binds to the WhisperLink platform. getProcessors builds a
 * single LightningWPService from the tutorial manager, device info and pool fields that onCreate
 * assigns. onDestroy unbinds, interrupts both threads and shuts the pool down.
 */
package com.amazon.storm.lightning.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.storm.lightning.common.metrics.LMetricsFactory;
import com.amazon.storm.lightning.common.metrics.MetricsDeviceInfo;
import com.amazon.whisperlink.android.util.InstallNotification;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.android.DefaultAndroidWhisperPlayService;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperLinkPlatformListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class LightningWPServer extends DefaultAndroidWhisperPlayService
{
    
    private static final String PACKAGE = "com.amazon.storm.lightning.client";
    private static final String ASIN = "B00EZ7WHQ4";
    private static final String TAG = LightningServerApplication.LOG_TAG_BASE + "LightningWPServer";
    private static final boolean DEBUG_MODE = false;
    
    private Thread activityManagerStatusThread;
    private Thread inputStatusThread;
    private MetricsFactory metricsFactory;
    private MetricsThreadFactory metricsThreadFactory;
    private ExecutorService metricsThreadPool;
    private MetricsDeviceInfo buellerDeviceInfo;
    /**
     * PACKAGE and ASIN are passed as they stand to this notification helper.
     */
    private InstallNotification installNotification = new InstallNotification( ASIN, PACKAGE );
    private LightningTutorialManager tutorialManager;
    
    /**
     * Written from WhisperLink callbacks, so volatile makes each change visible to other threads.
     */
    private volatile boolean whisperlinkConnected = false;
    
    @Override
    protected WPProcessor[] getProcessors()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "getProcessors() - enter" );
        @SuppressWarnings("deprecation")
        WPProcessor[] processors = { new LightningWPService( this, buellerDeviceInfo, metricsThreadPool,
                                                           tutorialManager ) };
        if ( DEBUG_MODE )
            Log.i( TAG, "getProcessors() - exit" );
        return processors;
    }
    
    
    /**
     * Left empty, so memory-trim callbacks release nothing here.
     */
    public void onTrimMemory( int level )
    {
        
    }

    @Override
    public void onCreate()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "onCreate() - enter" );
        super.onCreate();
        // Created before the polling threads start, because the foreground thread calls into it.
        tutorialManager = new LightningTutorialManager( this );
        
        inputStatusThread = createInputStatusThread();
        inputStatusThread.start();
        
        // Polls the foreground activity once a second, so the tutorial ends when the TV leaves it.
        activityManagerStatusThread = createActivityManagerStatusThread();
        activityManagerStatusThread.start();
        
        metricsFactory = AndroidMetricsFactoryImpl.getInstance( this );
        // LMetricsFactory is handed the Android factory, so metrics recorded elsewhere go through
        // it.
        LMetricsFactory.initialize( metricsFactory );
        
        metricsThreadFactory = new MetricsThreadFactory();
        // A cached pool reuses idle threads and creates new ones on demand; each comes from
        // MetricsThreadFactory at minimum priority.
        metricsThreadPool = Executors.newCachedThreadPool( metricsThreadFactory );
        
        buellerDeviceInfo = new MetricsDeviceInfo( this );
        
        // Bound with the application context; onDestroy unbinds with the same listener instance.
        WhisperLinkPlatform.bind( getApplicationContext(), whisperlinkListener );

        if ( DEBUG_MODE )
            Log.i( TAG, "onCreate() - exit" );
    }

    
    @Override
    public void onDestroy()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "onDestroy() - enter" );

        // Clears the state maintainer, so resendCurrentState afterwards does nothing and
        // getStateEvent returns null.
        LightningDeviceActualMgr.destroy();
        WhisperLinkPlatform.unbind( whisperlinkListener );
        
        if ( inputStatusThread != null )
        {
            // This loop sets the interrupt flag again after sleep clears it, so the thread leaves
            // its while loop.
            inputStatusThread.interrupt();
            inputStatusThread = null;
        }

        if ( activityManagerStatusThread != null )
        {
            // This thread returns as soon as its sleep is interrupted.
            activityManagerStatusThread.interrupt();
            activityManagerStatusThread = null;
        }

        // shutdownNow interrupts running metrics tasks and drops any that are still queued.
        metricsThreadPool.shutdownNow();
        
        super.onDestroy();
        if ( DEBUG_MODE )
            Log.i( TAG, "onDestroy() - exit" );
    }
    
    
    /** Passes every start command on to the device state maintainer. */
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "onStartCommand( Intent intent, int flags, int startId ) - enter" );
        LightningDeviceActualMgr.handleIntent( this, intent );
        if ( DEBUG_MODE )
            Log.i( TAG, "onStartCommand( Intent intent, int flags, int startId ) - exit" );
        // With START_STICKY the system recreates the service after killing it and may call this
        // with a null intent, which handleIntent then receives.
        return Service.START_STICKY;
    }

    private Thread createInputStatusThread()
    {
        return new Thread( new Runnable(){
            public void run()
            {
                InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
                // The first reading is only a baseline, so no change is noticed at startup.
                boolean imActive = imm.isActive();
                
                while ( !Thread.interrupted() )
                {
                    boolean newActive = imm.isActive();
                    if ( imActive == newActive )
                    {
                        // no change in ime state, noop
                    }
                    else
                    {
                        imActive = newActive;
                    }

                    try
                    {
                        Thread.sleep( Constants.ONE_SECOND );
                    }
                    catch ( InterruptedException e )
                    {
                        // thread killed: the flag is set again, so the loop ends
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
    }

    @SuppressWarnings( "deprecation" )
    private Thread createActivityManagerStatusThread()
    {
        return new Thread( new Runnable(){
            public void run()
            {
                ActivityManager am = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
                String foreground = null;

                while ( !Thread.interrupted() )
                {
                    // Asks for at most one task, the top of the stack; an empty list yields null,
                    // which is ignored.
                    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks( 1 );
                    String newForeground = tasks.isEmpty() ? null : tasks.get( 0 ).topActivity.getClassName();
                    // Only changes are reported, and a null reading keeps the last name; for
                    // readings A, A, B the manager hears A, then B.
                    if ( newForeground != null && !newForeground.equals( foreground ) )
                    {
                        foreground = newForeground;
                        tutorialManager.onForegroundActivityChanged( foreground );
                    }

                    try
                    {
                        Thread.sleep( Constants.ONE_SECOND );
                    }
                    catch ( InterruptedException e )
                    {
                        // thread killed
                        return;
                    }
                }
            }
        });
    }

    
    private class MetricsThreadFactory implements ThreadFactory
    {
        public Thread newThread( Runnable runnable )
        {
            Thread thread = new Thread( runnable );
            // Minimum priority makes metrics work the lowest scheduling priority in the process.
            thread.setPriority( Thread.MIN_PRIORITY );
            return thread;
        }
    }
    
    /**
     * Connect and disconnect failures are only logged; success just toggles whisperlinkConnected.
     */
    private final WhisperLinkPlatformListener whisperlinkListener = new WhisperLinkPlatformListener() {
        public void onConnectFailed( int error )
        {
            Log.e( TAG, "whisperlinkListener onConnectFailed, arg: " + error );
        }
        
        public void onConnected()
        {
            whisperlinkConnected = true;
        }
        
        public void onDisconnectFailed( int error )
        {
            Log.e( TAG, "whisperlinkListener onDisconnectFailed, arg: " + error );
        }
        
        public void onDisconnected()
        {
            whisperlinkConnected = false;
        }
    };
}
