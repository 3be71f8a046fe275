// Stands in for Play in-app update's AppUpdateOptions.Builder: b = allowAssetPackDeletion, c = the set-bits mask.
package c4;

public final class k_2 {
    public final int type;
    public boolean b;
    public int c;

    public k_2(int type) {
        this.type = type;
    }

    public l_2 a() {
        return new l_2(type, b);
    }
}
