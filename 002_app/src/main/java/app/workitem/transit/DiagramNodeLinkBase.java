/*
 * Holds the properties of a model element: five strings, four single element references and two
 * element collections, and keeps each in step with saving, loading, a by-name property interface
 * and reverse-reference lists. Each setter acts only when the value really changes, then calls
 * modified(), fires a property change carrying old and new values, and calls
 * r_updateTicketFromProject. A single reference is stored as a MetaModelReference that can be the
 * element itself or a proxy; the typed getters and the Proxy getters swap the field between those
 * two forms. r_load fills the fields but links no reverse references, so r_postLoad must run after
 * it to register this element on each loaded target.
 */
package app.workitem.transit;

import java.io.IOException;
import app.persistence.LoadContext;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.SaveContext;
import app.workitem.transit.ObjectUtil;
import app.reference.CollectionReferenceFactory;
import app.reference.PropertyReferenceFactory;
import alvotor.metamodel.ModelContext;

public abstract class DiagramNodeLinkBase extends ModelElement {
	/**
	 * Each constant is used as the key written by r_save and read by r_load, as the name the
	 * by-name accessors match, and as the property id of the referenced-by lists, so changing a
	 * value changes all three at once.
	 */
	public static final String TRANSIT_FROM = "transitFrom";
	public static final String TRANSIT_TO = "transitTo";
	public static final String REVISION = "revision";
	public static final String COMPLETE_RESULT = "completeResult";
	public static final String ARCHIVE = "archive";
	public static final String COPIED_FROM_WORK_ITEMS = "copiedFromWorkItems";
	public static final String COPIED_FROM_ARTIFACTS = "copiedFromArtifacts";
	public static final String TITLE = "title";
	public static final String FIGURE = "figure";
	public static final String DEFINITION = "definition";
	public static final String DIAGRAM_ID = "diagramId";
	private String transitFrom;
	private String transitTo;
	/**
	 * Typed as MetaModelReference rather than Revision so it can hold either the resolved element
	 * or its proxy; the paired ReferencedByList is the entry this element adds to the target's
	 * reverse links and is null while nothing is referenced.
	 */
	private MetaModelReference revision;
	private ReferencedByList revisionReferencedBy;
	private MetaModelReference completeResult;
	private ReferencedByList completeResultReferencedBy;
	private MetaModelReference archive;
	private ReferencedByList archiveReferencedBy;
	/**
	 * Null until set, loaded, or created empty by a getter called with autoCreate true.
	 */
	private TimerEventRefList copiedFromWorkItems;
	private ReferencedByList copiedFromWorkItemsReferencedBy;
	private ElementCollection copiedFromArtifacts;
	private ReferencedByList copiedFromArtifactsReferencedBy;
	private String title;
	private String figure;
	private MetaModelReference definition;
	private ReferencedByList definitionReferencedBy;
	private String diagramId;

	/**
	 * Every property starts as null; the referenced-by lists are left at their default null and
	 * are created on demand.
	 */
	public DiagramNodeLinkBase(ModelContext context) {
		super(context);
	
		transitFrom = null;
		transitTo = null;
		revision = null;
		completeResult = null;
		archive = null;
		copiedFromWorkItems = null;
		copiedFromArtifacts = null;
		title = null;
		figure = null;
		definition = null;
		diagramId = null;
	}

	public void setTransitFrom(String transitFrom) {
		// The identity test covers both-null and same-instance cases, and equals covers equal text
		// in distinct strings, so setting "A" over another "A" fires nothing; a null current value
		// with a non-null argument always counts as a change.
		if (this.transitFrom != transitFrom && (this.transitFrom == null || !this.transitFrom.equals(transitFrom))) {
			String oldTransitFrom = this.transitFrom;
			this.transitFrom = transitFrom;
			// The order is fixed: mark modified, notify listeners with the old and new values,
			// then update the ticket.
			modified();
			r_firePropertyChange(TRANSIT_FROM, oldTransitFrom, transitFrom);
			r_updateTicketFromProject();
		}
	}

