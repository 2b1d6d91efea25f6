/*
 * Action that delegates to the manager's open call, passing the host's parent component.
 */
package app.chooser;

class OpenAction extends ComponentAction {

   final EditorRuntime host;

   OpenAction(final EditorRuntime editorRuntime) {
      super();
      this.host = editorRuntime;
   }

   @Override
   protected void execute() {
      host.manager.open(host.getParentComponent());
   }
}
