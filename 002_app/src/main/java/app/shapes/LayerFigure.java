package app.shapes;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;

/**
 * An option figure of an architecture layer's edit part, under the names the edit parts give its
 * members: the shape's own option (getElementCode, kept under getOptionProperty) or else its
 * diagram's option for the type (getElementForIndex) says how it shows; the default is
 * getSubModelCode. getPrimaryIndex is the box mode, getSecondaryIndex the symbol mode.
 */
public abstract class LayerFigure extends OptionFigure {

    protected LayerFigure(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    /** Whether the figure takes the request: one made on the figure's own owner. */
    protected boolean acceptsRequest(app.view.ViewRequest request) {
        return request.getOwner() == getOwner();
    }

    protected abstract String getOptionProperty();

    protected abstract int getSubModelCode();

    protected abstract int getElementForIndex(DiagramElement element);

    protected abstract int getElementCode(ChildElement element);

    protected abstract int getPrimaryIndex();

    protected abstract int getSecondaryIndex();

    @Override
    protected final String getOptionKey() {
        return getOptionProperty();
    }

    @Override
    protected final int getDefaultOption() {
        return getSubModelCode();
    }

    @Override
    protected final int getElementOption(DiagramElement element) {
        return getElementForIndex(element);
    }

    @Override
    protected final int getChildOption(ChildElement element) {
        return getElementCode(element);
    }

    @Override
    protected final int getAlternateOption() {
        return getPrimaryIndex();
    }

    @Override
    protected final int getExtendedOption() {
        return getSecondaryIndex();
    }
}
