package app.ui;

/**
 * An item a repository view lists (app.sync.login's online and offline views): it shows under its
 * name.
 */
public interface ViewItem {

    String getName();
}
