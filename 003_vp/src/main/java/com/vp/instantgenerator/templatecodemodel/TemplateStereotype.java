package com.vp.instantgenerator.templatecodemodel;

import v.cez.MetaModelElement;

/**
 * A stereotype applied to a model element; packages carrying a given one can be dissolved by the converter.
 */
public class TemplateStereotype extends TemplateObject {

	public TemplateStereotype(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}
}
