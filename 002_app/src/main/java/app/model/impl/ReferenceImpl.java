package app.model.impl;

import com.vp.plugin.model.IReference;

import app.workitem.transit.ModelElement2;

/**
 * Hands a plug-in a reference of an element ("Reference": a file, folder, URL, diagram, shape or
 * model element it points to, as the References page of its specification adds them).
 */
public class ReferenceImpl extends ModelElementWrapper implements IReference {

	protected final ModelElement2 reference;

	public ReferenceImpl(ModelElement2 reference) {
		this.reference = reference;
	}

	@Override
	public ModelElement2 getModelElement() {
		return reference;
	}
}
