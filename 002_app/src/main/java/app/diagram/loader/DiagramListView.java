package app.diagram.loader;

import javax.swing.Icon;

/**
 * An interface for exposing some methods in a list.
 */
public interface DiagramListView
{
    /**
     * @return a view ID of this list
     */
    int getDialogId();

    /**
     * Executes some work asynchronously in worker thread.
     * @param task   {@link Runnable} to execute
     */
    void execute(Runnable task);

    /**
     * Saves a given icon into cache.
     * @param id        list item ID
     * @param icon   icon to cache
     */
    void cacheIcon(int id, Icon icon);

    /**
     * Gets a helper icon from cache.
     * @param id   list item ID
     * @return cached icon, null to indicate none
     */
    Icon getCachedIcon(int id);

    /**
     * Updates the list item with the given ID.
     * @param id   list item ID
     */
    void selectById(int id);
}
