package com.quicksdk;

/**
 * Stand-in for QuickSDK's callback of Extend.callFunctionWithParamsCallBack.
 */
public interface BaseCallBack
{
    void onSuccess(Object... params);

    void onFailed(Object... params);
}
