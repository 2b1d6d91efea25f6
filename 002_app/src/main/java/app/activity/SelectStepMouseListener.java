/*
 * Click handler on a step's name label. On mouse release it tells the editor's listeners that this
 * step should become the editable one.
 */
package app.activity;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.workitem.transit.ChildItem;

class SelectStepMouseListener extends MouseAdapter {
   final ChildItem element;
   final StepListEditor editor;

   SelectStepMouseListener(StepListEditor editor, ChildItem element) {
      this.editor = editor;
      this.element = element;
   }

   @Override
   public void mouseReleased(MouseEvent event) {
      super.mouseReleased(event);
      this.editor.notifyStepEditable(this.element, true);
   }
}
