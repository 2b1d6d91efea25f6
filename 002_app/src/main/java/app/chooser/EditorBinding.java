/*
 * Lets the sub-diagram binder find the open editor for a sub-diagram in the view's editor registry
 * and hand each found pair to the controller's attachEditor.
 */
package app.chooser;

import app.diagram.SubDiagram;
import app.editing.SubDiagramEditorBinder;
import app.priromex.DiagramEditor;
import app.priromex.EditorPane;

class EditorBinding
    extends SubDiagramEditorBinder {
  final ProjectContext controller;

  EditorBinding(ProjectContext controller) {
    this.controller = controller;
  }

  @Override
  protected DiagramEditor findEditor(SubDiagram sd) {
    EditorPane node = controller.getView()
        .getEditorRegistry()
        .getEditor(sd, true, false);
    // A registry entry that is not a DiagramEditor gives null, as does a null lookup.
    DiagramEditor ve = (node instanceof DiagramEditor)
        ? (DiagramEditor) node : null;
    return ve;
  }

  @Override
  protected void bindEditor(SubDiagram sd, DiagramEditor ve) {
    controller.attachEditor(sd, ve);
  }
}
