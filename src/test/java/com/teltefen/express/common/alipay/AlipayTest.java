/*
 * Checks the payment helpers. PayResult splits the text from PayTask.pay into resultStatus and
 * result. PayCommonClass.sign gives a Base64 SHA1withRSA signature of the order string that
 * verifies against RSA_PUBLIC. PayTask answers unpaid unless answerPaid(true) was called, and that
 * static flag outlives a test, so unpaid() resets it after each one.
 */
package com.teltefen.express.common.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

	/**
	 * Built from four fixed arguments; the signature test later changes its price text "12.00".
	 */
	private final String order = PayCommonClass.getOrderInfo("E20160101", "运费", "寄件", "12.00");

	@After
	public void unpaid() {
		PayTask.answerPaid(false);
	}

	@Test
	public void payResultReadsStatusAndResultOfThePayTaskAnswer() {
		PayTask task = new PayTask(Robolectric.buildActivity(Activity.class).get());
		PayResult unpaid = new PayResult(task.pay(order));
		// The unpaid answer carries status 6001 and empty braces for result, so getResult gives an
		// empty string.
		assertEquals("6001", unpaid.getResultStatus());
		assertEquals("", unpaid.getResult());
		PayTask.answerPaid(true);
		PayResult paid = new PayResult(task.pay(order));
		assertEquals("9000", paid.getResultStatus());
		// When paid, the result is the order echoed back with &success="true" appended.
		assertEquals(order + "&success=\"true\"", paid.getResult());
	}

	@Test
	public void orderSignatureVerifiesWithThePublicKeyOnlyForItsOwnString() throws Exception {
		String sign = PayCommonClass.sign(order);
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.getDecoder().decode(PayCommonClass.RSA_PUBLIC))));
		verifier.update(order.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
		// The same signature must fail once the price reads 0.01, which shows it covers the whole
		// string.
		verifier.update(order.replace("12.00", "0.01").getBytes("UTF-8"));
		assertFalse(verifier.verify(Base64.getDecoder().decode(sign)));
	}
}
