package com.vp.instantgenerator.templatecodemodel;

import v.cez.bnq;

/**
 * A comment attached to a model element.
 */
public class TemplateComment extends TemplateObject {

	public TemplateComment(TemplateModelFactory aFactory, bnq aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
