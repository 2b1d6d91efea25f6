/*
 * Action that runs the manager's query in the format returned by getFormat, inherited from
 * FormatAction.
 */
package app.chooser;

class QueryAction extends FormatAction {

   final EditorRuntime host;

   QueryAction(final EditorRuntime editorRuntime, final boolean excelAsDefault, final int subFormat) {
      super(editorRuntime, excelAsDefault, subFormat);
      this.host = editorRuntime;
   }

   @Override
   protected void execute() {
      host.manager.getQueryManager().runQuery(getFormat());
   }
}
