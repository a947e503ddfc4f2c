/*
 * Supplies an identifier for this installation, computed once and then kept in the named shared
 * preferences file. Each prefsName gets its own stored value.
 */
package com.amazon.storm.lightning.common.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class MetricsUtil {
    private static final String INSTALLATION_UUID = "installation_uuid";
    private static final String DEFAULT_ANDROID_ID = "9774d56d682e549c"; /* android id not usable as a unique id */

    public static String retrieveInstallationUuidFromSharedPreferences(Context applicationContext,
                                                                       String prefsName) {
        SharedPreferences settings = applicationContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        // A stored id always wins, so later calls return the same value even if the device
        // identifiers change.
        String id = settings.getString(INSTALLATION_UUID, null);
        if (id == null) {
            // Fallback order is ANDROID_ID, then Build.SERIAL when ANDROID_ID is missing or equals
            // DEFAULT_ANDROID_ID, then a random UUID when the serial is missing or Build.UNKNOWN.
            id = Settings.Secure.getString(applicationContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // If there is no usable android id, try the device serial
            if (id == null || id.equals(DEFAULT_ANDROID_ID)) {
                id = Build.SERIAL;
                // Otherwise, generate something random
                if (id == null || id.equals(Build.UNKNOWN)) {
                    id = UUID.randomUUID().toString();
                }
            }

            SharedPreferences.Editor editor = settings.edit();
            editor.putString(INSTALLATION_UUID, id);
            // apply() writes to storage in the background. The value is visible at once to later
            // reads of the same preferences in this process.
            editor.apply();
        }
        return id;
    }
}
