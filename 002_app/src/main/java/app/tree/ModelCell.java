package app.tree;

import app.workitem.transit.ModelElement2;

/**
 * A cell that shows a model element: a stroke change on it is saved only while the element is not
 * locked (app.undo.StrokeStyleAction; its import of app.tree.ShapeElement, a line format, is
 * pointed here).
 */
public interface ModelCell {

    ModelElement2 getModelObject();
}
