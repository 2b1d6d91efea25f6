package app.editor;

/**
 * Valid values for the editor kind property.
 */
public enum EditorKind {
    /**
     * Show a data model editor
     */
    DATA_MODEL,
    /**
     * Show an executable content editor
     */
    EXECUTABLE_CONTENT,
    /**
     * Show a done data editor
     */
    DONE_DATA,
    /**
     * Do not show an editor
     */
    NONE
}
