/*
 * Holds state behind volatile cache and store fields. The registrar constructor fills cache, items
 * and store before registering a StateListener on this, while the ItemSource constructor sets only
 * items.
 */
package app.state;

import app.registry.StateRegistrar;

import app.store.DefaultStore;

import app.source.ItemSource;

import app.cache.StateCache;

import java.util.ArrayList;

public final class StateHolder {

    public final Object items;
    public volatile Object cache;
    public volatile Object store;

    public StateHolder(StateRegistrar registrar) {
        this.cache = new StateCache();
        this.items = new ArrayList();
        this.store = new DefaultStore(8);
        registrar.register(new StateListener(this));
    }

    public StateHolder(ItemSource items) {
        this.items = items;
    }
}
