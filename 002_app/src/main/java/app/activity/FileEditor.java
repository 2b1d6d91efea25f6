/*
 * Editor dialog for a file artifact whose value row is a ProjectFilePanel. On OK, a newly attached
 * local file is copied into the project's file store. The artifact takes the attached file's name
 * and path type 0. An existing storage path is reused, or a new one is created and set on the
 * model. Errors are logged and the dialog still closes.
 */
package app.activity;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JLabel;

import app.archive.ModelDeleter;
import app.project.Project;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.EAProcessStepModel;
import app.dialog.DialogBuilder;
import app.util.Logger2;
import app.files.ProjectFile;
import app.files.ProjectFiles;

public class FileEditor extends ArtifactEditor<ArtifactElementR, FileAttachmentPanel>
{

public FileEditor(EAProcessStepModel context, ArtifactElementR model)
{
  super("Edit File", context, model);
  setDialogSize(600, 200);
}

@Override
protected boolean isScrollable()
{
  return false;
}

@Override
protected boolean isFillHeight()
{
  return false;
}

@Override
protected boolean isEditable(ArtifactElementR model)
{
  return true; // attaching files is allowed for every model
}

@Override
protected FileAttachmentPanel createEditor(JLabel valueLabel, final ArtifactElementR model, boolean editable)
{
  FileAttachmentPanel attachment = new ProjectFilePanel(this,model.getFileName(),model);
  valueLabel.setLabelFor(attachment);
  attachment.setAttachEnabled(editable);
  return attachment;
}

@Override
protected void saveEditor(ArtifactElementR model, final FileAttachmentPanel  attachmentPanel, boolean isOk)
{
  if (isOk)
  {
     File file = attachmentPanel.getFile();
     // With no attachment chosen, OK changes nothing.
     if (file != null)
     {
      // The name is set before the copy, so it changes even if copying later fails.
      model.setFileName(file.getName());
      InputStream in = null;
      OutputStream out = null;
      try
      {
        // Path type 0 makes ProjectFilePanel read the file from the project files, not the
        // workspace directory.
        model.setPathType(0);
        // store in the project files
        String target = model.getFilePath();
        // create a unique name if none is set
        if (null == target)
        {
          target = model.createStoragePath();
          model.setFilePath(target);
        }
        Project project = model.tryGetProject();
        ProjectFiles projectFiles = project.getConfig();
        // find returning null means no entry exists yet at that path, so one is created before
        // writing.
        ProjectFile projectFile = projectFiles.find(target);
        if (projectFile==null)
        {
           projectFile = projectFiles.create(target);
        }
        in = new FileInputStream(file);
        out = projectFile.openOutputStream();
        ModelDeleter.copy(in, out);
      } 
      catch (Exception ex)
      {
        Logger2.error(ex);
      } finally
      {
        // Each stream is closed in its own try, so a failing close of the input still lets the
        // output close.
        if (in != null) try { in.close(); } catch (IOException ex) { Logger2.error(ex); }
        if (out != null) try { out.close(); } catch (IOException ex) { Logger2.error(ex); }
      }
    }
  }
}

public static DialogBuilder showFileEditor(
   Component parent, boolean modal,
   EAProcessStepModel context, ArtifactElementR model)
 {
   return showEditorDialog(parent, modal, new FileEditor(context, model));
 }

}
