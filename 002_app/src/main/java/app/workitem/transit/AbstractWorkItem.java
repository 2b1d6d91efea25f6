/*
 * Gives a model element string fields for the transit source and destination, single references to
 * a detail step and two revisions, and four reference collections (three of work items, one of
 * sections), each with a save format, a load path and property-name dispatch. r_save writes only
 * the values that are set; r_load fills the fields directly from a PropertySet, and r_postLoad
 * must run afterwards to register this element in each target's referenced-by lists. Single
 * references are held as MetaModelReference and switch lazily between a resolved element and a
 * proxy. Each referenced property owns one lazily created ReferencedByList, which the setters keep
 * in step with whatever the field currently points to.
 */
package app.workitem.transit;

import java.io.IOException;
import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;
import app.reference.PropertyReferenceFactory;

public abstract class AbstractWorkItem extends ModelElement
{
	/**
	 * These names are the property keys used in the saved PropertySet, in the generic get/set
	 * dispatch and in the referenced-by lookups, so renaming one changes the saved format.
	 */
	public static final String transitFromName = "transitFrom";
	public static final String transitToName = "transitTo";
	public static final String detailStepName = "detailStep";
	public static final String copyFromWorkItemsName = "copyFromWorkItems";
	public static final String copyToWorkItemsName = "copyToWorkItems";
	public static final String copiedOnceToWorkItemsName = "copiedOnceToWorkItems";
	public static final String workingRevisionName = "workingRevision";
	public static final String newRevisionName = "newRevision";
	public static final String sectionsName = "sections";

	/**
	 * The base class does the wiring; only the default display name is set here.
	 */
	public AbstractWorkItem(ModelContext context){
		super(context);
		setDefaultName("WorkItem");
	}
	
    @Override
	protected PropertySet r_save(final SaveContext context)
        throws IOException
    {
        // The base properties are collected first so that this class's keys are added to the same
        // set.
        PropertySet properties = super.r_save(context);
        
        // Null values are skipped, so an unset property has no key in the saved set, and r_load
        // then sees it as absent.
        if (transitFrom != null)
        	r_saveSetProperty(properties, transitFromName, transitFrom);
        if (transitTo != null)
        	r_saveSetProperty(properties, transitToName, transitTo);
        if (!ObjectUtil.equal(detailStep, null))
            r_saveSetProperty(properties, context, detailStepName, detailStep, false);
        if (copyFromWorkItems != null)
            r_saveSetProperty(properties, context, copyFromWorkItemsName, copyFromWorkItems, false);
        if (copyToWorkItems != null)
            r_saveSetProperty(properties, context, copyToWorkItemsName, copyToWorkItems, false);
        if (copiedOnceToWorkItems != null)
            r_saveSetProperty(properties, context, copiedOnceToWorkItemsName, copiedOnceToWorkItems, false);
        if (!ObjectUtil.equal(workingRevision, null))
            r_saveSetProperty(properties, context, workingRevisionName, workingRevision, false);
        if (!ObjectUtil.equal(newRevision, null))
            r_saveSetProperty(properties, context, newRevisionName, newRevision, false);
        if (sections != null)
            r_saveSetProperty(properties, context, sectionsName, sections, false);

		return properties;
    }
    
