/*
 * Adapts a relationship data record of type ModelRelationship to the plugin interface
 * INoChildrenBaseSimpleRelationship, and mirrors PmElement member for member. The only differences
 * are the record type it casts to and the interface it implements. Property getters read straight
 * from the record, and property setters call the inherited checkWritable first. The four child
 * lists share one access scheme: adding and indexed lookup pass true to the list getter, while the
 * other operations pass false and handle a missing list. PM attribute wrappers are unwrapped
 * through their element field when set and rebuilt with the inherited wrap when read.
 */
package app.model.impl;

import com.vp.plugin.model.IComment;
import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.INoChildrenBaseSimpleRelationship;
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
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericValueContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.PMDifficulty;
import app.workitem.transit.PMDiscipline;
import app.workitem.transit.PMIteration;
import app.workitem.transit.PMPhase;
import app.workitem.transit.PMPriority;
import app.workitem.transit.PMStatus;
import app.workitem.transit.PMVersion;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ReferenceList;
import app.workitem.transit.VoiceList;
import app.workitem.transit.CommentList;

import java.util.Iterator;

/**
 * Implementation of {@link INoChildrenBaseSimpleRelationship}.
 *
 */
public class PmRelationship extends ModelElementWrapper implements INoChildrenBaseSimpleRelationship {
    /**
     * Typed view of the wrapped data. This class extends ModelElementWrapper, and the add and
     * remove methods cast their arguments to ModelElementWrapper, so comments, voices, references
     * and generic values must be of that type.
     */
    protected final ModelRelationship element;

    /**
     * The argument must be a ModelRelationship, or the cast throws ClassCastException here. A
     * null argument passes the cast and only fails once a method touches element.
     */
    public PmRelationship(ModelElement2 element) {
        this.element = (ModelRelationship) element;
    }

    /**
     * Returns the record held in element, the same object any add method elsewhere stores when
     * this relationship is passed in as an argument.
     */
    @Override
    public ModelElement2 getModelElement() {
        return element;
    }

    // Transit values are not stored; the setters only run the modification check.
    public void setTransitFrom(String transitFrom) {
        checkWritable();
    }

    /**
     * Returns null no matter what setTransitFrom received. setTransitTo behaves the same way.
     */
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
     * A null comment or one that is not a ModelElementWrapper throws here. Add and index lookup
     * pass true to getCommentList; the other paths pass false and treat a null list as empty.
     */
    public void addComment(IComment comment) {
        checkWritable();
        element.getCommentList(true).addMetaModelElement(((ModelElementWrapper) comment).getModelElement());
    }

    public void removeComment(IComment comment) {
        checkWritable();
        // With false the list may be null, which means there is nothing to remove, so the method
        // returns early and leaves the record alone.
        CommentList container = element.getCommentList(false);
        if (container == null) {
            return;
        }
        container.removeMetaModelElement(((ModelElementWrapper) comment).getModelElement());
    }

    public IComment getCommentByIndex(int index) {
        // Passes true, unlike the count and iterator paths, and does no null check. Whether an
        // out-of-range index throws is decided by getMetaModelElementAt.
        return (IComment) wrap(element.getCommentList(true).getMetaModelElementAt(index));
    }

    public void removeCommentByIndex(int index) {
        // The wrapper is fetched before removeComment runs checkWritable, so a bad index fails
        // before the modification check.
        removeComment(getCommentByIndex(index));
    }

    public int commentCount() {
        // A missing list counts as 0, which keeps the count in step with the empty iterator below.
        ElementCollection container = element.getCommentList(false);
        if (container == null) {
            return 0;
        }
        return container.metaModelElementCount();
    }

