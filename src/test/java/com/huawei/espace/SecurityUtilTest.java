/*
 * Checks that decoding accepts older encodings and output from earlier runs, that encode rejects a
 * malformed work key, and that PBKDF2 is deterministic and salt-dependent.
 */
package com.huawei.espace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SecurityUtilTest {

	@Test
	public void decodeFallsBackToLegacyForm() {
		// Output of SecurityOld must still decode, even under a freshly generated, unrelated work
		// key.
		String legacy = SecurityOld.encode("legacy secret");
		assertEquals("legacy secret", SecurityUtil.decode(legacy, SecurityUtil.generateWorkKey()));
	}

	@Test
	public void decodesWhatAnotherRunEncoded() {
		// made by the window in an earlier process: the root key must not change between runs
		String workKey = "9862999300d604289bafbd6fc5182f88bb0e49c10a3d401413430c1ff14361fffa11aead6dd4a6bef0c844daa77700dc7f746b8240e0f94f36c49a63f3ee80ba";
		assertEquals("secret", SecurityUtil.decode("772083606f6c0e75d87c69f7e797ca395e8775473efb7aa536c9a945f3ef6340", workKey));
	}

	@Test
	public void encodeWithWrongWorkKeyFails() {
		// A work key this short makes encode return null instead of throwing.
		assertNull(SecurityUtil.encode("secret", "00112233"));
	}

	@Test
	public void pbkdf2IsStablePerSalt() {
		String hash = SecurityUtil.PBKDF2("password", "salt1");
		// The hash comes back as 20 comma-separated values.
		assertEquals(20, hash.split(",").length);
		assertEquals(hash, SecurityUtil.PBKDF2("password", "salt1"));
		assertNotEquals(hash, SecurityUtil.PBKDF2("password", "salt2"));
	}
}