	public String getTransitFrom() {
		return transitFrom;
	}

	@Override
	protected PropertySet r_save(SaveContext saveContext) throws IOException {
		// Starts from the superclass's set and adds only properties that are set, so a null
		// property leaves no key at all in the saved set.
		PropertySet set = super.r_save(saveContext);

		if (transitFrom != null) {
			r_saveSetProperty(set, TRANSIT_FROM, transitFrom);
		}
		if (transitTo != null) {
			r_saveSetProperty(set, TRANSIT_TO, transitTo);
		}
		if (!ObjectUtil.equal(revision, null)) {
			r_saveSetProperty(set, saveContext, REVISION, revision, false);
		}
		if (!ObjectUtil.equal(completeResult, null)) {
			r_saveSetProperty(set, saveContext, COMPLETE_RESULT, completeResult, false);
		}
		if (!ObjectUtil.equal(archive, null)) {
			r_saveSetProperty(set, saveContext, ARCHIVE, archive, false);
		}
		if (copiedFromWorkItems != null) {
			r_saveSetProperty(set, saveContext, COPIED_FROM_WORK_ITEMS, copiedFromWorkItems, false);
		}
		if (copiedFromArtifacts != null) {
			r_saveSetProperty(set, saveContext, COPIED_FROM_ARTIFACTS, copiedFromArtifacts, false);
		}
		if (title != null) {
			r_saveSetProperty(set, TITLE, title);
		}
		if (figure != null) {
			r_saveSetProperty(set, FIGURE, figure);
		}
		if (!ObjectUtil.equal(definition, null)) {
			r_saveSetProperty(set, saveContext, DEFINITION, definition, false);
		}
		if (diagramId != null) {
			r_saveSetProperty(set, DIAGRAM_ID, diagramId);
		}
		return set;
	}

	@Override
	protected void r_load(PropertySet set, LoadContext loadContext) throws IOException, LoadException {
		// The strings are read with the current field value passed in; a single reference is
		// overwritten only when the loaded value is not equal to null, so an absent key leaves it
		// as it was, while each collection below is reset to null whenever its loaded array is
		// null.
		super.r_load(set, loadContext);

		transitFrom = r_loadGetPropertyAsString(set, TRANSIT_FROM, transitFrom);
		transitTo = r_loadGetPropertyAsString(set, TRANSIT_TO, transitTo);

		MetaModelReference lrevision = r_loadGetPropertyAsMetaModelElement(set, loadContext, REVISION, revision, false);
		if (!ObjectUtil.equal(lrevision, null)) {
			revision = lrevision;
		}
		MetaModelReference lcompleteResult = r_loadGetPropertyAsMetaModelElement(set, loadContext, COMPLETE_RESULT, completeResult, false);
		if (!ObjectUtil.equal(lcompleteResult, null)) {
			completeResult = lcompleteResult;
		}
		MetaModelReference larchive = r_loadGetPropertyAsMetaModelElement(set, loadContext, ARCHIVE, archive, false);
		if (!ObjectUtil.equal(larchive, null)) {
			archive = larchive;
		}
		{
			MetaModelReference[] mrs = r_loadGetPropertyAsMetaModelElementArray(set, loadContext, COPIED_FROM_WORK_ITEMS, null, false);
			if (mrs == null) {
				copiedFromWorkItems = null;
			} else {
				// The loaded references are wrapped with this element and the property name, but
				// their reverse links are only completed when r_postLoad calls r_dataLoaded on the
				// list.
				copiedFromWorkItems = new TimerEventRefList(loadContext, mrs, true, this, COPIED_FROM_WORK_ITEMS);
			}
		}
		{
			MetaModelReference[] mrs = r_loadGetPropertyAsMetaModelElementArray(set, loadContext, COPIED_FROM_ARTIFACTS, null, false);
			if (mrs == null) {
				copiedFromArtifacts = null;
			} else {
				// Loading always builds a ModelElementList2 here, which r_postLoad relies on when
				// it casts the field back to that type.
				copiedFromArtifacts = new ModelElementList2(loadContext, mrs, true, this, COPIED_FROM_ARTIFACTS);
			}
		}
		title = r_loadGetPropertyAsString(set, TITLE, title);
		figure = r_loadGetPropertyAsString(set, FIGURE, figure);

		MetaModelReference ldefinition = r_loadGetPropertyAsMetaModelElement(set, loadContext, DEFINITION, definition, false);
		if (!ObjectUtil.equal(ldefinition, null)) {
			definition = ldefinition;
		}
		diagramId = r_loadGetPropertyAsString(set, DIAGRAM_ID, diagramId);
	}

