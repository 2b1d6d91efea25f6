/*
 * Adapts one SimpleRelationshipModel to the plugin's IHasRelationshipBaseSimpleRelationship
 * interface. Plain values pass straight through to the wrapped element. Project-management
 * settings are unwrapped from PM*Impl wrappers when set and passed through wrap when read.
 * Comments, voices, references and generic values share one pattern: adds and removes unwrap the
 * argument to its ModelElement2, while counts, iterators and arrays read the collection and treat
 * an absent one as empty or null.
 */
package app.model.impl;

import app.workitem.transit.CommentList;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericValueContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.PMDifficulty;
import app.workitem.transit.PMDiscipline;
import app.workitem.transit.PMIteration;
import app.workitem.transit.PMPhase;
import app.workitem.transit.PMPriority;
import app.workitem.transit.PMStatus;
import app.workitem.transit.PMVersion;
import app.workitem.transit.ReferenceList;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.VoiceList;
import app.project.EmptyIterator;
import com.vp.plugin.model.IComment;
import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IHasRelationshipBaseSimpleRelationship;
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
 * Adapts a SimpleRelationshipModel to the plugin interface. Every accessor reads or writes the
 * wrapped element, and every mutator calls checkWritable before it touches that element.
 */
public class SimpleRelationshipImpl2 extends ModelElementWrapper implements IHasRelationshipBaseSimpleRelationship {

	/**
	 * Final and set only in the constructor, so each instance adapts exactly one model for its
	 * whole life. getModelElement exposes this reference, and the add and remove methods use that
	 * same path to unwrap their arguments.
	 */
	protected final SimpleRelationshipModel relationship;
	
	/**
	 * The element must be a SimpleRelationshipModel. Any other ModelElement2 fails this cast
	 * here, at construction, rather than on first use.
	 */
	public SimpleRelationshipImpl2(ModelElement2 element) {
		// A null argument is not rejected by the cast, so a wrapper built from null fails with
		// NullPointerException only at its first use.
		relationship = (SimpleRelationshipModel) element;
	}
	
