package request;

import report.ReportPayload;

/** Values of a user report (ExitOrInstallDialogListener): ReportPayload's plus region, in reportUserData's order. */
public final class RequestErrorCallback extends ReportPayload {
    public final Object region;

    public RequestErrorCallback(Object context, Object userId, Object deviceId, Object appVersion, Object osVersion, Object model,
            Object locale, Object region) {
        super(context, userId, deviceId, appVersion, osVersion, model, locale);
        this.region = region;
    }
}
