// Replacement server: the shipment lists, details, bids and paying.
package stubserver;

public class Shipments {

	static void register() {
	}
}
