/*
 * Move Next button action. It delegates to the step's key listener, so the button and Ctrl+Down
 * move a step through the same code.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveNextListener implements ActionListener {
   final StepKeyListener step;
   final StepListEditor editor;

   MoveNextListener(StepListEditor editor, StepKeyListener step) {
      this.editor = editor;
      this.step = step;
   }

   public void actionPerformed(ActionEvent event) {
      this.step.moveDown();
   }
}
