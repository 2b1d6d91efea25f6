package com.vp.instantgenerator.templatecodemodel;

import v.cez.MetaModelElement;

/**
 * A constraint element: a named constraint owned by a model element.
 */
public class TemplateConstraintElement extends TemplateObject {

	public TemplateConstraintElement(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
