/*
 * Declares a lookup of a package's signatures through a PackageManager, which may throw
 * NameNotFoundException.
 */
package app.signature;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public interface SignatureSource {

    Signature[] getSignatures(PackageManager manager, String pkgName) throws PackageManager.NameNotFoundException;

}
