/*
 * Class object of the template model. Its constructor registers it with the factory, so construct
 * returns this same object for the same element. addOwned files attribute children in its own list
 * and passes other kinds to the base. generate adds the attributes after the base's owned objects.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import v.cez.MetaModelElement;

/**
 * A class of the template code model, holding its attributes.
 */
public class TemplateClass extends TemplateObject {

	private final List attributes = new ArrayList();

	public TemplateClass(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}

	@Override
	protected void addOwned(ITemplateObject aChild) {
		if (aChild instanceof TemplateAttribute) {
			addAttribute((TemplateAttribute) aChild);
		} else {
			super.addOwned(aChild);
		}
	}

	/**
	 * Puts this class and its attributes into aCache.
	 */
	@Override
	public Map generate(Map aCache) {
		super.generate(aCache);
		generateAll(attributes, aCache);
		return aCache;
	}

	/**
	 * Keeps each attribute once, by equals, so meeting the same child twice does not list it
	 * twice.
	 */
	public void addAttribute(TemplateAttribute aAttribute) {
		if (!attributes.contains(aAttribute)) {
			attributes.add(aAttribute);
		}
	}

	public Object[] attributeArray() {
		return attributes.toArray();
	}
}
