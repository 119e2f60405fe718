package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's exit callback, with the methods that the project overrides.
 */
public interface ExitNotifier
{
    void onSuccess();

    void onFailed(String code, String message);
}
