/*
 * Attachment panel for one artifact whose stored file lives in one of two places: the project's
 * file store when the path type is 0, or a path relative to the workspace directory for any other
 * type. isDownloadable checks that the file exists there, and the constructor uses it to enable
 * Download. writeTo copies from the same place to the user's target, and the download name is the
 * artifact's file name.
 */
package app.activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.archive.ModelDeleter;
import app.project.Project;
import app.workitem.transit.ArtifactElementR;
import app.util.Logger2;
import app.workspace.Workspace;
import app.files.ProjectFile;
import app.files.ProjectFiles;

  class ProjectFilePanel extends FileAttachmentPanel
  {

    final ArtifactElementR artifact;
    final FileEditor owner;

    ProjectFilePanel(FileEditor owner,String pathText, ArtifactElementR artifact)
    {
      super(pathText);
      this.owner = owner;
      this.artifact = artifact;
      // Called after super, so downloadButton already exists and artifact is set. This class does
      // not recompute the state afterwards.
      downloadButton.setEnabled(isDownloadable());
    }
     
  @Override
  protected boolean isDownloadable()
  {
    final String path = artifact.getFilePath();
    // the file is read from the project files, or for craft projects
    // from a path relative to the workspace directory
    if (path != null && path.length() > 0)
    {
      final int craft = artifact.getPathType();
      if (0!=craft)
      {
         Workspace workspace = Workspace.getInstance();
         File workspaceDir = workspace.getDirectory();
         File f = new File(workspaceDir,path);
         return f.exists() && f.isFile();         
      }
      else
      {
         // Without a project the entry cannot be looked up, so Download stays disabled.
         Project project = artifact.tryGetProject();
         if (project != null)
         {
           return project.getConfig().find(path) != null;
         } 
      }    
    }
    return false;
  }

  @Override
  protected String getDownloadName()
  {
    return artifact.getFileName();
  }

  @Override
  protected void writeTo(File target)
  {
    // Chooses the source the same way isDownloadable does.
    if (0 == artifact.getPathType())
    {
      // non craft projects
      InputStream in = null;
      OutputStream out = null;
      try
      {
        String path = artifact.getFilePath();
        Project project = artifact.tryGetProject();
        ProjectFiles projectFiles = project.getConfig();
        // A missing project or entry throws here, inside the try, and is logged. This happens
        // before the target is opened, so no empty file is created.
        ProjectFile projectFile = projectFiles.find(path);
        in = projectFile.openInputStream();
        // Opening the stream creates the target, or truncates it if it exists.
        out = new FileOutputStream(target);
        ModelDeleter.copy(in, out);
      } catch (Exception ex)
      {
        Logger2.error(ex);
      } finally
      {
        if (in != null) try
        {
          in.close();
        } catch (IOException ex)
        {
          Logger2.error(ex);
        }
        if (out != null) try
        {
          out.close();
        } catch (IOException ex)
        {
          Logger2.error(ex);
        }
      }
    } 
    else
    {
      InputStream in = null;
      OutputStream out = null;
      try
      {
        // source path relative to the workspace directory
        String pathname = artifact.getFilePath();
        Workspace workspace = Workspace.getInstance();
        File workspaceDir = workspace.getDirectory();
        File sourceFile = new File(workspaceDir,pathname);
        in = new FileInputStream(sourceFile);
        out = new FileOutputStream(target);
        ModelDeleter.copy(in, out);
      }
      catch (Exception ex)
      {
        Logger2.error(ex);
      } finally
      {
        // The streams are closed one at a time, so an error on one does not skip the other.
        if (in != null) try { in.close(); } catch (IOException ex) { Logger2.error(ex); }
        if (out != null) try { out.close(); } catch (IOException ex) { Logger2.error(ex); }
      }
    }
  }
}
