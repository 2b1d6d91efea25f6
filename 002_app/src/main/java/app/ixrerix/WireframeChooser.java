/*
 * Makes the diagram chooser serve the storyboard: choosing a diagram shows it in SELECTING mode
 * and tells every panel listener, and the panel's resetting flag is reported to the base chooser.
 */
package app.ixrerix;

import app.chooser.DiagramChooser;
import app.diagram.Catalog;
import app.project.Project;
import app.selection.SelectionListener;

class WireframeChooser extends DiagramChooser {
   final StoryboardPanel panel;

   WireframeChooser(StoryboardPanel panel, Project project) {
      super(project);
      this.panel = panel;
   }

   @Override
   protected void onDiagramChosen(Catalog catalog) {
      StoryboardModel model = this.panel.getModel();
      // The diagram is set before the mode, so the mode change finds the chosen catalog already in
      // the model.
      model.setShowingDiagram(catalog);
      model.setMode(StoryboardMode.SELECTING);
      Object[] snapshot = this.panel.listeners.toArray(new SelectionListener[this.panel.listeners.size()]);
      Object[] items = snapshot;
      int count = snapshot.length;

      for(int index = 0; index < count; ++index) {
         SelectionListener listener = (SelectionListener)items[index];
         listener.wireframeChosen(catalog);
      }

   }

   @Override
   protected boolean isResetting() {
      return this.panel.resetting;
   }
}
