/*
 * Editor variant that only changes an existing entry: it cannot create one, its createElement
 * returns null and reset does nothing, so applyStyle saves only after setElement has supplied an
 * entry.
 */
package app.priromex;

import com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO;

import app.project.Project;
import app.workitem.transit.ColorLegend;
import app.i18n.Messages;
import app.taskpool.TaskPoolRegistry;

final class ColorElementEditor extends AbstractColorEditor {

   ColorElementEditor(Project project, boolean multiSelect, boolean allowCreate, TmTaskPoolBasicDTO[] taskPools, TaskPoolRegistry taskPoolRegistry) {
      super(project, multiSelect, allowCreate, taskPools, taskPoolRegistry);
   }

   @Override
   public String getTitle() {
      return Messages.localize("Edit Color Element"); //$NON-NLS-1$
   }

   @Override
   public String getDescription() {
      return Messages.localize("Edit Legend"); //$NON-NLS-1$
   }

   @Override
   protected boolean isCreatable() {
      return false;
   }

   /**
    * This class has no fields of its own to clear.
    */
   @Override
   protected void reset() {
   }

   @Override
   protected ColorLegend createElement(Project project, String name) {
      return null;
   }
}