	/**
	 * @see ModelElementWrapper#getModelElement()
	 */		
	@Override
	public ModelElement2 getModelElement() {
		// Hands back the constructor's argument unchanged, so unwrapping this adapter gives back
		// the original model.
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
	 * @see IHasRelationshipBaseSimpleRelationship#addComment(IComment)
	 */		
	public void addComment(IComment comment) {
		// Runs before anything is read from the model, so the comment list is not requested until
		// the check has run.
		checkWritable();
		// true is passed here, and the result is used without a null check, so adding relies on a
		// list being returned. The read-only paths pass false instead.
		CommentList list = relationship.getCommentList(true);
		// The comment must be a ModelElementWrapper, or the cast throws ClassCastException. A null
		// comment throws NullPointerException at getModelElement. The unwrapped element, not the
		// wrapper, is stored.
		list.addMetaModelElement(((ModelElementWrapper)comment).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeComment(IComment)
	 */		
	public void removeComment(IComment comment) {
		checkWritable();
		CommentList list = relationship.getCommentList(false);
		// Passing false and returning on null means removing from a model with no comment list
		// silently does nothing.
		if (list == null) {
			return;
		}
		// Removal matches on the unwrapped ModelElement2 rather than on the wrapper passed in.
		list.removeMetaModelElement(((ModelElementWrapper)comment).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getCommentByIndex(int)
	 */		
	public IComment getCommentByIndex(int index) {
		// Requests the list with true and indexes it directly; bounds handling for index is left
		// to getMetaModelElementAt.
		CommentList list = relationship.getCommentList(true);
		// The element is wrapped and then cast to IComment, so an element that wraps to another
		// type fails here.
		return (IComment) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeCommentByIndex(int)
	 */		
	public void removeCommentByIndex(int index) {
		// There is no checkWritable call here. The check happens inside removeComment, after the
		// index has already been looked up.
		IComment comment = getCommentByIndex(index);
		// Example: removeCommentByIndex(1) wraps the element at index 1, and removeComment then
		// unwraps it and removes that element from the list.
		removeComment(comment);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#commentCount()
	 */		
	public int commentCount() {
		// Returns 0 for an absent list as well as an empty one, so callers cannot tell the two
		// apart from the count.
		ElementCollection list = relationship.getCommentList(false);
		if (list == null) {
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#commentIterator()
	 */		
	public Iterator commentIterator() {
		ElementCollection collection = relationship.getCommentList(false);
		if (collection == null) {
			// Returns the shared EmptyIterator.INSTANCE for an absent list, so iteration needs no
			// null check.
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#toCommentArray()
	 */		
	public IComment[] toCommentArray() {
		ElementCollection collection = relationship.getCommentList(false);
		if (collection == null) {
			// Returns null, not an empty array, when the list is absent, so callers of
			// toCommentArray must check for null even though commentCount would report 0.
			return null;
		}
		ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			// A null array from the collection is passed on as null as well.
			return null;
		}
		IComment[] wrappers = new IComment[elements.length];
		// Wraps position by position, so result[i] corresponds to elements[i] and the collection's
		// order is kept.
		for (int i = 0; i < wrappers.length; i++) {
			wrappers[i] = (IComment) wrap(elements[i]);
		}
		return wrappers;
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setDescription(String)
	 */		
	@Override
	public void setDescription(String description) {
		checkWritable();
		// The description is forwarded unchanged, with no null or length handling in this wrapper.
		relationship.setDescription(description);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getDescription()
	 */		
	@Override
	public String getDescription() {
		return relationship.getDescription();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setHTMLDescription(String)
	 */		
	@Override
	public void setHTMLDescription(String htmlDesc) {
		checkWritable();
		relationship.setHTMLDescription(htmlDesc);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getHTMLDescription()
	 */		
	@Override
	public String getHTMLDescription() {
		return relationship.getHTMLDescription();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getHTMLDescription(boolean)
	 */		
	@Override
	public String getHTMLDescription(boolean exportResource) {
		// exportResource is forwarded as is; this adapter does nothing further with it.
		return relationship.getHTMLDescription(exportResource);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#addVoice(IVoice)
	 */		
	public void addVoice(IVoice voice) {
		checkWritable();
		// Requests the voice list with true and adds the voice's unwrapped element.
		// Non-ModelElementWrapper voices fail the cast.
		VoiceList list = relationship.getVoiceList(true);
		list.addMetaModelElement(((ModelElementWrapper)voice).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeVoice(IVoice)
	 */		
	public void removeVoice(IVoice voice) {
		checkWritable();
		VoiceList list = relationship.getVoiceList(false);
		// An absent voice list turns the removal into a no-op after the writable check.
		if (list == null) {
			return;
		}
		list.removeMetaModelElement(((ModelElementWrapper)voice).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getVoiceByIndex(int)
	 */		
	public IVoice getVoiceByIndex(int index) {
		VoiceList list = relationship.getVoiceList(true);
		// Indexes the list obtained with true, without a null check, and casts the wrapped result
		// to IVoice.
		return (IVoice) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeVoiceByIndex(int)
	 */		
	public void removeVoiceByIndex(int index) {
		// No writable check here. removeVoice performs it once this lookup has returned.
		IVoice voice = getVoiceByIndex(index);
		removeVoice(voice);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#voiceCount()
	 */		
	public int voiceCount() {
		ElementCollection list = relationship.getVoiceList(false);
		if (list == null) {
			// Counts an absent voice list as 0.
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#voiceIterator()
	 */		
	public Iterator voiceIterator() {
		ElementCollection collection = relationship.getVoiceList(false);
		if (collection == null) {
			// No voice list gives an empty iterator, while toVoiceArray gives null for the same
			// state.
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#toVoiceArray()
	 */		
	public IVoice[] toVoiceArray() {
		ElementCollection collection = relationship.getVoiceList(false);
		if (collection == null) {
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
	 * @see IHasRelationshipBaseSimpleRelationship#addReference(IReference)
	 */		
	public void addReference(IReference reference) {
		checkWritable();
		// References are added like comments: the list is requested with true and the unwrapped
		// ModelElement2 is stored.
		ReferenceList list = relationship.getReferenceList(true);
		list.addMetaModelElement(((ModelElementWrapper)reference).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeReference(IReference)
	 */		
	public void removeReference(IReference reference) {
		checkWritable();
		ReferenceList list = relationship.getReferenceList(false);
		// If the model has no reference list, the removal returns with no effect.
		if (list == null) {
			return;
		}
		list.removeMetaModelElement(((ModelElementWrapper)reference).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getReferenceByIndex(int)
	 */		
	public IReference getReferenceByIndex(int index) {
		ReferenceList list = relationship.getReferenceList(true);
		// Reads with true and casts the wrapped element to IReference.
		return (IReference) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeReferenceByIndex(int)
	 */		
	public void removeReferenceByIndex(int index) {
		// The writable check runs inside removeReference, after this lookup by index.
		IReference reference = getReferenceByIndex(index);
		removeReference(reference);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#referenceCount()
	 */		
	public int referenceCount() {
		ElementCollection list = relationship.getReferenceList(false);
		if (list == null) {
			// Returns 0 for a model with no reference list.
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#referenceIterator()
	 */		
	public Iterator referenceIterator() {
		ElementCollection collection = relationship.getReferenceList(false);
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#toReferenceArray()
	 */		
	public IReference[] toReferenceArray() {
		ElementCollection collection = relationship.getReferenceList(false);
		if (collection == null) {
			// Returns null when there is no reference list; only referenceCount and
			// referenceIterator give empty results in that state.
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
	 * @see IHasRelationshipBaseSimpleRelationship#setReferencedByDiagramIds(String[])
	 */		
	public void setReferencedByDiagramIds(String[] referencedByDiagramIds) {
		checkWritable();
		// Hands the caller's array reference to the model without copying or checking it here.
		relationship.setReferencedByDiagramIds(referencedByDiagramIds);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getReferencedByDiagramIds()
	 */		
	public String[] getReferencedByDiagramIds() {
		// Returns the model's array directly, with no copy made in this method.
		return relationship.getReferencedByDiagramIds();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setReferencedByModelAddresses(String[])
	 */		
	public void setReferencedByModelAddresses(String[] referencedByModelAddresses) {
		checkWritable();
		relationship.setReferencedByModelAddresses(referencedByModelAddresses);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getReferencedByModelAddresses()
	 */		
	public String[] getReferencedByModelAddresses() {
		return relationship.getReferencedByModelAddresses();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmStatus(IPMStatus)
	 */		
	public void setPmStatus(IPMStatus pmStatus) {
		checkWritable();
		if (pmStatus != null) {
			// Only a PMStatusImpl can be unwrapped here; another IPMStatus implementation throws
			// ClassCastException. The stored value is its element field.
			relationship.setPmStatus(((PMStatusImpl)pmStatus).element);
		} else {
			// A null status skips the unwrap and is passed on typed as PMStatus.
			relationship.setPmStatus((PMStatus) null);
		}
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmStatus()
	 */		
	public IPMStatus getPmStatus() {
		// Wraps the stored PMStatus and casts the result to IPMStatus.
		return (IPMStatus)wrap(relationship.getPmStatus());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmDifficulty(IPMDifficulty)
	 */		
	public void setPmDifficulty(IPMDifficulty pmDifficulty) {
		checkWritable();
		if (pmDifficulty != null) {
			// The argument must be a PMDifficultyImpl; its element is what the model stores.
			relationship.setPmDifficulty(((PMDifficultyImpl)pmDifficulty).element);
		} else {
			relationship.setPmDifficulty((PMDifficulty) null);
		}
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmDifficulty()
	 */		
	public IPMDifficulty getPmDifficulty() {
		return (IPMDifficulty)wrap(relationship.getPmDifficulty());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmPriority(IPMPriority)
	 */		
	public void setPmPriority(IPMPriority pmPriority) {
		checkWritable();
		if (pmPriority != null) {
			// Unwraps a PMPriorityImpl to its element; null takes the else branch.
			relationship.setPmPriority(((PMPriorityImpl)pmPriority).element);
		} else {
			relationship.setPmPriority((PMPriority) null);
		}
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmPriority()
	 */		
	public IPMPriority getPmPriority() {
		return (IPMPriority)wrap(relationship.getPmPriority());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmVersion(IPMVersion)
	 */		
	public void setPmVersion(IPMVersion pmVersion) {
		checkWritable();
		if (pmVersion != null) {
			// Unwraps a PMVersionImpl; a different IPMVersion implementation fails this cast.
			relationship.setPmVersion(((PMVersionImpl)pmVersion).element);
		} else {
			relationship.setPmVersion((PMVersion) null);
		}
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmVersion()
	 */		
	public IPMVersion getPmVersion() {
		return (IPMVersion)wrap(relationship.getPmVersion());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmIteration(IPMIteration)
	 */		
	public void setPmIteration(IPMIteration pmIteration) {
		checkWritable();
		if (pmIteration != null) {
			// Unwraps a PMIterationImpl to its element before storing it.
			relationship.setPmIteration(((PMIterationImpl)pmIteration).element);
		} else {
			relationship.setPmIteration((PMIteration) null);
		}
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmIteration()
	 */		
	public IPMIteration getPmIteration() {
		return (IPMIteration)wrap(relationship.getPmIteration());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmPhase(IPMPhase)
	 */		
	public void setPmPhase(IPMPhase pmPhase) {
		checkWritable();
		if (pmPhase != null) {
			// A non-null phase must be a PMPhaseImpl for this cast to succeed.
			relationship.setPmPhase(((PMPhaseImpl)pmPhase).element);
		} else {
			relationship.setPmPhase((PMPhase) null);
		}
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmPhase()
	 */		
	public IPMPhase getPmPhase() {
		return (IPMPhase)wrap(relationship.getPmPhase());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmDiscipline(IPMDiscipline)
	 */		
	public void setPmDiscipline(IPMDiscipline pmDiscipline) {
		checkWritable();
		if (pmDiscipline != null) {
			// Unwraps a PMDisciplineImpl; null is passed on typed as PMDiscipline.
			relationship.setPmDiscipline(((PMDisciplineImpl)pmDiscipline).element);
		} else {
			relationship.setPmDiscipline((PMDiscipline) null);
		}
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmDiscipline()
	 */		
	public IPMDiscipline getPmDiscipline() {
		return (IPMDiscipline)wrap(relationship.getPmDiscipline());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmAuthor(String)
	 */		
	public void setPmAuthor(String pmAuthor) {
		checkWritable();
		// Author and both timestamps are forwarded as plain Strings, with no parsing or format
		// check in this wrapper.
		relationship.setPmAuthor(pmAuthor);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmAuthor()
	 */		
	public String getPmAuthor() {
		return relationship.getPmAuthor();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmCreateDateTime(String)
	 */		
	public void setPmCreateDateTime(String pmCreateDateTime) {
		checkWritable();
		relationship.setPmCreateDateTime(pmCreateDateTime);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmCreateDateTime()
	 */		
	public String getPmCreateDateTime() {
		return relationship.getPmCreateDateTime();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setPmLastModified(String)
	 */		
	public void setPmLastModified(String pmLastModified) {
		checkWritable();
		relationship.setPmLastModified(pmLastModified);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getPmLastModified()
	 */		
	public String getPmLastModified() {
		return relationship.getPmLastModified();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setUserID(String)
	 */		
	public void setUserID(String userID) {
		checkWritable();
		relationship.setUserID(userID);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getUserID()
	 */		
	public String getUserID() {
		return relationship.getUserID();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setUserIDParent(String)
	 */		
	public void setUserIDParent(String userIDParent) {
		checkWritable();
		relationship.setUserIDParent(userIDParent);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getUserIDParent()
	 */		
	public String getUserIDParent() {
		return relationship.getUserIDParent();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setUserIDLastNumericValue(int)
	 */		
	public void setUserIDLastNumericValue(int userIDLastNumericValue) {
		checkWritable();
		// Stored as given; zero or negative numbers are not rejected here.
		relationship.setUserIDLastNumericValue(userIDLastNumericValue);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getUserIDLastNumericValue()
	 */		
	public int getUserIDLastNumericValue() {
		return relationship.getUserIDLastNumericValue();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#setBacklogActivityId(int)
	 */		
	public void setBacklogActivityId(int backlogActivityId) {
		checkWritable();
		// Forwarded unchanged, with no range check in this adapter.
		relationship.setBacklogActivityId(backlogActivityId);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getBacklogActivityId()
	 */		
	public int getBacklogActivityId() {
		return relationship.getBacklogActivityId();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#addGenericValue(IGenericValue)
	 */		
	public void addGenericValue(IGenericValue genericValue) {
		checkWritable();
		// Requests the generic-value container with true and stores the argument's unwrapped
		// ModelElement2.
		GenericValueContainer list = relationship.getGenericValueContainer(true);
		list.addMetaModelElement(((ModelElementWrapper)genericValue).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeGenericValue(IGenericValue)
	 */		
	public void removeGenericValue(IGenericValue genericValue) {
		checkWritable();
		GenericValueContainer list = relationship.getGenericValueContainer(false);
		// With no container present, the removal returns quietly once the writable check has
		// passed.
		if (list == null) {
			return;
		}
		list.removeMetaModelElement(((ModelElementWrapper)genericValue).getModelElement());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#getGenericValueByIndex(int)
	 */		
	public IGenericValue getGenericValueByIndex(int index) {
		GenericValueContainer list = relationship.getGenericValueContainer(true);
		// Indexes the container obtained with true and casts the wrapped element to IGenericValue.
		return (IGenericValue) wrap(list.getMetaModelElementAt(index));
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#removeGenericValueByIndex(int)
	 */		
	public void removeGenericValueByIndex(int index) {
		// The writable check happens inside removeGenericValue, after this lookup.
		IGenericValue genericValue = getGenericValueByIndex(index);
		removeGenericValue(genericValue);
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#genericValueCount()
	 */		
	public int genericValueCount() {
		ElementCollection list = relationship.getGenericValueContainer(false);
		if (list == null) {
			// An absent container counts as 0.
			return 0;
		}
		return list.metaModelElementCount();
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#genericValueIterator()
	 */		
	public Iterator genericValueIterator() {
		ElementCollection collection = relationship.getGenericValueContainer(false);
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}
	
	/**
	 * @see IHasRelationshipBaseSimpleRelationship#toGenericValueArray()
	 */		
	public IGenericValue[] toGenericValueArray() {
		ElementCollection collection = relationship.getGenericValueContainer(false);
		if (collection == null) {
			// Returns null rather than an empty array when no container exists.
			return null;
		}
		ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}
		IGenericValue[] wrappers = new IGenericValue[elements.length];
		for (int i = 0; i < wrappers.length; i++) {
			// Wraps each stored element in order, so the returned array keeps the container's
			// ordering.
			wrappers[i] = (IGenericValue) wrap(elements[i]);
		}
		return wrappers;
	}
	
}
