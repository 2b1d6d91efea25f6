package app.model.impl;

import com.vp.plugin.model.IPMIteration;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMIteration;

/**
 * Wraps a project management iteration (PMIteration), which an element is given through setPmIteration.
 */
public class PMIterationImpl extends ModelElementWrapper implements IPMIteration {

	protected final PMIteration element;

	public PMIterationImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a PMIteration.
		this.element = (PMIteration) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
