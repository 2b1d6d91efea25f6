package com.vp.plugin.model;

/**
 * A simple relationship with a description, the base of IMindConnector.
 */
public interface IHasRelationshipBaseSimpleRelationship extends ISimpleRelationship {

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