	@Override
	protected void r_postLoad(LoadContext context) {
		// For each loaded single reference, the property's referenced-by list is fetched or
		// created and added to the target; each loaded collection finishes its own linking through
		// r_dataLoaded. Null properties are skipped.
		super.r_postLoad(context);

		if (revision != null) {
			revision.addReferencedBy(getOrCreatePropertyReferencedBy(REVISION));
		}
		if (completeResult != null) {
			completeResult.addReferencedBy(getOrCreatePropertyReferencedBy(COMPLETE_RESULT));
		}
		if (archive != null) {
			archive.addReferencedBy(getOrCreatePropertyReferencedBy(ARCHIVE));
		}
		if (copiedFromWorkItems != null) {
			copiedFromWorkItems.r_dataLoaded();
		}
		if (copiedFromArtifacts != null) {
			((ModelElementList2) copiedFromArtifacts).r_dataLoaded();
		}
		if (definition != null) {
			definition.addReferencedBy(getOrCreatePropertyReferencedBy(DEFINITION));
		}
	}

	@Override
	public ModelProperty getModelPropertyByName(String name) {
		// A new descriptor is built on every call, with a display label, the flag true, and for
		// element properties the array of accepted type names; any name not matched here goes to
		// the superclass.
		if (TRANSIT_FROM.equals(name)) {
			return new StringProperty(this, TRANSIT_FROM, "Transit From", true, null);
		}
		if (TRANSIT_TO.equals(name)) {
			return new StringProperty(this, TRANSIT_TO, "Transit To", true, null);
		}
		if (REVISION.equals(name)) {
			return new ElementProperty(this, REVISION, "Revision", true, new String[] { "EAWorkItemRevision" });
		}
		if (COMPLETE_RESULT.equals(name)) {
			return new ElementProperty(this, COMPLETE_RESULT, "Complete Result", true, new String[] { "EACompleteResult" });
		}
		if (ARCHIVE.equals(name)) {
			return new ElementProperty(this, ARCHIVE, "Archive", true, new String[] { "EAArchive" });
		}
		if (COPIED_FROM_WORK_ITEMS.equals(name)) {
			return new ElementCollectionProperty(this, COPIED_FROM_WORK_ITEMS, "Copied From Work Items", true, new String[] { "EAWorkItem" });
		}
		if (COPIED_FROM_ARTIFACTS.equals(name)) {
			return new ElementCollectionProperty(this, COPIED_FROM_ARTIFACTS, "Copied From Artifacts", true, new String[] { });
		}
		if (TITLE.equals(name)) {
			return new StringProperty(this, TITLE, "Title", true, null);
		}
		if (FIGURE.equals(name)) {
			return new StringProperty(this, FIGURE, "Figure", true, null);
		}
		if (DEFINITION.equals(name)) {
			return new ElementProperty(this, DEFINITION, "Definition", true, new String[] { "EAWorkItemDiagramWithDetailArtifactDefinition" });
		}
		if (DIAGRAM_ID.equals(name)) {
			return new StringProperty(this, DIAGRAM_ID, "Diagram Id", true, null);
		}
		return super.getModelPropertyByName(name);
	}

	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(String propertyId) {
		// Creates each list lazily and returns the same instance on later calls until a setter
		// clears the field; single references use PropertyReferenceFactory and collections use
		// CollectionReferenceFactory. String properties have no list and go to the superclass.
		if (REVISION.equals(propertyId)) {
			if (revisionReferencedBy == null) {
				revisionReferencedBy = PropertyReferenceFactory.create(this, REVISION);
			}
			return revisionReferencedBy;
		}
		if (COMPLETE_RESULT.equals(propertyId)) {
			if (completeResultReferencedBy == null) {
				completeResultReferencedBy = PropertyReferenceFactory.create(this, COMPLETE_RESULT);
			}
			return completeResultReferencedBy;
		}
		if (ARCHIVE.equals(propertyId)) {
			if (archiveReferencedBy == null) {
				archiveReferencedBy = PropertyReferenceFactory.create(this, ARCHIVE);
			}
			return archiveReferencedBy;
		}
		if (COPIED_FROM_WORK_ITEMS.equals(propertyId)) {
			if (copiedFromWorkItemsReferencedBy == null) {
				copiedFromWorkItemsReferencedBy = CollectionReferenceFactory.create(this, COPIED_FROM_WORK_ITEMS);
			}
			return copiedFromWorkItemsReferencedBy;
		}
		if (COPIED_FROM_ARTIFACTS.equals(propertyId)) {
			if (copiedFromArtifactsReferencedBy == null) {
				copiedFromArtifactsReferencedBy = CollectionReferenceFactory.create(this, COPIED_FROM_ARTIFACTS);
			}
			return copiedFromArtifactsReferencedBy;
		}
		if (DEFINITION.equals(propertyId)) {
			if (definitionReferencedBy == null) {
				definitionReferencedBy = PropertyReferenceFactory.create(this, DEFINITION);
			}
			return definitionReferencedBy;
		}
		return super.getOrCreatePropertyReferencedBy(propertyId);
	}

