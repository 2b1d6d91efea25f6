package app.overview;

import java.awt.Component;

/** The menu of an overview, shown where the user asked for it. */
public interface OverviewHandler {

    void showMenu(Component invoker, int x, int y);
}
