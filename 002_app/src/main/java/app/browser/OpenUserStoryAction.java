/*
 * Handles the page's "openUserStory" call by looking up the element id in the project model and
 * opening it through the navigator as a user story. Any result that is not a
 * TaggedValueContainerImpl, null included, is ignored, and null is returned.
 */
package app.browser;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.TaggedValueContainerImpl;

class OpenUserStoryAction implements NamedFunctionCallback {
          
    final TasifierController controller;
        
        OpenUserStoryAction(TasifierController controller){
          this.controller = controller;
        }
        public String getName(){
            return "openUserStory";
        }
        
        public Object invoke(Object... args) {
            String elementId = (String) args[0];
            ModelElement2 element = controller.context.getProject().getProjectModel().findElement(elementId);
            if( element instanceof TaggedValueContainerImpl )
            {
                controller.context.getNavigator().openUserStory((TaggedValueContainerImpl) element);
            }
             
            return null;
      }
    }
