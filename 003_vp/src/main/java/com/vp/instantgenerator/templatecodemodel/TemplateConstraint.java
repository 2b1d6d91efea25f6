package com.vp.instantgenerator.templatecodemodel;

import v.cez.bnq;

/**
 * A constraint owned by a model element.
 */
public class TemplateConstraint extends TemplateObject {

	public TemplateConstraint(TemplateModelFactory aFactory, bnq aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
