// Identity stand-in: no decoder for the app's hidden strings is written. decryptHexA and decryptHexC
// return their input unchanged.
package app.check;

public final class SecurityUtils {

    public static String decryptHexA(String value) {
        return value;
    }

    public static String decryptHexC(String value) {
        return value;
    }

}
