package com.vp.instantgenerator.templatecodemodel;

import java.util.Map;

import v.cez.MetaModelElement;

/**
 * An attribute of a class: its type, type modifier, multiplicity and visibility.
 */
public class TemplateAttribute extends TemplateObject {

	private String type;

	private String typeModifier;

	private String multiplicity;

	private String visibility;

	public TemplateAttribute(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}

	/**
	 * Reads the type, multiplicity, type modifier and visibility through the converter; the
	 * multiplicity first, as the type modifier may depend on it.
	 */
	@Override
	public Map perform(Map aCache) {
		super.perform(aCache);
		ITemplateModelConverter theConverter = getFactory().getConverter();
		Map theOptions = getFactory().getOptions();
		MetaModelElement theElement = getMetaModelElement();
		type = (String) theElement.getProperty("type");
		multiplicity = theConverter.convertMultiplicity(this, (String) theElement.getProperty("multiplicity"), theOptions);
		typeModifier = theConverter.convertTypeModifier(this, (String) theElement.getProperty("typeModifier"), theOptions);
		visibility = theConverter.convertVisibility(this, (String) theElement.getProperty("visibility"), theOptions);
		return aCache;
	}

	public String getType() {
		return type;
	}

	public String getTypeModifier() {
		return typeModifier;
	}

	public String getMultiplicity() {
		return multiplicity;
	}

	public String getVisibility() {
		return visibility;
	}
}
