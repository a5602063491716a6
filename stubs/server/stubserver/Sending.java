// Replacement server: code tables, uploads and sending parcels.
package stubserver;

public class Sending {

	static void register() {
	}
}
