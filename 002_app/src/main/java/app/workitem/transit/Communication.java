package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.undo.CompositeUndeleteInfo;
import java.io.IOException;
import java.util.Iterator;

/**
 * A communication model element with its transit, purpose, presenter, audience and time frequency properties.
 */
public class Communication extends ModelElement {
	/** The key for the 'Transit From' property */
	public static final String TRANSIT_FROM_KEY = "transitFrom";
	/** The key for the 'Transit To' property */
	public static final String TRANSIT_TO_KEY = "transitTo";
	/** The key for the 'Stereotypes' property */
	public static final String STEREOTYPES_KEY = "stereotypes";
	/** Property key for getting and setting the data container for the tagged values */
	public static final String TAGGED_VALUES_KEY = "taggedValues";
	/** The key for the 'Generic Values' property */
	public static final String GENERIC_VALUES_KEY = "genericValues";
	/** The key for the 'Purpose' property */
	public static final String PURPOSE_KEY = "purpose";
	/** The key for the 'Presenters' property */
	public static final String PRESENTERS_KEY = "presenters";
	/** The key for the 'Audiences' property */
	public static final String AUDIENCES_KEY = "audiences";
	/** The key for the 'Time Frequency' property */
	public static final String TIME_FREQUENCY_KEY = "timeFrequency";

	/** The value of the 'Transit From' property */
	private String transitFrom = null;
	/** The value of the 'Transit To' property */
	private String transitTo = null;
	/** The value of the 'Stereotypes' property */
	private StereotypeContainer stereotypes = null;
	/** Holds the ElementCollection references for 'Stereotypes' property */
	private ReferencedByList stereotypesReferencedBy;
	/** The value of the 'Tagged Values' property */
	private MetaModelReference taggedValues = null;
	/** Holds the ElementCollection references for 'Tagged Values' property */
	private ReferencedByList taggedValuesReferencedBy;
	/** The value of the 'Generic Values' property */
	private GenericValueContainer genericValues = null;
	/** Holds the ElementCollection references for 'Generic Values' property */
	private ReferencedByList genericValuesReferencedBy;
	/** The undelete information for the 'Generic Values' property */
	private CompositeUndeleteInfo undeleteInfo;
	/** The value of the 'Purpose' property */
	private String purpose = null;
	/** The value of the 'Presenters' property */
	private RoleCollection presenters = null;
	/** Holds the ElementCollection references for 'Presenters' property */
	private ReferencedByList presentersReferencedBy;
	/** The value of the 'Audiences' property */
	private RoleCollection audiences = null;
	/** Holds the ElementCollection references for 'Audiences' property */
	private ReferencedByList audiencesReferencedBy;
	/** The value of the 'Time Frequency' property */
	private String timeFrequency = "";

	/**
	 * Construct Communication.
	 *
	 * @param context
	 *            The model context to use.
	 */
	public Communication(ModelContext context) {
		super(context);
		setDefaultName("Communication");
	}

	/**
	 * Set the 'Transit From' property.
	 *
	 * @param newVal
	 *            The value for 'Transit From'
	 */
	public void setTransitFrom(String newVal) {
		// The identity test covers two nulls and the equals test covers equal text, so setting the
		// current value again does nothing: the element is not marked modified, no event fires and
		// the ticket is not updated.
		if (transitFrom == newVal || (transitFrom != null && transitFrom.equals(newVal))) {
			return;
		}
		String oldVal = transitFrom;
		// The field is assigned before modified() and the event, so listeners that call
		// getTransitFrom() already see the new value.
		transitFrom = newVal;
		modified();
		r_firePropertyChange(TRANSIT_FROM_KEY, oldVal, newVal);
		r_updateTicketFromProject();
	}

	/**
	 * Get the value of the 'Transit From' property.
	 *
	 * @return The value of 'Transit From'
	 */
	public String getTransitFrom() {
		return transitFrom;
	}

