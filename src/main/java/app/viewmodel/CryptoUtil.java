// Identity stand-in: no decoder for the app's hidden strings is written. decryptHex returns its
// input unchanged.
package app.viewmodel;

public final class CryptoUtil {

    public static String decryptHex(String value) {
        return value;
    }

}
