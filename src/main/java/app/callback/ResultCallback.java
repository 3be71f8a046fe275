/*
 * A single-method callback that receives one ResultValue through onResult.
 */
package app.callback;

import app.timeout.ResultValue;

public interface ResultCallback {

    void onResult(ResultValue result);

}
