/*
 * Supplies ProcessPart with fixed settings for technology processes: the property name
 * "showOption", sub-model code 2, and index pair 2 and 3. It also gives the diagram-wide value
 * from getShowTechnologyProcessOption and each item's option through a ProcessItem cast.
 */
package app.alvotor;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.ProcessItem;
import app.layers.ProcessPart;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;

/**
 * Defines the graphical edit part for a technology process element in the diagram.
 */
public class TechnologyProcessEditPart extends ProcessPart {

    /**
     * Package-private; owner and parent go unchanged to ProcessPart.
     */
    TechnologyProcessEditPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    @Override
    protected String getOptionProperty() {
        return "showOption";
    }

    @Override
    protected int getSubModelCode() {
        return 2;
    }

    @Override
    protected int getElementForIndex(DiagramElement el) {
        return el.getShowTechnologyProcessOption();
    }

    @Override
    protected int getElementCode(ChildElement element) {
        // Throws ClassCastException unless the element is a ProcessItem.
        return ((ProcessItem) element).getOption();
    }

    @Override
    protected int getPrimaryIndex() {
        return 2;
    }

    @Override
    protected int getSecondaryIndex() {
        return 3;
    }

}
