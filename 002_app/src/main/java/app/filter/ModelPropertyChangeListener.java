/*
 * Reacts to property change events for a grid panel according to the event name. It selects a
 * proxy, refreshes the grid, copies a new name into the name field, or resets the model type
 * filter. Other names are ignored.
 */
package app.filter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.MetaModelProxy;

class ModelPropertyChangeListener implements PropertyChangeListener {
    final GridPanel owner;

    ModelPropertyChangeListener(final GridPanel owner) {
        this.owner = owner;
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        final String propertyName = evt.getPropertyName();
        if ("selectGridModel".equals(propertyName)) {
            final Object newValue = evt.getNewValue();
            if (newValue instanceof MetaModelProxy) {
                final MetaModelProxy metaModelProxy = (MetaModelProxy) newValue;
                this.owner.selectObject(metaModelProxy);
            }
        }
        else if ("refreshGridDiagram".equals(propertyName)) {
            this.owner.refresh();
        }
        else if ("nickname".equals(propertyName) || "name".equals(propertyName)) {
            // The field is not overwritten while it has focus, so text being typed into it is
            // kept.
            if (this.owner.nameField != null && !this.owner.nameField.isFocusOwner()) {
                // The previous flag value is saved and then restored in finally, so a nested
                // update or an exception leaves the flag as it was.
                final boolean updating = this.owner.updatingFlag.get();
                this.owner.updatingFlag.set(true);
                try {
                    this.owner.nameField.setText((String) evt.getNewValue());
                }
                finally {
                    this.owner.updatingFlag.set(updating);
                }
            }
        }
        else if ("modelTypes".equals(propertyName)) {
            final String[] array = (String[]) evt.getNewValue();
            // A null or empty type list falls back to "Model". An active panel reloads at once; an
            // inactive one marks the reload as pending.
            if (array == null || array.length == 0) {
                this.owner.modelTypeField.setSelectedTypes(new String[]{"Model"});
                if (this.owner.isActive()) {
                    this.owner.reload();
                }
                else {
                    this.owner.reloadPending = true;
                }
            }
            else if (!this.owner.isActive() && this.owner.reloadPending) {
                this.owner.reloadPending = false;
            }
        }
    }
}
