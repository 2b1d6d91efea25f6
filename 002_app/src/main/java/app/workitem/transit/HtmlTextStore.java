/*
 * Callback through which HtmlTextArtifact exports its HTML text, moves it between projects and
 * checks it.
 */
package app.workitem.transit;

import app.project.Project;

public interface HtmlTextStore {
   
   public void saveText(String text, Project project);
   
   public String transferText(String text, Project fromringProject, Project toringProject);

   public boolean checkText(String html);
   
}
