package com.vp.plugin.model;

/**
 * A relationship with ends that carries a description.
 */
public interface IHasRelationshipBaseEndRelationship extends IEndRelationship {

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
