/*
 * Both password routines must give the same MD5 hex digest: toDisposePWD first decodes its Base64
 * argument, while toDisposePWD2 digests plain text.
 */
package com.telvalia.plugins;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecodeEncryptionTest {

	// MD5("admin")
	private static final String ADMIN_MD5 = "21232f297a57a5a743894a0e4a801fc3";

	@Test
	public void base64PasswordIsDecodedThenDigested() {
		assertEquals(ADMIN_MD5, new DecodeEncryption().toDisposePWD("YWRtaW4="));
	}

	@Test
	public void plainPasswordIsDigested() {
		assertEquals(ADMIN_MD5, new DecodeEncryption().toDisposePWD2("admin"));
	}
}
