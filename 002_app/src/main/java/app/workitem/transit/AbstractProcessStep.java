/*
 * Holds a process step as a model element with text fields, flags, a counter, three single element
 * references, an archive collection and two HTML/plain text pairs. Generic accessors such as
 * setModelPropertyAsString dispatch by key name to typed setters and getters. Each setter acts
 * only on a real change: it marks the element modified, fires a property change and updates the
 * ticket from the project. r_save writes a field only when it differs from its initial value, and
 * r_load reads it back with the current value as fallback. r_postLoad must follow r_load to
 * register back-references. Reference fields switch lazily between element and proxy form through
 * their getters.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CopyFromReferenceFactory;
import app.reference.RevisionReferenceFactory;
import java.io.IOException;

/**
 * Base model element for a process step.
 */
public abstract class AbstractProcessStep extends ModelElement {

	/**
	 * Each key serves both as the property name in saved data and as the name the generic
	 * accessors dispatch on, so renaming one changes which stored property is read and written.
	 */
	public static final String transitFromKey = "transitFrom";
	public static final String transitToKey = "transitTo";
	public static final String stepIdKey = "stepId";
	public static final String processStepKey = "processStep";
	public static final String hasSampleKey = "hasSample";
	public static final String workItemKey = "workItem";
	public static final String completeResultKey = "completeResult";
	public static final String archivesKey = "archives";
	public static final String disabledKey = "disabled";
	public static final String skipKey = "skip";
	public static final String completedKey = "completed";
	public static final String completedCountKey = "completedCount";
	public static final String instructionsKey = "instructions";
	public static final String sampleKey = "sample";

	// Standard constructor
	// ----------------------------------------------------------------
	public AbstractProcessStep(ModelContext context) {
		super(context);
		// default name for new steps
		setDefaultName("Step");
	}

	// Save/Load
	// ----------------------------------------------------------------
	@Override
	protected PropertySet r_save(SaveContext context) throws IOException {
		// A field is written only when it differs from its initial value (null, false or zero). A
		// fresh step therefore adds nothing beyond what the superclass stores, and r_load falls
		// back to the current field value for a key that is absent.
		PropertySet data = super.r_save(context);
		if (transitFrom != null)
			r_saveSetProperty(data, transitFromKey, transitFrom);
		if (transitTo != null)
			r_saveSetProperty(data, transitToKey, transitTo);
		if (stepId != null)
			r_saveSetProperty(data, stepIdKey, stepId);
		// Element references use the overload that also takes the save context and a false flag,
		// unlike the plain strings, booleans and int.
		if (!ObjectUtil.equal(processStep, null))
			r_saveSetProperty(data, context, processStepKey, processStep, false);
		if (hasSample)
			r_saveSetProperty(data, hasSampleKey, hasSample);
		if (!ObjectUtil.equal(workItem, null))
			r_saveSetProperty(data, context, workItemKey, workItem, false);
		if (!ObjectUtil.equal(completeResult, null))
			r_saveSetProperty(data, context, completeResultKey, completeResult,
					false);
		if (archives != null)
			r_saveSetProperty(data, context, archivesKey, archives, false);
		if (disabled)
			r_saveSetProperty(data, disabledKey, disabled);
		if (skip)
			r_saveSetProperty(data, skipKey, skip);
		if (completed)
			r_saveSetProperty(data, completedKey, completed);
		if (completedCount != 0)
			r_saveSetProperty(data, completedCountKey, completedCount);
		if (instructions != null)
			r_saveSetProperty(data, instructionsKey, instructions);
		// The plain text is stored under "instructions_plain". The test writes it when it is null
		// or non-empty, so only the initial empty string is left out: "" is skipped, "Check seal"
		// is written.
		if (instructionsPlain == null || !instructionsPlain.equals(""))
			r_saveSetProperty(data, instructionsKey + "_plain",
					instructionsPlain);
		if (sample != null)
			r_saveSetProperty(data, sampleKey, sample);
		if (samplePlain == null || !samplePlain.equals(""))
			r_saveSetProperty(data, sampleKey + "_plain", samplePlain);
		return data;
	}

