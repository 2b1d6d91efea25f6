/*
 * Holds the properties of a model element: transit source and target, title, figure, file name and
 * path, a path type, four single references (revision, complete result, archive, definition) and
 * two reference collections (copied-from work items and artifacts). Typed setters act only when
 * the value differs. They then mark the element modified, fire a property change with the old and
 * new value and call r_updateTicketFromProject. Reference setters also move this element's
 * back-reference entry from the old target to the new one. Name-keyed get/set methods route
 * generic property access to the typed accessors and pass other names to the superclass.
 * Persistence runs r_save, then r_load to assign fields directly, then r_postLoad to register the
 * back-references that r_load skips.
 */
package app.workitem.transit;

import java.io.IOException;
import app.reference.CopyFromReferenceFactory;
import app.reference.RevisionReferenceFactory;
import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

/**
 * Single reference fields are typed MetaModelReference so they can hold either the resolved
 * element or its proxy. The typed getters and the Proxy getters convert the stored form in place
 * and keep it.
 */
public abstract class AbstractTransitArtifact extends BaseElement
{
    /**
     * Key used in the saved property set, in property change events and in every name-keyed
     * accessor below. The other Property constants play the same role for their fields.
     */
    public final static String transitFromProperty = "transitFrom";
    public final static String transitToProperty = "transitTo";
    public final static String revisionProperty = "revision";
    public final static String completeResultProperty = "completeResult";
    public final static String archiveProperty = "archive";
    public final static String copiedFromWorkItemsProperty = "copiedFromWorkItems";
    public final static String copiedFromArtifactsProperty = "copiedFromArtifacts";
    public final static String titleProperty = "title";
    public final static String figureProperty = "figure";
    public final static String definitionProperty = "definition";
    public final static String pathTypeProperty = "pathType";
    public final static String fileNameProperty = "fileName";
    public final static String filePathProperty = "filePath";
    /**
     * Values for pathType. pathTypeDefault equals the field's initial value and is the one value
     * r_save leaves out.
     */
    public final static int pathTypeDefault = 0;
    public final static int pathTypeAlternate = 1;

    /**
     * Null means unset, and r_save writes this string only when it is non-null. The other String
     * fields follow the same rule.
     */
    private String transitFrom = null; 
    private String transitTo = null; 
    /**
     * Holds either a Revision or a proxy for one. getRevision and getRevisionProxy each replace
     * the stored object with the form they return.
     */
    private MetaModelReference revision = null; 
    /**
     * Back-reference entry that the revision target holds for this element. It is created on first
     * need, reused across changes of revision and set to null when the revision is cleared.
     */
    private ReferencedByList revisionReference; 
    private MetaModelReference completeResult = null; 
    private ReferencedByList completeResultReference; 
    private MetaModelReference archive = null; 
    private ReferencedByList archiveReference; 
    /**
     * Null until it is set, loaded, or created empty by getOrCreateCopiedFromWorkItems(true).
     */
    private TimerEventRefList copiedFromWorkItems = null; 
    /**
     * One shared entry is added to every element in the work item list. It is created only once a
     * list with at least one entry is assigned.
     */
    private ReferencedByList copiedFromWorkItemsReference; 
    /**
     * r_load and lazy creation store a ModelElementList2 here, the type r_postLoad casts to.
     * setCopiedFromArtifacts stores whatever ElementCollection it is given.
     */
    private ElementCollection copiedFromArtifacts = null; 
    private ReferencedByList copiedFromArtifactsReference; 
    private String title = null; 
    private String figure = null; 
    private MetaModelReference definition = null; 
    private ReferencedByList definitionReference; 
    /**
     * Compared and saved as a plain int. r_save skips the value 0.
     */
    private int pathType = 0; 
    private String fileName = null; 
    private String filePath = null; 
    
    public AbstractTransitArtifact(ModelContext modelContext)
    {
        super(modelContext);
    }
    
    /**
     * The field is assigned before the event fires, so by the time the event is raised the getter
     * already returns the new value. oldValue keeps the previous string for the event.
     * r_updateTicketFromProject runs last, after listeners were notified.
     */
    public void setTransitFrom(String transitFrom)
    {
        // Skips the update for the same instance or an equal string, and the identity test also
        // covers null to null. Example: old null and new "A" passes because the old value is null.
        // Old "A" and new null passes because "A".equals(null) is false.
        if (this.transitFrom != transitFrom && (this.transitFrom == null || !this.transitFrom.equals(transitFrom)))
        {
            // Fire the property changed event
            String oldValue = this.transitFrom;
            this.transitFrom = transitFrom;
            this.modified();
            this.r_firePropertyChange(transitFromProperty, oldValue, transitFrom);
            this.r_updateTicketFromProject();
        }
    }
    
    public String getTransitFrom()
    {
        return this.transitFrom;
    }
    