    /**
     * Assigns fields directly rather than through the setters, so no change events fire, the
     * element is not marked modified and no referenced-by entries are added. r_postLoad does that
     * registration once loading is done.
     */
    @Override
	protected void r_load(final PropertySet properties, final LoadContext context)
        throws IOException, LoadException
    {
    	super.r_load(properties, context);
    	
    	// The current value is passed as the default, so a missing key leaves the field unchanged.
    	transitFrom = r_loadGetPropertyAsString(properties, transitFromName, transitFrom);
    	transitTo = r_loadGetPropertyAsString(properties, transitToName, transitTo);
    	
        // The current reference is passed as the default, and the result is applied only when it
        // is non-null, so an absent key keeps the existing detail step.
        MetaModelReference detailStepRef = r_loadGetPropertyAsMetaModelElement(properties, context, detailStepName, detailStep, false);
        if (!ObjectUtil.equal(detailStepRef, null)) {
            detailStep = detailStepRef;
        }

        // Collections are handled differently from single references: a missing key yields null
        // and clears the field. A present key builds a new list bound to this element and the
        // property name.
        MetaModelReference[] copyFromWorkItemsRefs = r_loadGetPropertyAsMetaModelElementArray(properties, context, copyFromWorkItemsName, null, false);
        if (copyFromWorkItemsRefs == null) {
            copyFromWorkItems = null;
        }
        else {
            copyFromWorkItems = new TimerEventRefList(context, copyFromWorkItemsRefs, true, this, copyFromWorkItemsName);
        }

        MetaModelReference[] copyToWorkItemsRefs = r_loadGetPropertyAsMetaModelElementArray(properties, context, copyToWorkItemsName, null, false);
        if (copyToWorkItemsRefs == null) {
            copyToWorkItems = null;
        }
        else {
            copyToWorkItems = new TimerEventRefList(context, copyToWorkItemsRefs, true, this, copyToWorkItemsName);
        }

        MetaModelReference[] copiedOnceToWorkItemsRefs = r_loadGetPropertyAsMetaModelElementArray(properties, context, copiedOnceToWorkItemsName, null, false);
        if (copiedOnceToWorkItemsRefs == null) {
            copiedOnceToWorkItems = null;
        }
        else {
            copiedOnceToWorkItems = new TimerEventRefList(context, copiedOnceToWorkItemsRefs, true, this, copiedOnceToWorkItemsName);
        }

        MetaModelReference workingRevisionRef = r_loadGetPropertyAsMetaModelElement(properties, context, workingRevisionName, workingRevision, false);
        if (!ObjectUtil.equal(workingRevisionRef, null)) {
            workingRevision = workingRevisionRef;
        }

        MetaModelReference newRevisionRef = r_loadGetPropertyAsMetaModelElement(properties, context, newRevisionName, newRevision, false);
        if (!ObjectUtil.equal(newRevisionRef, null)) {
            newRevision = newRevisionRef;
        }

        MetaModelReference[] sectionsRefs = r_loadGetPropertyAsMetaModelElementArray(properties, context, sectionsName, null, false);
        if (sectionsRefs == null) {
            sections = null;
        }
        else {
            sections = new ClassifierList(context, sectionsRefs, true, this, sectionsName);
        }

    }
    
    /**
     * Runs after r_load. Single references register this element's per-property ReferencedByList
     * on the target; collections are told through r_dataLoaded that their data is in place.
     * Skipping this leaves the targets unaware of references that came from the file.
     */
    @Override
	protected void r_postLoad(final LoadContext context)
    {
        super.r_postLoad(context);

        if (detailStep != null)
            detailStep.addReferencedBy(getOrCreatePropertyReferencedBy(detailStepName));

        if (copyFromWorkItems != null)
            copyFromWorkItems.r_dataLoaded();

        if (copyToWorkItems != null)
            copyToWorkItems.r_dataLoaded();

        if (copiedOnceToWorkItems != null)
            copiedOnceToWorkItems.r_dataLoaded();

        if (workingRevision != null)
            workingRevision.addReferencedBy(getOrCreatePropertyReferencedBy(workingRevisionName));

        if (newRevision != null)
            newRevision.addReferencedBy(getOrCreatePropertyReferencedBy(newRevisionName));

        if (sections != null)
            sections.r_dataLoaded();
    }

