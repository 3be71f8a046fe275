/*
 * Feeds share links of six schemes to their parsers and checks the server config each one builds.
 * The check helper asserts remarks, protocol, address and port, then returns the outbound settings
 * so each test can go on to the scheme's own fields. Each scheme is also given malformed input,
 * for which its parser must return null.
 */
package parsers;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    /**
     * URL-safe Base64 without padding, the encoding the vmess, ss and socks payloads below are
     * written in.
     */
    static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static V2rayConfig.OutSettingsBean check(ServerConfig config, String remarks, String protocol, String address, int port) {
        assertEquals(remarks, config.getRemarks());
        assertEquals(protocol, config.getProxyOutbound().protocol);
        assertEquals(address, config.getProxyOutbound().getServerAddress());
        // The port is unboxed so that the int overload of assertEquals applies.
        assertEquals(port, (int) config.getProxyOutbound().getServerPort());
        return config.getProxyOutbound().settings;
    }

    @Test
    public void vmessAndVless() {
        ServerConfig vmess = VmessParser.parse("vmess://" + b64("{\"ps\":\"a b\",\"add\":\"h.test\",\"port\":443,"
                + "\"id\":\"u1\",\"aid\":\"2\",\"net\":\"ws\",\"tls\":\"tls\",\"host\":\"sni.test\"}"));
        V2rayConfig.UsersBean user = check(vmess, "a b", "vmess", "h.test", 443).vnext.get(0).users.get(0);
        assertEquals("u1", user.id);
        assertEquals(2, (int) user.alterId);
        assertEquals("sni.test", vmess.getProxyOutbound().streamSettings.tlsSettings.serverName);
        // A vmess JSON without add and id yields null rather than a half-filled config.
        assertNull(VmessParser.parse("vmess://" + b64("{\"ps\":\"x\",\"port\":443}")));

        // The IPv6 host is written in brackets and comes back without them, the fragment n%20v is
        // percent-decoded to the remark n v, and encryption comes out as none although the link
        // does not name it.
        ServerConfig vless = VlessParser.parse("vless://u2@[::1]:8443?flow=xtls-rprx-vision#n%20v");
        user = check(vless, "n v", "vless", "::1", 8443).vnext.get(0).users.get(0);
        assertEquals("u2", user.id);
        assertEquals("none", user.encryption);
        assertEquals("xtls-rprx-vision", user.flow);
        // A link with nothing before an @ sign gives no config.
        assertNull(VlessParser.parse("vless://h.test:443"));
    }

    @Test
    public void shadowsocksFormats() {
        // SIP002 form: only method:password is encoded, and the password p:w keeps its colon
        // because only the first colon splits.
        V2rayConfig.ServersBean sip002 = check(ShadowsocksParser.parse("ss://" + b64("aes-256-gcm:p:w") + "@h.test:8388#s1"),
                "s1", "shadowsocks", "h.test", 8388).servers.get(0);
        assertEquals("aes-256-gcm", sip002.method);
        assertEquals("p:w", sip002.password);
        // Plain form: method and password are in clear text and percent-decoded, so k%2Bey becomes
        // k+ey, and an empty fragment gives an empty remark.
        V2rayConfig.ServersBean plain = check(ShadowsocksParser.parse("ss://2022-blake3-aes-128-gcm:k%2Bey@h.test:1#"),
                "", "shadowsocks", "h.test", 1).servers.get(0);
        assertEquals("k+ey", plain.password);
        // Legacy form: the whole method:password@host:port is encoded, and host and port still
        // come out of it.
        check(ShadowsocksParser.parse("ss://" + b64("rc4-md5:pw@10.0.0.2:80") + "#old"), "old", "shadowsocks", "10.0.0.2", 80);
        // Encoded user info without a colon gives null, as does text that fits neither form.
        assertNull(ShadowsocksParser.parse("ss://" + b64("nocolon") + "@h.test:8388"));
        assertNull(ShadowsocksParser.parse("ss://garbage"));
    }

    @Test
    public void socksTrojanWireguard() {
        V2rayConfig.SocksUsersBean user = check(SocksParser.parse("socks://" + b64("u:p") + "@h.test:1080#so"),
                "so", "socks", "h.test", 1080).servers.get(0).users.get(0);
        assertEquals("u", user.user);
        assertEquals("p", user.pass);
        // Without user info the server carries a null users list, not an empty one.
        assertNull(check(SocksParser.parse("socks://h.test:1080"), "", "socks", "h.test", 1080).servers.get(0).users);
        // Encoded credentials without a colon yield null.
        assertNull(SocksParser.parse("socks://" + b64("up") + "@h.test:1"));

        ServerConfig trojan = TrojanParser.parse("trojan://pw@h.test:443?sni=s.test&type=grpc#tr");
        assertEquals("pw", check(trojan, "tr", "trojan", "h.test", 443).servers.get(0).password);
        // The stream security comes out as tls although the link names only sni and type.
        assertEquals("tls", trojan.getProxyOutbound().streamSettings.security);
        assertNull(TrojanParser.parse("trojan://h.test:443"));

        // The user part a%2Bb%3D is percent-decoded to a+b=, while the publickey query value c+d=
        // keeps its plus sign instead of being read as a space.
        V2rayConfig.OutSettingsBean wg = check(WireguardParser.parse(
                "wireguard://a%2Bb%3D@h.test:51820?publickey=c+d=&address=10.1.0.2/32,fd00::2/128&mtu=1280#wg"),
                "wg", "wireguard", "h.test", 51820);
        assertEquals("a+b=", wg.secretKey);
        assertEquals("c+d=", wg.peers.get(0).publicKey);
        assertEquals(1280, (int) wg.mtu);
        // A link with no publickey and no address query gives null.
        assertNull(WireguardParser.parse("wireguard://key@h.test:51820?mtu=1"));
    }
}
