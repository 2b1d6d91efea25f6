/*
 * Adapts one ModelRelationship to the plugin's IHasRelationshipHasChildrenBaseSimpleRelationship
 * interface, so plugin code reads and changes the relationship only through interface types. Plain
 * values such as descriptions, author, timestamps, user IDs and the backlog id pass straight
 * through to the wrapped element. Project-management settings are unwrapped from their PM*Impl
 * wrappers on the way in and passed through wrap on the way out. Comments, voices, references and
 * generic values follow one shared pattern: writes unwrap the argument to its ModelElement2 and
 * reads wrap each stored element back into an interface type.
 */
package app.model.impl;

import app.workitem.transit.CommentList;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericValueContainer;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMDifficulty;
import app.workitem.transit.PMDiscipline;
import app.workitem.transit.PMIteration;
import app.workitem.transit.PMPhase;
import app.workitem.transit.PMPriority;
import app.workitem.transit.PMStatus;
import app.workitem.transit.PMVersion;
import app.workitem.transit.ReferenceList;
import app.workitem.transit.VoiceList;
import app.project.EmptyIterator;
import com.vp.plugin.model.IComment;
import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IHasRelationshipHasChildrenBaseSimpleRelationship;
import com.vp.plugin.model.IPMDifficulty;
import com.vp.plugin.model.IPMDiscipline;
import com.vp.plugin.model.IPMIteration;
import com.vp.plugin.model.IPMPhase;
import com.vp.plugin.model.IPMPriority;
import com.vp.plugin.model.IPMStatus;
import com.vp.plugin.model.IPMVersion;
import com.vp.plugin.model.IReference;
import com.vp.plugin.model.IVoice;

import java.util.Iterator;

/**
 * Exposes a ModelRelationship through the plugin interface. All state lives in the
 * wrapped element, and each mutator calls checkWritable before changing it.
 */
public class HasChildrenRelationshipImpl extends ModelElementWrapper implements IHasRelationshipHasChildrenBaseSimpleRelationship {

	/**
	 * Set once in the constructor and never reassigned, so every call on one instance acts on the
	 * same relationship. getModelElement returns this same reference, which is how the add and
	 * remove methods unwrap the wrappers they are given.
	 */
	protected final ModelRelationship relationship;
	
	/**
	 * A null element passes the cast without error, which leaves relationship null; the first
	 * later call on this wrapper then throws NullPointerException.
	 */
	public HasChildrenRelationshipImpl(ModelElement2 element) {
		// Only a ModelRelationship is accepted. Any other ModelElement2 fails this
		// cast immediately instead of at a later call.
		relationship = (ModelRelationship) element;
	}
	
	/**
	 * @see ModelElementWrapper#getModelElement()
	 */		
	@Override
	public ModelElement2 getModelElement() {
		// Returns exactly the object given to the constructor, so unwrapping this wrapper always
		// yields the element it was built from.
		return relationship;
	}
	


	public void setTransitFrom(String transitFrom) {
		checkWritable();
	}

	public String getTransitFrom() {
		return null;
	}

	public void setTransitTo(String transitTo) {
		checkWritable();
	}

