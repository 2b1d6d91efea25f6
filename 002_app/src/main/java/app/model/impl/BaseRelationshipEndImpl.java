/*
 * Forwards the IBaseRelationshipEnd interface to a wrapped ModelRelationship, translating between
 * plugin interface objects and model elements in both directions. Incoming comments, voices,
 * references and generic values are unwrapped through ModelElementWrapper, and outgoing ones pass
 * through wrap and are cast back to their interface. The PM attribute setters instead read the
 * element field of a concrete Impl class, so only those Impl objects or null are accepted. Each
 * setter, add and remove first calls checkWritable, except the by-index removes, which look the
 * item up and hand it to the plain remove, where the check happens.
 */
package app.model.impl;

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

import com.vp.plugin.model.IBaseRelationshipEnd;
import com.vp.plugin.model.IComment;
import com.vp.plugin.model.IGenericValue;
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
 * Wraps a relationship end, which the model keeps as a relationship of its own (a ModelRelationship
 * naming the element it starts from and the one it ends at; RelationshipEndModel2). Comments, voices, references and generic values sit in optional lists:
 * passing true asks for the list to exist, and passing false may return null. Count, iterator and
 * array reads pass false and handle the null.
 */
public class BaseRelationshipEndImpl extends ModelElementWrapper implements IBaseRelationshipEnd
{
	/**
	 * Holds the constructor's cast, so relationship-specific calls such as getCommentList and
	 * setPmStatus need no further casting; getModelElement returns this reference.
	 */
	protected final ModelRelationship modelElement;

	public BaseRelationshipEndImpl(final ModelElement2 modelElement)
	{
		// A ModelElement2 that is not a ModelRelationship makes this cast throw
		// ClassCastException.
		this.modelElement = (ModelRelationship) modelElement;
	}

	@Override
	public ModelElement2 getModelElement()
	{
		return modelElement;
	}

	// Transit from/to are not stored for relationship ends
	public void setTransitFrom(final String transitFrom)
	{
		// Nothing is stored, yet the writability check still runs, so a non-writable element
		// treats this call like any other setter.
		checkWritable();
	}

	public String getTransitFrom()
	{
		// Always null, whatever setTransitFrom was given.
		return null;
	}

	public void setTransitTo(final String transitTo)
	{
		checkWritable();
	}

	public String getTransitTo()
	{
		// Likewise always null, so setTransitTo has no readable effect.
		return null;
	}

	@Override
	public void addComment(final IComment comment)
	{
		checkWritable();
		// Passing true makes the first add create the comment list; the argument must be a
		// ModelElementWrapper, and null throws NullPointerException.
		modelElement.getCommentList(true).addMetaModelElement(((ModelElementWrapper) comment).getModelElement());
	}

	@Override
	public void removeComment(final IComment comment)
	{
		checkWritable();
		final CommentList commentList = modelElement.getCommentList(false);
		if (commentList == null)
		{
			// With no list there is nothing to remove, and returning here avoids creating an empty
			// list just to search it.
			return;
		}
		commentList.removeMetaModelElement(((ModelElementWrapper) comment).getModelElement());
	}

	@Override
	public IComment getCommentByIndex(final int index)
	{
		// Passing true means an index read on an end with no comments still creates the list
		// before asking for the element at that index.
		return (IComment) wrap(modelElement.getCommentList(true).getMetaModelElementAt(index));
	}

	@Override
	public void removeCommentByIndex(final int index)
	{
		// No check of its own: the lookup runs first, which can create the comment list, and
		// removeComment then performs checkWritable before removing.
		this.removeComment(this.getCommentByIndex(index));
	}

	@Override
	public int commentCount()
	{
		// Passing false lets an end without comments report 0 without a list being made.
		final ElementCollection commentList = modelElement.getCommentList(false);
		if (commentList == null)
		{
			return 0;
		}
		return commentList.metaModelElementCount();
	}

