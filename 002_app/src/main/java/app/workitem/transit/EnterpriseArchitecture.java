/*
 * Holds an abstract model element with five string attributes, two int attributes and three
 * element collections, each tied to a string key used for saving, loading and generic by-name
 * access. r_save writes only values that differ from their initial ones. r_load reads them back
 * and rebuilds each collection from stored references, and r_postLoad then calls r_dataLoaded on
 * each collection. The by-name getters and setters dispatch on the key to the typed accessors and
 * pass unknown keys to the superclass. Every setter acts only on a real change; the collection
 * setters also move back-references from the old members to the new ones.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.reference.CopyFromReferenceFactory;
import java.io.IOException;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

/**
 * Abstract, so only subclasses are created; each instance starts with null strings, zero ints and
 * no collections.
 */
public abstract class EnterpriseArchitecture extends ModelElement {
	/**
	 * These keys are both the property-set names used by r_save and r_load and the names accepted
	 * by the by-name accessors, so renaming one stops earlier saved values from loading.
	 */
	public static final String TRANSIT_FROM_KEY = "transitFrom";
	public static final String TRANSIT_TO_KEY = "transitTo";
	public static final String KIND_KEY = "kind";
    /**
     * setKind does not check against these constants, so any int is stored as given; the field
     * starts at 0, equal to kindZero.
     */
    public static final int kindZero = 0;
    public static final int kindOne = 1;
    public static final int kindTwo = 2;
    public static final int kindThree = 3;
    public static final int kindFour = 4;
    public static final int kindFive = 5;
	public static final String SUB_KIND_KEY = "subKind";
	public static final String VERSION_KEY = "version";
	public static final String DIAGRAM_ID_KEY = "diagramId";
	public static final String ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY = "architectureRepositoryDiagramId";
	public static final String PHASES_KEY = "phases";
	public static final String PROCESS_STEPS_KEY = "processSteps";
	public static final String DELIVERABLES_KEY = "deliverables";

	/** The Transit From attribute of the EnterpriseArchitecture element. */
	private String transitFrom = null;
	/** The Transit To attribute of the EnterpriseArchitecture element. */
	private String transitTo = null;
	/** The Kind attribute of the EnterpriseArchitecture element. */
	private int kind = 0; // default is 0
	/** The Sub Kind attribute of the EnterpriseArchitecture element. */
	private String subKind = null;
	/** The Version attribute of the EnterpriseArchitecture element. */
	private int version = 0;
	/** The Diagram Id attribute of the EnterpriseArchitecture element. */
	private String diagramId = null;
	/** The Architecture Repository Diagram Id attribute of the EnterpriseArchitecture element. */
	private String architectureRepositoryDiagramId = null;
	/** The Phases collection of the EnterpriseArchitecture element. */
	private FormIndex phases = null;
	/** The Process Steps collection of the EnterpriseArchitecture element. */
	private ActivityList processSteps = null;
	/** The Deliverables collection of the EnterpriseArchitecture element. */
	private DeliverableCollection deliverables = null;
	
	
	/**
	 * The default name is set after the superclass has received the context.
	 */
	public EnterpriseArchitecture(ModelContext context) {
		super(context);
		// initialized the name of the element
		setDefaultName("Enterprise Architecture");
	}
	
	
	/**
	 * Starts from the superclass's property set and adds only non-default values: null strings,
	 * zero ints and null collections are left out, so on load those fields keep their initial
	 * values.
	 */
	@Override
	protected PropertySet r_save(SaveContext saveContext) throws IOException {
		PropertySet p = super.r_save(saveContext);
		if(transitFrom != null) r_saveSetProperty(p, TRANSIT_FROM_KEY, transitFrom);
		if(transitTo != null) r_saveSetProperty(p, TRANSIT_TO_KEY, transitTo);
		if(kind != 0) r_saveSetProperty(p, KIND_KEY, kind);
		if(subKind != null) r_saveSetProperty(p, SUB_KIND_KEY, subKind);
		if(version != 0) r_saveSetProperty(p, VERSION_KEY, version);
		if(diagramId != null) r_saveSetProperty(p, DIAGRAM_ID_KEY, diagramId);
		if(architectureRepositoryDiagramId != null) r_saveSetProperty(p, ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY, architectureRepositoryDiagramId);
		// A non-null but empty collection is still written, unlike a null one, so the difference
		// between empty and absent survives saving.
		if(phases != null) r_saveSetProperty(p, saveContext, PHASES_KEY, phases, false);
		if(processSteps != null) r_saveSetProperty(p, saveContext, PROCESS_STEPS_KEY, processSteps, false);
		if(deliverables != null) r_saveSetProperty(p, saveContext, DELIVERABLES_KEY, deliverables, false);
		return p;
	}
	