	public String getTransitTo() {
		return null;
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#addComment(IComment)
	 */		
	public void addComment(IComment comment) {
		// The check comes before the list lookup, so the relationship is not touched until
		// checkWritable has run.
		checkWritable();
		// Passes true, while the count, iterator and array methods pass false and handle a null
		// result. The next line uses the result with no null check, so it depends on this call
		// returning a list.
		CommentList list = relationship.getCommentList(true);
		// The argument must be a ModelElementWrapper or the cast throws ClassCastException. A null
		// comment passes the cast and then throws NullPointerException at getModelElement. The
		// list stores the underlying ModelElement2, not the wrapper.
		list.addMetaModelElement(((ModelElementWrapper)comment).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeComment(IComment)
	 */		
	public void removeComment(IComment comment) {
		checkWritable();
		// Passes false and returns quietly when there is no list, so removing a comment from a
		// relationship that has none does nothing beyond the writable check.
		CommentList list = relationship.getCommentList(false);
		if (list == null) {
			return;
		}
		// Removes by the unwrapped ModelElement2, not by the wrapper object the caller passed in.
		list.removeMetaModelElement(((ModelElementWrapper)comment).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getCommentByIndex(int)
	 */		
	public IComment getCommentByIndex(int index) {
		// Passes true, like addComment, so this read does not null-check the list before indexing
		// it. Any bounds handling for index is left to getMetaModelElementAt.
		CommentList list = relationship.getCommentList(true);
		// The element is wrapped and then cast to IComment, so the cast fails if the element at
		// that index wraps to some other type.
		return (IComment) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeCommentByIndex(int)
	 */		
	public void removeCommentByIndex(int index) {
		// This method does no checkWritable of its own. removeComment performs it after the
		// element has been fetched by index.
		IComment comment = getCommentByIndex(index);
		// Example: removeCommentByIndex(2) fetches and wraps the element at index 2, and
		// removeComment unwraps it again and removes it by element. The removal is therefore by
		// element, not by position.
		removeComment(comment);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#commentCount()
	 */		
	public int commentCount() {
		// CommentList is assigned to ElementCollection here, so it must be a subtype of it. An
		// absent list counts as 0, the same result as an empty one.
		ElementCollection list = relationship.getCommentList(false);
		if (list == null) {
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#commentIterator()
	 */		
	public Iterator commentIterator() {
		ElementCollection collection = relationship.getCommentList(false);
		if (collection == null) {
			// An absent list gives the shared EmptyIterator.INSTANCE instead of null, so callers
			// can loop without a null check.
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#toCommentArray()
	 */		
	public IComment[] toCommentArray() {
		ElementCollection collection = relationship.getCommentList(false);
		if (collection == null) {
			// Unlike the count and the iterator, the array form returns null rather than an empty
			// array when there is no list, so callers must check for null.
			return null;
		}
		ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			// A null array from the collection also gives null. Only a non-null array, even one of
			// length zero, produces a result array.
			return null;
		}
		IComment[] wrappers = new IComment[elements.length];
		// Wraps in order, so wrappers[i] matches elements[i]. Three stored comments give an array
		// of length 3 in the collection's order.
		for (int i = 0; i < wrappers.length; i++) {
			wrappers[i] = (IComment) wrap(elements[i]);
		}
		return wrappers;
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setDescription(String)
	 */		
	@Override
	public void setDescription(String description) {
		checkWritable();
		// The text is forwarded unchanged; this wrapper adds no null or length handling of its
		// own.
		relationship.setDescription(description);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getDescription()
	 */		
	@Override
	public String getDescription() {
		return relationship.getDescription();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setHTMLDescription(String)
	 */		
	@Override
	public void setHTMLDescription(String htmlDesc) {
		checkWritable();
		relationship.setHTMLDescription(htmlDesc);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getHTMLDescription()
	 */		
	@Override
	public String getHTMLDescription() {
		return relationship.getHTMLDescription();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getHTMLDescription(boolean)
	 */		
	@Override
	public String getHTMLDescription(boolean exportResource) {
		// The exportResource flag is forwarded as given; only the wrapped element acts on it.
		return relationship.getHTMLDescription(exportResource);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#addVoice(IVoice)
	 */		
	public void addVoice(IVoice voice) {
		checkWritable();
		// Voices use the same rules as comments: true when adding, a ModelElementWrapper argument,
		// and the unwrapped element stored.
		VoiceList list = relationship.getVoiceList(true);
		list.addMetaModelElement(((ModelElementWrapper)voice).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeVoice(IVoice)
	 */		
	public void removeVoice(IVoice voice) {
		checkWritable();
		VoiceList list = relationship.getVoiceList(false);
		// An absent voice list makes the removal a silent no-op once the writable check has
		// passed.
		if (list == null) {
			return;
		}
		list.removeMetaModelElement(((ModelElementWrapper)voice).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getVoiceByIndex(int)
	 */		
	public IVoice getVoiceByIndex(int index) {
		VoiceList list = relationship.getVoiceList(true);
		// Reads with true and indexes the list without a null check, then casts the wrapped result
		// to IVoice.
		return (IVoice) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeVoiceByIndex(int)
	 */		
	public void removeVoiceByIndex(int index) {
		// No checkWritable here. removeVoice performs it after this lookup has already run.
		IVoice voice = getVoiceByIndex(index);
		removeVoice(voice);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#voiceCount()
	 */		
	public int voiceCount() {
		ElementCollection list = relationship.getVoiceList(false);
		if (list == null) {
			// Returns 0 both when the voice list was never present and when it holds no elements.
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#voiceIterator()
	 */		
	public Iterator voiceIterator() {
		ElementCollection collection = relationship.getVoiceList(false);
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#toVoiceArray()
	 */		
	public IVoice[] toVoiceArray() {
		ElementCollection collection = relationship.getVoiceList(false);
		if (collection == null) {
			// Returns null, not an empty array, when there is no voice list, unlike voiceIterator,
			// which returns EmptyIterator.INSTANCE.
			return null;
		}
		ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}
		IVoice[] wrappers = new IVoice[elements.length];
		for (int i = 0; i < wrappers.length; i++) {
			wrappers[i] = (IVoice) wrap(elements[i]);
		}
		return wrappers;
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#addReference(IReference)
	 */		
	public void addReference(IReference reference) {
		checkWritable();
		// Requests the reference list with true and adds the unwrapped ModelElement2 of the given
		// reference. A reference that is not a ModelElementWrapper fails the cast.
		ReferenceList list = relationship.getReferenceList(true);
		list.addMetaModelElement(((ModelElementWrapper)reference).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeReference(IReference)
	 */		
	public void removeReference(IReference reference) {
		checkWritable();
		ReferenceList list = relationship.getReferenceList(false);
		// A relationship with no reference list makes this removal a no-op after the writable
		// check.
		if (list == null) {
			return;
		}
		list.removeMetaModelElement(((ModelElementWrapper)reference).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getReferenceByIndex(int)
	 */		
	public IReference getReferenceByIndex(int index) {
		ReferenceList list = relationship.getReferenceList(true);
		return (IReference) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeReferenceByIndex(int)
	 */		
	public void removeReferenceByIndex(int index) {
		// Example: removeReferenceByIndex(0) wraps the element at index 0, and removeReference
		// unwraps it and removes that element. The writable check happens only inside
		// removeReference.
		IReference reference = getReferenceByIndex(index);
		removeReference(reference);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#referenceCount()
	 */		
	public int referenceCount() {
		ElementCollection list = relationship.getReferenceList(false);
		if (list == null) {
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#referenceIterator()
	 */		
	public Iterator referenceIterator() {
		ElementCollection collection = relationship.getReferenceList(false);
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#toReferenceArray()
	 */		
	public IReference[] toReferenceArray() {
		ElementCollection collection = relationship.getReferenceList(false);
		if (collection == null) {
			// There are three null-safe read forms, with different results on an absent list:
			// referenceCount gives 0, referenceIterator gives an empty iterator, and this method
			// gives null.
			return null;
		}
		ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}
		IReference[] wrappers = new IReference[elements.length];
		for (int i = 0; i < wrappers.length; i++) {
			wrappers[i] = (IReference) wrap(elements[i]);
		}
		return wrappers;
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setReferencedByDiagramIds(String[])
	 */		
	public void setReferencedByDiagramIds(String[] referencedByDiagramIds) {
		checkWritable();
		// The caller's array reference is handed to the element as is; this method makes no copy
		// and checks no entries.
		relationship.setReferencedByDiagramIds(referencedByDiagramIds);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getReferencedByDiagramIds()
	 */		
	public String[] getReferencedByDiagramIds() {
		// Returns the element's array directly, with no copy made in this method.
		return relationship.getReferencedByDiagramIds();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setReferencedByModelAddresses(String[])
	 */		
	public void setReferencedByModelAddresses(String[] referencedByModelAddresses) {
		checkWritable();
		relationship.setReferencedByModelAddresses(referencedByModelAddresses);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getReferencedByModelAddresses()
	 */		
	public String[] getReferencedByModelAddresses() {
		return relationship.getReferencedByModelAddresses();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmStatus(IPMStatus)
	 */		
	public void setPmStatus(IPMStatus pmStatus) {
		checkWritable();
		if (pmStatus != null) {
			// A non-null status must be a PMStatusImpl or the cast throws ClassCastException. Its
			// element field is the PMStatus that is stored.
			relationship.setPmStatus(((PMStatusImpl)pmStatus).element);
		} else {
			// Null is passed on typed as PMStatus, so the cast above is skipped and the setting
			// goes through the same setter.
			relationship.setPmStatus((PMStatus) null);
		}
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmStatus()
	 */		
	public IPMStatus getPmStatus() {
		// The stored status goes through wrap and is cast to IPMStatus. What null becomes depends
		// on wrap.
		return (IPMStatus)wrap(relationship.getPmStatus());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmDifficulty(IPMDifficulty)
	 */		
	public void setPmDifficulty(IPMDifficulty pmDifficulty) {
		checkWritable();
		if (pmDifficulty != null) {
			// Same unwrap rule as status: the argument must be a PMDifficultyImpl, and its element
			// field is what is stored.
			relationship.setPmDifficulty(((PMDifficultyImpl)pmDifficulty).element);
		} else {
			relationship.setPmDifficulty((PMDifficulty) null);
		}
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmDifficulty()
	 */		
	public IPMDifficulty getPmDifficulty() {
		return (IPMDifficulty)wrap(relationship.getPmDifficulty());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmPriority(IPMPriority)
	 */		
	public void setPmPriority(IPMPriority pmPriority) {
		checkWritable();
		if (pmPriority != null) {
			// A priority from another IPMPriority implementation fails this cast, since only
			// PMPriorityImpl is unwrapped.
			relationship.setPmPriority(((PMPriorityImpl)pmPriority).element);
		} else {
			relationship.setPmPriority((PMPriority) null);
		}
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmPriority()
	 */		
	public IPMPriority getPmPriority() {
		return (IPMPriority)wrap(relationship.getPmPriority());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmVersion(IPMVersion)
	 */		
	public void setPmVersion(IPMVersion pmVersion) {
		checkWritable();
		if (pmVersion != null) {
			relationship.setPmVersion(((PMVersionImpl)pmVersion).element);
		} else {
			// Null is passed on typed as PMVersion instead of being unwrapped.
			relationship.setPmVersion((PMVersion) null);
		}
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmVersion()
	 */		
	public IPMVersion getPmVersion() {
		return (IPMVersion)wrap(relationship.getPmVersion());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmIteration(IPMIteration)
	 */		
	public void setPmIteration(IPMIteration pmIteration) {
		checkWritable();
		if (pmIteration != null) {
			// Unwraps a PMIterationImpl to its element; any other IPMIteration type throws
			// ClassCastException here.
			relationship.setPmIteration(((PMIterationImpl)pmIteration).element);
		} else {
			relationship.setPmIteration((PMIteration) null);
		}
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmIteration()
	 */		
	public IPMIteration getPmIteration() {
		return (IPMIteration)wrap(relationship.getPmIteration());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmPhase(IPMPhase)
	 */		
	public void setPmPhase(IPMPhase pmPhase) {
		checkWritable();
		if (pmPhase != null) {
			// Unwraps a PMPhaseImpl to its element before storing it.
			relationship.setPmPhase(((PMPhaseImpl)pmPhase).element);
		} else {
			relationship.setPmPhase((PMPhase) null);
		}
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmPhase()
	 */		
	public IPMPhase getPmPhase() {
		return (IPMPhase)wrap(relationship.getPmPhase());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmDiscipline(IPMDiscipline)
	 */		
	public void setPmDiscipline(IPMDiscipline pmDiscipline) {
		checkWritable();
		if (pmDiscipline != null) {
			// Unwraps a PMDisciplineImpl to its element; null takes the else branch instead.
			relationship.setPmDiscipline(((PMDisciplineImpl)pmDiscipline).element);
		} else {
			relationship.setPmDiscipline((PMDiscipline) null);
		}
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmDiscipline()
	 */		
	public IPMDiscipline getPmDiscipline() {
		return (IPMDiscipline)wrap(relationship.getPmDiscipline());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmAuthor(String)
	 */		
	public void setPmAuthor(String pmAuthor) {
		checkWritable();
		// Author and the two timestamps are plain Strings, passed through unparsed; this wrapper
		// does not check their format.
		relationship.setPmAuthor(pmAuthor);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmAuthor()
	 */		
	public String getPmAuthor() {
		return relationship.getPmAuthor();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmCreateDateTime(String)
	 */		
	public void setPmCreateDateTime(String pmCreateDateTime) {
		checkWritable();
		relationship.setPmCreateDateTime(pmCreateDateTime);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmCreateDateTime()
	 */		
	public String getPmCreateDateTime() {
		return relationship.getPmCreateDateTime();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setPmLastModified(String)
	 */		
	public void setPmLastModified(String pmLastModified) {
		checkWritable();
		relationship.setPmLastModified(pmLastModified);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getPmLastModified()
	 */		
	public String getPmLastModified() {
		return relationship.getPmLastModified();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setUserID(String)
	 */		
	public void setUserID(String userID) {
		checkWritable();
		relationship.setUserID(userID);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getUserID()
	 */		
	public String getUserID() {
		return relationship.getUserID();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setUserIDParent(String)
	 */		
	public void setUserIDParent(String userIDParent) {
		checkWritable();
		relationship.setUserIDParent(userIDParent);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getUserIDParent()
	 */		
	public String getUserIDParent() {
		return relationship.getUserIDParent();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setUserIDLastNumericValue(int)
	 */		
	public void setUserIDLastNumericValue(int userIDLastNumericValue) {
		checkWritable();
		// Stored as given with no range check here, so zero or negative values reach the element
		// unchanged.
		relationship.setUserIDLastNumericValue(userIDLastNumericValue);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getUserIDLastNumericValue()
	 */		
	public int getUserIDLastNumericValue() {
		return relationship.getUserIDLastNumericValue();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#setBacklogActivityId(int)
	 */		
	public void setBacklogActivityId(int backlogActivityId) {
		checkWritable();
		// Forwarded as given; this wrapper adds no range or uniqueness check.
		relationship.setBacklogActivityId(backlogActivityId);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getBacklogActivityId()
	 */		
	public int getBacklogActivityId() {
		return relationship.getBacklogActivityId();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#addGenericValue(IGenericValue)
	 */		
	public void addGenericValue(IGenericValue genericValue) {
		checkWritable();
		// Generic values are stored like comments. The container is requested with true, and the
		// argument's unwrapped ModelElement2 is added.
		GenericValueContainer list = relationship.getGenericValueContainer(true);
		list.addMetaModelElement(((ModelElementWrapper)genericValue).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeGenericValue(IGenericValue)
	 */		
	public void removeGenericValue(IGenericValue genericValue) {
		checkWritable();
		GenericValueContainer list = relationship.getGenericValueContainer(false);
		// With no container present, the removal returns without effect after the writable check.
		if (list == null) {
			return;
		}
		list.removeMetaModelElement(((ModelElementWrapper)genericValue).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#getGenericValueByIndex(int)
	 */		
	public IGenericValue getGenericValueByIndex(int index) {
		GenericValueContainer list = relationship.getGenericValueContainer(true);
		// Reads with true, indexes without a null check, and casts the wrapped element to
		// IGenericValue.
		return (IGenericValue) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#removeGenericValueByIndex(int)
	 */		
	public void removeGenericValueByIndex(int index) {
		// The writable check happens only inside removeGenericValue, after the element has been
		// fetched by index.
		IGenericValue genericValue = getGenericValueByIndex(index);
		removeGenericValue(genericValue);
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#genericValueCount()
	 */		
	public int genericValueCount() {
		ElementCollection list = relationship.getGenericValueContainer(false);
		if (list == null) {
			// An absent container counts as 0 generic values.
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#genericValueIterator()
	 */		
	public Iterator genericValueIterator() {
		ElementCollection collection = relationship.getGenericValueContainer(false);
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipHasChildrenBaseSimpleRelationship#toGenericValueArray()
	 */		
	public IGenericValue[] toGenericValueArray() {
		ElementCollection collection = relationship.getGenericValueContainer(false);
		if (collection == null) {
			// An absent container gives null here, while genericValueIterator gives
			// EmptyIterator.INSTANCE for the same state.
			return null;
		}
		ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}
		IGenericValue[] wrappers = new IGenericValue[elements.length];
		for (int i = 0; i < wrappers.length; i++) {
			// Each stored element is wrapped in order, so the array keeps the container's order.
			wrappers[i] = (IGenericValue) wrap(elements[i]);
		}
		return wrappers;
	}
	
}
