package app.model.impl;

import app.workitem.transit.ModelElement2;

/**
 * The base of the wrappers of elements whose plug-in interface adds no members of its own (a
 * reference, a baggage, a property schema mapping, a maturity factor, stage or process area, a
 * sort column): the plug-in hands them back to the element that holds them, which unwraps them.
 */
abstract class PlainElementWrapper extends ModelElementWrapper {

	protected final ModelElement2 element;

	PlainElementWrapper(ModelElement2 element) {
		this.element = element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return element;
	}
}
