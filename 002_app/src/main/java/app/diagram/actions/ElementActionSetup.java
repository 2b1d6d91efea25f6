/*
 * Supplies ElementMenuBuilder with the element, diagram holder and permission checks it needs, all
 * read from the host's current selection through the LazyMenuListener that created it.
 */
package app.diagram.actions;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.menus.ElementMenuBuilder;
import app.workitem.transit.ModelElement2;

class ElementActionSetup extends ElementMenuBuilder {
    final LazyMenuListener listener;

    ElementActionSetup(LazyMenuListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Uses the lock-aware check, unlike isModifiable below.
     */
    protected boolean isAllowModify() {
        return listener.host.SELECT_GRID_MODEL.isAllowModifyForLocked();
    }

    /**
     * The arguments are not used; any applied change just refreshes the host.
     */
    protected void onApplied(ModelElement2 element, Diagram diagrams[], boolean added) {
        listener.host.refresh();
    }

    protected DiagramHolder getDiagramHolder() {
        return listener.menuBuilder;
    }

    protected ModelElement2 getElement() {
        return listener.host.SELECT_GRID_MODEL;
    }

    protected boolean isModifiable() {
        // Mirror-mode elements count as modifiable even when canModify is false.
        return listener.host.SELECT_GRID_MODEL.canModify() || listener.host.SELECT_GRID_MODEL.isMirrorModeElement();
    }
}
