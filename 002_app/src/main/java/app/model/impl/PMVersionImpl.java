package app.model.impl;

import com.vp.plugin.model.IPMVersion;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMVersion;

/**
 * Wraps a project management version (PMVersion), which an element is given through setPmVersion.
 */
public class PMVersionImpl extends ModelElementWrapper implements IPMVersion {

	protected final PMVersion element;

	public PMVersionImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a PMVersion.
		this.element = (PMVersion) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
