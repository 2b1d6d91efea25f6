package app.framework;

/**
 * The sheet that holds the property panels of an element's specification: it loads them, asks
 * them for their changes, validates and saves them together.
 */
public interface EditorHost {

    /** Whether a panel of the sheet has changes that Apply or OK would save. */
    boolean hasChanges();
}