	/**
	 * Superclass state is loaded first, and each getter gets the current field as its fallback, so
	 * an absent key leaves the field as it is. For example, an element saved with kind 0 has no
	 * kind key and keeps kind at 0.
	 */
	@Override
	protected void r_load(PropertySet p, LoadContext loadContext) throws IOException, LoadException {
		super.r_load(p, loadContext);
		// Fields are assigned directly rather than through the setters, so loading fires no change
		// events, calls no modified and registers no back-references.
		transitFrom = r_loadGetPropertyAsString(p, TRANSIT_FROM_KEY, transitFrom);
		transitTo = r_loadGetPropertyAsString(p, TRANSIT_TO_KEY, transitTo);
		kind = r_loadGetPropertyAsInt(p, KIND_KEY, kind);
		subKind = r_loadGetPropertyAsString(p, SUB_KIND_KEY, subKind);
		version = r_loadGetPropertyAsInt(p, VERSION_KEY, version);
		diagramId = r_loadGetPropertyAsString(p, DIAGRAM_ID_KEY, diagramId);
		architectureRepositoryDiagramId = r_loadGetPropertyAsString(p, ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY, architectureRepositoryDiagramId);
		{
			// An absent key gives null and clears the collection; otherwise a new collection is
			// built from the stored references and bound to this element under the same key.
			MetaModelReference[] q = r_loadGetPropertyAsMetaModelElementArray(p, loadContext, PHASES_KEY, null, false);
			if(q == null) {
				phases = null;
			} else {
				phases = new FormIndex(loadContext, q, true, this, PHASES_KEY);
			}
		}
		{
			MetaModelReference[] q = r_loadGetPropertyAsMetaModelElementArray(p, loadContext, PROCESS_STEPS_KEY, null, false);
			if(q == null) {
				processSteps = null;
			} else {
				processSteps = new ActivityList(loadContext, q, true, this, PROCESS_STEPS_KEY);
			}
		}
		{
			MetaModelReference[] q = r_loadGetPropertyAsMetaModelElementArray(p, loadContext, DELIVERABLES_KEY, null, false);
			if(q == null) {
				deliverables = null;
			} else {
				deliverables = new DeliverableCollection(loadContext, q, true, this, DELIVERABLES_KEY);
			}
		}
	}
	
	/**
	 * Runs after r_load and lets each non-null collection complete its setup through r_dataLoaded.
	 */
	@Override
	protected void r_postLoad(LoadContext loadContext) {
		super.r_postLoad(loadContext);
		if(phases != null) phases.r_dataLoaded();
		if(processSteps != null) processSteps.r_dataLoaded();
		if(deliverables != null) deliverables.r_dataLoaded();
	}
	
