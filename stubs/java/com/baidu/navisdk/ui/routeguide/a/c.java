// Plain stand-in for the Baidu navigation SDK: the guidance controller; it records the auto-hide delay it is given.
package com.baidu.navisdk.ui.routeguide.a;

public class c {
	private static final c INSTANCE = new c();
	public int hideDelay;

	public static c a() {
		return INSTANCE;
	}

	public void k() {
		hideDelay = 0;
	}

	public void a(int delay) {
		hideDelay = delay;
	}
}
