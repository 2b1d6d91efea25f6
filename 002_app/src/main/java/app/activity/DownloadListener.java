/*
 * Saves the panel's stored file to a location the user picks and then offers to open it. The save
 * dialog's filter comes from the extension of the download name, and the dialog starts at that
 * name inside the shared last directory. The copying itself is done by the panel's writeTo.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.desktop.Desktop;
import app.i18n.Messages;
import app.i18n.Translator;
import app.util.Logger2;
import app.dim.FileChooser;

class DownloadListener implements ActionListener
{
  final FileAttachmentPanel panel;

  DownloadListener(FileAttachmentPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent ae)
  {
    String fileName = panel.getDownloadName();

    FileFilter[] fileFilters;
    // The extension check ignores case, so "Plan.DOCX" gets only the docx filter; any other
    // extension gets no filters at all (null).
    if (fileName.toLowerCase().endsWith(".docx"))
    {
      fileFilters = new FileFilter[1];
      fileFilters[0] = FileAttachmentPanel.getDocxFilter();
    }
    else if (fileName.toLowerCase().endsWith(".xlsx"))
    {
      fileFilters = new FileFilter[1];
      fileFilters[0] = FileAttachmentPanel.getXlsxFilter();
    }
    else
    {
      fileFilters = null;
    }

    String initialPath;
    // Before any file dialog has set lastDirectory, the bare name is resolved against the process
    // working directory.
    if (FileAttachmentPanel.lastDirectory != null)
    {
      initialPath = new File(new File(FileAttachmentPanel.lastDirectory), fileName).getAbsolutePath();
    }
    else
    {
      initialPath = new File(fileName).getAbsolutePath();
    }

    File target = FileChooser.chooseSaveFile(
      panel.downloadButton,
      initialPath,
      JFileChooser.FILES_ONLY,
      fileFilters,
      true);
    if (target != null)
    {
      // Updated before writing, so the folder is remembered even if writeTo fails.
      FileAttachmentPanel.lastDirectory = target.getParent();

      panel.writeTo(target);

      int openInExcel = Dialogs.confirm(
        panel.downloadButton,
        Messages.format("Downloaded to {0}.\nOpen it now?", new String[]{target.getAbsolutePath()}),
        Translator.getInstance().translate("Download"),
        JOptionPane.YES_NO_OPTION);
      // Only Yes opens the file, and a failure to open is only logged.
      if (openInExcel == JOptionPane.YES_OPTION)
      {
        try
        {
          Desktop.open(target.getAbsolutePath());
        }
        catch (Exception ex)
        {
          Logger2.error(ex);
        }
      }
    }
  }
}
