/*
 * Default analytics delegate whose only state is the channel given to initSDK and the role ID
 * given to either setRole overload. Until those calls are made, getChannel and getRoleId return
 * null. getDeviceId reads the platform's secure Android ID. The event, bill and submitRole methods
 * have empty bodies, so any real reporting comes from a subclass.
 */
package com.calvanor;

import android.app.Activity;
import android.provider.Settings;

public class BasicLogSDK extends ActivityDelegate
{
    protected String _channel;
    protected String _roleId;

    public String getChannel()
    {
        return _channel;
    }

    public String getRoleId()
    {
        return _roleId;
    }

    public void initSDK(Activity activity, String channel)
    {
        _channel=channel;
    }

    public void submitRole(Activity activity, int type) throws Exception
    {
    }

    public void setRole(int serverID, String serverName, String roleID, String roleName, int roleLevel, int vipLevel, long coins, double roleCTime, int roleGender, String roleProfession)
    {
        _roleId=roleID;
    }

    /**
     * The extended overload also keeps only roleID and drops every other argument, so getRoleId
     * reports the last role set through either form.
     */
    public void setRole(int serverID, String serverName, String roleID, String roleName, int roleLevel, int vipLevel, long coins, double roleCTime, int roleGender, String roleProfession,
                        long power, int guildID, long guildPosID, String guildPos, long professionID, int professionStep, long moneyTotal, int friendsCount)
    {
        _roleId=roleID;
    }

    public String getDeviceId(Activity activity)
    {
        // The result comes straight from Settings.Secure, and the elvovel LogSDK override checks
        // it for an empty string.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void logEvent(Activity activity, String eventName, double count, String eventLabel, String _params)
    {
    }

    public void logEvent(Activity activity, String eventName, double count, String eventLabel, String _params, String paramLabelP, String strPlatform)
    {
    }

    public void setBill(String itemNumber, String itemName, int itemCount, String priceExt, String currencyAmount, String cpOrderID, String callbackInfo, String extraInfo, String payMode)
    {
    }
}
