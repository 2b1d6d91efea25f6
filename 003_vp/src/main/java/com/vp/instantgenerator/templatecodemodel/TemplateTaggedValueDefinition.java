package com.vp.instantgenerator.templatecodemodel;

import v.cez.bnq;

/**
 * The definition of a tagged value, as owned by a stereotype.
 */
public class TemplateTaggedValueDefinition extends TemplateObject {

	public TemplateTaggedValueDefinition(TemplateModelFactory aFactory, bnq aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
