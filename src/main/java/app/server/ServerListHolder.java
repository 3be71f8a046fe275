/*
 * Holds one static, process-wide raw ArrayList of servers, shared by every caller.
 */
package app.server;

import java.util.ArrayList;

public final class ServerListHolder {
    public static final ServerListHolder instance = new ServerListHolder();
    public static final ArrayList serverList = new ArrayList<>();
}
