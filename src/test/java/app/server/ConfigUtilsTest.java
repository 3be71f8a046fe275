/*
 * Checks ConfigUtils' text helpers: subscription decoding over padded, unpadded, line-broken and
 * URL-safe base64, URL normalization and validation, and proxy port parsing with a fallback.
 */
package app.server;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {
    @Test
    public void decodeSubscriptionVariants() {
        assertEquals("a>b?", ConfigUtils.decodeSubscription("YT5iPw=="));
        assertEquals("a>b?", ConfigUtils.decodeSubscription("YT5iPw"));
        assertEquals("a>b?", ConfigUtils.decodeSubscription("YT5i\r\nPw=="));
        // "-" belongs only to the URL-safe base64 alphabet, so this input shows that alphabet is
        // accepted as well.
        assertEquals("??>", ConfigUtils.decodeSubscription("Pz8-"));
        // Text with characters from neither alphabet, and null, give null rather than an
        // exception.
        assertNull(ConfigUtils.decodeSubscription("vless://u@h:1"));
        assertNull(ConfigUtils.decodeSubscription(null));
    }

    @Test
    public void urlRules() {
        // Surrounding spaces are trimmed and a non-ASCII host becomes its IDNA "xn--" form; path
        // and query stay as they are.
        assertEquals("http://xn--bcher-kva.test/s?a=1", ConfigUtils.normalizeUrl(" http://bücher.test/s?a=1 "));
        assertTrue(ConfigUtils.isValidUrl("https://127.0.0.1:8080/sub"));
        // Only http and https with a host pass.
        assertFalse(ConfigUtils.isValidUrl("ftp://127.0.0.1/sub"));
        assertFalse(ConfigUtils.isValidUrl("http://"));
        // A port string that isn't a number falls back to the given default; a numeric one wins.
        assertEquals(10809, ConfigUtils.resolveProxyPort(10809, "x"));
        assertEquals(2080, ConfigUtils.resolveProxyPort(10809, "2080"));
    }
}
