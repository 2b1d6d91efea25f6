/*
 * Forwards the plugin interface calls for an element with project management data to one
 * PmElementData held in a final field. Scalar values pass through unchanged. Each child collection
 * (comments, voices, references and generic values) is kept as ModelElement2 entries: an add
 * unwraps the argument adapter through getModelElement, and a read wraps entries back into
 * interface objects. Status, difficulty and the other project management values go in as the
 * element field of their Impl adapter and come out wrapped. A by-index remove first fetches the
 * wrapped entry, then removes it through the matching remove method.
 */
package app.model.impl;

import com.vp.plugin.model.IComment;
import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IHasChildrenBaseModelElement;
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
import app.workitem.transit.PmElementData;
import app.workitem.transit.PMDifficulty;
import app.workitem.transit.PMDiscipline;
import app.workitem.transit.PMIteration;
import app.workitem.transit.PMPhase;
import app.workitem.transit.PMPriority;
import app.workitem.transit.PMStatus;
import app.workitem.transit.PMVersion;
import app.workitem.transit.ReferenceList;
import app.workitem.transit.VoiceList;

import java.util.Iterator;

/**
 * Adapts an element with its project management data (PmElementData) to
 * IHasChildrenBaseModelElement. Each setter and each add or remove calls checkWritable first. Add and by-index reads fetch child lists with true, while count,
 * iterator, array and remove fetch them with false and handle a null list.
 */
