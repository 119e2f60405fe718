package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's switch account callback, with the methods that the project overrides.
 */
public interface SwitchAccountNotifier
{
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
