/*
 * Project listener that ActionManager attaches for the JIT view. On the
 * jitOnlineModeForActionManager property it re-reads the project's isOnline and stores it as the
 * manager's JIT online flag.
 */
package app.actions;

import java.beans.PropertyChangeEvent;

import app.project.Project;
import app.project.ProjectAdapter;

class JitOnlineListener extends ProjectAdapter
{
   final Project project;
   final ActionManager manager;

   JitOnlineListener(ActionManager owner, Project model)
   {
      manager = owner;
      project = model;
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt)
   {
      if ("jitOnlineModeForActionManager".equals(evt.getPropertyName()))
      {
         manager.setOnlineInternal(ViewDiagram.JIT, project.isOnline());
      }
   }
}
