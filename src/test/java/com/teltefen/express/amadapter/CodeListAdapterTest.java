/*
 * Checks that CodeListAdapter.getListMaps returns its list at once and fills it in the background
 * from the started server. For group "60" the list gets five entries, the first with code "6001".
 * Both tests call TestSupport.startServer() first. The second test shows that a thread holding the
 * list's monitor and waiting on it is woken once the entries are in.
 */
package com.teltefen.express.amadapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.teltefen.express.TestSupport;

/** CodeListAdapter.getListMaps gives a list that fills when getCodeList/ answers. */
@RunWith(RobolectricTestRunner.class)
public class CodeListAdapterTest {

	@Test
	public void listOfACodeGroupFillsWhenTheServerAnswers() {
		TestSupport.startServer();
		List<Map<String, Object>> companies = new CodeListAdapter().getListMaps("60", RuntimeEnvironment.getApplication());
		// The list comes back before the answer arrives, so the test polls its size rather than
		// asserting at once.
		TestSupport.await(() -> companies.size() == 5);
		assertEquals("6001", companies.get(0).get("code"));
		assertEquals("顺丰", companies.get(0).get("value"));
	}

	@Test
	public void aCallerWaitingOnTheListIsToldWhenTheCodesArrive() {
		TestSupport.startServer();
		List<List<Map<String, Object>>> got = new ArrayList<List<Map<String, Object>>>();
		Thread caller = new Thread(() -> {
			List<Map<String, Object>> companies = new CodeListAdapter().getListMaps("60", RuntimeEnvironment.getApplication());
			synchronized (companies) {
				try {
					// Looping on isEmpty covers both a spurious wakeup and entries that landed
					// before wait was reached; otherwise only a notify on this same list ends the
					// wait.
					while (companies.isEmpty()) {
						companies.wait();
					}
				} catch (InterruptedException e) {
					return;
				}
				// The copy is taken while the monitor is still held, so the main thread asserts on
				// a snapshot.
				got.add(new ArrayList<Map<String, Object>>(companies));
			}
		});
		// A daemon thread left stuck in wait, if no notify comes, cannot keep the JVM alive.
		caller.setDaemon(true);
		caller.start();
		TestSupport.await(() -> !caller.isAlive());
		assertEquals(5, got.get(0).size());
	}
}
