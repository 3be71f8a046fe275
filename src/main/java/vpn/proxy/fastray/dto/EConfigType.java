package vpn.proxy.fastray.dto;

/** Server kinds with their share-link scheme; CUSTOM is a full JSON config. */
public enum EConfigType {
    VMESS("vmess://"),
    CUSTOM("custom://"),
    SHADOWSOCKS("ss://"),
    SOCKS("socks://"),
    VLESS("vless://"),
    TROJAN("trojan://"),
    WIREGUARD("wireguard://");

    public final String protocolScheme;

    EConfigType(String protocolScheme) {
        this.protocolScheme = protocolScheme;
    }

    public String getProtocolScheme() {
        return protocolScheme;
    }
}
