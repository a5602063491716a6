// Replacement server: accounts, verification codes, messages, feedback and the app's version.
package stubserver;

public class Accounts {

	static void register() {
	}
}
