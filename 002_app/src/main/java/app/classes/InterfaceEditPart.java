package app.classes;

import app.classifiers.ClassifierShape;
import app.diagram.ChildElement;
import app.priromex.DiagramEditor;
import app.workitem.transit.ModelElement2;

/** The figure of a classifier stereotyped «interface»: a generalization from it hands the stereotype on. */
public class InterfaceEditPart extends ClassifierShape {

    public InterfaceEditPart(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }
}
