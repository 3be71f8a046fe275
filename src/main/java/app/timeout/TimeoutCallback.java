/*
 * Declares a single callback that receives a long timeout value.
 */
package app.timeout;

public interface TimeoutCallback {

    void onTimeout(long timeout);

}
