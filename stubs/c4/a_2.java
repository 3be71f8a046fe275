// Stands in for Play in-app update's AppUpdateInfo: a is updateAvailability (1 no update, 2 available).
package c4;

public final class a_2 {
    // "No update" unless a run sets 2 here before asking.
    public static int availability = 1;

    public final int a;

    public a_2(int a) {
        this.a = a;
    }

    // The flow's intent for those options: there is one only while an update is available.
    public Object a(l_2 options) {
        return a == 2 ? options : null;
    }
}
