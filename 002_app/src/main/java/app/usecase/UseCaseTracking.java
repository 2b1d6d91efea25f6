package app.usecase;

import app.tab.Tracking;

/** The place of one usecase item of the UeXceler window, as the project's navigation tracks it. */
public class UseCaseTracking extends Tracking {

    static final String PREFIX = "UseCase:";

    public UseCaseTracking(Integer vpId, Runnable show) {
        super(PREFIX, vpId, show);
    }

    public static boolean isTrackingId(String id) {
        return id != null && id.startsWith(PREFIX);
    }
}
