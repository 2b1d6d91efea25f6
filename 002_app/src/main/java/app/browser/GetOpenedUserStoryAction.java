/*
 * Answers the page's "getOpenedUserStory" call with the controller's openedUserStory, which
 * TasifierController.initialize sets; any arguments are ignored.
 */
package app.browser;

class GetOpenedUserStoryAction implements NamedFunctionCallback{
     
         final TasifierController controller;
   
         GetOpenedUserStoryAction( TasifierController controller ){
            this.controller = controller;
         }
         public String getName(){
             return "getOpenedUserStory";
        }
         public Object invoke(Object... args){
              return controller.openedUserStory;
  
         }
    }
