/*
 * Default receiver for the game activity's lifecycle, which providers extend. Every hook takes the
 * calling Activity as its first argument, so a subclass overrides only the hooks it needs and the
 * rest stay empty. deniedPermissions is the only method with a result, a set that callers merge
 * into one request.
 */
package com.calvanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of every provider. org.cocos2dx.lua.SDK forwards the activity's lifecycle hooks here; each
 * does nothing until a provider overrides it.
 */
public class ActivityDelegate
{
    /**
     * Runs before onCreate, so it is the earliest point at which a provider sees the activity and
     * its new base context.
     */
    public void attachBaseContext(Activity activity, Context newBase)
    {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState)
    {
    }

    public void onStart(Activity activity)
    {
    }

    public void onRestart(Activity activity)
    {
    }

    public void onResume(Activity activity)
    {
    }

    public void onPause(Activity activity)
    {
    }

    public void onStop(Activity activity)
    {
    }

    public void onDestroy(Activity activity)
    {
    }

    public void onNewIntent(Activity activity, Intent intent)
    {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig)
    {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState)
    {
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState)
    {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus)
    {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
    }

    public void onBackPressed(Activity activity)
    {
    }

    /**
     * The permissions this provider needs and lacks, none here. The set is new and modifiable,
     * since SDK.onCreate adds the other providers' sets to the user provider's.
     */
    public Set<String> deniedPermissions(Activity activity)
    {
        // A fresh set on each call, so one caller adding to its result never changes what another
        // call returns.
        return new HashSet<>();
    }
}
