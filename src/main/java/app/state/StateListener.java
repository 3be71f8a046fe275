/*
 * Holds one final StateHolder reference, given at construction, and nothing else.
 */
package app.state;

public final class StateListener {

    public final StateHolder holder;

    public StateListener(StateHolder holder) {
        this.holder = holder;
    }

}
