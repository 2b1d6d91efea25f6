package app.editor;

/**
 * Ends a table's running cell edit, keeping the value typed so far, before the edited rows are
 * read or changed.
 */
interface EditingStopper {
    void stopEditing();
}
