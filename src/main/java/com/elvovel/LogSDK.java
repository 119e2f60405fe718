/*
 * Analytics delegate that forwards each logged event to QuickSDK's Extend.uploadNode, passing only
 * the event name and label. It also swaps in a fixed ID when the platform's Android ID comes back
 * empty.
 */
package com.elvovel;

import android.app.Activity;
import android.util.Log;

import com.calvanor.BasicLogSDK;
import com.quicksdk.Extend;

public final class LogSDK extends BasicLogSDK
{
    @Override
    public void logEvent(Activity activity, String eventName, double count, String eventLabel, String _params)
    {
        //上传节点只需要两个参数，第一个是节点ID，第二个角色ID
        Extend.getInstance().uploadNode(activity, eventName, eventLabel);
    }
    
    @Override
    public void logEvent(Activity activity, String eventName, double count, String eventLabel, String _params, String paramLabelP, String strPlatform)
    {
        super.logEvent(activity, eventName, count, eventLabel, _params, paramLabelP, strPlatform);
        //上传节点只需要两个参数，第一个是节点ID，第二个角色ID
        Extend.getInstance().uploadNode(activity, eventName, eventLabel);
    }
    
    @Override
    public String getDeviceId(Activity activity)
    {
        String openId=super.getDeviceId(activity);
        // Only an empty string is replaced, so "" becomes "123456" and any other ID passes through
        // unchanged.
        if(openId.equals(""))
            openId="123456";
        // 打印手机唯一标识
        Log.i("quicksdk",  openId);
        return openId;
    }
}
