package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's pay callback, with the methods that the project overrides.
 */
public interface PayNotifier
{
    void onSuccess(String cpOrderId, String orderId, String extrasParams);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String orderId, String errMsg);
}
