/*
 * Handles the page's "attachTeamworkFile" call. It asks the user to pick a Teamwork file, measures
 * its local copy and reports it to the page through the controller's sendTaskFilesUploaded, with
 * no upload step.
 */
package app.browser;

import app.files.TeamworkFile;
import app.teamwork.TeamworkFileChooser;

import java.io.File;
import java.net.URLConnection;

class AttachFileAction implements NamedFunctionCallback {

  final TasifierController controller;  
  
    AttachFileAction( TasifierController controller){
     this.controller = controller;
    }

        public String getName() {
            return "attachTeamworkFile";
        }
        
   public Object invoke(Object... args) {
       int requestId = ((Number)args[0]).intValue();
          boolean autoset = (Boolean)args[1];
          // The third argument is optional; when it is absent, lazyId stays null and reaches the
          // page as null.
          Integer lazyId = args.length > 2 ? ((Number) args[2]).intValue() : null;
        
        TeamworkFile file = TeamworkFileChooser.chooseFile(controller.parentComponent, controller.context.getTeamworkProject());
        if (file != null) {
            long length = 0;
            File file_ = new File(file.getLocalPath());
            // A local copy that does not exist is reported with length 0.
            if( file_.exists() ){
                length = file_.length();
            }                        
            // guessContentTypeFromName returns null for an unknown extension, which is sent as
            // [null].
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
           controller.sendTaskFilesUploaded(null, file.getName(), mimeType, length, null, null, null, file.getUrl(), autoset, lazyId);
          
          }
        return null;
    }
}
