package app.alvotor;

import app.diagram.ChildElement;
import app.nodes.SizeFinder;
import app.priromex.SelectedShape;
import app.view.Owner;
import app.view.ViewItem;

/**
 * The size code of a technology element's shape placed in another shape: the small size (drawn as
 * its symbol only) where the element takes the other shape as its holder and the holder is of the
 * element's own shape kind; none otherwise.
 */
class TechnologySizeFinder implements SizeFinder {
    private final TechnologyElement element;

    TechnologySizeFinder(TechnologyElement element) {
        this.element = element;
    }

    @Override
    public Integer findSize(Owner owner, ViewItem other) {
        if (other == null || !element.acceptsTarget(other) || !(other instanceof SelectedShape)) {
            return null;
        }
        ChildElement holder = ((SelectedShape) other).getChildElement();
        if (holder == null || !element.acceptsSource(holder)) {
            return null;
        }
        return element.getTypeCode(holder) == element.getShapeCode() ? Integer.valueOf(element.getSmallSizeCode()) : null;
    }
}
