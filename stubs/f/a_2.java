// Stands in for androidx.activity.result.ActivityResult (final there, with a private mResultCode = d).
package f;

import android.content.Intent;

public final class a_2 {
    public final int d;
    public final Intent data;

    public a_2(int resultCode, Intent data) {
        this.d = resultCode;
        this.data = data;
    }
}
