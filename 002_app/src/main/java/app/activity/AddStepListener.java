/*
 * Action for the add-step button: when the editor has a current process step, it creates a new
 * detail step under that step and reports it to the editor's listeners. With no step shown, it
 * does nothing.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ChildItem;
import app.workitem.WorkItemBuilder;

class AddStepListener implements ActionListener {
   final StepListEditor editor;

   AddStepListener(StepListEditor editor) {
      this.editor = editor;
   }

   public void actionPerformed(ActionEvent event) {
      if (this.editor.element != null) {
         ChildItem step = WorkItemBuilder.createDetailStep(this.editor.element);
         this.editor.notifyStepAdded(step);
      }
   }
}
