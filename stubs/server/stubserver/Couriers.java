// Replacement server: courier records, new orders and grabbing.
package stubserver;

public class Couriers {

	static void register() {
	}
}
