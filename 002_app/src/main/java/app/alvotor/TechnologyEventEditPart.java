/*
 * Supplies EventPart with fixed settings for technology events: the property name "showOption",
 * sub-model code 3, and index pair 2 and 3. It also gives the diagram-wide value from
 * getShowTechnologyEventOption and each item's option through an EventItem cast.
 */
package app.alvotor;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.EventItem;
import app.layers.EventPart;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;

public class TechnologyEventEditPart extends EventPart {

    /**
     * Package-private; owner and parent go unchanged to EventPart.
     */
    TechnologyEventEditPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    @Override
    protected String getOptionProperty() {
        return "showOption";
    }

    @Override
    protected int getSubModelCode() {
        // This is 3, whereas the collaboration, interaction and process edit parts use 2.
        return 3;
    }

    @Override
    protected int getElementForIndex(DiagramElement element) {
        // Diagram-wide event setting, as opposed to the per-item option returned by
        // getElementCode.
        return element.getShowTechnologyEventOption();
    }

    @Override
    protected int getElementCode(ChildElement element) {
        // Throws ClassCastException unless the element is an EventItem.
        return ((EventItem) element).getOption();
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
