/*
 * Turns a string's MD5 digest into a short base-36 text key.
 */
package com.evberio.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

  /**
   * 计算content的md5值
   * @param content 计算值
   * @return md5的36进制字符串
   */
  public static String md5Base36(String content) {
    // The string is encoded with the platform's default charset. The 16 digest bytes are read as a
    // signed two's-complement number, abs() removes the sign, and the result is written in base 36
    // with digits 0-9 and a-z.
    return new BigInteger(md5(content.getBytes())).abs().toString(36);
  }
  private static byte[] md5(byte[] content) {
    byte[] result = null;

    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(content);
      result = md.digest();
    } catch (NoSuchAlgorithmException e) {
      result = null;
    }

    return result;
  }
}
