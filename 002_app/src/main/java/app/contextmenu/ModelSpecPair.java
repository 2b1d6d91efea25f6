package app.contextmenu;

import app.model.SpecEntry;
import app.model.SpecifiedElement;

/**
 * Pairs a specified element with its specification entries; the array is stored as given.
 */
class ModelSpecPair {

	public final SpecifiedElement model;
	public final SpecEntry[] specs;

	public ModelSpecPair(SpecifiedElement model, SpecEntry[] specs) {
		this.model = model;
		this.specs = specs;
	}

}// end of ModelSpecPair
