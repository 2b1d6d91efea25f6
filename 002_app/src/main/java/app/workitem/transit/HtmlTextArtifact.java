/*
 * Keeps an element's HTML text in a project file named by its artifact key, and ties that element
 * to a TimerElement definition. storeText, loadText and removeStoredText read and write the file
 * through the project's ProjectFiles. syncTextOut, validateText and copyText hand the text to one
 * HtmlTextStore that all instances share. Deleting the element first passes its text to that store
 * and then removes the file.
 */
package app.workitem.transit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import app.files.ProjectFile;
import app.files.ProjectFiles;
import app.util.Logger2;
import alvotor.metamodel.ModelContext;
import app.project.Project;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;

public class HtmlTextArtifact extends AbstractTransit implements ArtifactDefinition {
   
   /**
    * Shared by every instance and null until setHandler is called; each user checks for null and
    * then skips its work, or in validateText returns false.
    */
   private static HtmlTextStore handler;
   
   public static void setHandler(HtmlTextStore htmlTextStore) {
      handler = htmlTextStore;
   }
   
   private static HtmlTextStore getHandler() {
      return handler;
   }

   public HtmlTextArtifact(ModelContext mmc) {
      super(mmc);
   }

   // 1:1 associated artifact
   public ArtifactElement getArtifact() {
      return getDefinition();
   }

   public void setArtifact(ArtifactElement artifact) {
      // The cast requires a TimerElement; any other ArtifactElement throws ClassCastException.
      setDefinition((TimerElement) artifact);
   }
   
   public void setWorkItemRevision(Revision revision) {
      this.setRevision(revision);
   }
   
   public String getArtifactKey() {
      // A fixed prefix plus the element id; storeText uses it as the file path when none is set,
      // so each element gets its own file.
      return "EA/HtmlTextArtifact/" + getId();
   }
   
   public void syncTextOut() {
      // Nothing is handed over when there is no text, no project or no registered store.
      String text = loadText();
      if (text != null && text.length() > 0) {
         Project project = tryGetProject();
         if (project != null) {
            HtmlTextStore store = HtmlTextArtifact.getHandler();
            if (store != null) {
               store.saveText(text, project);
            }
         }
      }
   }

   @Override
   protected void deleteImpl(DeleteContext dc) {
      // The text is exported before removal, because removeStoredText deletes the file and clears
      // the path, after which loadText would return null.
      syncTextOut();
      removeStoredText();
      super.deleteImpl(dc);
   }

   /** The project file its text is kept in, and the files of the project its text shows as images. */
   @Override
   public String[] getCopyProjectFilePaths() {
      // Duplicates are skipped: a stored file plus text naming the same local image twice gives
      // two paths.
      java.util.List<String> paths = new java.util.ArrayList<>();
      if (getFilePath() != null && getFilePath().length() > 0) {
         paths.add(getFilePath());
      }
      String text = loadText();
      for (app.html.ImageReference image : app.html.HtmlImages.parse(text == null ? "" : text)) {
         if (app.html.HtmlImages.isLocal(image.source) && !paths.contains(image.source)) {
            paths.add(image.source);
         }
      }
      // Returns null rather than an empty array when there is neither a file nor a local image.
      return paths.isEmpty() ? null : paths.toArray(new String[0]);
   }

   public void removeStoredText() {
      String filePath = this.getFilePath();
      if (filePath != null && filePath.length() > 0) {
         Project project = tryGetProject();
         // Without a project the file is kept and the path stays set.
         if (project != null) {
            ProjectFiles projectFiles = project.getConfig();
            projectFiles.removeFile(filePath);
            this.setFilePath(null);
         }
      }
   }
   
