/*
 * Final subclass that adds nothing, so every BasicUserSDK default applies.
 */
package com.calvanor;

public final class UserSDK extends BasicUserSDK
{
}
