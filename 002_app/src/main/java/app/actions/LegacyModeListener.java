/*
 * Pauses the manager's action queue while the bound project changes and resumes it afterwards.
 * When the change is a settings update, resuming waits for settingsChanged instead of
 * changeFinished.
 */
package app.actions;

import app.project.Project;
import app.project.ProjectAdapter;

class LegacyModeListener extends ProjectAdapter
{
   final ActionManager manager;
   /**
    * Captured at changeStarting so the later callbacks know which one should resume.
    */
   private boolean updatingSettings;

   LegacyModeListener(ActionManager owner)
   {
      manager = owner;
   }

   @Override
   public void changeStarting(Project source)
   {
      updatingSettings = source.isUpdatingSettings();
      manager.pause();
   }

   @Override
   public void changeFinished(Project source)
   {
      // While the manager is active, changeFinished never resumes.
      if (!manager.active)
      {
         if (!updatingSettings)
         {
            manager.resume();
         }
      }
   }

   @Override
   public void settingsChanged(Project source)
   {
      if (updatingSettings)
      {
         manager.resume();
      }
   }

   @Override
   public void projectRefreshed(Project source)
   {
      source.openProjectForEdit();
   }
}
