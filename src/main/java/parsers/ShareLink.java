/*
 * Splits a share link into remarks, user info, host, port and decoded query pairs, then builds a
 * config of a given type around that endpoint. Each protocol parser calls parse first, then
 * server, then fills its own fields and, for the stream protocols, calls stream.
 */
package parsers;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.server.ConfigUtils;
import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

/** The parts of scheme://userinfo@host:port?query#name that the parsers share. */
public final class ShareLink {
    public final String remarks;
    public final String userInfo;
    public final String host;
    public final int port;
    public final Map<String, String> query = new HashMap<>();

    public ShareLink(String remarks, String userInfo, String host, int port) {
        this.remarks = remarks;
        this.userInfo = userInfo;
        this.host = host;
        this.port = port;
    }

    /** Percent-decoding that keeps '+' (base64 keys and passwords use it). */
    public static String decode(String text) throws Exception {
        // URLDecoder turns '+' into a space, so escaping it as %2B first keeps "a+b" as "a+b"
        // while "%20" still becomes a space.
        return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
    }

    /** "user:secret" given plain or base64-encoded; "" when neither. */
    public static String credentials(String userInfo) {
        // A colon means plain text; otherwise the whole user info is read as base64, and a null
        // result becomes "", which callers reject because indexOf(':') is then -1.
        String decoded = userInfo.contains(":") ? userInfo : ConfigUtils.decodeSubscription(userInfo);
        return decoded == null ? "" : decoded;
    }

    /** Null when the link has no host or port; userInfo is null when absent. */
    public static ShareLink parse(String link) {
        try {
            int hash = link.indexOf('#');
            // The fragment is cut off before URI parsing, so names with spaces or other characters
            // a URI forbids don't make the whole link fail.
            URI uri = new URI(hash < 0 ? link : link.substring(0, hash));
            String host = uri.getHost();
            // A link without an explicit port gives -1 and is refused, as is one whose authority
            // URI can't split into host and port.
            if (host == null || uri.getPort() <= 0)
                return null;
            ShareLink parts = new ShareLink(hash < 0 ? "" : decode(link.substring(hash + 1)), uri.getUserInfo(),
                    host.replace("[", "").replace("]", ""), uri.getPort());
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    // Pairs without '=' or with an empty key are dropped; a repeated key keeps its
                    // last value.
                    if (eq > 0)
                        parts.query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            return parts;
        } catch (Exception e) {
            return null;
        }
    }

    /** A new config of type with remarks and the server's address and port in place. */
    public ServerConfig server(EConfigType type) {
        return server(type, remarks, host, port);
    }

    public static ServerConfig server(EConfigType type, String remarks, String host, int port) {
        ServerConfig config = ServerConfig.Companion.create(type);
        config.setRemarks(remarks);
        V2rayConfig.OutSettingsBean settings = config.outboundBean.settings;
        // The first non-null list among vnext, servers and peers decides where the endpoint goes,
        // matching the layout OutboundBean(protocol) builds; a WireGuard peer gets one string,
        // with IPv6 hosts rebracketed, e.g. "[fd00::1]:51820".
        if (settings.vnext != null) {
            settings.vnext.get(0).address = host;
            settings.vnext.get(0).port = port;
        } else if (settings.servers != null) {
            settings.servers.get(0).address = host;
            settings.servers.get(0).port = port;
        } else {
            settings.peers.get(0).endpoint = (host.contains(":") ? "[" + host + "]" : host) + ":" + port;
        }
        return config;
    }

    /** Transport: network (default tcp), security ("none" = plain) and TLS server name. */
    public static void stream(ServerConfig config, String network, String security, String sni) {
        V2rayConfig.StreamSettingsBean stream = config.outboundBean.streamSettings;
        if (network != null && !network.isEmpty())
            stream.network = network;
        if (security != null && !security.equals("none"))
            stream.security = security;
        if (sni != null && !sni.isEmpty()) {
            stream.tlsSettings = new V2rayConfig.TlsSettingsBean();
            stream.tlsSettings.serverName = sni;
        }
    }
}
