/*
 * Hashes a string with the named MessageDigest algorithm and returns the digest as lowercase hex,
 * two characters per byte.
 */
package com.talnobex.krypton.utils.jiami;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {
    // algorithm 为 MessageDigest 的摘要算法名
    public static String encrypt(String algorithm, String content) {
        //1.把字符串转换成字节数组
        byte[] bytes = content.getBytes();

        //2.指定摘要算法类型
        MessageDigest digest = null;
        // For an unknown algorithm name, digest stays null and the update call below throws
        // NullPointerException.
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        //3.将bytes转换成摘要
        digest.update(bytes);
        bytes = digest.digest();

        //4.循环遍历bytes, 每个字节生成两位十六进制字符
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            //0xff代表十进制的255, 8个位(1个字节)表达的最大的十进制数
            int result = bytes[i] & 0xff;
            // Values 0 to 15 yield one hex digit, so a zero is prepended: byte 0x0a gives "0a",
            // keeping every byte two characters.
            if (result <= 0xf) {
                hex.append("0");
            }
            // 将十进制的result转换成十六进制的字符串
            hex.append(Integer.toHexString(result));
        }
        // 5. 返回十六进制摘要字符串
        return hex.toString();
    }
}
