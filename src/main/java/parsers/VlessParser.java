/*
 * Turns a vless share link into a server config: the user part becomes the id of the first user of
 * the first vnext entry, and encryption, flow and stream settings come from the query.
 */
package parsers;

import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

/** vless://uuid@host:port?encryption=none&flow=..&security=..&sni=..&type=..#name */
public final class VlessParser {
    public static ServerConfig parse(String link) {
        ShareLink parts = ShareLink.parse(link);
        if (parts == null || parts.userInfo == null || parts.userInfo.isEmpty())
            return null;
        ServerConfig config = parts.server(EConfigType.VLESS);
        V2rayConfig.UsersBean user = config.outboundBean.settings.vnext.get(0).users.get(0);
        user.id = parts.userInfo;
        String encryption = parts.query.get("encryption");
        user.encryption = encryption == null ? "none" : encryption;
        // Flow stays null when the query has none; unlike encryption, it gets no default.
        user.flow = parts.query.get("flow");
        ShareLink.stream(config, parts.query.get("type"), parts.query.get("security"), parts.query.get("sni"));
        return config;
    }
}
