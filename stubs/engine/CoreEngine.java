// Stands in for the VPN engine (the native v2ray core and its tun device): it keeps the config it was started
// with and its running state; it opens no socket and no device.
package engine;

public final class CoreEngine {
    public String config;
    public boolean running;

    public boolean start(String config) {
        if (config == null || config.isEmpty()) {
            return false;
        }
        this.config = config;
        running = true;
        return true;
    }

    public void stop() {
        running = false;
    }
}