   public void storeText(String text) {
      // Any earlier file goes first, so storing null or empty text just deletes the stored text.
      removeStoredText();
      if (text == null || text.length() == 0) {
         return;
      }

      String filePath = this.getFilePath();
      // The path is set before the project check, so without a project the key is recorded but no
      // file is written.
      if (filePath == null) {
         filePath = getArtifactKey();
         this.setFilePath(filePath);
      }

      Project project = tryGetProject();
      if (project == null) {
         return;
      }

      ProjectFiles projectFiles = project.getConfig();
      ProjectFile projectFile = projectFiles.find(filePath);
      if (projectFile == null) {
         projectFile = projectFiles.create(filePath);
      }

      OutputStream outputStream = null;
      try {
         outputStream = projectFile.openOutputStream();
         OutputStreamWriter writer = null;
         try {
            // Written as UTF-8 to match the decoding in loadText.
            writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(text);
         } finally {
            if (writer != null) {
               try {
                  writer.close();
               } catch (IOException ioe) {
                  Logger2.logError(ioe);
               }
            }
         }
      } catch (Exception e) {
         // Failures are logged, not thrown, so callers cannot tell whether the text was written.
         Logger2.logError(e);
      } finally {
         if (outputStream != null) {
            try {
               outputStream.close();
            } catch (IOException ioe) {
               Logger2.logError(ioe);
            }
         }
      }
   }

   /**
    * Returns null when there is no path, project or file, or when reading fails; the error is then
    * only logged.
    */
   public String loadText() {
      String filePath = this.getFilePath();
      if (filePath != null && filePath.length() > 0) {
         Project project = tryGetProject();
         if (project != null) {
            ProjectFiles projectFiles = project.getConfig();
            ProjectFile projectFile = projectFiles.find(filePath);
            if (projectFile != null) {
               InputStream inputStream = null;
               try {
                  inputStream = projectFile.openInputStream();
                  ByteArrayOutputStream result = new ByteArrayOutputStream();
                  byte[] buff = new byte[1024];
                  int read = inputStream.read(buff);
                  // read returns -1 at end of stream, which ends the loop.
                  while (read > 0) {
                     result.write(buff, 0, read);
                     read = inputStream.read(buff);
                  }
                  // decode all bytes at once so multi-byte characters spanning reads stay intact
                  return new String(result.toByteArray(), "UTF-8");
               }

               catch (Exception e) {
                  Logger2.logError(e);
               }
               finally {
                  if (inputStream != null) {
                     try {
                        inputStream.close();
                     } catch (IOException ioe) {
                        Logger2.logError(ioe);
                     }
                  }
               }
            }
         }
      }
      return null;
   }
   
   public boolean validateText() {
      String html = this.loadText();
      // No text counts as valid; text with no registered store counts as invalid; otherwise the
      // store decides.
      if (html != null && html.length() > 0) {
         HtmlTextStore handler = HtmlTextArtifact.getHandler();
         if (handler != null) {
            return handler.checkText(html);
         }
         return false;
      }
      return true;
   }
   
   public static void copyText(HtmlTextArtifact from, HtmlTextArtifact to) {
      // The target's old text is exported and removed first, so an empty source, a missing project
      // or a missing store all leave the target with no text.
      to.syncTextOut();
      to.removeStoredText();
      String html = from.loadText();
      if (html != null && html.length() > 0) {
         Project fromProject = from.tryGetProject();
         Project toProject = to.tryGetProject();
         if (fromProject == null || toProject == null) {
            return;
         }
         HtmlTextStore handler = HtmlTextArtifact.getHandler();
         if (handler != null) {
            // The store's result, not the source text, is what the target stores.
            html = handler.transferText(html, fromProject, toProject);
            to.storeText(html);
         }
      }
   }

    /** The "subtitle" property as the generated document shows it; null when unset. */
    public String getSubtitle() {
        return getModelPropertyAsString("subtitle");
    }

    /** The "figureCaption" property as the generated document shows it; null when unset. */
    public String getFigureCaption() {
        return getModelPropertyAsString("figureCaption");
    }

}
