/*
 * Queues the arguments of the page's "createTaskPoolCallback" call on the controller's
 * pendingCallbacks list and wakes any thread waiting in takePendingCallback.
 */
package app.browser;

class CreateTaskPoolAction implements NamedFunctionCallback{
    final TasifierController controller;

    CreateTaskPoolAction(TasifierController controller){
        this.controller = controller;
    }
        
   public String getName() {
            return "createTaskPoolCallback";
    }

    public Object invoke (Object... args ){
        // The lock must be the list itself, the monitor takePendingCallback waits on, or notifyAll
        // throws IllegalMonitorStateException.
        synchronized(controller.pendingCallbacks){
            controller.pendingCallbacks.add(args);
            controller.pendingCallbacks.notifyAll();
        }                
        return null;
    }            
}
