/*
 * Checks that ServerDelay compares by both guid and delay, hashes as a data class would, and
 * prints fields in declaration order.
 */
package app.server;

import static org.junit.Assert.*;

import org.junit.Test;

public class ServerDelayTest {

    private static ServerDelay delay(String guid, long millis) {
        ServerDelay delay = new ServerDelay();
        delay.guid = guid;
        delay.testDelayMillis = millis;
        return delay;
    }

    @Test
    public void equalByGuidAndDelayHashedLikeLong() {
        assertEquals(delay("a", 5), delay("a", 5));
        assertNotEquals(delay("a", 5), delay("a", 6));
        assertNotEquals(delay("a", 5), delay("b", 5));
        // Two null guids still compare equal.
        assertEquals(delay(null, 1), delay(null, 1));
        // Long.hashCode XORs the two 32-bit halves, so 1L << 40 hashes to 256, and the whole value
        // is the guid's hash times 31 plus 256.
        assertEquals("a".hashCode() * 31 + Long.hashCode(1L << 40), delay("a", 1L << 40).hashCode());
        assertEquals("ServerDelay(guid=a, testDelayMillis=-1)", delay("a", -1).toString());
    }
}
