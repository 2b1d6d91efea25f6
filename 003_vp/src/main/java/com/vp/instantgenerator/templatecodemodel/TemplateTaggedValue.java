/*
 * Tagged value object. perform adds the element's value property, as text, after the base
 * properties, and cloning copies that value.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.Map;

import v.cez.MetaModelElement;

/**
 * A tagged value of a model element: its name and its value.
 */
public class TemplateTaggedValue extends TemplateObject {

	private String value;

	public TemplateTaggedValue(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}

	@Override
	public Map perform(Map aCache) {
		super.perform(aCache);
		Object theValue = getMetaModelElement().getProperty("value");
		// Any property type is turned to text with toString; a missing value stays null.
		value = theValue == null ? null : theValue.toString();
		return aCache;
	}

	@Override
	protected void cloneObjectInternal(ITemplateObject aClone, boolean aDeep, Map aMap) {
		super.cloneObjectInternal(aClone, aDeep, aMap);
		((TemplateTaggedValue) aClone).value = value;
	}

	public String getValue() {
		return value;
	}
}
