/*
 * Encrypts bytes with Triple DES under the fixed KEY and returns Base64 text. A new Cipher is
 * built on every call, so the static method shares no cipher state between callers or threads.
 */
package com.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES encryption of what is sent to the game server.
 */
public final class EncryptUtils
{
    /**
     * DESede key shared with the game server: its first 24 bytes are used.
     */
    public static final String KEY="<PLATFORM_INFO_3DES_KEY>";//<<<--------------------------填入KEY

    private EncryptUtils()
    {
    }

    /**
     * DESede/ECB/PKCS5Padding with KEY, as Base64 text without line breaks.
     */
    public static String encrypt3DES(byte[] data) throws Exception
    {
        final Cipher cipher=Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // DESedeKeySpec throws InvalidKeyException when KEY's UTF-8 bytes number fewer than 24.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes("utf-8"))));
        // The test decodes this with Base64.DEFAULT, which accepts unwrapped input.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
