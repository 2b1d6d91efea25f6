package com.vp.instantgenerator.templatecodemodel;

import v.cez.MetaModelElement;

/**
 * A constraint owned by a model element.
 */
public class TemplateConstraint extends TemplateObject {

	public TemplateConstraint(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
