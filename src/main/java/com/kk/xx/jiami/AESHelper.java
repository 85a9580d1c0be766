package com.kk.xx.jiami;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from a string: encrypt gives Base64 text, decrypt gives the clear
 * text back, or null when the text was not made with that key.
 */
public class AESHelper {

	public static String encrypt(String clear, String key) {
		try {
			byte[] enc = cipher(Cipher.ENCRYPT_MODE, key).doFinal(clear.getBytes("UTF-8"));
			return Base64.encodeToString(enc, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String encrypted, String key) {
		try {
			byte[] clear = cipher(Cipher.DECRYPT_MODE, key).doFinal(
					Base64.decode(encrypted, Base64.NO_WRAP));
			return new String(clear, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(raw, "AES"));
		return cipher;
	}
}
