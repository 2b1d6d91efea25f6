package app.action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Brings the actions whose enabled state follows a selection up to date: each registered
 * refresher runs when the selection changes (refresh).
 */
public final class ActionRefresher {
    private static final List<Runnable> REFRESHERS = new CopyOnWriteArrayList<>();

    private ActionRefresher() {
    }

    public static void add(Runnable refresher) {
        REFRESHERS.add(refresher);
    }

    public static void refresh() {
        for (Runnable refresher : REFRESHERS) {
            refresher.run();
        }
    }
}
