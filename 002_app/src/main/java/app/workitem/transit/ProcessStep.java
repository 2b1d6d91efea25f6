/*
 * Holds an abstract process step's scalar fields, three single-element references, and a child
 * collection of detail steps. The same fields feed save/load through property sets and generic
 * by-name get/set by type. Setters compare against the current value and only on a real change
 * mark the element modified, fire a property change and call r_updateTicketFromProject. Reference
 * setters and setDetailStepsAndNotify also keep back-references on the targets in step, through
 * lazily created ReferencedByList objects. Because r_load assigns fields directly without those
 * back-references, r_postLoad must run after it to register them.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.reference.CollectionReferenceFactory;
import app.reference.PropertyReferenceFactory;
import app.properties.PropertySet;
import java.io.IOException;

public abstract class ProcessStep extends ModelElement {

  /**
   * These key strings are the property names written by r_save and read by r_load, so renaming one
   * stops existing saved data from loading into that field; the by-name accessors below match on
   * the same strings.
   */
  public static final String transitFromKey          = "transitFrom";
  public static final String transitToKey            = "transitTo";
  public static final String activityIdKey           = "activityId";
  public static final String enterpriseArchitectureKey = "enterpriseArchitecture";
  public static final String laneKey                 = "lane";
  public static final String taskKey                 = "task";
  public static final String diagramIdKey            = "diagramId";
  public static final String detailStepsKey          = "detailSteps";
  public static final String disabledKey             = "disabled";
  public static final String processStepKindKey      = "processStepKind";

  /**
   * processStepKind takes one of these values; stepKindZero is the default, and r_save omits the
   * property while the kind equals it.
   */
  public static final int stepKindZero = 0;
  public static final int stepKindOne  = 1;
  public static final int stepKindTwo  = 2;
  public static final String categoryKey             = "category";
  public static final String briefDescriptionKey     = "briefDescription";
  public static final String authorKey               = "author";

  private String transitFrom = null;
  private String transitTo = null;
  private String activityId = null;
  /**
   * Zero means none, and r_save skips it; it is stored as a decimal string and parsed back with
   * Long.parseLong on load.
   */
  private long activityVersion;
  public static final String activityVersionKey = "activityVersion";
  /**
   * Each reference field is typed as MetaModelReference so it can hold either the resolved element
   * or a proxy; the getX and getXProxy methods switch it between the two forms in place.
   */
  private MetaModelReference enterpriseArchitecture = null;
  /**
   * Back-reference list registered on the referenced element; created lazily and set back to null
   * when the reference is cleared, so it may be null while nothing is referenced.
   */
  private ReferencedByList enterpriseArchitectureRef;
  private MetaModelReference lane = null;
  private ReferencedByList laneRef;
  private MetaModelReference task = null;
  private ReferencedByList taskRef;
  private String diagramId = null;
  /**
   * Null means no collection at all; getDetailSteps replaces null with an empty list.
   */
  private ChildList detailSteps = null;
  private ReferencedByList detailStepsRef;
  private boolean disabled = false;
  private int processStepKind = stepKindZero;
  private String category = null;
  private String briefDescription = null;
  private String author = null;

  public ProcessStep( ModelContext context ) {
    super(context);
    // New steps start with "Step" as their default name.
    setDefaultName("Step");
  }

  @Override
  protected PropertySet r_save(SaveContext context) throws IOException {
    // Only non-default values are written: null strings, a zero activityVersion, false for
    // disabled and stepKindZero are left out. For example, a step with only disabled true and kind
    // 2 adds just those two keys to what the superclass saved.
    PropertySet propertySet = super.r_save(context);
    if (transitFrom != null) {
      r_saveSetProperty(propertySet, transitFromKey, transitFrom);
    }
    if (transitTo != null) {
      r_saveSetProperty(propertySet, transitToKey, transitTo);
    }
    if (activityId != null) {
      r_saveSetProperty(propertySet, activityIdKey, activityId);
    }
    if (activityVersion != 0) {
      r_saveSetProperty(propertySet, activityVersionKey, String.valueOf(activityVersion));
    }
    if (!ObjectUtil.equal(enterpriseArchitecture,null)) {
      r_saveSetProperty(propertySet, context, enterpriseArchitectureKey, enterpriseArchitecture, false);
    }
    if (!ObjectUtil.equal(lane,null)) {
      r_saveSetProperty(propertySet, context, laneKey, lane, false);
    }
    if (!ObjectUtil.equal(task,null)) {
      r_saveSetProperty(propertySet, context, taskKey, task, false);
    }
    if (diagramId != null) {
      r_saveSetProperty(propertySet, diagramIdKey, diagramId);
    }
    if (detailSteps != null) {
      r_saveSetProperty(propertySet, context, detailStepsKey, detailSteps, false);
    }
    if (disabled) {
      r_saveSetProperty(propertySet, disabledKey, disabled);
    }
    if (processStepKind != stepKindZero) {
      r_saveSetProperty(propertySet, processStepKindKey, processStepKind);
    }
    if (category != null) {
      r_saveSetProperty(propertySet, categoryKey, category);
    }
    if (briefDescription != null) {
      r_saveSetProperty(propertySet, briefDescriptionKey, briefDescription);
    }
    if (author != null) {
      r_saveSetProperty(propertySet, authorKey, author);
    }
    return propertySet;
  }

  @Override
  protected void r_load(PropertySet propertySet, LoadContext context) throws IOException, LoadException {
    super.r_load(propertySet, context);
    // Each string falls back to its current value when the key is absent, so loading a property
    // set that lacks a key keeps the existing value instead of clearing it.
    transitFrom = r_loadGetPropertyAsString(propertySet, transitFromKey, transitFrom);
    transitTo = r_loadGetPropertyAsString(propertySet, transitToKey, transitTo);
    activityId = r_loadGetPropertyAsString(propertySet, activityIdKey, activityId);
    // A stored version that is not a valid long makes Long.parseLong throw NumberFormatException,
    // which is not caught here.
    String version = r_loadGetPropertyAsString(propertySet, activityVersionKey, null);
    if (version != null) {
      activityVersion = Long.parseLong(version);
    }
    // The reference is only replaced when the loaded value is non-null, so a missing key leaves
    // the current reference in place; no back-reference is added here, r_postLoad does that.
    MetaModelReference enterpriseArchitectureNew = r_loadGetPropertyAsMetaModelElement(propertySet, context, enterpriseArchitectureKey, enterpriseArchitecture, false);
    if (!ObjectUtil.equal(enterpriseArchitectureNew,null)) {
      enterpriseArchitecture = enterpriseArchitectureNew;
    }
    MetaModelReference laneNew = r_loadGetPropertyAsMetaModelElement(propertySet, context, laneKey, lane, false);
    if (!ObjectUtil.equal(laneNew,null)) {
      lane = laneNew;
    }
    MetaModelReference taskNew = r_loadGetPropertyAsMetaModelElement(propertySet, context, taskKey, task, false);
    if (!ObjectUtil.equal(taskNew,null)) {
      task = taskNew;
    }
    diagramId = r_loadGetPropertyAsString(propertySet, diagramIdKey, diagramId);
    // Unlike the other fields, the detail-step collection is replaced outright: when the key is
    // absent it becomes null rather than keeping the old list.
    MetaModelReference[] detailStepsArray = r_loadGetPropertyAsMetaModelElementArray(propertySet, context, detailStepsKey, null, false);
    if (detailStepsArray == null) {
      detailSteps = null;
    } else {
      detailSteps = new ChildList(context, detailStepsArray, true, this, detailStepsKey);
    }
    disabled = r_loadGetPropertyAsBoolean(propertySet, disabledKey, disabled);
    processStepKind = r_loadGetPropertyAsInt(propertySet, processStepKindKey, processStepKind);
    category = r_loadGetPropertyAsString(propertySet, categoryKey, category);
    briefDescription = r_loadGetPropertyAsString(propertySet, briefDescriptionKey, briefDescription);
    author = r_loadGetPropertyAsString(propertySet, authorKey, author);
  }

  @Override
  protected void r_postLoad(LoadContext context) {
    // Runs after r_load has set the reference fields directly, and registers this step in each
    // target's referenced-by list through getOrCreatePropertyReferencedBy, which reuses an
    // existing list for that key.
    super.r_postLoad(context);
    if (enterpriseArchitecture != null) {
      enterpriseArchitecture.addReferencedBy(getOrCreatePropertyReferencedBy(enterpriseArchitectureKey));
    }
    if (lane != null) {
      lane.addReferencedBy(getOrCreatePropertyReferencedBy(laneKey));
    }
    if (task != null) {
      task.addReferencedBy(getOrCreatePropertyReferencedBy(taskKey));
    }
    if (detailSteps != null) {
      // The collection built in r_load is told its data has loaded only now, after the whole load
      // pass.
      detailSteps.r_dataLoaded();
    }
  }

  @Override
  public ModelProperty getModelPropertyByName(String propertyName) {
    // Returns a fresh property descriptor per call, with a display label and, for references and
    // collections, the allowed element type names; unknown names go to the superclass.
    if (transitFromKey.equals(propertyName)) {
      return new StringProperty(this, transitFromKey, "Transit From", true, null);
    }
    if (transitToKey.equals(propertyName)) {
      return new StringProperty(this, transitToKey, "Transit To", true, null);
    }
    if (activityIdKey.equals(propertyName)) {
      return new StringProperty(this, activityIdKey, "Activity Id", true, null);
    }
    if (enterpriseArchitectureKey.equals(propertyName)) {
      return new ElementProperty(this, enterpriseArchitectureKey, "Enterprise Architecture", true, new String[] { "EnterpriseArchitecture" });
    }
    if (laneKey.equals(propertyName)) {
      return new ElementProperty(this, laneKey, "Lane", true, new String[] { "EALane" });
    }
    if (taskKey.equals(propertyName)) {
      return new ElementProperty(this, taskKey, "Task", true, new String[] { "BPTask" });
    }
    if (diagramIdKey.equals(propertyName)) {
      return new StringProperty(this, diagramIdKey, "Diagram Id", true, null);
    }
    if (detailStepsKey.equals(propertyName)) {
      return new ElementCollectionProperty(this, detailStepsKey, "Detail Steps", true, new String[] { "EADetailStep" });
    }
    if (disabledKey.equals(propertyName)) {
      return new BooleanProperty(this, disabledKey, "Disabled", true, false);
    }
    if (processStepKindKey.equals(propertyName)) {
      // Passes false as the fourth argument where every other descriptor here passes true.
      return new IntProperty(this, processStepKindKey, "Process Step Kind", false, stepKindZero);
    }
    if (categoryKey.equals(propertyName)) {
      return new StringProperty(this, categoryKey, "Category", true, null);
    }
    if (briefDescriptionKey.equals(propertyName)) {
      return new StringProperty(this, briefDescriptionKey, "Brief Description", true, null);
    }
    if (authorKey.equals(propertyName)) {
      return new StringProperty(this, authorKey, "Author", true, null);
    }
    return super.getModelPropertyByName(propertyName);
  }

  @Override
  public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName) {
		// Creates each back-reference list on first request and caches it in its field, so
		// repeated calls return the same instance and adds and removes on a target pair up. Single
		// references use PropertyReferenceFactory, the detail-step collection uses
		// CollectionReferenceFactory.
		if (enterpriseArchitectureKey.equals(propertyName)) {
      if (enterpriseArchitectureRef == null) {
        enterpriseArchitectureRef = PropertyReferenceFactory.INSTANCE.create(this, enterpriseArchitectureKey);
      }
      return enterpriseArchitectureRef;
		} else if (laneKey.equals(propertyName)) {
      if (laneRef == null) {
        laneRef = PropertyReferenceFactory.INSTANCE.create(this, laneKey);
      }
      return laneRef;
		} else if (taskKey.equals(propertyName)) {
      if (taskRef == null) {
        taskRef = PropertyReferenceFactory.INSTANCE.create(this, taskKey);
      }
      return taskRef;
		} else if (detailStepsKey.equals(propertyName)) {
			if (detailStepsRef == null) {
				detailStepsRef = CollectionReferenceFactory.INSTANCE.create(this, detailStepsKey);
			}
			return detailStepsRef;
		}
      return super.getOrCreatePropertyReferencedBy(propertyName);
	}

  @Override
  public boolean setModelPropertyAsString(String propertyName, String aValue) {
    // Only the string fields are handled here; disabled and processStepKind given as strings fall
    // through to the superclass.
    if (transitFromKey.equals(propertyName)) {
      setTransitFrom(aValue);
      return true;
    }
    if (transitToKey.equals(propertyName)) {
      setTransitTo(aValue);
      return true;
    }
    if (activityIdKey.equals(propertyName)) {
      setActivityId(aValue);
      return true;
    }
    if (diagramIdKey.equals(propertyName)) {
      setDiagramId(aValue);
      return true;
    }
    if (categoryKey.equals(propertyName)) {
      setCategory(aValue);
      return true;
    }
    if (briefDescriptionKey.equals(propertyName)) {
      setBriefDescription(aValue);
      return true;
    }
    if (authorKey.equals(propertyName)) {
      setAuthor(aValue);
      return true;
    }
    return super.setModelPropertyAsString(propertyName, aValue);
  }

  @Override
  public String getModelPropertyAsString(String propertyName) {
    // Disabled and processStepKind are also readable as text, for example "true" or "2", through
    // String.valueOf.
    if (transitFromKey.equals(propertyName)) {
      return getTransitFrom();
    }
    if (transitToKey.equals(propertyName)) {
      return getTransitTo();
    }
    if (activityIdKey.equals(propertyName)) {
      return getActivityId();
    }
    if (diagramIdKey.equals(propertyName)) {
      return getDiagramId();
    }
    if (disabledKey.equals(propertyName)) {
      return String.valueOf(isDisabled());
    }
    if (processStepKindKey.equals(propertyName)) {
      return String.valueOf(getProcessStepKind());
    }
    if (categoryKey.equals(propertyName)) {
      return getCategory();
    }
    if (briefDescriptionKey.equals(propertyName)) {
      return getBriefDescription();
    }
    if (authorKey.equals(propertyName)) {
      return getAuthor();
    }
    return super.getModelPropertyAsString(propertyName);
  }

  @Override
  public boolean setModelPropertyAsMetaModelElement(String propertyName, ModelElement2 aValue) {
		if (enterpriseArchitectureKey.equals(propertyName)) {
			// The value is cast to the field's concrete type, so a value of another type throws
			// ClassCastException; null passes the cast and clears the reference.
			setEnterpriseArchitecture((ArchitectureElement)aValue);
			return true;
		}
		if (laneKey.equals(propertyName)) {
			setLane((ConnectorRef)aValue);
			return true;
		}
		if (taskKey.equals(propertyName)) {
			setTask((Task)aValue);
			return true;
		}
      return super.setModelPropertyAsMetaModelElement(propertyName, aValue);
	}

	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(String propertyName) {
		if (enterpriseArchitectureKey.equals(propertyName)) {
			return getEnterpriseArchitecture();
		}
		if (laneKey.equals(propertyName)) {
			return getLane();
		}
		if (taskKey.equals(propertyName)) {
			return getTask();
		}
      return super.getModelPropertyAsMetaModelElement(propertyName);
	}

	// Swaps the stored reference for the given instance when both refer to the same element.
	@Override
	protected void r_replaceModelPropertyValueInstance(String propertyName, ModelElement2 currentValue) {
    if (enterpriseArchitectureKey.equals(propertyName)) {
      if (ObjectUtil.equal(enterpriseArchitecture,currentValue)) {
      		enterpriseArchitecture = currentValue;
      }
    } else if (laneKey.equals(propertyName)) {
      if (ObjectUtil.equal(lane,currentValue)) {
      		lane = currentValue;
      }
    } else if (taskKey.equals(propertyName)) {
      if (ObjectUtil.equal(task,currentValue)) {
      		task = currentValue;
      }
    } else {
	    	// Any property name not handled here is passed up to the superclass.
	    	super.r_replaceModelPropertyValueInstance(propertyName, currentValue);
		}
	}

	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, ElementCollection aValue) {
		if (detailStepsKey.equals(propertyName)) {
			// The given collection is wrapped in a new ChildList before being set, and null clears
			// the detail steps through the same path.
			setDetailSteps(aValue == null ? null : new ChildList(aValue));
			return true;
		}
		return super.setModelPropertyAsMetaModelElementCollection(propertyName, aValue);
	}

	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean forReading) {
		if (detailStepsKey.equals(propertyName)) {
			// With forReading true a missing collection is replaced by an empty one before
			// returning; with false the result may be null.
			return getDetailStepsCreating(forReading);
		}
      return super.getModelPropertyAsMetaModelElementCollection(propertyName, forReading);
	}
  @Override
  public boolean setModelPropertyAsBoolean(String propertyName, boolean aValue) {
    if (disabledKey.equals(propertyName)) {
      setDisabled(aValue);
      return true;
    }
    return super.setModelPropertyAsBoolean(propertyName, aValue);
  }

  @Override
  public boolean getModelPropertyAsBoolean(String propertyName) {
    if (disabledKey.equals(propertyName)) {
      return isDisabled();
    }
    return super.getModelPropertyAsBoolean(propertyName);
  }

  @Override
  public boolean setModelPropertyAsInt(String propertyName, int aValue) {
    if (processStepKindKey.equals(propertyName)) {
      setProcessStepKind(aValue);
      return true;
    }
    return super.setModelPropertyAsInt(propertyName, aValue);
  }

  @Override
  public int getModelPropertyAsInt(String propertyName) {
    if (processStepKindKey.equals(propertyName)) {
      return getProcessStepKind();
    }
    return super.getModelPropertyAsInt(propertyName);
  }

  public void setTransitFrom(String transitFrom) {
    // The identity test covers both values being null or the same instance; otherwise equals
    // decides, and a current null with a non-null argument counts as a change. The same pattern is
    // used by the other string setters below.
    if (this.transitFrom != transitFrom && (this.transitFrom == null || !this.transitFrom.equals(transitFrom)) ) {
      String oldValue = this.transitFrom;
      this.transitFrom = transitFrom;
      modified();
      r_firePropertyChange(transitFromKey, oldValue, transitFrom);
      r_updateTicketFromProject();
    }
  }

  public String getTransitFrom() {
    return transitFrom;
  }

  public void setTransitTo(String transitTo) {
    if (this.transitTo != transitTo && (this.transitTo == null || !this.transitTo.equals(transitTo)) ) {
      String oldValue = this.transitTo;
      this.transitTo = transitTo;
      modified();
      r_firePropertyChange(transitToKey, oldValue, transitTo);
      r_updateTicketFromProject();
    }
  }

  public String getTransitTo() {
    return transitTo;
  }

  public void setActivityId(String activityId) {
    if (this.activityId != activityId && (this.activityId == null || !this.activityId.equals(activityId)) ) {
      String oldValue = this.activityId;
      this.activityId = activityId;
      modified();
      r_firePropertyChange(activityIdKey, oldValue, activityId);
      r_updateTicketFromProject();
    }
  }

  public String getActivityId() {
    return activityId;
  }

  /** The version of the activity the step was imported from (its archive's export time); 0 for none. */
  public void setActivityVersion(long activityVersion) {
    // Only marks the element modified; unlike the other setters it fires no property change and
    // does not call r_updateTicketFromProject.
    if (this.activityVersion != activityVersion) {
      this.activityVersion = activityVersion;
      modified();
    }
  }

  public void setEnterpriseArchitecture(ArchitectureElement enterpriseArchitecture) {
    // The equality check works on whatever form is stored, element or proxy.
    if (!ObjectUtil.equal(this.enterpriseArchitecture, enterpriseArchitecture)) {
      // The old value is resolved through getMetaModelElement, so the back-reference is removed
      // from the real element even when the field held a proxy.
      MetaModelReference oldValue = this.enterpriseArchitecture == null ? null : this.enterpriseArchitecture.getMetaModelElement();
      this.enterpriseArchitecture = enterpriseArchitecture;
      modified();
      r_firePropertyChange(enterpriseArchitectureKey, oldValue, enterpriseArchitecture);
      r_updateTicketFromProject();
      // The old target drops this step's back-reference list before the new target adds it, so a
      // step is listed only on its current target.
      if (oldValue != null) {
        oldValue.removeReferencedBy(enterpriseArchitectureRef);
      }
      if (enterpriseArchitecture != null) {
        if (enterpriseArchitectureRef == null) {
          enterpriseArchitectureRef = PropertyReferenceFactory.INSTANCE.create(this, enterpriseArchitectureKey);
        }
        enterpriseArchitecture.addReferencedBy(enterpriseArchitectureRef);
      } else {
        enterpriseArchitectureRef = null;
      }
    }
  }

  public ArchitectureElement getEnterpriseArchitecture() {
    // Resolves a stored proxy to its element and caches the element in the field, so later calls
    // return it without resolving again.
    if (enterpriseArchitecture != null && !(enterpriseArchitecture instanceof ArchitectureElement)) {
      enterpriseArchitecture = enterpriseArchitecture.getMetaModelElement();
    }
    return (ArchitectureElement)enterpriseArchitecture;
  }

  public MetaModelProxy getEnterpriseArchitectureProxy() {
    // Converts the stored element to its proxy and registers a PropertyValueReplacer for this step
    // and key on it; if getMetaModelProxy returns null the field becomes null and null is
    // returned.
    if (enterpriseArchitecture != null && !(enterpriseArchitecture instanceof MetaModelProxy)) {
      MetaModelProxy enterpriseArchitectureProxy = enterpriseArchitecture.getMetaModelProxy();
      enterpriseArchitecture = enterpriseArchitectureProxy;
      if (enterpriseArchitectureProxy != null) {
        enterpriseArchitectureProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, enterpriseArchitectureKey));
      }
    }
    return (MetaModelProxy)enterpriseArchitecture;
  }

  public void setLane(ConnectorRef lane) {
    if (!ObjectUtil.equal(this.lane, lane)) {
      MetaModelReference oldValue = this.lane == null ? null : this.lane.getMetaModelElement();
      this.lane = lane;
      modified();
      r_firePropertyChange(laneKey, oldValue, lane);
      r_updateTicketFromProject();
      if (oldValue != null) {
        oldValue.removeReferencedBy(laneRef);
      }
      if (lane != null) {
        if (laneRef == null) {
          laneRef = PropertyReferenceFactory.INSTANCE.create(this, laneKey);
        }
        lane.addReferencedBy(laneRef);
      } else {
        laneRef = null;
      }
    }
  }

  public ConnectorRef getLane() {
    if (lane != null && !(lane instanceof ConnectorRef)) {
      lane = lane.getMetaModelElement();
    }
    return (ConnectorRef)lane;
  }

  public MetaModelProxy getLaneProxy() {
    if (lane != null && !(lane instanceof MetaModelProxy)) {
      MetaModelProxy laneProxy = lane.getMetaModelProxy();
      lane = laneProxy;
      if (laneProxy != null) {
        laneProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, laneKey));
      }
    }
    return (MetaModelProxy)lane;
  }

  public void setTask(Task task) {
    if (!ObjectUtil.equal(this.task, task)) {
      MetaModelReference oldValue = this.task == null ? null : this.task.getMetaModelElement();
      this.task = task;
      modified();
      r_firePropertyChange(taskKey, oldValue, task);
      r_updateTicketFromProject();
      if (oldValue != null) {
        oldValue.removeReferencedBy(taskRef);
      }
      if (task != null) {
        if (taskRef == null) {
          taskRef = PropertyReferenceFactory.INSTANCE.create(this, taskKey);
        }
        task.addReferencedBy(taskRef);
      } else {
        taskRef = null;
      }
    }
  }

  public Task getTask() {
    if (task != null && !(task instanceof Task)) {
      task = task.getMetaModelElement();
    }
    return (Task)task;
  }

  public MetaModelProxy getTaskProxy() {
    if (task != null && !(task instanceof MetaModelProxy)) {
      MetaModelProxy taskProxy = task.getMetaModelProxy();
      task = taskProxy;
      if (taskProxy != null) {
        taskProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, taskKey));
      }
    }
    return (MetaModelProxy)task;
  }

  public void setDiagramId(String diagramId) {
    if (this.diagramId != diagramId && (this.diagramId == null || !this.diagramId.equals(diagramId)) ) {
      String oldValue = this.diagramId;
      this.diagramId = diagramId;
      modified();
      r_firePropertyChange(diagramIdKey, oldValue, diagramId);
      r_updateTicketFromProject();
    }
  }

  public String getDiagramId() {
    return diagramId;
  }

  public void setDetailSteps(ChildList detailSteps) {
    setDetailStepsAndNotify(detailSteps, true);
  }

  public ChildList getDetailSteps() {
    return getDetailStepsCreating(true);
  }

  public void setDetailStepsAndNotify(ChildList detailSteps, boolean doNotify) {
    // The field is assigned before the old list is detached, so listeners fired later see the new
    // value already in place.
    ChildList oldValue = this.detailSteps;
    this.detailSteps = detailSteps;
    // Each non-null id in the old list drops this step's back-reference, but only when a
    // back-reference list exists; the old list then has its owning property reference cleared.
    if (oldValue != null) {
      if (detailStepsRef != null) {
        MetaModelReference[] oldArray = oldValue.toMetaModelIDArray();
        if (oldArray != null) {
          for (int i = 0; i < oldArray.length; i += 1) {
            if (oldArray[i] != null) {
              oldArray[i].removeReferencedBy(detailStepsRef);
            }
          }
        }
      }
      oldValue.r_clearPropertyReference();
    }
    if (detailSteps != null) {
      MetaModelReference[] newArray = detailSteps.toMetaModelIDArray();
      // A back-reference list is only created when the new collection has at least one entry; an
      // empty collection leaves detailStepsRef as it was.
      if (newArray != null && newArray.length > 0) {
        if (detailStepsRef == null) {
          detailStepsRef = getOrCreatePropertyReferencedBy(detailStepsKey);
        }
      }
      if (newArray != null) {
        for (int i = 0; i < newArray.length; i += 1) {
          if (newArray[i] != null) {
            newArray[i].addReferencedBy(detailStepsRef);
          }
        }
      }
      // The new list records this step and key as its owning property, matching what
      // r_clearPropertyReference undoes on the old list.
      detailSteps.r_setPropertyReference(this, detailStepsKey);
    } else {
      // Setting null drops the back-reference list, so a later non-empty collection creates a new
      // one.
      detailStepsRef = null;
    }
    // With doNotify false the swap happens silently: the element is not marked modified and no
    // change event is fired.
    if (doNotify) {
      modified();
      r_firePropertyChange(detailStepsKey, oldValue, detailSteps);
      r_updateTicketFromProject();
    }
  }

    public ChildList getDetailStepsCreating(boolean forReading) {
      // The empty list is installed without notification, so reading the collection does not mark
      // the step as modified.
      if (forReading && detailSteps == null) {
        setDetailStepsAndNotify(new ChildList(), false);
      }
    return detailSteps;
  }

  public void setDisabled(boolean disabled) {
    // Primitive comparison; setting the same value is a no-op with no event, the same as in
    // setProcessStepKind.
    if (this.disabled != disabled) {
      boolean oldValue = this.disabled;
      this.disabled = disabled;
      modified();
      r_firePropertyChange(disabledKey, oldValue, disabled);
      r_updateTicketFromProject();
    }
  }

  public boolean isDisabled() {
    return disabled;
  }

  public void setProcessStepKind(int processStepKind) {
    // Any int is accepted; nothing here limits the value to the stepKind constants.
    if (this.processStepKind != processStepKind) {
      int oldValue = this.processStepKind;
      this.processStepKind = processStepKind;
      modified();
      r_firePropertyChange(processStepKindKey, oldValue, processStepKind);
      r_updateTicketFromProject();
    }
  }

  public int getProcessStepKind() {
    return processStepKind;
  }

  public void setCategory(String category) {
    if (this.category != category && (this.category == null || !this.category.equals(category)) ) {
      String oldValue = this.category;
      this.category = category;
      modified();
      r_firePropertyChange(categoryKey, oldValue, category);
      r_updateTicketFromProject();
    }
  }

  public String getCategory() {
    return category;
  }

  public void setBriefDescription(String briefDescription) {
    if (this.briefDescription != briefDescription && (this.briefDescription == null || !this.briefDescription.equals(briefDescription)) ) {
      String oldValue = this.briefDescription;
      this.briefDescription = briefDescription;
      modified();
      r_firePropertyChange(briefDescriptionKey, oldValue, briefDescription);
      r_updateTicketFromProject();
    }
  }

  public String getBriefDescription() {
    return briefDescription;
  }

  public void setAuthor(String author) {
    if (this.author != author && (this.author == null || !this.author.equals(author)) ) {
      String oldValue = this.author;
      this.author = author;
      modified();
      r_firePropertyChange(authorKey, oldValue, author);
      r_updateTicketFromProject();
    }
  }

  public String getAuthor() {
    return author;
  }
}
