package com.vp.plugin.model;

import java.util.Iterator;

/**
 * Adds comments, voices, references, project-management fields, user IDs and generic values to an
 * end relationship. IHasChildrenBaseModelElement and IHasChildrenBaseSimpleRelationship declare
 * the same members and the same key strings, so code that matches properties by name handles all
 * three alike. The raw iterators return Object, so each element must be cast.
 */
public interface IHasChildrenBaseEndRelationship extends IEndRelationship {
	
	/**
	 * Comments, voices and references each have add, remove, by-index, count, iterator and array
	 * accessors. The by-index forms expect 0 to count - 1, so an empty list has no valid index.
	 */
	public static final String PROP_COMMENTS = "comments";
	public static final String PROP_DOCUMENTATION = "documentation";
	public static final String PROP_VOICES = "voices";
	public static final String PROP_REFERENCES = "references";
	/**
	 * These two lists are set and read only as whole arrays; this interface declares no call to
	 * add or remove a single entry.
	 */
	public static final String PROP_REFERENCED_BY_DIAGRAM_IDS = "referencedByDiagramIds";
	public static final String PROP_REFERENCED_BY_MODEL_ADDRESSES = "referencedByModelAddresses";
	public static final String PROP_TRANSIT_FROM = "transitFrom";
	public static final String PROP_TRANSIT_TO = "transitTo";
	public static final String PROP_PM_STATUS = "pmStatus";
	public static final String PROP_PM_DIFFICULTY = "pmDifficulty";
	public static final String PROP_PM_PRIORITY = "pmPriority";
	public static final String PROP_PM_VERSION = "pmVersion";
	public static final String PROP_PM_ITERATION = "pmIteration";
	public static final String PROP_PM_PHASE = "pmPhase";
	public static final String PROP_PM_DISCIPLINE = "pmDiscipline";
	public static final String PROP_PM_AUTHOR = "pmAuthor";
	/**
	 * Creation and last-modified times are Strings, not date types, so ordering them depends on
	 * the text format the caller stores.
	 */
	public static final String PROP_PM_CREATE_DATE_TIME = "pmCreateDateTime";
	/**
	 * The setter docs below quote keys through IHasChildrenBaseModelElement; its strings equal
	 * these, so the rendered values are the same.
	 */
	public static final String PROP_PM_LAST_MODIFIED = "pmLastModified";
	public static final String PROP_USER_ID = "userID";
	public static final String PROP_USER_ID_PARENT = "userIDParent";
	/**
	 * This is an int, while the user ID and parent ID are Strings.
	 */
	public static final String PROP_USER_ID_LAST_NUMERIC_VALUE = "userIDLastNumericValue";
	public static final String PROP_BACKLOG_ACTIVITY_ID = "backlogActivityId";
	/**
	 * Generic values are IGenericValue objects, which may hold nested generic values and values of
	 * any model element type.
	 */
	public static final String PROP_GENERIC_VALUES = "genericValues";

	/**
	 * Transit from and transit to are single Strings each, not lists of elements.
	 */
	void setTransitFrom(String transitFrom);

	String getTransitFrom();

	void setTransitTo(String transitTo);

	String getTransitTo();

	/**
	 * Adds the comment.
	 * @param comment The comment to be added.
	 */
	void addComment(IComment comment);

	/**
	 * Removes the comment.
	 * @param comment The comment to be removed.
	 */
	void removeComment(IComment comment);

	/**
	 * get the comment using the index.
	 * @param index The index of comment.
	 * @return the comment.
	 */
	IComment getCommentByIndex(int index);

	/**
	 * Removes the comment with the specified index.
	 * @param index The index of comment to be removed.
	 */
	void removeCommentByIndex(int index);

	/**
	 * Gets the comment count.
	 * @return the count of comments.
	 */
	int commentCount();

	/**
	 * Gets the comment iterator.
	 * @return the comment iterator.
	 */
	Iterator commentIterator();

	/**
	 * Gets the comment array.
	 * @return the comment array.
	 */
	IComment[] toCommentArray();

