package app.view;

import java.util.function.Predicate;

import app.diagram.DiagramElement2;

/** The part of a diagram a document shows: the shapes on the layers it shows. */
public class ViewScope {

    private final Predicate<DiagramElement2> shown;

    public ViewScope(Predicate<DiagramElement2> shown) {
        this.shown = shown;
    }

    public boolean shows(DiagramElement2 shape) {
        return shown.test(shape);
    }
}
