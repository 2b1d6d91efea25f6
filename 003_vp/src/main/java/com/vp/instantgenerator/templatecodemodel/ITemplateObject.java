package com.vp.instantgenerator.templatecodemodel;

import java.util.Iterator;
import java.util.Map;

/**
 * An object of the template code model, built from a meta-model element for the templates.
 */
public interface ITemplateObject {

	String getId();

	String getName();

	/**
	 * @return the first object this one is a child of, or null
	 */
	ITemplateObject getParent();

	/**
	 * @return the objects this one is a child of
	 */
	Iterator parentIterator();

	/**
	 * Reads this object's properties and its owned objects from its meta-model element.
	 * @param aCache filled with every performed object under its id
	 * @return aCache
	 */
	Map perform(Map aCache);

	/**
	 * Collects this object and the objects it holds for generation.
	 * @param aCache filled with every generated object under its id
	 * @return aCache
	 */
	Map generate(Map aCache);

	/**
	 * @param aDeep whether related objects are cloned too
	 * @param aMap originals to clones of this clone operation
	 * @return the clone
	 */
	ITemplateObject cloneObject(boolean aDeep, Map aMap);
}
