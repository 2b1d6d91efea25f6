package app.crm;

/**
 * The matrix dialog's suppressor: while the settings panel puts values back itself (the template
 * chosen before), those changes are the program's, not the user's.
 */
class ChangeTracker extends Suppressor {

    /** Whether the values change under the program's hand just now, so no template is applied. */
    boolean hasChanges() {
        return isSuppressed();
    }
}
