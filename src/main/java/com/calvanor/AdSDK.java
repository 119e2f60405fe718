/*
 * Final subclass that adds nothing, so every BasicAdSDK default applies.
 */
package com.calvanor;

public final class AdSDK extends BasicAdSDK
{
}
