/*
 * Move Previous button action. It delegates to the step's key listener, so the button and Ctrl+Up
 * move a step through the same code.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MovePreviousListener implements ActionListener {
   final StepKeyListener step;
   final StepListEditor editor;

   MovePreviousListener(StepListEditor editor, StepKeyListener step) {
      this.editor = editor;
      this.step = step;
   }

   public void actionPerformed(ActionEvent event) {
      this.step.moveUp();
   }
}
