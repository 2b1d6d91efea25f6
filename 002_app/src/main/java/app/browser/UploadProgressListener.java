/*
 * Tracks one upload started by TasifierController.uploadFile. onStart queues the progress dialog
 * on the Swing event thread, and onProgress moves its bar. onFinish deletes the source file when
 * asked to, then queues the closing of the dialog.
 */
package app.browser;

import app.service.UploadListener;
import app.dialog.DialogBuilder;

import java.io.File;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class UploadProgressListener implements UploadListener
{
    JProgressBar progressBar;
    DialogBuilder dialog;
   final boolean deleteOnFinish;
   final File file;
   final TasifierController controller;
   
    UploadProgressListener(TasifierController controller, boolean deleteOnFinish, File file){
     this.controller = controller;
     this.deleteOnFinish = deleteOnFinish;
     this.file = file;
    }
    
        public void onStart(long total)
        {
            SwingUtilities.invokeLater(new ShowUploadDialogRunnable(this,total));
        }

        @Override public void onProgress(long uploaded)
        {
            progressBar.setValue((int) uploaded);
        }

        @Override public void onFinish()
        {
            if( deleteOnFinish )
            {
                // Exported diagram images are uploaded with deleteOnFinish set, so their temporary
                // file is removed here.
                file.delete();
            }
            SwingUtilities.invokeLater( new CloseUploadDialogRunnable(this) );
        }
    }
