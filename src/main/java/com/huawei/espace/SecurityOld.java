/*
 * Encrypts and decrypts strings with AES under a key built from a fixed seed string, in the format
 * that SecurityUtil.decode falls back to when its own format fails. encode and decode each rebuild
 * the key through getRawKey, which seeds a SHA1PRNG generator and lets KeyGenerator draw 128 bits
 * from it. Ciphertext travels as a lowercase hex string written by bytes2hexstr and parsed back by
 * hexstr2bytes. Every failure inside encode or decode ends as a null return rather than an
 * exception.
 */
package com.huawei.espace;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SecurityOld {
	public final static Charset CHARSET_UTF8 = Charset.forName("UTF-8");

	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * according to the user provided seed, we generate the AES security key.
	 * 
	 * @param seed
	 * @return result, key
	 */
	public static byte[] getRawKey(String seed) {
		// A null or empty seed returns null without touching the generator; otherwise the seed
		// goes to the byte[] overload as UTF-8 bytes.
		byte[] ret = null;
		if (null != seed && !seed.isEmpty())
			ret = getRawKey(seed.getBytes(CHARSET_UTF8));
		return ret;
	}

	/**
	 * according to the user provided seed, we generate the AES security key.
	 * 
	 * @param _seed
	 * @return result, key
	 */
	public static byte[] getRawKey(byte[] _seed) {
		byte[] raw = null;
		try {
			KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
			final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			// encode and decode each call this and depend on the same seed giving the same 16 key
			// bytes; seeding before any bytes are drawn is what ties the output to the seed.
			sr.setSeed(_seed);
			kgen.init(128, sr);
			SecretKey skey = kgen.generateKey(); // generate
			raw = skey.getEncoded();
		} catch (NoSuchAlgorithmException e) {
		}
		// Stays null if either algorithm is unavailable; the callers then fail when building
		// SecretKeySpec and return null.
		return raw;

	}

	/**
	 * convert bytes sequence to hex string.
	 * 
	 * @param _bin
	 * @return hex string.
	 */
	public static String bytes2hexstr(byte[] _bin) {
		// Two chars per byte. Example: 0xAB is -85; -85 >> 4 sign-extends to -6, & 0xf gives 10 ->
		// 'a', and the low nibble 11 gives 'b', so the output is "ab" in lowercase.
		StringBuilder sb = new StringBuilder(_bin.length * 2);
		for (int i = 0; i < _bin.length; ++i) {
			sb.append(SecurityOld.int2hexchar((_bin[i] >> 4) & 0xf)); // MS 4
																		// bits
			sb.append(SecurityOld.int2hexchar((_bin[i] >> 0) & 0xf)); // LS 4
																		// bits
		}
		return sb.toString();
	}

	/**
	 * convert hex string to bytes sequence.
	 * 
	 * @param _s
	 * @return byte array.
	 */
	public static byte[] hexstr2bytes(String _s) {
		// Reads chars in pairs; an odd-length string makes charAt(i + 1) throw
		// StringIndexOutOfBoundsException on the last pair, which decode turns into null.
		byte[] bin = new byte[(_s.length() + 1) / 2];
		for (int i = 0; i < _s.length(); i += 2) {
			bin[i >> 1] = SecurityOld.hexstr2byte(_s.charAt(i),
					_s.charAt(i + 1));
		}
		return bin;
	}

	/**
	 * convert an integer value to hex char.
	 * 
	 * @param _v
	 * @return hex char.
	 */
	private static char int2hexchar(int _v) {
		return Character.forDigit(_v & 0xf, 16); // radix == 16
	}

	/**
	 * convert hex char to integer value.
	 * 
	 * @param _v
	 * @return integer value.
	 */
	private static int hexchar2int(char _v) {
		return Character.digit(_v, 16); // radix == 16
	}

	/**
	 * convert two hex char to a byte.
	 * 
	 * @param _c1
	 * @param _c2
	 * @return byte.
	 */
	private static byte hexstr2byte(char _c1, char _c2) {
		// High nibble shifted, then low nibble added: 'a','b' gives 10 << 4 + 11 = 171, which
		// casts to byte -85.
		int by = SecurityOld.hexchar2int(_c1);
		by <<= 4;
		by += SecurityOld.hexchar2int(_c2);
		return (byte) by;
	}

	/**
	 * encrypt the input string by the following rules: 1. first, we use a fixed
	 * key to generate AES security key. 2. then, we use this security key to
	 * encrypt input string. 3. finally, we convert encrypted bytes to string
	 * for future usage.
	 * 
	 * @param secret
	 *            input string
	 * @return null, if there's any problem in the encryption process.
	 */
	public static String encode(String secret) {
		String result = null;
        if (secret == null || secret.length() == 0) {
            return null;
        }
		try {
			// Uses the same seed as decode; changing it in only one of the two places makes
			// existing ciphertext unreadable.
			byte[] kbytes = SecurityOld.getRawKey("LEGACY_KEY_SEED_PLACEHOLDER");
			SecretKeySpec key = new SecretKeySpec(kbytes, ALGORITHM);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encoding = cipher.doFinal(secret.getBytes(CHARSET_UTF8));
			result = SecurityOld.bytes2hexstr(encoding);
		} catch (Exception ex) {
			result = null;
		}

		return result;
	}

	/**
	 * decrypt the input string by the following rules: 1. first, we use a fixed
	 * key to generate AES security key. 2. then, we use this security key to
	 * decrypt input string. 3. finally, we convert decrypted bytes to string for
	 * future usage.
	 * 
	 * @param secret
	 *            input string
	 * @return null, if there's any problem in the decrypt process.
	 */
	public static String decode(String secret) {
		String result = null;
        if (secret == null || secret.length() == 0) {
            return null;
        }

        try {
			byte[] secretByte = SecurityOld.hexstr2bytes(secret);
			byte[] kbytes = SecurityOld.getRawKey("LEGACY_KEY_SEED_PLACEHOLDER");
			SecretKeySpec key = new SecretKeySpec(kbytes, ALGORITHM);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			result = new String(cipher.doFinal(secretByte), CHARSET_UTF8);
		} catch (Exception ex) {
			result = null;
		}

		return result;
	}
}
