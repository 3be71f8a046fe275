/*
 * An immutable pair of an integer version number and an enabled flag.
 */
package app.info;

public final class VersionInfo {

    public final int version;
    public final boolean enabled;

    public VersionInfo(int version, boolean enabled) {
        this.version = version;
        this.enabled = enabled;
    }

}
