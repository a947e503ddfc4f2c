/*
 * Runs one session of an external tutorial activity and fans its phase changes out to registered
 * listeners. showTutorial adds a listener and, if no session is active, registers this receiver
 * for phase-change broadcasts and launches the activity. Each broadcast carrying a valid version
 * and phase becomes a TutorialEvent; repeats of the current phase are dropped. A Done phase,
 * whether broadcast, produced by a failed launch, or produced when another activity reaches the
 * foreground, is first delivered to every listener. It then clears the listeners, unregisters the
 * receiver and resets state, so the next showTutorial starts afresh.
 */
package com.amazon.storm.lightning.services;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.amazon.storm.lightning.common.tutorial.TutorialConstants;
import com.amazon.storm.lightning.common.tutorial.TutorialConstants.TutorialPhase;
import com.amazon.storm.lightning.common.tutorial.TutorialEvent;

import java.util.ArrayList;

public class LightningTutorialManager extends BroadcastReceiver
{
    private static final String TAG = LightningServerApplication.LOG_TAG_BASE + "LightningTutorialManager";
    private static final boolean DEBUG_MODE = false;
    
    /**
     * Used to register and unregister this receiver and to launch the activity, so both calls act
     * on the same registration.
     */
    private final Context context;
    private boolean tutorialInProgress = false;
    /**
     * Starts at the Invalid phase, which onReceive never forwards, so the first real phase is
     * never dropped as a repeat.
     */
    private TutorialEvent currentEvent = new TutorialEvent( TutorialConstants.INVALID_VERSION, TutorialPhase.Invalid.value );
    private final ArrayList<TutorialEventListener> eventListeners = new ArrayList<TutorialEventListener>();
    
    public LightningTutorialManager( Context context )
    {
        this.context = context;
    }
    
    @Override
    public void onReceive( Context context, Intent intent )
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "onReceive() - enter" );
        if ( intent == null )
        {
            if ( DEBUG_MODE )
                Log.i( TAG, "onReceive() - exit" );
            return;
        }
        
        int version = intent.getIntExtra( TutorialConstants.TUTORIAL_EXTRA_VERSION, TutorialConstants.INVALID_VERSION );
        int phase = intent.getIntExtra( TutorialConstants.TUTORIAL_EXTRA_PHASE,
                                       TutorialPhase.Invalid.value );
        // A missing extra falls back to its invalid default, so the broadcast is ignored unless
        // both version and phase are present.
        if ( version != TutorialConstants.INVALID_VERSION && phase != TutorialPhase.Invalid.value )
        {
            onTutorialPhaseChanged( new TutorialEvent( version, phase ) );
        }
        if ( DEBUG_MODE )
            Log.i( TAG, "onReceive() - exit" );
    }
    
    public void onForegroundActivityChanged( String activity )
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "onForegroundActivityChanged( String activity: " + activity + " ) - enter" );
        // Any foreground activity other than the tutorial ends a running session; while idle,
        // changes are ignored.
        if ( tutorialInProgress && !activity.equals( TutorialConstants.TUTORIAL_ACTIVITY_NAME ) )
        {
            // tutorial activity has lost focus
            endTutorial();
        }
        if ( DEBUG_MODE )
            Log.i( TAG, "onForegroundActivityChanged( String activity: " + activity + " ) - exit" );
    }
    
    public synchronized void showTutorial( TutorialEventListener requester )
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "showTutorial( TutorialEventListener requester ) - enter" );
        // The listener is kept before any status is sent, so it also receives later phases,
        // including the final Done.
        eventListeners.add( requester );
        if ( tutorialInProgress )
        {
            // tutorial in progress, just give them the status
            if ( currentEvent != null )
                requester.onTutorialEvent( currentEvent );
        }
        else
        {
            // tutorial is not running, start it
            startTutorial();
        }
        if ( DEBUG_MODE )
            Log.i( TAG, "showTutorial( TutorialEventListener requester ) - exit" );
    }
    
    private synchronized void startTutorial()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "startTutorial() - enter" );
        
        // listen for phase changes and start the tutorial activity
        tutorialInProgress = true;
        IntentFilter filter = new IntentFilter( TutorialConstants.ACTION_TUTORIAL_PHASE_CHANGE );
        // The receiver is registered before the activity starts, so phase broadcasts sent as soon
        // as it runs are caught.
        context.registerReceiver( this, filter );
        
        try
        {
            // start the activity
            Intent tutorialIntent = new Intent( TutorialConstants.START_TUTORIAL_INTENT );
            // FLAG_ACTIVITY_NEW_TASK is needed because the context here may be a Service rather
            // than an Activity.
            tutorialIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION );
            context.startActivity( tutorialIntent );
        }
        catch ( ActivityNotFoundException ex )
        {
            // Sends Done to the listeners, including the requester, and unregisters the receiver
            // that was just registered.
            endTutorial();
            Log.e( TAG, "Tutorial not available on device." );
        }
        if ( DEBUG_MODE )
            Log.i( TAG, "startTutorial() - exit" );
    }
    
    
    private void endTutorial()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "endTutorial() - enter" );
        onTutorialPhaseChanged( new TutorialEvent( TutorialConstants.INVALID_VERSION, TutorialPhase.Done.value ) );
        if ( DEBUG_MODE )
            Log.i( TAG, "endTutorial() - exit" );
    }
    
    
    private synchronized void onTutorialPhaseChanged( TutorialEvent event )
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "onTutorialEvent( TutorialEvent event ) - enter" );
        if(event == null) return;
        
        // Delivering the same phase twice notifies listeners only once.
        if ( event.phase == currentEvent.phase )
            return;
        
        // give out the new event to all the listeners
        currentEvent = event;
        // Listeners run while this manager's lock is held and before the cleanup below, so they
        // still see the Done event.
        for ( TutorialEventListener l : eventListeners )
        {
            l.onTutorialEvent( event );
        }
        
        if ( event.phase == TutorialPhase.Done.value )
        {
            // tutorial has finished, clean up
            eventListeners.clear();
            context.unregisterReceiver( this );
            tutorialInProgress = false;
            // Resetting to Invalid lets a later session deliver its first phase even when it
            // matches the last one seen.
            currentEvent = new TutorialEvent( TutorialConstants.INVALID_VERSION, TutorialPhase.Invalid.value );
        }
        if ( DEBUG_MODE )
            Log.i( TAG, "onTutorialEvent( TutorialEvent event ) - exit" );
    }
    
    
    /**
     * Callbacks may arrive on the broadcast thread, on the foreground-polling thread or on the
     * showTutorial caller, always under the manager's lock.
     */
    public interface TutorialEventListener
    {
        public void onTutorialEvent( TutorialEvent event );
    }
}
