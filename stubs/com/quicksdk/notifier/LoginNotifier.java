package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's login callback, with the methods that the project overrides.
 */
public interface LoginNotifier
{
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
