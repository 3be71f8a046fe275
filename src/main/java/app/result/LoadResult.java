/*
 * A mutable result record: loaded version, available version and a status code.
 */
package app.result;

public final class LoadResult {

    public int loadedVersion;
    public int availableVersion;
    public int status;

}