    /**
     * Returns a new descriptor on each call. The string array limits the allowed target types, for
     * example only "EAWorkItemRevision" for both revision properties. Names not handled here fall
     * through to the base class.
     */
    @Override
	public ModelProperty getModelPropertyByName(final String name)
    {
    	if (transitFromName.equals(name))
    		return new StringProperty(this, transitFromName, "Transit From", true, null);
    	
    	if (transitToName.equals(name))
    		return new StringProperty(this, transitToName, "Transit To", true, null);
    	
        if (detailStepName.equals(name))
            return new ElementProperty(this, detailStepName, "Detail Step", true, new String[] { "EADetailStep" });

        if (copyFromWorkItemsName.equals(name))
            return new ElementCollectionProperty(this, copyFromWorkItemsName, "Copy From Work Items", true, new String[] { "EAWorkItem" });

        if (copyToWorkItemsName.equals(name))
            return new ElementCollectionProperty(this, copyToWorkItemsName, "Copy To Work Items", true, new String[] { "EAWorkItem" });

        if (copiedOnceToWorkItemsName.equals(name))
            return new ElementCollectionProperty(this, copiedOnceToWorkItemsName, "Copied Once To Work Items", true, new String[] { "EAWorkItem" });

        if (workingRevisionName.equals(name))
            return new ElementProperty(this, workingRevisionName, "Working Revision", true, new String[] { "EAWorkItemRevision" });

        if (newRevisionName.equals(name))
            return new ElementProperty(this, newRevisionName, "New Revision", true, new String[] { "EAWorkItemRevision" });

        if (sectionsName.equals(name))
            return new ElementCollectionProperty(this, sectionsName, "Sections", true, new String[] { "EADeliverableSection" });

        return super.getModelPropertyByName(name);
    }

    /**
     * Creates each property's list on first request and returns the same instance afterwards. The
     * setters rely on this: an entry added to a target with this list is later removed with the
     * same list. Single references use PropertyReferenceFactory and collections use
     * CollectionReferenceFactory.
     */
    @Override
	public ReferencedByList getOrCreatePropertyReferencedBy(final String propertyName)
    {
        if (detailStepName.equals(propertyName)) {
            if (detailStepReferencedBy == null)
                detailStepReferencedBy = PropertyReferenceFactory.create(this, detailStepName);
            return detailStepReferencedBy;
        }

        if (copyFromWorkItemsName.equals(propertyName)) {
            if (copyFromWorkItemsReferencedBy == null)
                copyFromWorkItemsReferencedBy = CollectionReferenceFactory.create(this, copyFromWorkItemsName);
            return copyFromWorkItemsReferencedBy;
        }

        if (copyToWorkItemsName.equals(propertyName)) {
            if (copyToWorkItemsReferencedBy == null)
                copyToWorkItemsReferencedBy = CollectionReferenceFactory.create(this, copyToWorkItemsName);
            return copyToWorkItemsReferencedBy;
        }

        if (copiedOnceToWorkItemsName.equals(propertyName)) {
            if (copiedOnceToWorkItemsReferencedBy == null)
                copiedOnceToWorkItemsReferencedBy = CollectionReferenceFactory.create(this, copiedOnceToWorkItemsName);
            return copiedOnceToWorkItemsReferencedBy;
        }

        if (workingRevisionName.equals(propertyName)) {
            if (workingRevisionReferencedBy == null)
                workingRevisionReferencedBy = PropertyReferenceFactory.create(this, workingRevisionName);
            return workingRevisionReferencedBy;
        }

        if (newRevisionName.equals(propertyName)) {
            if (newRevisionReferencedBy == null)
                newRevisionReferencedBy = PropertyReferenceFactory.create(this, newRevisionName);
            return newRevisionReferencedBy;
        }

        if (sectionsName.equals(propertyName)) {
            if (sectionsReferencedBy == null)
                sectionsReferencedBy = CollectionReferenceFactory.create(this, sectionsName);
            return sectionsReferencedBy;
        }

        return super.getOrCreatePropertyReferencedBy(propertyName);
    }

    /**
     * Only the two transit strings are handled as text here. Each returns true after going through
     * its setter, so events and modification tracking apply; other names go to the base class.
     */
    @Override
	public boolean setModelPropertyAsString(final String name, final String value)
    {
    	if (transitFromName.equals(name)) {
    		setTransitFrom(value);
    		return true;
    	}
    	
    	if (transitToName.equals(name)) {
    		setTransitTo(value);
    		return true;
    	}
    	
    	return super.setModelPropertyAsString(name, value);
    }

    @Override
	public String getModelPropertyAsString(final String name)
    {
    	if (transitFromName.equals(name))
    		return getTransitFrom();
    	
    	if (transitToName.equals(name))
    		return getTransitTo();
    	
        return super.getModelPropertyAsString(name);
    }

