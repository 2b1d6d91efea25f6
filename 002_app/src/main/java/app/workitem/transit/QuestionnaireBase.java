/*
 * Stores five string properties, four single element references and three element collections.
 * Each can be read and written through typed accessors or through name-keyed generic accessors,
 * which dispatch on the property name and otherwise defer to the superclass. On a real change, the
 * string and single-reference setters call modified(), fire a property-change event and call
 * r_updateTicketFromProject. The collection setters do these steps only when their notify flag is
 * true. Each reference and collection property has a lazily created ReferencedByList that is
 * registered on the referenced elements, and setters move that registration from old targets to
 * new ones. Persistence uses r_save to write non-null properties, r_load to read them back without
 * registering back-references, and r_postLoad afterward to register them.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import java.io.IOException;

public abstract class QuestionnaireBase extends ModelElement {

    /**
     * Property keys. The methods below repeat these same values as string literals instead of
     * using the constants, so changing a key means changing every matching literal in this class
     * as well.
     */
    public static final String FIELD_TRANSIT_FROM = "transitFrom";
    public static final String FIELD_TRANSIT_TO = "transitTo";
    public static final String FIELD_REVISION = "revision";
    public static final String FIELD_COMPLETE_RESULT = "completeResult";
    public static final String FIELD_ARCHIVE = "archive";
    public static final String FIELD_COPIED_FROM_WORK_ITEMS = "copiedFromWorkItems";
    public static final String FIELD_COPIED_FROM_ARTIFACTS = "copiedFromArtifacts";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_FIGURE = "figure";
    public static final String FIELD_DEFINITION = "definition";
    public static final String FIELD_DIAGRAM_ID = "diagramId";
    public static final String FIELD_VALUES = "values";
    /**
     * Plain string properties. Null means unset, and an unset property is left out by r_save.
     */
    private String transitFrom;
    private String transitTo;
    /**
     * Single element reference. The field may hold the resolved element or a MetaModelProxy,
     * depending on whether getRevision or getRevisionProxy ran last. The paired ReferencedByList
     * is created on first need and reset to null when the reference is cleared. The other three
     * single references follow the same pattern.
     */
    private MetaModelReference revision;
    private ReferencedByList revisionReferencedBy;
    private MetaModelReference completeResult;
    private ReferencedByList completeResultReferencedBy;
    private MetaModelReference archive;
    private ReferencedByList archiveReferencedBy;
    /**
     * Collection properties. Null means no collection, which is a different state from an empty
     * one: r_save writes an empty collection but skips a null one.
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
    private ElementCollection values;
    private ReferencedByList valuesReferencedBy;

    /**
     * Starts with every property unset. The ReferencedByList fields keep Java's default null until
     * a setter, getOrCreatePropertyReferencedBy or r_postLoad creates them.
     */
    public QuestionnaireBase(ModelContext modelContext) {
        super(modelContext);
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
        values = null;
    }

    /**
     * Checks identity first, then equals on the old value, so only a real change does anything.
     * Example: current "a" and new new String("a") returns early with no event. Current null and
     * new "a" passes both checks and fires with old value null. Current "a" and new null also
     * fires, because "a".equals(null) is false.
     */
    public void setTransitFrom(String transitFrom) {
        if (this.transitFrom != transitFrom) {
            if (this.transitFrom != null) {
                if (this.transitFrom.equals(transitFrom)) {
                    return;
                }
            }
            // The old value is captured before the assignment so the change event can report both
            // the old and new values.
            String str = this.transitFrom;
            this.transitFrom = transitFrom;
            modified();
            r_firePropertyChange("transitFrom", str, transitFrom);
            r_updateTicketFromProject();
        }
    }

    public String getTransitFrom() {
        return transitFrom;
    }

    @Override
    protected PropertySet r_save(SaveContext saveContext) throws IOException {
        // Starts from the superclass's property set, so inherited properties are written first.
        // Only non-null properties are then added; a missing key is how an unset property is
        // represented.
        PropertySet propertySet = super.r_save(saveContext);
        if (transitFrom != null) {
            r_saveSetProperty(propertySet, "transitFrom", this.transitFrom);
        }
        if (transitTo != null) {
            r_saveSetProperty(propertySet, "transitTo", this.transitTo);
        }
        // The reference is passed to r_saveSetProperty as stored, whether it is currently an
        // element or a proxy.
        if (!ObjectUtil.equal(revision, null)) {
            r_saveSetProperty(propertySet, saveContext, "revision", revision, false);
        }
        if (!ObjectUtil.equal(completeResult, null)) {
            r_saveSetProperty(propertySet, saveContext, "completeResult", completeResult, false);
        }
        if (!ObjectUtil.equal(archive, null)) {
            r_saveSetProperty(propertySet, saveContext, "archive", archive, false);
        }
        // A non-null but empty collection is still written; only a null collection is skipped.
        if (copiedFromWorkItems != null) {
            r_saveSetProperty(propertySet, saveContext, "copiedFromWorkItems", copiedFromWorkItems, false);
        }
        if (copiedFromArtifacts != null) {
            r_saveSetProperty(propertySet, saveContext, "copiedFromArtifacts", copiedFromArtifacts, false);
        }
        if (title != null) {
            r_saveSetProperty(propertySet, "title", this.title);
        }
        if (figure != null) {
            r_saveSetProperty(propertySet, "figure", this.figure);
        }
        if (!ObjectUtil.equal(definition, null)) {
            r_saveSetProperty(propertySet, saveContext, "definition", definition, false);
        }
        if (diagramId != null) {
            r_saveSetProperty(propertySet, "diagramId", this.diagramId);
        }
        if (values != null) {
            r_saveSetProperty(propertySet, saveContext, "values", values, false);
        }
        return propertySet;
    }

    @Override
    protected void r_load(PropertySet propertySet, LoadContext loadContext) throws IOException, LoadException {
        MetaModelReference loadedElement;
        MetaModelReference[] loadedElements;
        // The superclass loads first, so its state is in place before this class reads its own
        // properties.
        super.r_load(propertySet, loadContext);
        // Each string is read with the current field value as the default. A missing key therefore
        // leaves the field unchanged, which on a freshly constructed element means null.
        transitFrom = r_loadGetPropertyAsString(propertySet, "transitFrom", transitFrom);
        transitTo = r_loadGetPropertyAsString(propertySet, "transitTo", transitTo);
        // A single reference is assigned only when the load yields a non-null reference, so a
        // missing key keeps whatever the field already held. No back-reference is registered here;
        // r_postLoad does that afterward.
        loadedElement = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, "revision", revision, false);
        if (!ObjectUtil.equal(loadedElement, null)) {
            revision = loadedElement;
        }
        loadedElement = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, "completeResult", completeResult, false);
        if (!ObjectUtil.equal(loadedElement, null)) {
            completeResult = loadedElement;
        }
        loadedElement = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, "archive", archive, false);
        if (!ObjectUtil.equal(loadedElement, null)) {
            archive = loadedElement;
        }
        // Collections behave differently from single references: a missing key sets the field to
        // null and discards any earlier collection. Otherwise a new list is built from the loaded
        // references, with this element and the property name passed to its constructor.
        // copiedFromWorkItems gets a TimerEventRefList, while the other two get a
        // ModelElementList2.
        loadedElements = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, "copiedFromWorkItems", null, false);
        if (loadedElements == null) {
            copiedFromWorkItems = null;
        } else {
            TimerEventRefList timerEventRefList = new TimerEventRefList(loadContext, loadedElements, true, this, "copiedFromWorkItems");
            copiedFromWorkItems = timerEventRefList;
        }
        loadedElements = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, "copiedFromArtifacts", null, false);
        if (loadedElements == null) {
            copiedFromArtifacts = null;
        } else {
            ModelElementList2 modelElementList2 = new ModelElementList2(loadContext, loadedElements, true, this, "copiedFromArtifacts");
            copiedFromArtifacts = modelElementList2;
        }
        title = r_loadGetPropertyAsString(propertySet, "title", title);
        figure = r_loadGetPropertyAsString(propertySet, "figure", figure);
        loadedElement = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, "definition", definition, false);
        if (!ObjectUtil.equal(loadedElement, null)) {
            definition = loadedElement;
        }
        diagramId = r_loadGetPropertyAsString(propertySet, "diagramId", diagramId);
        loadedElements = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, "values", null, false);
        if (loadedElements == null) {
            values = null;
        } else {
            ModelElementList2 modelElementList22 = new ModelElementList2(loadContext, loadedElements, true, this, "values");
            values = modelElementList22;
        }
    }

    @Override
    protected void r_postLoad(LoadContext loadContext) {
        // Runs after r_load. It registers this element's per-property ReferencedByList on each
        // loaded single reference, creating that list through getOrCreatePropertyReferencedBy when
        // needed. Collections are instead handed r_dataLoaded on the list built during load.
        super.r_postLoad(loadContext);
        if (revision != null) {
            ReferencedByList orCreatePropertyReferencedBy = getOrCreatePropertyReferencedBy("revision");
            MetaModelReference metaModelReference = revision;
            metaModelReference.addReferencedBy(orCreatePropertyReferencedBy);
        }
        if (completeResult != null) {
            ReferencedByList orCreatePropertyReferencedBy2 = getOrCreatePropertyReferencedBy("completeResult");
            MetaModelReference metaModelReference2 = completeResult;
            metaModelReference2.addReferencedBy(orCreatePropertyReferencedBy2);
        }
        if (archive != null) {
            ReferencedByList orCreatePropertyReferencedBy3 = getOrCreatePropertyReferencedBy("archive");
            MetaModelReference metaModelReference3 = archive;
            metaModelReference3.addReferencedBy(orCreatePropertyReferencedBy3);
        }
        if (copiedFromWorkItems != null) {
            copiedFromWorkItems.r_dataLoaded();
        }
        // The field is declared as ElementCollection, so this cast requires the stored collection
        // to be a ModelElementList2, as r_load builds it. Any other collection type stored through
        // setCopiedFromArtifacts would throw ClassCastException here.
        if (copiedFromArtifacts != null) {
            ((ModelElementList2) copiedFromArtifacts).r_dataLoaded();
        }
        if (definition != null) {
            ReferencedByList orCreatePropertyReferencedBy4 = getOrCreatePropertyReferencedBy("definition");
            MetaModelReference metaModelReference4 = definition;
            metaModelReference4.addReferencedBy(orCreatePropertyReferencedBy4);
        }
        // The same ModelElementList2 requirement applies to values.
        if (values != null) {
            ((ModelElementList2) values).r_dataLoaded();
        }
    }

    @Override
    public ModelProperty getModelPropertyByName(String name) {
        // Builds a fresh descriptor on each call. String properties pass null where reference
        // properties pass an array of type names, and copiedFromArtifacts passes an empty array.
        // Names not listed here fall through to the superclass.
        if ("transitFrom".equals(name)) {
            return new StringProperty(this, "transitFrom", "Transit From", true, null);
        }
        if ("transitTo".equals(name)) {
            return new StringProperty(this, "transitTo", "Transit To", true, null);
        }
        if ("revision".equals(name)) {
            return new ElementProperty(this, "revision", "Revision", true, new String[]{"EAWorkItemRevision"});
        }
        if ("completeResult".equals(name)) {
            return new ElementProperty(this, "completeResult", "Complete Result", true, new String[]{"EACompleteResult"});
        }
        if ("archive".equals(name)) {
            return new ElementProperty(this, "archive", "Archive", true, new String[]{"EAArchive"});
        }
        if ("copiedFromWorkItems".equals(name)) {
            return new ElementCollectionProperty(this, "copiedFromWorkItems", "Copied From Work Items", true, new String[]{"EAWorkItem"});
        }
        if ("copiedFromArtifacts".equals(name)) {
            return new ElementCollectionProperty(this, "copiedFromArtifacts", "Copied From Artifacts", true, new String[0]);
        }
        if ("title".equals(name)) {
            return new StringProperty(this, "title", "Title", true, null);
        }
        if ("figure".equals(name)) {
            return new StringProperty(this, "figure", "Figure", true, null);
        }
        if ("definition".equals(name)) {
            return new ElementProperty(this, "definition", "Definition", true, new String[]{"EAWorkItemFormArtifactDefinition"});
        }
        if ("diagramId".equals(name)) {
            return new StringProperty(this, "diagramId", "Diagram Id", true, null);
        }
        if ("values".equals(name)) {
            // values is the only property here that lists more than one type name; it lists three.
            return new ElementCollectionProperty(this, "values", "Values", true, new String[]{"FIText", "EAWorkItemFormArtifactFormDiagram", "EAWorkItemFormArtifactArtifactValue"});
        }
        return super.getModelPropertyByName(name);
    }

    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        // Lazily creates one ReferencedByList per property and returns the same instance on later
        // calls until a setter resets the field to null. The four single references use
        // RevisionReferenceFactory and the three collections use CopyFromsReferenceFactory. Any
        // other name goes to the superclass.
        if ("revision".equals(name)) {
            if (revisionReferencedBy == null) {
                revisionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "revision");
            }
            return revisionReferencedBy;
        } else if ("completeResult".equals(name)) {
            if (completeResultReferencedBy == null) {
                completeResultReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "completeResult");
            }
            return completeResultReferencedBy;
        } else if ("archive".equals(name)) {
            if (archiveReferencedBy == null) {
                archiveReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "archive");
            }
            return archiveReferencedBy;
        } else if ("copiedFromWorkItems".equals(name)) {
            if (copiedFromWorkItemsReferencedBy == null) {
                copiedFromWorkItemsReferencedBy = CopyFromsReferenceFactory.INSTANCE.create(this, "copiedFromWorkItems");
            }
            return copiedFromWorkItemsReferencedBy;
        } else if ("copiedFromArtifacts".equals(name)) {
            if (copiedFromArtifactsReferencedBy == null) {
                copiedFromArtifactsReferencedBy = CopyFromsReferenceFactory.INSTANCE.create(this, "copiedFromArtifacts");
            }
            return copiedFromArtifactsReferencedBy;
        } else if ("definition".equals(name)) {
            if (definitionReferencedBy == null) {
                definitionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "definition");
            }
            return definitionReferencedBy;
        } else if ("values".equals(name)) {
            if (valuesReferencedBy == null) {
                valuesReferencedBy = CopyFromsReferenceFactory.INSTANCE.create(this, "values");
            }
            return valuesReferencedBy;
        } else {
            return super.getOrCreatePropertyReferencedBy(name);
        }
    }

    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        // Handles only the five string properties. Each goes through its typed setter so the
        // change check and events apply, and true tells the caller the name was recognized here.
        if ("transitFrom".equals(name)) {
            setTransitFrom(value);
            return true;
        } else if ("transitTo".equals(name)) {
            setTransitTo(value);
            return true;
        } else if ("title".equals(name)) {
            setTitle(value);
            return true;
        } else if ("figure".equals(name)) {
            setFigure(value);
            return true;
        } else if ("diagramId".equals(name)) {
            setDiagramId(value);
            return true;
        } else {
            return super.setModelPropertyAsString(name, value);
        }
    }

    @Override
    public String getModelPropertyAsString(String name) {
        // Handles the same five names as setModelPropertyAsString. Reference and collection names
        // fall through to the superclass here.
        if ("transitFrom".equals(name)) {
            return getTransitFrom();
        } else if ("transitTo".equals(name)) {
            return getTransitTo();
        } else if ("title".equals(name)) {
            return getTitle();
        } else if ("figure".equals(name)) {
            return getFigure();
        } else if ("diagramId".equals(name)) {
            return getDiagramId();
        } else {
            return super.getModelPropertyAsString(name);
        }
    }

    @Override
    public boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 value) {
        // Casts the generic value to the typed setter's parameter type. A value of another type
        // throws ClassCastException, while null passes the cast and clears the reference.
        if ("revision".equals(name)) {
            setRevision((Revision) value);
            return true;
        } else if ("completeResult".equals(name)) {
            setCompleteResult((CommunicationDefinition) value);
            return true;
        } else if ("archive".equals(name)) {
            setArchive((ArchiveElement) value);
            return true;
        } else if ("definition".equals(name)) {
            setDefinition((TransitionTarget) value);
            return true;
        } else {
            return super.setModelPropertyAsMetaModelElement(name, value);
        }
    }

    @Override
    public ModelElement2 getModelPropertyAsMetaModelElement(String name) {
        // Reads through the typed getters, so a stored proxy is resolved and cached in the field
        // as a side effect of reading.
        if ("revision".equals(name)) {
            return getRevision();
        } else if ("completeResult".equals(name)) {
            return getCompleteResult();
        } else if ("archive".equals(name)) {
            return getArchive();
        } else if ("definition".equals(name)) {
            return getDefinition();
        } else {
            return super.getModelPropertyAsMetaModelElement(name);
        }
    }

    // Swaps the stored reference for the given instance when both denote the same element.
    @Override
    protected void r_replaceModelPropertyValueInstance(String name, ModelElement2 value) {
        // Assigns only when ObjectUtil.equal reports a match, so a different element passed under
        // one of these names leaves the field untouched. No event fires and no back-reference
        // changes.
        if ("revision".equals(name)) {
            if (ObjectUtil.equal(revision, value)) {
                revision = value;
            }
        } else if ("completeResult".equals(name)) {
            if (ObjectUtil.equal(completeResult, value)) {
                completeResult = value;
            }
        } else if ("archive".equals(name)) {
            if (ObjectUtil.equal(archive, value)) {
                archive = value;
            }
        } else if ("definition".equals(name)) {
            if (ObjectUtil.equal(definition, value)) {
                definition = value;
            }
        } else {
            super.r_replaceModelPropertyValueInstance(name, value);
        }
    }

    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection value) {
        // copiedFromWorkItems needs a TimerEventRefList, so the incoming collection is wrapped in
        // a new one, with null kept as null. The other two properties take the collection as
        // given.
        if ("copiedFromWorkItems".equals(name)) {
            TimerEventRefList timerEventRefList;
            if (value == null) {
                timerEventRefList = null;
            } else {
                timerEventRefList = new TimerEventRefList(value);
            }
            setCopiedFromWorkItems(timerEventRefList);
            return true;
        } else if ("copiedFromArtifacts".equals(name)) {
            setCopiedFromArtifacts(value);
            return true;
        } else if ("values".equals(name)) {
            setValues(value);
            return true;
        } else {
            return super.setModelPropertyAsMetaModelElementCollection(name, value);
        }
    }

    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean create) {
        // The create flag is passed through. With create true, an absent collection is created
        // empty without firing change events.
        if ("copiedFromWorkItems".equals(name)) {
            return getCopiedFromWorkItems(create);
        } else if ("copiedFromArtifacts".equals(name)) {
            return getCopiedFromArtifacts(create);
        } else if ("values".equals(name)) {
            return getOrCreateValues(create);
        } else {
            return super.getModelPropertyAsMetaModelElementCollection(name, create);
        }
    }

    /**
     * Uses the same change check as setTransitFrom: identity first, then equals on the old value.
     */
    public void setTransitTo(String transitTo) {
        if (this.transitTo != transitTo) {
            if (this.transitTo != null) {
                if (this.transitTo.equals(transitTo)) {
                    return;
                }
            }
            String str = this.transitTo;
            this.transitTo = transitTo;
            modified();
            r_firePropertyChange("transitTo", str, transitTo);
            r_updateTicketFromProject();
        }
    }

    public String getTransitTo() {
        return transitTo;
    }

    public void setRevision(Revision revision) {
        // Compares through ObjectUtil.equal, so setting an equal reference does nothing.
        if (!ObjectUtil.equal(this.revision, revision)) {
            MetaModelReference metaModelReference;
            // The old value is resolved with getMetaModelElement, so the event and the
            // back-reference removal act on what that call returns, whichever form the field held.
            if (this.revision == null) {
                metaModelReference = null;
            } else {
                metaModelReference = this.revision.getMetaModelElement();
            }
            this.revision = revision;
            modified();
            r_firePropertyChange("revision", metaModelReference, revision);
            r_updateTicketFromProject();
            // The old target is unregistered before the new one is registered, so the same
            // ReferencedByList instance can move from one target to the next.
            if (metaModelReference != null) {
                metaModelReference.removeReferencedBy(revisionReferencedBy);
            }
            if (revision != null) {
                if (revisionReferencedBy == null) {
                    revisionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "revision");
                }
                revision.addReferencedBy(revisionReferencedBy);
                return;
            }
            // Reached only when the new value is null, because the return above ends the non-null
            // case. Dropping the list means a later set creates a fresh one.
            revisionReferencedBy = null;
        }
    }

    public Revision getRevision() {
        // A stored reference that is not a Revision, such as the proxy left by getRevisionProxy,
        // is resolved and written back to the field, so later calls skip the lookup.
        if (revision != null) {
            if (!(revision instanceof Revision)) {
                revision = revision.getMetaModelElement();
            }
        }
        return (Revision) revision;
    }

    // Keeps a proxy in place of the element and lets the proxy put the resolved element back later.
    public MetaModelProxy getRevisionProxy() {
        // Calling this and getRevision alternately switches the field between proxy form and
        // element form. The field takes whatever getMetaModelProxy returns, so a null proxy leaves
        // the field null.
        if (revision != null) {
            if (!(revision instanceof MetaModelProxy)) {
                MetaModelProxy metaModelProxy = revision.getMetaModelProxy();
                revision = metaModelProxy;
                if (metaModelProxy != null) {
                    metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "revision"));
                }
            }
        }
        return (MetaModelProxy) revision;
    }

    /**
     * Follows the same steps as setRevision: equality check, resolve the old value, call
     * modified(), fire the event, then move the back-reference from the old target to the new one.
     */
    public void setCompleteResult(CommunicationDefinition completeResult) {
        if (!ObjectUtil.equal(this.completeResult, completeResult)) {
            MetaModelReference metaModelReference;
            if (this.completeResult == null) {
                metaModelReference = null;
            } else {
                metaModelReference = this.completeResult.getMetaModelElement();
            }
            this.completeResult = completeResult;
            modified();
            r_firePropertyChange("completeResult", metaModelReference, completeResult);
            r_updateTicketFromProject();
            if (metaModelReference != null) {
                metaModelReference.removeReferencedBy(completeResultReferencedBy);
            }
            if (completeResult != null) {
                if (completeResultReferencedBy == null) {
                    completeResultReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "completeResult");
                }
                completeResult.addReferencedBy(completeResultReferencedBy);
                return;
            }
            completeResultReferencedBy = null;
        }
    }

    /**
     * Resolves and caches the same way as getRevision, with CommunicationDefinition as the
     * expected type.
     */
    public CommunicationDefinition getCompleteResult() {
        if (completeResult != null) {
            if (!(completeResult instanceof CommunicationDefinition)) {
                completeResult = completeResult.getMetaModelElement();
            }
        }
        return (CommunicationDefinition) completeResult;
    }

    /**
     * Swaps in a proxy and registers a PropertyValueReplacer under completeResult, as
     * getRevisionProxy does for revision.
     */
    public MetaModelProxy getCompleteResultProxy() {
        if (completeResult != null) {
            if (!(completeResult instanceof MetaModelProxy)) {
                MetaModelProxy metaModelProxy = completeResult.getMetaModelProxy();
                completeResult = metaModelProxy;
                if (metaModelProxy != null) {
                    metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "completeResult"));
                }
            }
        }
        return (MetaModelProxy) completeResult;
    }

    /**
     * Uses the same steps as setRevision, keeping archiveReferencedBy in step with the target.
     */
    public void setArchive(ArchiveElement archive) {
        if (!ObjectUtil.equal(this.archive, archive)) {
            MetaModelReference metaModelReference;
            if (this.archive == null) {
                metaModelReference = null;
            } else {
                metaModelReference = this.archive.getMetaModelElement();
            }
            this.archive = archive;
            modified();
            r_firePropertyChange("archive", metaModelReference, archive);
            r_updateTicketFromProject();
            if (metaModelReference != null) {
                metaModelReference.removeReferencedBy(archiveReferencedBy);
            }
            if (archive != null) {
                if (archiveReferencedBy == null) {
                    archiveReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "archive");
                }
                archive.addReferencedBy(archiveReferencedBy);
                return;
            }
            archiveReferencedBy = null;
        }
    }

    /**
     * Resolves and caches the same way as getRevision, with ArchiveElement as the expected type.
     */
    public ArchiveElement getArchive() {
        if (archive != null) {
            if (!(archive instanceof ArchiveElement)) {
                archive = archive.getMetaModelElement();
            }
        }
        return (ArchiveElement) archive;
    }

    /**
     * Performs the same proxy swap as getRevisionProxy, with the replacer registered under
     * archive.
     */
    public MetaModelProxy getArchiveProxy() {
        if (archive != null) {
            if (!(archive instanceof MetaModelProxy)) {
                MetaModelProxy metaModelProxy = archive.getMetaModelProxy();
                archive = metaModelProxy;
                if (metaModelProxy != null) {
                    metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "archive"));
                }
            }
        }
        return (MetaModelProxy) archive;
    }

    /**
     * Notifying form: delegates with notify true, so a call fires an event even when the same list
     * is passed again.
     */
    public void setCopiedFromWorkItems(TimerEventRefList copiedFromWorkItems) {
        setCopiedFromWorkItems(copiedFromWorkItems, true);
    }

    /**
     * Create-on-read: the first access stores an empty list without calling modified() or firing
     * an event.
     */
    public TimerEventRefList getCopiedFromWorkItems() {
        return getCopiedFromWorkItems(true);
    }

    /**
     * Stores the new list first, then unregisters the old list's elements, detaches the old list,
     * and registers the new list's elements. Old back-references are removed only if the
     * ReferencedByList exists, and a new one is created only when the new list has at least one
     * element. Example: replacing a two-element list with an empty list removes both
     * registrations, creates nothing, and with notify true fires once with both lists.
     */
    public void setCopiedFromWorkItems(TimerEventRefList copiedFromWorkItems, boolean notify) {
        TimerEventRefList timerEventRefList = this.copiedFromWorkItems;
        this.copiedFromWorkItems = copiedFromWorkItems;
        if (timerEventRefList != null) {
            if (copiedFromWorkItemsReferencedBy != null) {
                MetaModelReference[] metaModelIDArray = timerEventRefList.toMetaModelIDArray();
                if (metaModelIDArray != null) {
                    int i = 0;
                    while (i < metaModelIDArray.length) {
                        if (metaModelIDArray[i] != null) {
                            metaModelIDArray[i].removeReferencedBy(copiedFromWorkItemsReferencedBy);
                        }
                        i++;
                    }
                }
            }
            // The old list is detached from this element even when no back-references were
            // registered on its elements.
            timerEventRefList.r_clearPropertyReference();
        }
        if (copiedFromWorkItems != null) {
            MetaModelReference[] metaModelIDArray2 = copiedFromWorkItems.toMetaModelIDArray();
            if (metaModelIDArray2 != null && metaModelIDArray2.length > 0) {
                // For an empty array the ReferencedByList may stay null; the loop below then has
                // no element to register it on.
                if (copiedFromWorkItemsReferencedBy == null) {
                    copiedFromWorkItemsReferencedBy = getOrCreatePropertyReferencedBy("copiedFromWorkItems");
                }
            }
            if (metaModelIDArray2 != null) {
                for (MetaModelReference metaModelReference : metaModelIDArray2) {
                    if (metaModelReference != null) {
                        metaModelReference.addReferencedBy(copiedFromWorkItemsReferencedBy);
                    }
                }
            }
            // Passes this element and the property name to the new list, the counterpart of
            // r_clearPropertyReference on the old one.
            copiedFromWorkItems.r_setPropertyReference(this, "copiedFromWorkItems");
        } else {
            // With no list there is nothing to register on, so the ReferencedByList is dropped and
            // recreated on next need.
            copiedFromWorkItemsReferencedBy = null;
        }
        // With notify false the field changes silently: modified(), the event and
        // r_updateTicketFromProject are all skipped. The lazy getter relies on this.
        if (notify) {
            modified();
            r_firePropertyChange("copiedFromWorkItems", timerEventRefList, copiedFromWorkItems);
            r_updateTicketFromProject();
        }
    }

    /**
     * With create false this returns null while no list is set.
     */
    public TimerEventRefList getCopiedFromWorkItems(boolean create) {
        if (create) {
            if (copiedFromWorkItems == null) {
                setCopiedFromWorkItems(new TimerEventRefList(), false);
            }
        }
        return copiedFromWorkItems;
    }

    public void setCopiedFromArtifacts(ElementCollection copiedFromArtifacts) {
        setCopiedFromArtifacts(copiedFromArtifacts, true);
    }

    public ElementCollection getCopiedFromArtifacts() {
        return getCopiedFromArtifacts(true);
    }

    /**
     * Performs the same steps as setCopiedFromWorkItems for any ElementCollection, using
     * copiedFromArtifactsReferencedBy.
     */
    public void setCopiedFromArtifacts(ElementCollection copiedFromArtifacts, boolean notify) {
        ElementCollection elementCollection = this.copiedFromArtifacts;
        this.copiedFromArtifacts = copiedFromArtifacts;
        if (elementCollection != null) {
            if (copiedFromArtifactsReferencedBy != null) {
                MetaModelReference[] metaModelIDArray = elementCollection.toMetaModelIDArray();
                if (metaModelIDArray != null) {
                    int i = 0;
                    while (i < metaModelIDArray.length) {
                        if (metaModelIDArray[i] != null) {
                            metaModelIDArray[i].removeReferencedBy(copiedFromArtifactsReferencedBy);
                        }
                        i++;
                    }
                }
            }
            elementCollection.r_clearPropertyReference();
        }
        if (copiedFromArtifacts != null) {
            MetaModelReference[] metaModelIDArray2 = copiedFromArtifacts.toMetaModelIDArray();
            if (metaModelIDArray2 != null && metaModelIDArray2.length > 0) {
                if (copiedFromArtifactsReferencedBy == null) {
                    copiedFromArtifactsReferencedBy = getOrCreatePropertyReferencedBy("copiedFromArtifacts");
                }
            }
            if (metaModelIDArray2 != null) {
                for (MetaModelReference metaModelReference : metaModelIDArray2) {
                    if (metaModelReference != null) {
                        metaModelReference.addReferencedBy(copiedFromArtifactsReferencedBy);
                    }
                }
            }
            copiedFromArtifacts.r_setPropertyReference(this, "copiedFromArtifacts");
        } else {
            copiedFromArtifactsReferencedBy = null;
        }
        if (notify) {
            modified();
            r_firePropertyChange("copiedFromArtifacts", elementCollection, copiedFromArtifacts);
            r_updateTicketFromProject();
        }
    }

    /**
     * Lazily stores an empty ModelElementList2 with notify false, which also matches the cast in
     * r_postLoad.
     */
    public ElementCollection getCopiedFromArtifacts(boolean create) {
        if (create) {
            if (copiedFromArtifacts == null) {
                setCopiedFromArtifacts(new ModelElementList2(), false);
            }
        }
        return copiedFromArtifacts;
    }

    /**
     * Uses the same identity-then-equals change check as setTransitFrom.
     */
    public void setTitle(String title) {
        if (this.title != title) {
            if (this.title != null) {
                if (this.title.equals(title)) {
                    return;
                }
            }
            String str = this.title;
            this.title = title;
            modified();
            r_firePropertyChange("title", str, title);
            r_updateTicketFromProject();
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Uses the same change check as setTransitFrom, then calls modified(), fires the event and
     * calls r_updateTicketFromProject.
     */
    public void setFigure(String figure) {
        if (this.figure != figure) {
            if (this.figure != null) {
                if (this.figure.equals(figure)) {
                    return;
                }
            }
            String str = this.figure;
            this.figure = figure;
            modified();
            r_firePropertyChange("figure", str, figure);
            r_updateTicketFromProject();
        }
    }

    public String getFigure() {
        return figure;
    }

    /**
     * Uses the same steps as setRevision, with TransitionTarget as the value type and
     * definitionReferencedBy as the registered list.
     */
    public void setDefinition(TransitionTarget definition) {
        if (!ObjectUtil.equal(this.definition, definition)) {
            MetaModelReference metaModelReference;
            if (this.definition == null) {
                metaModelReference = null;
            } else {
                metaModelReference = this.definition.getMetaModelElement();
            }
            this.definition = definition;
            modified();
            r_firePropertyChange("definition", metaModelReference, definition);
            r_updateTicketFromProject();
            if (metaModelReference != null) {
                metaModelReference.removeReferencedBy(definitionReferencedBy);
            }
            if (definition != null) {
                if (definitionReferencedBy == null) {
                    definitionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, "definition");
                }
                definition.addReferencedBy(definitionReferencedBy);
                return;
            }
            definitionReferencedBy = null;
        }
    }

    /**
     * Resolves and caches the same way as getRevision, with TransitionTarget as the expected type.
     */
    public TransitionTarget getDefinition() {
        if (definition != null) {
            if (!(definition instanceof TransitionTarget)) {
                definition = definition.getMetaModelElement();
            }
        }
        return (TransitionTarget) definition;
    }

    /**
     * Performs the same proxy swap as getRevisionProxy, with the replacer registered under
     * definition.
     */
    public MetaModelProxy getDefinitionProxy() {
        if (definition != null) {
            if (!(definition instanceof MetaModelProxy)) {
                MetaModelProxy metaModelProxy = definition.getMetaModelProxy();
                definition = metaModelProxy;
                if (metaModelProxy != null) {
                    metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "definition"));
                }
            }
        }
        return (MetaModelProxy) definition;
    }

    /**
     * Uses the same identity-then-equals change check as setTransitFrom.
     */
    public void setDiagramId(String diagramId) {
        if (this.diagramId != diagramId) {
            if (this.diagramId != null) {
                if (this.diagramId.equals(diagramId)) {
                    return;
                }
            }
            String str = this.diagramId;
            this.diagramId = diagramId;
            modified();
            r_firePropertyChange("diagramId", str, diagramId);
            r_updateTicketFromProject();
        }
    }

    public String getDiagramId() {
        return diagramId;
    }

    /**
     * Notifying form: delegates with notify true.
     */
    public void setValues(ElementCollection values) {
        setValues(values, true);
    }

    /**
     * Create-on-read getter that delegates to getOrCreateValues(true), so the result is non-null.
     */
    public ElementCollection getValues() {
        return getOrCreateValues(true);
    }

    /**
     * Performs the same steps as setCopiedFromWorkItems, applied to values and valuesReferencedBy.
     */
    public void setValues(ElementCollection values, boolean notify) {
        ElementCollection elementCollection = this.values;
        this.values = values;
        if (elementCollection != null) {
            if (valuesReferencedBy != null) {
                MetaModelReference[] metaModelIDArray = elementCollection.toMetaModelIDArray();
                if (metaModelIDArray != null) {
                    int i = 0;
                    while (i < metaModelIDArray.length) {
                        if (metaModelIDArray[i] != null) {
                            metaModelIDArray[i].removeReferencedBy(valuesReferencedBy);
                        }
                        i++;
                    }
                }
            }
            elementCollection.r_clearPropertyReference();
        }
        if (values != null) {
            MetaModelReference[] metaModelIDArray2 = values.toMetaModelIDArray();
            if (metaModelIDArray2 != null && metaModelIDArray2.length > 0) {
                if (valuesReferencedBy == null) {
                    valuesReferencedBy = getOrCreatePropertyReferencedBy("values");
                }
            }
            if (metaModelIDArray2 != null) {
                for (MetaModelReference metaModelReference : metaModelIDArray2) {
                    if (metaModelReference != null) {
                        metaModelReference.addReferencedBy(valuesReferencedBy);
                    }
                }
            }
            values.r_setPropertyReference(this, "values");
        } else {
            valuesReferencedBy = null;
        }
        if (notify) {
            modified();
            r_firePropertyChange("values", elementCollection, values);
            r_updateTicketFromProject();
        }
    }

    /**
     * With create true, an absent collection becomes an empty ModelElementList2 set with notify
     * false, so reading calls neither modified() nor r_firePropertyChange. With create false, this
     * can return null.
     */
    public ElementCollection getOrCreateValues(boolean create) {
        if (create) {
            if (values == null) {
                setValues(new ModelElementList2(), false);
            }
        }
        return values;
    }
}
