/*
 * Handles the page's "openUseCase" call by looking up the given element id in the project model
 * and showing the element. Only ElementInfo results are handled; any other result, null included,
 * is ignored, and the call always returns null.
 */
package app.browser;

import app.diagram.DiagramElement2;
import app.navigation.DiagramElementOpener;
import app.navigation.NavigationUtils;
import app.navigation.ReferenceSelector;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;

class OpenUseCaseAction implements NamedFunctionCallback {
        final TasifierController controller;
        
        OpenUseCaseAction(TasifierController controller){
          this.controller = controller;
        }
        
        public String getName() {
            return "openUseCase";
        }
        
        public Object invoke(Object... args) {
            String elementId = (String) args[0];
            ModelElement2 element = controller.context.getProject().getProjectModel().findElement(elementId);
            if( element instanceof ElementInfo )
            {
                DiagramElementOpener selector = new DiagramElementOpener();
                ModelView[] diagrams = NavigationUtils.findViews(element, null);
                // The number of diagram views decides the route. With exactly one, the element
                // opens in that diagram; with several, the user picks one in a selector; with
                // none, the navigator opens it as a use case.
                if( diagrams.length == 1 )
                {
                    selector.open(diagrams[0].getDiagramElement(), element);
                }
                else if( diagrams.length > 1 )
                {
                    // The selector gets the same DiagramElementOpener, so whichever view the user
                    // picks opens the same way as the single-view case.
                    ReferenceSelector referenceSelector = new ReferenceSelector(controller.parentComponent, element, true, 4, selector);
                    referenceSelector.setShowAll(false);
                    NavigationUtils.showSelector(referenceSelector);
                }
                else
                {
                    controller.context.getNavigator().openUseCase((ElementInfo) element);
                }                          
            }                     
        return null;
	}
    }
