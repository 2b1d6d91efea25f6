package com.vp.plugin.model;

import java.util.Iterator;

/**
 * A relationship end with comments, voices, references and a description. The raw iterators
 * return Object, so each element must be cast.
 */
public interface IBaseRelationshipEnd extends IRelationshipEnd {

	void addComment(IComment comment);

	void removeComment(IComment comment);

	/**
	 * Index from 0 to commentCount() - 1.
	 */
	IComment getCommentByIndex(int index);

	void removeCommentByIndex(int index);

	int commentCount();

	/**
	 * Raw iterator: each element is an IComment.
	 */
	Iterator commentIterator();

	IComment[] toCommentArray();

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

	void addVoice(IVoice voice);

	void removeVoice(IVoice voice);

	/**
	 * Index from 0 to voiceCount() - 1.
	 */
	IVoice getVoiceByIndex(int index);

	void removeVoiceByIndex(int index);

	int voiceCount();

	/**
	 * Raw iterator: each element is an IVoice.
	 */
	Iterator voiceIterator();

	IVoice[] toVoiceArray();

	void addReference(IReference reference);

	void removeReference(IReference reference);

	/**
	 * Index from 0 to referenceCount() - 1.
	 */
	IReference getReferenceByIndex(int index);

	void removeReferenceByIndex(int index);

	int referenceCount();

	/**
	 * Raw iterator: each element is an IReference.
	 */
	Iterator referenceIterator();

	IReference[] toReferenceArray();
}
