/*
 * Default payment delegate in which showSDKStore and the role and bill setters do nothing.
 * submitRole, payBill and checkBill always throw a checked Exception with the fixed message
 * "dummy.PaySDK". Callers of those three must handle the exception unless a subclass replaces them
 * with real payment calls.
 */
package com.calvanor;

import android.app.Activity;

public class BasicPaySDK extends ActivityDelegate
{
    public void showSDKStore()
    {
    }

    /**
     * The throw happens before activity or logsdk is touched, so null arguments still end in the
     * same Exception.
     */
    public void submitRole(Activity activity, int type, BasicLogSDK logsdk) throws Exception
    {
        throw new Exception("dummy.PaySDK");
    }

    public void setRole(int serverID, String serverName, String roleID, String roleName, int roleLevel, int vipLevel, long coins, double roleCTime, int roleGender, String roleProfession)
    {
    }

    public void setRole(int serverID, String serverName, String roleID, String roleName, int roleLevel, int vipLevel, long coins, double roleCTime, int roleGender, String roleProfession,
                        long power, int guildID, long guildPosID, String guildPos, long professionID, int professionStep, long moneyTotal, int friendsCount)
    {
    }

    public void setBill(String itemNumber, String itemName, int itemCount, String priceExt, String currencyAmount, String cpOrderID, String callbackInfo, String callbackUrl, String payMode)
    {
    }

    public void payBill(Activity activity, BasicLogSDK logsdk) throws Exception
    {
        throw new Exception("dummy.PaySDK");
    }

    public void checkBill(Activity activity, BasicLogSDK logsdk) throws Exception
    {
        throw new Exception("dummy.PaySDK");
    }
}
