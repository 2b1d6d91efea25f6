/*
 * Action that asks the host's manager to refresh, passing the host's parent component.
 */
package app.chooser;

class RefreshAction extends ComponentAction {

   final EditorRuntime host;

   RefreshAction(final EditorRuntime editorRuntime) {
      super();
      this.host = editorRuntime;
   }

   @Override
   protected void execute() {
      host.manager.refresh(host.getParentComponent());
   }
}
