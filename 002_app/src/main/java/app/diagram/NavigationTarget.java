package app.diagram;

/**
 * A place of a window the user can go back to (a tab of the UeXceler window, one use case, story
 * or sprint): its id, when it was last visited, and going there.
 */
public interface NavigationTarget {

    String getId();

    void setLastVisited(long time);

    void navigate();
}
