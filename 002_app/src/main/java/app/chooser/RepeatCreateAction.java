/*
 * Action that repeats the last shape creation in the active diagram editor. The host's shape
 * history, keyed by diagram type, supplies the last record. isEnabled and getLabel both read that
 * record, and perform passes the label to the editor's repeatCreate. The label is the record's own
 * label for a named record; otherwise it is a translated "Repeat Create" text naming the created
 * type, preceded by the source shape type when the source sits in the same editor.
 */
package app.chooser;

import app.workitem.transit.LegendTypeRegistry;

class RepeatCreateAction extends app.action.ActionModel {

   final EditorRuntime host;

   RepeatCreateAction(final EditorRuntime editorRuntime) {
      super();
      this.host = editorRuntime;
   }

   /**
    * Returns false when there is no editor, the editor is read-only, there is no diagram, or no
    * shape is recorded for the diagram's type. A record with a source shape also needs that
    * source's level to equal 10.
    */
   public boolean isEnabled() {
      final app.priromex.DiagramEditor editor = 
         host.manager.getViewManager().getDiagramManager().getActiveEditor();
      
      boolean result = false;
      if (editor != null && !editor.isReadOnly()) {
         final app.diagram.Diagram diagram = editor.getDiagram();
         
         if (diagram != null) {
            final app.priromex.ShapeRecord shape = host.manager.getShapeHistory().getLast(diagram.getDiagramType());
            // a connector is drawn again from its source shape only while that shape's diagram may be changed
            if (shape != null && (shape.getSourceShape() == null || host.manager.elementLevels.getLevel(shape.getSourceShape()) == 10)) {
               result = true;
            }
         }
      }
      return result;
   }

   /**
    * The editor's own canRepeatCreate decides whether anything happens, and the current text from
    * getLabel is passed along to repeatCreate.
    */
   public void perform() {
      EditorRuntime.closePopup();
      final app.priromex.DiagramEditor editor = host.manager.getViewManager().getDiagramManager().getActiveEditor();
      if (editor.canRepeatCreate()) {
         editor.repeatCreate(getLabel());
      }
   }

   /**
    * Unnamed records give text of the form "Repeat Create <source> -> <created>". The source part
    * appears only when the source shape's parent belongs to this same editor. Type ids go through
    * the legend registry and then the icon registry before translation. With no editor, diagram or
    * record, the translated "Repeat Create Shape" is returned.
    */
   @Override
   public String getLabel() {      
      final app.priromex.DiagramEditor editor = 
         host.manager.getViewManager().getDiagramManager().getActiveEditor();
      
      String result = null;
      final app.i18n.Translator dictionary = app.i18n.Translator.getInstance();

      if (editor != null) {
         final app.diagram.Diagram diagram = editor.getDiagram();
         
         if (diagram != null) {
            final app.priromex.ShapeRecord shape = host.manager.getShapeHistory().getLast(diagram.getDiagramType());
            if (shape != null) {
                if (shape instanceof app.priromex.NamedShapeRecord) {
                    result = ((app.priromex.NamedShapeRecord) shape).getLabel();
                } else {
                    final StringBuffer nickname = new StringBuffer(dictionary.translate("Repeat Create")).append(' ');
                    final LegendTypeRegistry typeRegistry = LegendTypeRegistry.getInstance();
                    final app.project.IconRegistry iconRegistry = app.project.IconRegistry.getInstance();
                    final app.view.LinkSource insets = shape.getSourceShape();
                    
                    if (insets != null) {
                       final app.view.Bounds parent = insets.getParent();
                       if (parent != null && parent.getDiagramEditor() == editor) {
                          nickname.append(dictionary.translate(iconRegistry.getLabel(typeRegistry.resolveName(insets.getShapeType())))).append(" -> ");
                       }
                    }        
    
                    // The model type id is used as it stands when the legend registry resolves no
                    // name for it.
                    String model = shape.getModelType().getId();
                    final String shapeName = typeRegistry.resolveName(model);
                    
                    if (shapeName != null) {
                        model = shapeName;
                    }
                    
                    nickname.append(dictionary.translate(iconRegistry.getLabel(model)));
                    result = nickname.toString();
                }
            }
         }
      }
      
      return result == null ? dictionary.translate("Repeat Create Shape") : result;    
   }
}
