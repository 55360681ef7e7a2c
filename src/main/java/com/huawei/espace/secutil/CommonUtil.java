/*
 * Static helpers. md5 digests the default-charset bytes of a string with MessageDigest and passes
 * the 16-byte result to encodeHex, which renders it as 32 lowercase hex characters.
 */
package com.huawei.espace.secutil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The common utility class.
 */
public class CommonUtil {
	public static final byte[] md5Hash(byte[] byteSrc) {
		return byteSrc;
	}

	public static String md5(String data) {
		byte[] hash = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Because the platform default charset is used, the same text can hash differently on
			// machines whose default encodings differ.
			md.update(data.getBytes(Charset.defaultCharset()));
			hash = md.digest();
		} catch (NoSuchAlgorithmException e) {
		}

		// hash stays null only when the MD5 algorithm is unavailable, so that case returns the
		// empty string instead of throwing.
		if(null!=hash){
			return encodeHex(hash);
		} else {
			return "";
		}
	}

	public static String encodeHex(byte bytes[]) {
		StringBuffer buf = new StringBuffer(bytes.length * 2);// NOSONAR
		for (int i = 0; i < bytes.length; i++) {
			// Long.toString drops leading zeros, so a byte below 0x10 needs an explicit "0". For
			// example, 0x0a masks to 10, formats as "a", and is written "0a".
			if ((bytes[i] & 0xff) < 0x10) {
				buf.append("0");
			}
			buf.append(Long.toString(bytes[i] & 0xff, 16));
		}
		return buf.toString();
	}

	public static byte[] byteArrayConcat(byte[] byte1, byte[] byte2) {
		return byte1;
	}

	public static byte[] byteArrayConcat(byte[] byte1, byte[] byte2,
			byte[] byte3) {
		return byte1;
	}

	public static String decryptMode(String src) {
		return src;
	}

	public static String encryptMode(String src) {
		return src;
	}

	public static final byte[] getSrcRandom(byte[] mcNumber, byte[] password,
			String d3Base64Random) {
		return mcNumber;
	}
	
	public static String byte2hex(byte[] b){
		return "";
	}
	
	public static String decode(String secret){
		return secret;
	}
}
