/*
 * Accepts StateListener registrations through its single register method.
 */
package app.registry;

import app.state.StateListener;

public interface StateRegistrar {

    void register(StateListener listener);

}