	/** {@inheritDoc} */
	@Override
	protected PropertySet r_save(SaveContext saveContext) throws IOException {
		// Each property is written only when it has a value, and r_load reads back the same keys.
		// Add a property to both methods or neither.
		PropertySet ps = super.r_save(saveContext);
		if (transitFrom != null) {
			r_saveSetProperty(ps, TRANSIT_FROM_KEY, transitFrom);
		}
		if (transitTo != null) {
			r_saveSetProperty(ps, TRANSIT_TO_KEY, transitTo);
		}
		if (stereotypes != null) {
			// Stereotypes, presenters and audiences are written with false, and tagged and generic
			// values with true. r_load passes the same flag for each key, so a change here must be
			// made there too.
			r_saveSetProperty(ps, saveContext, STEREOTYPES_KEY, stereotypes, false);
		}
		if (!ObjectUtil.equal(taggedValues, null)) {
			r_saveSetProperty(ps, saveContext, TAGGED_VALUES_KEY, taggedValues, true);
		}
		if (genericValues != null) {
			r_saveSetProperty(ps, saveContext, GENERIC_VALUES_KEY, genericValues, true);
		}
		if (purpose != null) {
			r_saveSetProperty(ps, PURPOSE_KEY, purpose);
		}
		if (presenters != null) {
			r_saveSetProperty(ps, saveContext, PRESENTERS_KEY, presenters, false);
		}
		if (audiences != null) {
			r_saveSetProperty(ps, saveContext, AUDIENCES_KEY, audiences, false);
		}
		// Time frequency starts as "" rather than null, so this test is the reverse of the others.
		// Only "" is left out, while null and any other text are written. For example, "" is not
		// saved and "Weekly" is.
		if (timeFrequency == null || !timeFrequency.equals("")) {
			r_saveSetProperty(ps, TIME_FREQUENCY_KEY, timeFrequency);
		}
		return ps;
	}

	/** {@inheritDoc} */
	@Override
	protected void r_load(PropertySet ps, LoadContext loadContext) throws IOException, LoadException {
		super.r_load(ps, loadContext);
		// Keys are read in the same set and with the same flags that r_save writes.
		transitFrom = r_loadGetPropertyAsString(ps, TRANSIT_FROM_KEY, transitFrom);
		transitTo = r_loadGetPropertyAsString(ps, TRANSIT_TO_KEY, transitTo);
		MetaModelReference[] stereotypesArray = r_loadGetPropertyAsMetaModelElementArray(ps, loadContext,
				STEREOTYPES_KEY, null, false);
		// A null array sets the field to null rather than keeping an earlier container, which
		// matches r_save writing nothing for a null collection.
		if (null == stereotypesArray) {
			stereotypes = null;
		} else {
			stereotypes = new StereotypeList(this, loadContext, stereotypesArray, true, this, STEREOTYPES_KEY);
		}
		MetaModelReference loadedTaggedValues = r_loadGetPropertyAsMetaModelElement(ps, loadContext,
				TAGGED_VALUES_KEY, taggedValues, true);
		// Unlike the collection properties, a null result keeps the current tagged values instead
		// of clearing them.
		if (!ObjectUtil.equal(loadedTaggedValues, null)) {
			taggedValues = loadedTaggedValues;
		}
		MetaModelReference[] loadedGenericValuesArray = r_loadGetPropertyAsMetaModelElementArray(ps, loadContext,
				GENERIC_VALUES_KEY, null, true);
		if (null == loadedGenericValuesArray) {
			genericValues = null;
		} else {
			// The containers built here get r_dataLoaded only in r_postLoad, after the whole load
			// has run.
			genericValues = new GenericValueContainer(loadContext, loadedGenericValuesArray, this, GENERIC_VALUES_KEY);
		}
		purpose = r_loadGetPropertyAsString(ps, PURPOSE_KEY, purpose);
		MetaModelReference[] presentersArray = r_loadGetPropertyAsMetaModelElementArray(ps, loadContext, PRESENTERS_KEY, null, false);
		if (null == presentersArray) {
			presenters = null;
		} else {
			presenters = new RoleCollection(loadContext, presentersArray, true, this, PRESENTERS_KEY);
		}
		MetaModelReference[] audiencesArray = r_loadGetPropertyAsMetaModelElementArray(ps, loadContext, AUDIENCES_KEY, null, false);
		if (null == audiencesArray) {
			audiences = null;
		} else {
			audiences = new RoleCollection(loadContext, audiencesArray, true, this, AUDIENCES_KEY);
		}
		timeFrequency = r_loadGetPropertyAsString(ps, TIME_FREQUENCY_KEY, timeFrequency);
	}

