/*
 * Computes the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes, always 32 characters
 * for the 16 digest bytes.
 */
package com.alravo.core.segment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class Md5Utils {

    public static String md5Hex(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5"); // 创建一个MD5算法对象
            byte[] bytes = key.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            byte[] digestBytes = md.digest(bytes); // 获得MD5字节数组,16*8=128位
            StringBuffer sb = new StringBuffer();
            for (byte b : digestBytes) { // 遍历每个字节,将其转换为16进制数字的形式
                // A negative byte is formatted as its unsigned two-digit value, so -1 becomes "ff"
                // and 10 becomes "0a".
                sb.append(String.format("%02x", new Object[]{b})); // 如果是小写形式的md5这是%02x,大写形式用%02X
            }
            String md5 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(md5, "sb.toString()");
            return md5;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wrapper turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }

    }
}
