package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x Lua bridge. There is no Lua VM here, so each call is logged under
 * the tag LuaJavaBridge as name(value), which is what Lua would have received.
 */
public class Cocos2dxLuaJavaBridge
{
    public static final String TAG="LuaJavaBridge";

    public static int callLuaGlobalFunctionWithString(String functionName, String value)
    {
        Log.i(TAG, functionName + "(" + value + ")");
        // Always returns 0; real Cocos2d-x calls the Lua function.
        return 0;
    }
}
