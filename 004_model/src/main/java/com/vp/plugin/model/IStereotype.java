package com.vp.plugin.model;

/**
 * A stereotype that model elements carry; added to an element through addStereotype.
 */
public interface IStereotype extends IModelElement {

	/**
	 * @return the model type this stereotype applies to; addStereotype(IStereotype) accepts the
	 *         stereotype only on an element of that type.
	 */
	String getBaseType();
}
