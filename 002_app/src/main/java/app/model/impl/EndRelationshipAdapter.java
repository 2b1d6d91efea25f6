/*
 * Forwards the plugin interface calls to the one ModelRelationship held in a final field. Plain
 * values such as descriptions, user IDs and project management strings go straight through to it.
 * The four child collections (comments, voices, references and generic values) follow one pattern:
 * an add unwraps the argument adapter to its ModelElement2 and stores that element, and a read
 * wraps stored elements back into interface objects. Project management values such as status or
 * phase are stored as the element field of their Impl adapter and wrapped again on read. A
 * by-index remove first looks the element up and then calls the matching remove method.
 */
package app.model.impl;

import com.vp.plugin.model.IComment;
import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IHasChildrenBaseEndRelationship;
import com.vp.plugin.model.IPMDifficulty;
import com.vp.plugin.model.IPMDiscipline;
import com.vp.plugin.model.IPMIteration;
import com.vp.plugin.model.IPMPhase;
import com.vp.plugin.model.IPMPriority;
import com.vp.plugin.model.IPMStatus;
import com.vp.plugin.model.IPMVersion;
import com.vp.plugin.model.IReference;
import com.vp.plugin.model.IVoice;

import app.project.EmptyIterator;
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
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.VoiceList;

import java.util.Iterator;

/**
 * Adapts a relationship with ends (a ModelRelationship) to IHasChildrenBaseEndRelationship. Every mutator calls
 * checkWritable before it touches the model. Child lists are fetched with true when adding or
 * reading by index, and with false in every other place, where the result is checked for null.
 */
public class EndRelationshipAdapter extends ModelElementWrapper implements IHasChildrenBaseEndRelationship {

   /**
    * Set once in the constructor and never reassigned. Every method reads and writes through it,
    * so two adapters built on the same ModelRelationship share the same data.
    */
   protected final ModelRelationship relationship;

   /**
    * The argument must be a ModelRelationship. Any other ModelElement2 fails here with a
    * ClassCastException rather than on first use.
    */
   public EndRelationshipAdapter(ModelElement2 modelElement) {
      this.relationship = (ModelRelationship) modelElement;
   }

   @Override
   public ModelElement2 getModelElement() {
      // The add methods unwrap their arguments through this method, so an adapter passed to
      // another adapter resolves to the ModelRelationship held here.
      return relationship;
   }

   // ============================================================================
   // implementation methods of IHasChildrenBaseEndRelationship
   // ============================================================================

   // transit values are not stored; the setter only checks that the model is writable
   @Override
   public void setTransitFrom(String from) {
      // The argument is ignored, but checkWritable still runs, so this call behaves on a read-only
      // model like any setter that does store its value.
      checkWritable();
   }

   @Override
   public String getTransitFrom() {
      // This always returns null, matching the setter that discards its input, so a value passed
      // to setTransitFrom never comes back here.
      return null;
   }

   @Override
   public void setTransitTo(String to) {
      checkWritable();
   }

   @Override
   public String getTransitTo() {
      return null;
   }

   @Override
   public void addComment(IComment comment) {
      checkWritable();
      // Passing true creates the list on demand, so the first comment added brings it into being.
      // The argument must be a ModelElementWrapper: another IComment implementation throws
      // ClassCastException, and a null comment throws NullPointerException when getModelElement is
      // called on it.
      relationship.getCommentList(true).addMetaModelElement(((ModelElementWrapper) comment).getModelElement());
   }

   @Override
   public void removeComment(IComment comment) {
      checkWritable();
      CommentList list = relationship.getCommentList(false);
      // A missing list means nothing was ever added, so the call returns without creating an empty
      // list just to remove from it.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) comment).getModelElement());
   }

