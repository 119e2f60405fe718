/*
 * Hosts the Cocos2d-x game and relays every Android callback to the static SDK class, passing
 * itself as the activity. Each lifecycle hook runs the framework's super first and SDK second, so
 * SDK always sees the state Cocos2dxActivity has already set up. Key events go the other way: to
 * SDK first, and to the framework only when SDK declines them. The activity holds no state of its
 * own; everything SDK needs arrives through these calls.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity, started by SplashActivity. Every hook is handed to the SDK hook of the same
 * name.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Android calls attachBaseContext before onCreate, so this is SDK's first call for the
        // activity.
        SDK.attachBaseContext(this, newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK's init answer reaches Lua only after the main looper runs, which is why the tests
        // idle before checking SDKdidInit().
        SDK.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android follows onRestart with onStart, so SDK.onStart runs again after every restart.
        SDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, so the Cocos2dx side is torn down before SDK's hook runs.
        SDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes pass through unchanged; the lifecycle test finds onActivityResult:7 in
        // QuickSDK's log.
        SDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Whatever SDK adds to outState after super is saved with the activity and comes back in
        // onRestoreInstanceState and onCreate.
        SDK.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDK.onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDK.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This carries the answer to the permission request made from SDK.onCreate, which uses
        // request code 2001 in the permissions test.
        SDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * BACK is handled by SDK.dispatchKeyEvent (the exit dialog), so super, which would finish the
     * activity, is not called.
     */
    @Override
    public void onBackPressed() {
        SDK.onBackPressed(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result from SDK consumes the event. The exit test relies on BACK key-up returning
        // true and opening the dialog, while key-down shows nothing.
        return SDK.dispatchKeyEvent(this, event) || super.dispatchKeyEvent(event);
    }
}
