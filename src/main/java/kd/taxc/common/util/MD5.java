/*
 * Hashes text into a lowercase hexadecimal MD5 string.
 */
package kd.taxc.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * MD5摘要
 */
public class MD5 {

    /**
     * 字符串UTF-8字节的MD5值, 小写十六进制
     */
    public static String md5(String content) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this checked exception is only wrapped and
            // not handled.
            throw new IllegalStateException(e);
        }
    }
}
