/*
 * Handles the page's "openDiagram" call, whose seven arguments are a task id, a diagram id, an
 * element id and a region given as x, y, width and height. The diagram is looked up in the project
 * and opened through the navigator with that element and region.
 */
package app.browser;

import app.diagram.Diagram;

class OpenDiagramAction implements NamedFunctionCallback {
   
        final TasifierController controller;
       
        OpenDiagramAction( TasifierController controller ){
            this.controller = controller;
        }
       
        public String getName() {
            return "openDiagram";
        }
        
        public Object invoke(Object... args) {
            String taskId = (String)args[0];
            String diagramId = (String)args[1];
            String elementId = (String)args[2];
            // A null coordinate becomes 0, and any Number is truncated to int, e.g. 12.7 becomes
            // 12.
            int x = args[3] == null ? 0 : ((Number) args[3]).intValue();
            int y = args[4] == null ? 0 : ((Number) args[4]).intValue();
            int width = args[5] == null ? 0 : ((Number) args[5]).intValue();
            int height = args[6] == null ? 0 : ((Number) args[6]).intValue();
            Diagram diagram = controller.context.getProject().getDiagramHolder().findDiagram(diagramId);
            if( diagram != null )
            {
                controller.context.getNavigator().openDiagram(diagram, elementId, x, y, width, height);
                // Returns true only when the diagram id was found; false tells the page that
                // nothing was opened.
                return true;
            }
            return false;     
        }
    }
