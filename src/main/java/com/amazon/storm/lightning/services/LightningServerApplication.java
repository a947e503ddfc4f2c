package com.amazon.storm.lightning.services;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;

public class LightningServerApplication extends Application
{
    /** Whether debug logging is enabled. */
    public static final boolean DEBUG_MODE = false;

    /** Prefix for all log tags. */
    public static final String  LOG_TAG_BASE = "LS:";

    private static LightningServerApplication mInstance = null;
    private static final String TAG = "LS:LightningServerApplication";

    /**
     * Runs on class load, before onCreate. This copies the log prefix and debug flag into the
     * shared common constants so their logs match this app's.
     */
    static
    {
        // set debug mode and the log tag prefix
        CommonConstants.LOG_TAG_BASE = LOG_TAG_BASE;
        CommonConstants.DEBUG_MODE = DEBUG_MODE;
    }

    @Override
    public void onCreate()
    {
        if ( DEBUG_MODE )
            Log.i( TAG, "onCreate() - enter" );
        super.onCreate();

        mInstance = this;

        if ( DEBUG_MODE )
            Log.i( TAG, "onCreate() - exit" );
    }


    /**
     * Returns null until onCreate has run.
     */
    public static LightningServerApplication getInstance()
    {
        return mInstance;
    }

    /**
     * The app's versionName, or "" when it cannot be read. Needs onCreate to have run.
     */
    public static String getVersionName()
    {
        try
        {
            return mInstance.getPackageManager().getPackageInfo( mInstance.getPackageName(), 0 ).versionName;
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            Log.e( TAG, "NameNotFoundException: ", e );
            return "";
        }
    }
}
