package app.menumodel;

/**
 * A view that shows the entries of a menu provider and builds them again on request.
 */
public interface MenuView {

    void rebuild();
}
