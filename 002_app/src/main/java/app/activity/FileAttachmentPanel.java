/*
 * Base panel that shows a file name in a read-only field, with Download and Attach buttons. Attach
 * (AttachListener) puts a chosen local file into selectedFile, which the owner reads through
 * getFile. Download (DownloadListener) asks the subclass for a file name and has the subclass
 * write the stored content with writeTo. lastDirectory is static, so every panel and both
 * listeners share one starting folder.
 */
package app.activity;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import app.style.ButtonBarStyle;
import app.i18n.Messages;
import app.util.FileFilters;
import app.buttons.ButtonBar;

/**
 * GUI-Komponente zum Anzeigen und Anfügen von Dateien für ein Ergebnisobjekt.
 *
 */

public abstract class FileAttachmentPanel extends JPanel 
{
  /**
   * Null until a file has been picked in either the open or the save dialog.
   */
  static String lastDirectory;

  JTextField pathField = new JTextField();
  JButton downloadButton;
  JButton attachButton;
  /**
   * Set only by AttachListener; null means no new file is waiting to be saved.
   */
  File selectedFile;

  
  /**
   * @param pathName text shown in the path field, may be null.
   */
  public FileAttachmentPanel(String pathName)
  {
    this.pathField.setEditable(false);
    if (pathName != null)
    {
      this.pathField.setText(pathName);
    }

    // Its enabled state (isDownloadable) is set by the subclass once the subclass knows its file.
    this.downloadButton = new JButton(Messages.get("Download"));
    this.downloadButton.addActionListener(new DownloadListener(this));

    this.attachButton = new JButton(Messages.get("Attach"));
    this.attachButton.addActionListener(new AttachListener(this));

    ButtonBar buttonBar = new ButtonBar();
    buttonBar.addButton(downloadButton);
    buttonBar.addButton(attachButton);
    buttonBar.applyStyle(ButtonBarStyle.DEFAULT);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BorderLayout(2,2));
    buttonPanel.add(downloadButton, BorderLayout.WEST);
    buttonPanel.add(attachButton, BorderLayout.EAST);

    JPanel northPanel = new JPanel();
    northPanel.setLayout(new BorderLayout(2, 2));
    northPanel.add(pathField, BorderLayout.CENTER);
    northPanel.add(buttonPanel, BorderLayout.EAST);

    this.setLayout(new BorderLayout(0, 0));
    this.add(northPanel, BorderLayout.NORTH);
  }

  public static FileFilter getDocxFilter()
  {
    return FileFilters.docxFilter();
  }

  public static FileFilter getXlsxFilter()
  {
    return FileFilters.xlsxFilter();
  }

  public void setAttachEnabled(boolean enable)
  {
     this.attachButton.setEnabled(enable);
  }
  
  /**
   * Returns the file picked through Attach, or null if none was picked.
   */
  public File getFile()
  {
    return selectedFile;
  }

  abstract protected boolean isDownloadable();

  /**
   * Its extension also decides which filter the save dialog offers.
   */
  abstract protected String getDownloadName();

  abstract protected void writeTo(File target);
  
}
