package app.layers;

import java.awt.Dimension;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.nodes.ShapeElement;
import app.view.ViewItem;

/**
 * The node type of a process of an architecture layer (a technology process, say): an 80x40
 * figure that its edit part draws as a box or as the process symbol. A type says which figures
 * are of its kind (acceptsTarget), which shapes keep their own option (acceptsSource, getTypeCode),
 * the diagram's option for it (getElementForIndex) and the code of its symbol (getShapeCode).
 */
public abstract class ProcessShape extends ShapeElement {

    protected ProcessShape(String name) {
        super(name);
        setDefaultSize(new Dimension(80, 40));
        setMinimumSize(new Dimension(20, 20));
    }

    protected abstract int getShapeCode();

    protected abstract int getElementForIndex(DiagramElement diagram);

    protected abstract boolean acceptsSource(ChildElement shape);

    protected abstract int getTypeCode(ChildElement shape);

    protected abstract boolean acceptsTarget(ViewItem figure);
}