	@Override
	public Iterator commentIterator()
	{
		final ElementCollection commentList = modelElement.getCommentList(false);
		if (commentList == null)
		{
			// A shared empty iterator stands in for the missing list, so callers can loop without
			// a null check.
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(commentList.metaModelElementIterator());
	}

	@Override
	public IComment[] toCommentArray()
	{
		final ElementCollection commentList = modelElement.getCommentList(false);
		if (commentList == null)
		{
			// Unlike commentCount, which gives 0, the array form gives null when no list exists,
			// so callers must test for null before reading length.
			return null;
		}
		final ModelElement2[] source = commentList.toMetaModelElementArray();
		if (source == null)
		{
			// The list may also return null for its array, which is passed on unchanged.
			return null;
		}
		final int length = source.length;
		final IComment[] result = new IComment[length];
		for (int i = 0; i < length; ++i)
		{
			result[i] = (IComment) wrap(source[i]);
		}
		return result;
	}

	@Override
	public void setDescription(final String description)
	{
		checkWritable();
		modelElement.setDescription(description);
	}

	@Override
	public String getDescription()
	{
		return modelElement.getDescription();
	}

	@Override
	public void setHTMLDescription(final String HTMLDescription)
	{
		checkWritable();
		modelElement.setHTMLDescription(HTMLDescription);
	}

	@Override
	public String getHTMLDescription()
	{
		return modelElement.getHTMLDescription();
	}

	@Override
	public String getHTMLDescription(final boolean embedImage)
	{
		// The flag is passed straight through, while the no-argument form calls the wrapped
		// element's own no-argument getter rather than choosing a flag here.
		return modelElement.getHTMLDescription(embedImage);
	}

	@Override
	public void addVoice(final IVoice voice)
	{
		checkWritable();
		// Voices follow the comment pattern: add and index read create the list, while remove,
		// count, iterator and array read leave it absent.
		modelElement.getVoiceList(true).addMetaModelElement(((ModelElementWrapper) voice).getModelElement());
	}

	@Override
	public void removeVoice(final IVoice voice)
	{
		checkWritable();
		final VoiceList voiceList = modelElement.getVoiceList(false);
		if (voiceList == null)
		{
			return;
		}
		voiceList.removeMetaModelElement(((ModelElementWrapper) voice).getModelElement());
	}

	@Override
	public IVoice getVoiceByIndex(final int index)
	{
		return (IVoice) wrap(modelElement.getVoiceList(true).getMetaModelElementAt(index));
	}

	@Override
	public void removeVoiceByIndex(final int index)
	{
		// As with comments, the lookup may create the voice list before removeVoice runs the
		// check.
		this.removeVoice(this.getVoiceByIndex(index));
	}

	@Override
	public int voiceCount()
	{
		final ElementCollection voiceList = modelElement.getVoiceList(false);
		if (voiceList == null)
		{
			return 0;
		}
		return voiceList.metaModelElementCount();
	}

	@Override
	public Iterator voiceIterator()
	{
		final ElementCollection voiceList = modelElement.getVoiceList(false);
		if (voiceList == null)
		{
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(voiceList.metaModelElementIterator());
	}

	@Override
	public IVoice[] toVoiceArray()
	{
		final ElementCollection voiceList = modelElement.getVoiceList(false);
		if (voiceList == null)
		{
			return null;
		}
		final ModelElement2[] source = voiceList.toMetaModelElementArray();
		if (source == null)
		{
			return null;
		}
		final int length = source.length;
		final IVoice[] result = new IVoice[length];
		for (int i = 0; i < length; ++i)
		{
			result[i] = (IVoice) wrap(source[i]);
		}
		return result;
	}

	@Override
	public void addReference(final IReference reference)
	{
		checkWritable();
		// References use the same create-on-add list handling, with each argument unwrapped to its
		// model element.
		modelElement.getReferenceList(true).addMetaModelElement(((ModelElementWrapper) reference).getModelElement());
	}

	@Override
	public void removeReference(final IReference reference)
	{
		checkWritable();
		final ReferenceList referenceList = modelElement.getReferenceList(false);
		if (referenceList == null)
		{
			return;
		}
		referenceList.removeMetaModelElement(((ModelElementWrapper) reference).getModelElement());
	}

	@Override
	public IReference getReferenceByIndex(final int index)
	{
		return (IReference) wrap(modelElement.getReferenceList(true).getMetaModelElementAt(index));
	}

	@Override
	public void removeReferenceByIndex(final int index)
	{
		// Lookup first, then removeReference, which holds the writability check.
		this.removeReference(this.getReferenceByIndex(index));
	}

	@Override
	public int referenceCount()
	{
		final ElementCollection referenceList = modelElement.getReferenceList(false);
		if (referenceList == null)
		{
			return 0;
		}
		return referenceList.metaModelElementCount();
	}

	@Override
	public Iterator referenceIterator()
	{
		final ElementCollection referenceList = modelElement.getReferenceList(false);
		if (referenceList == null)
		{
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(referenceList.metaModelElementIterator());
	}

	@Override
	public IReference[] toReferenceArray()
	{
		final ElementCollection referenceList = modelElement.getReferenceList(false);
		if (referenceList == null)
		{
			return null;
		}
		final ModelElement2[] source = referenceList.toMetaModelElementArray();
		if (source == null)
		{
			return null;
		}
		final int length = source.length;
		final IReference[] result = new IReference[length];
		for (int i = 0; i < length; ++i)
		{
			result[i] = (IReference) wrap(source[i]);
		}
		return result;
	}

	public void setReferencedByDiagramIds(final String[] referencedByDiagramIds)
	{
		checkWritable();
		// The array is passed straight through with no checks here; null is forwarded as is.
		modelElement.setReferencedByDiagramIds(referencedByDiagramIds);
	}

	public String[] getReferencedByDiagramIds()
	{
		return modelElement.getReferencedByDiagramIds();
	}

	public void setReferencedByModelAddresses(final String[] referencedByModelAddresses)
	{
		checkWritable();
		modelElement.setReferencedByModelAddresses(referencedByModelAddresses);
	}

	public String[] getReferencedByModelAddresses()
	{
		return modelElement.getReferencedByModelAddresses();
	}

	public void setPmStatus(final IPMStatus pmStatus)
	{
		checkWritable();
		if (pmStatus != null)
		{
			// Only a PMStatusImpl is accepted; its element field is what the model stores, and
			// null takes the else branch to clear the status.
			modelElement.setPmStatus(((PMStatusImpl) pmStatus).element);
		}
		else
		{
			// The cast on null fixes which setPmStatus parameter type is called.
			modelElement.setPmStatus((PMStatus) null);
		}
	}

	public IPMStatus getPmStatus()
	{
		return (IPMStatus) wrap(modelElement.getPmStatus());
	}

	/**
	 * Difficulty, priority, version, iteration, phase and discipline repeat the status pattern,
	 * each needing its own Impl class or null.
	 */
	public void setPmDifficulty(final IPMDifficulty pmDifficulty)
	{
		checkWritable();
		if (pmDifficulty != null)
		{
			modelElement.setPmDifficulty(((PMDifficultyImpl) pmDifficulty).element);
		}
		else
		{
			modelElement.setPmDifficulty((PMDifficulty) null);
		}
	}

	public IPMDifficulty getPmDifficulty()
	{
		return (IPMDifficulty) wrap(modelElement.getPmDifficulty());
	}

	public void setPmPriority(final IPMPriority pmPriority)
	{
		checkWritable();
		if (pmPriority != null)
		{
			modelElement.setPmPriority(((PMPriorityImpl) pmPriority).element);
		}
		else
		{
			modelElement.setPmPriority((PMPriority) null);
		}
	}

	public IPMPriority getPmPriority()
	{
		return (IPMPriority) wrap(modelElement.getPmPriority());
	}

	public void setPmVersion(final IPMVersion pmVersion)
	{
		checkWritable();
		if (pmVersion != null)
		{
			modelElement.setPmVersion(((PMVersionImpl) pmVersion).element);
		}
		else
		{
			modelElement.setPmVersion((PMVersion) null);
		}
	}

	public IPMVersion getPmVersion()
	{
		return (IPMVersion) wrap(modelElement.getPmVersion());
	}

	public void setPmIteration(final IPMIteration pmIteration)
	{
		checkWritable();
		if (pmIteration != null)
		{
			modelElement.setPmIteration(((PMIterationImpl) pmIteration).element);
		}
		else
		{
			modelElement.setPmIteration((PMIteration) null);
		}
	}

	public IPMIteration getPmIteration()
	{
		return (IPMIteration) wrap(modelElement.getPmIteration());
	}

	public void setPmPhase(final IPMPhase pmPhase)
	{
		checkWritable();
		if (pmPhase != null)
		{
			modelElement.setPmPhase(((PMPhaseImpl) pmPhase).element);
		}
		else
		{
			modelElement.setPmPhase((PMPhase) null);
		}
	}

	public IPMPhase getPmPhase()
	{
		return (IPMPhase) wrap(modelElement.getPmPhase());
	}

	public void setPmDiscipline(final IPMDiscipline pmDiscipline)
	{
		checkWritable();
		if (pmDiscipline != null)
		{
			modelElement.setPmDiscipline(((PMDisciplineImpl) pmDiscipline).element);
		}
		else
		{
			modelElement.setPmDiscipline((PMDiscipline) null);
		}
	}

	public IPMDiscipline getPmDiscipline()
	{
		return (IPMDiscipline) wrap(modelElement.getPmDiscipline());
	}

	public void setPmAuthor(final String pmAuthor)
	{
		checkWritable();
		// The author and the two timestamp strings are stored unchanged; no date parsing happens
		// in this class.
		modelElement.setPmAuthor(pmAuthor);
	}

	public String getPmAuthor()
	{
		return modelElement.getPmAuthor();
	}

	public void setPmCreateDateTime(final String pmCreateDateTime)
	{
		checkWritable();
		modelElement.setPmCreateDateTime(pmCreateDateTime);
	}

	public String getPmCreateDateTime()
	{
		return modelElement.getPmCreateDateTime();
	}

	public void setPmLastModified(final String pmLastModified)
	{
		checkWritable();
		modelElement.setPmLastModified(pmLastModified);
	}

	public String getPmLastModified()
	{
		return modelElement.getPmLastModified();
	}

	public void setUserID(final String userID)
	{
		checkWritable();
		modelElement.setUserID(userID);
	}

	public String getUserID()
	{
		return modelElement.getUserID();
	}

	public void setUserIDParent(final String userIDParent)
	{
		checkWritable();
		// The parent is kept as a plain string, with no check here against another element's user
		// ID.
		modelElement.setUserIDParent(userIDParent);
	}

	public String getUserIDParent()
	{
		return modelElement.getUserIDParent();
	}

	public void setUserIDLastNumericValue(final int userIDLastNumericValue)
	{
		checkWritable();
		// The numeric part is set directly and is not derived from getUserID by this class.
		modelElement.setUserIDLastNumericValue(userIDLastNumericValue);
	}

	public int getUserIDLastNumericValue()
	{
		return modelElement.getUserIDLastNumericValue();
	}

	public void setBacklogActivityId(final int backlogActivityId)
	{
		checkWritable();
		// The activity id is an int forwarded unchanged, with no range check here.
		modelElement.setBacklogActivityId(backlogActivityId);
	}

	public int getBacklogActivityId()
	{
		return modelElement.getBacklogActivityId();
	}

	public void addGenericValue(final IGenericValue value)
	{
		checkWritable();
		// Generic values live in a container rather than a list, but the true flag still creates
		// it on the first add.
		modelElement.getGenericValueContainer(true).addMetaModelElement(((ModelElementWrapper) value).getModelElement());
	}

	public void removeGenericValue(final IGenericValue value)
	{
		checkWritable();
		GenericValueContainer container = modelElement.getGenericValueContainer(false);
		if (container == null)
		{
			// No container means nothing to remove, and none is created.
			return;
		}
		container.removeMetaModelElement(((ModelElementWrapper) value).getModelElement());
	}

	public IGenericValue getGenericValueByIndex(final int index)
	{
		// Passing true creates the container on an index read, as with the other lists.
		return (IGenericValue) wrap(modelElement.getGenericValueContainer(true).getMetaModelElementAt(index));
	}

	public void removeGenericValueByIndex(final int index)
	{
		// The lookup runs before removeGenericValue, which does the writability check.
		this.removeGenericValue(this.getGenericValueByIndex(index));
	}

	public int genericValueCount()
	{
		ElementCollection elementCollection = modelElement.getGenericValueContainer(false);
		if (elementCollection == null)
		{
			// Reports 0 without creating the container.
			return 0;
		}
		return elementCollection.metaModelElementCount();
	}

	public Iterator genericValueIterator()
	{
		ElementCollection elementCollection = modelElement.getGenericValueContainer(false);
		if (elementCollection == null)
		{
			// Same shared empty iterator as the other lists when no container exists.
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(elementCollection.metaModelElementIterator());
	}

	public IGenericValue[] toGenericValueArray()
	{
		ElementCollection elementCollection = modelElement.getGenericValueContainer(false);
		if (elementCollection == null)
		{
			// Gives null rather than an empty array when no container exists, as toCommentArray
			// does.
			return null;
		}
		final ModelElement2[] source = elementCollection.toMetaModelElementArray();
		if (source == null)
		{
			// A null array from the container is passed on unchanged.
			return null;
		}
		final int length = source.length;
		final IGenericValue[] result = new IGenericValue[length];
		for (int i = 0; i < length; ++i)
		{
			result[i] = (IGenericValue) wrap(source[i]);
		}
		return result;
	}
}
