package app.classifiers;

import app.diagram.ChildElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.types.TypedShape;
import app.workitem.transit.ModelElement2;

/**
 * The figure of a classifier (a class of the model) on a diagram editor. It is explicit where it
 * shows a classifier of its own project, not the mirror of a linked project's one.
 */
public class ClassifierShape extends SelectedShape implements TypedShape {

    public ClassifierShape(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }

    public boolean isExplicit() {
        return getModelElement() != null && !getModelElement().isMirrorModeElement();
    }
}
