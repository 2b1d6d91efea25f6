package app.browser;

/**
 * Finishes an upload's progress display: it fills the listener's bar to its maximum, then hides
 * and disposes the dialog. UploadProgressListener.onFinish queues it on the Swing event thread.
 */
class CloseUploadDialogRunnable implements Runnable {
   final UploadProgressListener listener;
   
    CloseUploadDialogRunnable(UploadProgressListener listener){
      this.listener = listener;
    }
            public void run()
            {
                listener.progressBar.setValue(listener.progressBar.getMaximum());
                listener.dialog.setVisible(false);
                listener.dialog.dispose();
            }
        }
