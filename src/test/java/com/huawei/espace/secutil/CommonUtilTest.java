/*
 * Checks that md5 yields lowercase hex and that encodeHex pads small bytes, so 0x0A becomes 0a.
 */
package com.huawei.espace.secutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonUtilTest {

	@Test
	public void md5AndHexKeepLeadingZero() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtil.md5("abc"));
		assertEquals("0aff", CommonUtil.encodeHex(new byte[] { 0x0A, (byte) 0xFF }));
	}
}