	/**
	 * The value is cast to the property's expected type, so a value of the wrong class throws
	 * ClassCastException before any state changes.
	 */
	@Override
	public boolean setModelPropertyAsMetaModelElement(final String name, final ModelElement2 value)
    {
        if (detailStepName.equals(name)) {
            setDetailStep((ChildItem) value);
            return true;
        }

        if (workingRevisionName.equals(name)) {
            setWorkingRevision((Revision) value);
            return true;
        }

        if (newRevisionName.equals(name)) {
            setNewRevision((Revision) value);
            return true;
        }

        return super.setModelPropertyAsMetaModelElement(name, value);
    }

	/**
	 * Goes through the getters, so a stored proxy is resolved to its element and cached before it
	 * is returned.
	 */
	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(final String name)
    {
        if (detailStepName.equals(name))
            return getDetailStep();

        if (workingRevisionName.equals(name))
            return getWorkingRevision();

        if (newRevisionName.equals(name))
            return getNewRevision();

        return super.getModelPropertyAsMetaModelElement(name);
    }
    
    /**
     * The stored instance is swapped for newValue only when ObjectUtil.equal reports them equal,
     * which changes the form held (element or proxy) but not the target. No event fires and no
     * referenced-by list is touched. The return after each matched name keeps the base class from
     * handling it too.
     */
    @Override
	protected void r_replaceModelPropertyValueInstance(final String propertyName, final ModelElement2 newValue)
    {
        if (detailStepName.equals(propertyName)) {
            if (ObjectUtil.equal(detailStep, newValue))
                detailStep = newValue;
            return;
        }

        if (workingRevisionName.equals(propertyName)) {
            if (ObjectUtil.equal(workingRevision, newValue))
                workingRevision = newValue;
            return;
        }

        if (newRevisionName.equals(propertyName)) {
            if (ObjectUtil.equal(newRevision, newValue))
                newRevision = newValue;
            return;
        }

        super.r_replaceModelPropertyValueInstance(propertyName, newValue);
    }

    /**
     * A null value clears the collection. Otherwise the given collection is wrapped in a new
     * TimerEventRefList or ClassifierList before the full setter runs, which fires events.
     */
    @Override
	public boolean setModelPropertyAsMetaModelElementCollection(final String name, final ElementCollection value)
    {
        if (copyFromWorkItemsName.equals(name)) {
			setCopyFromWorkItems(value == null ? null : new TimerEventRefList(value));
            return true;
        }

        if (copyToWorkItemsName.equals(name)) {
			setCopyToWorkItems(value == null ? null : new TimerEventRefList(value));
            return true;
        }

        if (copiedOnceToWorkItemsName.equals(name)) {
			setCopiedOnceToWorkItems(value == null ? null : new TimerEventRefList(value));
            return true;
        }

        if (sectionsName.equals(name)) {
            setSections(value == null ? null : new ClassifierList(value));
            return true;
        }

        return super.setModelPropertyAsMetaModelElementCollection(name, value);
    }

    /**
     * The create flag is passed through, so with create set to true a missing collection is made
     * empty without firing an event.
     */
    @Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(final String name, final boolean create)
    {
        if (copyFromWorkItemsName.equals(name))
            return getCopyFromWorkItems(create);

        if (copyToWorkItemsName.equals(name))
            return getCopyToWorkItems(create);

        if (copiedOnceToWorkItemsName.equals(name))
            return getCopiedOnceToWorkItems(create);

        if (sectionsName.equals(name))
            return getSections(create);

        return super.getModelPropertyAsMetaModelElementCollection(name, create);
    }


	/**
	 * Acts only when the value really changes. Old "X" and a new, distinct "X" are equal by
	 * equals, so nothing happens; null to null matches by reference; null to "Y" passes because
	 * the old value is null. On a change the element is marked modified, then the event fires with
	 * the old and new values, then r_updateTicketFromProject runs.
	 */
	public void setTransitFrom(String transitFrom)
    {
        if (this.transitFrom != transitFrom && (this.transitFrom == null || !this.transitFrom.equals(transitFrom))) {
            String oldId = this.transitFrom;
            this.transitFrom = transitFrom;
            modified();
            r_firePropertyChange(transitFromName, oldId, transitFrom);
            r_updateTicketFromProject();
        }
    }

