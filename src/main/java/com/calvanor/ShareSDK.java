/*
 * Final subclass that adds nothing, so every BasicShareSDK default applies.
 */
package com.calvanor;

public final class ShareSDK extends BasicShareSDK
{
}
