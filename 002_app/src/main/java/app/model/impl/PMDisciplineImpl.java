package app.model.impl;

import com.vp.plugin.model.IPMDiscipline;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMDiscipline;

/**
 * Wraps a project management discipline (PMDiscipline), which an element is given through setPmDiscipline.
 */
public class PMDisciplineImpl extends ModelElementWrapper implements IPMDiscipline {

	protected final PMDiscipline element;

	public PMDisciplineImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a PMDiscipline.
		this.element = (PMDiscipline) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
