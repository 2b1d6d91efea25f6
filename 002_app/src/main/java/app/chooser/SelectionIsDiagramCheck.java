/*
 * Condition that holds only while the diagram editor's active editor is a ModelingEditor; a null
 * active editor does not satisfy it.
 */
package app.chooser;

import app.condition.Condition;
import app.modeling.ModelingEditor;

class SelectionIsDiagramCheck implements Condition {
    final DiagramEditor owner;

    SelectionIsDiagramCheck(DiagramEditor owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSatisfied() {
        return owner.getActiveEditor() instanceof ModelingEditor;
    }
}