	/** {@inheritDoc} */
	@Override
	protected void r_postLoad(LoadContext loadContext) {
		// Runs after r_load. Each container rebuilt there gets r_dataLoaded, and the tagged values
		// are linked to their referenced-by list here rather than during r_load.
		super.r_postLoad(loadContext);
		if (stereotypes != null) {
			((StereotypeList) stereotypes).r_dataLoaded();
		}
		if (taggedValues != null) {
			// The row reference list is created on first use if no setter has made it yet.
			taggedValues.addReferencedBy(getOrCreatePropertyReferencedBy(TAGGED_VALUES_KEY));
		}
		if (genericValues != null) {
			genericValues.r_dataLoaded();
		}
		if (presenters != null) {
			presenters.r_dataLoaded();
		}
		if (audiences != null) {
			audiences.r_dataLoaded();
		}
	}

	/** {@inheritDoc} */
	@Override
	public ModelProperty getModelPropertyByName(String propName) {
		if (TRANSIT_FROM_KEY.equals(propName)) {
			return new StringProperty(this, propName, "Transit From", true, null);
		}
		if (TRANSIT_TO_KEY.equals(propName)) {
			return new StringProperty(this, propName, "Transit To", true, null);
		}
		if (STEREOTYPES_KEY.equals(propName)) {
			return new ModelProperty2(this, propName, "Stereotypes", false, new String[] { "Stereotype" });
		}
		if (TAGGED_VALUES_KEY.equals(propName)) {
			// Tagged values are a single composite element rather than a list, so they get a table
			// property limited to one element type.
			return new DataTableCalProperty(this, propName, "Tagged Values", true, new String[] { "TaggedValueContainer" },
					false);
		}
		if (GENERIC_VALUES_KEY.equals(propName)) {
			// undeleteInfo is whatever setCompositeModelPropertyUndeleteInfo last stored, and it
			// is null until that method is called.
			return new CollectionModelProperty(this, propName, "Generic Values", true, new String[] { "GenericValue" },
					undeleteInfo);
		}
		if (PURPOSE_KEY.equals(propName)) {
			return new StringProperty(this, propName, "Purpose", true, null);
		}
		if (PRESENTERS_KEY.equals(propName)) {
			return new ElementCollectionProperty(this, propName, "Presenters", true, new String[] { "EARole" });
		}
		if (AUDIENCES_KEY.equals(propName)) {
			return new ElementCollectionProperty(this, propName, "Audiences", true, new String[] { "EARole" });
		}
		if ("Child".equals(propName)) {
			return new ElementCollectionProperty(this, propName, "Children", true, null);
		}
		if (TIME_FREQUENCY_KEY.equals(propName)) {
			// The default "" matches the field's starting value, which r_save does not write.
			return new SelectionProperty(this, propName, "Time Frequency", true, "", new String[] { "Start of Iteration",
					"Ongoing", "Weekly", "Every 2 Weeks", "Every Month", "Every 2 Months", "Every 3 Months" }, true);
		}
		return super.getModelPropertyByName(propName);
	}

	/** {@inheritDoc} */
	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(String propName) {
		// Each reference property has one referenced-by list that is created lazily and then
		// reused. The setters call this method, and setting a property to null drops its list, so
		// the next call creates a new one.
		if (STEREOTYPES_KEY.equals(propName)) {
			if (stereotypesReferencedBy == null) {
				stereotypesReferencedBy = app.reference.CollectionReferenceFactory.create(this, STEREOTYPES_KEY);
			}
			return stereotypesReferencedBy;
		}
		if (TAGGED_VALUES_KEY.equals(propName)) {
			if (taggedValuesReferencedBy == null) {
				taggedValuesReferencedBy = app.reference.RowCalReferenceFactory.create(this, TAGGED_VALUES_KEY);
			}
			return taggedValuesReferencedBy;
		}
		if (GENERIC_VALUES_KEY.equals(propName)) {
			if (genericValuesReferencedBy == null) {
				genericValuesReferencedBy = app.reference.GenericValueReferenceFactory.create(this, GENERIC_VALUES_KEY);
			}
			return genericValuesReferencedBy;
		}
		if (PRESENTERS_KEY.equals(propName)) {
			if (presentersReferencedBy == null) {
				presentersReferencedBy = app.reference.CollectionReferenceFactory.create(this, PRESENTERS_KEY);
			}
			return presentersReferencedBy;
		}
		if (AUDIENCES_KEY.equals(propName)) {
			if (audiencesReferencedBy == null) {
				audiencesReferencedBy = app.reference.CollectionReferenceFactory.create(this, AUDIENCES_KEY);
			}
			return audiencesReferencedBy;
		}
		return super.getOrCreatePropertyReferencedBy(propName);
	}

