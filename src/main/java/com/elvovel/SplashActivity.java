/*
 * Splash screen built on QuickSdkSplashActivity. When the splash stops, it starts the Cocos2d-x
 * AppActivity by class name and then finishes itself. Its background is white.
 */
package com.elvovel;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity
{
    @Override
    public void onSplashStop()
    {
        try
        {
            // The class is looked up by name at run time; if the lookup or start fails, the trace
            // is printed and the splash still finishes.
            startActivity(new Intent(this, Class.forName("org.cocos2dx.lua.AppActivity")));
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        
        finish();
    }
    
    @Override
    public int getBackgroundColor()
    {
        return Color.WHITE;
    }
}
