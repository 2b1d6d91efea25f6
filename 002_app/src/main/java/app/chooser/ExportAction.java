/*
 * Menu action that hands the host's parent component, the current project and the main frame to
 * the exporter.
 */
package app.chooser;

class ExportAction extends ComponentAction {

   final EditorRuntime host;

   ExportAction(final EditorRuntime editorRuntime) {
      super();
      this.host = editorRuntime;
   }

   @Override
   protected void execute() {
      app.export.Exporter.export(host.getParentComponent(), 
         host.manager.getProject(), host.manager.getViewManager().getMainFrame());
   }
}
