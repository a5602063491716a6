/*
 * Checks that EncodeMd5.generatePassword returns the 32-character lower-case hex MD5 digest of its
 * input, for a six-digit password and for the empty string.
 */
package com.teltefen.express.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodeMd5Test {

	@Test
	public void passwordBecomesItsLowerCaseMd5Hex() {
		assertEquals("e14fcd72fc01736928c70c08a0328de5", EncodeMd5.generatePassword("123456"));
		assertEquals("d47674ac2c7e54972b55dccb0338e717", EncodeMd5.generatePassword(""));
	}
}
