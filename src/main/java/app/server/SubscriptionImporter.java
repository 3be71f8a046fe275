/*
 * Imports proxy servers from subscription text into MMKV-backed stores. Text is tried first as
 * decoded share-link lines, then as raw lines, then as a v2ray JSON bundle. Afterwards, http and
 * https lines are counted, and a positive count refreshes every stored subscription by fetching
 * its URL and rerunning the same fallback. The main store holds SELECTED_SERVER, which is
 * preserved across a replace; the raw store keeps JSON per server key; the setting store supplies
 * the proxy port used for retries.
 */
package app.server;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import adapters.ServerTypeAdapter;

import kotlin.Lazy;
import kotlin.Pair;

import parsers.ShadowsocksParser;
import parsers.SocksParser;
import parsers.TrojanParser;
import parsers.VlessParser;
import parsers.VmessParser;
import parsers.WireguardParser;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import vpn.proxy.fastray.dto.EConfigType;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.SubscriptionItem;
import vpn.proxy.fastray.dto.V2rayConfig;

public abstract class SubscriptionImporter {
    /**
     * Each Lazy runs its MmkvStoreType function on the first getValue and reuses the result
     * afterwards.
     */
    public static final Lazy mainStore = LazyKt.lazy(MmkvStoreType.MAIN_0);
    public static final Lazy serverRawStore = LazyKt.lazy(MmkvStoreType.SERVER_RAW_1);
    public static final Lazy settingStore = LazyKt.lazy(MmkvStoreType.SETTING_2);

    static {
        LazyKt.lazy(MmkvStoreType.SUB_3);
    }

