package app.sync.login;

import javax.swing.Icon;

import app.diagram.NavigationTarget;

/**
 * A tab of the UeXceler window as the project's navigation tracks it, by its id (its caption and
 * icon are the tab's); going there shows the tab (navigate, in each tab's own class).
 */
abstract class TransformHandler implements NavigationTarget {

    final UeXcelerFrame frame;
    private final String id;
    private long lastVisited;

    TransformHandler(UeXcelerFrame frame, UeXcelerFrame owner, String id, String name, Icon icon) {
        this.frame = frame;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setLastVisited(long time) {
        lastVisited = time;
    }

}