	@Override
	public boolean setModelPropertyAsString(String name, String value) {
		// Routing through the setters keeps change detection and events; the return value true
		// means the name was handled here, not that the value changed.
		if (TRANSIT_FROM.equals(name)) {
			setTransitFrom(value);
			return true;
		}
		if (TRANSIT_TO.equals(name)) {
			setTransitTo(value);
			return true;
		}
		if (TITLE.equals(name)) {
			setTitle(value);
			return true;
		}
		if (FIGURE.equals(name)) {
			setFigure(value);
			return true;
		}
		if (DIAGRAM_ID.equals(name)) {
			setDiagramId(value);
			return true;
		}
		return super.setModelPropertyAsString(name, value);
	}

	@Override
	public String getModelPropertyAsString(String name) {
		if (TRANSIT_FROM.equals(name)) {
			return getTransitFrom();
		}
		if (TRANSIT_TO.equals(name)) {
			return getTransitTo();
		}
		if (TITLE.equals(name)) {
			return getTitle();
		}
		if (FIGURE.equals(name)) {
			return getFigure();
		}
		if (DIAGRAM_ID.equals(name)) {
			return getDiagramId();
		}
		return super.getModelPropertyAsString(name);
	}

	@Override
	public boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 value) {
		// Each value is cast to its property's type, so a value of another type throws
		// ClassCastException before anything is changed.
		if (REVISION.equals(name)) {
			setRevision((Revision) value);
			return true;
		}
		if (COMPLETE_RESULT.equals(name)) {
			setCompleteResult((CommunicationDefinition) value);
			return true;
		}
		if (ARCHIVE.equals(name)) {
			setArchive((ArchiveElement) value);
			return true;
		}
		if (DEFINITION.equals(name)) {
			setDefinition((DiagramNode) value);
			return true;
		}
		return super.setModelPropertyAsMetaModelElement(name, value);
	}

	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(String name) {
		if (REVISION.equals(name)) {
			return getRevision();
		}
		if (COMPLETE_RESULT.equals(name)) {
			return getCompleteResult();
		}
		if (ARCHIVE.equals(name)) {
			return getArchive();
		}
		if (DEFINITION.equals(name)) {
			return getDefinition();
		}
		return super.getModelPropertyAsMetaModelElement(name);
	}

	// Swaps the stored reference for the given instance when both denote the same element.
	@Override
	protected void r_replaceModelPropertyValueInstance(String propertyName, ModelElement2 modelElement) {
		// No event fires and no referenced-by list changes here, and for a handled name the method
		// returns without calling the superclass even when nothing was swapped.
		if (REVISION.equals(propertyName)) {
			if (ObjectUtil.equal(revision, modelElement)) {
				revision = modelElement;
			}
			return ;
		}
		if (COMPLETE_RESULT.equals(propertyName)) {
			if (ObjectUtil.equal(completeResult, modelElement)) {
				completeResult = modelElement;
			}
			return ;
		}
		if (ARCHIVE.equals(propertyName)) {
			if (ObjectUtil.equal(archive, modelElement)) {
				archive = modelElement;
			}
			return ;
		}
		if (DEFINITION.equals(propertyName)) {
			if (ObjectUtil.equal(definition, modelElement)) {
				definition = modelElement;
			}
			return ;
		}
		super.r_replaceModelPropertyValueInstance(propertyName, modelElement);
	}

	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection collection) {
		if (COPIED_FROM_WORK_ITEMS.equals(name)) {
			// The work-items collection is not stored directly but passed to a new
			// TimerEventRefList, while a null argument stays null; the artifacts collection is
			// handed to its setter as is.
			setCopiedFromWorkItems((collection == null ? null : new TimerEventRefList(collection)));
			return true;
		}
		if (COPIED_FROM_ARTIFACTS.equals(name)) {
			setCopiedFromArtifacts(collection);
			return true;
		}
		return super.setModelPropertyAsMetaModelElementCollection(name, collection);
	}

	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean autoCreate) {
		if (COPIED_FROM_WORK_ITEMS.equals(name)) {
			// With autoCreate true a missing collection is created empty here without firing a
			// change event.
			return getCopiedFromWorkItems(autoCreate);
		}
		if (COPIED_FROM_ARTIFACTS.equals(name)) {
			return getCopiedFromArtifacts(autoCreate);
		}
		return super.getModelPropertyAsMetaModelElementCollection(name, autoCreate);
	}

	public void setTransitTo(String transitTo) {
		if (this.transitTo != transitTo && (this.transitTo == null || !this.transitTo.equals(transitTo))) {
			String oldTransitTo = this.transitTo;
			this.transitTo = transitTo;
			modified();
			r_firePropertyChange(TRANSIT_TO, oldTransitTo, transitTo);
			r_updateTicketFromProject();
		}
	}

	public String getTransitTo() {
		return transitTo;
	}

	public void setRevision(Revision revision) {
		// The old value is captured as the resolved element through getMetaModelElement, so the
		// event and the link removal act on the element even when the field held a proxy. Links
		// move only after the event: switching from A to B removes the list from A, then adds the
		// same list instance to B; clearing to null drops the list.
		if (!ObjectUtil.equal(this.revision, revision)) {
			MetaModelReference oldrevision = (this.revision == null ? null : this.revision.getMetaModelElement());
			this.revision = revision;
			modified();
			r_firePropertyChange(REVISION, oldrevision, revision);
			r_updateTicketFromProject();
			if (oldrevision != null) {
				oldrevision.removeReferencedBy(revisionReferencedBy);
			}
			if (revision != null) {
				if (revisionReferencedBy == null) {
					revisionReferencedBy = PropertyReferenceFactory.create(this, REVISION);
				}
				revision.addReferencedBy(revisionReferencedBy);
			} else {
				revisionReferencedBy = null;
			}
		}
	}

	public Revision getRevision() {
		// A stored reference that is not a Revision, such as a proxy, is resolved and written back
		// into the field, so later calls skip the lookup and the field holds the element from then
		// on.
		if (revision != null && !(revision instanceof Revision)) {
			revision = revision.getMetaModelElement();
		}
		return (Revision) revision;
	}

	public MetaModelProxy getRevisionProxy() {
		// The reverse swap: the field is replaced by the proxy and a PropertyValueReplacer for
		// this element and property is registered on it. If getMetaModelProxy returns null the
		// field becomes null. Calling getRevision afterwards swaps the field back to the element.
		if (revision != null && !(revision instanceof MetaModelProxy)) {
			MetaModelProxy proxy = revision.getMetaModelProxy();
			revision = proxy;
			if (proxy != null) {
				proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, REVISION));
			}
		}
		return (MetaModelProxy) revision;
	}

	public void setCompleteResult(CommunicationDefinition completeResult) {
		// Same sequence as setRevision: compare, capture the resolved old value, notify, then move
		// the referenced-by list from the old target to the new one.
		if (!ObjectUtil.equal(this.completeResult, completeResult)) {
			MetaModelReference oldcompleteResult = (this.completeResult == null ? null : this.completeResult.getMetaModelElement());
			this.completeResult = completeResult;
			modified();
			r_firePropertyChange(COMPLETE_RESULT, oldcompleteResult, completeResult);
			r_updateTicketFromProject();
			if (oldcompleteResult != null) {
				oldcompleteResult.removeReferencedBy(completeResultReferencedBy);
			}
			if (completeResult != null) {
				if (completeResultReferencedBy == null) {
					completeResultReferencedBy = PropertyReferenceFactory.create(this, COMPLETE_RESULT);
				}
				completeResult.addReferencedBy(completeResultReferencedBy);
			} else {
				completeResultReferencedBy = null;
			}
		}
	}

	public CommunicationDefinition getCompleteResult() {
		// Resolves and caches the element in the field, as getRevision does.
		if (completeResult != null && !(completeResult instanceof CommunicationDefinition)) {
			completeResult = completeResult.getMetaModelElement();
		}
		return (CommunicationDefinition) completeResult;
	}

	public MetaModelProxy getCompleteResultProxy() {
		// Swaps the field to the proxy and registers a replacer, as getRevisionProxy does.
		if (completeResult != null && !(completeResult instanceof MetaModelProxy)) {
			MetaModelProxy proxy = completeResult.getMetaModelProxy();
			completeResult = proxy;
			if (proxy != null) {
				proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, COMPLETE_RESULT));
			}
		}
		return (MetaModelProxy) completeResult;
	}

	public void setArchive(ArchiveElement archive) {
		// Same sequence as setRevision, applied to the archive reference and its list.
		if (!ObjectUtil.equal(this.archive, archive)) {
			MetaModelReference oldarchive = (this.archive == null ? null : this.archive.getMetaModelElement());
			this.archive = archive;
			modified();
			r_firePropertyChange(ARCHIVE, oldarchive, archive);
			r_updateTicketFromProject();
			if (oldarchive != null) {
				oldarchive.removeReferencedBy(archiveReferencedBy);
			}
			if (archive != null) {
				if (archiveReferencedBy == null) {
					archiveReferencedBy = PropertyReferenceFactory.create(this, ARCHIVE);
				}
				archive.addReferencedBy(archiveReferencedBy);
			} else {
				archiveReferencedBy = null;
			}
		}
	}

	public ArchiveElement getArchive() {
		if (archive != null && !(archive instanceof ArchiveElement)) {
			archive = archive.getMetaModelElement();
		}
		return (ArchiveElement) archive;
	}

	public MetaModelProxy getArchiveProxy() {
		if (archive != null && !(archive instanceof MetaModelProxy)) {
			MetaModelProxy proxy = archive.getMetaModelProxy();
			archive = proxy;
			if (proxy != null) {
				proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, ARCHIVE));
			}
		}
		return (MetaModelProxy) archive;
	}

	public void setCopiedFromWorkItems(TimerEventRefList collection) {
		// The one-argument setter passes true, so it always marks the element modified and fires
		// an event, even if the same collection is set again.
		setCopiedFromWorkItems(collection, true);
	}

	public TimerEventRefList getCopiedFromWorkItems() {
		return getCopiedFromWorkItems(true);
	}

	/**
	 * The flag only decides whether modified(), the event and the ticket update run; the link
	 * bookkeeping runs either way. No equality check is made, so setting the current collection
	 * again unlinks and relinks it. Example: old [A, B] and new [B, C] first remove the list from
	 * A and B, then add it to B and C.
	 */
	public void setCopiedFromWorkItems(TimerEventRefList collection, boolean autoCreate) {
		TimerEventRefList oldcopiedFromWorkItems = copiedFromWorkItems;
		copiedFromWorkItems = collection;
		if (oldcopiedFromWorkItems != null) {
			// Without a list there are no links to undo, and the old collection is still detached
			// from this property.
			if (copiedFromWorkItemsReferencedBy != null) {
				final MetaModelReference[] references = oldcopiedFromWorkItems.toMetaModelIDArray();
				if (references != null) {
					for (MetaModelReference reference : references) {
						if (reference != null) {
							reference.removeReferencedBy(copiedFromWorkItemsReferencedBy);
						}
					}
				}
			}
			oldcopiedFromWorkItems.r_clearPropertyReference();
		}
		if (collection != null) {
			final MetaModelReference[] references = collection.toMetaModelIDArray();
			// The list is created only when the new collection has at least one reference, so an
			// empty collection set while no list exists leaves the list null.
			if (references != null && references.length > 0 && copiedFromWorkItemsReferencedBy == null) {
				copiedFromWorkItemsReferencedBy = getOrCreatePropertyReferencedBy(COPIED_FROM_WORK_ITEMS);
			}
			if (references != null) {
				for (MetaModelReference reference : references) {
					if (reference != null) {
						reference.addReferencedBy(copiedFromWorkItemsReferencedBy);
					}
				}
			}
			collection.r_setPropertyReference(this, COPIED_FROM_WORK_ITEMS);
		} else {
			copiedFromWorkItemsReferencedBy = null;
		}
		if (autoCreate) {
			modified();
			r_firePropertyChange(COPIED_FROM_WORK_ITEMS, oldcopiedFromWorkItems, collection);
			r_updateTicketFromProject();
		}
	}

	public TimerEventRefList getCopiedFromWorkItems(boolean autoCreate) {
		if (autoCreate && copiedFromWorkItems == null) {
			// Passing false means a read can fill the field with an empty list without marking the
			// element modified or notifying listeners.
			setCopiedFromWorkItems(new TimerEventRefList(), false);
		}
		return copiedFromWorkItems;
	}

	public void setCopiedFromArtifacts(ElementCollection collection) {
		setCopiedFromArtifacts(collection, true);
	}

	public ElementCollection getCopiedFromArtifacts() {
		return getCopiedFromArtifacts(true);
	}

	/**
	 * Same unlink, relink and notify steps as setCopiedFromWorkItems, for any ElementCollection.
	 */
	public void setCopiedFromArtifacts(ElementCollection collection, boolean autoCreate) {
		ElementCollection oldcopiedFromArtifacts = copiedFromArtifacts;
		copiedFromArtifacts = collection;
		if (oldcopiedFromArtifacts != null) {
			if (copiedFromArtifactsReferencedBy != null) {
				final MetaModelReference[] references = oldcopiedFromArtifacts.toMetaModelIDArray();
				if (references != null) {
					for (MetaModelReference reference : references) {
						if (reference != null) {
							reference.removeReferencedBy(copiedFromArtifactsReferencedBy);
						}
					}
				}
			}
			oldcopiedFromArtifacts.r_clearPropertyReference();
		}
		if (collection != null) {
			final MetaModelReference[] references = collection.toMetaModelIDArray();
			if (references != null && references.length > 0 && copiedFromArtifactsReferencedBy == null) {
				copiedFromArtifactsReferencedBy = getOrCreatePropertyReferencedBy(COPIED_FROM_ARTIFACTS);
			}
			if (references != null) {
				for (MetaModelReference reference : references) {
					if (reference != null) {
						reference.addReferencedBy(copiedFromArtifactsReferencedBy);
					}
				}
			}
			collection.r_setPropertyReference(this, COPIED_FROM_ARTIFACTS);
		} else {
			copiedFromArtifactsReferencedBy = null;
		}
		if (autoCreate) {
			modified();
			r_firePropertyChange(COPIED_FROM_ARTIFACTS, oldcopiedFromArtifacts, collection);
			r_updateTicketFromProject();
		}
	}

	public ElementCollection getCopiedFromArtifacts(boolean autoCreate) {
		if (autoCreate && copiedFromArtifacts == null) {
			// The empty default is a ModelElementList2, the same type r_load builds for this
			// property.
			setCopiedFromArtifacts(new ModelElementList2(), false);
		}
		return copiedFromArtifacts;
	}

	public void setTitle(String title) {
		// Same change test and notification order as setTransitFrom.
		if (this.title != title && (this.title == null || !this.title.equals(title))) {
			String oldTitle = this.title;
			this.title = title;
			modified();
			r_firePropertyChange(TITLE, oldTitle, title);
			r_updateTicketFromProject();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setFigure(String figure) {
		// Same change test and notification order as setTransitFrom.
		if (this.figure != figure && (this.figure == null || !this.figure.equals(figure))) {
			String oldFigure = this.figure;
			this.figure = figure;
			modified();
			r_firePropertyChange(FIGURE, oldFigure, figure);
			r_updateTicketFromProject();
		}
	}

	public String getFigure() {
		return figure;
	}

	public void setDefinition(DiagramNode definition) {
		// Same sequence as setRevision, applied to the definition reference and its list.
		if (!ObjectUtil.equal(this.definition, definition)) {
			MetaModelReference olddefinition = (this.definition == null ? null : this.definition.getMetaModelElement());
			this.definition = definition;
			modified();
			r_firePropertyChange(DEFINITION, olddefinition, definition);
			r_updateTicketFromProject();
			if (olddefinition != null) {
				olddefinition.removeReferencedBy(definitionReferencedBy);
			}
			if (definition != null) {
				if (definitionReferencedBy == null) {
					definitionReferencedBy = PropertyReferenceFactory.create(this, DEFINITION);
				}
				definition.addReferencedBy(definitionReferencedBy);
			} else {
				definitionReferencedBy = null;
			}
		}
	}

	public DiagramNode getDefinition() {
		// Resolves and caches the element in the field, as getRevision does.
		if (definition != null && !(definition instanceof DiagramNode)) {
			definition = definition.getMetaModelElement();
		}
		return (DiagramNode) definition;
	}

	public MetaModelProxy getDefinitionProxy() {
		// Swaps the field to the proxy and registers a replacer, as getRevisionProxy does.
		if (definition != null && !(definition instanceof MetaModelProxy)) {
			MetaModelProxy proxy = definition.getMetaModelProxy();
			definition = proxy;
			if (proxy != null) {
				proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, DEFINITION));
			}
		}
		return (MetaModelProxy) definition;
	}

	public void setDiagramId(String diagramId) {
		// Same change test and notification order as setTransitFrom.
		if (this.diagramId != diagramId && (this.diagramId == null || !this.diagramId.equals(diagramId))) {
			String oldDiagramId = this.diagramId;
			this.diagramId = diagramId;
			modified();
			r_firePropertyChange(DIAGRAM_ID, oldDiagramId, diagramId);
			r_updateTicketFromProject();
		}
	}

	public String getDiagramId() {
		return diagramId;
	}
}
