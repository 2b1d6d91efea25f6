package app.model.impl;

import com.vp.plugin.model.IPMDifficulty;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMDifficulty;

/**
 * Wraps a project management difficulty (PMDifficulty), which an element is given through setPmDifficulty.
 */
public class PMDifficultyImpl extends ModelElementWrapper implements IPMDifficulty {

	protected final PMDifficulty element;

	public PMDifficultyImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a PMDifficulty.
		this.element = (PMDifficulty) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
