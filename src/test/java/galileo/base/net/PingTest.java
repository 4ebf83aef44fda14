/*
 * Ping gives true for localhost and false for a .invalid host, a reserved name that never
 * resolves.
 */
package galileo.base.net;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PingTest {

	@Test
	void respondeSoloElHostQueExiste() {
		assertTrue(Ping.getInstance().ping("localhost"));
		assertFalse(Ping.getInstance().ping("no-existe.invalid"));
	}
}
