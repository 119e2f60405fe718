/*
 * Default account delegate that tracks init and login progress in two fields, each holding one of
 * four status codes and starting at NOT_HAPPEN. initSDK and login set their field to HAPPENING and
 * then throw, and both status getters always throw, so real account behavior must come from a
 * subclass. logout resets the login status and calls the Lua global SDKdidLogout. exit shows a
 * native dialog whose three buttons lead to exitConfirmed, to logout, or to a plain dismiss.
 */
package com.calvanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class BasicUserSDK extends ActivityDelegate
{
    /**
     * Status codes stored in _init and _login, in the order not started (0), in progress (1),
     * failed (2) and succeeded (3).
     */
    public static final int NOT_HAPPEN=0;
    public static final int HAPPENING=1;
    public static final int FAILURE=2;
    public static final int SUCCESS=3;
    
    protected int _init=NOT_HAPPEN;
    protected int _login=NOT_HAPPEN;
    
    public int getCustomChannel()
    {
        return 0;
    }
    
    public String getSDKChannel()
    {
        return "";
    }
    
    public void changelanguage(Activity activity, String language)
    {
    }
    
    public boolean handlePermissionSelf()
    {
        return false;
    }
    
    public int initStatus() throws Exception
    {
        throw new Exception("dummy.UserSDK");
    }
    
    public void initSDK(Activity activity) throws Exception
    {
        // The status is set before the throw, so _init stays HAPPENING after the exception.
        _init=HAPPENING;
        throw new Exception("dummy.UserSDK");
    }
    
    public int loginStatus() throws Exception
    {
        throw new Exception("dummy.UserSDK");
    }
    
    public void login(Activity activity) throws Exception
    {
        _login=HAPPENING;
        throw new Exception("dummy.UserSDK");
    }

    //登出
    public void logout(Activity activity)
    {
        _login=NOT_HAPPEN;
        // SDKdidLogout is called with an empty argument even when no login had happened.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidLogout", "");
    }
    
    public void openStore()
    {
    }

    public void showAgree(Activity activity, String policy)
    {
    }

    public void dashboard(Activity activity)
    {
    }

    //无SDK退出框
    public void exit(final Activity activity)
    {
        // The dialog text is fixed Chinese, and the negative button has a null listener, so
        // choosing it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        exitConfirmed(activity);
                    }
                })
                .setNeutralButton("重新登录", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        logout(activity);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
    
    public void exitConfirmed(final Activity activity)
    {
        // The activity is finished first and then the JVM is ended; killProcess is reached only if
        // System.exit returns without ending the process.
        activity.finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void uncacheCurrentAccount(final Activity activity)
    {
    }
}