    public String getTransitFrom()
    {
        return transitFrom;
    }
    
    /**
     * Same change test and call order as setTransitFrom, applied to the destination string.
     */
    public void setTransitTo(String transitTo)
    {
        if (this.transitTo != transitTo && (this.transitTo == null || !this.transitTo.equals(transitTo))) {
            String oldId = this.transitTo;
            this.transitTo = transitTo;
            modified();
            r_firePropertyChange(transitToName, oldId, transitTo);
            r_updateTicketFromProject();
        }
    }

    public String getTransitTo()
    {
        return transitTo;
    }
    
    /**
     * The old value is reduced to its element with getMetaModelElement, so removal from a
     * proxy-held field still targets the real element. Events fire before the referenced-by lists
     * are updated. Example: changing A to B calls A.removeReferencedBy(list) and then
     * B.addReferencedBy(list), using the same list. Setting null drops the list, and a later
     * non-null value creates a fresh one.
     */
    public void setDetailStep(final ChildItem detailStep)
    {
        if (!ObjectUtil.equal(this.detailStep, detailStep)) {
            MetaModelReference old = this.detailStep == null ? null : this.detailStep.getMetaModelElement();
            this.detailStep = detailStep;
            modified();
            r_firePropertyChange(detailStepName, old, detailStep);
            r_updateTicketFromProject();
            if (old != null)
                old.removeReferencedBy(detailStepReferencedBy);
            if (detailStep != null) {
                if (detailStepReferencedBy == null)
                    detailStepReferencedBy = PropertyReferenceFactory.create(this, detailStepName);
                detailStep.addReferencedBy(detailStepReferencedBy);
            } else {
                detailStepReferencedBy = null;
            }
        }
    }

    /**
     * If the field holds a proxy, it is replaced in place by the resolved element, so later calls
     * skip resolution. The cast assumes the resolved element is a ChildItem.
     */
    public ChildItem getDetailStep()
    {
        if (detailStep != null && !(detailStep instanceof ChildItem))
            detailStep = detailStep.getMetaModelElement();
        return (ChildItem) detailStep;
    }

    /**
     * The reverse of getDetailStep: the field is replaced by a proxy, and a PropertyValueReplacer
     * for this element and property is attached to that proxy. The field therefore holds whichever
     * form was last requested.
     */
    public MetaModelProxy getDetailStepProxy()
    {
        if (detailStep != null && !(detailStep instanceof MetaModelProxy)) {
            detailStep = detailStep.getMetaModelProxy();
            if (detailStep != null)
                ((MetaModelProxy) detailStep).addPropertyValueReplacer(new PropertyValueReplacer(this, detailStepName));
        }
        return (MetaModelProxy) detailStep;
    }
    
    /**
     * The one-argument setter always fires events; the two-argument form with false is kept for
     * lazy creation.
     */
    public void setCopyFromWorkItems(final TimerEventRefList copyFromWorkItems)
    {
        setCopyFromWorkItems(copyFromWorkItems, true);
    }
    
    /**
     * Defaults create to true, so this never returns null.
     */
    public TimerEventRefList getCopyFromWorkItems()
    {
        return getCopyFromWorkItems(true);
    }
    
