package com.vp.instantgenerator.templatecodemodel;

import v.cez.MetaModelElement;

/**
 * The definition of a tagged value, as owned by a stereotype.
 */
public class TemplateTaggedValueDefinition extends TemplateObject {

	public TemplateTaggedValueDefinition(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
