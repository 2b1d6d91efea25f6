/*
 * Handles the page's "attachDiagram" call. It lets the user pick a diagram region, renders it to
 * an image and writes a temporary PNG, then uploads the file through TasifierController.uploadFile
 * with deleteOnFinish set, so the file is removed after the upload. Cancelling the chooser or
 * getting a null image does nothing; a failed write shows an error dialog.
 */
package app.browser;

import app.box.Dialogs;
import app.export.DiagramChooser;
import app.export.DiagramImageExporter;
import app.export.DiagramSelection;
import app.i18n.Translator;
import app.util.Logger2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

class ExportDiagramAction implements NamedFunctionCallback {
final TasifierController controller;
    
     ExportDiagramAction( TasifierController controller ){
        this.controller = controller;
    }
        
        public String getName() {
           return "attachDiagram";
        }
        
    public Object invoke(Object... args) {
          int requestId = ((Number)args[0]).intValue();
          boolean autoset = (Boolean)args[1];
          // lazyId is optional and stays null when the page passes only two arguments.
          Integer lazyId = args.length > 2 ? ((Number) args[2]).intValue() : null;
        DiagramSelection diagramModel = DiagramChooser.chooseDiagram( controller.parentComponent, controller.diagramHost);
        if (diagramModel != null) {           
            BufferedImage image = DiagramImageExporter.export(diagramModel.getDiagram(), diagramModel.getOwningElement(),
                    diagramModel.getBounds());
            
            File file = null;

            if (image != null) {

                try {
                    file = File.createTempFile("tasifier", ".png"); //$NON-NLS-1$ //$NON-NLS-2$
                    ImageIO.write(image, "png", file); //$NON-NLS-1$
                } catch (IOException e) {
                    Logger2.logError(e);
                    // A partly written temp file is deleted, and file is reset to null so that the
                    // error branch below runs.
                    if (file != null) {
                        file.delete();
                        file = null;
                    }
                }

                if (file != null) {
                    
                      String diagramWorkitemId = diagramModel.getDiagram().getId();
                     
                      // The element id is null when the selection has no owning element; it is
                      // passed on to the page as [null].
                      String owningElementWorkitemId = diagramModel.getOwningElement() != null ? diagramModel.getOwningElement().getModelElement().getId() : null;
                    
                     // The upload name is the diagram name plus .png, e.g. Login Flow.png,
                     // whatever the temp file's generated name is; the final true deletes the temp
                     // file when the upload finishes.
                     controller.uploadFile(requestId, lazyId, diagramWorkitemId, owningElementWorkitemId, diagramModel.getBounds(), file, diagramModel.getDiagram().getName() + ".png", autoset, true);
            
                } else {
                    Dialogs.showError(controller.parentComponent, Translator
                            .getInstance().translate("Export diagram failed.")); //$NON-NLS-1$
                }
            }
        }
              return null;    
    }
 }
