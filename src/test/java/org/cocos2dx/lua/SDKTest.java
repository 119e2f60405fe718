/*
 * Robolectric tests that drive SDK through AppActivity as Lua would, and check results only
 * through logs. The Lua bridge logs every Lua call under its TAG, and the QuickSDK classes log
 * under QuickSDK.TAG, so the assertions compare ordered lists of messages. Tests play QuickSDK's
 * answers by calling its notifiers directly. They run the main looper with idle or idleFor so that
 * work SDK posts can happen. Each test expects the logs to start empty, and resets the QuickSDK
 * singletons first.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.calvanor.BasicUserSDK;
import com.elvovel.SplashActivity;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.entity.UserInfo;
import com.util.EncryptUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The jobs of ../shared/JOBS.md, each started from AppActivity as Lua would call SDK. What reached
 * Lua is read from the bridge's log, what reached QuickSDK from its stand-ins' log.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKTest {
    /**
     * Set by launch; tests that never call launch must not read these fields.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /**
     * Extend, Payment and QuickSDK keep static instances for the whole run. Without this reset, a
     * function, config entry, paid flag or exit-dialog flag that one test set would leak into the
     * next.
     */
    @Before
    public void resetStandIns() {
        Extend.getInstance().functions.clear();
        Extend.getInstance().extrasConfig.clear();
        Payment.getInstance().setPaid(false);
        QuickSDK.getInstance().setShowExitDialog(false);
    }

    private void launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so SDK.onCreate through
        // onResume have all run before this returns.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
        // Runs what SDK posted during onCreate; SDKdidInit() reaches Lua only at this point.
        idle();
    }

    private static void idle() {
        // Runs only messages that are already due; delayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> lua() {
        return logs(Cocos2dxLuaJavaBridge.TAG);
    }

    private static String lastLua() {
        final List<String> lua = lua();
        // Throws when nothing was logged, so a missing call fails the test loudly.
        return lua.get(lua.size() - 1);
    }

    private static String lastQuick() {
        final List<String> quick = logs(QuickSDK.TAG);
        return quick.get(quick.size() - 1);
    }

    private static void login(String uid, String token) {
        // Plays a successful channel login without calling SDK.login. Only the first argument and
        // the token show in the Lua call, as switchAccount confirms.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo(uid, uid, token));
    }

    /** Job 1; the README's start command runs this test and prints what reached Lua. */
    @Test
    public void start() {
        // setup() brings the splash to resumed. It must show a white background and stay open
        // until its timer fires.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ViewGroup content = splash.findViewById(android.R.id.content);
        // 0xffffffff is opaque white in ARGB.
        assertEquals(0xffffffff, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertFalse(splash.isFinishing());

        // Advances the looper clock by exactly the splash delay, which fires the posted start of
        // AppActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        final Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Launches with the very intent the splash produced, so anything the splash put in it
        // reaches the game.
        launch(next);
        for (String call : lua()) System.out.println("Lua: " + call);
        assertEquals(List.of("SDKdidInit()"), lua());
    }

    /** Job 2. */
    @Test
    public void lifecycleHooksReachQuickSDK() {
        launch(null);
        assertEquals(List.of("SDKdidInit()"), lua());
        // restart() runs onRestart and then onStart, which is why onStart appears twice in the
        // expected log.
        controller.pause().stop().restart().newIntent(new Intent());
        // Called directly because the controller has no step for it.
        activity.onActivityResult(7, 0, null);
        controller.destroy();
        // The first three entries come from SDK.onCreate in this order: landscape mode, QuickSDK's
        // onCreate hook, then init.
        assertEquals(List.of("landscape:true", "onCreate", "init:<FENGSHENXING_PRODUCT_CODE>", "onStart", "onResume",
                "onPause", "onStop", "onRestart", "onStart", "onNewIntent", "onActivityResult:7", "onDestroy"), logs(QuickSDK.TAG));
        // Lifecycle hooks after onCreate send nothing to Lua.
        assertEquals(List.of("SDKdidInit()"), lua());
    }

    /** Jobs 3 and 4: the init and login gates. */
    @Test
    public void initAndLoginGates() throws Exception {
        // create() alone, without idle, leaves the init answer waiting in the looper, so the
        // closed gate can be observed.
        Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(SDK.isInitDone());
        assertEquals("Init UserSDK first.", assertThrows(Exception.class, SDK::login).getMessage());
        idle();
        assertTrue(SDK.isInitDone());
        // A second init is accepted and reports SDKdidInit() again rather than failing.
        SDK.init();
        assertEquals(List.of("SDKdidInit()", "SDKdidInit()"), lua());

        // With no channel account, login ends as a guest: a uid of the form guest-<hex>, a hex
        // token, and age -1 because function 105 has no answer.
        SDK.login();
        assertTrue(SDK.isLogined());
        assertTrue(lastLua().matches("SDKdidLogin\\('guest-[-0-9a-f]+','[-0-9a-f]+',-1\\)"));
        // A second login while logged in is refused.
        assertEquals("Logout first.", assertThrows(Exception.class, SDK::login).getMessage());
    }

    /** Job 4: the age from real-name function 105. */
    @Test
    public void realNameAge() throws Exception {
        launch(null);
        // Storing an answer marks function 105 as supported, and that answer is handed to the
        // callback on the next login.
        Extend.getInstance().functions.put(105, new Object[]{new JSONObject("{\"age\":18}")});
        login("u", "t");
        assertEquals("SDKdidLogin('u','t',18)", lastLua());
        Extend.getInstance().functions.put(105, new Object[]{new JSONObject("{\"age\":0}")});
        login("u", "t");
        // The three cases: {"age":18} gives 18, {"age":0} gives 666, and {} gives -1.
        assertEquals("SDKdidLogin('u','t',666)", lastLua());
        Extend.getInstance().functions.put(105, new Object[]{new JSONObject("{}")});
        login("u", "t");
        assertEquals("SDKdidLogin('u','t',-1)", lastLua());
    }

    /** Job 4: cancel and failure; a failed login may be tried again. */
    @Test
    public void loginCancelAndFailure() throws Exception {
        launch(null);
        // Cancel and failure both send SDKLoginFail() and leave the user logged out.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("SDKLoginFail()", lastLua());
        QuickSDK.getInstance().getLoginNotifier().onFailed("1", "failed");
        assertEquals(List.of("SDKdidInit()", "SDKLoginFail()", "SDKLoginFail()"), lua());
        assertFalse(SDK.isLogined());
        // Unlike a second login while logged in, a login after a failure is allowed.
        SDK.login();
        assertTrue(SDK.isLogined());
    }

    /** Job 5. */
    @Test
    public void logout() throws Exception {
        launch(null);
        SDK.login();
        SDK.logout();
        assertEquals("SDKdidLogout()", lastLua());
        assertFalse(SDK.isLogined());
    }

    /** Job 6. */
    @Test
    public void switchAccount() throws Exception {
        launch(null);
        SDK.login();
        // A switch sends SDKdidLogout() at once and the new login 1000 ms later. The two idleFor
        // calls show nothing has happened at 999 ms and the login arrives at exactly 1000 ms.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "p2", "t2"));
        assertEquals("SDKdidLogout()", lastLua());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("SDKdidLogout()", lastLua());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("SDKdidLogin('u2','t2',-1)", lastLua());
        assertTrue(SDK.isInitDone());
        assertTrue(SDK.isLogined());
    }

    /** Job 7: the exit dialog's three buttons, and QuickSDK's own exit. */
    @Test
    public void exit() throws Exception {
        launch(null);
        // Key-down opens nothing; only key-up brings up the dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        final KeyEvent backUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        // A true result means the key-up was consumed, so Cocos2dxActivity never sees it.
        assertTrue(activity.dispatchKeyEvent(backUp));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog and sends nothing to Lua.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        SDK.login();
        activity.dispatchKeyEvent(backUp);
        // The neutral button logs out: SDKdidLogout() reaches Lua and the login state clears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("SDKdidLogout()", lastLua());
        assertFalse(SDK.isLogined());

        // This SecurityManager turns System.exit into an exception that carries the status, so the
        // test keeps running and can read that status.
        final SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.dispatchKeyEvent(backUp);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button posts the exit, so it fires only when the looper runs. The
            // activity is already finishing by then, and the exit status is 0.
            assertEquals("exit 0", assertThrows(SecurityException.class, SDKTest::idle).getMessage());
            assertTrue(activity.isFinishing());

            launch(null);
            // When the channel has its own exit dialog, BACK skips the game's dialog and calls
            // QuickSDK's exit during dispatch itself, with no idle needed.
            QuickSDK.getInstance().setShowExitDialog(true);
            assertThrows(SecurityException.class, () -> activity.dispatchKeyEvent(backUp));
            assertEquals("exit", lastQuick());
            assertTrue(activity.isFinishing());
        } finally {
            // Restored even when an assertion fails, so later tests run without it.
            System.setSecurityManager(old);
        }
    }

    /** Job 8. */
    @Test
    public void channel() {
        launch(null);
        // With customchl unset, Extend returns "" and the channel is 0; the value "12" parses to
        // 12.
        assertEquals(0, SDK.getCustomChannel());
        Extend.getInstance().extrasConfig.put("customchl", "12");
        assertEquals(12, SDK.getCustomChannel());
        // Equals the text of QuickSDK's channel type, which is 0 here.
        assertEquals("0", SDK.getSDKChannel());
    }

    /** Job 9. */
    @Test
    public void logging() {
        launch(null);
        // initLogger stores the channel that getChannel returns. The pay test later sends that
        // channel as the order's extrasParams.
        SDK.initLogger("chl9");
        assertEquals("chl9", SDK.getChannel());
        // Both logEvent forms pass only the event name and role id to uploadNode. The number,
        // category, group and name do not appear in the log.
        SDK.logEvent("level_up", 1, "role7", "cat");
        assertEquals("node:level_up role:role7", lastQuick());
        SDK.logEvent("buy", 2, "role8", "cat", "group", "name");
        assertEquals("node:buy role:role8", lastQuick());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", SDK.getDeviceId());
        // An empty ANDROID_ID makes getDeviceId fall back to 123456.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("123456", SDK.getDeviceId());
    }

    /** Job 10: both setRole forms, and submitRole's 0, 1 to 3 and other. */
    @Test
    public void submitRole() throws Exception {
        launch(null);
        // setRole's arguments map as 3 to serverID, S1 to serverName, R7 to gameRoleID, Hero to
        // gameRoleName and 1765876543 to roleCreateTime. submitRole(0) reports that role as
        // created.
        SDK.setRole(3, "S1", "R7", "Hero", 20, 1.5, 1000, 1765876543, 1, "Z1");
        SDK.submitRole(0);
        assertTrue(lastQuick(), lastQuick().matches("role create:\\{serverID=3, serverName=S1, gameRoleName=Hero, gameRoleID=R7, .*roleCreateTime=1765876543, .*"));
        // The eighteen-argument form replaces the whole role, and 3 reports it as an update.
        SDK.setRole(4, "S2", "R8", "Mage", 20, 1.5, 1000, 1765876544, 1, "Z1", 0, 0, 0, "g", 0, 0, 99, 0);
        SDK.submitRole(3);
        assertTrue(lastQuick(), lastQuick().matches("role update:\\{serverID=4, .*gameRoleName=Mage, .*roleCreateTime=1765876544, .*"));
        final int quickLogs = logs(QuickSDK.TAG).size();
        // A type outside 0 to 3 is ignored, so QuickSDK's log gains no line.
        SDK.submitRole(4);
        assertEquals(quickLogs, logs(QuickSDK.TAG).size());
    }

    /** Job 11: the order, pay's three results, and the logout when not logged in. */
    @Test
    public void pay() throws Exception {
        launch(null);
        // Paying before login sends SDKdidLogout() to Lua instead of placing an order.
        SDK.peyBill();
        assertEquals("SDKdidLogout()", lastLua());

        SDK.login();
        SDK.initLogger("chl9");
        // Both bills set count 5, yet this one goes out with count=1 and the next with count=5.
        // The price "6.00" is sent as amount=6.0.
        SDK.setBill("g1", "月卡", 5, "30元", "6.00", "cp1", "info", "extra", "http://cb");
        SDK.peyBill();
        assertTrue(lastQuick(), lastQuick().startsWith("pay:{cpOrderID=cp1, goodsName=月卡, count=1, amount=6.0, "));
        assertTrue(lastQuick(), lastQuick().contains("extrasParams=chl9}"));
        // An unpaid answer reaches Lua as SDKdidPey(1).
        assertEquals("SDKdidPey(1)", lastLua());

        SDK.setBill("g2", "钻石", 5, "30元", "6", "cp2", "info", "extra", "http://cb");
        Payment.getInstance().setPaid(true);
        SDK.peyBill();
        assertTrue(lastQuick(), lastQuick().contains("count=5"));
        // A paid order reaches Lua as its order id in quotes, rather than a number.
        assertTrue(lastLua(), lastLua().matches("SDKdidPey\\('[-0-9a-f]+'\\)"));

        QuickSDK.getInstance().getPayNotifier().onCancel("cp2");
        // A cancel gives 2, so Lua tells the results apart as 1 for failure, 2 for cancel and a
        // quoted id for success.
        assertEquals("SDKdidPey(2)", lastLua());
        // A price that is not a number fails in setBill itself, before any order is sent.
        assertThrows(NumberFormatException.class, () -> SDK.setBill("g3", "钻石", 1, "", "six", "cp3", "", "", ""));
    }

    /** Job 12. */
    @Test
    public void device() throws Exception {
        launch(null);
        final ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, type, subtype, availability and state; Wi-Fi
        // ignores the subtype 0.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", SDK.getNetTech());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", SDK.getNetTech());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(EncryptUtils.KEY.getBytes("utf-8"))));
        // getPlatformInfo returns DeviceInfo's JSON encrypted by EncryptUtils. Decrypting with the
        // same key and mode, then parsing, checks both steps together.
        final JSONObject info = new JSONObject(new String(cipher.doFinal(Base64.decode(SDK.getPlatformInfo("login", "v1"), Base64.DEFAULT)), "utf-8"));
        assertEquals("login", info.getString("service"));
        assertEquals("v1", info.getString("info"));
        assertEquals("a1b2", info.getString("deviceId"));
        assertEquals("4G", info.getString("net"));
        assertEquals("com.elvovel", info.getString("package"));

        // With no active network the result is NONE.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("NONE", SDK.getNetTech());
    }

    /** Job 13. */
    @Test
    public void toAlbum() {
        launch(null);
        // A 2x2 image takes 2*2*4 = 16 bytes, four per pixel. It is saved as one .jpg under
        // DCIM/Screenshots and announced to the media scanner.
        assertTrue(SDK.toAlbum(new byte[2 * 2 * 4], 2, 2));
        final File[] shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg"));
        // get(0) holds only because this is the first broadcast of the test.
        final Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(shots[0].getPath(), scan.getData().getPath());

        // Three bytes are too few for a 2x2 image, so the save is refused with false.
        assertFalse(SDK.toAlbum(new byte[3], 2, 2));
    }

    /** Job 14. */
    @Test
    public void toClipboard() {
        launch(null);
        SDK.toClipboard("code 42");
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is the first item of the primary clip.
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 15: the channel's defaults, none of which reaches Lua. */
    @Test
    public void channelDefaults() throws Exception {
        launch(null);
        SDK.login();
        // Each call below only returns or does the channel's default; playAd's result names the ad
        // class that is used.
        assertFalse(SDK.hasSocialMedia());
        assertFalse(SDK.share(new byte[16], 2, 2, "text"));
        assertFalse(SDK.loadAd("ad"));
        assertEquals("dummy.AdSDK", SDK.playAd("ad"));
        SDK.checkBill();
        SDK.showSDKStore();
        SDK.openStore();
        SDK.dashboard();
        SDK.changelanguage("en");
        SDK.showAgree("policy");
        SDK.uncacheCurrentAccount();
        // Lets any work posted by these calls run, then checks that the last Lua line is still the
        // login.
        idle();
        assertEquals("SDKdidLogin", lastLua().substring(0, 11));
    }

    /** Job 16: UserSDK handles permissions itself; a user provider that doesn't asks for DeviceInfo's. */
    @Test
    public void permissions() throws Exception {
        launch(null);
        // The default user provider requests no permission at launch.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The private static user field is replaced by reflection, and onCreate is run again by
        // hand, so the request comes from BasicUserSDK's path.
        final Field user = SDK.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, new BasicUserSDK());
        SDK.onCreate(activity, null);
        assertEquals(2001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The request holds only WRITE_EXTERNAL_STORAGE, the one entry
        // DeviceInfo.deniedPermissions adds when the grant is missing.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
