package com.vp.plugin.model;

import java.util.Iterator;

/**
 * A maturity analysis, with its stereotypes and tagged values. The raw iterator returns Object, so
 * each element must be cast.
 */
public interface IMaturityAnalysisModel extends IModelElement {

	/**
	 * Adds the stereotype of that name; a bare null argument is ambiguous between the two
	 * overloads, so cast it to pick one.
	 */
	void addStereotype(String stereotype);

	void removeStereotype(String stereotype);

	/**
	 * Adds a stereotype model; its base type must be this element's model type.
	 */
	void addStereotype(IStereotype stereotype);

	void removeStereotype(IStereotype stereotype);

	boolean hasStereotype(String stereotype);

	int stereotypeCount();

	/**
	 * Raw iterator: each element is an IStereotype.
	 */
	Iterator stereotypeModelIterator();

	IStereotype[] toStereotypeModelArray();

	void setTaggedValues(ITaggedValueContainer taggedValues);

	ITaggedValueContainer getTaggedValues();
}
