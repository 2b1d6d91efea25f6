/*
 * Turns StoryboardModel property events into panel updates and listener notifications. Mode,
 * showing-diagram and auto-new changes rebuild the view, and a diagram change also resyncs
 * selection; an editing-state change resyncs and reports the new state; the user-changing property
 * stores a copy of the panel snapshot or clears it; both selected-states properties pass the old
 * and new arrays plus that stored snapshot to every listener, then refresh actions unless the
 * panel is resetting. Other property names are ignored.
 */
package app.ixrerix;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.action.ActionRefresher;
import app.selection.SelectionListener;
import app.selection.SelectionSnapshot;
import app.workitem.transit.Profile;

class StoryboardPropertyListener implements PropertyChangeListener {
   final StoryboardPanel panel;

   StoryboardPropertyListener(StoryboardPanel panel) {
      this.panel = panel;
   }

   public void propertyChange(PropertyChangeEvent event) {
      String propertyName = event.getPropertyName();
      if ("5PROP_MODE".equals(propertyName)) {
         this.panel.updateView(false);
      } else if ("4PROP_SHOWING_DIAGRAM".equals(propertyName)) {
         this.panel.updateView(false);
         this.panel.syncSelection();
      } else if ("7PROP_EDITING_STATE".equals(propertyName)) {
         this.panel.syncSelection();
         Profile editingState = this.panel.getSelectedState();
         Object[] snapshot = this.panel.listeners.toArray(new SelectionListener[this.panel.listeners.size()]);
         Object[] items = snapshot;
         int count = snapshot.length;

         for(int index = 0; index < count; ++index) {
            SelectionListener listener = (SelectionListener)items[index];
            listener.editingStateChanged(editingState);
         }
      } else if ("0PROP_USER_CHANGING_SELECTED_STATES".equals(propertyName)) {
         if (this.panel.getModel().isUserChanging()) {
            SelectionSnapshot selection = this.panel.getSelectionState();
            // A copy is stored so later captures into the panel's own snapshot do not alter what
            // listeners receive.
            this.panel.getModel().setSelectionSnapshot(selection != null ? selection.copy() : null);
         } else {
            this.panel.getModel().setSelectionSnapshot((SelectionSnapshot)null);
         }
      } else if (!"2PROP_SELECTED_STATES".equals(propertyName) && !"3PROP_SELECTED_STATES_FOR_EDITING_STATUS".equals(propertyName)) {
         if ("8PROP_AUTO_NEW".equals(propertyName)) {
            this.panel.updateView(false);
         }
      } else {
         // The casts require these properties to carry Profile arrays or null.
         Profile[] oldStates = (Profile[])event.getOldValue();
         Profile[] newStates = (Profile[])event.getNewValue();
         SelectionSnapshot selection = this.panel.getModel().getSelectionSnapshot();
         Object[] snapshot = this.panel.listeners.toArray(new SelectionListener[this.panel.listeners.size()]);
         Object[] items = snapshot;
         int count = snapshot.length;

         int index;
         for(index = 0; index < count; ++index) {
            SelectionListener listener = (SelectionListener)items[index];
            listener.selectedStatesChanged(oldStates, newStates, selection);
         }

         // Skipped while reset clears several model fields in a row.
         if (!this.panel.resetting) {
            ActionRefresher.refresh();
         }
      }

   }
}
