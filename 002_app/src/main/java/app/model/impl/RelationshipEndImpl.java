/*
 * Exposes a ModelRelationship through the plugin's IHasRelationshipBaseEndRelationship interface
 * by forwarding every call to the one wrapped element. Plain values such as descriptions, user IDs
 * and PM strings pass through unchanged. PM lookups are unwrapped from their Impl adapters on the
 * way in and rewrapped by wrap on the way out. Comments, voices, references and generic values
 * share one pattern: add and by-index lookups fetch the collection with true, while remove, count,
 * iterator and array fetch it with false and treat null as empty. Index-based removal is a lookup
 * followed by the matching remove call.
 */
package app.model.impl;

import com.vp.plugin.model.IComment;
import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IHasRelationshipBaseEndRelationship;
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
 * Adapts a relationship with ends (a ModelRelationship) to IHasRelationshipBaseEndRelationship. Mutators call
 * checkWritable first, and getters delegate to the element without that check.
 */
public class RelationshipEndImpl extends ModelElementWrapper implements IHasRelationshipBaseEndRelationship {
   
   /**
    * Narrowed view of the wrapped element, fixed at construction. Parameters named element in the
    * add, remove and set methods shadow this field, which is why those methods reach it as
    * this.element.
    */
   protected final ModelRelationship element;
   
   public RelationshipEndImpl(ModelElement2 modelElement) {
      
      // A model element that is not a ModelRelationship fails here with ClassCastException, not
      // later in an accessor.
      this.element = (ModelRelationship) modelElement;
   }
   
   /**
    * Returns the same object as the field, seen as a ModelElement2. Other adapters call this on
    * their arguments, as addComment does here, to reach the raw element behind any
    * ModelElementWrapper.
    */
   @Override
   public ModelElement2 getModelElement() {
      return element;
   }
   
   /**
    * Checks writability and nothing more: the reference is not stored anywhere, so a later
    * getTransitFrom still returns null.
    */
   public void setTransitFrom(String ifaceRef) {
      checkWritable();
   }

   /**
    * Returns null for every instance; nothing here reads the element.
    */
   public String getTransitFrom() {
      return null;
   }

   /**
    * Same as setTransitFrom: the write is checked, but the value is not kept.
    */
   public void setTransitTo(String ifaceRef) {
      checkWritable();
   }

   public String getTransitTo() {
      return null;
   }
   /**
    * The collection is requested with true and used without a null check, so the code relies on
    * that call yielding a list. The argument must be a ModelElementWrapper, otherwise the cast
    * throws ClassCastException; a null argument throws NullPointerException when getModelElement
    * is called.
    */
   public void addComment(IComment element) {
      checkWritable();
      this.element.getCommentList(true).addMetaModelElement(((ModelElementWrapper) element)
            .getModelElement());
   }
   
   public void removeComment(IComment element) {
      checkWritable();
      CommentList commentList = this.element.getCommentList(false);
      // With false no list is requested. When the element has none, the method returns before the
      // cast, so a wrongly typed or null argument passes unnoticed in that case.
      if(null == commentList) {
         return;
      }
      commentList.removeMetaModelElement(((ModelElementWrapper) element).getModelElement());        
   }
   
   /**
    * Unlike commentCount, this passes true and does no null check; what an out-of-range index does
    * is decided by getMetaModelElementAt, not here.
    */
   public IComment getCommentByIndex(int index) {
      return (IComment) wrap(this.element.getCommentList(true)
            .getMetaModelElementAt(index));
   }
   
   /**
    * Looks the comment up before removeComment calls checkWritable, so the lookup, including its
    * getCommentList(true) call, runs even when the later check rejects the write.
    */
   public void removeCommentByIndex(int index) {
      removeComment(getCommentByIndex(index));
   }

   public int commentCount() {
      ElementCollection commentList = this.element.getCommentList(false);
      // No list means zero comments, matching the empty iterator below.
      if(null == commentList) {
         return 0;
      }
      return commentList.metaModelElementCount();
   }
   
   public Iterator commentIterator() {
      ElementCollection commentList = this.element.getCommentList(false);
      // EmptyIterator.INSTANCE is a single static instance handed to every caller whose element
      // has no comments.
      if(null == commentList) {
         return EmptyIterator.INSTANCE;
      }
      return new IteratorWrapper(commentList.metaModelElementIterator());
   }
   
