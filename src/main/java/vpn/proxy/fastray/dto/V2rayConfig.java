/*
 * Models the config subset as plain beans: OutboundBean's protocol constructor builds the
 * one-entry skeleton the parsers fill, and getServerAddress and getServerPort read the endpoint
 * back from whichever of vnext, servers or peers holds it.
 */
package vpn.proxy.fastray.dto;

import java.util.ArrayList;
import java.util.List;

/** The parts of a v2ray/xray JSON config the app reads; Gson skips the rest. */
public class V2rayConfig {
    public String remarks;
    public List<OutboundBean> outbounds;

    public String getRemarks() {
        return remarks;
    }

    public static class OutboundBean {
        /**
         * Every outbound is tagged "proxy" unless changed, as the VPN service does for its direct
         * outbound.
         */
        public String tag = "proxy";
        public String protocol;
        public OutSettingsBean settings;
        public StreamSettingsBean streamSettings;

        /**
         * Leaves settings and streamSettings null, for Gson and for outbounds such as the direct
         * one that need no endpoint.
         */
        public OutboundBean() {
        }

        /** A share-link outbound: vmess/vless use vnext, wireguard peers, the others servers. */
        public OutboundBean(String protocol) {
            this.protocol = protocol;
            settings = new OutSettingsBean();
            // vmess and vless get one vnext entry holding one user, wireguard one peer, and every
            // other protocol name, including ones outside EConfigType, one servers entry.
            if (protocol.equals("vmess") || protocol.equals("vless")) {
                settings.vnext = new ArrayList<>();
                settings.vnext.add(new VnextBean());
                settings.vnext.get(0).users.add(new UsersBean());
            } else if (protocol.equals("wireguard")) {
                settings.peers = new ArrayList<>();
                settings.peers.add(new PeerBean());
            } else {
                settings.servers = new ArrayList<>();
                settings.servers.add(new ServersBean());
            }
            // streamSettings stays null for wireguard, and ShareLink.stream dereferences it, so
            // that method is only used for the other protocols.
            if (!protocol.equals("wireguard"))
                streamSettings = new StreamSettingsBean();
        }

        public String getServerAddress() {
            if (settings == null)
                return null;
            // Lists are tried in the order vnext, servers, peers, and an empty list counts as
            // absent, so configs with none of them give null.
            if (settings.vnext != null && !settings.vnext.isEmpty())
                return settings.vnext.get(0).address;
            if (settings.servers != null && !settings.servers.isEmpty())
                return settings.servers.get(0).address;
            if (settings.peers != null && !settings.peers.isEmpty() && settings.peers.get(0).endpoint != null) {
                String endpoint = settings.peers.get(0).endpoint;
                // The last colon splits host from port so IPv6 endpoints work: "[fd00::1]:51820"
                // gives "fd00::1".
                int colon = endpoint.lastIndexOf(':');
                return (colon < 0 ? endpoint : endpoint.substring(0, colon)).replace("[", "").replace("]", "");
            }
            return null;
        }

        public Integer getServerPort() {
            if (settings == null)
                return null;
            // vnext and servers ports are primitive ints, so a port missing from parsed JSON reads
            // as 0, not null.
            if (settings.vnext != null && !settings.vnext.isEmpty())
                return settings.vnext.get(0).port;
            if (settings.servers != null && !settings.servers.isEmpty())
                return settings.servers.get(0).port;
            if (settings.peers != null && !settings.peers.isEmpty() && settings.peers.get(0).endpoint != null) {
                String endpoint = settings.peers.get(0).endpoint;
                try {
                    // With no colon the whole endpoint is parsed, and a non-numeric tail yields
                    // null instead of an exception.
                    return Integer.valueOf(endpoint.substring(endpoint.lastIndexOf(':') + 1));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
    }

    public static class OutSettingsBean {
        public List<VnextBean> vnext;
        public List<ServersBean> servers;
        public List<PeerBean> peers;
        public String secretKey;
        public List<String> address;
        public Integer mtu;
    }

    public static class VnextBean {
        public String address;
        public int port;
        public List<UsersBean> users = new ArrayList<>();
    }

    public static class UsersBean {
        public String id;
        public Integer alterId;
        public String security;
        public String encryption;
        public String flow;
    }

    public static class ServersBean {
        public String address;
        public int port;
        public String method;
        public String password;
        public List<SocksUsersBean> users;
    }

    public static class SocksUsersBean {
        public String user;
        public String pass;
    }

    public static class PeerBean {
        public String publicKey;
        public String endpoint;
    }

    public static class StreamSettingsBean {
        public String network = "tcp";
        public String security = "";
        public TlsSettingsBean tlsSettings;
    }

    public static class TlsSettingsBean {
        public String serverName;
    }
}