public class ModelElementAdapter extends ModelElementWrapper implements
      IHasChildrenBaseModelElement {

   /**
    * Assigned once in the constructor. All reads and writes go to this object, so every adapter
    * over the same PmElementData sees every change.
    */
   protected final PmElementData element;

   public ModelElementAdapter(ModelElement2 modelElement) {
      // Only a PmElementData is accepted. Any other ModelElement2 throws a ClassCastException
      // at construction.
      this.element = (PmElementData) modelElement;
   }

   @Override
   public ModelElement2 getModelElement() {
      // Other adapters unwrap arguments through this method when adding them to their own lists,
      // so the element stored there is this PmElementData.
      return element;
   }

   // ============================================================================
   // implementation methods of IHasChildrenBaseModelElement
   // ============================================================================

   // transit values are not stored; the setter only checks that the model is writable
   @Override
   public void setTransitFrom(String from) {
      // The value is dropped, but checkWritable still runs, so on a read-only model this setter
      // behaves like one that stores its value.
      checkWritable();
   }

   @Override
   public String getTransitFrom() {
      // This is always null, whatever was passed to setTransitFrom.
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
      // Passing true makes the first add create the comment list. The argument must be a
      // ModelElementWrapper, and a null comment throws NullPointerException when getModelElement
      // is called.
      element.getCommentList(true).addMetaModelElement(((ModelElementWrapper) comment).getModelElement());
   }

   @Override
   public void removeComment(IComment comment) {
      checkWritable();
      CommentList list = element.getCommentList(false);
      // No list means no comments were added, so the call returns without creating one.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) comment).getModelElement());
   }

   @Override
   public IComment getCommentByIndex(int index) {
      // The list is created if it is missing, and index bounds are left to getMetaModelElementAt.
      return (IComment) wrap(element.getCommentList(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeCommentByIndex(int index) {
      // The index lookup runs before removeComment, so before its checkWritable call.
      // removeComment then casts the wrapped result back to ModelElementWrapper to find the stored
      // entry.
      removeComment(getCommentByIndex(index));
   }

   @Override
   public int commentCount() {
      ElementCollection collection = element.getCommentList(false);
      // A missing list counts as 0 comments, and nothing is created.
      if (collection == null)
         return 0;
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator commentIterator() {
      ElementCollection collection = element.getCommentList(false);
      // The shared empty iterator saves building a wrapper when there is no list.
      if (collection == null)
         return EmptyIterator.instance;
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IComment[] toCommentArray() {
      ElementCollection collection = element.getCommentList(false);
      // A missing list gives null here, not a zero-length array, unlike the 0 from commentCount.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IComment[] array = new IComment[size];
      // Order is kept: stored entry i is wrapped into slot i, so four stored comments give an
      // array of length 4.
      for (int i = 0; i < size; i++)
         array[i] = (IComment) wrap(elements[i]);
      return array;
   }

   @Override
   public void setDescription(String description) {
      checkWritable();
      element.setDescription(description);
   }

   @Override
   public String getDescription() {
      return element.getDescription();
   }

   @Override
   public void setHTMLDescription(String htmlDescription) {
      checkWritable();
      element.setHTMLDescription(htmlDescription);
   }

   @Override
   public String getHTMLDescription() {
      return element.getHTMLDescription();
   }

   @Override
   public String getHTMLDescription(boolean unicode) {
      // The unicode flag is passed through unchanged.
      return element.getHTMLDescription(unicode);
   }

   @Override
   public void addVoice(IVoice voice) {
      checkWritable();
      // Like addComment, this unwraps the voice and creates the voice list on first use.
      element.getVoiceList(true).addMetaModelElement(((ModelElementWrapper) voice).getModelElement());
   }

   @Override
   public void removeVoice(IVoice voice) {
      checkWritable();
      VoiceList list = element.getVoiceList(false);
      // Returning early avoids creating a voice list only to remove from it.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) voice).getModelElement());
   }

   @Override
   public IVoice getVoiceByIndex(int index) {
      // Passing true means an element with no voices gets an empty list rather than a null
      // dereference.
      return (IVoice) wrap(element.getVoiceList(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeVoiceByIndex(int index) {
      // The voice is wrapped by the lookup, then unwrapped in removeVoice, so the entry removed is
      // the one stored at the index.
      removeVoice(getVoiceByIndex(index));
   }

   @Override
   public int voiceCount() {
      ElementCollection collection = element.getVoiceList(false);
      if (collection == null)
         return 0;
      // This is 0 when the voice list was never created.
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator voiceIterator() {
      ElementCollection collection = element.getVoiceList(false);
      if (collection == null)
         return EmptyIterator.instance;
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IVoice[] toVoiceArray() {
      ElementCollection collection = element.getVoiceList(false);
      // A missing voice list makes this return null.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IVoice[] array = new IVoice[size];
      // Each entry is cast to IVoice after wrapping, so an entry that wraps to another kind throws
      // ClassCastException.
      for (int i = 0; i < size; i++)
         array[i] = (IVoice) wrap(elements[i]);
      return array;
   }

   @Override
   public void addReference(IReference reference) {
      checkWritable();
      // The reference list is created on demand, and the argument must be a ModelElementWrapper.
      element.getReferenceList(true).addMetaModelElement(((ModelElementWrapper) reference).getModelElement());
   }

   @Override
   public void removeReference(IReference reference) {
      checkWritable();
      ReferenceList list = element.getReferenceList(false);
      // Passing false plus this null check keeps a remove from creating the reference list.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) reference).getModelElement());
   }

   @Override
   public IReference getReferenceByIndex(int index) {
      // The reference list is created if absent before the entry at the index is read.
      return (IReference) wrap(element.getReferenceList(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeReferenceByIndex(int index) {
      // This fetches and wraps the entry first, and removeReference then runs checkWritable and
      // removes the unwrapped element.
      removeReference(getReferenceByIndex(index));
   }

   @Override
   public int referenceCount() {
      ElementCollection collection = element.getReferenceList(false);
      if (collection == null)
         return 0;
      // An absent reference list reports 0.
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator referenceIterator() {
      ElementCollection collection = element.getReferenceList(false);
      if (collection == null)
         return EmptyIterator.instance;
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IReference[] toReferenceArray() {
      ElementCollection collection = element.getReferenceList(false);
      // The result is null when no reference list exists.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IReference[] array = new IReference[size];
      // Entries keep their positions in the returned array.
      for (int i = 0; i < size; i++)
         array[i] = (IReference) wrap(elements[i]);
      return array;
   }

   @Override
   public void setReferencedByDiagramIds(String[] referencedByDiagramIds) {
      checkWritable();
      // The array is handed straight to the element, and the adapter keeps no field for it.
      element.setReferencedByDiagramIds(referencedByDiagramIds);
   }

   @Override
   public String[] getReferencedByDiagramIds() {
      return element.getReferencedByDiagramIds();
   }

   @Override
   public void setReferencedByModelAddresses(String[] referencedByModelAddresses) {
      checkWritable();
      element.setReferencedByModelAddresses(referencedByModelAddresses);
   }

   @Override
   public String[] getReferencedByModelAddresses() {
      return element.getReferencedByModelAddresses();
   }

   @Override
   public void setPmStatus(IPMStatus pmStatus) {
      checkWritable();
      // A non-null status must be a PMStatusImpl, and its element field is what gets stored. null
      // clears the status, and the cast gives the null literal the PMStatus type.
      if (pmStatus != null)
         element.setPmStatus(((PMStatusImpl) pmStatus).element);
      else
         element.setPmStatus((PMStatus) null);
   }

   @Override
   public IPMStatus getPmStatus() {
      // The stored PMStatus is wrapped back into an IPMStatus, reversing the unwrapping in
      // setPmStatus.
      return (IPMStatus) wrap(element.getPmStatus());
   }

   @Override
   public void setPmDifficulty(IPMDifficulty pmDifficulty) {
      checkWritable();
      // A PMDifficultyImpl is required for a non-null value, and any other implementation throws
      // ClassCastException.
      if (pmDifficulty != null)
         element.setPmDifficulty(((PMDifficultyImpl) pmDifficulty).element);
      else
         element.setPmDifficulty((PMDifficulty) null);
   }

   @Override
   public IPMDifficulty getPmDifficulty() {
      return (IPMDifficulty) wrap(element.getPmDifficulty());
   }

   @Override
   public void setPmPriority(IPMPriority pmPriority) {
      checkWritable();
      // The priority is unwrapped from its PMPriorityImpl, or cleared when null.
      if (pmPriority != null)
         element.setPmPriority(((PMPriorityImpl) pmPriority).element);
      else
         element.setPmPriority((PMPriority) null);
   }

   @Override
   public IPMPriority getPmPriority() {
      return (IPMPriority) wrap(element.getPmPriority());
   }

   @Override
   public void setPmVersion(IPMVersion pmVersion) {
      checkWritable();
      // The version is stored as the element of its PMVersionImpl.
      if (pmVersion != null)
         element.setPmVersion(((PMVersionImpl) pmVersion).element);
      else
         element.setPmVersion((PMVersion) null);
   }

   @Override
   public IPMVersion getPmVersion() {
      return (IPMVersion) wrap(element.getPmVersion());
   }

   @Override
   public void setPmIteration(IPMIteration pmIteration) {
      checkWritable();
      // A null iteration clears the stored value, and a non-null one must be a PMIterationImpl.
      if (pmIteration != null)
         element.setPmIteration(((PMIterationImpl) pmIteration).element);
      else
         element.setPmIteration((PMIteration) null);
   }

   @Override
   public IPMIteration getPmIteration() {
      return (IPMIteration) wrap(element.getPmIteration());
   }

   @Override
   public void setPmPhase(IPMPhase pmPhase) {
      checkWritable();
      // The phase is unwrapped the same way as the status above.
      if (pmPhase != null)
         element.setPmPhase(((PMPhaseImpl) pmPhase).element);
      else
         element.setPmPhase((PMPhase) null);
   }

   @Override
   public IPMPhase getPmPhase() {
      return (IPMPhase) wrap(element.getPmPhase());
   }

   @Override
   public void setPmDiscipline(IPMDiscipline pmDiscipline) {
      checkWritable();
      // The discipline is stored as its PMDisciplineImpl element, or as a typed null.
      if (pmDiscipline != null)
         element.setPmDiscipline(((PMDisciplineImpl) pmDiscipline).element);
      else
         element.setPmDiscipline((PMDiscipline) null);
   }

   @Override
   public IPMDiscipline getPmDiscipline() {
      return (IPMDiscipline) wrap(element.getPmDiscipline());
   }

   @Override
   public void setPmAuthor(String pmAuthor) {
      checkWritable();
      element.setPmAuthor(pmAuthor);
   }

   @Override
   public String getPmAuthor() {
      return element.getPmAuthor();
   }

   @Override
   public void setPmCreateDateTime(String pmCreateDateTime) {
      checkWritable();
      // The date-time is stored as given, and no parsing or format check happens here.
      element.setPmCreateDateTime(pmCreateDateTime);
   }

   @Override
   public String getPmCreateDateTime() {
      return element.getPmCreateDateTime();
   }

   @Override
   public void setPmLastModified(String pmLastModified) {
      checkWritable();
      element.setPmLastModified(pmLastModified);
   }

   @Override
   public String getPmLastModified() {
      return element.getPmLastModified();
   }

   @Override
   public void setUserID(String userID) {
      checkWritable();
      element.setUserID(userID);
   }

   @Override
   public String getUserID() {
      return element.getUserID();
   }

   @Override
   public void setUserIDParent(String userIDParent) {
      checkWritable();
      element.setUserIDParent(userIDParent);
   }

   @Override
   public String getUserIDParent() {
      return element.getUserIDParent();
   }

   @Override
   public void setUserIDLastNumericValue(int userIDLastNumericValue) {
      checkWritable();
      // The int is passed on unchanged, with no range check in this adapter.
      element.setUserIDLastNumericValue(userIDLastNumericValue);
   }

   @Override
   public int getUserIDLastNumericValue() {
      return element.getUserIDLastNumericValue();
   }

   @Override
   public void setBacklogActivityId(int backlogActivityId) {
      checkWritable();
      element.setBacklogActivityId(backlogActivityId);
   }

   @Override
   public int getBacklogActivityId() {
      return element.getBacklogActivityId();
   }

   @Override
   public void addGenericValue(IGenericValue genericValue) {
      checkWritable();
      // The container is created on the first add, and the argument must be a ModelElementWrapper.
      element.getGenericValueContainer(true).addMetaModelElement(((ModelElementWrapper) genericValue).getModelElement());
   }

   @Override
   public void removeGenericValue(IGenericValue genericValue) {
      checkWritable();
      GenericValueContainer list = element.getGenericValueContainer(false);
      // With no container there is nothing to remove, and false avoids creating one.
      if (list == null)
         return;
      list.removeMetaModelElement(((ModelElementWrapper) genericValue).getModelElement());
   }

   @Override
   public IGenericValue getGenericValueByIndex(int index) {
      // Passing true creates the container if it is missing before the index is read.
      return (IGenericValue) wrap(element.getGenericValueContainer(true).getMetaModelElementAt(index));
   }

   @Override
   public void removeGenericValueByIndex(int index) {
      // The lookup wraps the entry, and removeGenericValue unwraps it again to remove the stored
      // element.
      removeGenericValue(getGenericValueByIndex(index));
   }

   @Override
   public int genericValueCount() {
      ElementCollection collection = element.getGenericValueContainer(false);
      if (collection == null)
         return 0;
      // The count is 0 when no container exists.
      return collection.metaModelElementCount();
   }

   @Override
   public Iterator genericValueIterator() {
      ElementCollection collection = element.getGenericValueContainer(false);
      // The shared empty iterator stands in for a missing container.
      if (collection == null)
         return EmptyIterator.instance;
      return new IteratorWrapper(collection.metaModelElementIterator());
   }

   @Override
   public IGenericValue[] toGenericValueArray() {
      ElementCollection collection = element.getGenericValueContainer(false);
      // A missing container, or a null array from it, gives null.
      if (collection == null)
         return null;
      ModelElement2[] elements = collection.toMetaModelElementArray();
      if (elements == null)
         return null;
      int size = elements.length;
      IGenericValue[] array = new IGenericValue[size];
      // Each entry is wrapped and cast to IGenericValue at its own index.
      for (int i = 0; i < size; i++)
         array[i] = (IGenericValue) wrap(elements[i]);
      return array;
   }

}
