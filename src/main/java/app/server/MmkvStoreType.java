/*
 * Gives each constant a no-argument function that maps its index to a store name, passes that name
 * to MMKV.l and returns the result. The thirteen constants use seven distinct names, so several
 * constants resolve to the same name. The constants serve as Lazy initializers in
 * SubscriptionImporter.
 */
package app.server;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MmkvStoreType extends Lambda<Object> implements Function0<Object> {
    /**
     * The numeric suffix of each constant equals its ordinalIndex; MAIN_5 and MAIN_9, for example,
     * produce the same name as MAIN_0.
     */
    public static final MmkvStoreType MAIN_0 = new MmkvStoreType(0, 0);
    public static final MmkvStoreType SERVER_RAW_1 = new MmkvStoreType(0, 1);
    public static final MmkvStoreType SETTING_2 = new MmkvStoreType(0, 2);
    public static final MmkvStoreType SUB_3 = new MmkvStoreType(0, 3);
    public static final MmkvStoreType ASSET_4 = new MmkvStoreType(0, 4);
    public static final MmkvStoreType MAIN_5 = new MmkvStoreType(0, 5);
    public static final MmkvStoreType SERVER_AFF_6 = new MmkvStoreType(0, 6);
    public static final MmkvStoreType SERVER_CONFIG_7 = new MmkvStoreType(0, 7);
    public static final MmkvStoreType SUB_8 = new MmkvStoreType(0, 8);
    public static final MmkvStoreType MAIN_9 = new MmkvStoreType(0, 9);
    public static final MmkvStoreType SETTING_10 = new MmkvStoreType(0, 10);
    public static final MmkvStoreType SERVER_RAW_11 = new MmkvStoreType(0, 11);
    public static final MmkvStoreType SETTING_12 = new MmkvStoreType(0, 12);

    /**
     * The first argument goes to the Kotlin Lambda superclass as its arity; every constant passes
     * 0, which matches Function0's no-argument invoke.
     */
    public MmkvStoreType(int ordinal, int ordinalIndex) {
        super(ordinal);
        this.ordinalIndex = ordinalIndex;
    }

    public final int ordinalIndex;

    @Override
    public final Object invoke() {
        String name = null;
        // Index 12 and any index outside 0 to 12 fall through to SETTING.
        switch (ordinalIndex) {
            case 0:
                name = "MAIN";
                break;
            case 1:
                name = "SERVER_RAW";
                break;
            case 2:
                name = "SETTING";
                break;
            case 3:
                name = "SUB";
                break;
            case 4:
                name = "ASSET";
                break;
            case 5:
                name = "MAIN";
                break;
            case 6:
                name = "SERVER_AFF";
                break;
            case 7:
                name = "SERVER_CONFIG";
                break;
            case 8:
                name = "SUB";
                break;
            case 9:
                name = "MAIN";
                break;
            case 10:
                name = "SETTING";
                break;
            case 11:
                name = "SERVER_RAW";
                break;
            case 12:
            default:
                name = "SETTING";
                break;
        }
        // Each invoke calls MMKV.l again. Any single-run behaviour comes from the Lazy wrapper
        // that holds this function.
        return MMKV.l(name);
    }
}