	@Override
	protected void r_load(PropertySet data, LoadContext context)
			throws IOException, LoadException {
		// The superclass loads first. Each read below passes the field's current value as the
		// default, so a key missing from data leaves that field unchanged.
		super.r_load(data, context);
		transitFrom = r_loadGetPropertyAsString(data, transitFromKey,
				transitFrom);
		transitTo = r_loadGetPropertyAsString(data, transitToKey, transitTo);
		stepId = r_loadGetPropertyAsString(data, stepIdKey, stepId);
		// The loaded reference replaces the field only when it is non-null under ObjectUtil.equal,
		// so an absent key keeps whatever reference was set before.
		MetaModelReference loadedProcessStep = r_loadGetPropertyAsMetaModelElement(
				data, context, processStepKey, processStep, false);
		if (!ObjectUtil.equal(loadedProcessStep, null))
			processStep = loadedProcessStep;
		hasSample = r_loadGetPropertyAsBoolean(data, hasSampleKey, hasSample);
		MetaModelReference loadedWorkItem = r_loadGetPropertyAsMetaModelElement(
				data, context, workItemKey, workItem, false);
		if (!ObjectUtil.equal(loadedWorkItem, null))
			workItem = loadedWorkItem;
		MetaModelReference loadedCompleteResult = r_loadGetPropertyAsMetaModelElement(
				data, context, completeResultKey, completeResult, false);
		if (!ObjectUtil.equal(loadedCompleteResult, null))
			completeResult = loadedCompleteResult;
		// Unlike the single references, archives are read with a null default and assigned
		// unconditionally. A missing key clears the collection, and a present one is wrapped in a
		// new ArchiveCollection bound to this element under archivesKey.
		MetaModelReference[] tmpArchives = r_loadGetPropertyAsMetaModelElementArray(
				data, context, archivesKey, null, false);
		if (tmpArchives == null)
			this.archives = null;
		else
			this.archives = new ArchiveCollection(context, tmpArchives, true,
					this, archivesKey);
		disabled = r_loadGetPropertyAsBoolean(data, disabledKey, disabled);
		skip = r_loadGetPropertyAsBoolean(data, skipKey, skip);
		completed = r_loadGetPropertyAsBoolean(data, completedKey, completed);
		completedCount = r_loadGetPropertyAsInt(data, completedCountKey,
				completedCount);
		instructions = r_loadGetPropertyAsString(data, instructionsKey,
				instructions);
		// Plain variants use the key plus "_plain", matching the names r_save writes.
		instructionsPlain = r_loadGetPropertyAsString(data, instructionsKey
				+ "_plain", instructionsPlain);
		sample = r_loadGetPropertyAsString(data, sampleKey, sample);
		samplePlain = r_loadGetPropertyAsString(data, sampleKey + "_plain",
				samplePlain);
	}

	@Override
	protected void r_postLoad(LoadContext context) {
		// r_load assigns reference fields directly without registering back-references, so this
		// step does it afterward. For each non-null reference it gets or creates this element's
		// ReferencedByList for that key and adds it to the referenced element, then lets the
		// archive collection react to the finished load.
		super.r_postLoad(context);

		ReferencedByList rb;
		if (processStep != null) {
			// make sure we have a reference to processStep
			rb = getOrCreatePropertyReferencedBy(processStepKey);
			processStep.addReferencedBy(rb);
		}

		if (workItem != null) {
			// make sure we have a reference to workItem
			rb = getOrCreatePropertyReferencedBy(workItemKey);
			workItem.addReferencedBy(rb);
		}

		if (completeResult != null) {
			// make sure we have a reference to completeResult
			rb = getOrCreatePropertyReferencedBy(completeResultKey);
			completeResult.addReferencedBy(rb);
		}

		if (archives != null)
			archives.r_dataLoaded();
	}