	/** {@inheritDoc} */
	@Override
	public boolean setModelPropertyAsString(String propName, String value) {
		// Only the plain text properties are handled here. Time frequency is written through
		// setModelPropertyAsStringSelection, so its key falls through to the superclass.
		if (TRANSIT_FROM_KEY.equals(propName)) {
			setTransitFrom(value);
			return true;
		}
		if (TRANSIT_TO_KEY.equals(propName)) {
			setTransitTo(value);
			return true;
		}
		if (PURPOSE_KEY.equals(propName)) {
			setPurpose(value);
			return true;
		}
		return super.setModelPropertyAsString(propName, value);
	}

	/** {@inheritDoc} */
	@Override
	public String getModelPropertyAsString(String propName) {
		if (TRANSIT_FROM_KEY.equals(propName)) {
			return getTransitFrom();
		}
		if (TRANSIT_TO_KEY.equals(propName)) {
			return getTransitTo();
		}
		if (PURPOSE_KEY.equals(propName)) {
			return getPurpose();
		}
		// Time frequency can be read as a plain string, but it can only be written as a selection.
		if (TIME_FREQUENCY_KEY.equals(propName)) {
			return getTimeFrequency();
		}
		return super.getModelPropertyAsString(propName);
	}

	/** {@inheritDoc} */
	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(String propName, ElementCollection collection) {
		if (STEREOTYPES_KEY.equals(propName)) {
			// A null collection clears the property. Anything else is wrapped in a new typed
			// container before it is set.
			setStereotypes(collection == null ? null : new StereotypeList(this, collection));
			return true;
		}
		if (GENERIC_VALUES_KEY.equals(propName)) {
			setGenericValues(collection == null ? null : new GenericValueContainer(collection));
			return true;
		}
		if (PRESENTERS_KEY.equals(propName)) {
			setPresenters(collection == null ? null : new RoleCollection(collection));
			return true;
		}
		if (AUDIENCES_KEY.equals(propName)) {
			setAudiences(collection == null ? null : new RoleCollection(collection));
			return true;
		}
		return super.setModelPropertyAsMetaModelElementCollection(propName, collection);
	}

	/** {@inheritDoc} */
	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(String propName, boolean createIfMissing) {
		if (STEREOTYPES_KEY.equals(propName)) {
			return getStereotypes(createIfMissing);
		}
		if (GENERIC_VALUES_KEY.equals(propName)) {
			return getGenericValues(createIfMissing);
		}
		if (PRESENTERS_KEY.equals(propName)) {
			return getPresenters(createIfMissing);
		}
		if (AUDIENCES_KEY.equals(propName)) {
			return getAudiences(createIfMissing);
		}
		if ("Child".equals(propName)) {
			return r_getChildCollection();
		}
		return super.getModelPropertyAsMetaModelElementCollection(propName, createIfMissing);
	}

	/** {@inheritDoc} */
	@Override
	public boolean setModelPropertyAsMetaModelElement(String propName, ModelElement2 element) {
		if (TAGGED_VALUES_KEY.equals(propName)) {
			// A null element clears the tagged values. An element that is not a
			// TaggedValueContainerModel throws ClassCastException.
			setTaggedValues((TaggedValueContainerModel) element);
			return true;
		}
		return super.setModelPropertyAsMetaModelElement(propName, element);
	}

	/** {@inheritDoc} */
	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(String propName) {
		if (TAGGED_VALUES_KEY.equals(propName)) {
			return getTaggedValues();
		}
		return super.getModelPropertyAsMetaModelElement(propName);
	}

