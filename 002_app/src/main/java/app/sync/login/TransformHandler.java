package app.sync.login;

import javax.swing.Icon;

import app.diagram.NavigationTarget;

/**
 * A tab of the UeXceler window as the project's navigation tracks it: its id, caption and icon;
 * going there shows the tab (navigate, in each tab's own class).
 */
abstract class TransformHandler implements NavigationTarget {

    final UeXcelerFrame frame;
    private final String id;
    private final String name;
    private final Icon icon;
    private long lastVisited;

    TransformHandler(UeXcelerFrame frame, UeXcelerFrame owner, String id, String name, Icon icon) {
        this.frame = frame;
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Icon getIcon() {
        return icon;
    }

    @Override
    public void setLastVisited(long time) {
        lastVisited = time;
    }

    public long getLastVisited() {
        return lastVisited;
    }
}
