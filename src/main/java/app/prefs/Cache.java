/*
 * Holds a fixed capacity per object, plus one publicly settable static instance.
 */
package app.prefs;

public final class Cache {

    public static Cache instance;

    public final int capacity;

    public Cache(int capacity) {
        this.capacity = capacity;
    }

}