	/** {@inheritDoc} */
	@Override
	public boolean setModelPropertyAsCompositeMetaModelElement(String propName, ModelElement2 element) {
		// The composite and plain element paths read and write the same field.
		if (TAGGED_VALUES_KEY.equals(propName)) {
			setTaggedValues((TaggedValueContainerModel) element);
			return true;
		}
		return super.setModelPropertyAsCompositeMetaModelElement(propName, element);
	}

	/** {@inheritDoc} */
	@Override
	public ModelElement2 getModelPropertyAsCompositeMetaModelElement(String propName) {
		if (TAGGED_VALUES_KEY.equals(propName)) {
			return getTaggedValues();
		}
		return super.getModelPropertyAsCompositeMetaModelElement(propName);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isCompositeModelPropertyTicketChanged() {
		// A ticket change in any generic value, or in a resolved tagged values container, counts
		// as a change to this element. Every generic value must be a TicketedElement, or the cast
		// throws.
		if (genericValues != null) {
			Iterator iter = genericValues.metaModelElementIterator();
			while (iter.hasNext()) {
				TicketedElement te = (TicketedElement) iter.next();
				if (te.isTicketChanged()) {
					return true;
				}
			}
		}
		// Proxies are not checked.
		if (taggedValues != null && !(taggedValues instanceof ProxyElement)) {
			if (taggedValues.getMetaModelElement().isTicketChanged()) {
				return true;
			}
		}
		return super.isCompositeModelPropertyTicketChanged();
	}

	/** {@inheritDoc} */
	@Override
	public boolean setModelPropertyAsCompositeMetaModelElementCollection(String propName, ElementCollection collection) {
		if (GENERIC_VALUES_KEY.equals(propName)) {
			// Same handling as the non-composite collection setter, so both paths give the same
			// result.
			setGenericValues(collection == null ? null : new GenericValueContainer(collection));
			return true;
		}
		return super.setModelPropertyAsCompositeMetaModelElementCollection(propName, collection);
	}

	/** {@inheritDoc} */
	@Override
	public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propName, boolean createIfMissing) {
		if (GENERIC_VALUES_KEY.equals(propName)) {
			return getGenericValues(createIfMissing);
		}
		return super.getModelPropertyAsCompositeMetaModelElementCollection(propName, createIfMissing);
	}

	/** {@inheritDoc} */
	@Override
	public void setCompositeModelPropertyUndeleteInfo(String propName, CompositeUndeleteInfo undeleteInfo) {
		if (GENERIC_VALUES_KEY.equals(propName)) {
			// Only stored here. getModelPropertyByName hands it to the generic values descriptor.
			this.undeleteInfo = undeleteInfo;
			return;
		}
		super.setCompositeModelPropertyUndeleteInfo(propName, undeleteInfo);
	}

	/** {@inheritDoc} */
	@Override
	public boolean setModelPropertyAsStringSelection(String propName, String value) {
		if (TIME_FREQUENCY_KEY.equals(propName)) {
			setTimeFrequency(value);
			return true;
		}
		return super.setModelPropertyAsStringSelection(propName, value);
	}

	/** {@inheritDoc} */
	@Override
	public String getModelPropertyAsStringSelection(String propName) {
		if (TIME_FREQUENCY_KEY.equals(propName)) {
			return getTimeFrequency();
		}
		return super.getModelPropertyAsStringSelection(propName);
	}

	/**
	 * Set the 'Transit To' property.
	 *
	 * @param newVal
	 *            The value for 'Transit To'
	 */
	public void setTransitTo(String newVal) {
		if (transitTo == newVal || (transitTo != null && transitTo.equals(newVal))) {
			return;
		}
		String oldVal = transitTo;
		transitTo = newVal;
		modified();
		r_firePropertyChange(TRANSIT_TO_KEY, oldVal, newVal);
		r_updateTicketFromProject();
	}

	/**
	 * Get the value of the 'Transit To' property.
	 *
	 * @return The value of 'Transit To'
	 */
	public String getTransitTo() {
		return transitTo;
	}

	/**
	 * Set the Stereotypes property.
	 *
	 * @param container
	 *            The container to set for the property.
	 */
	public void setStereotypes(StereotypeContainer container) {
		setStereotypes(container, true);
	}

	/**
	 * Get the Stereotypes property value.
	 *
	 * @return The current property value.
	 */
	public StereotypeContainer getStereotypes() {
		return getStereotypes(true);
	}

