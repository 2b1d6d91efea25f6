/*
 * Stores the persisted properties of a work item transit: six strings, four single element
 * references and two element collections. Each setter stores the value, calls modified(), fires a
 * property change and calls r_updateTicketFromProject; the reference and collection setters also
 * keep the targets' referenced-by lists in step. r_save writes the non-null values into a
 * PropertySet, and r_load reads them back by assigning fields directly. r_postLoad must follow
 * r_load to register the back-references that r_load skipped. Name-keyed accessors map the key
 * constants onto the typed getters and setters, and pass any other name to the superclass.
 */
package app.workitem.transit;

import app.loading.LoadException;
import app.properties.PropertySet;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import alvotor.metamodel.ModelContext;
import java.io.IOException;

/**
 * Each property keeps one name, which is used as the key in saved data, in the property
 * descriptors and in the referenced-by lookup.
 */
public abstract class WorkItemTransit extends ModelElement
{


/**
 * These values are the keys stored in saved PropertySets. Renaming one means data saved under the
 * old key no longer loads into that field.
 */
public static final String				transitFromKey = "transitFrom";
public static final String				transitToKey = "transitTo";
public static final String				revisionKey = "revision";
public static final String				completeResultKey = "completeResult";
public static final String				archiveKey = "archive";
public static final String				copiedFromWorkItemsKey = "copiedFromWorkItems";
public static final String				copiedFromArtifactsKey = "copiedFromArtifacts";
public static final String				titleKey = "title";
public static final String				figureKey = "figure";
public static final String				definitionKey = "definition";
public static final String				diagramTemplateKey = "diagramTemplate";
public static final String				diagramIdKey = "diagramId";

/**
 * Null means unset. r_save skips null fields, so an unset property is left out of the saved data
 * rather than stored as empty.
 */
private String					transitFrom = null;
private String					transitTo = null;
/**
 * Reference fields are typed MetaModelReference so they can hold either the resolved element or
 * its proxy. The typed getters and the Proxy getters switch the stored form in place.
 */
private MetaModelReference		revision = null;
/**
 * Each ReferencedByList is the handle registered on the target of the matching property. It is
 * created lazily and dropped to null when the property is set to null.
 */
private ReferencedByList	revisionReferencedBy;
private MetaModelReference		completeResult = null;
private ReferencedByList	completeResultReferencedBy;
private MetaModelReference		archive = null;
private ReferencedByList	archiveReferencedBy;
/**
 * Both collections stay null until they are set, loaded or created on demand by the getters with
 * create true.
 */
private TimerEventRefList		copiedFromWorkItems = null;
private ReferencedByList	copiedFromWorkItemsReferencedBy;
private ElementCollection		copiedFromArtifacts = null;
private ReferencedByList	copiedFromArtifactsReferencedBy;
private String					title = null;
private String					figure = null;
private MetaModelReference		definition = null;
private ReferencedByList	definitionReferencedBy;
private String					diagramTemplate = null;
private String					diagramId = null;

public
WorkItemTransit(ModelContext context)	{
	super(context);
}

public void
setTransitFrom(String value)
{
	// The identity check covers null to null. When the field is non-null, equals(null) is false,
	// so clearing still counts as a change. Example: "a" to "a" does nothing, while null to "a"
	// passes because the field is null.
	if (this.transitFrom != value && (this.transitFrom == null || !this.transitFrom.equals(value))) {
		java.lang.String oldValue = this.transitFrom;
		// The field is assigned before modified() and the event, so listeners reading the getter
		// already see the new value.
		this.transitFrom = value;
		modified();
		r_firePropertyChange(transitFromKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public String
getTransitFrom()
{
	return transitFrom;
}

@Override
protected PropertySet
r_save(SaveContext context) throws IOException
{
	// The superclass fills the set first, so base and transit properties share one PropertySet.
	PropertySet propertySet = super.r_save(context);

	if (transitFrom != null) 
		r_saveSetProperty(propertySet, transitFromKey, transitFrom);
	if (transitTo != null) 
		r_saveSetProperty(propertySet, transitToKey, transitTo);
	// References go through the overload that takes the save context, unlike the plain string
	// overload used above.
	if (!ObjectUtil.equal(revision, null))
		r_saveSetProperty(propertySet, context, revisionKey, revision, false);
	if (!ObjectUtil.equal(completeResult, null))
		r_saveSetProperty(propertySet, context, completeResultKey, completeResult, false);
	if (!ObjectUtil.equal(archive, null))
		r_saveSetProperty(propertySet, context, archiveKey, archive, false);

	// Each collection is passed to the save call whenever it is non-null, even when it is empty.
	if (copiedFromWorkItems != null)
		r_saveSetProperty(propertySet, context, copiedFromWorkItemsKey, copiedFromWorkItems, false);

	if (copiedFromArtifacts != null)
		r_saveSetProperty(propertySet, context, copiedFromArtifactsKey, copiedFromArtifacts, false);
	if (title != null) 
		r_saveSetProperty(propertySet, titleKey, title);
	if (figure != null) 
		r_saveSetProperty(propertySet, figureKey, figure);
	if (!ObjectUtil.equal(definition, null))
		r_saveSetProperty(propertySet, context, definitionKey, definition, false);
	if (diagramTemplate != null) 
		r_saveSetProperty(propertySet, diagramTemplateKey, diagramTemplate);
	if (diagramId != null) 
		r_saveSetProperty(propertySet, diagramIdKey, diagramId);
	return propertySet;
}

@Override
protected void
r_load(PropertySet propertySet, LoadContext context) throws IOException, LoadException
{
	super.r_load(propertySet, context);

	// For strings the current field value is the default, so a key missing from the set leaves the
	// field unchanged.
	transitFrom = r_loadGetPropertyAsString(propertySet, transitFromKey, transitFrom);
	transitTo = r_loadGetPropertyAsString(propertySet, transitToKey, transitTo);
	// A loaded reference replaces the field only when it is not null. A missing key keeps whatever
	// reference the element already had.
	MetaModelReference loadedRevision = r_loadGetPropertyAsMetaModelElement(propertySet, context, revisionKey, revision, false);
	if (!ObjectUtil.equal(loadedRevision, null))
		revision = loadedRevision;
	MetaModelReference loadedCompleteResult = r_loadGetPropertyAsMetaModelElement(propertySet, context, completeResultKey, completeResult, false);
	if (!ObjectUtil.equal(loadedCompleteResult, null))
		completeResult = loadedCompleteResult;
	MetaModelReference loadedArchive = r_loadGetPropertyAsMetaModelElement(propertySet, context, archiveKey, archive, false);
	if (!ObjectUtil.equal(loadedArchive, null))
		archive = loadedArchive;

	// Unlike the single references, the default here is null and a null result clears the field.
	// The loaded array is wrapped in a new list bound to this element and key, and assigned
	// without the setter, so no back-references or events are produced yet.
	MetaModelReference[] loadedWorkItems = r_loadGetPropertyAsMetaModelElementArray(propertySet, context, copiedFromWorkItemsKey, null, false);
	if (loadedWorkItems == null) 
		copiedFromWorkItems = null;
	else
		copiedFromWorkItems = new TimerEventRefList(context, loadedWorkItems, true, this, copiedFromWorkItemsKey);

	// Artifacts are always rebuilt as a ModelElementList2, a type r_postLoad depends on.
	MetaModelReference[] loadedArtifacts = r_loadGetPropertyAsMetaModelElementArray(propertySet, context, copiedFromArtifactsKey, null, false);
	if (loadedArtifacts == null) 
		copiedFromArtifacts = null;
	else
		copiedFromArtifacts = new ModelElementList2(context, loadedArtifacts, true, this, copiedFromArtifactsKey);
	title = r_loadGetPropertyAsString(propertySet, titleKey, title);
	figure = r_loadGetPropertyAsString(propertySet, figureKey, figure);
	MetaModelReference loadedDefinition = r_loadGetPropertyAsMetaModelElement(propertySet, context, definitionKey, definition, false);
	if (!ObjectUtil.equal(loadedDefinition, null))
		definition = loadedDefinition;
	diagramTemplate = r_loadGetPropertyAsString(propertySet, diagramTemplateKey, diagramTemplate);
	diagramId = r_loadGetPropertyAsString(propertySet, diagramIdKey, diagramId);
}

@Override
protected void
r_postLoad(LoadContext context)
{
	// r_load assigned the fields without the setters, so this is where the targets learn they are
	// referenced by this element. Single references register the lazily created handle;
	// collections get r_dataLoaded instead.
	super.r_postLoad(context);
	if (revision != null)
		revision.addReferencedBy(getOrCreatePropertyReferencedBy(revisionKey));
	if (completeResult != null)
		completeResult.addReferencedBy(getOrCreatePropertyReferencedBy(completeResultKey));
	if (archive != null)
		archive.addReferencedBy(getOrCreatePropertyReferencedBy(archiveKey));
	if (copiedFromWorkItems != null)
		copiedFromWorkItems.r_dataLoaded();
	// The cast holds after load because r_load stores either null or a ModelElementList2 in this
	// field.
	if (copiedFromArtifacts != null)
		((ModelElementList2) copiedFromArtifacts).r_dataLoaded();
	if (definition != null)
		definition.addReferencedBy(getOrCreatePropertyReferencedBy(definitionKey));
}

@Override
public ModelProperty
getModelPropertyByName(String name)
{
	// A new descriptor is built on each call. The string array names the accepted element types
	// and is empty for copiedFromArtifacts. Names not matched here go to the superclass.
	if (transitFromKey.equals(name)) return new StringProperty(this, transitFromKey, "Transit From", true, null);
	else if (transitToKey.equals(name)) return new StringProperty(this, transitToKey, "Transit To", true, null);
	else if (revisionKey.equals(name)) return new ElementProperty(this, revisionKey, "Revision", true, new String[]{"EAWorkItemRevision"});
	else if (completeResultKey.equals(name)) return new ElementProperty(this, completeResultKey, "Complete Result", true, new String[]{"EACompleteResult"});
	else if (archiveKey.equals(name)) return new ElementProperty(this, archiveKey, "Archive", true, new String[]{"EAArchive"});
	else if (copiedFromWorkItemsKey.equals(name)) return new ElementCollectionProperty(this, copiedFromWorkItemsKey, "Copied From Work Items", true, new String[]{"EAWorkItem"});
	else if (copiedFromArtifactsKey.equals(name)) return new ElementCollectionProperty(this, copiedFromArtifactsKey, "Copied From Artifacts", true, new String[]{});
	else if (titleKey.equals(name)) return new StringProperty(this, titleKey, "Title", true, null);
	else if (figureKey.equals(name)) return new StringProperty(this, figureKey, "Figure", true, null);
	else if (definitionKey.equals(name)) return new ElementProperty(this, definitionKey, "Definition", true, new String[]{"EAWorkItemDiagramArtifactDefinition"});
	else if (diagramTemplateKey.equals(name)) return new StringProperty(this, diagramTemplateKey, "Diagram Template", true, null);
	else if (diagramIdKey.equals(name)) return new StringProperty(this, diagramIdKey, "Diagram Id", true, null);
	else return super.getModelPropertyByName(name);
}

@Override
public ReferencedByList
getOrCreatePropertyReferencedBy(String name)
{
	// Each property gets one list, created on first request and then reused. The same fields are
	// used by the setters, so load and later edits share one handle. The four single references
	// use RevisionReferenceFactory.
	if (revisionKey.equals(name)) {
		if (revisionReferencedBy == null) 
			revisionReferencedBy = RevisionReferenceFactory.create(this, revisionKey);
		return revisionReferencedBy;
	} 
	if (completeResultKey.equals(name)) {
		if (completeResultReferencedBy == null) 
			completeResultReferencedBy = RevisionReferenceFactory.create(this, completeResultKey);
		return completeResultReferencedBy;
	} 
	if (archiveKey.equals(name)) {
		if (archiveReferencedBy == null) 
			archiveReferencedBy = RevisionReferenceFactory.create(this, archiveKey);
		return archiveReferencedBy;
	} 
	// The two collections use CopyFromsReferenceFactory instead.
	if (copiedFromWorkItemsKey.equals(name)) {
		if (copiedFromWorkItemsReferencedBy == null) 
			copiedFromWorkItemsReferencedBy = CopyFromsReferenceFactory.create(this, copiedFromWorkItemsKey);
		return copiedFromWorkItemsReferencedBy;
	} 
	if (copiedFromArtifactsKey.equals(name)) {
		if (copiedFromArtifactsReferencedBy == null) 
			copiedFromArtifactsReferencedBy = CopyFromsReferenceFactory.create(this, copiedFromArtifactsKey);
		return copiedFromArtifactsReferencedBy;
	} 
	if (definitionKey.equals(name)) {
		if (definitionReferencedBy == null) 
			definitionReferencedBy = RevisionReferenceFactory.create(this, definitionKey);
		return definitionReferencedBy;
	} 
	else return super.getOrCreatePropertyReferencedBy(name);
}

@Override
public boolean
setModelPropertyAsString(String name, String value)
{
	// Only the six string properties are handled here; returning true tells the caller the name
	// was recognised. Reference and collection keys fall through to the superclass.
	if (transitFromKey.equals(name)) {
		setTransitFrom(value);
		return true;
	} else if (transitToKey.equals(name)) {
		setTransitTo(value);
		return true;
	} else if (titleKey.equals(name)) {
		setTitle(value);
		return true;
	} else if (figureKey.equals(name)) {
		setFigure(value);
		return true;
	} else if (diagramTemplateKey.equals(name)) {
		setDiagramTemplate(value);
		return true;
	} else if (diagramIdKey.equals(name)) {
		setDiagramId(value);
		return true;
	}
	else return super.setModelPropertyAsString(name, value);
}

@Override
public String
getModelPropertyAsString(String name)
{
	if (transitFromKey.equals(name)) {
		return getTransitFrom();
	} else if (transitToKey.equals(name)) {
		return getTransitTo();
	} else if (titleKey.equals(name)) {
		return getTitle();
	} else if (figureKey.equals(name)) {
		return getFigure();
	} else if (diagramTemplateKey.equals(name)) {
		return getDiagramTemplate();
	} else if (diagramIdKey.equals(name)) {
		return getDiagramId();
	}
	else return super.getModelPropertyAsString(name);
}

@Override
public boolean
setModelPropertyAsMetaModelElement(String name, ModelElement2 element)
{
	// The element is cast to the typed setter's parameter. Null passes the cast and clears the
	// reference through the setter's null branch.
	if (revisionKey.equals(name)) {
		setRevision((Revision)element);
		return true;
	} else if (completeResultKey.equals(name)) {
		setCompleteResult((CommunicationDefinition)element);
		return true;
	} else if (archiveKey.equals(name)) {
		setArchive((ArchiveElement)element);
		return true;
	} else if (definitionKey.equals(name)) {
		setDefinition((TransitNode)element);
		return true;
	}
	else return super.setModelPropertyAsMetaModelElement(name, element);
}

@Override
public ModelElement2
getModelPropertyAsMetaModelElement(String name)
{
	if (revisionKey.equals(name)) {
		return getRevision();
	} else if (completeResultKey.equals(name)) {
		return getCompleteResult();
	} else if (archiveKey.equals(name)) {
		return getArchive();
	} else if (definitionKey.equals(name)) {
		return getDefinition();
	}
	else return super.getModelPropertyAsMetaModelElement(name);
}

@Override
protected void
r_replaceModelPropertyValueInstance(String name, ModelElement2 element)
{
	// The given instance is stored only when it equals the current value under ObjectUtil.equal.
	// This swaps one representation for an equal one without calling modified() or firing an
	// event.
	if (revisionKey.equals(name)) {
		if (ObjectUtil.equal(revision, element)) {
			revision = element;
		}
	} else if (completeResultKey.equals(name)) {
		if (ObjectUtil.equal(completeResult, element)) {
			completeResult = element;
		}
	} else if (archiveKey.equals(name)) {
		if (ObjectUtil.equal(archive, element)) {
			archive = element;
		}
	} else if (definitionKey.equals(name)) {
		if (ObjectUtil.equal(definition, element)) {
			definition = element;
		}
	}
	else super.r_replaceModelPropertyValueInstance(name, element);
}

@Override
public boolean
setModelPropertyAsMetaModelElementCollection(String name, ElementCollection collection)
{
	if (copiedFromWorkItemsKey.equals(name)) {
		// Work items are copied into a new TimerEventRefList built from the collection, while
		// artifacts store the given collection itself. A null collection clears either property.
		setCopiedFromWorkItems(collection == null ? null : new TimerEventRefList(collection));
		return true;
	} else if (copiedFromArtifactsKey.equals(name)) {
		setCopiedFromArtifacts(collection);
		return true;
	}
	else return super.setModelPropertyAsMetaModelElementCollection(name, collection);
}

@Override
public ElementCollection
getModelPropertyAsMetaModelElementCollection(String name, boolean create)
{
	// With create true, a missing collection is created silently by the getter, without an event.
	if (copiedFromWorkItemsKey.equals(name)) {
		return getCopiedFromWorkItems(create);
	} else if (copiedFromArtifactsKey.equals(name)) {
		return getCopiedFromArtifacts(create);
	}
	else return super.getModelPropertyAsMetaModelElementCollection(name, create);
}

public void
setTransitTo(String value)
{
	if (transitTo != value && (transitTo == null || !transitTo.equals(value))) {
		java.lang.String oldValue = transitTo;
		transitTo = value;
		modified();
		r_firePropertyChange(transitToKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public String
getTransitTo()
{
	return transitTo;
}

public void
setRevision(Revision value)
{
	// oldRef is taken through getMetaModelElement, so the back-reference is removed from the
	// resolved element even when the field held a proxy. The event fires before the
	// back-references are updated.
	if (!ObjectUtil.equal(revision, value)) {
		MetaModelReference oldRef = revision == null ? null : revision.getMetaModelElement();
		revision = value;
		modified();
		r_firePropertyChange(revisionKey, oldRef, value);
		r_updateTicketFromProject();

		// Removal uses the current handle. When the new value is null the handle is dropped, so
		// the next non-null value gets a newly created list.
		if (oldRef != null) 
			oldRef.removeReferencedBy(revisionReferencedBy);
		if (value != null) {
			if (revisionReferencedBy == null) 
				revisionReferencedBy = RevisionReferenceFactory.create(this, revisionKey);
			value.addReferencedBy(revisionReferencedBy);
		} else 
			revisionReferencedBy = null;
	}
}

public Revision
getRevision()
{
	// When the field holds another form such as a proxy, it is resolved once and the result is
	// cached in the field. Later calls then return it directly.
	if (revision != null && !(revision instanceof Revision)) 
		revision = revision.getMetaModelElement();
	return (Revision) revision;
}

public MetaModelProxy
getRevisionProxy()
{
	// This is the reverse of getRevision: the field is replaced by the proxy, and a
	// PropertyValueReplacer naming this element and key is added to it. A call made while the
	// field already holds a proxy adds no second replacer.
	if (revision != null && !(revision instanceof MetaModelProxy)) {
		MetaModelProxy metaModelProxy = revision.getMetaModelProxy();
		revision = metaModelProxy;
		if (metaModelProxy != null) 
			metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, revisionKey));
	}
	return (MetaModelProxy)revision;
}

public void
setCompleteResult(CommunicationDefinition value)
{
	// Same steps as setRevision for the completeResult property and its own handle.
	if (!ObjectUtil.equal(completeResult, value)) {
		MetaModelReference oldRef = completeResult == null ? null : completeResult.getMetaModelElement();
		completeResult = value;
		modified();
		r_firePropertyChange(completeResultKey, oldRef, value);
		r_updateTicketFromProject();

		if (oldRef != null) 
			oldRef.removeReferencedBy(completeResultReferencedBy);
		if (value != null) {
			if (completeResultReferencedBy == null) 
				completeResultReferencedBy = RevisionReferenceFactory.create(this, completeResultKey);
			value.addReferencedBy(completeResultReferencedBy);
		} else 
			completeResultReferencedBy = null;
	}
}

public CommunicationDefinition
getCompleteResult()
{
	// Same resolve-and-cache step as getRevision, for completeResult.
	if (completeResult != null && !(completeResult instanceof CommunicationDefinition)) 
		completeResult = completeResult.getMetaModelElement();
	return (CommunicationDefinition) completeResult;
}

public MetaModelProxy
getCompleteResultProxy()
{
	// Same proxy swap and replacer registration as getRevisionProxy, keyed by completeResultKey.
	if (completeResult != null && !(completeResult instanceof MetaModelProxy)) {
		MetaModelProxy metaModelProxy = completeResult.getMetaModelProxy();
		completeResult = metaModelProxy;
		if (metaModelProxy != null) 
			metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, completeResultKey));
	}
	return (MetaModelProxy)completeResult;
}

public void
setArchive(ArchiveElement value)
{
	// Same steps as setRevision, for archive.
	if (!ObjectUtil.equal(archive, value)) {
		MetaModelReference oldRef = archive == null ? null : archive.getMetaModelElement();
		archive = value;
		modified();
		r_firePropertyChange(archiveKey, oldRef, value);
		r_updateTicketFromProject();

		if (oldRef != null) 
			oldRef.removeReferencedBy(archiveReferencedBy);
		if (value != null) {
			if (archiveReferencedBy == null) 
				archiveReferencedBy = RevisionReferenceFactory.create(this, archiveKey);
			value.addReferencedBy(archiveReferencedBy);
		} else 
			archiveReferencedBy = null;
	}
}

public ArchiveElement
getArchive()
{
	// Resolves and caches the archive element as getRevision does.
	if (archive != null && !(archive instanceof ArchiveElement)) 
		archive = archive.getMetaModelElement();
	return (ArchiveElement) archive;
}

public MetaModelProxy
getArchiveProxy()
{
	// Swaps archive to its proxy and registers a replacer for archiveKey.
	if (archive != null && !(archive instanceof MetaModelProxy)) {
		MetaModelProxy metaModelProxy = archive.getMetaModelProxy();
		archive = metaModelProxy;
		if (metaModelProxy != null) 
			metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, archiveKey));
	}
	return (MetaModelProxy)archive;
}

public void
setCopiedFromWorkItems(TimerEventRefList value)
{
	// The public setter always notifies; only lazy creation uses the silent form.
	setCopiedFromWorkItems(value, true);
}

public TimerEventRefList
getCopiedFromWorkItems()
{
	// Because create is true, this never returns null; a missing list is created empty first.
	return getCopiedFromWorkItems(true);
}

public void
setCopiedFromWorkItems(TimerEventRefList value, boolean notify)
{
	// The field is assigned before cleanup. Back-references of the old entries are removed only if
	// a handle exists, and the old list is then unbound from this property.
	TimerEventRefList oldValue = copiedFromWorkItems;
	copiedFromWorkItems = value;
	if (oldValue != null) {
		if (this.copiedFromWorkItemsReferencedBy != null) {
			MetaModelReference[] refs = oldValue.toMetaModelIDArray();
			if (refs != null) {
			for (int i = 0; i < refs.length; i++) {
				MetaModelReference ref = refs[i];
				if (ref != null)
					ref.removeReferencedBy(this.copiedFromWorkItemsReferencedBy);
			}
			}
		} 
		oldValue.r_clearPropertyReference();
	}
	if (value != null) {
		MetaModelReference[] refs = value.toMetaModelIDArray();
		// A handle is created only when the new list has at least one entry. Example: the empty
		// list from getCopiedFromWorkItems(true) has length 0, so the handle stays as it was and
		// the loop adds nothing.
		if (refs != null && refs.length > 0 && copiedFromWorkItemsReferencedBy == null) 
			copiedFromWorkItemsReferencedBy = getOrCreatePropertyReferencedBy(copiedFromWorkItemsKey);
		if (refs != null) {
			for (int i = 0; i < refs.length; i++) {
				MetaModelReference ref = refs[i];
				if (ref != null)
					ref.addReferencedBy(copiedFromWorkItemsReferencedBy);
			}
		}
		// Binds the new list to this element and key, mirroring r_clearPropertyReference on the
		// old one.
		value.r_setPropertyReference(this, copiedFromWorkItemsKey);
	} else 
		copiedFromWorkItemsReferencedBy = null;
	// notify false is used by the lazy getter, so creating an empty collection neither marks the
	// element modified nor fires an event.
	if (notify) {
		modified();
		r_firePropertyChange(copiedFromWorkItemsKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public TimerEventRefList
getCopiedFromWorkItems(boolean create)
{
	// Lazy creation goes through the setter so the new list is bound to this property, but
	// silently.
	if (create && this.copiedFromWorkItems == null) 
		setCopiedFromWorkItems(new TimerEventRefList(), false);
	return this.copiedFromWorkItems;
}

public void
setCopiedFromArtifacts(ElementCollection value)
{
	setCopiedFromArtifacts(value, true);
}

public ElementCollection
getCopiedFromArtifacts()
{
	return getCopiedFromArtifacts(true);
}

public void
setCopiedFromArtifacts(ElementCollection value, boolean notify)
{
	// Same cleanup and binding steps as setCopiedFromWorkItems, using the artifacts handle and
	// key.
	ElementCollection oldValue = copiedFromArtifacts;
	copiedFromArtifacts = value;
	if (oldValue != null) {
		if (this.copiedFromArtifactsReferencedBy != null) {
			MetaModelReference[] refs = oldValue.toMetaModelIDArray();
			if (refs != null) {
			for (int i = 0; i < refs.length; i++) {
				MetaModelReference ref = refs[i];
				if (ref != null)
					ref.removeReferencedBy(this.copiedFromArtifactsReferencedBy);
			}
			}
		} 
		oldValue.r_clearPropertyReference();
	}
	if (value != null) {
		MetaModelReference[] refs = value.toMetaModelIDArray();
		// As with work items, an empty collection creates no handle.
		if (refs != null && refs.length > 0 && copiedFromArtifactsReferencedBy == null) 
			copiedFromArtifactsReferencedBy = getOrCreatePropertyReferencedBy(copiedFromArtifactsKey);
		if (refs != null) {
			for (int i = 0; i < refs.length; i++) {
				MetaModelReference ref = refs[i];
				if (ref != null)
					ref.addReferencedBy(copiedFromArtifactsReferencedBy);
			}
		}
		value.r_setPropertyReference(this, copiedFromArtifactsKey);
	} else 
		copiedFromArtifactsReferencedBy = null;
	if (notify) {
		modified();
		r_firePropertyChange(copiedFromArtifactsKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public ElementCollection
getCopiedFromArtifacts(boolean create)
{
	// Creates a ModelElementList2, the same type r_load uses, so the cast in r_postLoad also holds
	// for a lazily created list.
	if (create && this.copiedFromArtifacts == null) 
		setCopiedFromArtifacts(new ModelElementList2(), false);
	return this.copiedFromArtifacts;
}

public void
setTitle(String value)
{
	// Same change check as setTransitFrom; an equal value fires nothing.
	if (this.title != value && (this.title == null || !this.title.equals(value))) {
		java.lang.String oldValue = this.title;
		this.title = value;
		modified();
		r_firePropertyChange(titleKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public String
getTitle()
{
	return title;
}

public void
setFigure(String value)
{
	// Same change check and notification order as the other string setters.
	if (figure != value && (figure == null || !figure.equals(value))) {
		java.lang.String oldValue = figure;
		figure = value;
		modified();
		r_firePropertyChange(figureKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public String
getFigure()
{
	return figure;
}

public void
setDefinition(TransitNode value)
{
	// Same steps as setRevision, using definitionReferencedBy and definitionKey.
	if (!ObjectUtil.equal(definition, value)) {
		MetaModelReference oldRef = definition == null ? null : definition.getMetaModelElement();
		definition = value;
		modified();
		r_firePropertyChange(definitionKey, oldRef, value);
		r_updateTicketFromProject();

		if (oldRef != null) 
			oldRef.removeReferencedBy(definitionReferencedBy);
		if (value != null) {
			if (definitionReferencedBy == null) 
				definitionReferencedBy = RevisionReferenceFactory.create(this, definitionKey);
			value.addReferencedBy(definitionReferencedBy);
		} else 
			definitionReferencedBy = null;
	}
}

public TransitNode
getDefinition()
{
	// Resolves and caches the definition element as getRevision does.
	if (definition != null && !(definition instanceof TransitNode)) 
		definition = definition.getMetaModelElement();
	return (TransitNode) definition;
}

public MetaModelProxy
getDefinitionProxy()
{
	// Swaps definition to its proxy and registers a replacer for definitionKey.
	if (definition != null && !(definition instanceof MetaModelProxy)) {
		MetaModelProxy metaModelProxy = definition.getMetaModelProxy();
		definition = metaModelProxy;
		if (metaModelProxy != null) 
			metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, definitionKey));
	}
	return (MetaModelProxy)definition;
}

public void
setDiagramTemplate(String value)
{
	// An unchanged template fires no event and leaves the element unmodified.
	if (diagramTemplate != value && (diagramTemplate == null || !diagramTemplate.equals(value))) {
		java.lang.String oldValue = diagramTemplate;
		diagramTemplate = value;
		modified();
		r_firePropertyChange(diagramTemplateKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public String
getDiagramTemplate()
{
	return diagramTemplate;
}

public void
setDiagramId(String value)
{
	// Same guard as the other string setters: null to null and equal strings are ignored.
	if (diagramId != value && (diagramId == null || !diagramId.equals(value))) {
		java.lang.String oldValue = diagramId;
		diagramId = value;
		modified();
		r_firePropertyChange(diagramIdKey, oldValue, value);
		r_updateTicketFromProject();
	}
}

public String
getDiagramId()
{
	return diagramId;
}

}