    public Iterator commentIterator() {
        ElementCollection container = element.getCommentList(false);
        // The shared EmptyIterator.INSTANCE stands in for a missing list, so iteration needs no
        // null check.
        if (container == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(container.metaModelElementIterator());
    }

    public IComment[] toCommentArray() {
        ElementCollection container = element.getCommentList(false);
        // Returns null, not an empty array, when the list is missing or the collection returns a
        // null array. Callers should test for null before using the result.
        if (container == null) {
            return null;
        }
        ModelElement2[] array = container.toMetaModelElementArray();
        if (array == null) {
            return null;
        }
        // With two records in the list, count is 2 and result[0] and result[1] hold the wrapped
        // array[0] and array[1] in the same order. A wrapped value that is not an IComment makes
        // the cast throw.
        final int count = array.length;
        IComment[] result = new IComment[count];
        for (int i = 0; i < count; i++) {
            result[i] = (IComment) wrap(array[i]);
        }
        return result;
    }

    @Override
    public void setDescription(String description) {
        // The modification check comes before the record is written, so if it throws the old
        // description stays.
        checkWritable();
        element.setDescription(description);
    }

    @Override
    public String getDescription() {
        return element.getDescription();
    }

    @Override
    public void setHTMLDescription(String HTMLDescription) {
        checkWritable();
        element.setHTMLDescription(HTMLDescription);
    }

    @Override
    public String getHTMLDescription() {
        return element.getHTMLDescription();
    }

    @Override
    public String getHTMLDescription(boolean resolveRefernce) {
        return element.getHTMLDescription(resolveRefernce);
    }

    /**
     * Voices mirror the comment methods: add and index lookup pass true, and remove, count,
     * iterator and array conversion pass false with a null check.
     */
    public void addVoice(IVoice voice) {
        checkWritable();
        element.getVoiceList(true).addMetaModelElement(((ModelElementWrapper) voice).getModelElement());
    }

    public void removeVoice(IVoice voice) {
        checkWritable();
        VoiceList container = element.getVoiceList(false);
        if (container == null) {
            return;
        }
        container.removeMetaModelElement(((ModelElementWrapper) voice).getModelElement());
    }

    public IVoice getVoiceByIndex(int index) {
        return (IVoice) wrap(element.getVoiceList(true).getMetaModelElementAt(index));
    }

    public void removeVoiceByIndex(int index) {
        // The index is resolved to a wrapper first, and removeVoice then unwraps it again to find
        // the record to remove.
        removeVoice(getVoiceByIndex(index));
    }

    public int voiceCount() {
        ElementCollection container = element.getVoiceList(false);
        if (container == null) {
            return 0;
        }
        return container.metaModelElementCount();
    }

    public Iterator voiceIterator() {
        ElementCollection container = element.getVoiceList(false);
        if (container == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(container.metaModelElementIterator());
    }

    public IVoice[] toVoiceArray() {
        ElementCollection container = element.getVoiceList(false);
        if (container == null) {
            return null;
        }
        // A null array from the collection is returned as null. An empty array yields a
        // zero-length IVoice array.
        ModelElement2[] array = container.toMetaModelElementArray();
        if (array == null) {
            return null;
        }
        final int count = array.length;
        IVoice[] result = new IVoice[count];
        for (int i = 0; i < count; i++) {
            result[i] = (IVoice) wrap(array[i]);
        }
        return result;
    }

    /**
     * The reference must be a non-null ModelElementWrapper, or the cast or getModelElement call
     * throws after checkWritable has passed.
     */
    public void addReference(IReference reference) {
        checkWritable();
        element.getReferenceList(true).addMetaModelElement(((ModelElementWrapper) reference).getModelElement());
    }

    public void removeReference(IReference reference) {
        checkWritable();
        ReferenceList container = element.getReferenceList(false);
        if (container == null) {
            return;
        }
        container.removeMetaModelElement(((ModelElementWrapper) reference).getModelElement());
    }

    public IReference getReferenceByIndex(int index) {
        return (IReference) wrap(element.getReferenceList(true).getMetaModelElementAt(index));
    }

    public void removeReferenceByIndex(int index) {
        // Removal goes through removeReference, which passes false to getReferenceList and returns
        // quietly if the list is missing.
        removeReference(getReferenceByIndex(index));
    }

    public int referenceCount() {
        ElementCollection container = element.getReferenceList(false);
        if (container == null) {
            return 0;
        }
        return container.metaModelElementCount();
    }

    public Iterator referenceIterator() {
        ElementCollection container = element.getReferenceList(false);
        if (container == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(container.metaModelElementIterator());
    }

    public IReference[] toReferenceArray() {
        ElementCollection container = element.getReferenceList(false);
        if (container == null) {
            return null;
        }
        ModelElement2[] array = container.toMetaModelElementArray();
        if (array == null) {
            return null;
        }
        final int count = array.length;
        IReference[] result = new IReference[count];
        for (int i = 0; i < count; i++) {
            result[i] = (IReference) wrap(array[i]);
        }
        return result;
    }

    public void setReferencedByDiagramIds(String[] referencedByDiagramIds) {
        // The array is handed to the record as given. Whether it is copied is up to the record's
        // setter.
        checkWritable();
        element.setReferencedByDiagramIds(referencedByDiagramIds);
    }

    public String[] getReferencedByDiagramIds() {
        return element.getReferencedByDiagramIds();
    }

    public void setReferencedByModelAddresses(
            String[] referencedByModelAddresses) {
        checkWritable();
        element.setReferencedByModelAddresses(referencedByModelAddresses);
    }

    public String[] getReferencedByModelAddresses() {
        return element.getReferencedByModelAddresses();
    }

    /**
     * A non-null status must be a PMStatusImpl, or the cast throws ClassCastException. Only its
     * element field reaches the record.
     */
    public void setPmStatus(IPMStatus pmStatus) {
        checkWritable();
        if (pmStatus != null) {
            element.setPmStatus(((PMStatusImpl) pmStatus).element);
        } else {
            // The cast gives the null an explicit PMStatus type, which the language needs if the
            // record's setter is overloaded on a single reference argument.
            element.setPmStatus((PMStatus)null);
        }
    }

    public IPMStatus getPmStatus() {
        // Whatever wrap returns for the stored status is cast to IPMStatus. What comes back for an
        // unset status depends on wrap.
        return (IPMStatus) wrap(element.getPmStatus());
    }

    /**
     * Difficulty and priority follow the status rule, and each non-null value must be its matching
     * Impl class.
     */
    public void setPmDifficulty(IPMDifficulty pmDifficulty) {
        checkWritable();
        if (pmDifficulty != null) {
            element.setPmDifficulty(((PMDifficultyImpl) pmDifficulty).element);
        } else {
            element.setPmDifficulty((PMDifficulty)null);
        }
    }

    public IPMDifficulty getPmDifficulty() {
        return (IPMDifficulty) wrap(element.getPmDifficulty());
    }

    public void setPmPriority(IPMPriority pmPriority) {
        checkWritable();
        if (pmPriority != null) {
            element.setPmPriority(((PMPriorityImpl) pmPriority).element);
        } else {
            element.setPmPriority((PMPriority)null);
        }
    }

    public IPMPriority getPmPriority() {
        return (IPMPriority) wrap(element.getPmPriority());
    }

    /**
     * Version, iteration, phase and discipline use the same scheme: unwrap through the Impl's
     * element field on set, and wrap on get.
     */
    public void setPmVersion(IPMVersion pmVersion) {
        checkWritable();
        if (pmVersion != null) {
            element.setPmVersion(((PMVersionImpl) pmVersion).element);
        } else {
            element.setPmVersion((PMVersion)null);
        }
    }

    public IPMVersion getPmVersion() {
        return (IPMVersion) wrap(element.getPmVersion());
    }

    public void setPmIteration(IPMIteration pmIteration) {
        checkWritable();
        if (pmIteration != null) {
            element.setPmIteration(((PMIterationImpl) pmIteration).element);
        } else {
            element.setPmIteration((PMIteration)null);
        }
    }

    public IPMIteration getPmIteration() {
        return (IPMIteration) wrap(element.getPmIteration());
    }

    public void setPmPhase(IPMPhase pmPhase) {
        checkWritable();
        if (pmPhase != null) {
            element.setPmPhase(((PMPhaseImpl) pmPhase).element);
        } else {
            element.setPmPhase((PMPhase)null);
        }
    }

    public IPMPhase getPmPhase() {
        return (IPMPhase) wrap(element.getPmPhase());
    }

    public void setPmDiscipline(IPMDiscipline pmDiscipline) {
        checkWritable();
        if (pmDiscipline != null) {
            element.setPmDiscipline(((PMDisciplineImpl) pmDiscipline).element);
        } else {
            element.setPmDiscipline((PMDiscipline)null);
        }
    }

    public IPMDiscipline getPmDiscipline() {
        return (IPMDiscipline) wrap(element.getPmDiscipline());
    }

    /**
     * Author and both time values are plain strings passed through with no parsing, so their
     * format is whatever the caller supplies.
     */
    public void setPmAuthor(String pmAuthor) {
        checkWritable();
        element.setPmAuthor(pmAuthor);
    }

    public String getPmAuthor() {
        return element.getPmAuthor();
    }

    public void setPmCreateDateTime(String pmCreateDateTime) {
        checkWritable();
        element.setPmCreateDateTime(pmCreateDateTime);
    }

    public String getPmCreateDateTime() {
        return element.getPmCreateDateTime();
    }

    public void setPmLastModified(String pmLastModified) {
        checkWritable();
        element.setPmLastModified(pmLastModified);
    }

    public String getPmLastModified() {
        return element.getPmLastModified();
    }

    /**
     * The user ID and its parent ID are forwarded unchanged. Any link between them is left to the
     * record.
     */
    public void setUserID(String userID) {
        checkWritable();
        element.setUserID(userID);
    }

    public String getUserID() {
        return element.getUserID();
    }

    public void setUserIDParent(String userIDParent) {
        checkWritable();
        element.setUserIDParent(userIDParent);
    }

    public String getUserIDParent() {
        return element.getUserIDParent();
    }

    /**
     * The int is stored as given, with no range check in this class.
     */
    public void setUserIDLastNumericValue(int userIDLastNumericValue) {
        checkWritable();
        element.setUserIDLastNumericValue(userIDLastNumericValue);
    }

    public int getUserIDLastNumericValue() {
        return element.getUserIDLastNumericValue();
    }

    /**
     * The backlog activity ID is an int handed straight to the record.
     */
    public void setBacklogActivityId(int backlogActivityId) {
        checkWritable();
        element.setBacklogActivityId(backlogActivityId);
    }

    public int getBacklogActivityId() {
        return element.getBacklogActivityId();
    }

    /**
     * Generic values follow the same list pattern, and the container receives the argument's
     * record rather than the wrapper.
     */
    public void addGenericValue(IGenericValue value) {
        checkWritable();
        element.getGenericValueContainer(true).addMetaModelElement(((ModelElementWrapper) value).getModelElement());
    }

    public void removeGenericValue(IGenericValue value) {
        checkWritable();
        GenericValueContainer container = element.getGenericValueContainer(false);
        if (container == null) {
            return;
        }
        container.removeMetaModelElement(((ModelElementWrapper) value).getModelElement());
    }

    public IGenericValue getGenericValueByIndex(int index) {
        return (IGenericValue) wrap(element.getGenericValueContainer(true).getMetaModelElementAt(index));
    }

    public void removeGenericValueByIndex(int index) {
        // Fetches the wrapper at index and then removes it through removeGenericValue, so
        // checkWritable runs after the lookup.
        removeGenericValue(getGenericValueByIndex(index));
    }

    public int genericValueCount() {
        ElementCollection container = element.getGenericValueContainer(false);
        if (container == null) {
            return 0;
        }
        return container.metaModelElementCount();
    }

    public Iterator genericValueIterator() {
        ElementCollection container = element.getGenericValueContainer(false);
        if (container == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(container.metaModelElementIterator());
    }

    public IGenericValue[] toGenericValueArray() {
        // A missing container gives null here, while genericValueCount gives 0 and the iterator
        // gives an empty one.
        ElementCollection container = element.getGenericValueContainer(false);
        if (container == null) {
            return null;
        }
        ModelElement2[] array = container.toMetaModelElementArray();
        if (array == null) {
            return null;
        }
        // With an empty container the loop runs zero times and a zero-length array is returned.
        final int count = array.length;
        IGenericValue[] result = new IGenericValue[count];
        for (int i = 0; i < count; i++) {
            result[i] = (IGenericValue) wrap(array[i]);
        }
        return result;
    }
}
