package vpn.proxy.fastray.dto;

/** Per-server extra data kept in SERVER_AFF: the last test delay. */
public final class ServerAffiliationInfo {
    public long testDelayMillis;

    public long getTestDelayMillis() {
        return testDelayMillis;
    }

    public void setTestDelayMillis(long testDelayMillis) {
        this.testDelayMillis = testDelayMillis;
    }
}
