/*
 * Holds one stored server with its type, subscription, creation time, remarks and either a
 * generated outbound or a full JSON config, and picks the outbound that delay tests and the VPN
 * service connect to.
 */
package vpn.proxy.fastray.dto;

import java.util.Locale;

/** One stored server: a share-link outbound, or a full JSON config (CUSTOM). */
public final class ServerConfig {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public ServerConfig create(EConfigType type) {
            ServerConfig config = new ServerConfig();
            config.configType = type;
            // CUSTOM configs start with no outboundBean and rely on fullConfig, which the caller
            // sets; for the rest the protocol is the lower-case enum name, e.g. WIREGUARD gives
            // "wireguard", which OutboundBean(protocol) matches.
            if (type != EConfigType.CUSTOM)
                config.outboundBean = new V2rayConfig.OutboundBean(type.name().toLowerCase(Locale.ROOT));
            return config;
        }
    }

    public EConfigType configType;
    public String subscriptionId = "";
    public long addedTime = System.currentTimeMillis();
    public String remarks = "";
    public V2rayConfig.OutboundBean outboundBean;
    public V2rayConfig fullConfig;

    public EConfigType getConfigType() {
        return configType;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public V2rayConfig getFullConfig() {
        return fullConfig;
    }

    public void setFullConfig(V2rayConfig fullConfig) {
        this.fullConfig = fullConfig;
    }

    /** The share-link outbound, or a full config's first outbound of a known protocol. */
    public V2rayConfig.OutboundBean getProxyOutbound() {
        if (configType != EConfigType.CUSTOM)
            return outboundBean;
        if (fullConfig == null || fullConfig.outbounds == null)
            return null;
        // Outbounds are checked in order and the first whose protocol equals a non-CUSTOM type
        // name, ignoring case, wins; a leading "freedom" outbound is passed over, and null comes
        // back when nothing matches.
        for (V2rayConfig.OutboundBean outbound : fullConfig.outbounds) {
            for (EConfigType type : EConfigType.values()) {
                if (type != EConfigType.CUSTOM && type.name().equalsIgnoreCase(outbound.protocol))
                    return outbound;
            }
        }
        return null;
    }
}
