// Stands in for the ads SDK's IFullScreenContentCallback stub around the public callback.
package A2;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class s {
    public final FullScreenContentCallback a;

    public s(FullScreenContentCallback a) {
        this.a = a;
    }
}
