/*
 * Callbacks that the step list editor fires when a step is picked for editing, added, moved or
 * removed.
 */
package app.activity;

import app.workitem.transit.ChildItem;

public interface StepChangeListener {
   void onStepEditable(ChildItem step, boolean editable);

   void onStepAdded(ChildItem step);

   void onStepRefreshed(ChildItem step, boolean editable);

   void onStepReplaced(ChildItem oldStep, ChildItem newStep);
}
