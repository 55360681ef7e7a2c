package com.huawei.espace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SecurityUtilTest {

	@Test
	public void decodeFallsBackToLegacyForm() {
		String legacy = SecurityOld.encode("legacy secret");
		assertEquals("legacy secret", SecurityUtil.decode(legacy, SecurityUtil.generateWorkKey()));
	}

	@Test
	public void encodeWithWrongWorkKeyFails() {
		assertNull(SecurityUtil.encode("secret", "00112233"));
	}

	@Test
	public void pbkdf2IsStablePerSalt() {
		String hash = SecurityUtil.PBKDF2("password", "salt1");
		assertEquals(20, hash.split(",").length);
		assertEquals(hash, SecurityUtil.PBKDF2("password", "salt1"));
		assertNotEquals(hash, SecurityUtil.PBKDF2("password", "salt2"));
	}
}
