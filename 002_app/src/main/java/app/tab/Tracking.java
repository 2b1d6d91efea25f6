package app.tab;

import app.diagram.NavigationTarget;

/**
 * A place of one item of a UeXceler tab (a use case, user story or sprint) that the project's
 * navigation tracks: its id is the item kind's prefix and the item's VpId; going there shows it.
 */
public class Tracking implements NavigationTarget {

    private final String id;
    private final Runnable show;
    private long lastVisited;

    protected Tracking(String prefix, Integer vpId, Runnable show) {
        this.id = prefix + vpId;
        this.show = show;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setLastVisited(long time) {
        lastVisited = time;
    }

    @Override
    public void navigate() {
        show.run();
    }
}