	// ModelProperty handling
	// ----------------------------------------------------------------
	@Override
	public ModelProperty getModelPropertyByName(String name) {
		// A new descriptor is built on every call. Element descriptors carry the accepted type
		// names, and boolean and int descriptors carry false and 0, matching the fields' initial
		// values. Names not listed fall through to the superclass.
		if (transitFromKey.equals(name))
			return new StringProperty(this, transitFromKey, "Transit From",
					true, null);
		if (transitToKey.equals(name))
			return new StringProperty(this, transitToKey, "Transit To", true,
					null);
		if (stepIdKey.equals(name))
			return new StringProperty(this, stepIdKey, "Step Id", true, null);
		if (processStepKey.equals(name))
			return new ElementProperty(this, processStepKey, "Process Step", true,
					new String[] { "EAProcessStep" });
		if (hasSampleKey.equals(name))
			return new BooleanProperty(this, hasSampleKey, "Has Sample", true,
					false);
		if (workItemKey.equals(name))
			return new ElementProperty(this, workItemKey, "Work Item", true,
					new String[] { "EAWorkItem" });
		if (completeResultKey.equals(name))
			return new ElementProperty(this, completeResultKey,
					"Complete Result", true,
					new String[] { "EACompleteResult" });
		if (archivesKey.equals(name))
			return new ElementCollectionProperty(this, archivesKey, "Archives",
					true, new String[] { "EAArchive" });
		if (disabledKey.equals(name))
			return new BooleanProperty(this, disabledKey, "Disabled", true,
					false);
		if (skipKey.equals(name))
			return new BooleanProperty(this, skipKey, "Skip", true, false);
		if (completedKey.equals(name))
			return new BooleanProperty(this, completedKey, "Completed", true,
					false);
		if (completedCountKey.equals(name))
			return new IntProperty(this, completedCountKey, "Completed Count",
					true, 0);
		if (instructionsKey.equals(name))
			return new HtmlStringModelProperty(this, instructionsKey,
					"Instructions", true, null);
		if (sampleKey.equals(name))
			return new HtmlStringModelProperty(this, sampleKey, "Sample", true,
					null);
		return super.getModelPropertyByName(name);
	}
	
	/**
	 * Returns reference list for the specified Reference Property. 
	 * 
	 * @param propertyID is the ID of the property 
	 * @return reference list; can be null
	 */
	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy (String propertyID) {
		// Creates one ReferencedByList per reference property on first request and caches it in
		// the matching field, so later calls return the same list. The single references use the
		// property factory of RevisionReferenceFactory, and archives use the collection factory of
		// CopyFromReferenceFactory.
		if (processStepKey.equals(propertyID)) {
			if (processStepReference == null)
				processStepReference = RevisionReferenceFactory.PropertyReferenceFactory
						.create(this, processStepKey);
			return processStepReference;
		}
		
		if (workItemKey.equals(propertyID)) {
			if (workItemReference == null)
				workItemReference = RevisionReferenceFactory.PropertyReferenceFactory
						.create(this, workItemKey);
			return workItemReference;
		}
		
		if (completeResultKey.equals(propertyID)) {
			if (completeResultReference == null)
				completeResultReference = RevisionReferenceFactory.PropertyReferenceFactory
						.create(this, completeResultKey);
			return completeResultReference;
		}

		if (archivesKey.equals(propertyID)) {
			if (archivesReference == null)
				archivesReference = CopyFromReferenceFactory.CollectionReferenceFactory
						.create(this, archivesKey);
			return archivesReference;
		}

		return super.getOrCreatePropertyReferencedBy (propertyID);
	}

	@Override
	public boolean setModelPropertyAsString(String name, String value) {
		// Returning true tells the caller the name was handled. String writes for instructions and
		// sample go to the plain-text fields, and the HTML fields are reached only through
		// setModelPropertyAsHTMLString.
		if (transitFromKey.equals(name)) {
			setTransitFrom(value);
			return true;
		}
		if (transitToKey.equals(name)) {
			setTransitTo(value);
			return true;
		}
		if (stepIdKey.equals(name)) {
			setStepId(value);
			return true;
		}
		if (instructionsKey.equals(name)) {
			setInstructionsPlain(value);
			return true;
		}
		if (sampleKey.equals(name)) {
			setSamplePlain(value);
			return true;
		}
		return super.setModelPropertyAsString(name, value);
	}

	@Override
	public String getModelPropertyAsString(String name) {
		if (transitFromKey.equals(name))
			return getTransitFrom();
		if (transitToKey.equals(name))
			return getTransitTo();
		if (stepIdKey.equals(name))
			return getStepId();
		// Flags and the count are rendered with String.valueOf, for example "true" or "3".
		// setModelPropertyAsString handles none of these keys here, so writing them as strings
		// falls to the superclass.
		if (hasSampleKey.equals(name))
			return String.valueOf(getHasSample());
		if (disabledKey.equals(name))
			return String.valueOf(getDisabled());
		if (skipKey.equals(name))
			return String.valueOf(getSkip());
		if (completedKey.equals(name))
			return String.valueOf(getCompleted());
		if (completedCountKey.equals(name))
			return String.valueOf(getCompletedCount());
		if (instructionsKey.equals(name))
			return getInstructionsPlain();
		if (sampleKey.equals(name))
			return getSamplePlain();
		return super.getModelPropertyAsString(name);
	}

