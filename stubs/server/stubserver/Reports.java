// Replacement server: error reports.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Reports {
	/** The error reports received (insertErrMessage/), each the fields as sent. */
	public static final List<Map<String, String>> errors = new ArrayList<Map<String, String>>();

	static void register() {
		ExpressServer.register("insertErrMessage", r -> {
			errors.add(r.params);
			return ExpressServer.ok("");
		});
	}
}
