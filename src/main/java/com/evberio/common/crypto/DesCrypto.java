/*
 * Turns a URL-encoded Base64 string into plaintext with Triple DES. decrypt URL-decodes, then
 * Base64-decodes, then desDecrypt decrypts and reads the bytes as UTF-8. A failure in urlDecode
 * yields "", and failures in the later steps yield null.
 */
package com.evberio.common.crypto;

import android.util.Base64;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class DesCrypto {

	private static String urlDecode(String url) {
		String str = "";
		try {
			str = URLDecoder.decode(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * "DESede" without a mode or padding uses the provider's default transformation. DESedeKeySpec
	 * takes the first 24 bytes of the key's default-charset encoding and fails if there are fewer,
	 * which returns null.
	 */
	private static String desDecrypt(byte[] src, String key) {
		String str = "";
		try {
			Cipher c = Cipher.getInstance("DESede");
			DESedeKeySpec deSedeKeySpec = new DESedeKeySpec(key.getBytes());
			// Mode 2 is Cipher.DECRYPT_MODE.
			c.init(2, SecretKeyFactory.getInstance("DESede").generateSecret(
					deSedeKeySpec));
			byte[] decrypted = c.doFinal(src);

			str = new String(decrypted, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	public static String decrypt(String src, String key) {
		String str = "";
		try {
			byte[] decoded = Base64.decode(urlDecode(src),
					Base64.DEFAULT);
			str = desDecrypt(decoded, key);
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}
}
