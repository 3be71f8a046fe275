/*
 * Imports share links, JSON config bundles and subscription URLs through SubscriptionImporter,
 * then reads what was stored back with ServerStore. importSubscription returns a pair: first the
 * number of servers imported, second the number of subscription URLs added. Each test writes under
 * its own subscription id, so results from separate imports don't mix. A local HttpServer serves
 * the base64 link list at "/sub" or to any request sent with an absolute URI, as a proxy request
 * is, and an empty body otherwise, which lets refreshSubscriptionItem's direct fetch and proxy
 * retry be told apart.
 */
package app.server;

import static app.server.SubscriptionImporter.*;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.SubscriptionItem;
import vpn.proxy.fastray.dto.V2rayConfig;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionImporterTest {
    /**
     * One link for each of six protocols; the vmess body and the ss and socks user parts are
     * themselves base64.
     */
    static final String LINKS = "vmess://" + b64("{\"ps\":\"vm\",\"add\":\"10.0.0.1\",\"port\":\"443\",\"id\":\"u1\"}")
            + "\nss://" + b64("aes-256-gcm:pw") + "@10.0.0.2:8388#ss"
            + "\nsocks://" + b64("u:p") + "@10.0.0.3:1080#so"
            + "\ntrojan://pw@10.0.0.4:443#tr"
            + "\nvless://u2@10.0.0.5:443?security=tls#vl"
            + "\nwireguard://key@10.0.0.6:51820?publickey=pub#wg";

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    /**
     * Remarks in the same order as the links, which the import has to keep.
     */
    static final List<String> NAMES = List.of("vm", "ss", "so", "tr", "vl", "wg");

    static List<String> remarks(String subid) {
        List<String> out = new ArrayList<>();
        // Servers are read back in stored order for the subscription id.
        for (String guid : ServerStore.serverGuids(subid))
            out.add(ServerStore.loadServer(guid).getRemarks());
        return out;
    }

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shareLinksRawAndBase64() {
        assertEquals(6, (int) importSubscription(LINKS, "raw", true).getFirst());
        assertEquals(NAMES, remarks("raw"));
        // Base64 of the whole block must give the same servers as the raw text.
        assertEquals(6, (int) importSubscription(b64(LINKS), "b64", true).getFirst());
        assertEquals(remarks("raw"), remarks("b64"));
    }

    @Test
    public void jsonBundleArrayAndSingle() {
        // The entry is left without its closing brace so a remarks field can be appended before
        // closing it.
        String entry = "{\"inbounds\":[],\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":"
                + "[{\"address\":\"10.0.0.9\",\"port\":443}]}}],\"routing\":{}";
        // The first element gets the remark "named"; the second has none and receives a generated
        // one starting with "0001-".
        String bundle = "[" + entry + ",\"remarks\":\"named\"}," + entry + "}]";
        assertEquals(2, (int) importSubscription(bundle, "j", true).getFirst());
        List<String> guids = ServerStore.serverGuids("j");
        ServerConfig named = ServerStore.loadServer(guids.get(0));
        assertEquals(EConfigType.CUSTOM, named.getConfigType());
        assertEquals("named", named.getRemarks());
        assertTrue(ServerStore.loadServer(guids.get(1)).getRemarks().startsWith("0001-"));
        assertEquals("10.0.0.9", named.getProxyOutbound().getServerAddress());
        assertTrue(MMKV.l("SERVER_RAW").e(guids.get(0)).contains("\"port\":443}"));
        // A single object outside an array is accepted as one server.
        assertEquals(1, (int) importSubscription(entry + "}", "one", true).getFirst());
        assertEquals(1, ServerStore.serverGuids("one").size());
    }

    @Test
    public void replaceKeepsSelection() {
        importSubscription("trojan://pw@10.0.0.4:443#old\nvless://u@10.0.0.5:443#x", "s", true);
        MMKV main = (MMKV) SubscriptionImporter.mainStore.getValue();
        main.i("SELECTED_SERVER", ServerStore.serverGuids("s").get(0));
        // With the false flag the second import replaces subscription s rather than adding to it.
        importSubscription("vless://u@10.0.0.7:443#y\ntrojan://pw2@10.0.0.4:443#new", "s", false);
        assertEquals(List.of("y", "new"), remarks("s"));
        // The selection moves to the new trojan server at the same address and port, although its
        // password and remark differ.
        assertEquals("new", ServerStore.loadServer(main.e("SELECTED_SERVER")).getRemarks());
    }

    static HttpServer serve() throws Exception {
        // Port 0 lets the OS pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // An absolute request URI means the request came as to an HTTP proxy.
            boolean links = exchange.getRequestURI().isAbsolute() || exchange.getRequestURI().getPath().equals("/sub");
            byte[] body = (links ? b64(LINKS) : "").getBytes();
            // For HttpServer, -1 means no response body; 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void subscriptionUrlIsAddedAndFetched() throws Exception {
        HttpServer server = serve();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sub";
            // A URL adds one subscription instead of servers, and that subscription is then
            // fetched under its new id.
            assertEquals(1, (int) importSubscription(url, "", true).getSecond());
            List<Pair<String, SubscriptionItem>> subs = ServerStore.getSubscriptionItems();
            assertEquals(url, subs.get(0).getSecond().getUrl());
            assertEquals(NAMES, remarks(subs.get(0).getFirst()));
            // an empty direct fetch is retried through the HTTP proxy on pref_http_port
            ((MMKV) SubscriptionImporter.settingStore.getValue()).i("pref_http_port", "" + server.getAddress().getPort());
            // "/empty" answers nothing directly, so the links come only from the retry through the
            // proxy port, whose absolute request URI the server answers with the list.
            subs.get(0).getSecond().url = url.replace("/sub", "/empty");
            assertEquals(6, refreshSubscriptionItem(new Pair<>("p", subs.get(0).getSecond())));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void errorPathsImportNothing() throws Exception {
        // Empty text returns one error value; an unknown scheme and a vless link without a user
        // both return another.
        assertEquals(2131952050, importShareLink("", "e", null));
        assertEquals(2131952047, importShareLink("http2://x", "e", null));
        assertEquals(2131952047, importShareLink("vless://10.0.0.5:443", "e", null));
        ServerConfig broken = ServerConfig.Companion.create(EConfigType.CUSTOM);
        broken.setFullConfig(new V2rayConfig());
        broken.getFullConfig().outbounds = Arrays.asList((V2rayConfig.OutboundBean) null);
        // A custom template whose outbound list holds null makes the import return -1.
        assertEquals(-1, importShareLink("trojan://pw@10.0.0.4:443", "e", broken));

        importSubscription("trojan://pw@10.0.0.4:443#keep", "s", true);
        HttpServer server = serve();
        try {
            SubscriptionItem item = new SubscriptionItem();
            item.remarks = "r";
            item.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/empty";
            // An empty reply, a disabled item and an item with blank remarks each refresh nothing,
            // and the "keep" server stays.
            assertEquals(0, refreshSubscriptionItem(new Pair<>("s", item)));
            item.url = item.url.replace("/empty", "/sub");
            item.enabled = false;
            assertEquals(0, refreshSubscriptionItem(new Pair<>("s", item)));
            item.enabled = true;
            item.remarks = "";
            assertEquals(0, refreshSubscriptionItem(new Pair<>("s", item)));
        } finally {
            server.stop(0);
        }
        assertEquals(List.of("keep"), remarks("s"));
    }
}
