// Stands in for Play in-app update's AppUpdateOptions (type 0 flexible, 1 immediate).
package c4;

public final class l_2 {
    public final int type;
    public final boolean allowAssetPackDeletion;

    public l_2(int type, boolean allowAssetPackDeletion) {
        this.type = type;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    public static k_2 a(int type) {
        return new k_2(type);
    }
}
