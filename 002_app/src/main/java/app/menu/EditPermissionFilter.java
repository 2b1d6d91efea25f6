/*
 * Decides whether a menu entry with a given EditMode may appear, based on the environment flag and
 * two editability preferences that are read fresh on each call.
 */
package app.menu;

import app.archive.EnvironmentFlags;
import app.preferences.DiagramPreferences;

public final class EditPermissionFilter {

    public EditPermissionFilter() {
        super();
    }
    /**
     * Operation modes are allowed only while the environment flag is off, and Author modes only
     * while it is on; their Editable variants also need the matching preference. For example, with
     * the flag on, AuthorEditable and authorEditable false give false.
     */
    public boolean isPermitted(EditMode editMode) {
        boolean isPerm = true;
        if ( EditMode.OperationEditable == editMode || EditMode.OperationReadonly == editMode || EditMode.OperationEditableReadonly == editMode ) {
            if ( EnvironmentFlags.getInstance().isEnabled() ) {
                isPerm = false;
            }
            else if ( EditMode.OperationEditable == editMode ) {
                isPerm = DiagramPreferences.operationEditable;
            }
        }
        else if ( EditMode.AuthorEditable == editMode || EditMode.AuthorReadonly == editMode || EditMode.AuthorEditableReadonly == editMode ) {
            if ( EnvironmentFlags.getInstance().isEnabled() ) {
                if ( EditMode.AuthorEditable == editMode ) {
                    isPerm = DiagramPreferences.authorEditable;
                }
                // AuthorReadonly and AuthorEditableReadonly are permitted
            }
            else {
                isPerm = false;
            }
        }
        else if ( EditMode.Editable == editMode ) {

            // Plain Editable follows whichever preference belongs to the current flag state.
            if ( EnvironmentFlags.getInstance().isEnabled() ) {
                isPerm = DiagramPreferences.authorEditable;
            }
            else {
                isPerm = DiagramPreferences.operationEditable;
            }
        }
        // Readonly and EditableReadonly are always permitted
        return isPerm;
    }
}
