package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.choices.ChoiceItem;
import app.workitem.transit.ModelElement2;

/**
 * A listener to forward selected values to a metamodel element as a property
 */
class ChoiceSelectionListener implements ActionListener {

	
	/**
	 * The model element receiving the selection
	 */
	final ModelElement2 modelElement;
	
	/**
	 * The property being set for the model element
	 */
	final String key;
	
	/**
	 * The component which this listener controls
	 */
	final ChoicePropertyPanel panel;

	
	/**
	 * Creates a new listener to set a property of a model element from the combo selection
	 * 
	 * @param panel					The panel this controls
	 * @param modelElement					The ModelElement storing values
	 * @param key					The property to set for the ModelElement
	 */
	ChoiceSelectionListener(ChoicePropertyPanel panel, ModelElement2 modelElement, String key) {
		this.panel = panel;
		this.modelElement = modelElement;
		this.key = key;
	}
	

	/**
	 * Reads whichever combo is currently installed. Choosing the "<Unspecified>" string stores
	 * null, which clears the property.
	 */
	public void actionPerformed(ActionEvent e) {

		final Object selection = panel.combo.getSelectedItem();
		
        ModelElement2 selected;

        if (selection instanceof ChoiceItem)
            selected = ((ChoiceItem) selection).element;
		else
			selected = null;
		
		modelElement.setModelPropertyAsMetaModelElement(key, selected);
	}
	

}