    /**
     * The field is assigned first. Each old target then has this property's list removed, and the
     * old list is detached from this element. Each new target has the list added, and the new list
     * is bound to this element and property name. The shared list is created only when the new
     * collection has at least one id. An empty new list has no ids, so nothing is added. Null
     * entries in either array are skipped.
     */
    public void setCopyFromWorkItems(final TimerEventRefList copyFromWorkItems, final boolean fireEvent)
    {
        TimerEventRefList old = this.copyFromWorkItems;
        this.copyFromWorkItems = copyFromWorkItems;
        if (old != null) {
            if (copyFromWorkItemsReferencedBy != null) {
                MetaModelReference[] ids = old.toMetaModelIDArray();
                if (ids != null) {
                    for (MetaModelReference id : ids) {
                        if (id != null)
                            id.removeReferencedBy(copyFromWorkItemsReferencedBy);
                    }
                }
            }
            // Detaching happens even when no referenced-by list exists, so the replaced list never
            // stays bound to this element.
            old.r_clearPropertyReference();
        }
        if (copyFromWorkItems != null) {
            MetaModelReference[] ids = copyFromWorkItems.toMetaModelIDArray();
            if (ids != null && ids.length > 0 && copyFromWorkItemsReferencedBy == null)
                copyFromWorkItemsReferencedBy = getOrCreatePropertyReferencedBy(copyFromWorkItemsName);
            if (ids != null) {
                for (MetaModelReference id : ids) {
                    if (id != null)
                        id.addReferencedBy(copyFromWorkItemsReferencedBy);
                }
            }
            copyFromWorkItems.r_setPropertyReference(this, copyFromWorkItemsName);
        } else {
            // With no collection, the list is dropped so stale back-references are not reused; a
            // later non-empty collection creates a new one.
            copyFromWorkItemsReferencedBy = null;
        }
        // When false, as in lazy creation by the getter, the change is silent: not marked modified
        // and no event.
        if (fireEvent) {
            modified();
            r_firePropertyChange(copyFromWorkItemsName, old, copyFromWorkItems);
            r_updateTicketFromProject();
        }
    }
    
    /**
     * Creating an empty list here does not count as a user change, which is why the setter is
     * called with fireEvent false.
     */
    public TimerEventRefList getCopyFromWorkItems(final boolean create)
    {
        if (create && copyFromWorkItems == null)
            setCopyFromWorkItems(new TimerEventRefList(), false);
        return copyFromWorkItems;
    }
    
    public void setCopyToWorkItems(final TimerEventRefList copyToWorkItems)
    {
        setCopyToWorkItems(copyToWorkItems, true);
    }

    public TimerEventRefList getCopyToWorkItems()
    {
        return getCopyToWorkItems(true);
    }
    
    /**
     * Same remove, detach, add and bind sequence as setCopyFromWorkItems, using
     * copyToWorkItemsReferencedBy.
     */
    public void setCopyToWorkItems(final TimerEventRefList copyToWorkItems, final boolean fireEvent)
    {
        TimerEventRefList old = this.copyToWorkItems;
        this.copyToWorkItems = copyToWorkItems;
        if (old != null) {
            if (copyToWorkItemsReferencedBy != null) {
                MetaModelReference[] ids = old.toMetaModelIDArray();
                if (ids != null) {
                    for (MetaModelReference id : ids) {
                        if (id != null)
                            id.removeReferencedBy(copyToWorkItemsReferencedBy);
                    }
                }
            }
            old.r_clearPropertyReference();
        }
        if (copyToWorkItems != null) {
            MetaModelReference[] ids = copyToWorkItems.toMetaModelIDArray();
            if (ids != null && ids.length > 0 && copyToWorkItemsReferencedBy == null)
                copyToWorkItemsReferencedBy = getOrCreatePropertyReferencedBy(copyToWorkItemsName);
            if (ids != null) {
                for (MetaModelReference id : ids) {
                    if (id != null)
                        id.addReferencedBy(copyToWorkItemsReferencedBy);
                }
            }
            copyToWorkItems.r_setPropertyReference(this, copyToWorkItemsName);
        } else {
            copyToWorkItemsReferencedBy = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(copyToWorkItemsName, old, copyToWorkItems);
            r_updateTicketFromProject();
        }
    }

    /**
     * Lazy creation without events, as in getCopyFromWorkItems(boolean).
     */
    public TimerEventRefList getCopyToWorkItems(final boolean create)
    {
        if (create && copyToWorkItems == null)
            setCopyToWorkItems(new TimerEventRefList(), false);
        return copyToWorkItems;
    }

    public void setCopiedOnceToWorkItems(final TimerEventRefList copiedOnceToWorkItems)
    {
        setCopiedOnceToWorkItems(copiedOnceToWorkItems, true);
    }
    
    public TimerEventRefList getCopiedOnceToWorkItems()
    {
        return getCopiedOnceToWorkItems(true);
    }
    
