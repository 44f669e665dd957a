package com.garrotra.menu.utils;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the API's response bodies: Base64 text of AES/CBC/PKCS5 data under the app's fixed
 * key and IV.
 */
public class EasyAES {

    /**
     * Both are 16 UTF-8 bytes: the key selects AES-128 and the IV fills CBC's 16-byte block.
     */
    private static final byte[] KEY = "GarrotraMenuKey!".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "GarrotraMenuIv!!".getBytes(StandardCharsets.UTF_8);

    /**
     * Crypto failures come out as IOException, the only checked exception NetworkInterceptor
     * handles.
     */
    public static String decryptString(String content) throws IOException {
        try {
            // Invalid Base64 raises IllegalArgumentException here, which is unchecked and outside
            // GeneralSecurityException.
            byte[] encrypted = Base64.decode(content, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