   public IComment[] toCommentArray() {
      ElementCollection commentList = this.element.getCommentList(false);
      // Unlike the count and the iterator, an absent list yields null rather than an empty array,
      // and so does a null array from the collection.
      if(null == commentList) {
         return null;
      }
      ModelElement2[] metaModelElementArray = commentList.toMetaModelElementArray();
      if(null == metaModelElementArray) {
         return null;
      }
      // Each raw element is wrapped at the same index: a list of 3 comments gives a 3-slot array
      // whose slot i holds wrap of element i.
      int length = metaModelElementArray.length;
      IComment[] metaElementArray = new IComment[length];
      for (int i = 0; i < length; i++) {
         metaElementArray[i] = (IComment) wrap(metaModelElementArray[i]);
      }
      return metaElementArray;
   }

   /**
    * Writes go through checkWritable first. getDescription below has no such check, so a read-only
    * element can still be read.
    */
   @Override
   public void setDescription(String description) {
      checkWritable();
      this.element.setDescription(description);
   }

   @Override
   public String getDescription() {
      return this.element.getDescription();
   }

   @Override
   public void setHTMLDescription(String htmlDescription) {
      checkWritable();
      this.element.setHTMLDescription(htmlDescription);
   }

   @Override
   public String getHTMLDescription() {
      return this.element.getHTMLDescription();
   }
   
   /**
    * fixLink is forwarded unchanged; how links are rewritten is decided by the element's own
    * getHTMLDescription.
    */
   @Override
   public String getHTMLDescription(boolean fixLink) {
      return this.element.getHTMLDescription(fixLink);
   }
   
   /**
    * Same contract as addComment: the voice list is fetched with true, and the argument must be a
    * ModelElementWrapper.
    */
   public void addVoice(IVoice element) {
      checkWritable();
      this.element.getVoiceList(true).addMetaModelElement(((ModelElementWrapper) element)
            .getModelElement());
   }
   
   public void removeVoice(IVoice element) {
      checkWritable();
      VoiceList voiceList = this.element.getVoiceList(false);
      if(null == voiceList) {
         return;
      }
      voiceList.removeMetaModelElement(((ModelElementWrapper) element).getModelElement());        
   }
   
   public IVoice getVoiceByIndex(int index) {
      return (IVoice) wrap(this.element.getVoiceList(true)
            .getMetaModelElementAt(index));
   }
   
   /**
    * Same order as removeCommentByIndex: the lookup through getVoiceList(true) comes first, and
    * the writability check follows inside removeVoice.
    */
   public void removeVoiceByIndex(int index) {
      removeVoice(getVoiceByIndex(index));
   }
   
   public int voiceCount() {
      ElementCollection voiceList = this.element.getVoiceList(false);
      if(null == voiceList) {
         return 0;
      }
      return voiceList.metaModelElementCount();
   }
   
   public Iterator voiceIterator() {
      ElementCollection voiceList = this.element.getVoiceList(false);
      if(null == voiceList) {
         return EmptyIterator.INSTANCE;
      }
      return new IteratorWrapper(voiceList.metaModelElementIterator());
   }
   
   /**
    * Returns null when there is no voice list, where voiceCount returns 0 and voiceIterator an
    * empty iterator.
    */
   public IVoice[] toVoiceArray() {
      ElementCollection voiceList = this.element.getVoiceList(false);
      if(null == voiceList) {
         return null;
      }
      ModelElement2[] metaModelElementArray = voiceList.toMetaModelElementArray();
      if(null == metaModelElementArray) {
         return null;
      }
      int length = metaModelElementArray.length;
      IVoice[] metaElementArray = new IVoice[length];
      for (int i = 0; i < length; i++) {
         metaElementArray[i] = (IVoice) wrap(metaModelElementArray[i]);
      }
      return metaElementArray;
   }
   public void addReference(IReference element) {
      checkWritable();
      this.element.getReferenceList(true).addMetaModelElement(((ModelElementWrapper) element)
            .getModelElement());
   }
   
   /**
    * A missing reference list makes this a silent no-op after the writability check.
    */
   public void removeReference(IReference element) {
      checkWritable();
      ReferenceList referenceList = this.element.getReferenceList(false);
      if(null == referenceList) {
         return;
      }
      referenceList.removeMetaModelElement(((ModelElementWrapper) element).getModelElement());        
   }
   
   /**
    * Requests the list with true, unlike referenceCount and referenceIterator.
    */
   public IReference getReferenceByIndex(int index) {
      return (IReference) wrap(this.element.getReferenceList(true)
            .getMetaModelElementAt(index));
   }
   
   public void removeReferenceByIndex(int index) {
      removeReference(getReferenceByIndex(index));
   }
   