	/**
	 * Sets the description.
	 * @param description The description of element.
	 */
	void setDescription(String description);

	/**
	 * Gets the description.
	 * @return the description of element.
	 */
	String getDescription();

	/**
	 * HTML form of the description, with its own setter beside setDescription.
	 */
	void setHTMLDescription(String html);

	String getHTMLDescription();

	/**
	 * Parameter names are not part of a Java signature, so this is the same method IGenericModel
	 * declares with a convertCRLF flag; a class implementing both supplies one body.
	 */
	String getHTMLDescription(boolean includeMarkup);

	/**
	 * Adds a voice.
	 * @param voice The voice to be added to the element.
	 */
	void addVoice(IVoice voice);

	/**
	 * Removes a voice.
	 * @param voice The voice to be removed.
	 */
	void removeVoice(IVoice voice);

	/**
	 * Gets voice using the index.
	 * @param index the index of voice.
	 * @return the voice.
	 */
	IVoice getVoiceByIndex(int index);

	/**
	 * Removes voice with specified index.
	 * @param index The index of voice to be removed.
	 */
	void removeVoiceByIndex(int index);

	/**
	 * Gets the voice count.
	 * @return the count of voices.
	 */
	int voiceCount();

	/**
	 * Gets the voice iterator.
	 * @return the iterator of voice.
	 */
	Iterator voiceIterator();

	/**
	 * Gets the array of voice.
	 * @return the array of voice
	 */
	IVoice[] toVoiceArray();

	/**
	 * Adds a reference link to this element.
	 * @param reference reference object to be added
	 */
	void addReference(IReference reference);

	/**
	 * Removes a reference link.
	 * @param reference a reference object
	 */
	void removeReference(IReference reference);

	/**
	 * Gets the reference using the index.
	 * @param index the index of reference
	 * @return the reference object
	 */
	IReference getReferenceByIndex(int index);

	/**
	 * Removes the reference with specified index.
	 * @param index the specified index
	 */
	void removeReferenceByIndex(int index);

	/**
	 * @return the count of reference objects
	 */
	int referenceCount();

	/**
	 * @return the iterator of the reference object.
	 */
	Iterator referenceIterator();

	/**
	 * Gets the array of reference object.
	 * @return the array of reference object
	 */
	IReference[] toReferenceArray();

	/**
	 * Sets the diagram ids which this element is referenced by.
	 * @param diagramIds the diagram ids.
	 */
	void setReferencedByDiagramIds(String[] diagramIds);

	/**
	 * Gets the diagram ids that this element is referenced by.
	 * @return the array of diagram ids
	 */
	String[] getReferencedByDiagramIds();

	/**
	 * Sets the model address which this element is referenced by.
	 * @param modelAddress the model address this element is placed.
	 */
	void setReferencedByModelAddresses(String[] modelAddress);

	/**
	 * Gets the model address that this element is referenced by.
	 * @return the array of model address this element is used. 
	 */
	String[] getReferencedByModelAddresses();

	/**
	 * Sets the project management status.
	 * @param pmStatus the project management status.
	 */
	void setPmStatus(IPMStatus pmStatus);

	/**
	 * Gets the project management status of this element.
	 * @return the project management status.
	 */
	IPMStatus getPmStatus();

	/**
	 * Sets the project management difficulty.
	 * @param pmDifficulty the project management difficulty.
	 */
	void setPmDifficulty(IPMDifficulty pmDifficulty);

	/**
	 * Gets the project management difficulty.
	 * @return the project management difficulty.
	 */
	IPMDifficulty getPmDifficulty();

	/**
	 * Sets the project management priority.
	 * @param pmPriority the project management priority.
	 */
	void setPmPriority(IPMPriority pmPriority);

	/**
	 * Gets the project management priority.
	 * @return the project management priority
	 */
	IPMPriority getPmPriority();

	/**
	 * Sets the project management version.
	 * @param pmVersion the project management version.
	 */
	void setPmVersion(IPMVersion pmVersion);

	/**
	 * Gets the project management version.
	 * @return the project management version.
	 */
	IPMVersion getPmVersion();

