/*
 * Reads connectivity, permission and build facts from an Activity each time it is asked; nothing
 * is cached. getPlatformInfo gathers these facts into one JSON object and calls getNetTech for its
 * net field. deniedPermissions lets the caller request the storage grant before an image is saved.
 */
package com.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Facts about the device for the game: the network, the platform info sent to the game server,
 * and the permissions that these and SDK.toAlbum need.
 */
public class DeviceInfo
{
    /**
     * WIFI, 2G, 3G, 4G or 5G, else the network's type name (for example ETHERNET, or MOBILE of an
     * unknown generation), or NONE when no network is connected.
     */
    public String getNetTech(Activity activity)
    {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission in the manifest and
        // throws SecurityException without it.
        final ConnectivityManager manager=(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network=manager.getActiveNetworkInfo();
        // There is no active network, or one exists but is still connecting or has dropped; both
        // give NONE.
        if(network == null || !network.isConnected())
            return "NONE";
        if(network.getType() == ConnectivityManager.TYPE_WIFI)
            return "WIFI";
        // Non-mobile networks such as ethernet or Bluetooth skip the generation table, so callers
        // can receive more values than the five listed.
        if(network.getType() != ConnectivityManager.TYPE_MOBILE)
            return network.getTypeName();
        // For mobile data the subtype picks the generation: for example NETWORK_TYPE_LTE gives 4G,
        // as the device test checks.
        switch(network.getSubtype())
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, mobile service carried over a WLAN, is counted with LTE here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return network.getTypeName();
        }
    }

    /**
     * A new modifiable set holding WRITE_EXTERNAL_STORAGE (toAlbum saves to the public DCIM folder)
     * unless it is granted.
     */
    public Set<String> deniedPermissions(Activity activity)
    {
        final Set<String> denied=new HashSet<>();
        // The grant is read afresh on every call, so a permission granted after startup drops out
        // of the next result.
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            denied.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return denied;
    }

    /**
     * JSON text with the service and info given and the device's facts, for the game server.
     */
    public String getPlatformInfo(Activity activity, String service, String info) throws Exception
    {
        final JSONObject json=new JSONObject();
        json.put("service", service);
        json.put("info", info);
        // ANDROID_ID can be null, and JSONObject.put with a null value removes the key, so
        // deviceId can then be absent from the text.
        json.put("deviceId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        json.put("model", Build.MODEL);
        json.put("os", Build.VERSION.RELEASE);
        json.put("net", getNetTech(activity));
        json.put("package", activity.getPackageName());
        // getPackageInfo throws NameNotFoundException for an unknown package, which the throws
        // clause passes up. A null versionName likewise leaves out the version key.
        json.put("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        return json.toString();
    }
}
