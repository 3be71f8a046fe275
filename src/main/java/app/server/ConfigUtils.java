/*
 * Static helpers for subscriptions and the backend: base64 decoding of subscription bodies, URL
 * normalizing and checking, a blocking HTTP GET with an optional local proxy, and small intent
 * launchers. fetchConfig builds the backend URL and hands it to fetchUrl, and resolveConfigPath
 * decodes the downloaded text with decodeSubscription. The network helpers block the calling
 * thread and throw IOException; Android rejects network I/O on the main thread, so they must be
 * called from a background thread.
 */
package app.server;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.IDN;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import kotlin.Lazy;
import kotlin.LazyKt;
import vpn.proxy.fastray.ui.MainActivity;
import vpn.proxy.fastray.ui.SubSettingActivity;

/** Decoding, URL and download helpers for subscriptions and the backend config. */
public final class ConfigUtils {
    /**
     * Produced on first getValue() by MmkvStoreType.SETTING_10, then reused.
     */
    public static final Lazy configLazy = LazyKt.lazy(MmkvStoreType.SETTING_10);

    /** Base64 text (standard or URL-safe, padded or not, line breaks allowed) decoded; null when it isn't base64. */
    public static String decodeSubscription(String text) {
        if (text == null)
            return null;
        // Removing all whitespace lets line-wrapped base64 decode as one block.
        String compact = text.replaceAll("\\s", "");
        // The second candidate drops trailing '=' so wrong padding still decodes: "QQ=" is
        // rejected by both decoders, but "QQ" decodes to "A".
        for (String candidate : new String[]{compact, compact.replaceAll("=+$", "")}) {
            try {
                return new String(Base64.getDecoder().decode(candidate), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // try URL-safe
            }
            try {
                // Only the URL-safe decoder accepts '-' and '_' in place of '+' and '/'.
                return new String(Base64.getUrlDecoder().decode(candidate), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // try without padding
            }
        }
        // Reached when neither decoder accepts either candidate.
        return null;
    }

    /** Trimmed, with an internationalized host name in its ASCII form. */
    public static String normalizeUrl(String url) {
        // url must be non-null; trimming happens outside the try.
        String trimmed = url.trim();
        try {
            URL parsed = new URL(trimmed);
            return new URL(parsed.getProtocol(), IDN.toASCII(parsed.getHost()), parsed.getPort(), parsed.getFile()).toString();
        } catch (Exception e) {
            // Any parse failure returns the trimmed text unchanged.
            return trimmed;
        }
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://")))
            return false;
        try {
            return !TextUtils.isEmpty(new URL(url).getHost());
        } catch (IOException e) {
            return false;
        }
    }

    /** GETs url (through the HTTP proxy on 127.0.0.1:proxyPort unless 0) and returns the body. */
    public static String fetchUrl(int timeoutMs, int proxyPort, String url) throws IOException {
        URL target = new URL(url);
        // Port 0 means a direct connection; any other value routes through a local HTTP proxy.
        HttpURLConnection connection = (HttpURLConnection) (proxyPort == 0 ? target.openConnection()
                : target.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", proxyPort))));
        // Both limits are per step, so a slow but steady body can take longer than timeoutMs in
        // total.
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // getInputStream throws IOException for an HTTP error status, so error bodies are never
        // returned.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            // The body is decoded as UTF-8 whatever Content-Type the server sends.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }

    public static int resolveProxyPort(int defaultPort, String value) {
        try {
            // Any integer text comes back as parsed, e.g. "10808" gives 10808; null, blank or
            // "abc" gives defaultPort.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultPort;
        }
    }

    /** Downloads <backend_url><path>?m=<marker>. */
    public static String fetchConfig(MainActivity activity, String path, String marker) throws IOException {
        String base = activity.getString(vpn.proxy.fastray.R.string.backend_url);
        // Only the marker is URL-encoded; base and path are joined as they are, so backend_url
        // must end with the separator the path expects. The request goes direct, with a 30-second
        // timeout.
        return fetchUrl(30000, 0, base + path + "?m=" + URLEncoder.encode(marker, "UTF-8"));
    }

    /** The resolved (base64-decoded) form of a fetched config. */
    public static String resolveConfigPath(String config) {
        // Null when the fetched text is not base64.
        return decodeSubscription(config);
    }

    public static void promptSubscription(MainActivity activity) {
        activity.startActivity(new Intent(activity, SubSettingActivity.class));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Asks the VPN service to stop (service action 4). */
    public static void stopVpn(Context context) {
        // The stop request goes out through VpnHelper's broadcast to the service, restricted to
        // this app's package.
        VpnHelper.sendServiceAction(context, 4);
    }

    public static String assetPath(Context context) {
        File dir = new File(context.getFilesDir(), "assets");
        // mkdirs does nothing when the folder already exists; the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
