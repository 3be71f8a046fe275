// Stands in for the integrity/token service and its result (a is the token): the service always refuses; nothing makes it succeed.
package B4;

import android.content.Context;

public final class b_2 {
    public final String a;

    private b_2(String a) {
        this.a = a;
    }

    // Asks for a token: always a finished, failed task.
    public static u3.o_2 request(Context context) {
        return new u3.o_2(false, null);
    }
}
