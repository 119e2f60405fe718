/*
 * Final subclass that adds nothing, so every BasicLogSDK default applies.
 */
package com.calvanor;

public final class LogSDK extends BasicLogSDK
{
}
