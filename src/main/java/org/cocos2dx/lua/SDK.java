/*
 * Connects one Android activity to five pluggable service objects (user, log, pay, ad and share)
 * plus a DeviceInfo helper, all held in static fields. attachBaseContext must run first, because
 * it creates every one of those objects and nearly every other method uses them. The activity
 * lifecycle methods forward each callback to the services and record the activity passed in. The
 * public static methods use that stored activity as their context and post UI-bound work through
 * runOnUiThread. Init completion is reported back through Cocos2dxLuaJavaBridge by calling the Lua
 * global SDKdidInit.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.calvanor.BasicAdSDK;
import com.calvanor.BasicLogSDK;
import com.calvanor.BasicPaySDK;
import com.calvanor.BasicShareSDK;
import com.calvanor.BasicUserSDK;
import com.tool.DeviceInfo;
import com.util.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class SDK {
    /**
     * Holds the last activity passed to any lifecycle method, and the public methods use it for
     * context and for runOnUiThread. onDestroy sets it to null, so a public method that reads it
     * needs a later lifecycle call to set it again.
     */
    private static AppActivity activity;
    /**
     * These five are assigned together in attachBaseContext, either to the class loaded by name or
     * to the matching Basic* base class, and are never replaced afterwards.
     */
    private static BasicUserSDK user;
    private static BasicLogSDK logger;
    private static BasicPaySDK buyer;
    private static BasicAdSDK advert;
    private static BasicShareSDK sharer;
    private static DeviceInfo deviceInfo;
    /**
     * Request code for the combined permission request made in onCreate;
     * onRequestPermissionsResult runs its exit-or-init follow-up only for this code.
     */
    private static final int REQUEST_CODE_FROMSDK = 2001;

    /**
     * Only a back-key release is consumed: it hands control to user.exit and returns true so the
     * activity skips its own handling. Key presses, and releases of any other key, return false.
     */
    static boolean dispatchKeyEvent(AppActivity activity, KeyEvent event) {
        SDK.activity = activity;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            user.exit(activity);
            return true;
        }
        return false;
    }

    /**
     * Forwards the result to all five services in the fixed order user, logger, buyer, advert,
     * sharer, which is the same order used by the other forwarding methods.
     */
    static void onActivityResult(AppActivity activity, int requestCode, int resultCode, Intent data) {
        SDK.activity = activity;
        user.onActivityResult(activity, requestCode, resultCode, data);
        logger.onActivityResult(activity, requestCode, resultCode, data);
        buyer.onActivityResult(activity, requestCode, resultCode, data);
        advert.onActivityResult(activity, requestCode, resultCode, data);
        sharer.onActivityResult(activity, requestCode, resultCode, data);
    }

    static void onConfigurationChanged(AppActivity activity, Configuration newConfig) {
        SDK.activity = activity;
        user.onConfigurationChanged(activity, newConfig);
        logger.onConfigurationChanged(activity, newConfig);
        buyer.onConfigurationChanged(activity, newConfig);
        advert.onConfigurationChanged(activity, newConfig);
        sharer.onConfigurationChanged(activity, newConfig);
    }

    /**
     * Once all five services are created, permissions are gathered unless user handles them
     * itself. The gathering adds the denied permissions of the other services and of deviceInfo
     * into the set returned by user.deniedPermissions, then asks for all of them in one request.
     * If the set ends up empty, no request is made.
     */
    static void onCreate(AppActivity activity, Bundle savedInstanceState) {
        SDK.activity = activity;
        user.onCreate(activity, savedInstanceState);
        logger.onCreate(activity, savedInstanceState);
        buyer.onCreate(activity, savedInstanceState);
        advert.onCreate(activity, savedInstanceState);
        sharer.onCreate(activity, savedInstanceState);
        if (!user.handlePermissionSelf()) {
            Set<String> permissions = user.deniedPermissions(activity);
            permissions.addAll(logger.deniedPermissions(activity));
            permissions.addAll(buyer.deniedPermissions(activity));
            permissions.addAll(advert.deniedPermissions(activity));
            permissions.addAll(sharer.deniedPermissions(activity));
            permissions.addAll(deviceInfo.deniedPermissions(activity));
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_CODE_FROMSDK);
            }
        }
    }

    /**
     * Forwards first and clears the stored activity last, so the services still see a valid
     * activity during their own teardown.
     */
    static void onDestroy(AppActivity activity) {
        user.onDestroy(activity);
        logger.onDestroy(activity);
        buyer.onDestroy(activity);
        advert.onDestroy(activity);
        sharer.onDestroy(activity);
        SDK.activity = null;
    }

    static void onNewIntent(AppActivity activity, Intent intent) {
        SDK.activity = activity;
        user.onNewIntent(activity, intent);
        logger.onNewIntent(activity, intent);
        buyer.onNewIntent(activity, intent);
        advert.onNewIntent(activity, intent);
        sharer.onNewIntent(activity, intent);
    }

    /**
     * Forwards only when user is non-null, so nothing is sent before attachBaseContext has created
     * the services. Checking user alone is enough because all five are assigned together there.
     */
    static void onPause(AppActivity activity) {
        SDK.activity = activity;
        if (user != null) {
            user.onPause(activity);
            logger.onPause(activity);
            buyer.onPause(activity);
            advert.onPause(activity);
            sharer.onPause(activity);
        }
    }

    /**
     * Every service sees the result before the follow-up for REQUEST_CODE_FROMSDK runs. Exceptions
     * from initStatus or initSDK are printed and not rethrown, since this method declares none.
     */
    static void onRequestPermissionsResult(AppActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        SDK.activity = activity;
        user.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        logger.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        buyer.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        advert.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        sharer.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // An empty permissions array is how Android reports an interrupted request, so that case
        // skips both the exit and the init.
        if (REQUEST_CODE_FROMSDK == requestCode && permissions.length != 0) {
            // If user still lacks any permission after the dialog, the app takes the
            // confirmed-exit path and init is never attempted.
            if (!user.deniedPermissions(activity).isEmpty()) {
                user.exitConfirmed(activity);
                return;
            }
            try {
                int initStatus = user.initStatus();
                // NOT_HAPPEN or FAILURE starts init, while SUCCESS counts as finished (see
                // isInitDone). Any other status leaves init alone.
                if (initStatus == BasicUserSDK.NOT_HAPPEN || initStatus == BasicUserSDK.FAILURE) {
                    user.initSDK(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void onRestart(AppActivity activity) {
        SDK.activity = activity;
        user.onRestart(activity);
        logger.onRestart(activity);
        buyer.onRestart(activity);
        advert.onRestart(activity);
        sharer.onRestart(activity);
    }

    static void onRestoreInstanceState(AppActivity activity, Bundle savedInstanceState) {
        SDK.activity = activity;
        user.onRestoreInstanceState(activity, savedInstanceState);
        logger.onRestoreInstanceState(activity, savedInstanceState);
        buyer.onRestoreInstanceState(activity, savedInstanceState);
        advert.onRestoreInstanceState(activity, savedInstanceState);
        sharer.onRestoreInstanceState(activity, savedInstanceState);
    }

    static void onResume(AppActivity activity) {
        SDK.activity = activity;
        user.onResume(activity);
        logger.onResume(activity);
        buyer.onResume(activity);
        advert.onResume(activity);
        sharer.onResume(activity);
    }

    static void onSaveInstanceState(AppActivity activity, Bundle outState) {
        SDK.activity = activity;
        user.onSaveInstanceState(activity, outState);
        logger.onSaveInstanceState(activity, outState);
        buyer.onSaveInstanceState(activity, outState);
        advert.onSaveInstanceState(activity, outState);
        sharer.onSaveInstanceState(activity, outState);
    }

    static void onStart(AppActivity activity) {
        SDK.activity = activity;
        user.onStart(activity);
        logger.onStart(activity);
        buyer.onStart(activity);
        advert.onStart(activity);
        sharer.onStart(activity);
    }

    static void onStop(AppActivity activity) {
        SDK.activity = activity;
        user.onStop(activity);
        logger.onStop(activity);
        buyer.onStop(activity);
        advert.onStop(activity);
        sharer.onStop(activity);
    }

    static void onWindowFocusChanged(AppActivity activity, boolean hasFocus) {
        SDK.activity = activity;
        if (user != null) {
            user.onWindowFocusChanged(activity, hasFocus);
            logger.onWindowFocusChanged(activity, hasFocus);
            buyer.onWindowFocusChanged(activity, hasFocus);
            advert.onWindowFocusChanged(activity, hasFocus);
            sharer.onWindowFocusChanged(activity, hasFocus);
        }
    }

    /**
     * Only user receives the back press; the other four services are not told.
     */
    static void onBackPressed(AppActivity activity) {
        SDK.activity = activity;
        user.onBackPressed(activity);
    }

    /**
     * For each service, this tries to instantiate a class by name and falls back to the Basic*
     * default when that class is missing, inaccessible or not instantiable. The app therefore runs
     * with no-op defaults when a concrete implementation is not packaged. user.attachBaseContext
     * is called only after all five services exist.
     */
    static void attachBaseContext(AppActivity activity, Context newBase) {
        SDK.activity = activity;
        try {
            user = (BasicUserSDK) Class.forName("com.elvovel.UserSDK").newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            user = new BasicUserSDK();
        }
        try {
            logger = (BasicLogSDK) Class.forName("com.elvovel.LogSDK").newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            logger = new BasicLogSDK();
        }
        try {
            buyer = (BasicPaySDK) Class.forName("com.elvovel.PaySDK").newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            buyer = new BasicPaySDK();
        }
        try {
            advert = (BasicAdSDK) Class.forName("com.elvovel.AdSDK").newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            advert = new BasicAdSDK();
        }
        try {
            sharer = (BasicShareSDK) Class.forName("com.elvovel.ShareSDK").newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            sharer = new BasicShareSDK();
        }
        deviceInfo = new DeviceInfo();
        user.attachBaseContext(activity, newBase);
    }

    public static String getNetTech() {
        // Reads the network technology through deviceInfo, using the stored activity as context.
        return deviceInfo.getNetTech(activity);
    }

    /**
     * Expects raw pixels in ARGB_8888 layout, which takes four bytes per pixel: 720x1280 needs
     * 3,686,400 bytes. If the array is too small, copyPixelsFromBuffer throws, and the catch
     * returns false. The file goes to DCIM/Screenshots, and both directories are created when
     * absent.
     */
    public static boolean toAlbum(byte[] rawDataAsByteArray, int width, int height) {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "Screenshots");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name has second resolution (14 digits), so two saves within the same second
        // write to the same file and the later one replaces the earlier.
        final String timeStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        final File imageFile = new File(file, timeStr + ".jpg");
        FileOutputStream fileOutputStream = null;

        try {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(ByteBuffer.wrap(rawDataAsByteArray));
            fileOutputStream = new FileOutputStream(imageFile);
            // Saves as JPEG at quality 100; the alpha channel of the bitmap is not kept in the
            // file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Setting the stream to null after a successful close keeps the finally block from
            // closing it again. The finally close only matters when an exception interrupted the
            // write.
            fileOutputStream = null;
            // The media-scanner broadcast is posted to the UI thread so the new image shows up in
            // gallery apps. Posting it this way means true is returned before the scan request is
            // actually sent.
            activity.runOnUiThread(()->activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The ClipData is built on the calling thread, but the clipboard is set later on the UI
     * thread, so the method returns before the clipboard has changed.
     */
    public static void toClipboard(String content) {
        final ClipData data = ClipData.newPlainText("PlainText", content);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(data);
            }
        });
    }

    /**
     * Returns false at once when sharing is disabled. The bitmap is built on the calling thread,
     * and an exception from a too-small array is not caught here, so it propagates to the caller.
     * True only means the share and its logged event (amount 0) were queued on the UI thread.
     */
    public static boolean share(byte[] rawDataAsByteArray, int width, int height, final String content) {
        if (!hasSocialMedia()) return false;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rawDataAsByteArray));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sharer.share(activity, bitmap, content);
                logger.logEvent(activity, "use_social_media", 0.0, "", "");
            }
        });
        return true;
    }

    public static void dashboard() {
        user.dashboard(activity);
    }

    public static void changelanguage(String code) {
        user.changelanguage(activity, code);
    }

    /**
     * Only SUCCESS counts as done; any exception from initStatus propagates to the caller.
     */
    public static boolean isInitDone() throws Exception {
        return user.initStatus() == BasicUserSDK.SUCCESS;
    }

    /**
     * NOT_HAPPEN or FAILURE starts initSDK on the UI thread, and errors there are printed. SUCCESS
     * calls the Lua global SDKdidInit straight away with an empty string. Any other status, such
     * as one still in progress, does nothing.
     */
    public static void init() throws Exception {
        int status = user.initStatus();
        if (status == BasicUserSDK.NOT_HAPPEN || status == BasicUserSDK.FAILURE) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        user.initSDK(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if(status == BasicUserSDK.SUCCESS){
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidInit","");
        }
    }

    public static boolean isLogined() throws Exception {
        Log.i("SDK", "isLogined OK");
        return user.loginStatus() == BasicUserSDK.SUCCESS;
    }

    public static void showSDKStore() throws Exception {
        buyer.showSDKStore();
    }

    public static void login() throws Exception {
        // Login needs init to have succeeded. Login status NOT_HAPPEN or FAILURE starts a login,
        // SUCCESS throws, and any other status does nothing.
        if (!isInitDone()) throw new Exception("Init UserSDK first.");
        int status = user.loginStatus();
        if (status == BasicUserSDK.NOT_HAPPEN || status == BasicUserSDK.FAILURE) {
            // Login runs on the UI thread, so an exception from user.login is printed there and
            // never reaches the caller of this method.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        user.login(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (status == BasicUserSDK.SUCCESS) {
            throw new Exception("Logout first.");
        }
    }

    /**
     * Posts the logout unconditionally, whatever the current login status; peyBill also uses it
     * when the player is not logged in.
     */
    public static void logout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user.logout(activity);
            }
        });
    }

    public static void uncacheCurrentAccount() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user.uncacheCurrentAccount(activity);
            }
        });
    }

    public static void openStore() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user.openStore();
            }
        });
    }

    public static int getCustomChannel() {
        return user.getCustomChannel();
    }

    public static String getSDKChannel() {
        return user.getSDKChannel();
    }

    public static void initLogger(String id) {
        logger.initSDK(activity, id);
    }

    public static void logEvent(String uri, double amount, String id, String category, String group, String name) {
        logger.logEvent(activity, uri, amount, id, category, group, name);
    }

    public static void logEvent(String uri, double amount, String id, String category) {
        logger.logEvent(activity, uri, amount, id, category);
    }

    /**
     * The platform info string is encoded as UTF-8 bytes and passed to EncryptUtils.encrypt3DES.
     * Any failure in the lookup, the encoding or the encryption is printed, and the method returns
     * an empty string.
     */
    public static String getPlatformInfo(String service, String info) {
        try {
            return EncryptUtils.encrypt3DES(deviceInfo.getPlatformInfo(activity, service, info).getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannel() {
        return logger.getChannel();
    }

    public static String getDeviceId() {
        return logger.getDeviceId(activity);
    }

    /**
     * The doubles are narrowed by casts that truncate toward zero, so a level of 12.9 becomes 12
     * and buildTime becomes a long. vip is passed through as a double. logger and buyer receive
     * identical values, logger first.
     */
    public static void setRole(double level, String id, String serverName, String roleName, double pay, double timeStamp, double buildTime, double vip, double zoneId, String zoneName) {
        Log.i("SDK", "setRole OK");
        logger.setRole((int)level, id, serverName, roleName, (int)pay, (int)timeStamp, (long)buildTime, vip, (int)zoneId, zoneName);
        buyer.setRole((int)level, id, serverName, roleName, (int)pay, (int)timeStamp, (long)buildTime, vip, (int)zoneId, zoneName);
    }
    /**
     * This extended variant narrows the same way: gcoin, lcoin, spvplevel and cityId become long,
     * while gcoinBind, spvpexp and published become int.
     */
    public static void setRole(double level, String id, String serverName, String roleName, double pay,
                               double timeStamp, double buildTime, double vip, double zoneId, String zoneName,
                               double gcoin, double gcoinBind, double lcoin, String guild_id,
                               double spvplevel, double spvpexp, double cityId, double published) {
        Log.i("SDK", "setRoleNew OK");
        logger.setRole((int)level, id, serverName, roleName, (int)pay, (int)timeStamp, (long)buildTime, vip, (int)zoneId, zoneName , (long)gcoin, (int)gcoinBind, (long)lcoin, guild_id, (long)spvplevel, (int)spvpexp, (long)cityId, (int)published);
        buyer.setRole((int)level, id, serverName, roleName, (int)pay, (int)timeStamp, (long)buildTime, vip, (int)zoneId, zoneName , (long)gcoin, (int)gcoinBind, (long)lcoin, guild_id, (long)spvplevel, (int)spvpexp, (long)cityId, (int)published);
    }

    /**
     * buyer submits first and is given logger. If buyer throws, logger.submitRole is skipped and
     * the exception propagates to the caller.
     */
    public static void submitRole(double type) throws Exception {
        buyer.submitRole(activity, (int)type, logger);
        logger.submitRole(activity, (int)type);
    }

    /**
     * amount is truncated to an int, so 9.99 becomes 9. The price strings pass through unchanged,
     * and logger records the bill before buyer receives it.
     */
    public static void setBill(String csid, String extra, double amount, String localPrice, String category, String CNYAmount, String goods, String info, String detail) {
        logger.setBill(csid, extra, (int)amount, localPrice, category, CNYAmount, goods, info, detail);
        buyer.setBill(csid, extra, (int)amount, localPrice, category, CNYAmount, goods, info, detail);
    }

    /**
     * Payment starts on the UI thread only when login status is SUCCESS. Otherwise the session is
     * logged out instead, and exceptions from isLogined propagate to the caller.
     */
    public static void peyBill() throws Exception {
        if (isLogined()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        buyer.payBill(activity, logger);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            logout();
        }
    }

    /**
     * Does nothing when the player is not logged in. When logged in, the bill check runs on the UI
     * thread and its errors are printed.
     */
    public static void checkBill() throws Exception {
        if (isLogined()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        buyer.checkBill(activity, logger);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The ad is loaded synchronously on the caller's thread rather than posted to the UI thread,
     * and logger is passed along for the ad service's own events.
     */
    public static boolean loadAd(String key) {
        return advert.load(activity, key, logger);
    }

    /**
     * Returns whatever string advert.play produces, with the call made on the caller's thread.
     */
    public static String playAd(String key) {
        return advert.play(activity, key, logger);
    }

    public static void showAgree(String code) {
        user.showAgree(activity, code);
    }

    /**
     * share depends on this value: when it is false, share returns false without building a
     * bitmap.
     */
    public static boolean hasSocialMedia() {
        return sharer.isEnabled();
    }
}
