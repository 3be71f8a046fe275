/*
 * Keeps servers and subscriptions as Gson JSON in lazily opened MMKV stores, with one JSON array
 * of guids under SERVER_LIST in the main store as the shared ordering. Adding a server hands its
 * config JSON to i and then puts a new guid first in that array; removing drops the guid from the
 * array and from the config, raw and affiliation stores. Filtering by subscription decodes each
 * listed config to compare its subscription id, so it costs one decode per guid. New guids and
 * subids are random UUIDs with their dashes removed: 32 hex characters.
 */
package app.server;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.SubscriptionItem;

/**
 * Servers and subscriptions over the MMKV stores: SERVER_CONFIG (guid -> ServerConfig JSON), SERVER_RAW, SUB
 * (subid -> SubscriptionItem JSON) and the display order of all guids under SERVER_LIST in MAIN.
 */
public final class ServerStore {
    public static final Lazy serverLazy = LazyKt.lazy(MmkvStoreType.SERVER_CONFIG_7);
    public static final Lazy mainLazy = LazyKt.lazy(MmkvStoreType.MAIN_5);
    public static final Lazy subLazy = LazyKt.lazy(MmkvStoreType.SUB_8);
    public static final Lazy rawLazy = LazyKt.lazy(MmkvStoreType.SERVER_RAW_11);
    public static final Gson gson = new Gson();

    /**
     * The first call on a given Lazy runs its initializer; later calls reuse the same instance.
     */
    public static MMKV store(Lazy lazy) {
        return (MMKV) lazy.getValue();
    }

    public static ServerConfig loadServer(String guid) {
        if (TextUtils.isEmpty(guid))
            return null;
        // A null or empty string from e gives null rather than a Gson parse.
        String json = store(serverLazy).e(guid);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, ServerConfig.class);
    }

    /** Stores config under guid, or under a new guid when guid is empty; a new guid goes first in the list. */
    public static String makeServerKey(String guid, ServerConfig config) {
        String key = TextUtils.isEmpty(guid) ? UUID.randomUUID().toString().replace("-", "") : guid;
        store(serverLazy).i(key, gson.toJson(config));
        // Reads the full list; an existing guid keeps its position and the array is not rewritten,
        // so re-saving a server never reorders it.
        List<String> list = serverGuids("");
        if (!list.contains(key)) {
            list.add(0, key);
            store(mainLazy).i("SERVER_LIST", gson.toJson(list));
        }
        return key;
    }

    /** Guids in display order: all for an empty subid, else that subscription's. */
    public static List<String> serverGuids(String subid) {
        String json = store(mainLazy).e("SERVER_LIST");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json))
            list.addAll(Arrays.asList(gson.fromJson(json, String[].class)));
        if (!TextUtils.isEmpty(subid)) {
            // Walks backwards so remove(i) never shifts an index still to be visited. With a
            // subid, guids without a decodable config are dropped; with an empty subid they stay.
            for (int i = list.size() - 1; i >= 0; i--) {
                ServerConfig config = loadServer(list.get(i));
                // i is an int, so this is the by-index remove.
                if (config == null || !subid.equals(config.getSubscriptionId()))
                    list.remove(i);
            }
        }
        return list;
    }

    public static void removeServer(String guid) {
        List<String> list = serverGuids("");
        // The by-object remove drops only the first match; an unknown guid changes nothing, but
        // the array is still rewritten.
        list.remove(guid);
        store(mainLazy).i("SERVER_LIST", gson.toJson(list));
        store(serverLazy).remove(guid);
        store(rawLazy).remove(guid);
        ((MMKV) ServerStorage.affiliationStorage.getValue()).remove(guid);
    }

    public static void clearSubscriptionServers(String subid) {
        if (TextUtils.isEmpty(subid))
            return;
        // serverGuids returns a fresh list, so removeServer rewriting SERVER_LIST during this loop
        // cannot disturb the iteration.
        for (String guid : serverGuids(subid))
            removeServer(guid);
    }

    /** (subid, item) pairs, oldest first. */
    public static List getSubscriptionItems() {
        ArrayList<Pair<String, SubscriptionItem>> items = new ArrayList<>();
        MMKV sub = store(subLazy);
        String[] keys = sub.allKeys();
        if (keys != null) {
            for (String key : keys) {
                // Gson returns null for null text, so such keys are skipped instead of failing.
                SubscriptionItem item = gson.fromJson(sub.e(key), SubscriptionItem.class);
                if (item != null)
                    items.add(new Pair<>(key, item));
            }
        }
        // Ascending by addedTime; Long.compare avoids the overflow that subtracting longs could
        // cause, and List.sort is stable, so equal times keep allKeys order.
        items.sort((a, b) -> Long.compare(a.getSecond().addedTime, b.getSecond().addedTime));
        return items;
    }

    public static String saveSubscription(String subid, SubscriptionItem item) {
        String key = TextUtils.isEmpty(subid) ? UUID.randomUUID().toString().replace("-", "") : subid;
        store(subLazy).i(key, gson.toJson(item));
        return key;
    }

    /** Adds url as an enabled subscription; 1 if added, 0 if a subscription already has it. */
    public static int countServersFromUrl(String url) {
        for (Pair<String, SubscriptionItem> pair : (List<Pair<String, SubscriptionItem>>) getSubscriptionItems()) {
            if (url.equals(pair.getSecond().getUrl()))
                return 0;
        }
        SubscriptionItem item = new SubscriptionItem();
        // The item gets a fresh subid and default values for every field not set here.
        item.remarks = "import sub";
        item.url = url;
        saveSubscription("", item);
        return 1;
    }
}
