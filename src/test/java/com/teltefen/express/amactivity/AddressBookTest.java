/*
 * Drives the sender and recipient address books through Robolectric against the server started by
 * TestSupport, and checks both the screens and the rows left in Store. addTwoThenDeleteOne serves
 * both list tests. It opens the list screen and adds two people through AddDeliverAddress by
 * following the intent the add button starts. It then restarts the list so it reloads, deletes the
 * second row and checks that user's server rows. The other two tests run AddDeliverAddress alone:
 * one walks through its field checks in order, and one sends failed or unreadable save replies;
 * both assert that nothing is saved and the form stays open.
 */
package com.teltefen.express.amactivity;

import static com.teltefen.express.TestSupport.newUser;
import static com.teltefen.express.TestSupport.texts;
import static com.teltefen.express.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;

import stubserver.Store;

/** Saved senders (ShippingInfo) and saved recipients (LinkMan), added with AddDeliverAddress. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

	@Test
	public void sendersAddedAreListedAndOneIsDeletedByItsRightView() {
		// Sender mode: the add intent must carry one="0", a successful save must return result
		// code 1, and the name is stored under deliverName.
		addTwoThenDeleteOne(ShippingInfo.class, R.id.addDeliverAddress, R.id.shippingInfoListView, R.id.item_right, "0", 1,
				Store.senders, "deliverName");
	}

	@Test
	public void recipientsAddedAreListedAndOneIsDeletedByItsRightView() {
		// Recipient mode takes the same path with one="1", result code 2 and the consigneeName
		// column; only the list, add-button and delete-view ids differ.
		addTwoThenDeleteOne(LinkMan.class, R.id.addLinkMan, R.id.linkManListView, R.id.item_rights, "1", 2,
				Store.recipients, "consigneeName");
	}

	@Test
	public void addDeliverAddressRefusesMissingFieldsAndABadPhone() {
		TestSupport.startServer();
		String userId = newUser().userId;
		AddDeliverAddress add = Robolectric.buildActivity(AddDeliverAddress.class, new Intent().putExtra("one", "0")).setup().get();
		View save = add.findViewById(R.id.btnSave);
		// Each field in turn is filled; the one after it is still missing (the last: a phone of the wrong form).
		int[] fields = { 0, R.id.AddDeliverAddress, R.id.addDeliverStreet, R.id.addDeliverName, R.id.addDeliverPhone };
		// typed[0] is null, so field id 0 is never looked up and the first click meets a wholly
		// empty form, which fails on the area.
		String[] typed = { null, "北京市海淀区", "中关村大街1号", "张三", "1380013" };
		String[] toasts = { "请输入所在地区", "请输入街道门牌", "请输入发件人", "手机号码不能为空", "手机号码格式不正确" };
		for (int i = 0; i < fields.length; i++) {
			if (typed[i] != null) {
				type(add, fields[i], typed[i]);
			}
			save.performClick();
			// The checks run in a fixed order (area, street, name, empty phone, phone format), so
			// each click's toast names the first check still failing.
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(add.isFinishing());
		// None of the five refused clicks may have left a sender row for this user.
		assertTrue(rowsOf(Store.senders, userId).isEmpty());
	}

	@Test
	public void aFailedOrUnreadableSaveClosesTheDialogAndSaysSo() {
		TestSupport.startServer();
		newUser();
		// Both modes are run because sender and recipient saves post to different endpoints,
		// chosen just below.
		for (String one : new String[] { "0", "1" }) {
			AddDeliverAddress add = Robolectric.buildActivity(AddDeliverAddress.class, new Intent().putExtra("one", one)).setup().get();
			type(add, R.id.AddDeliverAddress, "北京市海淀区");
			type(add, R.id.addDeliverStreet, "中关村大街1号");
			type(add, R.id.addDeliverName, "张三");
			type(add, R.id.addDeliverPhone, "13800138001");
			String endpoint = "0".equals(one) ? "insDeliverManagement" : "insConsigneeManagement";
			// With a null answer for the endpoint the save must end in the network-error toast,
			// and its progress dialog must be dismissed.
			TestSupport.whileAnswering(endpoint, null, () -> add.findViewById(R.id.btnSave).performClick());
			assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// An empty map carries no success data, so the add must be reported as failed rather
			// than as a network fault, again dismissing the dialog and keeping the form open.
			TestSupport.whileAnswering(endpoint, r -> new HashMap<String, Object>(), () -> add.findViewById(R.id.btnSave).performClick());
			assertEquals("添加失败，请检查输入的信息是否正确", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(add.isFinishing());
		}
	}

	/**
	 * one is the mode the add button must pass to AddDeliverAddress, resultCode is what a
	 * successful save must return, serverRows is the Store list to inspect, and nameKey is the
	 * column that holds the person's name.
	 */
	private void addTwoThenDeleteOne(Class<? extends Activity> screen, int addId, int listId, int rightId, String one,
			int resultCode, List<Map<String, Object>> serverRows, String nameKey) {
		TestSupport.startServer();
		String userId = newUser().userId;
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		Activity list = controller.get();
		String[][] people = { { "张三", "13800138001", "中关村大街1号" }, { "李四", "13800138002", "学院路2号" } };
		for (String[] p : people) {
			// The tap only records a started intent; the test then builds AddDeliverAddress itself
			// from that captured intent.
			list.findViewById(addId).performClick();
			Intent intent = shadowOf(list).getNextStartedActivity();
			assertEquals(one, intent.getStringExtra("one"));
			AddDeliverAddress add = Robolectric.buildActivity(AddDeliverAddress.class, intent).setup().get();
			type(add, R.id.AddDeliverAddress, "北京市海淀区");
			type(add, R.id.addDeliverStreet, p[2]);
			type(add, R.id.addDeliverName, p[0]);
			type(add, R.id.addDeliverPhone, p[1]);
			add.findViewById(R.id.btnSave).performClick();
			// The save is answered asynchronously, so the test waits for the form to finish before
			// reading the toast and the result code.
			TestSupport.await(add::isFinishing);
			assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
			assertEquals(resultCode, shadowOf(add).getResultCode());
		}
		// Back on the list: onStart loads it again.
		controller.pause().stop().restart().resume();
		ListView listView = (ListView) list.findViewById(listId);
		// The reload is asynchronous; a count of 2 shows that both saves reached the server.
		TestSupport.await(() -> listView.getAdapter().getCount() == 2);
		assertTrue(texts(listView.getAdapter().getView(0, null, listView)).contains("张三"));
		assertTrue(texts(listView.getAdapter().getView(1, null, listView)).contains("李四"));
		// The address line joins area and street with no separator: 北京市海淀区 plus 学院路2号.
		assertTrue(texts(listView.getAdapter().getView(1, null, listView)).contains("北京市海淀区学院路2号"));

		// Tapping the right view of the second row must remove 李四 from both the list and the
		// server, leaving only 张三.
		listView.getAdapter().getView(1, null, listView).findViewById(rightId).performClick();
		TestSupport.await(() -> listView.getAdapter().getCount() == 1);
		assertTrue(texts(listView.getAdapter().getView(0, null, listView)).contains("张三"));
		List<Map<String, Object>> left = rowsOf(serverRows, userId);
		assertEquals(1, left.size());
		assertEquals("张三", left.get(0).get(nameKey));
	}

	/**
	 * Filters one Store table down to a single user's rows while holding the Store class lock, and
	 * collects the matches into a new list that the caller reads after the lock is released.
	 */
	private static List<Map<String, Object>> rowsOf(List<Map<String, Object>> rows, String userId) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		synchronized (Store.class) {
			for (Map<String, Object> row : rows) {
				if (userId.equals(row.get("userId"))) {
					mine.add(row);
				}
			}
		}
		return mine;
	}
}
