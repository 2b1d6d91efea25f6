/*
 * Disables this property panel while the element's generator is locked or while the sibling
 * primary key check box is selected. The check runs in addNotify, once the panel has a parent.
 * When the generator is not locked, a PrimaryKeyCheckListener keeps the enabled state opposite to
 * the check box from then on.
 */
package app.editor;

import app.framework.EditorHost;
import app.framework.PanelContainer;
import app.properties.CheckBoxPropertyPanel;
import app.properties.PropertyPanel;
import app.workitem.transit.DatabaseSupport;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Panel that is disabled while the primary key check box is selected.
 */
public class PrimaryKeyDisablingPanel extends PropertyPanel {

	public PrimaryKeyDisablingPanel(
			EditorHost parentHypersonicPanel,
			ModelRepository modelRepository, ModelElement2 modelelement) {

		super(parentHypersonicPanel, modelRepository, modelelement);
	}

	/**
	 * @see java.awt.Component#addNotify()
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		
		// When the generator is locked, no listener is added, so the panel stays disabled whatever
		// the check box does.
		if (DatabaseSupport.isGeneratorLocked(modelElement)) {
			setEnabled(false);
		} else {
			// The parent must be a PanelContainer whose primaryKey panel is a
			// CheckBoxPropertyPanel, or these casts throw ClassCastException.
			CheckBoxPropertyPanel ap = (CheckBoxPropertyPanel) ((PanelContainer) getParent()).findPanel("primaryKey");
			if (ap.isChecked()) {
				setEnabled(false);
			}

			ap.getCheckBox().addItemListener(new PrimaryKeyCheckListener(this));
		}
	}

}