   @Override
   public IComment getCommentByIndex(int index) {
      // Passing true means a missing list is created rather than dereferenced as null. Any range
      // check on the index is left to getMetaModelElementAt.
      return (IComment) wrap(relationship.getCommentList(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeCommentByIndex(int index) {
      // The index lookup runs before removeComment, so before its checkWritable call. This works
      // only if wrap returns a ModelElementWrapper, because removeComment casts back to one to
      // recover the stored element.
      removeComment(getCommentByIndex(index));
   }

   @Override
   public int commentCount() {
      ElementCollection collection = relationship.getCommentList(false);
      // A missing list counts as empty, so a relationship with no comments reports 0 and no list
      // is created.
      if (collection == null)
         return 0;
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator commentIterator() {
      ElementCollection collection = relationship.getCommentList(false);
      // The shared empty iterator is returned instead of building a wrapper over nothing.
      if (collection == null)
         return EmptyIterator.instance;
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IComment[] toCommentArray() {
      ElementCollection collection = relationship.getCommentList(false);
      // Unlike commentCount, a missing list gives null here rather than an empty array, so callers
      // must check for null before reading the length.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IComment[] array = new IComment[size];
      // Each element is wrapped in order and keeps its position. For example, three stored
      // comments give an array of length 3, with stored element 0 wrapped into slot 0.
      for (int i = 0; i < size; i++)
         array[i] = (IComment) wrap(elements[i]);
      return array;
   }

   @Override
   public void setDescription(String description) {
      checkWritable();
      relationship.setDescription(description);
   }

   @Override
   public String getDescription() {
      return relationship.getDescription();
   }

   @Override
   public void setHTMLDescription(String htmlDescription) {
      checkWritable();
      relationship.setHTMLDescription(htmlDescription);
   }

   @Override
   public String getHTMLDescription() {
      return relationship.getHTMLDescription();
   }

   @Override
   public String getHTMLDescription(boolean unicode) {
      // The unicode flag is handed to the relationship unchanged, and this adapter adds no
      // handling of its own.
      return relationship.getHTMLDescription(unicode);
   }

   @Override
   public void addVoice(IVoice voice) {
      checkWritable();
      // This does the same unwrap-and-store step as addComment, and the voice list is created on
      // the first add.
      relationship.getVoiceList(true).addMetaModelElement(((ModelElementWrapper) voice).getModelElement());
   }

   @Override
   public void removeVoice(IVoice voice) {
      checkWritable();
      VoiceList list = relationship.getVoiceList(false);
      // Returning early keeps a remove on a relationship with no voices from creating the list.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) voice).getModelElement());
   }

   @Override
   public IVoice getVoiceByIndex(int index) {
      // Passing true means a relationship without voices gets an empty list here instead of a null
      // dereference.
      return (IVoice) wrap(relationship.getVoiceList(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeVoiceByIndex(int index) {
      // The voice at the index is wrapped by getVoiceByIndex and then unwrapped again inside
      // removeVoice, so the stored element at that index is what gets removed.
      removeVoice(getVoiceByIndex(index));
   }

   @Override
   public int voiceCount() {
      ElementCollection collection = relationship.getVoiceList(false);
      if (collection == null)
         return 0;
      // A relationship whose voice list was never created reports 0.
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator voiceIterator() {
      ElementCollection collection = relationship.getVoiceList(false);
      if (collection == null)
         return EmptyIterator.instance;
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IVoice[] toVoiceArray() {
      ElementCollection collection = relationship.getVoiceList(false);
      // A missing voice list yields null, not a zero-length array.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IVoice[] array = new IVoice[size];
      // Each wrapped element is cast to IVoice, so a stored element that wraps to another kind
      // throws ClassCastException here.
      for (int i = 0; i < size; i++)
         array[i] = (IVoice) wrap(elements[i]);
      return array;
   }

   @Override
   public void addReference(IReference reference) {
      checkWritable();
      // References are unwrapped through getModelElement, so an adapter from this package resolves
      // to the element it holds.
      relationship.getReferenceList(true).addMetaModelElement(((ModelElementWrapper) reference).getModelElement());
   }

   @Override
   public void removeReference(IReference reference) {
      checkWritable();
      ReferenceList list = relationship.getReferenceList(false);
      // Without a reference list there is nothing to remove, and false keeps this call from
      // creating one.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) reference).getModelElement());
   }

   @Override
   public IReference getReferenceByIndex(int index) {
      // Passing true creates the reference list if it is missing before the element at the index
      // is fetched.
      return (IReference) wrap(relationship.getReferenceList(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeReferenceByIndex(int index) {
      // The element is fetched and wrapped, then passed to removeReference, which unwraps it and
      // calls checkWritable.
      removeReference(getReferenceByIndex(index));
   }

   @Override
   public int referenceCount() {
      ElementCollection collection = relationship.getReferenceList(false);
      if (collection == null)
         return 0;
      // This reports 0 when the reference list does not exist.
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator referenceIterator() {
      ElementCollection collection = relationship.getReferenceList(false);
      if (collection == null)
         return EmptyIterator.instance;
      // The shared empty iterator stands in for a missing reference list.
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IReference[] toReferenceArray() {
      ElementCollection collection = relationship.getReferenceList(false);
      // This returns null when no reference list exists, so the caller sees no array rather than
      // an empty one.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IReference[] array = new IReference[size];
      // Positions are kept: a list of n stored references gives n wrapped entries in the same
      // order.
      for (int i = 0; i < size; i++)
         array[i] = (IReference) wrap(elements[i]);
      return array;
   }

   @Override
   public void setReferencedByDiagramIds(String[] referencedByDiagramIds) {
      checkWritable();
      // The array reference goes straight to the relationship, and this adapter keeps no field of
      // its own for it.
      relationship.setReferencedByDiagramIds(referencedByDiagramIds);
   }

   @Override
   public String[] getReferencedByDiagramIds() {
      return relationship.getReferencedByDiagramIds();
   }

   @Override
   public void setReferencedByModelAddresses(String[] referencedByModelAddresses) {
      checkWritable();
      relationship.setReferencedByModelAddresses(referencedByModelAddresses);
   }

   @Override
   public String[] getReferencedByModelAddresses() {
      return relationship.getReferencedByModelAddresses();
   }

   @Override
   public void setPmStatus(IPMStatus pmStatus) {
      checkWritable();
      // A non-null status must be a PMStatusImpl, whose element field is what the relationship
      // stores. A null argument clears the status, and the cast in the else branch gives the null
      // literal the PMStatus type.
      if (pmStatus != null)
         relationship.setPmStatus(((PMStatusImpl) pmStatus).element);
      else
         relationship.setPmStatus((PMStatus) null);
   }

   @Override
   public IPMStatus getPmStatus() {
      // wrap turns the stored PMStatus back into an interface object, the reverse of the
      // unwrapping done in setPmStatus.
      return (IPMStatus) wrap(relationship.getPmStatus());
   }

   @Override
   public void setPmDifficulty(IPMDifficulty pmDifficulty) {
      checkWritable();
      // Only a PMDifficultyImpl is accepted here, and null clears the stored difficulty.
      if (pmDifficulty != null)
         relationship.setPmDifficulty(((PMDifficultyImpl) pmDifficulty).element);
      else
         relationship.setPmDifficulty((PMDifficulty) null);
   }

   @Override
   public IPMDifficulty getPmDifficulty() {
      return (IPMDifficulty) wrap(relationship.getPmDifficulty());
   }

   @Override
   public void setPmPriority(IPMPriority pmPriority) {
      checkWritable();
      // The priority is unwrapped from its PMPriorityImpl, or cleared when null, as in
      // setPmStatus.
      if (pmPriority != null)
         relationship.setPmPriority(((PMPriorityImpl) pmPriority).element);
      else
         relationship.setPmPriority((PMPriority) null);
   }

   @Override
   public IPMPriority getPmPriority() {
      return (IPMPriority) wrap(relationship.getPmPriority());
   }

   @Override
   public void setPmVersion(IPMVersion pmVersion) {
      checkWritable();
      // A non-null version must be a PMVersionImpl, and any other IPMVersion implementation throws
      // ClassCastException.
      if (pmVersion != null)
         relationship.setPmVersion(((PMVersionImpl) pmVersion).element);
      else
         relationship.setPmVersion((PMVersion) null);
   }

   @Override
   public IPMVersion getPmVersion() {
      return (IPMVersion) wrap(relationship.getPmVersion());
   }

   @Override
   public void setPmIteration(IPMIteration pmIteration) {
      checkWritable();
      // The iteration is stored as the element of its PMIterationImpl, and null clears it.
      if (pmIteration != null)
         relationship.setPmIteration(((PMIterationImpl) pmIteration).element);
      else
         relationship.setPmIteration((PMIteration) null);
   }

   @Override
   public IPMIteration getPmIteration() {
      return (IPMIteration) wrap(relationship.getPmIteration());
   }

   @Override
   public void setPmPhase(IPMPhase pmPhase) {
      checkWritable();
      // The phase is unwrapped the same way, and a null phase is stored as a typed null.
      if (pmPhase != null)
         relationship.setPmPhase(((PMPhaseImpl) pmPhase).element);
      else
         relationship.setPmPhase((PMPhase) null);
   }

   @Override
   public IPMPhase getPmPhase() {
      return (IPMPhase) wrap(relationship.getPmPhase());
   }

   @Override
   public void setPmDiscipline(IPMDiscipline pmDiscipline) {
      checkWritable();
      // A PMDisciplineImpl is required for a non-null value, and null clears the discipline.
      if (pmDiscipline != null)
         relationship.setPmDiscipline(((PMDisciplineImpl) pmDiscipline).element);
      else
         relationship.setPmDiscipline((PMDiscipline) null);
   }

   @Override
   public IPMDiscipline getPmDiscipline() {
      return (IPMDiscipline) wrap(relationship.getPmDiscipline());
   }

   @Override
   public void setPmAuthor(String pmAuthor) {
      checkWritable();
      relationship.setPmAuthor(pmAuthor);
   }

   @Override
   public String getPmAuthor() {
      return relationship.getPmAuthor();
   }

   @Override
   public void setPmCreateDateTime(String pmCreateDateTime) {
      checkWritable();
      // The date-time is kept as a plain String, and this adapter neither parses nor checks its
      // format.
      relationship.setPmCreateDateTime(pmCreateDateTime);
   }

   @Override
   public String getPmCreateDateTime() {
      return relationship.getPmCreateDateTime();
   }

   @Override
   public void setPmLastModified(String pmLastModified) {
      checkWritable();
      relationship.setPmLastModified(pmLastModified);
   }

   @Override
   public String getPmLastModified() {
      return relationship.getPmLastModified();
   }

   @Override
   public void setUserID(String userID) {
      checkWritable();
      relationship.setUserID(userID);
   }

   @Override
   public String getUserID() {
      return relationship.getUserID();
   }

   @Override
   public void setUserIDParent(String userIDParent) {
      checkWritable();
      relationship.setUserIDParent(userIDParent);
   }

   @Override
   public String getUserIDParent() {
      return relationship.getUserIDParent();
   }

   @Override
   public void setUserIDLastNumericValue(int userIDLastNumericValue) {
      checkWritable();
      // The int goes to the relationship unchanged, with no range check here.
      relationship.setUserIDLastNumericValue(userIDLastNumericValue);
   }

   @Override
   public int getUserIDLastNumericValue() {
      return relationship.getUserIDLastNumericValue();
   }

   @Override
   public void setBacklogActivityId(int backlogActivityId) {
      checkWritable();
      relationship.setBacklogActivityId(backlogActivityId);
   }

   @Override
   public int getBacklogActivityId() {
      return relationship.getBacklogActivityId();
   }

   @Override
   public void addGenericValue(IGenericValue genericValue) {
      checkWritable();
      // The generic value container is created on the first add, like the three child lists above.
      relationship.getGenericValueContainer(true).addMetaModelElement(((ModelElementWrapper) genericValue).getModelElement());
   }

   @Override
   public void removeGenericValue(IGenericValue genericValue) {
      checkWritable();
      GenericValueContainer list = relationship.getGenericValueContainer(false);
      // If the container was never created, the call ends here after checkWritable has run.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) genericValue).getModelElement());
   }

   @Override
   public IGenericValue getGenericValueByIndex(int index) {
      // Passing true creates the container if it is missing, so the lookup itself never hits a
      // null container.
      return (IGenericValue) wrap(relationship.getGenericValueContainer(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeGenericValueByIndex(int index) {
      // This looks up and wraps first, then removes through removeGenericValue, which unwraps the
      // same element again.
      removeGenericValue(getGenericValueByIndex(index));
   }

   @Override
   public int genericValueCount() {
      ElementCollection collection = relationship.getGenericValueContainer(false);
      if (collection == null)
         return 0;
      // A relationship with no generic value container reports 0.
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator genericValueIterator() {
      ElementCollection collection = relationship.getGenericValueContainer(false);
      if (collection == null)
         return EmptyIterator.instance;
      // A missing container gives the shared empty iterator.
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IGenericValue[] toGenericValueArray() {
      ElementCollection collection = relationship.getGenericValueContainer(false);
      // A missing container, or a null array from the container, makes this return null.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IGenericValue[] array = new IGenericValue[size];
      // Each stored element is wrapped and cast to IGenericValue, keeping its index.
      for (int i = 0; i < size; i++)
         array[i] = (IGenericValue) wrap(elements[i]);
      return array;
   }

}
