// Replacement server: points, gifts, money records and top-ups.
package stubserver;

public class Points {

	static void register() {
	}
}
