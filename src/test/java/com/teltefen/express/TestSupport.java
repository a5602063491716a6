package com.teltefen.express;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;

import stubserver.ExpressServer;

/** Starts the replacement server once and waits, boundedly, for what the app's callbacks bring. */
public class TestSupport {

	public static void startServer() {
		try {
			ExpressServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Idles the main looper until the condition holds; fails after about ten seconds. */
	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}
}
