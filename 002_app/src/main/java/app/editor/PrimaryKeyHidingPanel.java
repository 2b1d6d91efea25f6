package app.editor;

import app.framework.EditorHost;
import app.persistence.SaveContext;
import app.framework.ValidationResult;
import app.properties.CheckBoxPropertyPanel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Check box panel that hides itself, and skips change detection, validation and saving,
 * when the element's primaryKey flag is set.
 */
public class PrimaryKeyHidingPanel extends CheckBoxPropertyPanel {

	/**
	 * Set once in addNotify and never cleared, so the panel stays hidden. While set, hasChanges,
	 * validate and save behave as if the panel were absent.
	 */
	private boolean hidden;

	public PrimaryKeyHidingPanel(EditorHost parentHypersonicPanel, ModelRepository modelRepository,
			ModelElement2 modelelement) {

		super(parentHypersonicPanel, modelRepository, modelelement);
	}

	/**
	 * @see CheckBoxPropertyPanel#hasChanges()
	 */
	@Override
	public boolean hasChanges() {
		if (!hidden) {
			return super.hasChanges();
		}

		return false;
	}

	/**
	 * @see CheckBoxPropertyPanel#validate(ValidationResult)
	 */
	@Override
	public boolean validate(ValidationResult chain) {
		if (!hidden) {
			return super.validate(chain);
		} else {
			return true;
		}
	}

	/**
	 * @see CheckBoxPropertyPanel#save(SaveContext)
	 */
	@Override
	public void save(SaveContext chain) {
		if (!hidden) {
			super.save(chain);
		}
	}

	/**
	 * @see java.awt.Component#addNotify()
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		// Read when the panel joins a displayable hierarchy, not at construction, so the flag
		// reflects the element at that point.
		if (modelElement.getModelPropertyAsBoolean("primaryKey")) {
			hidden = true;
			setVisible(false);
		}
	}

}
