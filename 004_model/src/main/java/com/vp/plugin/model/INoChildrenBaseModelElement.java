package com.vp.plugin.model;

/**
 * A model element that carries a description but no comments, voices or references.
 */
public interface INoChildrenBaseModelElement extends IModelElement {

	void setDescription(String description);

	String getDescription();

	/**
	 * HTML form of the description, with its own setter beside setDescription.
	 */
	void setHTMLDescription(String htmlDescription);

	String getHTMLDescription();

	/**
	 * The same method, by signature, as the one IGenericModel and the IHasChildrenBase interfaces
	 * declare; a class implementing several of them supplies one body.
	 */
	String getHTMLDescription(boolean includeMarkup);
}
