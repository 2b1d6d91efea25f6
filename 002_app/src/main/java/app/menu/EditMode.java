/*
 * Edit modes that EditPermissionFilter maps to checks on the environment flag and the editability
 * preferences.
 */
package app.menu;

public enum EditMode {
    OperationEditable,
    OperationReadonly,
    OperationEditableReadonly,
    AuthorEditable,
    AuthorReadonly,
    AuthorEditableReadonly,
    Editable,
    Readonly,
    EditableReadonly
};
