/*
 * Encrypts and decrypts request and response text with one fixed AES/CBC setup. encryptString
 * UTF-8 encodes, encrypts, then Base64-encodes; decryptString runs those steps in reverse. Both go
 * through doFinal, which builds a fresh Cipher on each call, so no cipher state is shared between
 * calls or threads. Any failure inside doFinal surfaces as an IllegalStateException.
 */
package com.app.xiangwan.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数与返回数据的加解密：AES/CBC/PKCS5Padding，明文按 UTF-8 编码，密文为 Base64 文本(NO_WRAP)。
 * 服务端(替身)使用同一个类，因此 KEY 与 IV 两端一致。
 */
public class EasyAES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    // 16 字节 → AES-128
    private static final String KEY = "xw5Kq8Lm2Rt7Vb4N";
    private static final String IV = "Hj3Zp9Wc6Ye1Ds0F";

    public static String encryptString(String content) {
        // content must be non-null, because getBytes runs before doFinal's try block; a null
        // throws NullPointerException rather than IllegalStateException.
        byte[] data = doFinal(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 密文不是本类产生的(Base64 或填充错误)时抛出 IllegalStateException，
     * CallbackImpl 会把它当作 700 错误。
     */
    public static String decryptString(String content) {
        byte[] data = doFinal(Cipher.DECRYPT_MODE, Base64.decode(content, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] doFinal(int mode, byte[] input) {
        try {
            // A new Cipher is created per call because Cipher instances are stateful and not
            // thread-safe.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Checked crypto exceptions are wrapped so callers need no throws clause, and the
            // message names the failing direction.
            throw new IllegalStateException("AES " + (mode == Cipher.ENCRYPT_MODE ? "加密" : "解密") + "失败", e);
        }
    }
}
