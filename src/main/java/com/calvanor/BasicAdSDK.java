/*
 * Default ad delegate in which play always returns the fixed text "dummy.AdSDK" and load always
 * returns false without loading anything.
 */
package com.calvanor;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BasicAdSDK extends ActivityDelegate
{
    protected HashMap<String, Object> _ads;

    public String play(Cocos2dxActivity activity, String info, final BasicLogSDK logsdk)
    {
        return "dummy.AdSDK";
    }

    public boolean load(Cocos2dxActivity activity, String info, final BasicLogSDK logsdk)
    {
        return false;
    }
}
