// Replacement server: saved senders and recipients.
package stubserver;

public class AddressBook {

	static void register() {
	}
}
