package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Billing stand-in: no payment service is reached, so every order is answered unpaid through
 * PayNotifier.onFailed. Only a test's own call to setPaid makes it answer onSuccess with an order
 * id that it makes.
 */
public class Payment
{
    private static final Payment instance=new Payment();

    private boolean paid=false;

    public static Payment getInstance()
    {
        return instance;
    }

    public void setPaid(boolean paid)
    {
        this.paid=paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role)
    {
        Log.i(QuickSDK.TAG, "pay:" + order + " role:" + role);
        if(paid)
            QuickSDK.getInstance().getPayNotifier().onSuccess(order.getCpOrderID(), UUID.randomUUID().toString(), order.getExtrasParams());
        else
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "", "unpaid");
    }
}
