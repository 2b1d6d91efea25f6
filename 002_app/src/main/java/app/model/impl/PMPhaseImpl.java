package app.model.impl;

import com.vp.plugin.model.IPMPhase;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMPhase;

/**
 * Wraps a project management phase (PMPhase), which an element is given through setPmPhase.
 */
public class PMPhaseImpl extends ModelElementWrapper implements IPMPhase {

	protected final PMPhase element;

	public PMPhaseImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a PMPhase.
		this.element = (PMPhase) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