	/**
	 * Builds a new descriptor on every call. Its default matches the field's initial value (null
	 * or 0), and kind is the only one with false as the fourth argument. Each collection
	 * descriptor lists the one element type name it accepts.
	 */
	@Override
	public ModelProperty getModelPropertyByName(java.lang.String name) {
		if(TRANSIT_FROM_KEY.equals(name)) return new StringProperty(this, TRANSIT_FROM_KEY, "Transit From", true, null);
		else
		if(TRANSIT_TO_KEY.equals(name)) return new StringProperty(this, TRANSIT_TO_KEY, "Transit To", true, null);
		else
		if(KIND_KEY.equals(name)) return new IntProperty(this, KIND_KEY, "Kind", false, 0);
		else
		if(SUB_KIND_KEY.equals(name)) return new StringProperty(this, SUB_KIND_KEY, "Sub Kind", true, null);
		else
		if(VERSION_KEY.equals(name)) return new IntProperty(this, VERSION_KEY, "Version", true, 0);
		else
		if(DIAGRAM_ID_KEY.equals(name)) return new StringProperty(this, DIAGRAM_ID_KEY, "Diagram Id", true, null);
		else
		if(ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY.equals(name)) return new StringProperty(this, ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY, "Architecture Repository Diagram Id", true, null);
		else
		if(PHASES_KEY.equals(name)) return new ElementCollectionProperty(this, PHASES_KEY, "Phases", true, new String[] { "EAPhase" });
		else
		if(PROCESS_STEPS_KEY.equals(name)) return new ElementCollectionProperty(this, PROCESS_STEPS_KEY, "Process Steps", true, new String[] { "EAProcessStep" });
		else
		if(DELIVERABLES_KEY.equals(name)) return new ElementCollectionProperty(this, DELIVERABLES_KEY, "Deliverables", true, new String[] { "EADeliverable" });
		else
		return super.getModelPropertyByName(name);
	}
	
	/**
	 * Back-reference lists, created on demand by getOrCreatePropertyReferencedBy and set back to
	 * null when the matching collection is set to null.
	 */
	private ReferencedByList phasesReference;
	private ReferencedByList processStepsReference;
	private ReferencedByList deliverablesReference;
	
	/**
	 * Creates each list at most once and returns that same instance until a setter clears the
	 * field; all three keys use the copy-from factory.
	 */
	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(java.lang.String name) {
		if(PHASES_KEY.equals(name)) {
			if(phasesReference == null) phasesReference = CopyFromReferenceFactory.CopyFromsReferenceFactory.create(this, PHASES_KEY);
			return phasesReference;
		} else
		if(PROCESS_STEPS_KEY.equals(name)) {
			if(processStepsReference == null) processStepsReference = CopyFromReferenceFactory.CopyFromsReferenceFactory.create(this, PROCESS_STEPS_KEY);
			return processStepsReference;
		} else
		if(DELIVERABLES_KEY.equals(name)) {
			if(deliverablesReference == null) deliverablesReference = CopyFromReferenceFactory.CopyFromsReferenceFactory.create(this, DELIVERABLES_KEY);
			return deliverablesReference;
		} else
		return super.getOrCreatePropertyReferencedBy(name);
	}
	
	/**
	 * Only the five string attributes can be written as strings. Kind and version fall through to
	 * the superclass, even though getModelPropertyAsString returns them.
	 */
	@Override
	public boolean setModelPropertyAsString(java.lang.String name, java.lang.String value) {
		if(TRANSIT_FROM_KEY.equals(name)) {
			setTransitFrom(value);
			return true;
		} else
		if(TRANSIT_TO_KEY.equals(name)) {
			setTransitTo(value);
			return true;
		} else
		if(SUB_KIND_KEY.equals(name)) {
			setSubKind(value);
			return true;
		} else
		if(DIAGRAM_ID_KEY.equals(name)) {
			setDiagramId(value);
			return true;
		} else
		if(ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY.equals(name)) {
			setArchitectureRepositoryDiagramId(value);
			return true;
		} else
		return super.setModelPropertyAsString(name, value);
	}
	
	/**
	 * Ints are turned into text with String.valueOf, so kind 3 gives "3"; string attributes may
	 * return null.
	 */
	@Override
	public java.lang.String getModelPropertyAsString(java.lang.String name) {
		if(TRANSIT_FROM_KEY.equals(name)) return getTransitFrom();
		else
		if(TRANSIT_TO_KEY.equals(name)) return getTransitTo();
		else
		if(KIND_KEY.equals(name)) return String.valueOf(getKind());
		else
		if(SUB_KIND_KEY.equals(name)) return getSubKind();
		else
		if(VERSION_KEY.equals(name)) return String.valueOf(getVersion());
		else
		if(DIAGRAM_ID_KEY.equals(name)) return getDiagramId();
		else
		if(ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY.equals(name)) return getArchitectureRepositoryDiagramId();
		else
		return super.getModelPropertyAsString(name);
	}
	