    /**
     * Same update sequence as the other work-item collections, using
     * copiedOnceToWorkItemsReferencedBy.
     */
    public void setCopiedOnceToWorkItems(final TimerEventRefList copiedOnceToWorkItems, final boolean fireEvent)
    {
    	TimerEventRefList old = this.copiedOnceToWorkItems;
        this.copiedOnceToWorkItems = copiedOnceToWorkItems;
        if (old != null) {
            if (copiedOnceToWorkItemsReferencedBy != null) {
                MetaModelReference[] ids = old.toMetaModelIDArray();
                if (ids != null) {
                    for (MetaModelReference id : ids) {
                        if (id != null)
                            id.removeReferencedBy(copiedOnceToWorkItemsReferencedBy);
                    }
                }
            }
            old.r_clearPropertyReference();
        }
        if (copiedOnceToWorkItems != null) {
            MetaModelReference[] ids = copiedOnceToWorkItems.toMetaModelIDArray();
            if (ids != null && ids.length > 0 && copiedOnceToWorkItemsReferencedBy == null)
            	copiedOnceToWorkItemsReferencedBy = getOrCreatePropertyReferencedBy(copiedOnceToWorkItemsName);
            if (ids != null) {
                for (MetaModelReference id : ids) {
                    if (id != null)
                        id.addReferencedBy(copiedOnceToWorkItemsReferencedBy);
                }
            }
            copiedOnceToWorkItems.r_setPropertyReference(this, copiedOnceToWorkItemsName);
        } else {
        	copiedOnceToWorkItemsReferencedBy = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(copiedOnceToWorkItemsName, old, copiedOnceToWorkItems);
            r_updateTicketFromProject();
        }
    }

    /**
     * Lazy creation without events, as in the other collection getters.
     */
    public TimerEventRefList getCopiedOnceToWorkItems(final boolean create)
    {
        if (create && copiedOnceToWorkItems == null)
        	setCopiedOnceToWorkItems(new TimerEventRefList(), false);
        return copiedOnceToWorkItems;
    }

    /**
     * Same change test and ordering as setDetailSteps's pattern: the old value is resolved to its
     * element, events fire, then the old target loses and the new target gains
     * workingRevisionReferencedBy.
     */
    public void setWorkingRevision(final Revision workingRevision)
    {
        if (!ObjectUtil.equal(this.workingRevision, workingRevision)) {
            MetaModelReference old = this.workingRevision == null ? null : this.workingRevision.getMetaModelElement();
            this.workingRevision = workingRevision;
            modified();
            r_firePropertyChange(workingRevisionName, old, workingRevision);
            r_updateTicketFromProject();
            if (old != null)
                old.removeReferencedBy(workingRevisionReferencedBy);
            if (workingRevision != null) {
                if (workingRevisionReferencedBy == null)
                    workingRevisionReferencedBy = PropertyReferenceFactory.create(this, workingRevisionName);
                workingRevision.addReferencedBy(workingRevisionReferencedBy);
            } else {
                workingRevisionReferencedBy = null;
            }
        }
    }

    /**
     * Resolves a stored proxy into the Revision element and caches it in the field.
     */
    public Revision getWorkingRevision()
    {
        if (workingRevision != null && !(workingRevision instanceof Revision))
            workingRevision = workingRevision.getMetaModelElement();
        return (Revision) workingRevision;
    }

    /**
     * Switches the field to the proxy form and attaches a PropertyValueReplacer for
     * workingRevision.
     */
    public MetaModelProxy getWorkingRevisionProxy()
    {
        if (workingRevision != null && !(workingRevision instanceof MetaModelProxy)) {
            workingRevision = workingRevision.getMetaModelProxy();
            if (workingRevision != null)
                ((MetaModelProxy) workingRevision).addPropertyValueReplacer(new PropertyValueReplacer(this, workingRevisionName));
        }
        return (MetaModelProxy) workingRevision;
    }

    /**
     * Mirrors setWorkingRevision for the newRevision field and its own referenced-by list.
     */
    public void setNewRevision(final Revision newRevision)
    {
        if (!ObjectUtil.equal(this.newRevision, newRevision)) {
            MetaModelReference old = this.newRevision == null ? null : this.newRevision.getMetaModelElement();
            this.newRevision = newRevision;
            modified();
            r_firePropertyChange(newRevisionName, old, newRevision);
            r_updateTicketFromProject();
            if (old != null)
                old.removeReferencedBy(newRevisionReferencedBy);
            if (newRevision != null) {
                if (newRevisionReferencedBy == null)
                    newRevisionReferencedBy = PropertyReferenceFactory.create(this, newRevisionName);
                newRevision.addReferencedBy(newRevisionReferencedBy);
            } else {
                newRevisionReferencedBy = null;
            }
        }
    }

