/*
 * Carries four identifying strings for one device, gathered either locally from the Android
 * context or from a received LControlEvent. constructControlEvent packs the local values into an
 * event for sending, and the LControlEvent constructor unpacks them on the other side.
 * addToMetricEvent writes the four strings under keys prefixed with the device type, so one metric
 * event can hold the details of both device types.
 */
package com.amazon.storm.lightning.common.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.storm.lightning.common.CommonConstants;
import com.amazon.storm.lightning.services.LControlEvent;
import com.amazon.whisperlink.service.Device;

/**
 * Stores metadata about a device.
 */
public class MetricsDeviceInfo {
    private static final String TAG = CommonConstants.LOG_TAG_BASE + "MetricsDeviceInfo";
    private static final String PREFS_NAME = "com.amazon.storm.lightning.common.metrics.metricsdeviceinfo";

    public final String installationUuid;
    public final String appVersion;
    public final String buildInfo;
    public final String osVersion;

    public enum MetricsDeviceType {
        Bueller, Client
    }

    /**
     * Each pattern is filled with the enum constant's name. For MetricsDeviceType.Client they give
     * Client_ID, Client_AppVersion, Client_BuildInfo and Client_OsVersion, so the two types'
     * values never clash.
     */
    private static final String DEVICE_ID_NAME = "%s_ID";
    private static final String APP_VERSION_NAME = "%s_AppVersion";
    private static final String BUILD_INFO_NAME = "%s_BuildInfo";
    private static final String OS_VERSION_NAME = "%s_OsVersion";

    /**
     * Describes the device this code runs on. buildInfo joins product, model and device with ", ".
     * osVersion joins SDK level and release, so 19 and 4.4 give "19, 4.4".
     */
    public MetricsDeviceInfo(Context applicationContext) {
        /* installation uuid generated and stored in shared prefs on demand */
        installationUuid = MetricsUtil.retrieveInstallationUuidFromSharedPreferences(applicationContext, PREFS_NAME);

        /* app version */
        PackageInfo packageInfo = null;
        try {
            packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException: ", e);
        }
        // If the package cannot be found, appVersion becomes an empty string and construction
        // still succeeds.
        appVersion = packageInfo != null ? packageInfo.versionName : "";

        /* build info */
        buildInfo = Build.PRODUCT + ", " + Build.MODEL + ", " + Build.DEVICE;

        /* os version */
        osVersion = Integer.toString(Build.VERSION.SDK_INT) + ", " + Build.VERSION.RELEASE;
    }

    /**
     * Rebuilds a remote device's info. Any field the sender left unset becomes an empty string, so
     * a partial event still yields four non-null fields.
     */
    public MetricsDeviceInfo(LControlEvent controlEvent) {
        installationUuid = controlEvent.isSetInstallationUuid() ? controlEvent.getInstallationUuid() : "";
        appVersion = controlEvent.isSetAppVersion() ? controlEvent.getAppVersion() : "";
        buildInfo = controlEvent.isSetBuildInfo() ? controlEvent.getBuildInfo() : "";
        osVersion = controlEvent.isSetOsVersion() ? controlEvent.getOsVersion() : "";
    }

    /**
     * Copies the four fields into a new event and adds the given device's friendlyName. That field
     * is read directly, so clientDevice must not be null.
     */
    public LControlEvent constructControlEvent(Device clientDevice) {
        LControlEvent lControlEvent = new LControlEvent();
        lControlEvent.setInstallationUuid(installationUuid);
        lControlEvent.setAppVersion(appVersion);
        lControlEvent.setBuildInfo(buildInfo);
        lControlEvent.setOsVersion(osVersion);
        lControlEvent.setFriendlyName(clientDevice.friendlyName);

        return lControlEvent;
    }

    public void addToMetricEvent(MetricsDeviceType deviceType, MetricEvent metricEvent) {
        String typeName = deviceType.toString();
        metricEvent.addString(String.format(DEVICE_ID_NAME, typeName), installationUuid);
        metricEvent.addString(String.format(APP_VERSION_NAME, typeName), appVersion);
        metricEvent.addString(String.format(BUILD_INFO_NAME, typeName), buildInfo);
        metricEvent.addString(String.format(OS_VERSION_NAME, typeName), osVersion);
    }

    @Override
    public String toString() {
        return String.format("installation uuid: %s, app version: %s, build info: %s, android version: %s",
                installationUuid, appVersion, buildInfo, osVersion);
    }
}
