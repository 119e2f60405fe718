package com.quicksdk;

import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Stand-in for QuickSDK, the channel's sign-in and billing SDK, which is not rebuilt here. It
 * holds the notifiers that the game registers; Sdk, User and Payment answer through them, and a
 * test plays the SDK's other answers by calling them. The stand-ins log under TAG.
 */
public class QuickSDK
{
    public static final String TAG="QuickSDK";
    private static final QuickSDK instance=new QuickSDK();

    private boolean showExitDialog;
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private ExitNotifier exitNotifier;
    private PayNotifier payNotifier;

    public static QuickSDK getInstance()
    {
        return instance;
    }

    public void setIsLandScape(boolean landscape)
    {
        Log.i(TAG, "landscape:" + landscape);
    }

    /**
     * False unless set: the stand-in channel has no exit dialog of its own.
     */
    public boolean isShowExitDialog()
    {
        return showExitDialog;
    }

    public void setShowExitDialog(boolean showExitDialog)
    {
        this.showExitDialog=showExitDialog;
    }

    public QuickSDK setInitNotifier(InitNotifier notifier)
    {
        initNotifier=notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier)
    {
        loginNotifier=notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier)
    {
        logoutNotifier=notifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier)
    {
        switchAccountNotifier=notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier)
    {
        exitNotifier=notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier)
    {
        payNotifier=notifier;
        return this;
    }

    public InitNotifier getInitNotifier()
    {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier()
    {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier()
    {
        return logoutNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier()
    {
        return switchAccountNotifier;
    }

    public ExitNotifier getExitNotifier()
    {
        return exitNotifier;
    }

    public PayNotifier getPayNotifier()
    {
        return payNotifier;
    }
}
