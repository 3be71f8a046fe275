/*
 * Declares one callback, onStop, that takes no arguments and returns nothing.
 */
package app.stop;

public interface StopListener {

    void onStop();

}
