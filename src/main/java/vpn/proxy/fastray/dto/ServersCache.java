package vpn.proxy.fastray.dto;

/** A row of the server list: guid and its config. */
public final class ServersCache {
    public final String guid;
    public final ServerConfig config;

    public ServersCache(String guid, ServerConfig config) {
        this.guid = guid;
        this.config = config;
    }

    public String getGuid() {
        return guid;
    }

    public ServerConfig getConfig() {
        return config;
    }
}
