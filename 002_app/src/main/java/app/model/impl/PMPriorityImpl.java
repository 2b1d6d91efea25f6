package app.model.impl;

import com.vp.plugin.model.IPMPriority;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMPriority;

/**
 * Wraps a project management priority (PMPriority), which an element is given through setPmPriority.
 */
public class PMPriorityImpl extends ModelElementWrapper implements IPMPriority {

	protected final PMPriority element;

	public PMPriorityImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a PMPriority.
		this.element = (PMPriority) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
