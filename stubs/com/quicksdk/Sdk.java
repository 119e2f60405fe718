/*
 * A single shared instance; init only posts InitNotifier.onSuccess to the main looper, so a
 * notifier must be set before that posted task runs, or it throws NullPointerException.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for QuickSDK's lifecycle and init entry. Each lifecycle call is logged; init answers
 * success through the InitNotifier on the main looper, as the real SDK answers later.
 */
public class Sdk
{
    private static final Sdk instance=new Sdk();

    public static Sdk getInstance()
    {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey)
    {
        Log.i(QuickSDK.TAG, "init:" + productCode);
        new Handler(Looper.getMainLooper()).post(() -> QuickSDK.getInstance().getInitNotifier().onSuccess());
    }

    /**
     * Confirms at once through the ExitNotifier.
     */
    public void exit(Activity activity)
    {
        Log.i(QuickSDK.TAG, "exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity)
    {
        Log.i(QuickSDK.TAG, "onCreate");
    }

    public void onStart(Activity activity)
    {
        Log.i(QuickSDK.TAG, "onStart");
    }

    public void onResume(Activity activity)
    {
        Log.i(QuickSDK.TAG, "onResume");
    }

    public void onPause(Activity activity)
    {
        Log.i(QuickSDK.TAG, "onPause");
    }

    public void onStop(Activity activity)
    {
        Log.i(QuickSDK.TAG, "onStop");
    }

    public void onRestart(Activity activity)
    {
        Log.i(QuickSDK.TAG, "onRestart");
    }

    public void onDestroy(Activity activity)
    {
        Log.i(QuickSDK.TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent)
    {
        Log.i(QuickSDK.TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        Log.i(QuickSDK.TAG, "onActivityResult:" + requestCode);
    }
}
