/*
 * Abstract ActionContext subtype returned by ActionManager.createSession; it only passes the
 * project, database and mode up.
 */
package app.actions;

import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Database;

public abstract class ActionSession extends ActionContext
{

   public ActionSession(Project model, Database config, ProjectEvent mode)
   {
      super(model, config, mode);
   }

}
