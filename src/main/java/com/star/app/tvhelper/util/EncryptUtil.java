/*
 * Encrypts a string in one call and returns hex text. A new Cipher is made on each call, so
 * concurrent callers share no cipher state.
 */
package com.star.app.tvhelper.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts the password before register, login and user update (SecurityManagerService).
 * The wire format, which the server must mirror to decrypt:
 *   algorithm "DES/ECB/PKCS5Padding", key = the 8 UTF-8 bytes of "tvhelper",
 *   plain text = the password's UTF-8 bytes, result = lower-case hex of the cipher bytes.
 */
public class EncryptUtil {

	private static final String KEY = "tvhelper";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String DESEncrypt(String plain) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF8))));
			// Padding rounds up to 8-byte blocks: 5 bytes of password give 8 cipher bytes and 16
			// hex characters, and exactly 8 bytes give 16 cipher bytes and 32 characters. A null
			// password throws NullPointerException.
			byte[] bytes = cipher.doFinal(plain.getBytes(UTF8));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// High nibble then low, masked so that a negative byte such as -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (java.security.GeneralSecurityException e) {
			// DES with PKCS5 padding is in every Java and Android runtime.
			throw new IllegalStateException(e);
		}
	}
}
