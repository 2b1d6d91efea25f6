package com.vp.instantgenerator.templatecodemodel;

import v.cez.MetaModelElement;

/**
 * A comment attached to a model element.
 */
public class TemplateComment extends TemplateObject {

	public TemplateComment(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
