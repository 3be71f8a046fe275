/*
 * Turns a trojan share link into a server config: ShareLink splits the link, the user part becomes
 * the first server's password, and the query sets the transport and security.
 */
package parsers;

import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;

/** trojan://password@host:port?security=tls&sni=..&type=..#name (security defaults to tls) */
public final class TrojanParser {
    public static ServerConfig parse(String link) {
        ShareLink parts = ShareLink.parse(link);
        // A link without a password yields null, so callers must check the result before storing
        // it.
        if (parts == null || parts.userInfo == null || parts.userInfo.isEmpty())
            return null;
        ServerConfig config = parts.server(EConfigType.TROJAN);
        config.outboundBean.settings.servers.get(0).password = parts.userInfo;
        String security = parts.query.get("security");
        ShareLink.stream(config, parts.query.get("type"), security == null ? "tls" : security, parts.query.get("sni"));
        return config;
    }
}