   public int referenceCount() {
      ElementCollection referenceList = this.element.getReferenceList(false);
      if(null == referenceList) {
         return 0;
      }
      return referenceList.metaModelElementCount();
   }
   
   public Iterator referenceIterator() {
      ElementCollection referenceList = this.element.getReferenceList(false);
      if(null == referenceList) {
         return EmptyIterator.INSTANCE;
      }
      return new IteratorWrapper(referenceList.metaModelElementIterator());
   }
   
   public IReference[] toReferenceArray() {
      ElementCollection referenceList = this.element.getReferenceList(false);
      if(null == referenceList) {
         return null;
      }
      ModelElement2[] metaModelElementArray = referenceList.toMetaModelElementArray();
      if(null == metaModelElementArray) {
         return null;
      }
      int length = metaModelElementArray.length;
      IReference[] metaElementArray = new IReference[length];
      for (int i = 0; i < length; i++) {
         metaElementArray[i] = (IReference) wrap(metaModelElementArray[i]);
      }
      return metaElementArray;
   }

   /**
    * The array reference is forwarded as given; this method makes no copy and does no null check
    * of its own.
    */
   public void setReferencedByDiagramIds(String[] ids) {
      checkWritable();
      this.element.setReferencedByDiagramIds(ids);
   }

   /**
    * Returns whatever array the element returns, without copying it here.
    */
   public String[] getReferencedByDiagramIds() {
      return this.element.getReferencedByDiagramIds();
   }

   public void setReferencedByModelAddresses(String[] addresses) {
      checkWritable();
      this.element.setReferencedByModelAddresses(addresses);
   }

   public String[] getReferencedByModelAddresses() {
      return this.element.getReferencedByModelAddresses();
   }

   /**
    * A non-null status must be a PMStatusImpl, whose element field is read directly; any other
    * IPMStatus implementation throws ClassCastException.
    */
   public void setPmStatus(IPMStatus element) {
      checkWritable();
      if(null != element) {
         this.element.setPmStatus(((PMStatusImpl) element).element);
      } else {
         // Null skips the cast and is passed on typed as PMStatus.
         this.element.setPmStatus((PMStatus) null);
      }
   }

   /**
    * The wrapped status is cast to IPMStatus, so wrap must return an IPMStatus for a status
    * element.
    */
   public IPMStatus getPmStatus() {
      return (IPMStatus) wrap(this.element.getPmStatus());
   }

   /**
    * Same unwrap rule as setPmStatus, with PMDifficultyImpl as the only accepted implementation.
    */
   public void setPmDifficulty(IPMDifficulty element) {
      checkWritable();
      if(null != element) {
         this.element.setPmDifficulty(((PMDifficultyImpl) element).element);
      } else {
         this.element.setPmDifficulty((PMDifficulty) null);
      }
   }

   public IPMDifficulty getPmDifficulty() {
      return (IPMDifficulty) wrap(this.element.getPmDifficulty());
   }

   public void setPmPriority(IPMPriority element) {
      checkWritable();
      if(null != element) {
         this.element.setPmPriority(((PMPriorityImpl) element).element);
      } else {
         this.element.setPmPriority((PMPriority) null);
      }
   }

   public IPMPriority getPmPriority() {
      return (IPMPriority) wrap(this.element.getPmPriority());
   }

   public void setPmVersion(IPMVersion element) {
      checkWritable();
      if(null != element) {
         this.element.setPmVersion(((PMVersionImpl) element).element);
      } else {
         this.element.setPmVersion((PMVersion) null);
      }
   }

   public IPMVersion getPmVersion() {
      return (IPMVersion) wrap(this.element.getPmVersion());
   }

   /**
    * Accepts only PMIterationImpl or null, following the same unwrap-and-forward rule as the other
    * PM setters.
    */
   public void setPmIteration(IPMIteration element) {
      checkWritable();
      if(null != element) {
         this.element.setPmIteration(((PMIterationImpl) element).element);
      } else {
         this.element.setPmIteration((PMIteration) null);
      }
   }

   public IPMIteration getPmIteration() {
      return (IPMIteration) wrap(this.element.getPmIteration());
   }

   public void setPmPhase(IPMPhase element) {
      checkWritable();
      if(null != element) {
         this.element.setPmPhase(((PMPhaseImpl) element).element);
      } else {
         this.element.setPmPhase((PMPhase) null);
      }
   }

   public IPMPhase getPmPhase() {
      return (IPMPhase) wrap(this.element.getPmPhase());
   }

