package parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.server.ConfigUtils;
import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

/** vmess://base64({"ps","add","port","id","aid","scy","net","tls","sni"|"host"}) */
public final class VmessParser {
    /**
     * Missing keys and JSON null both read as "", so callers test isEmpty instead of null; numbers
     * come back as their text, e.g. 443 as "443".
     */
    static String field(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static ServerConfig parse(String link) {
        try {
            JsonObject json = JsonParser.parseString(
                    ConfigUtils.decodeSubscription(link.substring(EConfigType.VMESS.getProtocolScheme().length()))).getAsJsonObject();
            String id = field(json, "id");
            String address = field(json, "add");
            if (id.isEmpty() || address.isEmpty())
                return null;
            // A missing or non-numeric port makes parseInt throw, which the catch turns into null.
            ServerConfig config = ShareLink.server(EConfigType.VMESS, field(json, "ps"), address,
                    Integer.parseInt(field(json, "port")));
            V2rayConfig.UsersBean user = config.outboundBean.settings.vnext.get(0).users.get(0);
            user.id = id;
            user.alterId = field(json, "aid").isEmpty() ? 0 : Integer.parseInt(field(json, "aid"));
            user.security = field(json, "scy").isEmpty() ? "auto" : field(json, "scy");
            String sni = field(json, "sni");
            // "sni" wins over "host" for the TLS server name; an empty "tls" passes "" as
            // security, the same value the stream already defaults to.
            ShareLink.stream(config, field(json, "net"), field(json, "tls"), sni.isEmpty() ? field(json, "host") : sni);
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}