	/**
	 * Kind and version are the only int keys handled here; both go through the change-checking
	 * setters.
	 */
	@Override
	public boolean setModelPropertyAsInt(String name, int value) {
		if(KIND_KEY.equals(name)) {
			setKind(value);
			return true;
		} else
		if(VERSION_KEY.equals(name)) {
			setVersion(value);
			return true;
		} else
		return super.setModelPropertyAsInt(name, value);
	}
	
	@Override
	public int getModelPropertyAsInt(java.lang.String name) {
		if(KIND_KEY.equals(name)) return getKind();
		else
		if(VERSION_KEY.equals(name)) return getVersion();
		else
		return super.getModelPropertyAsInt(name);
	}
	
	/**
	 * A null collection clears the property. Otherwise the given collection is wrapped in a new
	 * typed collection and passed to the notifying setter, so the object stored is not the one
	 * passed in.
	 */
	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(java.lang.String name, ElementCollection o) {
		if(PHASES_KEY.equals(name)) {
			setPhases((o == null) ? null : new FormIndex(o));
			return true;
		} else
		if(PROCESS_STEPS_KEY.equals(name)) {
			setProcessSteps((o == null) ? null : new ActivityList(o));
			return true;
		} else
		if(DELIVERABLES_KEY.equals(name)) {
			setDeliverables((o == null) ? null : new DeliverableCollection(o));
			return true;
		} else
		return super.setModelPropertyAsMetaModelElementCollection(name, o);
	}
	
	/**
	 * With create true, a missing collection is first replaced by an empty one, so the result is
	 * not null.
	 */
	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(java.lang.String name, boolean create) {
		if(PHASES_KEY.equals(name)) return getPhases(create);
		else
		if(PROCESS_STEPS_KEY.equals(name)) return getProcessSteps(create);
		else
		if(DELIVERABLES_KEY.equals(name)) return getDeliverables(create);
		else
		return super.getModelPropertyAsMetaModelElementCollection(name, create);
	}
	
	/**
	 * The identity test skips the same object quickly, and the equals test treats equal strings as
	 * unchanged. Only a real change calls modified, fires the old and new value and calls
	 * r_updateTicketFromProject, so setting "A" twice fires once.
	 */
	public void setTransitFrom(String transitFrom) { 
		if(this.transitFrom != transitFrom && (this.transitFrom == null || !this.transitFrom.equals(transitFrom))) {
			String oldTransitFrom = this.transitFrom;
			this.transitFrom = transitFrom;
			modified();
			r_firePropertyChange(TRANSIT_FROM_KEY, oldTransitFrom, transitFrom);
			r_updateTicketFromProject();
		}
	}
	
	public String getTransitFrom() { 
		return transitFrom;
	}
	
	/**
	 * Same change rule as setTransitFrom.
	 */
	public void setTransitTo(String transitTo) { 
		if(this.transitTo != transitTo && (this.transitTo == null || !this.transitTo.equals(transitTo))) {
			String oldTransitTo = this.transitTo;
			this.transitTo = transitTo;
			modified();
			r_firePropertyChange(TRANSIT_TO_KEY, oldTransitTo, transitTo);
			r_updateTicketFromProject();
		}
	}
	
	public String getTransitTo() { 
		return transitTo;
	}
	
	/**
	 * Plain int comparison with no range check.
	 */
	public void setKind(int kind) { 
		if(this.kind != kind) {
			int oldKind = this.kind;
			this.kind = kind;
			modified();
			r_firePropertyChange(KIND_KEY, oldKind, kind);
			r_updateTicketFromProject();
		}
	}
	
	public int getKind() { 
		return kind;
	}
	
	/**
	 * Same change rule as setTransitFrom.
	 */
	public void setSubKind(String subKind) { 
		if(this.subKind != subKind && (this.subKind == null || !this.subKind.equals(subKind))) {
			String oldSubKind = this.subKind;
			this.subKind = subKind;
			modified();
			r_firePropertyChange(SUB_KIND_KEY, oldSubKind, subKind);
			r_updateTicketFromProject();
		}
	}
	
