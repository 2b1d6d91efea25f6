package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remove button action; StepKeyListener.removeStep asks for confirmation before deleting.
 */
class RemoveStepListener implements ActionListener {
   final StepKeyListener step;
   final StepListEditor editor;

   RemoveStepListener(StepListEditor editor, StepKeyListener step) {
      this.editor = editor;
      this.step = step;
   }

   public void actionPerformed(ActionEvent event) {
      this.step.removeStep();
   }
}
