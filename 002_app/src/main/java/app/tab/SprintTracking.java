package app.tab;

import app.tab.Tracking;

/** The place of one sprint item of the UeXceler window, as the project's navigation tracks it. */
public class SprintTracking extends Tracking {

    static final String PREFIX = "Sprint:";

    public SprintTracking(Integer vpId, Runnable show) {
        super(PREFIX, vpId, show);
    }

    public static boolean isTrackingId(String id) {
        return id != null && id.startsWith(PREFIX);
    }
}
