package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's logout callback, with the methods that the project overrides.
 */
public interface LogoutNotifier
{
    void onSuccess();

    void onFailed(String code, String message);
}
