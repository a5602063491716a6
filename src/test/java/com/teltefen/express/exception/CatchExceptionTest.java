/*
 * Checks that CatchException.CatchEx sends its message to the server's error reports. The report
 * carries the userId and phoneNo from preferences, deviceType "1", and the token from
 * XGPushConfig. The report arrives asynchronously, so the test polls Reports.errors until an entry
 * for "boom" appears.
 */
package com.teltefen.express.exception;

import static com.teltefen.express.TestSupport.prefs;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.teltefen.express.TestSupport;
import com.tencent.android.tpush.XGPushConfig;

import stubserver.Reports;

@RunWith(RobolectricTestRunner.class)
public class CatchExceptionTest {

	@Test
	public void reportReachesTheServerWithTheUserAndToken() {
		TestSupport.startServer();
		Context ctx = RuntimeEnvironment.getApplication();
		prefs().edit().putString("userId", "7").putString("phoneNo", "13800000007").commit();
		new CatchException().CatchEx("boom", ctx);
		TestSupport.await(() -> {
			// The scan of the shared report list holds the stubserver.Store class lock.
			synchronized (stubserver.Store.class) {
				return Reports.errors.stream().anyMatch(e -> "boom".equals(e.get("errMessage")));
			}
		});
		Map<String, String> report = Reports.errors.stream().filter(e -> "boom".equals(e.get("errMessage"))).findFirst().get();
		assertEquals("7", report.get("userId"));
		assertEquals("13800000007", report.get("phoneNo"));
		assertEquals("1", report.get("deviceType"));
		assertEquals(XGPushConfig.getToken(ctx), report.get("token"));
	}
}
