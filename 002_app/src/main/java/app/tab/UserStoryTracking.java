package app.tab;

import app.tab.Tracking;

/** The place of one userstory item of the UeXceler window, as the project's navigation tracks it. */
public class UserStoryTracking extends Tracking {

    static final String PREFIX = "UserStory:";

    public UserStoryTracking(Integer vpId, Runnable show) {
        super(PREFIX, vpId, show);
    }

    public static boolean isTrackingId(String id) {
        return id != null && id.startsWith(PREFIX);
    }
}
