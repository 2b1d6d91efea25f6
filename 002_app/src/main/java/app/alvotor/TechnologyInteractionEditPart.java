/*
 * Technology interaction edit part that fills InteractionPart's hooks: sub-model code 2, indices 2
 * and 3, the option property showOption, and option values from the diagram and from an
 * InteractionItem child.
 */
package app.alvotor;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.InteractionItem;
import app.layers.InteractionPart;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.view.ViewRequest;

public class TechnologyInteractionEditPart extends InteractionPart {

    @Override
    protected boolean acceptsRequest (ViewRequest r){
        // Any request is accepted only while the current option value is 3; the request itself is
        // not examined.
        return getOptionValue() == 3;
    }
  
    TechnologyInteractionEditPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    @Override
    protected int getPrimaryIndex() {
        return 2;
    }
  
    @Override
    protected int getSecondaryIndex() {
        return 3;
    }
  
    @Override
    protected int getSubModelCode() {
        return 2;
    }

    @Override
    protected int getElementForIndex(DiagramElement el) {
        return el.getShowTechnologyInteractionOption();
    }
  
    @Override
    protected int getElementCode(ChildElement element) {
        // A child that is not an InteractionItem makes this cast throw ClassCastException.
        return ((InteractionItem) element).getOption();
    }
  
    @Override
    protected String getOptionProperty() {
        return "showOption";
    }

}
