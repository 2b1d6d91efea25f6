package app.dashboard;

/**
 * Where an item view may store the thumbnail of what it draws while its components are built
 * (app.ui.workitem.ItemUi.getComponents); callers that keep no thumbnails pass null.
 */
public interface ThumbnailSaver {
}
