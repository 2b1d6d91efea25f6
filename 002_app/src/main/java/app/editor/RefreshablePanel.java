package app.editor;

/**
 * A panel that shows again what follows another panel of its page as that panel's item changes
 * (LayoutRefreshListener tells it): the ID generator, active while the column is a primary key.
 */
interface RefreshablePanel {

    void refresh();
}
