/*
 * Immutable bundle of a task pool registry, the multi-select flag and a task pool array, read back
 * through getters.
 */
package app.priromex;

import com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO;

import app.taskpool.TaskPoolRegistry;

class ColorEditorParams {
   private final TaskPoolRegistry registry;
   private final boolean multiSelect;
   /**
    * The array reference is kept as passed, so later changes the caller makes to its elements show
    * through getTaskPools.
    */
   private final TmTaskPoolBasicDTO[] taskPools;
   
   public ColorEditorParams(TaskPoolRegistry registry, boolean multiSelect, TmTaskPoolBasicDTO[] taskPools) {
	  this.registry = registry;
      this.multiSelect = multiSelect;
      this.taskPools = taskPools;
   }
   public TaskPoolRegistry getRegistry() {
	   return registry;
   }

   public boolean isMultiSelect() {
      return multiSelect;
   }

   public TmTaskPoolBasicDTO[] getTaskPools() {
      return taskPools;
   }
}
