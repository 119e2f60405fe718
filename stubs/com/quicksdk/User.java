package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for QuickSDK's account calls. login signs in a local guest account at once, with a
 * new token each time; logout confirms at once. Both answer through QuickSDK's notifiers.
 */
public class User
{
    private static final User instance=new User();

    private final String guestId="guest-" + UUID.randomUUID();

    public static User getInstance()
    {
        return instance;
    }

    public void login(Activity activity)
    {
        Log.i(QuickSDK.TAG, "login:" + guestId);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo(guestId, guestId, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity)
    {
        Log.i(QuickSDK.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate)
    {
        Log.i(QuickSDK.TAG, "role " + (isCreate ? "create:" : "update:") + role);
    }
}