	/**
	 * Sets the project management iteration.
	 * @param pmIteration the project management iteration.
	 */
	void setPmIteration(IPMIteration pmIteration);

	/**
	 * Gets the project management iteration.
	 * @return the project management iteration
	 */
	IPMIteration getPmIteration();

	/**
	 * Sets the project management phase.
	 * @param pmPhase the project management phase.
	 */
	void setPmPhase(IPMPhase pmPhase);

	/**
	 * Gets the project management phase.
	 * @return the project management phase.
	 */
	IPMPhase getPmPhase();

	/**
	 * Sets the project management discipline.
	 * @param pmDiscipline the project management discipline
	 */
	void setPmDiscipline(IPMDiscipline pmDiscipline);

	/**
	 * Gets the project management discipline.
	 * @return the project management discipline.
	 */
	IPMDiscipline getPmDiscipline();

	/**
	 * Sets the author.
	 * @param pmAuthor the author
	 */
	void setPmAuthor(String pmAuthor);

	/**
	 * Gets the author.
	 * @return the author.
	 */
	String getPmAuthor();

	/**
	 * Sets the created date/time.
	 * @param pmCreateDateTime the created date/time.
	 */
	void setPmCreateDateTime(String pmCreateDateTime);

	/**
	 * Gets the created date/time.
	 * @return the created date/time
	 */
	String getPmCreateDateTime();

	/**
	 * Sets the {@value IHasChildrenBaseModelElement#PROP_PM_LAST_MODIFIED}.
	 * @param pmLastModified the last modified date
	 */
	void setPmLastModified(String pmLastModified);

	/**
	 * Gets the last modified date
	 * @return last modified date
	 */
	String getPmLastModified();

	/**
	 * Sets the {@value IHasChildrenBaseModelElement#PROP_USER_ID}.
	 * @param userId the id
	 */
	void setUserID(String userId);

	/**
	 * Gets the id
	 * @return id
	 */
	String getUserID();

	/**
	 * Sets the {@value IHasChildrenBaseModelElement#PROP_USER_ID_PARENT}.
	 * @param userIdParent the userIdParent
	 */
	void setUserIDParent(String userIdParent);

	/**
	 * Gets the userIdParent
	 * @return userIdParent
	 */
	String getUserIDParent();

	/**
	 * Sets the {@value IHasChildrenBaseModelElement#PROP_USER_ID_LAST_NUMERIC_VALUE}.
	 * @param userIdLastNumericValue the last numeric value of id
	 */
	void setUserIDLastNumericValue(int userIdLastNumericValue);

	/**
	 * Gets the last numeric value of id
	 * @return the last numeric value of id
	 */
	int getUserIDLastNumericValue();

	/**
	 * Sets the {@value IHasChildrenBaseModelElement#PROP_BACKLOG_ACTIVITY_ID}.
	 * @param backlogActivityId id of backlog activity
	 */
	void setBacklogActivityId(int backlogActivityId);

	/**
	 * Gets the id of backlog activity
	 * @return the id of backlog activity
	 */
	int getBacklogActivityId();

	/**
	 * Adds a generic value to this model element.
	 * @param genericValue generic value to be added
	 */
	void addGenericValue(IGenericValue genericValue);

	/**
	 * Removes a generic value.
	 * @param genericValue generic value to be removed
	 */
	void removeGenericValue(IGenericValue genericValue);

	/**
	 * Gets the generic value using the index.
	 * @param index the index of generic value
	 * @return the generic value
	 */
	IGenericValue getGenericValueByIndex(int index);

	/**
	 * Removes generic value with specified index.
	 * @param index the specified index
	 */
	void removeGenericValueByIndex(int index);

	/**
	 * @return the count of generic values.
	 */
	int genericValueCount();

	/**
	 * @return the iterator of generic value.
	 */
	Iterator genericValueIterator();

	/**
	 * Array form of the generic values. getGenericValueByIndex and removeGenericValueByIndex take
	 * indexes from 0 to genericValueCount() - 1, so an empty list has none.
	 */
	IGenericValue[] toGenericValueArray();
}
