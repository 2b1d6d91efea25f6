/*
 * Action that, while the active diagram editor is open and toggleable, closes the popup and asks
 * the manager to toggle that editor's diagram, passing the host's parent component.
 */
package app.chooser;

class ToggleAction extends app.action.ActionModel {

   final EditorRuntime host;

   ToggleAction(final EditorRuntime editorRuntime) {
      super();
      this.host = editorRuntime;
   }

   public boolean isEnabled() {
      final app.priromex.DiagramEditor editor = 
         host.manager.getViewManager().getDiagramManager().getActiveEditor();
     
      return editor != null && editor.isOpened() && editor.isToggleable();  
   }

   public void perform() {
      EditorRuntime.closePopup();

      host.manager.toggleDiagram(
         host.manager.getViewManager().getDiagramManager().getActiveEditor(), host.getParentComponent());
   }
}
