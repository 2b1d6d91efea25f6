/*
 * Lets the user pick an existing .docx or .xlsx file for a FileAttachmentPanel, starting in the
 * folder shared by all panels.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.JFileChooser;

import app.dim.FileChooser;

class AttachListener implements ActionListener
{
  final FileAttachmentPanel panel;

  AttachListener(FileAttachmentPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent ae)
  {
    File file = FileChooser.chooseOpenFile(
      panel.attachButton,
      FileAttachmentPanel.lastDirectory,
      JFileChooser.FILES_ONLY,
      new FileFilter[]{FileAttachmentPanel.getDocxFilter(), FileAttachmentPanel.getXlsxFilter()});
    // A null or non-file choice leaves the panel untouched. Otherwise the folder is remembered,
    // the file becomes the pending attachment and Download is disabled, since the shown name no
    // longer matches the stored file.
    if (file != null && file.exists() && file.isFile())
    {
      FileAttachmentPanel.lastDirectory = file.getParent();
      panel.selectedFile = file;
      panel.pathField.setText(panel.selectedFile.getName());
      panel.downloadButton.setEnabled(false);
    }
  }
}
