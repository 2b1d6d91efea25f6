/*
 * Session listener that switchSource attaches to the UeXceler session. Each session start makes
 * the manager re-check only the Scrum socket state.
 */
package app.actions;

import app.project.ProjectEvent;

class ScrumModeListener implements SessionListener
{
   final ActionManager manager;

   ScrumModeListener(ActionManager owner)
   {
      manager = owner;
   }

   @Override
   public void onRefresh()
   {
   }

   @Override
   public void onStart()
   {
      manager.updateMode(ProjectEvent.Scrum);
   }

   @Override
   public void onClosed()
   {
   }
}
