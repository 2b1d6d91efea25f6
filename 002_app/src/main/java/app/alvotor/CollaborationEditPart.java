/*
 * Supplies CollaborationPart with fixed settings for collaboration items: the option property name
 * "showOption", sub-model code 2, and index pair 2 and 3. It also gives the diagram-wide value
 * from getShowTechnologyCollaborationOption and each item's own option through a CollaborationItem
 * cast.
 */
package app.alvotor;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.CollaborationItem;
import app.layers.CollaborationPart;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.view.ViewRequest;

public class CollaborationEditPart extends CollaborationPart {

    @Override
    protected boolean acceptsRequest (ViewRequest r){
    	// Requests are accepted only while the view mode is 3.
    	return getOptionValue() == 3;
    }

    /**
     * Package-private, so only code in app.alvotor can create this part; owner and parent go
     * unchanged to CollaborationPart.
     */
    CollaborationEditPart(DiagramEditor owner , ShapeDefinition parent) {
    	super(owner, parent);       
    }
  
    @Override
    protected String getOptionProperty() {
    	return "showOption";
    }
  
    /**
     * Returns the same value as getElementCode.
     */
    protected int getModelIndex (ChildElement element) {
    	// Throws ClassCastException for any element that is not a CollaborationItem.
    	return ((CollaborationItem) element).getOption();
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
    	// Reads the diagram-wide collaboration setting, unlike getElementCode, which reads the
    	// option of a single item.
    	return el.getShowTechnologyCollaborationOption();
    }
  
    @Override
    protected int getElementCode(ChildElement element) {
        // Throws ClassCastException unless the element is a CollaborationItem.
        return ((CollaborationItem) element).getOption();
    }
}
