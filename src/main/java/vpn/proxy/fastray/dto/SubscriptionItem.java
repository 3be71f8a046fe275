package vpn.proxy.fastray.dto;

/** A subscription: its name, URL and whether refreshes fetch it. */
public final class SubscriptionItem {
    public String remarks = "";
    public String url = "";
    public boolean enabled = true;
    public long addedTime = System.currentTimeMillis();

    public String getRemarks() {
        return remarks;
    }

    public String getUrl() {
        return url;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
