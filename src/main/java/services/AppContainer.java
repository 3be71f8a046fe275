/*
 * Holds one process-wide instance through which a single shared ShareHelper is reached.
 */
package services;

import share.ShareHelper;

public final class AppContainer {
    public static final AppContainer instance = new AppContainer();

    public final ShareHelper shareHelper = new ShareHelper();
}
