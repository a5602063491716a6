// Replacement server: handing parcels over, receiving and signing.
package stubserver;

public class Deliveries {

	static void register() {
	}
}
