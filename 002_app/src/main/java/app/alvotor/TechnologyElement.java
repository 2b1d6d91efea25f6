package app.alvotor;

import java.awt.Dimension;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.nodes.ShapeElement;
import app.nodes.SizeFinder;
import app.view.Owner;
import app.view.ViewItem;

/*
 * Base for technology elements in the Alvotor technology layer 
*/
public abstract class TechnologyElement extends ShapeElement {

    protected TechnologyElement(String figureName) {
        super(figureName);
        setPreferredSize(new Dimension(80, 40));
        setMinimumSize(new Dimension(20, 20));
    }

    // Overrides computeSize of the superclass and 
    // checks if the found size is the small size code, 
    // if it is it will return a new dimension of 20x20, 
    // otherwise it will call the original method and return its result.
    private final SizeFinder sizeFinder = new TechnologySizeFinder(this);

    @Override
    public final Dimension computeSize(Owner o, ViewItem other) {
        // When the result is null, computeSize falls back to the superclass size.
        Integer size = sizeFinder.findSize(o, other);
        if (size != null && size.intValue() == getSmallSizeCode()) {
            // This is the same as the minimum size, whatever the preferred size is.
            return new Dimension(20, 20);
        }
        return super.computeSize(o, other);
    }

    protected abstract int getSmallSizeCode();

    protected abstract boolean acceptsTarget(ViewItem other);

    protected abstract int getTypeCode(ChildElement data);

    protected abstract boolean acceptsSource(ChildElement data);

    protected abstract int getShapeCode();

    protected abstract int getElementForIndex(DiagramElement data);

}
