package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for QuickSDK's extra calls. A function is supported only when functions holds its
 * answer, which callFunctionWithParamsCallBack hands to onSuccess; the channel's config is
 * extrasConfig. Both are empty here, as for a channel without extras; tests fill them.
 */
public class Extend
{
    private static final Extend instance=new Extend();

    public final HashMap<Integer, Object[]> functions=new HashMap<>();
    public final HashMap<String, String> extrasConfig=new HashMap<>();

    public static Extend getInstance()
    {
        return instance;
    }

    public void uploadNode(Activity activity, String node, String roleId)
    {
        Log.i(QuickSDK.TAG, "node:" + node + " role:" + roleId);
    }

    public boolean isFunctionSupported(int funcType)
    {
        return functions.containsKey(funcType);
    }

    public void callFunction(Activity activity, int funcType)
    {
        Log.i(QuickSDK.TAG, "function:" + funcType);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack)
    {
        Log.i(QuickSDK.TAG, "function:" + funcType);
        callBack.onSuccess(functions.get(funcType));
    }

    /**
     * "" when the key is unset.
     */
    public String getExtrasConfig(String key)
    {
        return extrasConfig.getOrDefault(key, "");
    }

    /**
     * The stand-in channel's type, 0.
     */
    public int getChannelType()
    {
        return 0;
    }
}