	/**
	 * Set the Stereotypes property.
	 *
	 * @param container
	 *            The container to set for the property.
	 * @param fireEvents
	 *            If true, fire the change events.
	 */
	public void setStereotypes(StereotypeContainer container, boolean fireEvents) {
		// The order matters. The new value is assigned first, then the old entries are unlinked
		// and the old container is released, then the new entries are linked and the container is
		// bound to this element, and the events fire last.
		StereotypeContainer oldVal = stereotypes;
		stereotypes = container;
		if (oldVal != null) {
			// If the list was never created, no old entry was linked to it, so there is nothing to
			// remove.
			if (stereotypesReferencedBy != null) {
				MetaModelReference[] references = oldVal.toMetaModelIDArray();
				if (references != null) {
					for (MetaModelReference reference : references) {
						if (reference != null) {
							reference.removeReferencedBy(stereotypesReferencedBy);
						}
					}
				}
			}
			oldVal.r_clearPropertyReference();
		}
		if (container != null) {
			MetaModelReference[] references = container.toMetaModelIDArray();
			// The list is created only when there is at least one entry. An empty container leaves
			// the list null and the loop below adds nothing.
			if (references != null && references.length > 0 && stereotypesReferencedBy == null) {
				stereotypesReferencedBy = getOrCreatePropertyReferencedBy(STEREOTYPES_KEY);
			}
			if (references != null) {
				for (MetaModelReference reference : references) {
					if (reference != null) {
						reference.addReferencedBy(stereotypesReferencedBy);
					}
				}
			}
			container.r_setPropertyReference(this, STEREOTYPES_KEY);
		} else {
			// Clearing the property drops the list, so a later setter or lookup starts with a new
			// one.
			stereotypesReferencedBy = null;
		}
		// getStereotypes(true) passes false, so creating the container lazily does not mark the
		// element modified or fire an event.
		if (fireEvents) {
			modified();
			r_firePropertyChange(STEREOTYPES_KEY, oldVal, container);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Get the Stereotypes property value.
	 *
	 * @param createIfMissing
	 *            If true, create the container when it doesn't exist already.
	 * @return The current property value.
	 */
	public StereotypeContainer getStereotypes(boolean createIfMissing) {
		// The no-argument getter passes true, so it never returns null but may create an empty
		// container.
		if (createIfMissing && stereotypes == null) {
			setStereotypes(new StereotypeList(this), false);
		}
		return stereotypes;
	}

	/**
	 * Set the TaggedValues.
	 *
	 * @param model
	 *            The tagged values container
	 */
	public void setTaggedValues(TaggedValueContainerModel model) {
		// Unlike the collection setters, setting an equal value returns early. The events fire
		// before the referenced-by link moves from the old element to the new one.
		if (ObjectUtil.equal(taggedValues, model) == false) {
			// The old value is the resolved element rather than the stored reference, so the link
			// is removed from the element itself.
			MetaModelReference oldValue = taggedValues == null ? null : taggedValues.getMetaModelElement();
			this.taggedValues = model;
			modified();
			r_firePropertyChange(TAGGED_VALUES_KEY, oldValue, model);
			r_updateTicketFromProject();
			if (oldValue != null) {
				oldValue.removeReferencedBy(taggedValuesReferencedBy);
			}
			if (model != null) {
				if (taggedValuesReferencedBy == null) {
					taggedValuesReferencedBy = app.reference.RowCalReferenceFactory.create(this, TAGGED_VALUES_KEY);
				}
				model.addReferencedBy(taggedValuesReferencedBy);
			} else {
				taggedValuesReferencedBy = null;
			}
		}
	}

	/**
	 * Get the TaggedValues.
	 *
	 * @return The tagged values container
	 */
	public TaggedValueContainerModel getTaggedValues() {
		// The field may hold an unresolved reference. The first call replaces it with the element
		// it points to, so the cast below and later calls see the container.
		if (taggedValues != null && !(taggedValues instanceof TaggedValueContainerModel)) {
			// Replace the reference by the element it points to.
			taggedValues = taggedValues.getMetaModelElement();
		}
		return (TaggedValueContainerModel) taggedValues;
	}

	/**
	 * Get the tagged values reference as a meta model proxy.
	 *
	 * @return The proxy
	 */
	public MetaModelProxy getTaggedValuesProxy() {
		// Returns the raw field without resolving it. The cast throws if the field does not hold a
		// MetaModelProxy.
		return (MetaModelProxy) taggedValues;
	}

	/**
	 * Set the GenericValues property.
	 *
	 * @param container
	 *            The container to set for the property.
	 */
	public void setGenericValues(GenericValueContainer container) {
		setGenericValues(container, true);
	}

	/**
	 * Get the GenericValues property value.
	 *
	 * @return The current property value.
	 */
	public GenericValueContainer getGenericValues() {
		return getGenericValues(true);
	}

	/**
	 * Set the GenericValues property.
	 *
	 * @param container
	 *            The container to set for the property.
	 * @param fireEvents
	 *            If true, fire the change events.
	 */
	public void setGenericValues(GenericValueContainer container, boolean fireEvents) {
		// Same order as setStereotypes: assign, unlink the old entries, release the old container,
		// link the new entries, then fire.
		GenericValueContainer oldVal = genericValues;
		genericValues = container;
		if (oldVal != null) {
			if (genericValuesReferencedBy != null) {
				MetaModelReference[] references = oldVal.toMetaModelIDArray();
				if (references != null) {
					for (MetaModelReference reference : references) {
						if (reference != null) {
							reference.removeReferencedBy(genericValuesReferencedBy);
						}
					}
				}
			}
			oldVal.r_clearPropertyReference();
		}
		if (container != null) {
			MetaModelReference[] references = container.toMetaModelIDArray();
			if (references != null && references.length > 0 && genericValuesReferencedBy == null) {
				genericValuesReferencedBy = getOrCreatePropertyReferencedBy(GENERIC_VALUES_KEY);
			}
			if (references != null) {
				for (MetaModelReference reference : references) {
					if (reference != null) {
						reference.addReferencedBy(genericValuesReferencedBy);
					}
				}
			}
			container.r_setPropertyReference(this, GENERIC_VALUES_KEY);
		} else {
			genericValuesReferencedBy = null;
		}
		if (fireEvents) {
			modified();
			r_firePropertyChange(GENERIC_VALUES_KEY, oldVal, container);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Get the GenericValues property value.
	 *
	 * @param createIfMissing
	 *            If true, create the container when it doesn't exist already.
	 * @return The current property value.
	 */
	public GenericValueContainer getGenericValues(boolean createIfMissing) {
		if (createIfMissing && genericValues == null) {
			// Passes false so that reading the property never marks the element modified.
			setGenericValues(new GenericValueContainer(), false);
		}
		return genericValues;
	}

	/**
	 * Set the 'Purpose' property.
	 *
	 * @param newVal
	 *            The value for 'Purpose'
	 */
	public void setPurpose(String newVal) {
		// Same rule as the other text setters: an equal value, or null replacing null, fires
		// nothing.
		if (purpose == newVal || (purpose != null && purpose.equals(newVal))) {
			return;
		}
		String oldVal = purpose;
		purpose = newVal;
		modified();
		r_firePropertyChange(PURPOSE_KEY, oldVal, newVal);
		r_updateTicketFromProject();
	}

	/**
	 * Get the value of the 'Purpose' property.
	 *
	 * @return The value of 'Purpose'
	 */
	public String getPurpose() {
		return purpose;
	}

	/**
	 * Set the Presenters property.
	 *
	 * @param container
	 *            The container to set for the property.
	 */
	public void setPresenters(RoleCollection container) {
		setPresenters(container, true);
	}

	/**
	 * Get the Presenters property value.
	 *
	 * @return The current property value.
	 */
	public RoleCollection getPresenters() {
		return getPresenters(true);
	}

	/**
	 * Set the Presenters property.
	 *
	 * @param container The container to set for the property.
	 * @param fireEvents If true, fire the change events.
	 */
	public void setPresenters(RoleCollection container, boolean fireEvents) {
		// Same order as setStereotypes. The referenced-by list is created only when the new
		// container has entries.
		RoleCollection oldVal = presenters;
		presenters = container;
		if (oldVal != null) {
			if (presentersReferencedBy != null) {
				MetaModelReference[] references = oldVal.toMetaModelIDArray();
				if (references != null) {
					for (MetaModelReference reference : references) {
						if (reference != null) {
							reference.removeReferencedBy(presentersReferencedBy);
						}
					}
				}
			}
			oldVal.r_clearPropertyReference();
		}
		if (container != null) {
			MetaModelReference[] references = container.toMetaModelIDArray();
			if (references != null && references.length > 0 && presentersReferencedBy == null) {
				presentersReferencedBy = getOrCreatePropertyReferencedBy(PRESENTERS_KEY);
			}
			if (references != null) {
				for (MetaModelReference reference : references) {
					if (reference != null) {
						reference.addReferencedBy(presentersReferencedBy);
					}
				}
			}
			container.r_setPropertyReference(this, PRESENTERS_KEY);
		} else {
			presentersReferencedBy = null;
		}
		if (fireEvents) {
			modified();
			r_firePropertyChange(PRESENTERS_KEY, oldVal, container);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Get the Presenters property value.
	 *
	 * @param createIfMissing If true, create the container when it doesn't exist already.
	 * @return The current property value.
	 */
	public RoleCollection getPresenters(boolean createIfMissing) {
		if (createIfMissing && presenters == null) {
			setPresenters(new RoleCollection(), false);
		}
		return presenters;
	}

	/**
	 * Set the Audiences property.
	 *
	 * @param container
	 *            The container to set for the property.
	 */
	public void setAudiences(RoleCollection container) {
		setAudiences(container, true);
	}

	/**
	 * Get the Audiences property value.
	 *
	 * @return The current property value.
	 */
	public RoleCollection getAudiences() {
		return getAudiences(true);
	}

	/**
	 * Set the Audiences property.
	 *
	 * @param container The container to set for the property.
	 * @param fireEvents If true, fire the change events.
	 */
	public void setAudiences(RoleCollection container, boolean fireEvents) {
		// Same order as setStereotypes. Setting null drops the audiences referenced-by list.
		RoleCollection oldVal = audiences;
		audiences = container;
		if (oldVal != null) {
			if (audiencesReferencedBy != null) {
				MetaModelReference[] references = oldVal.toMetaModelIDArray();
				if (references != null) {
					for (MetaModelReference reference : references) {
						if (reference != null) {
							reference.removeReferencedBy(audiencesReferencedBy);
						}
					}
				}
			}
			oldVal.r_clearPropertyReference();
		}
		if (container != null) {
			MetaModelReference[] references = container.toMetaModelIDArray();
			if (references != null && references.length > 0 && audiencesReferencedBy == null) {
				audiencesReferencedBy = getOrCreatePropertyReferencedBy(AUDIENCES_KEY);
			}
			if (references != null) {
				for (MetaModelReference reference : references) {
					if (reference != null) {
						reference.addReferencedBy(audiencesReferencedBy);
					}
				}
			}
			container.r_setPropertyReference(this, AUDIENCES_KEY);
		} else {
			audiencesReferencedBy = null;
		}
		if (fireEvents) {
			modified();
			r_firePropertyChange(AUDIENCES_KEY, oldVal, container);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Get the Audiences property value.
	 *
	 * @param createIfMissing If true, create the container when it doesn't exist already.
	 * @return The current property value.
	 */
	public RoleCollection getAudiences(boolean createIfMissing) {
		if (createIfMissing && audiences == null) {
			setAudiences(new RoleCollection(), false);
		}
		return audiences;
	}

	/**
	 * Set the 'Time Frequency' property.
	 *
	 * @param newVal The value for 'Time Frequency'
	 */
	public void setTimeFrequency(String newVal) {
		// null is accepted and is saved, while "" is treated as unset and is left out of r_save.
		if (timeFrequency == newVal || (timeFrequency != null && timeFrequency.equals(newVal))) {
			return;
		}
		String oldVal = timeFrequency;
		timeFrequency = newVal;
		modified();
		r_firePropertyChange(TIME_FREQUENCY_KEY, oldVal, newVal);
		r_updateTicketFromProject();
	}

	/**
	 * Get the value of the 'Time Frequency' property.
	 *
	 * @return The value of 'Time Frequency'
	 */
	public String getTimeFrequency() {
		return timeFrequency;
	}
}
