/*
 * Final subclass that adds nothing, so every BasicPaySDK default applies.
 */
package com.calvanor;

public final class PaySDK extends BasicPaySDK
{
}