	public String getSubKind() { 
		return subKind;
	}
	
	/**
	 * Same change rule as setKind; a version of 0 is not saved.
	 */
	public void setVersion(int version) { 
		if(this.version != version) {
			int oldVersion = this.version;
			this.version = version;
			modified();
			r_firePropertyChange(VERSION_KEY, oldVersion, version);
			r_updateTicketFromProject();
		}
	}
	
	public int getVersion() { 
		return version;
	}
	
	/**
	 * Same change rule as setTransitFrom.
	 */
	public void setDiagramId(String diagramId) { 
		if(this.diagramId != diagramId && (this.diagramId == null || !this.diagramId.equals(diagramId))) {
			String oldDiagramId = this.diagramId;
			this.diagramId = diagramId;
			modified();
			r_firePropertyChange(DIAGRAM_ID_KEY, oldDiagramId, diagramId);
			r_updateTicketFromProject();
		}
	}
	
	public String getDiagramId() { 
		return diagramId;
	}
	
	/**
	 * Same change rule as setTransitFrom.
	 */
	public void setArchitectureRepositoryDiagramId(String architectureRepositoryDiagramId) { 
		if(this.architectureRepositoryDiagramId != architectureRepositoryDiagramId && (this.architectureRepositoryDiagramId == null || !this.architectureRepositoryDiagramId.equals(architectureRepositoryDiagramId))) {
			String oldArchitectureRepositoryDiagramId = this.architectureRepositoryDiagramId;
			this.architectureRepositoryDiagramId = architectureRepositoryDiagramId;
			modified();
			r_firePropertyChange(ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY, oldArchitectureRepositoryDiagramId, architectureRepositoryDiagramId);
			r_updateTicketFromProject();
		}
	}
	
	public String getArchitectureRepositoryDiagramId() { 
		return architectureRepositoryDiagramId;
	}
	
	/**
	 * Notifying form, used by the by-name collection setter.
	 */
	public void setPhases(FormIndex phases) {
		setPhases(phases, true);
	}
	
	/**
	 * Creates an empty collection when none exists, so this never returns null.
	 */
	public FormIndex getPhases() {
		return getPhases(true);
	}
	
	/**
	 * Swaps the collection and keeps back-references in step. The old collection's members are
	 * removed from phasesReference and the old collection is detached; then the new members are
	 * added to the list and the new collection is bound under PHASES_KEY.
	 */
	public void setPhases(FormIndex phases, boolean notify) {
		FormIndex oldPhases = this.phases;
		this.phases = phases;
		if(oldPhases != null) {
			// If no list was ever created, the old members were never added to one, so there is
			// nothing to remove.
			if(phasesReference != null) {
				MetaModelReference[] refs = oldPhases.toMetaModelIDArray();
				if(refs != null)
				for(MetaModelReference ref: refs) {
					if(ref != null) {
						ref.removeReferencedBy(phasesReference);
					}
				}
			}
			oldPhases.r_clearPropertyReference();
		}
		if(phases != null) {
			MetaModelReference[] refs = phases.toMetaModelIDArray();
			// The list is created only when the new collection has at least one reference, so an
			// empty collection leaves it null and the loop below adds nothing.
			if(refs != null && refs.length > 0 && phasesReference == null) {
				phasesReference = getOrCreatePropertyReferencedBy(PHASES_KEY);
			}
			if(refs != null)
			for(MetaModelReference ref: refs) {
				if(ref != null) {
					ref.addReferencedBy(phasesReference);
				}
			}
			phases.r_setPropertyReference(this, PHASES_KEY);
		} else {
			// Dropping the list on null means a later non-null set starts with a fresh list.
			phasesReference = null;
		}
		// Passing false skips modified, the event and r_updateTicketFromProject. getPhases(true)
		// relies on this, so creating an empty collection on demand does not count as an edit.
		if(notify) {
			modified();
			r_firePropertyChange(PHASES_KEY, oldPhases, phases);
			r_updateTicketFromProject();
		}
	}
	