    /**
     * Extends the superclass property set by writing only values that are set. Strings and
     * collections are written when non-null, references when not equal to null by
     * ObjectUtil.equal, and pathType when nonzero.
     */
    @Override
    protected PropertySet r_save(SaveContext context) throws IOException
    {
        PropertySet propertySet = super.r_save(context);
        if (this.transitFrom != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                AbstractTransitArtifact.transitFromProperty, 
                transitFrom);
        }
        if (this.transitTo != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                AbstractTransitArtifact.transitToProperty, 
                transitTo);
        }
        // Reference values go through the overload that also takes the save context and a trailing
        // false, unlike the plain string writes.
        if (!ObjectUtil.equal(this.revision, null))
        {
            this.r_saveSetProperty(
                propertySet, 
                context,
                AbstractTransitArtifact.revisionProperty, 
                revision,
                false);
        }
        if (!ObjectUtil.equal(this.completeResult, null))
        {
            this.r_saveSetProperty(
                propertySet, 
                context,
                AbstractTransitArtifact.completeResultProperty, 
                completeResult,
                false);
        }
        if (!ObjectUtil.equal(this.archive, null))
        {
            this.r_saveSetProperty(
                propertySet, 
                context,
                AbstractTransitArtifact.archiveProperty, 
                archive,
                false);
        }
        // Checked against null only, so an empty list made by getOrCreateCopiedFromWorkItems(true)
        // is written as well.
        if (this.copiedFromWorkItems != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                context,
                AbstractTransitArtifact.copiedFromWorkItemsProperty, 
                copiedFromWorkItems,
                false);
        }
        if (this.copiedFromArtifacts != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                context,
                AbstractTransitArtifact.copiedFromArtifactsProperty, 
                copiedFromArtifacts,
                false);
        }
        if (this.title != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                AbstractTransitArtifact.titleProperty, 
                title);
        }
        if (this.figure != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                AbstractTransitArtifact.figureProperty, 
                figure);
        }
        if (!ObjectUtil.equal(this.definition, null))
        {
            this.r_saveSetProperty(
                propertySet, 
                context,
                AbstractTransitArtifact.definitionProperty, 
                definition,
                false);
        }
        // Skipping 0 means only nonzero values such as pathTypeAlternate appear in the saved set.
        if (this.pathType != 0)
        {
            this.r_saveSetProperty(
                propertySet, 
                AbstractTransitArtifact.pathTypeProperty, 
                pathType);
        }
        if (this.fileName != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                AbstractTransitArtifact.fileNameProperty, 
                fileName);
        }
        if (this.filePath != null)
        {
            this.r_saveSetProperty(
                propertySet, 
                AbstractTransitArtifact.filePathProperty, 
                filePath);
        }
        
        return propertySet;
    }
    
    /**
     * Assigns fields directly instead of through the setters. Loading therefore fires no property
     * change, does not mark the element modified and registers no back-references, and r_postLoad
     * has to run afterwards to add them. The superclass part is loaded first.
     */
    @Override
    protected void r_load(PropertySet propertySet, LoadContext context) throws IOException, LoadException
    {
        super.r_load(propertySet, context);
        
        // Each string and int read passes the field's current value as its last argument and
        // stores whatever comes back.
        this.transitFrom = this.r_loadGetPropertyAsString(
            propertySet,
            AbstractTransitArtifact.transitFromProperty, 
            transitFrom);
            
        this.transitTo = this.r_loadGetPropertyAsString(
            propertySet,
            AbstractTransitArtifact.transitToProperty, 
            transitTo);
            
        // Reads into a local first so the field is not overwritten by a null result.
        MetaModelReference revision = this.r_loadGetPropertyAsMetaModelElement(
            propertySet,
            context,
            AbstractTransitArtifact.revisionProperty, 
            this.revision,
            false);
        // The loaded reference replaces the field only when non-null, so an absent entry leaves
        // the current reference unchanged. The same applies to completeResult, archive and
        // definition below.
        if (!ObjectUtil.equal(revision, null))
        {
            this.revision = revision;
        }
            
        MetaModelReference completeResult = this.r_loadGetPropertyAsMetaModelElement(
            propertySet,
            context,
            AbstractTransitArtifact.completeResultProperty, 
            this.completeResult,
            false);
        if (!ObjectUtil.equal(completeResult, null))
        {
            this.completeResult = completeResult;
        }
            
        MetaModelReference archive = this.r_loadGetPropertyAsMetaModelElement(
            propertySet,
            context,
            AbstractTransitArtifact.archiveProperty, 
            this.archive,
            false);
        if (!ObjectUtil.equal(archive, null))
        {
            this.archive = archive;
        }
            
        // Collections are read with null as the fallback, so a null result clears the field even
        // if a list was present before.
        MetaModelReference[] copiedFromWorkItems = this.r_loadGetPropertyAsMetaModelElementArray(
            propertySet,
            context,
            AbstractTransitArtifact.copiedFromWorkItemsProperty, 
            null,
            false);
        if (copiedFromWorkItems == null)
        {
            this.copiedFromWorkItems = null;
        }
        else
        {
            // An array, including an empty one, is wrapped in a new list built from the load
            // context and bound to this element and property name. r_postLoad later calls its
            // r_dataLoaded.
            this.copiedFromWorkItems = new TimerEventRefList(context, copiedFromWorkItems, true, this, AbstractTransitArtifact.copiedFromWorkItemsProperty);
        }
            
        MetaModelReference[] copiedFromArtifacts = this.r_loadGetPropertyAsMetaModelElementArray(
            propertySet,
            context,
            AbstractTransitArtifact.copiedFromArtifactsProperty, 
            null,
            false);
        if (copiedFromArtifacts == null)
        {
            this.copiedFromArtifacts = null;
        }
        else
        {
            // Artifacts get a ModelElementList2 built the same way as the work item list.
            this.copiedFromArtifacts = new ModelElementList2(context, copiedFromArtifacts, true, this, AbstractTransitArtifact.copiedFromArtifactsProperty);
        }
            
        this.title = this.r_loadGetPropertyAsString(
            propertySet,
            AbstractTransitArtifact.titleProperty, 
            title);
            
        this.figure = this.r_loadGetPropertyAsString(
            propertySet,
            AbstractTransitArtifact.figureProperty, 
            figure);
            
        MetaModelReference definition = this.r_loadGetPropertyAsMetaModelElement(
            propertySet,
            context,
            AbstractTransitArtifact.definitionProperty, 
            this.definition,
            false);
        if (!ObjectUtil.equal(definition, null))
        {
            this.definition = definition;
        }
            
        // pathType is read back as an int even though r_save omits the value 0.
        this.pathType = this.r_loadGetPropertyAsInt(
            propertySet,
            AbstractTransitArtifact.pathTypeProperty, 
            pathType);
            
        this.fileName = this.r_loadGetPropertyAsString(
            propertySet,
            AbstractTransitArtifact.fileNameProperty, 
            fileName);
            
        this.filePath = this.r_loadGetPropertyAsString(
            propertySet,
            AbstractTransitArtifact.filePathProperty, 
            filePath);
    }

    /**
     * Finishes what r_load leaves out. Each non-null single reference gets this element's entry
     * for its property, created on demand by getOrCreatePropertyReferencedBy, and each loaded
     * collection is told through r_dataLoaded that its data is in place. The superclass runs its
     * own post-load first.
     */
    @Override
    protected void r_postLoad(LoadContext context)
    {
        super.r_postLoad(context);
        if (this.revision != null)
        {
            // Uses the property's cached entry, so setRevision later removes the same object it
            // registers here.
            this.revision.addReferencedBy(this.getOrCreatePropertyReferencedBy(AbstractTransitArtifact.revisionProperty));
        }
        if (this.completeResult != null)
        {
            this.completeResult.addReferencedBy(this.getOrCreatePropertyReferencedBy(AbstractTransitArtifact.completeResultProperty));
        }
        if (this.archive != null)
        {
            this.archive.addReferencedBy(this.getOrCreatePropertyReferencedBy(AbstractTransitArtifact.archiveProperty));
        }
        if (this.copiedFromWorkItems != null)
        {
            // The list receives the whole loaded array at once here, instead of entry by entry as
            // in the setters.
            this.copiedFromWorkItems.r_dataLoaded();
        }
        // The field is typed ElementCollection, so it is cast to ModelElementList2, the type
        // r_load stores, to reach r_dataLoaded.
        if (this.copiedFromArtifacts != null)
        {
            ((ModelElementList2)this.copiedFromArtifacts).r_dataLoaded();
        }
        if (this.definition != null)
        {
            this.definition.addReferencedBy(this.getOrCreatePropertyReferencedBy(AbstractTransitArtifact.definitionProperty));
        }
    }    
    
    /**
     * Builds a new descriptor on each call, holding a display label and, for references, the
     * accepted element type names. copiedFromArtifacts lists no type names. pathType is the only
     * property here created with false as the fourth argument. Unknown names go to the superclass.
     */
    @Override
    public ModelProperty getModelPropertyByName(String name)
    {
        if (AbstractTransitArtifact.transitFromProperty.equals(name))
        {
            return new StringProperty(this, AbstractTransitArtifact.transitFromProperty, "Transit From", true, null);
        }
        else if (AbstractTransitArtifact.transitToProperty.equals(name))
        {
            return new StringProperty(this, AbstractTransitArtifact.transitToProperty, "Transit To", true, null);
        }
        else if (AbstractTransitArtifact.revisionProperty.equals(name))
        {
            return new ElementProperty(this, AbstractTransitArtifact.revisionProperty, "Revision", true, new String[] {"EAWorkItemRevision"});
        }
        else if (AbstractTransitArtifact.completeResultProperty.equals(name))
        {
            return new ElementProperty(this, AbstractTransitArtifact.completeResultProperty, "Complete Result", true, new String[] {"EACompleteResult"});
        }
        else if (AbstractTransitArtifact.archiveProperty.equals(name))
        {
            return new ElementProperty(this, AbstractTransitArtifact.archiveProperty, "Archive", true, new String[] {"EAArchive"});
        }
        else if (AbstractTransitArtifact.copiedFromWorkItemsProperty.equals(name))
        {
            return new ElementCollectionProperty(this, AbstractTransitArtifact.copiedFromWorkItemsProperty, "Copied From Work Items", true, new String[] {"EAWorkItem"});
        }
        else if (AbstractTransitArtifact.copiedFromArtifactsProperty.equals(name))
        {
            return new ElementCollectionProperty(this, AbstractTransitArtifact.copiedFromArtifactsProperty, "Copied From Artifacts", true, new String[] {});
        }
        else if (AbstractTransitArtifact.titleProperty.equals(name))
        {
            return new StringProperty(this, AbstractTransitArtifact.titleProperty, "Title", true, null);
        }
        else if (AbstractTransitArtifact.figureProperty.equals(name))
        {
            return new StringProperty(this, AbstractTransitArtifact.figureProperty, "Figure", true, null);
        }
        else if (AbstractTransitArtifact.definitionProperty.equals(name))
        {
            return new ElementProperty(this, AbstractTransitArtifact.definitionProperty, "Definition", true, new String[] {"EAWorkItemFileArtifactDefinition"});
        }
        else if (AbstractTransitArtifact.pathTypeProperty.equals(name))
        {
            // The last argument 0 matches pathTypeDefault and the field's initial value.
            return new IntProperty(this, AbstractTransitArtifact.pathTypeProperty, "Path Type", false, 0);
        }
        else if (AbstractTransitArtifact.fileNameProperty.equals(name))
        {
            return new StringProperty(this, AbstractTransitArtifact.fileNameProperty, "File Name", true, null);
        }
        else if (AbstractTransitArtifact.filePathProperty.equals(name))
        {
            return new StringProperty(this, AbstractTransitArtifact.filePathProperty, "File Path", true, null);
        }
        else
        {
            return super.getModelPropertyByName(name);
        }
    }
    
    /**
     * Returns the back-reference entry for a reference property, creating and caching it on first
     * request. The four single references get entries from
     * RevisionReferenceFactory.PropertyReferenceFactory and the two collections from
     * CopyFromReferenceFactory.CollectionReferenceFactory. The setters and r_postLoad reuse the
     * cached entry, so the object that was added to a target is the one later removed.
     */
    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name)
    {
        if (AbstractTransitArtifact.revisionProperty.equals(name))
        {
            if (this.revisionReference == null)
            {
                this.revisionReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, AbstractTransitArtifact.revisionProperty);
            }
            return this.revisionReference;
        }
        else if (AbstractTransitArtifact.completeResultProperty.equals(name))
        {
            if (this.completeResultReference == null)
            {
                this.completeResultReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, AbstractTransitArtifact.completeResultProperty);
            }
            return this.completeResultReference;
        }
        else if (AbstractTransitArtifact.archiveProperty.equals(name))
        {
            if (this.archiveReference == null)
            {
                this.archiveReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, AbstractTransitArtifact.archiveProperty);
            }
            return this.archiveReference;
        }
        else if (AbstractTransitArtifact.copiedFromWorkItemsProperty.equals(name))
        {
            if (this.copiedFromWorkItemsReference == null)
            {
                // Collection properties share one entry across all their elements, built by the
                // collection factory rather than the property factory.
                this.copiedFromWorkItemsReference = CopyFromReferenceFactory.CollectionReferenceFactory.create(this, AbstractTransitArtifact.copiedFromWorkItemsProperty);
            }
            return this.copiedFromWorkItemsReference;
        }
        else if (AbstractTransitArtifact.copiedFromArtifactsProperty.equals(name))
        {
            if (this.copiedFromArtifactsReference == null)
            {
                this.copiedFromArtifactsReference = CopyFromReferenceFactory.CollectionReferenceFactory.create(this, AbstractTransitArtifact.copiedFromArtifactsProperty);
            }
            return this.copiedFromArtifactsReference;
        }
        else if (AbstractTransitArtifact.definitionProperty.equals(name))
        {
            if (this.definitionReference == null)
            {
                this.definitionReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, AbstractTransitArtifact.definitionProperty);
            }
            return this.definitionReference;
        }
        else
        {
            return super.getOrCreatePropertyReferencedBy(name);
        }
    }
    
    /**
     * Routes string writes to the six string setters and returns true for them. pathType is not
     * handled here, even though getModelPropertyAsString returns it, so a string write for
     * pathType goes to the superclass. Numeric writes use setModelPropertyAsInt.
     */
    @Override
    public boolean setModelPropertyAsString(String name, String value)
    {
        if (AbstractTransitArtifact.transitFromProperty.equals(name))
        {
            this.setTransitFrom(value);
            return true;
        }
        else if (AbstractTransitArtifact.transitToProperty.equals(name))
        {
            this.setTransitTo(value);
            return true;
        }
        else if (AbstractTransitArtifact.titleProperty.equals(name))
        {
            this.setTitle(value);
            return true;
        }
        else if (AbstractTransitArtifact.figureProperty.equals(name))
        {
            this.setFigure(value);
            return true;
        }
        else if (AbstractTransitArtifact.fileNameProperty.equals(name))
        {
            this.setFileName(value);
            return true;
        }
        else if (AbstractTransitArtifact.filePathProperty.equals(name))
        {
            this.setFilePath(value);
            return true;
        }
        else
        {
            return super.setModelPropertyAsString(name, value);
        }
    }
    
    /**
     * Returns the typed getter's value, so an unset string comes back as null.
     */
    @Override
    public String getModelPropertyAsString(String name)
    {
        if (AbstractTransitArtifact.transitFromProperty.equals(name))
        {
            return this.getTransitFrom();
        }
        else if (AbstractTransitArtifact.transitToProperty.equals(name))
        {
            return this.getTransitTo();
        }
        else if (AbstractTransitArtifact.titleProperty.equals(name))
        {
            return this.getTitle();
        }
        else if (AbstractTransitArtifact.figureProperty.equals(name))
        {
            return this.getFigure();
        }
        else if (AbstractTransitArtifact.pathTypeProperty.equals(name))
        {
            // Converted with String.valueOf, so pathTypeAlternate reads back as "1".
            return String.valueOf(this.getPathType());
        }
        else if (AbstractTransitArtifact.fileNameProperty.equals(name))
        {
            return this.getFileName();
        }
        else if (AbstractTransitArtifact.filePathProperty.equals(name))
        {
            return this.getFilePath();
        }
        else
        {
            return super.getModelPropertyAsString(name);
        }
    }
    
    /**
     * Casts the value to the type each typed setter expects, so a value of another type throws
     * ClassCastException. Null passes the cast and clears the reference. Returns true for the four
     * handled names.
     */
    @Override
    public boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 value)
    {
        if (AbstractTransitArtifact.revisionProperty.equals(name))
        {
            this.setRevision((Revision)value);
            return true;
        }
        else if (AbstractTransitArtifact.completeResultProperty.equals(name))
        {
            this.setCompleteResult((CommunicationDefinition)value);
            return true;
        }
        else if (AbstractTransitArtifact.archiveProperty.equals(name))
        {
            this.setArchive((ArchiveElement)value);
            return true;
        }
        else if (AbstractTransitArtifact.definitionProperty.equals(name))
        {
            this.setDefinition((DefinitionTypeR)value);
            return true;
        }
        else
        {
            return super.setModelPropertyAsMetaModelElement(name, value);
        }
    }
    
    /**
     * Goes through the typed getters, which resolve a stored proxy into the element and keep the
     * resolved form in the field.
     */
    @Override
    public ModelElement2 getModelPropertyAsMetaModelElement(String name)
    {
        if (AbstractTransitArtifact.revisionProperty.equals(name))
        {
            return this.getRevision();
        }
        else if (AbstractTransitArtifact.completeResultProperty.equals(name))
        {
            return this.getCompleteResult();
        }
        else if (AbstractTransitArtifact.archiveProperty.equals(name))
        {
            return this.getArchive();
        }
        else if (AbstractTransitArtifact.definitionProperty.equals(name))
        {
            return this.getDefinition();
        }
        else
        {
            return super.getModelPropertyAsMetaModelElement(name);
        }
    }
    
    /**
     * Swaps the stored instance for the given one only when ObjectUtil.equal reports them equal,
     * so the property keeps referring to an equal value. Unlike the setters it fires no event,
     * does not mark the element modified and leaves back-references as they are. Unknown names go
     * to the superclass.
     */
    @Override
    protected void r_replaceModelPropertyValueInstance(String name, ModelElement2 modelElement)
    {
        if (AbstractTransitArtifact.revisionProperty.equals(name))
        {
            if (ObjectUtil.equal(this.revision, modelElement))
            {
                this.revision = modelElement;
            }
        }
        else if (AbstractTransitArtifact.completeResultProperty.equals(name))
        {
            if (ObjectUtil.equal(this.completeResult, modelElement))
            {
                this.completeResult = modelElement;
            }
        }
        else if (AbstractTransitArtifact.archiveProperty.equals(name))
        {
            if (ObjectUtil.equal(this.archive, modelElement))
            {
                this.archive = modelElement;
            }
        }
        else if (AbstractTransitArtifact.definitionProperty.equals(name))
        {
            if (ObjectUtil.equal(this.definition, modelElement))
            {
                this.definition = modelElement;
            }
        }
        else
        {
            super.r_replaceModelPropertyValueInstance(name, modelElement);
        }
    }
    
    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection elements)
    {
        if (AbstractTransitArtifact.copiedFromWorkItemsProperty.equals(name))
        {
            // A work item collection is wrapped in a new TimerEventRefList before it is stored,
            // while an artifact collection is stored as passed. Null clears either one.
            this.setCopiedFromWorkItems(elements == null ? null : new TimerEventRefList(elements));
            return true;
        }
        else if (AbstractTransitArtifact.copiedFromArtifactsProperty.equals(name))
        {
            this.setCopiedFromArtifacts(elements);
            return true;
        }
        else
        {
            return super.setModelPropertyAsMetaModelElementCollection(name, elements);
        }
    }
    
    /**
     * With create true a missing list is made empty without firing a change. With create false the
     * result may be null.
     */
    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean create)
    {
        if (AbstractTransitArtifact.copiedFromWorkItemsProperty.equals(name))
        {
            return this.getOrCreateCopiedFromWorkItems(create);
        }
        else if (AbstractTransitArtifact.copiedFromArtifactsProperty.equals(name))
        {
            return this.getOrCreateCopiedFromArtifacts(create);
        }
        else
        {
            return super.getModelPropertyAsMetaModelElementCollection(name, create);
        }
    }
    
    @Override
    public boolean setModelPropertyAsInt(String name, int value)
    {
        if (AbstractTransitArtifact.pathTypeProperty.equals(name))
        {
            this.setPathType(value);
            return true;
        }
        else
        {
            return super.setModelPropertyAsInt(name, value);
        }
    }
    
    @Override
    public int getModelPropertyAsInt(String name)
    {
        if (AbstractTransitArtifact.pathTypeProperty.equals(name))
        {
            return this.getPathType();
        }
        else
        {
            return super.getModelPropertyAsInt(name);
        }
    }
    
    /**
     * Same change test and update order as setTransitFrom.
     */
    public void setTransitTo(String transitTo)
    {
        if (this.transitTo != transitTo && (this.transitTo == null || !this.transitTo.equals(transitTo)))
        {
            // Fire the property changed event
            String oldValue = this.transitTo;
            this.transitTo = transitTo;
            this.modified();
            this.r_firePropertyChange(transitToProperty, oldValue, transitTo);
            this.r_updateTicketFromProject();
        }
    }
    
    public String getTransitTo()
    {
        return this.transitTo;
    }
    
    /**
     * Swaps the revision and moves this element's back-reference entry from the old target to the
     * new one.
     */
    public void setRevision(Revision revision)
    {
        // If ObjectUtil.equal reports the value unchanged, events, modification and
        // back-references are all left alone.
        if (!ObjectUtil.equal(this.revision, revision))
        {
            // Resolved before the field is overwritten, so both the removal and the event use the
            // element even when the field held a proxy.
            MetaModelReference oldRevision = this.revision == null ? null : this.revision.getMetaModelElement();
            
            // Fire the property changed event
            this.revision = revision;
            this.modified();
            // The event fires before back-references move, so at that moment the old target still
            // lists this element.
            this.r_firePropertyChange(revisionProperty, oldRevision, revision);
            this.r_updateTicketFromProject();
            
            // Update the references
            if (oldRevision != null)
            {
                // Example: changing revision from R1 to R2 removes the entry from R1, reuses the
                // same entry object and adds it to R2. Changing R2 to null removes it from R2 and
                // sets revisionReference to null.
                oldRevision.removeReferencedBy(this.revisionReference);
            }
            if (revision != null)
            {
                if (this.revisionReference == null)
                {
                    // The literal "revision" equals revisionProperty, so this creates the same
                    // kind of entry getOrCreatePropertyReferencedBy would.
                    this.revisionReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, "revision");
                }
                revision.addReferencedBy(this.revisionReference);
            }
            else
            {
                // With the entry dropped, a later non-null revision gets a new one from the
                // factory.
                this.revisionReference = null;
            }
        }
    }
    
    /**
     * A stored value that is not a Revision, such as a proxy, is resolved through
     * getMetaModelElement and written back, so later calls skip the lookup. The cast throws if the
     * resolved element is not a Revision.
     */
    public Revision getRevision()
    {
        if (this.revision != null && !(this.revision instanceof Revision))
        {
            this.revision = this.revision.getMetaModelElement();
        }
        return (Revision)this.revision;
    }
    
    /**
     * Reverses getRevision: a non-proxy value is replaced by its proxy, and that proxy receives a
     * PropertyValueReplacer for this element and the "revision" key. If getMetaModelProxy returns
     * null, the field becomes null.
     */
    public MetaModelProxy getRevisionProxy()
    {
        if (this.revision != null && !(this.revision instanceof MetaModelProxy))
        {
            // Get the proxy
            MetaModelProxy revision = this.revision.getMetaModelProxy();
            this.revision = revision;
            
            // Register for notifications when the element is changed
            if (revision != null)
            {
                revision.addPropertyValueReplacer(new PropertyValueReplacer(this, "revision"));
            }
        }
        return (MetaModelProxy)this.revision;
    }
    
    /**
     * Same sequence as setRevision, using completeResultReference and the "completeResult" key.
     */
    public void setCompleteResult(CommunicationDefinition completeResult)
    {
        if (!ObjectUtil.equal(this.completeResult, completeResult))
        {
            MetaModelReference oldCompleteResult = this.completeResult == null ? null : this.completeResult.getMetaModelElement();
            
            // Fire the property changed event
            this.completeResult = completeResult;
            this.modified();
            this.r_firePropertyChange(completeResultProperty, oldCompleteResult, completeResult);
            this.r_updateTicketFromProject();
            
            // Update the references
            if (oldCompleteResult != null)
            {
                oldCompleteResult.removeReferencedBy(this.completeResultReference);
            }
            if (completeResult != null)
            {
                if (this.completeResultReference == null)
                {
                    this.completeResultReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, "completeResult");
                }
                completeResult.addReferencedBy(this.completeResultReference);
            }
            else
            {
                this.completeResultReference = null;
            }
        }
    }
    
    /**
     * Same resolve-and-cache step as getRevision, with a cast to CommunicationDefinition.
     */
    public CommunicationDefinition getCompleteResult()
    {
        if (this.completeResult != null && !(this.completeResult instanceof CommunicationDefinition))
        {
            this.completeResult = this.completeResult.getMetaModelElement();
        }
        return (CommunicationDefinition)this.completeResult;
    }
    
    /**
     * Same proxy swap and replacer registration as getRevisionProxy, for completeResult.
     */
    public MetaModelProxy getCompleteResultProxy()
    {
        if (this.completeResult != null && !(this.completeResult instanceof MetaModelProxy))
        {
            // Get the proxy
            MetaModelProxy completeResult = this.completeResult.getMetaModelProxy();
            this.completeResult = completeResult;
            
            // Register for notifications when the element is changed
            if (completeResult != null)
            {
                completeResult.addPropertyValueReplacer(new PropertyValueReplacer(this, "completeResult"));
            }
        }
        return (MetaModelProxy)this.completeResult;
    }
    
    /**
     * Same sequence as setRevision, using archiveReference and the "archive" key.
     */
    public void setArchive(ArchiveElement archive)
    {
        if (!ObjectUtil.equal(this.archive, archive))
        {
            MetaModelReference oldArchive = this.archive == null ? null : this.archive.getMetaModelElement();
            
            // Fire the property changed event
            this.archive = archive;
            this.modified();
            this.r_firePropertyChange(archiveProperty, oldArchive, archive);
            this.r_updateTicketFromProject();
            
            // Update the references
            if (oldArchive != null)
            {
                oldArchive.removeReferencedBy(this.archiveReference);
            }
            if (archive != null)
            {
                if (this.archiveReference == null)
                {
                    this.archiveReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, "archive");
                }
                archive.addReferencedBy(this.archiveReference);
            }
            else
            {
                this.archiveReference = null;
            }
        }
    }
    
    /**
     * Same resolve-and-cache step as getRevision, with a cast to ArchiveElement.
     */
    public ArchiveElement getArchive()
    {
        if (this.archive != null && !(this.archive instanceof ArchiveElement))
        {
            this.archive = this.archive.getMetaModelElement();
        }
        return (ArchiveElement)this.archive;
    }
    
    /**
     * Same proxy swap and replacer registration as getRevisionProxy, for archive.
     */
    public MetaModelProxy getArchiveProxy()
    {
        if (this.archive != null && !(this.archive instanceof MetaModelProxy))
        {
            // Get the proxy
            MetaModelProxy archive = this.archive.getMetaModelProxy();
            this.archive = archive;
            
            // Register for notifications when the element is changed
            if (archive != null)
            {
                archive.addPropertyValueReplacer(new PropertyValueReplacer(this, "archive"));
            }
        }
        return (MetaModelProxy)this.archive;
    }
    
    	/**
    	 * Has no equality check: it always replaces the list and notifies, even when given the
    	 * list already stored.
    	 */
    	public void setCopiedFromWorkItems(TimerEventRefList copiedFromWorkItems)
    	{
    	    this.setCopiedFromWorkItemsAndNotify(
    	        copiedFromWorkItems, 
    	        true);
    	}
    	
    	/**
    	 * Never returns null, because a missing list is created empty first.
    	 */
    	public TimerEventRefList getCopiedFromWorkItems()
    	{
    	    return this.getOrCreateCopiedFromWorkItems(true);
    	}
    	
    	/**
    	 * Detaches the old list and attaches the new one. The field is assigned first, then the
    	 * old list's entries lose the back-reference, then the new list's entries gain it. With
    	 * notify false, no modification, event or ticket update follows.
    	 */
    	public void setCopiedFromWorkItemsAndNotify(TimerEventRefList copiedFromWorkItems, boolean notify)
    	{
    	    TimerEventRefList oldCopiedFromWorkItems = this.copiedFromWorkItems;
    	    this.copiedFromWorkItems = copiedFromWorkItems;
    	    
    	    // Update the old references
    	    if (oldCopiedFromWorkItems != null)
    	    {
    	        // Removal runs only if an entry exists. When the previous list never had entries,
    	        // nothing was registered and nothing is removed.
    	        if (this.copiedFromWorkItemsReference != null)
    	        {
    	            // Get the old copiedFromWorkItems
    	            MetaModelReference[] connections = oldCopiedFromWorkItems.toMetaModelIDArray();
    	            if (connections != null)
    	            {
    	                for (MetaModelReference connection : connections)
    	                {
    	                    // Null slots in the list are skipped on both removal and addition.
    	                    if (connection != null)
    	                    {
    	                        connection.removeReferencedBy(this.copiedFromWorkItemsReference);
    	                    }
    	                }
    	            }
    	        }
    	        // Unbinds the old list from this property even when no back-references were
    	        // registered.
    	        oldCopiedFromWorkItems.r_clearPropertyReference();
    	    }
    	    
    	    // Update the new references
    	    if (copiedFromWorkItems != null)
    	    {
    	        // Create the referenced-by list once the new list has entries
    	        MetaModelReference[] connections = copiedFromWorkItems.toMetaModelIDArray();
    	        // Example: assigning an empty list while no entry exists creates none, and the
    	        // loop below runs zero times. A list of two work items creates the entry once and
    	        // adds it to both. An entry left from an earlier list is reused.
    	        if (connections != null && connections.length > 0 && this.copiedFromWorkItemsReference == null)
    	        {
    	            this.copiedFromWorkItemsReference = this.getOrCreatePropertyReferencedBy(AbstractTransitArtifact.copiedFromWorkItemsProperty);
    	        }
    	        if (connections != null)
    	        {
    	            for (MetaModelReference connection : connections)
    	            {
    	                if (connection != null)
    	                {
    	                    connection.addReferencedBy(this.copiedFromWorkItemsReference);
    	                }
    	            }
    	        }
    	        // Binds the list to this element and property name, even when it is empty.
    	        copiedFromWorkItems.r_setPropertyReference(this, AbstractTransitArtifact.copiedFromWorkItemsProperty);
    	    }
    	    else
    	    {
    	        // Dropping the entry means a later non-empty list gets a new one through
    	        // getOrCreatePropertyReferencedBy.
    	        this.copiedFromWorkItemsReference = null;
    	    }
    	    
    	    // Fire the property changed event
    	    if (notify)
    	    {
    	        // Only these three steps depend on notify. Back-reference updates always run.
    	        this.modified();
    	        this.r_firePropertyChange(copiedFromWorkItemsProperty, oldCopiedFromWorkItems, copiedFromWorkItems);
    	        this.r_updateTicketFromProject();
    	    }
    	}
    	
    	/**
    	 * Creates the list with notify false, so reading through a getter never marks the element
    	 * modified or fires an event. The new empty list is still bound to this property, and
    	 * r_save then writes it.
    	 */
    	public TimerEventRefList getOrCreateCopiedFromWorkItems(boolean create)
    	{
    	    if (create && this.copiedFromWorkItems == null)
    	    {
    	        this.setCopiedFromWorkItemsAndNotify(
    	            new TimerEventRefList(),
    	            false);
    	    }
    	    return this.copiedFromWorkItems;
    	}
    	
    	/**
    	 * Like setCopiedFromWorkItems, it always replaces and notifies, with no equality check.
    	 */
    	public void setCopiedFromArtifacts(ElementCollection copiedFromArtifacts)
    	{
    	    this.setCopiedFromArtifactsAndNotify(
    	        copiedFromArtifacts, 
    	        true);
    	}
    	
    	/**
    	 * Never returns null, because a missing list is created empty first.
    	 */
    	public ElementCollection getCopiedFromArtifacts()
    	{
    	    return this.getOrCreateCopiedFromArtifacts(true);
    	}
    	
    	/**
    	 * Same detach-then-attach sequence as setCopiedFromWorkItemsAndNotify, using
    	 * copiedFromArtifactsReference and the artifact property key.
    	 */
    	public void setCopiedFromArtifactsAndNotify(ElementCollection copiedFromArtifacts, boolean notify)
    	{
    	    ElementCollection oldCopiedFromArtifacts = this.copiedFromArtifacts;
    	    this.copiedFromArtifacts = copiedFromArtifacts;
    	    
    	    // Update the old references
    	    if (oldCopiedFromArtifacts != null)
    	    {
    	        if (this.copiedFromArtifactsReference != null)
    	        {
    	            // Get the old copiedFromArtifacts
    	            MetaModelReference[] connections = oldCopiedFromArtifacts.toMetaModelIDArray();
    	            if (connections != null)
    	            {
    	                for (MetaModelReference connection : connections)
    	                {
    	                    if (connection != null)
    	                    {
    	                        connection.removeReferencedBy(this.copiedFromArtifactsReference);
    	                    }
    	                }
    	            }
    	        }
    	        oldCopiedFromArtifacts.r_clearPropertyReference();
    	    }
    	    
    	    // Update the new references
    	    if (copiedFromArtifacts != null)
    	    {
    	        // Create the referenced-by list once the new list has entries
    	        MetaModelReference[] connections = copiedFromArtifacts.toMetaModelIDArray();
    	        // Same rule as for work items: the entry is created only for a non-empty list, and
    	        // an existing one is reused.
    	        if (connections != null && connections.length > 0 && this.copiedFromArtifactsReference == null)
    	        {
    	            this.copiedFromArtifactsReference = this.getOrCreatePropertyReferencedBy(AbstractTransitArtifact.copiedFromArtifactsProperty);
    	        }
    	        if (connections != null)
    	        {
    	            for (MetaModelReference connection : connections)
    	            {
    	                if (connection != null)
    	                {
    	                    connection.addReferencedBy(this.copiedFromArtifactsReference);
    	                }
    	            }
    	        }
    	        // Binds the collection to this element and property, even when it is empty.
    	        copiedFromArtifacts.r_setPropertyReference(this, AbstractTransitArtifact.copiedFromArtifactsProperty);
    	    }
    	    else
    	    {
    	        this.copiedFromArtifactsReference = null;
    	    }
    	    
    	    // Fire the property changed event
    	    if (notify)
    	    {
    	        this.modified();
    	        this.r_firePropertyChange(copiedFromArtifactsProperty, oldCopiedFromArtifacts, copiedFromArtifacts);
    	        this.r_updateTicketFromProject();
    	    }
    	}
    	
    	/**
    	 * The lazily created list is a ModelElementList2, the same type r_load stores.
    	 */
    	public ElementCollection getOrCreateCopiedFromArtifacts(boolean create)
    	{
    	    if (create && this.copiedFromArtifacts == null)
    	    {
    	        this.setCopiedFromArtifactsAndNotify(
    	            new ModelElementList2(),
    	            false);
    	    }
    	    return this.copiedFromArtifacts;
    	}
    
    /**
     * Same change test and update order as setTransitFrom.
     */
    public void setTitle(String title)
    {
        if (this.title != title && (this.title == null || !this.title.equals(title)))
        {
            // Fire the property changed event
            String oldValue = this.title;
            this.title = title;
            this.modified();
            this.r_firePropertyChange(titleProperty, oldValue, title);
            this.r_updateTicketFromProject();
        }
    }
    
    public String getTitle()
    {
        return this.title;
    }
    
    /**
     * Same change test and update order as setTransitFrom.
     */
    public void setFigure(String figure)
    {
        if (this.figure != figure && (this.figure == null || !this.figure.equals(figure)))
        {
            // Fire the property changed event
            String oldValue = this.figure;
            this.figure = figure;
            this.modified();
            this.r_firePropertyChange(figureProperty, oldValue, figure);
            this.r_updateTicketFromProject();
        }
    }
    
    public String getFigure()
    {
        return this.figure;
    }
    
    /**
     * Same sequence as setRevision, using definitionReference and the "definition" key.
     */
    public void setDefinition(DefinitionTypeR definition)
    {
        if (!ObjectUtil.equal(this.definition, definition))
        {
            MetaModelReference oldDefinition = this.definition == null ? null : this.definition.getMetaModelElement();
            
            // Fire the property changed event
            this.definition = definition;
            this.modified();
            this.r_firePropertyChange(definitionProperty, oldDefinition, definition);
            this.r_updateTicketFromProject();
            
            // Update the references
            if (oldDefinition != null)
            {
                oldDefinition.removeReferencedBy(this.definitionReference);
            }
            if (definition != null)
            {
                if (this.definitionReference == null)
                {
                    this.definitionReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, "definition");
                }
                definition.addReferencedBy(this.definitionReference);
            }
            else
            {
                this.definitionReference = null;
            }
        }
    }
    
    /**
     * Same resolve-and-cache step as getRevision, with a cast to DefinitionTypeR.
     */
    public DefinitionTypeR getDefinition()
    {
        if (this.definition != null && !(this.definition instanceof DefinitionTypeR))
        {
            this.definition = this.definition.getMetaModelElement();
        }
        return (DefinitionTypeR)this.definition;
    }
    
    /**
     * Same proxy swap and replacer registration as getRevisionProxy, for definition.
     */
    public MetaModelProxy getDefinitionProxy()
    {
        if (this.definition != null && !(this.definition instanceof MetaModelProxy))
        {
            // Get the proxy
            MetaModelProxy definition = this.definition.getMetaModelProxy();
            this.definition = definition;
            
            // Register for notifications when the element is changed
            if (definition != null)
            {
                definition.addPropertyValueReplacer(new PropertyValueReplacer(this, "definition"));
            }
        }
        return (MetaModelProxy)this.definition;
    }
    
    /**
     * Any int is accepted, and nothing limits it to pathTypeDefault or pathTypeAlternate. Setting
     * the same value does nothing.
     */
    public void setPathType(int pathType)
    {
        if (this.pathType != pathType)
        {
            // Fire the property changed event
            int oldValue = this.pathType;
            this.pathType = pathType;
            this.modified();
            this.r_firePropertyChange(pathTypeProperty, oldValue, pathType);
            this.r_updateTicketFromProject();
        }
    }
    
    public int getPathType()
    {
        return this.pathType;
    }
    
    /**
     * Same change test and update order as setTransitFrom.
     */
    public void setFileName(String fileName)
    {
        if (this.fileName != fileName && (this.fileName == null || !this.fileName.equals(fileName)))
        {
            // Fire the property changed event
            String oldValue = this.fileName;
            this.fileName = fileName;
            this.modified();
            this.r_firePropertyChange(fileNameProperty, oldValue, fileName);
            this.r_updateTicketFromProject();
        }
    }
    
    public String getFileName()
    {
        return this.fileName;
    }
    
    /**
     * Same change test and update order as setTransitFrom.
     */
    public void setFilePath(String filePath)
    {
        if (this.filePath != filePath && (this.filePath == null || !this.filePath.equals(filePath)))
        {
            // Fire the property changed event
            String oldValue = this.filePath;
            this.filePath = filePath;
            this.modified();
            this.r_firePropertyChange(filePathProperty, oldValue, filePath);
            this.r_updateTicketFromProject();
        }
    }
    
    public String getFilePath()
    {
        return this.filePath;
    }
}
