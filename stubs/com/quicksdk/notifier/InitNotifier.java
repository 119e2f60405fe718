package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's init callback, with the methods that the project overrides.
 */
public interface InitNotifier
{
    void onSuccess();

    void onFailed(String code, String message);
}
