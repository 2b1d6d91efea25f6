/*
 * Adds or removes one stereotype name on an element's stereotypes property when its check box in
 * the Stereotypes submenu is clicked. A selection guard can veto the change before anything
 * starts; otherwise the work runs inside an undo transaction committed in a finally block, so it
 * is closed even if the change throws. When the application context is actively recording, the
 * property is recorded before being changed.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.context.ApplicationContext;
import app.filter.GridPanel;
import app.guard.SelectionGuard;
import app.ui.EnumerationUsage;
import app.undo.UndoTransaction;
import app.workitem.transit.ClassElement;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.PropertyOwner;

class StereotypeToggleListener implements ActionListener {
    private final ModelProperty2 property;
    private final String propertyName;
    private final ModelRepository repository;
    private final GridPanel context;

    public StereotypeToggleListener(ModelProperty2 property, String propertyName, ModelRepository repository, GridPanel context) {
        this.property = property;
        this.propertyName = propertyName;
        this.repository = repository;
        this.context = context;
    }

    public void actionPerformed(ActionEvent event) {
        // The guard is checked against the grid's parent and the element owning the property; a
        // refusal returns before any undo transaction begins.
        SelectionGuard selectionGuard = SelectionGuard.check(this.context.getGrid().getParentBnq(), this.property.getModelPropertyOwner().getOwnerAsMetaModelElement());
        if (!selectionGuard.isAllowed()) {
            return;
        }
        UndoTransaction undoTransaction = new UndoTransaction();
        undoTransaction.begin(0);
        try {
            ApplicationContext applicationContext = ApplicationContext.getInstance();
            // Recording counts only when a context exists, is recording and is not paused;
            // otherwise the reference is cleared so no record call is made.
            if (applicationContext != null && (!applicationContext.isRecording() || applicationContext.isPaused())) {
                applicationContext = null;
            }
            if (applicationContext != null) {
                applicationContext.record(this.property);
            }
            // The property's current value sets the direction: an absent name is added via the
            // repository, a present one goes down the removal path.
            if (!this.property.hasValue(this.propertyName)) {
                this.property.addStereotype(this.propertyName, this.repository);
            } else {
                // Removal needs ElementInfo.canRemove, and the enumeration stereotype on a class
                // element also needs the user's confirmation; e.g. if the user declines, the flag
                // becomes false, nothing is removed, and the transaction still commits.
                boolean sendGraphChange = ElementInfo.canRemove(this.property, this.propertyName);
                if ("enumeration".equals(this.propertyName)) {
                    PropertyOwner modelPropertyOwner = this.property.getModelPropertyOwner();
                    if (modelPropertyOwner != null) {
                        ModelElement2 oClass = modelPropertyOwner.getOwnerAsMetaModelElement();
                        if (oClass instanceof ClassElement && !EnumerationUsage.confirmRemoval(oClass, this.propertyName, SwingUtilities.getRoot(this.context))) {
                            sendGraphChange = false;
                        }
                    }
                }
                if (sendGraphChange) {
                    this.property.removeStereotype(this.propertyName);
                }
            }
        } finally {
            undoTransaction.commit();
        }
    }
}
