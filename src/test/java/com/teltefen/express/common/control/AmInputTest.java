/*
 * Checks three checks of an AmInput built with input_type "phone": InputType on the phone text,
 * personIdValidation on ID numbers, and isStringNullOrEmpty. ShadowToast counts one toast for each
 * rejected phone number and none for the accepted one.
 */
package com.teltefen.express.common.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.teltefen.express.R;

@RunWith(RobolectricTestRunner.class)
public class AmInputTest {

	private final AmInput input = new AmInput(RuntimeEnvironment.getApplication(),
			Robolectric.buildAttributeSet().addAttribute(R.attr.input_type, "phone").build());

	@Test
	public void phoneCheckAcceptsAnElevenDigitMobileAndToastsOtherwise() {
		input.setEditPhoneText("13812345678");
		assertTrue(input.InputType());
		assertNull(ShadowToast.getTextOfLatestToast());
		// A ten-digit number, a leading 2 and a trailing letter are each rejected.
		for (String bad : new String[] { "1381234567", "23812345678", "1381234567a" }) {
			input.setEditPhoneText(bad);
			assertFalse(bad, input.InputType());
		}
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void idNumberNeedsEighteenCharactersAndItsCheckDigit() {
		// Both 18-character numbers pass, one ending in X; changing that X to 1 makes it fail.
		assertTrue(input.personIdValidation("11010519491231002X"));
		assertTrue(input.personIdValidation("440524188001010014"));
		assertFalse(input.personIdValidation("110105194912310021"));
		// Seventeen and nineteen characters fail on length.
		assertFalse(input.personIdValidation("11010519491231002"));
		assertFalse(input.personIdValidation("11010519491231002X1"));
	}

	@Test
	public void isStringNullOrEmptyAnswersTrueWhenThereIsText() {
		// The method returns true when there is text and false for an empty string or null.
		assertTrue(input.isStringNullOrEmpty("张三"));
		assertFalse(input.isStringNullOrEmpty(""));
		assertFalse(input.isStringNullOrEmpty(null));
	}
}
