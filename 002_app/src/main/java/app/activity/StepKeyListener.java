/*
 * Keyboard and button actions for the selected step row in the step list editor. It holds the
 * step, the step's position when the row was built, its name field and the list it belongs to, and
 * it registers itself on the name field when constructed. Enter adds a step after this one, Up and
 * Down move the selection, and Ctrl+Up and Ctrl+Down reorder the step. Each change is reported
 * through the editor's notify methods.
 */
package app.activity;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.swingutil.InlineTextField;
import app.workitem.WorkItemBuilder;

class StepKeyListener implements KeyListener {
   private final ChildItem element;
   /**
    * The index is fixed at construction and matches the list only as it was when showSteps built
    * this row.
    */
   private final int index;
   private final InlineTextField nameField;
   private final ChildList container;
   final StepListEditor editor;

   public StepKeyListener(StepListEditor editor, ChildItem element, int index, InlineTextField nameField, ChildList container) {
      this.editor = editor;
      this.element = element;
      this.index = index;
      this.nameField = nameField;
      this.container = container;
      nameField.addKeyListener(this);
   }

   /**
    * Removes the step and reinserts it one slot earlier; for example, b at index 1 in [a, b, c]
    * gives [a, c] and then [b, a, c].
    */
   final void moveUp() {
      this.container.removeMetaModelElement(this.element);
      this.container.addMetaModelElement(this.element, this.index - 1);
      this.editor.notifyStepRefreshed(this.element, this.nameField.isEditable());
   }

   /**
    * Mirror of moveUp: b at index 1 in [a, b, c] gives [a, c] and then [a, c, b].
    */
   final void moveDown() {
      this.container.removeMetaModelElement(this.element);
      this.container.addMetaModelElement(this.element, this.index + 1);
      this.editor.notifyStepRefreshed(this.element, this.nameField.isEditable());
   }

   private void addStepAfter() {
      ChildItem newStep = WorkItemBuilder.createDetailStep(this.editor.element);
      this.container.removeMetaModelElement(newStep);
      this.container.addMetaModelElement(newStep, this.index + 1);
      this.editor.notifyStepAdded(newStep);
   }

   final void removeStep() {
      int choice = Dialogs.showConfirmDialog(
         this.editor.panel, Messages.format("Are you sure you want to remove the step \"{0}\"?", new String[]{this.nameField.getText()}),
         Messages.get("Remove Step"), JOptionPane.YES_NO_OPTION
      );
      if (choice == JOptionPane.YES_OPTION) {
         ChildList steps = this.editor.element.getDetailStepsCreating(true);
         int removedIndex = steps.indexOfMetaModelElement(this.element);
         this.element.delete(null);
         // select the step now at the same position, else the last one
         Object nextSelection;
         // For example, removing index 2 of five steps selects the step now at index 2. Removing
         // the last of three steps makes index 2 out of range, so index 1 is chosen. Removing the
         // only step passes null.
         if (removedIndex > -1 && removedIndex < steps.metaModelElementCount()) {
            nextSelection = (ChildItem) steps.getMetaModelElementAt(removedIndex);
         } else if (steps.metaModelElementCount() > 0) {
            nextSelection = (ChildItem) steps.getMetaModelElementAt(steps.metaModelElementCount() - 1);
         } else {
            nextSelection = null;
         }

         this.editor.notifyStepReplaced(this.element, (ChildItem)nextSelection);
      }
   }

   @Override
   public void keyPressed(KeyEvent event) {
      // Enter is consumed. Up is never consumed. Down is consumed whether or not a move happened.
      switch(event.getKeyCode()) {
         case KeyEvent.VK_ENTER:
            this.addStepAfter();
            event.consume();
            break;
         case KeyEvent.VK_UP:
            if (this.index > 0) {
               if (event.isControlDown()) {
                  this.moveUp();
               } else {
                  ChildItem previousStep = (ChildItem) this.container.getMetaModelElementAt(this.index - 1);
                  this.editor.notifyStepEditable(previousStep, this.nameField.isEditable());
               }
            }
            break;
         case KeyEvent.VK_DOWN:
            if (this.index < this.container.metaModelElementCount() - 1) {
               if (event.isControlDown()) {
                  this.moveDown();
               } else {
                  ChildItem nextStep = (ChildItem) this.container.getMetaModelElementAt(this.index + 1);
                  this.editor.notifyStepEditable(nextStep, this.nameField.isEditable());
               }
            }

            event.consume();
      }
   }

   @Override
   public void keyReleased(KeyEvent event) {
   }

   @Override
   public void keyTyped(KeyEvent event) {
   }
}