	@Override
	public boolean setModelPropertyAsMetaModelElement(String name,
			ModelElement2 value) {
		// The casts require a value of the matching type; any other type throws ClassCastException
		// before the setter runs.
		if (processStepKey.equals(name)) {
			setProcessStep((EAProcessStepModel) value);
			return true;
		}
		if (workItemKey.equals(name)) {
			setWorkItem((TimerEventRef) value);
			return true;
		}
		if (completeResultKey.equals(name)) {
			setCompleteResult((CommunicationDefinition) value);
			return true;
		}
		return super.setModelPropertyAsMetaModelElement(name, value);
	}

	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(String name) {
		// Each getter resolves the stored reference to its element form and caches that form in
		// the field.
		if (processStepKey.equals(name))
			return getProcessStep();
		if (workItemKey.equals(name))
			return getWorkItem();
		if (completeResultKey.equals(name))
			return getCompleteResult();
		return super.getModelPropertyAsMetaModelElement(name);
	}
	
	@Override
	protected void r_replaceModelPropertyValueInstance (String propertyName, ModelElement2 oldElement) {
		// For each handled key, the field is set to the given oldElement instance when the stored
		// reference equals it under ObjectUtil.equal. Any other key goes to the superclass.
		if (processStepKey.equals (propertyName)) {
			if (ObjectUtil.equal(processStep, oldElement)) 
				processStep = oldElement;
		} else if (workItemKey.equals (propertyName)) {
			if (ObjectUtil.equal(workItem, oldElement)) 
				workItem = oldElement;
		} else if (completeResultKey.equals (propertyName)) {
			if (ObjectUtil.equal(completeResult, oldElement)) 
				completeResult = oldElement;
		} else
			super.r_replaceModelPropertyValueInstance (propertyName, oldElement);
	}

	@Override
	public boolean setModelPropertyAsBoolean(String name, boolean value) {
		if (hasSampleKey.equals(name)) {
			setHasSample(value);
			return true;
		}
		if (disabledKey.equals(name)) {
			setDisabled(value);
			return true;
		}
		if (skipKey.equals(name)) {
			setSkip(value);
			return true;
		}
		if (completedKey.equals(name)) {
			setCompleted(value);
			return true;
		}
		return super.setModelPropertyAsBoolean(name, value);
	}

	@Override
	public boolean getModelPropertyAsBoolean(String name) {
		if (hasSampleKey.equals(name))
			return getHasSample();
		if (disabledKey.equals(name))
			return getDisabled();
		if (skipKey.equals(name))
			return getSkip();
		if (completedKey.equals(name))
			return getCompleted();
		return super.getModelPropertyAsBoolean(name);
	}

	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(String name,
			ElementCollection collection) {
		if (archivesKey.equals(name)) {
			// A non-null collection is copied into a new ArchiveCollection before storing, and
			// null clears the property. Both go through setArchives with change events.
			setArchives(collection == null ? null : new ArchiveCollection(
					collection));
			return true;
		}
		return super.setModelPropertyAsMetaModelElementCollection(name,
				collection);
	}

	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(
			String name, boolean create) {
		// With create true, a missing collection is built empty without firing a change event (see
		// getArchives(boolean)).
		if (archivesKey.equals(name))
			return getArchives(create);
		return super.getModelPropertyAsMetaModelElementCollection(name, create);
	}

	@Override
	public boolean setModelPropertyAsInt(String name, int value) {
		if (completedCountKey.equals(name)) {
			setCompletedCount(value);
			return true;
		}
		return super.setModelPropertyAsInt(name, value);
	}

	@Override
	public int getModelPropertyAsInt(String name) {
		if (completedCountKey.equals(name))
			return getCompletedCount();
		return super.getModelPropertyAsInt(name);
	}

	@Override
	public boolean setModelPropertyAsHTMLString(String name, String value) {
		if (instructionsKey.equals(name)) {
			setInstructions(value);
			return true;
		}
		if (sampleKey.equals(name)) {
			setSample(value);
			return true;
		}
		return super.setModelPropertyAsHTMLString(name, value);
	}

	@Override
	public String getModelPropertyAsHTMLString(String name, boolean create) {
		// The create flag is passed through unchanged. With create true, a step that has no HTML
		// returns its plain text converted by HtmlText.toHtml.
		if (instructionsKey.equals(name))
			return getInstructions(create);
		if (sampleKey.equals(name))
			return getSample(create);
		return super.getModelPropertyAsHTMLString(name, create);
	}

