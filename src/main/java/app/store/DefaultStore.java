/*
 * Holds an int capacity that is fixed at construction, with no other state.
 */
package app.store;

public final class DefaultStore {

    public final int capacity;

    public DefaultStore(int capacity) {
        this.capacity = capacity;
    }

}
