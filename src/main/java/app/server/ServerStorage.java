/*
 * Maps a guid to a ServerAffiliationInfo: decoding parses the JSON string that e(guid) yields from
 * the affiliationStorage store, and saveTestDelay sets the test delay on that object and hands its
 * new JSON to i under the same guid. Because saveTestDelay starts from the decoded record, its
 * other fields carry over; an empty guid, or empty text from the store, decodes to null.
 */
package app.server;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;
import vpn.proxy.fastray.dto.ServerAffiliationInfo;

/** SERVER_AFF: guid -> ServerAffiliationInfo JSON. */
public final class ServerStorage {
    public static final Lazy affiliationStorage = LazyKt.lazy(MmkvStoreType.SERVER_AFF_6);

    public static ServerAffiliationInfo decodeServerAffiliationInfo(String guid) {
        // An empty guid returns before the store is opened.
        if (TextUtils.isEmpty(guid))
            return null;
        String json = ((MMKV) affiliationStorage.getValue()).e(guid);
        return TextUtils.isEmpty(json) ? null : ServerStore.gson.fromJson(json, ServerAffiliationInfo.class);
    }

    public static void saveTestDelay(String guid, long millis) {
        ServerAffiliationInfo info = decodeServerAffiliationInfo(guid);
        if (info == null)
            info = new ServerAffiliationInfo();
        info.setTestDelayMillis(millis);
        ((MMKV) affiliationStorage.getValue()).i(guid, ServerStore.gson.toJson(info));
    }
}
