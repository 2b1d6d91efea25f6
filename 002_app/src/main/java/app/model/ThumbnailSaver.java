package app.model;

/** Where a report export keeps the small pictures of the diagrams it writes; handed to each item's handler. */
public interface ThumbnailSaver {
}
