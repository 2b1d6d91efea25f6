/*
 * Connects the wireframe editor to the storyboard panel by passing the editor's component-changed
 * and closing callbacks to every selection listener on that panel. Each relay loops over an array
 * copied from the listener list, so a listener that adds or removes listeners during the callback
 * does not disturb the loop.
 */
package app.ixrerix;

import javax.swing.JComponent;

import app.selection.SelectionListener;

class DiagramEditorPanel extends WireframeEditor {
   final StoryboardPanel panel;

   DiagramEditorPanel(StoryboardPanel panel, DiagramView view, StoryboardModel model) {
      super(view, model);
      this.panel = panel;
   }

   @Override
   protected void onComponentChanged(JComponent component) {
      Object[] snapshot = this.panel.listeners.toArray(new SelectionListener[this.panel.listeners.size()]);
      Object[] items = snapshot;
      int count = snapshot.length;

      for(int index = 0; index < count; ++index) {
         SelectionListener listener = (SelectionListener)items[index];
         listener.editorComponentChanged(component);
      }

   }

   @Override
   protected void onClosing() {
      Object[] snapshot = this.panel.listeners.toArray(new SelectionListener[this.panel.listeners.size()]);
      Object[] items = snapshot;
      int count = snapshot.length;

      for(int index = 0; index < count; ++index) {
         SelectionListener listener = (SelectionListener)items[index];
         listener.editorClosed();
      }

   }
}
