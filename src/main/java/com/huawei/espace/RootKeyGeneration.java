/*
 * Derives a fixed 128-bit key with PBKDF2 over constant material and salt, so every call on every
 * machine yields the same bytes; callers must handle the null returned when the algorithm or key
 * spec is rejected.
 */
package com.huawei.espace;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class RootKeyGeneration {
	private static final String KEY_MATERIAL = "security.root.key.material";
	private static final String SALT = "security.root.key.salt";
	/**
	 * Changing the round count, the salt, the material or the length gives a different key.
	 */
	private static final int ITERATION_COUNT = 10000;
	/**
	 * PBEKeySpec takes the length in bits, so getEncoded returns 16 bytes.
	 */
	private static final int KEY_LENGTH = 128;

	/**
	 * we derive the 128 bit AES root key from the fixed key material and salt,
	 * so it is the same on every run and on every machine.
	 * 
	 * @return result, key; null if PBKDF2WithHmacSHA1 is unavailable
	 */
	public static byte[] deriveInitKey() {
		byte[] raw = null;
		try {
			PBEKeySpec spec = new PBEKeySpec(KEY_MATERIAL.toCharArray(),
					SALT.getBytes(Charset.forName("UTF-8")), ITERATION_COUNT, KEY_LENGTH);
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			raw = skf.generateSecret(spec).getEncoded();
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
		}
		return raw;
	}
}
