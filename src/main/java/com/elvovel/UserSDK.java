/*
 * Account delegate that drives the Quick SDK. onCreate registers notifiers for init, login,
 * logout, account switch and exit, then starts init with the Fengshenxing code and key; the other
 * lifecycle callbacks forward to Sdk. The notifiers update the inherited _init and _login status
 * fields and report to Lua through the globals SDKdidInit, SDKdidLogin, SDKLoginFail and
 * SDKdidLogout. initStatus and loginStatus return those fields, and initSDK only sends SDKdidInit
 * again if init has already succeeded. onLoginOK builds the SDKdidLogin argument from the UID, the
 * token and a real-name age.
 */
package com.elvovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calvanor.BasicUserSDK;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserSDK extends BasicUserSDK
{
    /**
     * Read by login, which uses it only when switchOK is also true; the switch cancel and failure
     * callbacks set it back to null.
     */
    private UserInfo switchUserInfo;//切换账号信息
    private boolean switchOK=false;//切换成功
    
    /**
     * Ensures Lua gets SDKdidInit at most once, whether it is sent first by the init success
     * callback or by initSDK.
     */
    private boolean _SDKdidInit=false;
    
    /**
     * Code and key sent to Sdk.init on the first attempt and again on every retry after an init
     * failure.
     */
    private Param _product=Param.createFengshenxing();
    
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState)
    {
        QuickSDK.getInstance().setIsLandScape(true);//设置微游戏是否横屏，landscape为true,portrait为false，未设置，默认竖屏.
        
        Sdk.getInstance().onCreate(activity);
        
        // _init becomes HAPPENING before the notifiers are set, so initStatus reports progress (1)
        // while the SDK starts up.
        _init=HAPPENING;
        Log.e("QuickUser", "onCreate OK");
        
        QuickSDK.getInstance().setInitNotifier(new InitNotifier()
        {
            @Override
            public void onSuccess()
            {
                // The assignment inside the log call sets _init to SUCCESS and also prints its
                // value, 3.
                Log.e("QuickUser", "init ok._init = " + (_init=SUCCESS));
                
                // A later success, for example after a retry, does not send SDKdidInit again.
                if(false == _SDKdidInit)
                {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidInit", "");
                    
                    _SDKdidInit=true;
                }
            }
            
            @Override
            public void onFailed(String code, String message)
            {
                Log.e("QuickUser", "init fail:" + code);
                
                _init=FAILURE;
                // A failed init is retried 1000 ms later with the same product. _init stays
                // FAILURE until a later onSuccess.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Sdk.getInstance().init(activity, _product.code, _product.key);
                    }
                }, 1000);
            }
        }).setLoginNotifier(new LoginNotifier()
        {
            @Override
            public void onSuccess(UserInfo userInfo)
            {
                // A null userInfo is ignored, which leaves _login unchanged and sends nothing to
                // Lua.
                if(userInfo != null)
                {
                    Log.e("QuickUser", "login ok:" + userInfo.getPlatformUid());
                    _login=SUCCESS;
                    onLoginOK(activity, userInfo);
                }
            }
            
            @Override
            public void onCancel()
            {
                _login=FAILURE;
                // Extend function 104 is called only when the SDK reports it as supported; the
                // logout callback uses the same check.
                if(Extend.getInstance().isFunctionSupported(104))
                    Extend.getInstance().callFunction(activity, 104);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKLoginFail", "");
            }
            
            @Override
            public void onFailed(String code, String message)
            {
                Log.e("QuickUser", "login fail:" + code);
                // A failure is handled exactly like a cancel, so _login becomes FAILURE and Lua
                // gets SDKLoginFail in both cases.
                onCancel();
            }
        }).setLogoutNotifier(new LogoutNotifier()
        {
            @Override
            public void onSuccess()
            {
                Log.e("QuickUser", "logout ok.");
                if(Extend.getInstance().isFunctionSupported(104))
                    Extend.getInstance().callFunction(activity, 104);
                // The status is reset so that loginStatus returns NOT_HAPPEN (0) before
                // SDKdidLogout is called.
                _login=NOT_HAPPEN;
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidLogout", "");
            }
            
            @Override
            public void onFailed(String code, String message)
            {
                // A failure is only logged, so _login and the Lua side stay as they were.
                Log.e("QuickUser", "logout fail: " + code);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier()
        {
            @Override
            public void onSuccess(UserInfo userInfo)
            {
                if(userInfo != null)
                {
                    Log.e("QuickUser", "switch ok:" + userInfo.getUID());
                    // _init is HAPPENING during the 1000 ms wait and becomes SUCCESS again when
                    // the runnable logs in with the new account.
                    _init=HAPPENING;
                    //先通知登出，延迟后以新账号登录
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidLogout", "");
                    
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            _init=SUCCESS;
                            _login=SUCCESS;
                            onLoginOK(activity, userInfo);
                        }
                    }, 1000);
                }
            }
            
            @Override
            public void onCancel()
            {
                // Cancel and failure both clear any saved switch account, so the next login goes
                // through User.login.
                switchOK=false;
                switchUserInfo=null;
                Log.e("QuickUser", "switch cancel.");
            }
            
            @Override
            public void onFailed(String code, String message)
            {
                switchOK=false;
                switchUserInfo=null;
                Log.e("QuickUser", "switch fail:" + code);
            }
        }).setExitNotifier(new ExitNotifier()
        {
            @Override
            public void onSuccess()
            {
                Log.e("QuickUser", "exit confirmed.");
                // Takes the inherited exit path: finish the activity, call System.exit, then
                // killProcess.
                exitConfirmed(activity);
            }
            
            @Override
            public void onFailed(String code, String message)
            {
                Log.e("QuickUser", "exit fail:" + code);
            }
        });
        
        Sdk.getInstance().init(activity, _product.code, _product.key);
    }
    
    @Override
    public void onDestroy(Activity activity)
    {
        Log.e("QuickUser", "onDestroy ok:" + _init);
        
        Sdk.getInstance().onDestroy(activity);
    }
    
    @Override
    public void onNewIntent(Activity activity, Intent intent)
    {
        // Only the intent is forwarded, because this SDK call takes no activity.
        Sdk.getInstance().onNewIntent(intent);
    }
    
    @Override
    public void onPause(Activity activity)
    {
        Sdk.getInstance().onPause(activity);
    }
    
    @Override
    public void onRestart(Activity activity)
    {
        Sdk.getInstance().onRestart(activity);
    }
    
    @Override
    public void onResume(Activity activity)
    {
        Sdk.getInstance().onResume(activity);
    }
    
    @Override
    public void onStart(Activity activity)
    {
        Sdk.getInstance().onStart(activity);
    }
    
    @Override
    public void onStop(Activity activity)
    {
        Sdk.getInstance().onStop(activity);
    }
    
    /**
     * Returns one of the four status codes, where the base version always throws.
     */
    @Override
    public int initStatus()
    {
        return _init;
    }
    
    @Override
    public void initSDK(Activity activity)
    {
        Log.e("QuickUser", "initSDK:" + _init);
        // Does nothing while init is pending or has failed; in that case the init success callback
        // sends SDKdidInit itself.
        if(_init == SUCCESS && false == _SDKdidInit)
        {
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidInit", "");
            
            _SDKdidInit=true;
        }
    }
    
    @Override
    public int loginStatus()
    {
        return _login;
    }
    
    @Override
    public void login(Activity activity)
    {
        // _login is set to HAPPENING first. The saved-switch branch moves it straight to SUCCESS,
        // and the other branch leaves it for the login notifier to update.
        _login=HAPPENING;
        if(switchOK && switchUserInfo != null)
        {
            // Clearing switchOK lets the saved account serve one login only, although
            // switchUserInfo itself is kept.
            switchOK=false;
            _login=SUCCESS;
            onLoginOK(activity, switchUserInfo);
        }
        else
        {
            User.getInstance().login(activity);
        }
    }
    
    @Override
    public void logout(Activity activity)
    {
        // Unlike the base logout, this leaves _login and Lua alone until the logout notifier
        // fires.
        User.getInstance().logout(activity);
    }
    
    @Override
    public void exit(Activity activity)
    {
        // When the SDK shows its own exit dialog, confirmation arrives through the exit notifier,
        // which calls exitConfirmed; otherwise the base native dialog is shown.
        if(QuickSDK.getInstance().isShowExitDialog())
        {
            Sdk.getInstance().exit(activity);
        }
        else
        {
            super.exit(activity);
        }
    }
    
    @Override
    public void exitConfirmed(final Activity activity)
    {
        super.exitConfirmed(activity);
    }
    
    @Override
    public int getCustomChannel()
    {
        // An empty customchl extra gives the base value 0. Any other value must parse as an int:
        // for example, "12" gives 12, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        final String s=Extend.getInstance().getExtrasConfig("customchl");
        
        return s.isEmpty() ? super.getCustomChannel() : Integer.parseInt(s);
    }
    
    @Override
    public String getSDKChannel()
    {
        // Concatenating with "" turns whatever getChannelType returns into its string form.
        return Extend.getInstance().getChannelType() + "";
    }
    
    /**
     * Sends SDKdidLogin with the argument text 'UID','token',age, for example 'u1','t1',18. The
     * age comes from real-name function 105 when that function is supported; otherwise it is -1.
     */
    private void onLoginOK(Activity activity, UserInfo userInfo)
    {
        //组装账号信息
        final StringBuilder sb=new StringBuilder();
        
        // Only the UID and the token are quoted, and the age is appended unquoted after the
        // trailing comma.
        sb.append('\'');
        sb.append(userInfo.getUID());
        sb.append("','");
        sb.append(userInfo.getToken());
        sb.append("',");
        
        Log.e("QuickUser", "UID" + userInfo.getUID());
        
        // Whenever function 103 is supported, it is called before the real-name step.
        if(Extend.getInstance().isFunctionSupported(103))
            Extend.getInstance().callFunction(activity, 103);
        
        if(Extend.getInstance().isFunctionSupported(105))
        {
            Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack()
            {
                @Override
                public void onFailed(Object... params)
                {
                    Log.e("QuickUser", "real name fail.");
                }
                
                @Override
                public void onSuccess(Object... params)
                {
                    // If the callback returns no result, Lua never gets SDKdidLogin for this
                    // login.
                    if(params == null || params.length == 0)
                        return;
                    
                    // The first parameter is cast to JSONObject, so a value of any other type
                    // throws ClassCastException.
                    final JSONObject jsonObj=(JSONObject)params[0];
                    int age;
                    
                    Log.e("QuickUser", "real name:" + jsonObj.toString());
                    try
                    {
                        age=jsonObj.getInt("age");
                        // An age below 1, such as 0, is sent as 666, while a missing or
                        // non-numeric age becomes -1.
                        if(age < 1)
                            age=666;
                    }catch(JSONException e)
                    {
                        e.printStackTrace();
                        age=-1;//未验证
                    }
                    
                    // Finishes the text begun in onLoginOK; for example, age 25 gives
                    // 'u1','t1',25.
                    sb.append(age);
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidLogin", sb.toString());
                }
            });
        }
        else
        {
            sb.append("-1");//未验证
            
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidLogin", sb.toString());
        }
    }
    
    @Override
    public boolean handlePermissionSelf()
    {
        // Returns true where the base version returns false.
        return true;
    }
}
