/*
 * Default share delegate in which isEnabled always returns false and share does nothing.
 */
package com.calvanor;

import android.app.Activity;
import android.graphics.Bitmap;

public class BasicShareSDK extends ActivityDelegate
{
    public boolean isEnabled()
    {
        return false;
    }

    public void share(Activity activity, Bitmap picture, String key)
    {
    }
}
