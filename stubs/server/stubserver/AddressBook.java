// Replacement server: saved senders and recipients.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Serves each user's saved senders and recipients from the Store lists, where each row is a map
 * holding its own id key, the userId and the fields sent. Listing filters by userId through
 * Store.rowsOf, inserting copies the named fields under a new id, and deleting matches the id
 * alone.
 */
public class AddressBook {

	/** Adds a row of the fields sent, under a new id. */
	private static Object insert(List<Map<String, Object>> rows, String idKey, ExpressServer.Request r, String... keys) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		// The id comes from Store.nextId, the same counter that issues user and courier ids.
		row.put(idKey, Store.nextId());
		row.put("userId", r.get("userId"));
		for (String key : keys) {
			row.put(key, r.get(key));
		}
		rows.add(row);
		return ExpressServer.ok("");
	}

	/** Removes the row with the id sent. */
	private static Object delete(List<Map<String, Object>> rows, String idKey, ExpressServer.Request r) {
		for (Map<String, Object> row : rows) {
			if (row.get(idKey).equals(r.get(idKey))) {
				// Removing while iterating works only because the method returns right after;
				// continuing the loop would throw ConcurrentModificationException.
				rows.remove(row);
				return ExpressServer.ok("");
			}
		}
		// "999" when no row has the id sent.
		return ExpressServer.fail("999");
	}

	static void register() {
		ExpressServer.register("getDeliverManagement", r -> ExpressServer.ok(Store.rowsOf(Store.senders, r.get("userId"))));
		ExpressServer.register("insDeliverManagement",
				r -> insert(Store.senders, "senderId", r, "deliverName", "deliverPhone", "deliverAddress"));
		ExpressServer.register("delDeliverManagement", r -> delete(Store.senders, "senderId", r));
		ExpressServer.register("getConsigneeManagement", r -> ExpressServer.ok(Store.rowsOf(Store.recipients, r.get("userId"))));
		ExpressServer.register("insConsigneeManagement",
				r -> insert(Store.recipients, "consigneeId", r, "consigneeName", "consigneePhone", "consigneeAddress"));
		ExpressServer.register("delConsigneeManagement", r -> delete(Store.recipients, "consigneeId", r));
		// GetContact reads only code ("112": none at all); AddresserInfo reads success, then the first sender.
		ExpressServer.register("getContact", r -> {
			List<Map<String, Object>> senders = Store.rowsOf(Store.senders, r.get("userId"));
			List<Map<String, Object>> recipients = Store.rowsOf(Store.recipients, r.get("userId"));
			JSONObject data = new JSONObject(true).fluentPut("deliverManagement", senders)
					.fluentPut("consigneeManagement", recipients);
			// For example, a user with recipients but no senders gets success false and code "0";
			// with neither, success false and code "112".
			return ExpressServer.ok(data).fluentPut("success", !senders.isEmpty())
					.fluentPut("code", senders.isEmpty() && recipients.isEmpty() ? "112" : "0");
		});
	}
}
