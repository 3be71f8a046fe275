package parsers;

import app.server.ConfigUtils;
import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

/** ss://base64(method:password)@host:port#name, ss://method:password@host:port#name, or legacy ss://base64(method:password@host:port)#name */
public final class ShadowsocksParser {
    public static ServerConfig parse(String link) {
        String body = link.substring(EConfigType.SHADOWSOCKS.getProtocolScheme().length());
        int hash = body.indexOf('#');
        // The name keeps its leading '#', so appending it below rebuilds the fragment that
        // ShareLink.parse decodes into remarks.
        String name = hash < 0 ? "" : body.substring(hash);
        String main = hash < 0 ? body : body.substring(0, hash);
        // No '@' means the legacy form, e.g. base64 of "method:pass@host:8388", which is decoded
        // whole before reparsing.
        if (!main.contains("@"))
            main = String.valueOf(ConfigUtils.decodeSubscription(main));
        ShareLink parts = ShareLink.parse("ss://" + main + name);
        if (parts == null || parts.userInfo == null)
            return null;
        String user = ShareLink.credentials(parts.userInfo);
        int colon = user.indexOf(':');
        if (colon <= 0)
            return null;
        ServerConfig config = parts.server(EConfigType.SHADOWSOCKS);
        V2rayConfig.ServersBean server = config.outboundBean.settings.servers.get(0);
        server.method = user.substring(0, colon);
        server.password = user.substring(colon + 1);
        return config;
    }
}
