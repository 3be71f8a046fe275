/*
 * Supplies zero-argument functions that return named MMKV stores. Each static instance carries a
 * selector, and invoke() maps it to one of five store IDs (SUB, MAIN, SETTING, SERVER_RAW or
 * SERVER_CONFIG) and returns the result of MMKV.l for that ID. Several instances share an ID;
 * selectors 1, 3, 6 and 8 all map to MAIN, so they reach the same store. The selector, not the
 * field name, decides the store.
 */
package app.ui;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MmkvKeyType extends Lambda<Object> implements Function0<Object> {
    public static final MmkvKeyType subStore1;
    public static final MmkvKeyType mainStore1;
    public static final MmkvKeyType settingStore1;
    public static final MmkvKeyType mainStore2;
    public static final MmkvKeyType settingStore2;
    public static final MmkvKeyType subStore2;
    public static final MmkvKeyType mainStore3;
    public static final MmkvKeyType settingStore3;
    public static final MmkvKeyType mainStore4;
    public static final MmkvKeyType serverRawStore;
    public static final MmkvKeyType subStore3;
    public static final MmkvKeyType subStore4;
    public static final MmkvKeyType serverConfigStore;
    public static final MmkvKeyType settingStore4;

    /**
     * selector picks the store in invoke(); 13 and any value outside 0–12 fall to the default
     * SETTING case.
     */
    public final int selector;

    static {
        // Every instance is built with arity 0, matching Function0; only the selector differs.
        subStore1 = new MmkvKeyType(0, 0);
        mainStore1 = new MmkvKeyType(0, 1);
        settingStore1 = new MmkvKeyType(0, 2);
        mainStore2 = new MmkvKeyType(0, 3);
        settingStore2 = new MmkvKeyType(0, 4);
        subStore2 = new MmkvKeyType(0, 5);
        mainStore3 = new MmkvKeyType(0, 6);
        settingStore3 = new MmkvKeyType(0, 7);
        mainStore4 = new MmkvKeyType(0, 8);
        serverRawStore = new MmkvKeyType(0, 9);
        subStore3 = new MmkvKeyType(0, 10);
        subStore4 = new MmkvKeyType(0, 11);
        serverConfigStore = new MmkvKeyType(0, 12);
        settingStore4 = new MmkvKeyType(0, 13);
    }

    /**
     * variantCount is passed to Lambda as the function's arity, and every instance here uses 0.
     */
    public MmkvKeyType(int variantCount, int selector) {
        super(variantCount);
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return MMKV.l("SUB");
            }
            case 1: {
                return MMKV.l("MAIN");
            }
            case 2: {
                return MMKV.l("SETTING");
            }
            case 3: {
                return MMKV.l("MAIN");
            }
            case 4: {
                return MMKV.l("SETTING");
            }
            case 5: {
                return MMKV.l("SUB");
            }
            case 6: {
                return MMKV.l("MAIN");
            }
            case 7: {
                return MMKV.l("SETTING");
            }
            case 8: {
                return MMKV.l("MAIN");
            }
            case 9: {
                return MMKV.l("SERVER_RAW");
            }
            case 10: {
                return MMKV.l("SUB");
            }
            case 11: {
                return MMKV.l("SUB");
            }
            case 12: {
                return MMKV.l("SERVER_CONFIG");
            }
            // Selector 13 and any unlisted value land here and return SETTING.
            default: {
                return MMKV.l("SETTING");
            }
        }
    }
}
