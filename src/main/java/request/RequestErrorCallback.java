package request;

/** Values of a user report (ExitOrInstallDialogListener): ReportPayload's plus region, in reportUserData's order. */
public final class RequestErrorCallback {
    public final Object context;
    public final Object userId;
    public final Object deviceId;
    public final Object appVersion;
    public final Object osVersion;
    public final Object model;
    public final Object locale;
    public final Object region;

    public RequestErrorCallback(Object context, Object userId, Object deviceId, Object appVersion, Object osVersion, Object model,
            Object locale, Object region) {
        this.context = context;
        this.userId = userId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.model = model;
        this.locale = locale;
        this.region = region;
    }
}
