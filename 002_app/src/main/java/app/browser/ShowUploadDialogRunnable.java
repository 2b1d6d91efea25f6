/*
 * Builds and shows the upload progress dialog for UploadProgressListener.onStart. The dialog and
 * its bar are stored back on the listener, where onProgress updates the bar and
 * CloseUploadDialogRunnable later fills it and disposes the dialog.
 */
package app.browser;

import app.dialog.DialogBase;
import app.dialog.DialogBuilder;

import java.awt.BorderLayout;

import javax.swing.JProgressBar;

class ShowUploadDialogRunnable implements Runnable {
    final long total;
    final UploadProgressListener listener;
   
     ShowUploadDialogRunnable(UploadProgressListener listener, long total){
        this.listener = listener;
        this.total = total;
    }
        public void run()
        {
                listener.dialog = DialogBuilder.create(listener.controller.parentComponent, 2);
                listener.dialog.setTitle("Upload attachment");
                listener.dialog.setModal(true);
                DialogBase contentPane = new DialogBase();
                contentPane.setLayout(new BorderLayout());
                listener.progressBar= new JProgressBar();
                listener.progressBar.setString("Uploading...");
                listener.progressBar.setStringPainted(true);
                listener.progressBar.setMinimum(0);
                // The bar runs from 0 to the upload total, so onProgress byte counts map directly;
                // e.g. 512 of 1024 shows half full.
                listener.progressBar.setMaximum((int) total);
                listener.progressBar.setValue( 0 );
                contentPane.add(listener.progressBar, BorderLayout.CENTER);
                listener.dialog.setContent(contentPane);
                listener.dialog.setDialogSize(400, 70);
                listener.dialog.setVisible(true);
        }
    }
