/*
 * Holds the seven values of a device report as untyped fields set once in the constructor;
 * RequestErrorCallback extends it with a region for user reports.
 */
package report;

/** Values of a device report (ConfirmDialogListener), in reportDeviceData's order. */
public class ReportPayload {
    public final Object context;
    public final Object userId;
    public final Object deviceId;
    public final Object appVersion;
    public final Object osVersion;
    public final Object model;
    public final Object locale;

    public ReportPayload(Object context, Object userId, Object deviceId, Object appVersion, Object osVersion, Object model, Object locale) {
        this.context = context;
        this.userId = userId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.model = model;
        this.locale = locale;
    }
}
