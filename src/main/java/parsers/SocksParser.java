package parsers;

import java.util.Collections;

import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

/** socks://[base64(user:pass)@]host:port#name */
public final class SocksParser {
    public static ServerConfig parse(String link) {
        ShareLink parts = ShareLink.parse(link);
        if (parts == null)
            return null;
        ServerConfig config = parts.server(EConfigType.SOCKS);
        if (parts.userInfo != null) {
            String user = ShareLink.credentials(parts.userInfo);
            int colon = user.indexOf(':');
            // Credentials that are present but have no colon, or an empty user name, reject the
            // whole link instead of dropping authentication.
            if (colon <= 0)
                return null;
            V2rayConfig.SocksUsersBean socksUser = new V2rayConfig.SocksUsersBean();
            socksUser.user = user.substring(0, colon);
            socksUser.pass = user.substring(colon + 1);
            config.outboundBean.settings.servers.get(0).users = Collections.singletonList(socksUser);
        }
        return config;
    }
}