	/**
	 * The field is returned as it stands, so with create false it may be null.
	 */
	public FormIndex getPhases(boolean create) {
		if(create && phases == null) {
			setPhases(new FormIndex(), false);
		}
		return phases;
	}
	
	public void setProcessSteps(ActivityList processSteps) {
		setProcessSteps(processSteps, true);
	}
	
	public ActivityList getProcessSteps() {
		return getProcessSteps(true);
	}
	
	/**
	 * Same steps as setPhases, using processStepsReference and PROCESS_STEPS_KEY: the old members
	 * drop the list, the new members join a list created on demand, and notify decides whether a
	 * change is signalled.
	 */
	public void setProcessSteps(ActivityList processSteps, boolean notify) {
		ActivityList oldProcessSteps = this.processSteps;
		this.processSteps = processSteps;
		if(oldProcessSteps != null) {
			if(processStepsReference != null) {
				MetaModelReference[] refs = oldProcessSteps.toMetaModelIDArray();
				if(refs != null)
				for(MetaModelReference ref: refs) {
					if(ref != null) {
						ref.removeReferencedBy(processStepsReference);
					}
				}
			}
			oldProcessSteps.r_clearPropertyReference();
		}
		if(processSteps != null) {
			MetaModelReference[] refs = processSteps.toMetaModelIDArray();
			if(refs != null && refs.length > 0 && processStepsReference == null) {
				processStepsReference = getOrCreatePropertyReferencedBy(PROCESS_STEPS_KEY);
			}
			if(refs != null)
			for(MetaModelReference ref: refs) {
				if(ref != null) {
					ref.addReferencedBy(processStepsReference);
				}
			}
			processSteps.r_setPropertyReference(this, PROCESS_STEPS_KEY);
		} else {
			processStepsReference = null;
		}
		if(notify) {
			modified();
			r_firePropertyChange(PROCESS_STEPS_KEY, oldProcessSteps, processSteps);
			r_updateTicketFromProject();
		}
	}
	
	/**
	 * Same on-demand creation as getPhases, silent because notify is false.
	 */
	public ActivityList getProcessSteps(boolean create) {
		if(create && processSteps == null) {
			setProcessSteps(new ActivityList(), false);
		}
		return processSteps;
	}
	
	public void setDeliverables(DeliverableCollection deliverables) {
		setDeliverables(deliverables, true);
	}
	
	public DeliverableCollection getDeliverables() {
		return getDeliverables(true);
	}
	
	/**
	 * Same steps as setPhases, using deliverablesReference and DELIVERABLES_KEY; setting null
	 * detaches the old members and drops the list.
	 */
	public void setDeliverables(DeliverableCollection deliverables, boolean notify) {
		DeliverableCollection oldDeliverables = this.deliverables;
		this.deliverables = deliverables;
		if(oldDeliverables != null) {
			if(deliverablesReference != null) {
				MetaModelReference[] refs = oldDeliverables.toMetaModelIDArray();
				if(refs != null)
				for(MetaModelReference ref: refs) {
					if(ref != null) {
						ref.removeReferencedBy(deliverablesReference);
					}
				}
			}
			oldDeliverables.r_clearPropertyReference();
		}
		if(deliverables != null) {
			MetaModelReference[] refs = deliverables.toMetaModelIDArray();
			if(refs != null && refs.length > 0 && deliverablesReference == null) {
				deliverablesReference = getOrCreatePropertyReferencedBy(DELIVERABLES_KEY);
			}
			if(refs != null)
			for(MetaModelReference ref: refs) {
				if(ref != null) {
					ref.addReferencedBy(deliverablesReference);
				}
			}
			deliverables.r_setPropertyReference(this, DELIVERABLES_KEY);
		} else {
			deliverablesReference = null;
		}
		if(notify) {
			modified();
			r_firePropertyChange(DELIVERABLES_KEY, oldDeliverables, deliverables);
			r_updateTicketFromProject();
		}
	}
	
	/**
	 * Same on-demand creation as getPhases, silent because notify is false.
	 */
	public DeliverableCollection getDeliverables(boolean create) {
		if(create && deliverables == null) {
			setDeliverables(new DeliverableCollection(), false);
		}
		return deliverables;
	}
	
}
