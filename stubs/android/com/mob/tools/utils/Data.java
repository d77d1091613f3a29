package com.mob.tools.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor's data utilities (see com.mob.MobSDK): MD5 as lower-case hex, and AES-128
 * (ECB, PKCS5 padding) whose key is the key text's UTF-8 bytes, cut or zero-padded to 16.
 */
public class Data {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String MD5(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] AES128Encode(String key, String data) throws Throwable {
        return AES128Encode(data.getBytes(UTF8), key);
    }

    public static byte[] AES128Encode(byte[] data, String key) throws Throwable {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static String AES128Decode(String key, byte[] data) throws Throwable {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), UTF8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = new byte[16];
        byte[] text = key.getBytes(UTF8);
        System.arraycopy(text, 0, keyBytes, 0, Math.min(text.length, 16));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
