package com.quicksdk.entity;

/**
 * Stand-in for QuickSDK's signed-in account: its UID, the channel platform's UID and the token.
 */
public class UserInfo
{
    private final String uid;
    private final String platformUid;
    private final String token;

    public UserInfo(String uid, String platformUid, String token)
    {
        this.uid=uid;
        this.platformUid=platformUid;
        this.token=token;
    }

    public String getUID()
    {
        return uid;
    }

    public String getPlatformUid()
    {
        return platformUid;
    }

    public String getToken()
    {
        return token;
    }
}
