/*
 * Project listener for the UeXceler view. The ux online property pushes isOnline2 into the
 * manager's UeXceler online flag, and the ux version property pushes getUxVersion as the manager's
 * mode. Other properties are ignored.
 */
package app.actions;

import java.beans.PropertyChangeEvent;

import app.project.Project;
import app.project.ProjectAdapter;

class UxOnlineListener extends ProjectAdapter
{
   final Project project;
   final ActionManager manager;

   UxOnlineListener(ActionManager owner, Project model)
   {
      manager = owner;
      project = model;
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt)
   {
      if ("uxOnlineModeForActionManager".equals(evt.getPropertyName()))
      {
         manager.setOnlineInternal(ViewDiagram.UeXceler, project.isOnline2());
      }
      else if ("uxVersionForActionManager".equals(evt.getPropertyName()))
      {
         manager.setModeInternal(project.getUxVersion());
      }
   }
}
