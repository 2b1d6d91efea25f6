package app.contextmenu;

import app.filter.GridPanel;

/**
 * Editor actions for element types that do not allow creation.
 */
public class RestrictedElement extends ElementActions {

    /**
     * Creates actions for a restricted element type.
     *
     * @param host        grid panel the actions belong to
     * @param elementType type of the restricted element
     */
    public RestrictedElement(GridPanel host, String elementType) {
        // All behavior except creation comes unchanged from ElementActions.
        super(host, elementType);
    }

    @Override
    public boolean isCreationAllowed() {
        // Always false, whatever the element type or host state.
        return false;
    }



}