	// Properties and property access
	// ----------------------------------------------------------------
	
	private String transitFrom = null;

	/**
	 * The != test catches the same reference, including both null, and equals catches distinct
	 * equal strings. Only a real change marks the element modified, fires the event with old and
	 * new values and updates the ticket. "A" to "A" does nothing, while null to "A" fires.
	 */
	public void setTransitFrom(String value) {
		if (transitFrom != value
				&& (transitFrom == null || !transitFrom.equals(value))) {
			String oldValue = transitFrom;
			transitFrom = value;
			modified();
			r_firePropertyChange(transitFromKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public String getTransitFrom() {
		return transitFrom;
	}

	private String transitTo = null;

	public void setTransitTo(String value) {
		if (transitTo != value
				&& (transitTo == null || !transitTo.equals(value))) {
			String oldValue = transitTo;
			transitTo = value;
			modified();
			r_firePropertyChange(transitToKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public String getTransitTo() {
		return transitTo;
	}

	private String stepId = null;

	public void setStepId(String value) {
		if (stepId != value
				&& (stepId == null || !stepId.equals(value))) {
			String oldValue = stepId;
			stepId = value;
			modified();
			r_firePropertyChange(stepIdKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public String getStepId() {
		return stepId;
	}
	
	private MetaModelReference processStep = null;
	
	private ReferencedByList processStepReference;

	public void setProcessStep(EAProcessStepModel value) {
		if (!ObjectUtil.equal(processStep, value)) {
			// Listeners receive, and unregistration uses, the element form obtained through
			// getMetaModelElement, because the field may hold a proxy.
			MetaModelReference oldValue = processStep == null ? null : processStep.getMetaModelElement();
			processStep = value;
			modified();
			r_firePropertyChange(processStepKey, oldValue, value);
			r_updateTicketFromProject();
			// The back-reference list is removed from the old target, then created if needed and
			// added to the new one. Setting null drops the list, so the next
			// getOrCreatePropertyReferencedBy builds a fresh one.
			if (oldValue != null)
				oldValue.removeReferencedBy(processStepReference);
			if (value != null) {
				if (processStepReference == null) 
					processStepReference = RevisionReferenceFactory.PropertyReferenceFactory
							.create(this, processStepKey);
				value.addReferencedBy(processStepReference);
			} else {
				processStepReference = null;
			}
		}
	}

	/**
	 * The field may hold any MetaModelReference, such as the proxy form stored by
	 * getProcessStepProxy. When it is not already an EAProcessStepModel it is resolved through
	 * getMetaModelElement, written back to the field, then cast. A resolved value of another type
	 * throws ClassCastException.
	 */
	public EAProcessStepModel getProcessStep() {
		if (processStep == null)
			return null;
		if (!(processStep instanceof EAProcessStepModel))
			processStep = processStep.getMetaModelElement();
		return (EAProcessStepModel) processStep;
	}

	/**
	 * This is the reverse conversion: the field is replaced by its proxy form. Each conversion to
	 * a non-null proxy registers a new PropertyValueReplacer for this element and processStepKey
	 * on that proxy.
	 */
	public MetaModelProxy getProcessStepProxy() {
		if (processStep == null)
			return null;
		if (!(processStep instanceof MetaModelProxy)) {
			processStep = processStep.getMetaModelProxy();
			if (processStep != null) {
				((MetaModelProxy) processStep)
						.addPropertyValueReplacer(new PropertyValueReplacer(
								this, processStepKey));
			}
		}
		return (MetaModelProxy) processStep;
	}
	
	private boolean hasSample = false;

	public void setHasSample(boolean value) {
		if (hasSample != value) {
			boolean oldValue = hasSample;
			hasSample = value;
			modified();
			r_firePropertyChange(hasSampleKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public boolean getHasSample() {
		return hasSample;
	}
	
	private MetaModelReference workItem = null;
	
	private ReferencedByList workItemReference;

	/**
	 * Same change test, event order and back-reference handling as setProcessStep, applied to the
	 * work item reference.
	 */
	public void setWorkItem(TimerEventRef value) {
		if (!ObjectUtil.equal(workItem, value)) {
			MetaModelReference oldValue = workItem == null ? null : workItem.getMetaModelElement();
			workItem = value;
			modified();
			r_firePropertyChange(workItemKey, oldValue, value);
			r_updateTicketFromProject();
			if (oldValue != null)
				oldValue.removeReferencedBy(workItemReference);
			if (value != null) {
				if (workItemReference == null) 
					workItemReference = RevisionReferenceFactory.PropertyReferenceFactory
							.create(this, workItemKey);
				value.addReferencedBy(workItemReference);
			} else {
				workItemReference = null;
			}
		}
	}

	/**
	 * Resolves and caches the element form, as getProcessStep does, then casts to TimerEventRef.
	 */
	public TimerEventRef getWorkItem() {
		if (workItem == null)
			return null;
		if (!(workItem instanceof TimerEventRef))
			workItem = workItem.getMetaModelElement();
		return (TimerEventRef) workItem;
	}

	public MetaModelProxy getWorkItemProxy() {
		if (workItem == null)
			return null;
		if (!(workItem instanceof MetaModelProxy)) {
			workItem = workItem.getMetaModelProxy();
			if (workItem != null) {
				((MetaModelProxy) workItem)
						.addPropertyValueReplacer(new PropertyValueReplacer(
								this, workItemKey));
			}
		}
		return (MetaModelProxy) workItem;
	}

	private MetaModelReference completeResult = null;
	
	private ReferencedByList completeResultReference;

	/**
	 * Same pattern as setProcessStep, applied to the complete result reference.
	 */
	public void setCompleteResult(CommunicationDefinition value) {
		if (!ObjectUtil.equal(completeResult, value)) {
			MetaModelReference oldValue = completeResult == null ? null : completeResult.getMetaModelElement();
			completeResult = value;
			modified();
			r_firePropertyChange(completeResultKey, oldValue, value);
			r_updateTicketFromProject();
			if (oldValue != null)
				oldValue.removeReferencedBy(completeResultReference);
			if (value != null) {
				if (completeResultReference == null) 
					completeResultReference = RevisionReferenceFactory.PropertyReferenceFactory
							.create(this, completeResultKey);
				value.addReferencedBy(completeResultReference);
			} else {
				completeResultReference = null;
			}
		}
	}

	public CommunicationDefinition getCompleteResult() {
		if (completeResult == null)
			return null;
		if (!(completeResult instanceof CommunicationDefinition))
			completeResult = completeResult.getMetaModelElement();
		return (CommunicationDefinition) completeResult;
	}

	public MetaModelProxy getCompleteResultProxy() {
		if (completeResult == null)
			return null;
		if (!(completeResult instanceof MetaModelProxy)) {
			completeResult = completeResult.getMetaModelProxy();
			if (completeResult != null) {
				((MetaModelProxy) completeResult)
						.addPropertyValueReplacer(new PropertyValueReplacer(
								this, completeResultKey));
			}
		}
		return (MetaModelProxy) completeResult;
	}
	
	private ArchiveCollection archives = null;
	
	private ReferencedByList archivesReference;

	public void setArchives(ArchiveCollection value) {
		setArchives(value, true);
	}

	public ArchiveCollection getArchives() {
		return getArchives(true);
	}
	
	/**
	 * There is no equality check, so passing the current collection still runs the full detach and
	 * attach. The back-reference list is removed from each non-null reference of the old
	 * collection and its property binding is cleared. The new collection gets a back-reference
	 * list only if it holds at least one reference, each non-null reference is given that list,
	 * and the collection is bound to this element under archivesKey. Events fire only when
	 * fireChangeEvent is set.
	 */
	public void setArchives(ArchiveCollection value, boolean fireChangeEvent) {
		MetaModelReference[] references;
		ArchiveCollection oldValue = archives;
		archives = value;

		if (oldValue != null) {
			if (archivesReference != null) {
				references = oldValue.toMetaModelIDArray();
				if (references != null) {
					for (MetaModelReference ref : references)
						if (ref != null) {
							ref.removeReferencedBy(archivesReference);
						}
				}
			}
			oldValue.r_clearPropertyReference();
		}

		if (value != null) {
			references = value.toMetaModelIDArray();
			if (references != null && references.length > 0
					&& archivesReference == null) {
				archivesReference = getOrCreatePropertyReferencedBy(archivesKey);
			}

			if (references != null)
				for (MetaModelReference ref : references) {
					if (ref != null)
						ref.addReferencedBy(archivesReference);
				}

			value.r_setPropertyReference(this, archivesKey);
		} else {
			// clear reference
			archivesReference = null;
		}

		if (fireChangeEvent) {
			// fire property change event
			modified();
			r_firePropertyChange(archivesKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * A lazy read with create true builds an empty collection with fireChangeEvent false, so it
	 * neither marks the element modified nor notifies listeners.
	 */
	public ArchiveCollection getArchives(boolean create) {
		if (create && archives == null)
			setArchives(new ArchiveCollection(), false);
		return archives;
	}
	
	private boolean disabled = false;

	public void setDisabled(boolean value) {
		if (disabled != value) {
			boolean oldValue = disabled;
			disabled = value;
			modified();
			r_firePropertyChange(disabledKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public boolean getDisabled() {
		return disabled;
	}
	
	private boolean skip = false;

	public void setSkip(boolean value) {
		if (skip != value) {
			boolean oldValue = skip;
			skip = value;
			modified();
			r_firePropertyChange(skipKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public boolean getSkip() {
		return skip;
	}
	
	private boolean completed = false;

	public void setCompleted(boolean value) {
		if (completed != value) {
			boolean oldValue = completed;
			completed = value;
			modified();
			r_firePropertyChange(completedKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public boolean getCompleted() {
		return completed;
	}
	
	private int completedCount = 0;

	/**
	 * Any int is accepted, including negative values; only inequality with the current value is
	 * checked.
	 */
	public void setCompletedCount(int value) {
		if (completedCount != value) {
			int oldValue = completedCount;
			completedCount = value;
			modified();
			r_firePropertyChange(completedCountKey, oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public int getCompletedCount() {
		return completedCount;
	}
	
	/**
	 * instructions holds HTML and stays null until set, while instructionsPlain starts empty.
	 * getInstructions prefers the HTML form.
	 */
	private String instructions;
	private String instructionsPlain = "";

	public void setInstructions(String value) {
		if (instructions != value
				&& (instructions == null || !instructions.equals(value))) {
			String oldValue = instructions;
			instructions = value;
			modified();
			r_firePropertyChange(instructionsKey, oldValue, value);
			r_updateTicketFromProject();
			// After its own key, every change also fires "htmlDocumentation" with false as old and
			// true as new, whatever the previous state.
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getInstructions() {
		return getInstructions(true);
	}

	/**
	 * With instructions null and plain "Open valve", create true returns HtmlText.toHtml("Open
	 * valve") and create false returns null. Once HTML is set, the plain text is never consulted.
	 */
	public String getInstructions(boolean create) {
		if (instructions != null)
			return instructions;
		if (create)
			return HtmlText.toHtml(instructionsPlain);
		return null;
	}

	/**
	 * Fires under the same instructionsKey as setInstructions, so listeners cannot tell from the
	 * name which form changed. It leaves the HTML field alone, so HTML set earlier still takes
	 * precedence in getInstructions.
	 */
	public void setInstructionsPlain(String value) {
		if (instructionsPlain != value
				&& (instructionsPlain == null || !instructionsPlain
						.equals(value))) {
			String oldValue = instructionsPlain;
			instructionsPlain = value;
			modified();
			r_firePropertyChange(instructionsKey, oldValue, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getInstructionsPlain() {
		return instructionsPlain;
	}

	private String sample;
	private String samplePlain = "";

	/**
	 * Same change handling as setInstructions, applied to the sample HTML.
	 */
	public void setSample(String value) {
		if (sample != value
				&& (sample == null || !sample.equals(value))) {
			String oldValue = sample;
			sample = value;
			modified();
			r_firePropertyChange(sampleKey, oldValue, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getSample() {
		return getSample(true);
	}

	/**
	 * Same resolution as getInstructions(boolean): the HTML form first, then the plain text
	 * converted when create is true, otherwise null.
	 */
	public String getSample(boolean create) {
		if (sample != null)
			return sample;
		if (create)
			return HtmlText.toHtml(samplePlain);
		return null;
	}

	/**
	 * Fires under sampleKey, as setSample does, and leaves any HTML sample in place, so that HTML
	 * still takes precedence in getSample.
	 */
	public void setSamplePlain(String value) {
		if (samplePlain != value
				&& (samplePlain == null || !samplePlain
						.equals(value))) {
			String oldValue = samplePlain;
			samplePlain = value;
			modified();
			r_firePropertyChange(sampleKey, oldValue, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getSamplePlain() {
		return samplePlain;
	}
}
