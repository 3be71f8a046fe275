package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vpn.proxy.fastray.ui.MainActivity;

/**
 * Progress listener of the circle: once it is full, variant 0 refreshes the time shown, variant 1 shows the status.
 */
public final class ProgressChangeHandler implements Function1 {
    public final MainActivity activity;
    public final String status;
    public final int variant;

    public ProgressChangeHandler(MainActivity activity, String status, int variant) {
        this.activity = activity;
        this.status = status;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object progress) {
        if ((Float) progress >= 100.0f) {
            if (variant == 0) {
                activity.updateConnectionUi();
            } else {
                activity.setStatusText(status);
            }
        }
        return Unit.INSTANCE;
    }
}
