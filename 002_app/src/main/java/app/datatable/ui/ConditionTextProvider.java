/*
 * Context for the conditions editor: it reports no diagram type and, as element type, whatever the
 * owning panel's model type selector holds at the time of the call.
 */
package app.datatable.ui;

import app.modeleditor.ModelContext;

class ConditionTextProvider implements ModelContext {
    final ConditionPanel owner;

    ConditionTextProvider(ConditionPanel owner) {
        this.owner = owner;
    }

    @Override
    public String getDiagramType() {
        return null;
    }

    @Override
    public String getElementType() {
        return owner.modelTypeSelector.getValue();
    }
}
