/*
 * Encrypts strings with AES in CBC mode under a work key, which is a random 128-bit key stored
 * encrypted under rootKey. generateWorkKey creates that key and encrypts its hex text with
 * encode(String, byte[]). getKey reverses this with decode(String, byte[]) and hexstr2bytes, and
 * the String-key overloads pass the recovered bytes on. Every ciphertext is the hex of a fresh
 * 16-byte IV followed by the AES output. decode falls back to SecurityOld.decode whenever this
 * format gives no non-empty result.
 */
package com.huawei.espace;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {
	public final static Charset CHARSET_UTF8 = Charset.forName("UTF-8");

	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	
	/**
	 * Computed once at class initialisation and shared by generateWorkKey and getKey; a work key
	 * opens only under the same rootKey that sealed it.
	 */
	private static final byte[] rootKey = RootKeyGeneration.deriveInitKey();

	/**
	 * A static slot shared by all callers; it starts null and is read and written only through
	 * getDecryptKey and setDecryptKey.
	 */
	private static byte[] decryptKey = null;

	private static final int IV_BYTE_SIZE = 16;

    /**
     * convert byte sequence to hex string.
     *
     * @param _bin
     * @return hex string.
     */
    public static String bytes2hexstr(byte[] _bin) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (_bin == null || _bin.length <= 0) {
            return null;
        }

        for (int i = 0; i < _bin.length; i++) {
            // Masking with 0xFF keeps negative bytes in 0..255, and one-digit results are
            // zero-padded: byte 0x0A gives "a", which is written as "0a". Output is lowercase.
            int v = _bin[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * convert hex string to byte sequence.
     *
     * @param _s
     * @return byte array.
     */
    public static byte[] hexstr2bytes(String _s) {
        if (_s == null || _s.equals("")) {
            return null;
        }

        // Uppercasing lets the lowercase output of bytes2hexstr match the uppercase lookup table;
        // length / 2 drops a trailing odd char, so "abc" yields the single byte 0xAB.
        _s = _s.toUpperCase(Locale.US);
        int length = _s.length() / 2;
        char[] hexChars = _s.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

	/**
	 * convert char to byte.
	 *
	 * @param c
	 * @return byte.
	 */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

	/**
	 * encrypt the input string by the following rules:
	 * 1. we decrypt the encoded work key with the root key to get the AES security key.
	 * 2. then, we use this security key to encrypt input string.
	 * 3. finally, we convert encrypted bytes to string for future usage.
     *
	 * @param secret, the string will be encoded.
	 * @param workKey, encoded work key (in hex string mode)
	 * @return encoded string, null if there's any problem in the encryption process.
	 */
	public static String encode(String secret, String workKey){
		return encode(secret, getKey(workKey));
	}

	/**
	 * encrypt the input string by the following rules:
	 * 1. we use the clear work key to generate AES security key.
	 * 2. then, we use this security key to encrypt input string.
	 * 3. finally, we convert encrypted bytes to string for future usage.
     *
	 * @param secret, the string will be encoded.
	 * @param kbytes clear work key (in bytes)
	 * @return encoded string, null if there's any problem in the encryption process.
	 */
	public static String encode(String secret, byte[] kbytes) {
		String result = null;
		if (secret == null || secret.length() == 0) {
			return null;
		}

		try {
			// generate 16 bytes random iv for cbc algorithm.
			byte[] iv = getIvBytes();
			SecretKeySpec key = new SecretKeySpec(kbytes, ALGORITHM);

			// In CBC mode, you need an initialization vector.
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            // encrypt secret text.
            byte[] encoding = cipher.doFinal(secret.getBytes(CHARSET_UTF8));

            // prepend the iv to the encrypted text.
            byte[] cipherWithIv = new byte[encoding.length + IV_BYTE_SIZE];
            // Output layout is IV then ciphertext. A work key's 32 hex chars are 32 UTF-8 bytes;
            // PKCS5 padding adds a full block to make 48, and the IV brings the total to 64 bytes,
            // so a work key is 128 hex chars.
            System.arraycopy(iv, 0, cipherWithIv, 0, IV_BYTE_SIZE);
            System.arraycopy(encoding, 0, cipherWithIv, IV_BYTE_SIZE, encoding.length);
			result = bytes2hexstr(cipherWithIv);
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

    /**
     * decrypt the input string by the following rules:
     * 1. we use the encoded work key to generate AES security key.
     * 2. then, we use this security key to decrypt input string.
     * 3. finally, we convert decrypted bytes to string for future usage.
     *
     * @param secret, string that will be decrypted
     * @param workKey, encoded work key (in format of hex string)
     * @return the decrypted string, null if decryption fails
     */
	public static String decode(String secret, String workKey){
        return decode(secret, getKey(workKey));
	}

    /**
     * Decrypts the work key with rootKey into its 32-char hex text, then parses that into the 16
     * raw key bytes. A null decryption passes through hexstr2bytes as null, so this returns null
     * instead of throwing.
     */
    public static byte[] getKey(String workKey) {
        if(workKey == null || workKey.length() == 0){
            return null;
        }
        byte[] secretByte;
        try {
            // Because this goes through decode(String, byte[]), a work key that does not decrypt
            // under rootKey is also tried with SecurityOld.decode.
            String key = decode(workKey, rootKey);
            secretByte = hexstr2bytes(key);
        } catch (Exception ex) {
            return null;
        }
        return secretByte;
    }

    /**
	 * decrypt the input string by the following rules:
	 * 1. we use input kbytes to generate AES security key.
	 * 2. then, we use this security key to decrypt input string.
	 * 3. finally, we convert decrypted bytes to string for future usage.
     *
	 * @param secret, string that will be decrypted
	 * @param kbytes, key bytes
	 * @return the decrypted string, null if decryption fails
	 */
	public static String decode(String secret, byte[] kbytes) {
		String result = null;
		if (secret == null || secret.length() == 0) {
			return null;
		}

		try {
			// Input shorter than 16 bytes makes the cipherBytes size negative and throws
			// NegativeArraySizeException; that error and any padding or key error are caught and
			// lead to the legacy fallback below.
			byte[] secretByte = hexstr2bytes(secret);
			byte[] iv = new byte[IV_BYTE_SIZE];
            byte[] cipherBytes = new byte[secretByte.length - IV_BYTE_SIZE];
			System.arraycopy(secretByte, 0, iv, 0, IV_BYTE_SIZE);
            System.arraycopy(secretByte, IV_BYTE_SIZE, cipherBytes,
                    0, secretByte.length - IV_BYTE_SIZE);


			SecretKeySpec key = new SecretKeySpec(kbytes, ALGORITHM);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

			result = new String(cipher.doFinal(cipherBytes), CHARSET_UTF8);
		} catch (Exception ex) {
			result = null;
		}

		// it maybe use old method to encode input secret,
		// thus, we use old method to decode secret.
		if (null == result || result.isEmpty()) {
			// An empty string also counts as failure; encode refuses empty secrets, so its
			// new-format output never decrypts to "".
			result = SecurityOld.decode(secret);
		}

        return result;
	}

    /**
     * generate 16 bytes random iv value.
     *
     * @return byte array.
     */
	private static byte[] getIvBytes() {
        byte[] ivBytes = new byte[IV_BYTE_SIZE];
		// A fresh SecureRandom is used on every call, so encoding the same text twice gives
		// different hex; decode reads the IV back from the first 16 bytes.
		SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(ivBytes);
        return ivBytes;
	}

    /**
     * derive a 160 bit PBKDF2WithHmacSHA1 hash of the password.
     *
     * @param pwd, user's password
     * @param salt
     * @return the derived bytes as formatted by Arrays.toString, null on failure
     */
	public static String PBKDF2(String pwd, String salt) {

		// 50000 iterations and a 160-bit length give 20 derived bytes. The salt is encoded with
		// the platform default charset. Only the two checked exceptions are caught, so a null pwd
		// or salt throws NullPointerException to the caller.
		final int ITERATION_COUNT = 50000;
		final int KEY_LENGTH = 160;

		byte[] hashed = null;
		try {
			PBEKeySpec spec = new PBEKeySpec(pwd.toCharArray(), salt.getBytes(Charset.defaultCharset()),
                    ITERATION_COUNT, KEY_LENGTH);
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			hashed = skf.generateSecret(spec).getEncoded();
			// The result is Arrays.toString text such as "[12, -3, ...]", not hex.
			return Arrays.toString(hashed);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
			return null;
		}
	}

    /**
     * generate a 128bit random key byte array.
     *
     * @return 128bit key
     */
    private static byte[] generateKey() {
        final int KEY_LENGTH = 16;
        SecureRandom random = new SecureRandom();
        byte[] keyBytes = new byte[KEY_LENGTH];
        random.nextBytes(keyBytes);
        return keyBytes;
    }

    /**
     * step 1. we generate a random key.
     * step 2. encrypt the hex form of the generated key with the root key.
     * 
     * @return encrypted key.
     */
	public static String generateWorkKey() {
        byte[] key = generateKey();
        // The key is encrypted as hex text rather than raw bytes, which is why getKey runs
        // hexstr2bytes after decrypting.
        return encode(bytes2hexstr(key), rootKey);
	}

    public static byte[] getDecryptKey() {
        return decryptKey;
    }

    public static void setDecryptKey(byte[] decryptKey) {
        // Stores the caller's array reference itself, so later changes to that array are visible
        // through getDecryptKey.
        SecurityUtil.decryptKey = decryptKey;
    }

}
