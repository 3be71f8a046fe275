/*
 * Turns a wireguard share link into a server config: the user part becomes the secret key,
 * publickey becomes the first peer's key, and address and mtu are copied only when present.
 */
package parsers;

import java.util.Arrays;

import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

/** wireguard://secretKey@host:port?publickey=..&address=a,b&mtu=..#name */
public final class WireguardParser {
    public static ServerConfig parse(String link) {
        ShareLink parts = ShareLink.parse(link);
        // Both the secret key and publickey are required; missing either gives null.
        if (parts == null || parts.userInfo == null || parts.userInfo.isEmpty() || parts.query.get("publickey") == null)
            return null;
        ServerConfig config = parts.server(EConfigType.WIREGUARD);
        V2rayConfig.OutSettingsBean settings = config.outboundBean.settings;
        settings.secretKey = parts.userInfo;
        settings.peers.get(0).publicKey = parts.query.get("publickey");
        if (parts.query.get("address") != null)
            settings.address = Arrays.asList(parts.query.get("address").split(","));
        try {
            if (parts.query.get("mtu") != null)
                settings.mtu = Integer.valueOf(parts.query.get("mtu"));
        } catch (NumberFormatException e) {
            return null;
        }
        return config;
    }
}
