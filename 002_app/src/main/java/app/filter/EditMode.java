/*
 * Editing modes a property entry can have; allowsMultiline acts on singleline and multiline.
 */
package app.filter;

public enum EditMode {
    singleline,
    multiline,
    unknownAllowEditing,
    nonEditable
}