    /**
     * Returns a Pair of the server count imported from the text and the server count behind its
     * http/https lines. subid must be non-null. append affects only the line-list attempts; the
     * JSON bundle step adds without clearing.
     */
    public static Pair<Integer, Integer> importSubscription(String subscriptionString, String subid, boolean append) {
        int importedCount = 0;
        int linkCount = 0;

        Intrinsics.checkNotNullParameter(subid, "subid");
        // Decode subscription string if needed
        // The decoded form is tried first. The raw text is the fallback.
        String decoded = ConfigUtils.decodeSubscription(subscriptionString);

        // Try importing from decoded string
        importedCount = importConfigList(decoded, subid, append);

        // If failed, try importing from original string
        if (importedCount <= 0) {
            // With append false this retry clears the subscription's servers again before
            // importing the raw lines.
            importedCount = importConfigList(subscriptionString, subid, append);
        }

        // If failed, try importing as JSON bundle
        if (importedCount <= 0) {
            // Reached only when both line-list passes imported nothing; a plain v2ray JSON
            // document, for example, has no share-link lines, so both passes return 0.
            importedCount = importJsonBundle(subscriptionString, subid);
        }


        // Import servers from the http/https links in the subscription
        linkCount = countSubscriptionLinks(subscriptionString);
        // Unlike the import order above, the raw text is checked first here and the decoded form
        // second.
        if (linkCount <= 0)
            linkCount = countSubscriptionLinks(ConfigUtils.decodeSubscription(subscriptionString));


        // A positive count refreshes every stored subscription, not only subid. The refresh
        // results are not returned; linkCount is.
        if (linkCount > 0) {
            try {
                // The cast assumes getSubscriptionItems yields an ArrayList. Any exception stops
                // the remaining refreshes but leaves the counts already computed intact.
                ArrayList<Pair<String, SubscriptionItem>> subscriptions =
                        (ArrayList<Pair<String, SubscriptionItem>>) ServerStore.getSubscriptionItems();
                Iterator<Pair<String, SubscriptionItem>> iterator = subscriptions.iterator();

                while (true) {
                    if (!iterator.hasNext())
                        break;

                    Pair<String, SubscriptionItem> subscription = (Pair<String, SubscriptionItem>) iterator.next();
                    int refreshedCount = refreshSubscriptionItem(subscription);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new Pair<>(importedCount, linkCount);
    }


    /**
     * Returns how many lines importShareLink accepted with 0. Null text gives 0, and any exception
     * is logged and gives 0, even if some servers were already stored.
     */
    public static int importConfigList(String subscriptionString, String subid, boolean append) {
        Intrinsics.checkNotNullParameter(subid, "subid");

        if (subscriptionString == null)
            return 0;

        try {
            ServerConfig selectedConfig = null;

            // If not appending, try to preserve selected server if belonging to same subscription
            if (!TextUtils.isEmpty(subid) && !append) {
                MMKV mainStoreValue = (MMKV) mainStore.getValue();
                // Stays empty when the store or key is missing, in which case loadServer receives
                // an empty id.
                String selectedId = "";
                if (mainStoreValue != null) {
                    String result = mainStoreValue.e("SELECTED_SERVER");
                    if (result != null) {
                        selectedId = result;
                    }
                }

                ServerConfig currentServer = ServerStore.loadServer(selectedId);
                if (currentServer != null
                        && Intrinsics.areEqual(currentServer.getSubscriptionId(), subid)
                ) {
                    selectedConfig = currentServer;
                }
            }

            // Clear previous servers for this subscription if not appending
            if (!append)
                ServerStore.clearSubscriptionServers(subid);

            // In replace mode the old servers are already gone here, so text with no valid lines
            // leaves the subscription empty.
            Iterable lines = StringsKt.lines(subscriptionString);

            List reversedLines;
            // Lines are imported last to first, and a single line skips the mutable copy; lines A,
            // B, C, for example, reach importShareLink as C, B, A.
            if (lines instanceof Collection && ((Collection) lines).size() <= 1) {
                reversedLines = CollectionsKt.toList(lines);
            } else {
                reversedLines = CollectionsKt.toMutableList(lines);

                Collections.reverse(reversedLines);
            }

            int successCount = 0;
            Iterator iterator = ((Iterable) reversedLines).iterator();

            while (iterator.hasNext()) {
                String link = (String) iterator.next();
                int importResult = importShareLink(link, subid, selectedConfig);

                // Only 0 counts as success. Empty lines, unknown schemes, failed parses and
                // exceptions return other codes and are not counted.
                if (importResult == 0)
                    successCount++;
            }


            return successCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int countSubscriptionLinks(String subscriptionString) {
        if (subscriptionString == null)
            return 0;
        try {
            Iterable lines = StringsKt.lines(subscriptionString);
            int count = 0;

            for (Iterator iterator = lines.iterator(); iterator.hasNext(); ) {
                String line = (String) iterator.next();

                if (!StringsKt.startsWith(line, "http://", false) && !StringsKt.startsWith(line, "https://", false))
                    continue;


                count += ServerStore.countServersFromUrl(line);

            }


            return count;

        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns 0 once a link parses into a config, -1 on an exception, and fixed nonzero codes for
     * empty input or an unsupported or unparsable link. The parser is chosen by the first matching
     * scheme prefix, checked in the order vmess, shadowsocks, socks, trojan, vless, wireguard.
     */
    public static int importShareLink(String link, String subid, ServerConfig selectedConfig) {
        try {
            if (link != null && !TextUtils.isEmpty(link)) {
                int configType;
                ServerConfig serverConfig;

                // Check each protocol scheme
                if (StringsKt.startsWith(link, EConfigType.VMESS.getProtocolScheme(), false)) {
                    serverConfig = VmessParser.parse(link);

                }
                else if (StringsKt.startsWith(link, EConfigType.SHADOWSOCKS.getProtocolScheme(), false)) {
                    serverConfig = ShadowsocksParser.parse(link);

                }
                else if (StringsKt.startsWith(link, EConfigType.SOCKS.getProtocolScheme(), false)) {
                    serverConfig = SocksParser.parse(link);

                }
                else if (StringsKt.startsWith(link, EConfigType.TROJAN.getProtocolScheme(), false)) {
                    serverConfig = TrojanParser.parse(link);
                }
                else if (StringsKt.startsWith(link, EConfigType.VLESS.getProtocolScheme(), false)) {

                    serverConfig = VlessParser.parse(link);
                }
                else if (StringsKt.startsWith(link, EConfigType.WIREGUARD.getProtocolScheme(), false)) {
                    serverConfig = WireguardParser.parse(link);

                }
                else {

                    configType = 2131952047;
                    return configType;
                }

                if (serverConfig != null) {
                    // The subscription id is set before the config reaches makeServerKey.
                    serverConfig.setSubscriptionId(subid);
                    String key = ServerStore.makeServerKey("", serverConfig);


                    // If this config matches currently selected config, re-select it
                    if (selectedConfig != null) {

                        // Reselection requires equal server address and equal port, with null
                        // matching null; a new config on the same host and port as the remembered
                        // one re-points SELECTED_SERVER to the new key even if other settings
                        // differ.
                        V2rayConfig.OutboundBean outbound1 = serverConfig.getProxyOutbound();
                        String address1 = outbound1 != null ? outbound1.getServerAddress() : null;


                        V2rayConfig.OutboundBean outbound2 = selectedConfig.getProxyOutbound();
                        String address2 = outbound2 != null ? outbound2.getServerAddress() : null;

                        V2rayConfig.OutboundBean outbound3 = null;
                        if (Intrinsics.areEqual(address1, address2)) {
                            outbound3 = serverConfig.getProxyOutbound();

                            Integer port1 = outbound3 != null ? outbound3.getServerPort() : null;

                            V2rayConfig.OutboundBean outbound4= selectedConfig.getProxyOutbound();
                            Integer port2 = outbound4 != null ? outbound4.getServerPort() : null;

                            if (Intrinsics.areEqual(port1, port2)) {
                                MMKV mainStoreValue = (MMKV) mainStore.getValue();

                                if (mainStoreValue != null)
                                    mainStoreValue.i("SELECTED_SERVER", key);
                            }
                        }
                    }
                    return 0;
                } else {
                    configType = 2131952047;
                    return configType;
                }


            } else {
                return 2131952050;

            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * Runs only on text containing inbounds, outbounds and routing (case-sensitive). It first
     * tries a JSON array of full configs and returns its length. An empty array or a parse failure
     * falls through to storing the whole text as one custom config, which returns 1; otherwise it
     * returns 0.
     */
    public static int importJsonBundle(String subscriptionString, String subid) {

        int count = 0;

        Intrinsics.checkNotNullParameter(subid, "subid");

        if (subscriptionString == null)
            return count;


        // Quick heuristic: needs "inbounds", "outbounds", "routing"
        boolean hasInbounds = StringsKt.contains(subscriptionString, "inbounds", false);
        boolean hasOutbounds = StringsKt.contains(subscriptionString, "outbounds", false);
        boolean hasRouting = StringsKt.contains(subscriptionString, "routing", false);


        if (hasInbounds && hasOutbounds && hasRouting) {

            try {


                GsonBuilder mapperBuilder = new GsonBuilder();
                FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
                Objects.requireNonNull(namingPolicy);
                mapperBuilder.setFieldNamingPolicy(namingPolicy);
                mapperBuilder.disableHtmlEscaping();
                // jsonMapper, with HTML escaping off and the custom adapter, is used only to write
                // the raw JSON stored per server. Parsing uses plain Gson instances.
                mapperBuilder.registerTypeAdapter(new ObjectArrayToken().getType(), new ServerTypeAdapter(1));

                Gson jsonMapper = mapperBuilder.create();
                Object json = new Gson().fromJson(subscriptionString, Object[].class);
                Intrinsics.checkNotNullExpressionValue(json, "fromJson(...)");
                Object[] jsonArray = (Object[]) json;

                if (!(jsonArray.length == 0 ? true : false)) {
                    List list;

                    if (jsonArray.length == 0) {
                        list = CollectionsKt.emptyList();

                    } else {
                        list = ArraysKt.asList(jsonArray);

                        // ArraysKt.asList is backed by the array, so this reverses the elements in
                        // place and they are stored last to first, as in importConfigList.
                        Collections.reverse(list);
                    }


                    int listSize = list.size();

                    for (int i = 0; i < listSize; i++) {
                        Object obj = list.get(i);
                        ServerConfig serverConfig = ServerConfig.Companion.create(EConfigType.CUSTOM);
                        // Each element is round-tripped through JSON to map Gson's generic tree
                        // onto V2rayConfig.
                        Object fullConfig = new Gson().fromJson(new Gson().toJson(obj), V2rayConfig.class);

                        serverConfig.setFullConfig((V2rayConfig) fullConfig);
                        V2rayConfig fullConfigObj = serverConfig.getFullConfig();
                        String remarks =
                                fullConfigObj != null ? fullConfigObj.getRemarks() : null;

                        // Missing remarks become a 1-based four-digit index plus the millisecond
                        // clock; element index 2, for example, gives 0003- followed by the current
                        // time.
                        if (remarks == null) {
                            remarks = String.format("%04d-", new Object[]{
                                    Integer.valueOf(i + 1)
                            }) + System.currentTimeMillis();
                        }

                        serverConfig.setRemarks(remarks);
                        serverConfig.setSubscriptionId(subid);

                        String key = ServerStore.makeServerKey("", serverConfig);

                        MMKV serverRawStoreValue = (MMKV) serverRawStore.getValue();

                        if (serverRawStoreValue != null) {

                            String json1 = jsonMapper.toJson(obj);

                            // The stored value is the element's own JSON, so fields that
                            // V2rayConfig does not model are kept.
                            serverRawStoreValue.i(key, json1);
                        }

                    }


                    // The full element count is returned even when the raw store is null and
                    // nothing was written.
                    return listSize;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fallback: the whole text is parsed as one config, and a parse exception here is not
            // caught inside this method.
            ServerConfig serverConfig = ServerConfig.Companion.create(EConfigType.CUSTOM);

            serverConfig.setSubscriptionId(subid);

            V2rayConfig v2rayConfig = new Gson().fromJson(subscriptionString, V2rayConfig.class);

            serverConfig.setFullConfig(v2rayConfig);

            V2rayConfig fullConfig = serverConfig.getFullConfig();

            String remarks = fullConfig != null ? fullConfig.getRemarks() : null;

            // Without remarks the name is just the millisecond clock.
            if (remarks == null)
                remarks = String.valueOf(System.currentTimeMillis());

            serverConfig.setRemarks(remarks);

            String key = ServerStore.makeServerKey("", serverConfig);
            MMKV serverRawStoreValue = (MMKV) serverRawStore.getValue();

            // The original text, not a re-serialized form, is stored under the key.
            if (serverRawStoreValue != null)
                serverRawStoreValue.i(key, subscriptionString);

            count = 1;
        }
        return count;
    }

    /**
     * Fetches one subscription's URL and re-imports it in replace mode. Returns the import count,
     * or 0 when the id, remarks or URL is empty, the item is disabled, the URL fails validation,
     * both fetches yield nothing, or anything throws.
     */
    public static int refreshSubscriptionItem(Pair<String, SubscriptionItem> subscription) {
        try {
            String subId = subscription.getFirst();
            SubscriptionItem subItem = subscription.getSecond();
            if (!TextUtils.isEmpty(subId)
                    && !TextUtils.isEmpty(subItem.getRemarks())
                    && !TextUtils.isEmpty(subItem.getUrl())
            ) {
                if (!subItem.getEnabled()) {

                    return 0;

                } else {

                    String v2rayConfig = ConfigUtils.normalizeUrl(subItem.getUrl());
                    if (!ConfigUtils.isValidUrl(v2rayConfig))
                        return 0;

                    Log.d("vpn.proxy.fastray", v2rayConfig);
                    String v2rayUrl;
                    try {
                        // This first attempt is a direct fetch with timeout argument 30000 and
                        // port 0. A failure becomes an empty result so that the proxy retry runs.
                        String result = ConfigUtils.fetchUrl(30000, 0, v2rayConfig);
                        v2rayUrl = result;

                    } catch (Exception e) {
                        e.printStackTrace();
                        v2rayUrl = "";
                    }
                    // Retry through the local HTTP proxy when the direct fetch returned nothing
                    if (v2rayUrl.length() == 0) {

                        try {
                            MMKV settingStoreValue = (MMKV) settingStore.getValue();
                            String proxyPortStr = null;
                            if (settingStoreValue != null) {
                                proxyPortStr = settingStoreValue.e("pref_http_port");
                            }
                            // The stored pref_http_port string is resolved against a default of
                            // 10809, and the retry uses the same URL and timeout through that
                            // port.
                            int proxyPort = ConfigUtils.resolveProxyPort(Integer.parseInt("10809"), proxyPortStr);
                            v2rayUrl = ConfigUtils.fetchUrl(30000, proxyPort, v2rayConfig);

                        } catch (Exception e) {
                            e.printStackTrace();
                            v2rayUrl = "";

                        }
                    }
                    if (v2rayUrl.length() == 0) return 0;


                    v2rayConfig = v2rayUrl;


                    // Same three-step fallback as importSubscription, but always in replace mode
                    // and without the link-count refresh, so refreshing does not recurse.
                    String decodedConfig = ConfigUtils.decodeSubscription(v2rayConfig);

                    int importResult = importConfigList(decodedConfig, subId, false);
                    if (importResult <= 0) {

                        importResult = importConfigList(v2rayConfig, subId, false);
                    }
                    if (importResult <= 0)
                        importResult = importJsonBundle(v2rayConfig, subId);


                    return importResult;

                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
