/*
 * Receives the outcome of one upload started by TasifierController.uploadFile and carries that
 * request's diagram context and flags. A successful result is passed to the page through
 * sendTaskFilesUploaded with no url; a failure shows an error dialog with the exception text.
 */
package app.browser;

import app.callback.LoadCallback;
import app.box.Dialogs;
import com.vp.task.model.TWKTaskManagerUploadFileResult;

import java.awt.Rectangle;

class UploadResultCallback implements LoadCallback<TWKTaskManagerUploadFileResult>{
         final String diagramId;
         final String diagramElementId;
         final Rectangle bounds;
         final boolean autoset;
         final Integer lazyId;
         final TasifierController controller;
         
         UploadResultCallback(TasifierController controller, String diagramId, String diagramElementId, Rectangle bounds, boolean autoset, Integer lazyId){
           this.controller = controller;
           this.diagramId = diagramId;
           this.diagramElementId = diagramElementId;
           this.bounds  = bounds;
           this.autoset = autoset;
           this.lazyId = lazyId;
         }
         
         public void onUploaded(TWKTaskManagerUploadFileResult result){
             // A null result, or one without an upload id, is dropped silently, and the page gets
             // no notification.
             if(result != null && result.getUploadId() != null){
                controller.sendTaskFilesUploaded(result.getUploadId(), result.getName(), result.getMimeType(), result.getLength(), diagramId, diagramElementId, bounds, null, autoset, lazyId);                  
             }                 
                     
        }

        public void onFailed(Throwable th){
            Dialogs.showError(controller.parentComponent, th.toString());
        }     
    }