   /**
    * PMDisciplineImpl or null only; any other IPMDiscipline fails at the cast before the element
    * is touched.
    */
   public void setPmDiscipline(IPMDiscipline element) {
      checkWritable();
      if(null != element) {
         this.element.setPmDiscipline(((PMDisciplineImpl) element).element);
      } else {
         this.element.setPmDiscipline((PMDiscipline) null);
      }
   }

   public IPMDiscipline getPmDiscipline() {
      return (IPMDiscipline) wrap(this.element.getPmDiscipline());
   }

   public void setPmAuthor(String Author) {
      checkWritable();
      this.element.setPmAuthor(Author);
   }

   public String getPmAuthor() {
      return this.element.getPmAuthor();
   }

   /**
    * The date-time is a plain string; no format is checked here.
    */
   public void setPmCreateDateTime(String CreateDateTime) {
      checkWritable();
      this.element.setPmCreateDateTime(CreateDateTime);
   }

   public String getPmCreateDateTime() {
      return this.element.getPmCreateDateTime();
   }

   public void setPmLastModified(String lastModified) {
      checkWritable();
      this.element.setPmLastModified(lastModified);
   }

   public String getPmLastModified() {
      return this.element.getPmLastModified();
   }

   public void setUserID(String UserID) {
      checkWritable();
      this.element.setUserID(UserID);
   }

   public String getUserID() {
      return this.element.getUserID();
   }

   public void setUserIDParent(String userIDParent) {
      checkWritable();
      this.element.setUserIDParent(userIDParent);
   }

   public String getUserIDParent() {
      return this.element.getUserIDParent();
   }

   /**
    * Any int, negatives included, is forwarded without a range check.
    */
   public void setUserIDLastNumericValue(int userIDLastValue) {
      checkWritable();
      this.element.setUserIDLastNumericValue(userIDLastValue);
   }

   public int getUserIDLastNumericValue() {
      return this.element.getUserIDLastNumericValue();
   }

   /**
    * The ID is forwarded as is, with no validation here.
    */
   public void setBacklogActivityId(int id) {
      checkWritable();
      this.element.setBacklogActivityId(id);
   }

   public int getBacklogActivityId() {
      return this.element.getBacklogActivityId();
   }
   
   /**
    * Generic values live in a container rather than a list, but follow the comment pattern: the
    * container is fetched with true, and the argument is cast to ModelElementWrapper.
    */
   public void addGenericValue(IGenericValue element) {
      checkWritable();
      this.element.getGenericValueContainer(true).addMetaModelElement(((ModelElementWrapper) element)
            .getModelElement());
   }
   
   public void removeGenericValue(IGenericValue element) {
      checkWritable();
      GenericValueContainer genericValueList = this.element.getGenericValueContainer(false);
      if(null == genericValueList) {
         return;
      }
      genericValueList.removeMetaModelElement(((ModelElementWrapper) element).getModelElement());        
   }
   
   public IGenericValue getGenericValueByIndex(int index) {
      return (IGenericValue) wrap(this.element.getGenericValueContainer(true)
            .getMetaModelElementAt(index));
   }
   
   /**
    * Runs getGenericValueByIndex, which fetches the container with true, before removeGenericValue
    * performs the writability check.
    */
   public void removeGenericValueByIndex(int index) {
      removeGenericValue(getGenericValueByIndex(index));
   }
   
   public int genericValueCount() {
      ElementCollection genericValueList = this.element.getGenericValueContainer(false);
      if(null == genericValueList) {
         return 0;
      }
      return genericValueList.metaModelElementCount();
   }
   
   public Iterator genericValueIterator() {
      ElementCollection genericValueList = this.element.getGenericValueContainer(false);
      if(null == genericValueList) {
         return EmptyIterator.INSTANCE;
      }
      return new IteratorWrapper(genericValueList.metaModelElementIterator());
   }
   
   /**
    * Returns null rather than an empty array when the container or its array is missing; otherwise
    * slot i wraps element i.
    */
   public IGenericValue[] toGenericValueArray() {
      ElementCollection genericValueList = this.element.getGenericValueContainer(false);
      if(null == genericValueList) {
         return null;
      }
      ModelElement2[] metaModelElementArray = genericValueList.toMetaModelElementArray();
      if(null == metaModelElementArray) {
         return null;
      }
      int length = metaModelElementArray.length;
      IGenericValue[] metaElementArray = new IGenericValue[length];
      for (int i = 0; i < length; i++) {
         metaElementArray[i] = (IGenericValue) wrap(metaModelElementArray[i]);
      }
      return metaElementArray;
   }
}
