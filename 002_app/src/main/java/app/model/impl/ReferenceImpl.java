package app.model.impl;

import com.vp.plugin.model.IReference;

import app.workitem.transit.ModelElement2;

/**
 * Hands a plug-in a reference of an element ("Reference": a file, folder, URL, diagram, shape or
 * model element it points to, as the References page of its specification adds them).
 */
public class ReferenceImpl extends PlainElementWrapper implements IReference {

	public ReferenceImpl(ModelElement2 reference) {
		super(reference);
	}
}
