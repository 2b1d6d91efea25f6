package app.model.impl;

import com.vp.plugin.model.IPMStatus;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMStatus;

/**
 * Wraps a project management status (PMStatus), which an element is given through setPmStatus.
 */
public class PMStatusImpl extends ModelElementWrapper implements IPMStatus {

	protected final PMStatus element;

	public PMStatusImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a PMStatus.
		this.element = (PMStatus) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