    /**
     * Resolves and caches the element form, as getWorkingRevision does.
     */
    public Revision getNewRevision()
    {
        if (newRevision != null && !(newRevision instanceof Revision))
            newRevision = newRevision.getMetaModelElement();
        return (Revision) newRevision;
    }

    /**
     * Switches to the proxy form and attaches a replacer for newRevision.
     */
    public MetaModelProxy getNewRevisionProxy()
    {
        if (newRevision != null && !(newRevision instanceof MetaModelProxy)) {
            newRevision = newRevision.getMetaModelProxy();
            if (newRevision != null)
                ((MetaModelProxy) newRevision).addPropertyValueReplacer(new PropertyValueReplacer(this, newRevisionName));
        }
        return (MetaModelProxy) newRevision;
    }

    public void setSections(final ClassifierList sections)
    {
        setSections(sections, true);
    }

    public ClassifierList getSections()
    {
        return getSections(true);
    }

    /**
     * Same bookkeeping as the work-item collection setters, applied to a ClassifierList and
     * sectionsReferencedBy.
     */
    public void setSections(final ClassifierList sections, final boolean fireEvent)
    {
        ClassifierList old = this.sections;
        this.sections = sections;
        if (old != null) {
            if (sectionsReferencedBy != null) {
                MetaModelReference[] ids = old.toMetaModelIDArray();
                if (ids != null) {
                    for (MetaModelReference id : ids) {
                        if (id != null)
                            id.removeReferencedBy(sectionsReferencedBy);
                    }
                }
            }
            old.r_clearPropertyReference();
        }
        if (sections != null) {
            MetaModelReference[] ids = sections.toMetaModelIDArray();
            if (ids != null && ids.length > 0 && sectionsReferencedBy == null)
                sectionsReferencedBy = getOrCreatePropertyReferencedBy(sectionsName);
            if (ids != null) {
                for (MetaModelReference id : ids) {
                    if (id != null)
                        id.addReferencedBy(sectionsReferencedBy);
                }
            }
            sections.r_setPropertyReference(this, sectionsName);
        } else {
            sectionsReferencedBy = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(sectionsName, old, sections);
            r_updateTicketFromProject();
        }
    }

    /**
     * Creates an empty ClassifierList silently when asked and none exists.
     */
    public ClassifierList getSections(final boolean create)
    {
        if (create && sections == null)
            setSections(new ClassifierList(), false);
        return sections;
    }
    
	/**
	 * Both strings start null and are saved only once set.
	 */
	private String transitFrom = null;
	private String transitTo = null;

    /**
     * Holds either the ChildItem itself or its proxy, depending on which getter ran last; the
     * ReferencedByList beside it is created lazily and dropped when the reference is cleared.
     */
    private MetaModelReference detailStep = null;
    private ReferencedByList detailStepReferencedBy;

    /**
     * Each collection field is paired with the ReferencedByList its targets hold; the list exists
     * only while the collection has had at least one id.
     */
    private TimerEventRefList copyFromWorkItems = null;
    private ReferencedByList copyFromWorkItemsReferencedBy;

    private TimerEventRefList copyToWorkItems = null;
    private ReferencedByList copyToWorkItemsReferencedBy;

    private TimerEventRefList copiedOnceToWorkItems = null;
    private ReferencedByList copiedOnceToWorkItemsReferencedBy;

    /**
     * Held in element or proxy form, like detailStep.
     */
    private MetaModelReference workingRevision = null;
    private ReferencedByList workingRevisionReferencedBy;

    private MetaModelReference newRevision = null;
    private ReferencedByList newRevisionReferencedBy;

    /**
     * The sections collection and its referenced-by list, kept in step by setSections.
     */
    private ClassifierList sections = null;
    private ReferencedByList sectionsReferencedBy;
	
}
