/*
 * Computes MD5 digests as lowercase hex. Each byte is masked with 0xff so a negative byte prints
 * as two digits; byte -1 becomes "ff". The 16-byte digest gives 32 characters.
 */
package com.app.xiangwan.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtil {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制。
     */
    public static String MD5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
