package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.undo.CompositeUndeleteInfo;
import java.io.IOException;
import java.util.Iterator;

/**
 * An abstract model element that holds transit, visibility, reference, collection and
 * prefix/suffix properties. Every registering setter marks the element modified, fires a property
 * change and updates the ticket from the project. Reference-valued properties also keep
 * back-reference lists on their targets.
 */
public abstract class WorkItemArtifactDefinition extends BaseElement {

	public static final String TRANSIT_FROM = "transitFrom";

	public static final String TRANSIT_TO = "transitTo";

	public static final String NO_UI = "noUi";

	public static final String REVISION = "revision";

	public static final String TITLE_VISIBLE = "titleVisible";

	public static final String FIGURE_VISIBLE = "figureVisible";

	public static final String COPY_FROMS = "copyFroms";

	public static final String COPY_TOS = "copyTos";

	public static final String EDITING_RESTRICTIONS = "editingRestrictions";

	public static final String PREFIX = "prefix";

	public static final String SUFFIX = "suffix";

	public static final String WORKING_DEFINITION = "workingDefinition";

	private String transitFrom = null;

	private String transitTo = null;

	private boolean noUi = false;

	private MetaModelReference revision = null;

	private ReferencedByList revisionReferencedBy;

	private boolean titleVisible = false;

	private boolean figureVisible = false;

	private TransitMappingList copyFroms = null;

	private ReferencedByList copyFromsReferencedBy;

	private TransitMappingList copyTos = null;

	private ReferencedByList copyTosReferencedBy;

	private CompositeUndeleteInfo copyTosUndeleteInfo;

	private EditingRestrictionCollection editingRestrictions = null;

	private ReferencedByList editingRestrictionsReferencedBy;

	private CompositeUndeleteInfo editingRestrictionsUndeleteInfo;

	private String prefix;

	private String prefixPlain = "";

	private String suffix;

	private String suffixPlain = "";

	private MetaModelReference workingDefinition = null;

	private ReferencedByList workingDefinitionReferencedBy;

	/**
	 * Creates a new WorkItemArtifactDefinition object using the specified
	 * ModelContext.
	 * 
	 */
	public WorkItemArtifactDefinition(ModelContext context) {
		super(context);
	}

	/** ********** Property transitFrom accessor methods ********** */

	/**
	 * Sets the transit from ModelProperty. The name of the property is
	 * "Transit From".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setTransitFrom(String value) {
		// Comparing references covers two nulls, and equals covers equal non-null strings. Only a
		// real change marks the element modified and fires events.
		if (transitFrom == value || (transitFrom != null && transitFrom.equals(value))) {
			return;
		}
		String old = transitFrom;
		transitFrom = value;
		modified();
		r_firePropertyChange(TRANSIT_FROM, old, value);
		r_updateTicketFromProject();
	}

	/**
	 * Retrieves the transit from ModelProperty. The name of the property is
	 * "Transit From".
	 * 
	 * @return the value of transitFrom ModelProperty.
	 */
	public String getTransitFrom() {
		return transitFrom;
	}

	@Override
	protected PropertySet r_save(SaveContext context) throws IOException {
		PropertySet propset = super.r_save(context);
		if (transitFrom != null) {
			r_saveSetProperty(propset, TRANSIT_FROM, transitFrom);
		}
		if (transitTo != null) {
			r_saveSetProperty(propset, TRANSIT_TO, transitTo);
		}
		if (noUi) {
			r_saveSetProperty(propset, NO_UI, noUi);
		}
		if (!ObjectUtil.equal(revision, null)) {
			r_saveSetProperty(propset, context, REVISION, revision, false);
		}
		if (titleVisible) {
			r_saveSetProperty(propset, TITLE_VISIBLE, titleVisible);
		}
		if (figureVisible) {
			r_saveSetProperty(propset, FIGURE_VISIBLE, figureVisible);
		}
		if (copyFroms != null) {
			r_saveSetProperty(propset, context, COPY_FROMS, copyFroms, false);
		}
		if (copyTos != null) {
			r_saveSetProperty(propset, context, COPY_TOS, copyTos, true);
		}
		if (editingRestrictions != null) {
			r_saveSetProperty(propset, context, EDITING_RESTRICTIONS, editingRestrictions, true);
		}
		if (prefix != null) {
			r_saveSetProperty(propset, PREFIX, prefix);
		}
		// The plain text is written only when it differs from the field default of an empty
		// string. A null plain value is written, so after a reload it stays null instead of
		// reverting to the default.
		if (prefixPlain == null || !prefixPlain.equals("")) {
			r_saveSetProperty(propset, PREFIX + "_plain", prefixPlain);
		}
		if (suffix != null) {
			r_saveSetProperty(propset, SUFFIX, suffix);
		}
		if (suffixPlain == null || !suffixPlain.equals("")) {
			r_saveSetProperty(propset, SUFFIX + "_plain", suffixPlain);
		}
		if (!ObjectUtil.equal(workingDefinition, null)) {
			r_saveSetProperty(propset, context, WORKING_DEFINITION, workingDefinition, false);
		}
		return propset;
	}

	@Override
	protected void r_load(PropertySet propset, LoadContext context) throws IOException, LoadException {
		super.r_load(propset, context);
		// Each scalar is read with its current value as the default, so a property absent from the
		// set keeps the field's initial value.
		transitFrom = r_loadGetPropertyAsString(propset, TRANSIT_FROM, transitFrom);
		transitTo = r_loadGetPropertyAsString(propset, TRANSIT_TO, transitTo);
		noUi = r_loadGetPropertyAsBoolean(propset, NO_UI, noUi);
		// A null result never overwrites the field. A missing Revision leaves any existing value
		// in place.
		MetaModelReference r = r_loadGetPropertyAsMetaModelElement(propset, context, REVISION, revision, false);
		if (!ObjectUtil.equal(r, null)) {
			revision = r;
		}
		titleVisible = r_loadGetPropertyAsBoolean(propset, TITLE_VISIBLE, titleVisible);
		figureVisible = r_loadGetPropertyAsBoolean(propset, FIGURE_VISIBLE, figureVisible);
		// Collections are read with a null default, unlike the scalar properties. A missing
		// property therefore clears the list instead of keeping the current one. The last flag is
		// false here and true for Copy Tos and Editing Restrictions, matching the flag passed to
		// r_saveSetProperty at lines 145, 148 and 151. Keep the two in step.
		MetaModelReference[] refs = r_loadGetPropertyAsMetaModelElementArray(propset, context, COPY_FROMS, null, false);
		if (refs == null) {
			copyFroms = null;
		} else {
			copyFroms = new TransitMappingList(context, refs, true, this, COPY_FROMS);
		}
		refs = r_loadGetPropertyAsMetaModelElementArray(propset, context, COPY_TOS, null, true);
		if (refs == null) {
			copyTos = null;
		} else {
			copyTos = new TransitMappingList(context, refs, this, COPY_TOS);
		}
		refs = r_loadGetPropertyAsMetaModelElementArray(propset, context, EDITING_RESTRICTIONS, null, true);
		if (refs == null) {
			editingRestrictions = null;
		} else {
			editingRestrictions = new EditingRestrictionCollection(context, refs, this, EDITING_RESTRICTIONS);
		}
		prefix = r_loadGetPropertyAsString(propset, PREFIX, prefix);
		prefixPlain = r_loadGetPropertyAsString(propset, PREFIX + "_plain", prefixPlain);
		suffix = r_loadGetPropertyAsString(propset, SUFFIX, suffix);
		suffixPlain = r_loadGetPropertyAsString(propset, SUFFIX + "_plain", suffixPlain);
		r = r_loadGetPropertyAsMetaModelElement(propset, context, WORKING_DEFINITION, workingDefinition, false);
		if (!ObjectUtil.equal(r, null)) {
			workingDefinition = r;
		}
	}

	/**
	 * r_load assigns fields directly and skips the setters, so no back-references are registered
	 * during loading. They are added here once every element of the load is available. The
	 * collections register theirs through r_dataLoaded.
	 */
	@Override
	protected void r_postLoad(LoadContext context) {
		super.r_postLoad(context);
		if (revision != null) {
			revision.addReferencedBy(getOrCreatePropertyReferencedBy(REVISION));
		}
		if (copyFroms != null) {
			copyFroms.r_dataLoaded();
		}
		if (copyTos != null) {
			copyTos.r_dataLoaded();
		}
		if (editingRestrictions != null) {
			editingRestrictions.r_dataLoaded();
		}
		if (workingDefinition != null) {
			workingDefinition.addReferencedBy(getOrCreatePropertyReferencedBy(WORKING_DEFINITION));
		}
	}

	/**
	 * Each name maps to a new property descriptor. The string arrays limit which element types a
	 * reference or collection may hold.
	 */
	@Override
	public ModelProperty getModelPropertyByName(String name) {
		if (TRANSIT_FROM.equals(name)) {
			return new StringProperty(this, TRANSIT_FROM, "Transit From", true, null);
		}
		if (TRANSIT_TO.equals(name)) {
			return new StringProperty(this, TRANSIT_TO, "Transit To", true, null);
		}
		if (NO_UI.equals(name)) {
			return new BooleanProperty(this, NO_UI, "No Ui", true, false);
		}
		if (REVISION.equals(name)) {
			return new ElementProperty(this, REVISION, "Revision", true, new String[] { "EAWorkItemRevision" });
		}
		if (TITLE_VISIBLE.equals(name)) {
			return new BooleanProperty(this, TITLE_VISIBLE, "Title Visible", true, false);
		}
		if (FIGURE_VISIBLE.equals(name)) {
			return new BooleanProperty(this, FIGURE_VISIBLE, "Figure Visible", true, false);
		}
		if (COPY_FROMS.equals(name)) {
			return new ElementCollectionProperty(this, COPY_FROMS, "Copy Froms", true,
					new String[] { "EAWorkItemArtifactDefinitionCopy" });
		}
		if (COPY_TOS.equals(name)) {
			return new CollectionModelProperty(this, COPY_TOS, "Copy Tos", true,
					new String[] { "EAWorkItemArtifactDefinitionCopy" }, copyTosUndeleteInfo);
		}
		if (EDITING_RESTRICTIONS.equals(name)) {
			return new CollectionModelProperty(this, EDITING_RESTRICTIONS, "Editing Restrictions", true,
					new String[] { "EditingRestriction" }, editingRestrictionsUndeleteInfo);
		}
		if (PREFIX.equals(name)) {
			return new HtmlStringModelProperty(this, PREFIX, "Prefix", true, null);
		}
		if (SUFFIX.equals(name)) {
			return new HtmlStringModelProperty(this, SUFFIX, "Suffix", true, null);
		}
		if (WORKING_DEFINITION.equals(name)) {
			return new ElementProperty(this, WORKING_DEFINITION, "Working Definition", true,
					new String[] { "EAWorkItemFileArtifactDefinition" });
		}
		return super.getModelPropertyByName(name);
	}

	/**
	 * Back-reference lists are created on first request and cached per property. Revision and
	 * Working Definition use the revision factory, the composites use the collection factory, and
	 * Copy Froms has its own factory.
	 */
	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName) {
		if (REVISION.equals(propertyName)) {
			if (revisionReferencedBy == null) {
				revisionReferencedBy = RevisionReferenceFactory.create(this, REVISION);
			}
			return revisionReferencedBy;
		}
		if (COPY_FROMS.equals(propertyName)) {
			if (copyFromsReferencedBy == null) {
				copyFromsReferencedBy = CopyFromsReferenceFactory.create(this, COPY_FROMS);
			}
			return copyFromsReferencedBy;
		}
		if (COPY_TOS.equals(propertyName)) {
			if (copyTosReferencedBy == null) {
				copyTosReferencedBy = CollectionReferenceFactory.create(this, COPY_TOS);
			}
			return copyTosReferencedBy;
		}
		if (EDITING_RESTRICTIONS.equals(propertyName)) {
			if (editingRestrictionsReferencedBy == null) {
				editingRestrictionsReferencedBy = CollectionReferenceFactory.create(this, EDITING_RESTRICTIONS);
			}
			return editingRestrictionsReferencedBy;
		}
		if (WORKING_DEFINITION.equals(propertyName)) {
			if (workingDefinitionReferencedBy == null) {
				workingDefinitionReferencedBy = RevisionReferenceFactory.create(this, WORKING_DEFINITION);
			}
			return workingDefinitionReferencedBy;
		}
		return super.getOrCreatePropertyReferencedBy(propertyName);
	}

	@Override
	public boolean setModelPropertyAsString(String propertyName, String value) {
		if (TRANSIT_FROM.equals(propertyName)) {
			setTransitFrom(value);
			return true;
		}
		if (TRANSIT_TO.equals(propertyName)) {
			setTransitTo(value);
			return true;
		}
		// String access to Prefix and Suffix reads and writes the plain text. The HTML value is
		// reached only through setModelPropertyAsHTMLString and getModelPropertyAsHTMLString.
		if (PREFIX.equals(propertyName)) {
			setPrefixPlain(value);
			return true;
		}
		if (SUFFIX.equals(propertyName)) {
			setSuffixPlain(value);
			return true;
		}
		return super.setModelPropertyAsString(propertyName, value);
	}

	@Override
	public String getModelPropertyAsString(String propertyName) {
		if (TRANSIT_FROM.equals(propertyName)) {
			return getTransitFrom();
		}
		if (TRANSIT_TO.equals(propertyName)) {
			return getTransitTo();
		}
		if (NO_UI.equals(propertyName)) {
			return String.valueOf(getNoUi());
		}
		if (TITLE_VISIBLE.equals(propertyName)) {
			return String.valueOf(getTitleVisible());
		}
		if (FIGURE_VISIBLE.equals(propertyName)) {
			return String.valueOf(getFigureVisible());
		}
		if (PREFIX.equals(propertyName)) {
			return getPrefixPlain();
		}
		if (SUFFIX.equals(propertyName)) {
			return getSuffixPlain();
		}
		return super.getModelPropertyAsString(propertyName);
	}

	@Override
	public boolean setModelPropertyAsBoolean(String propertyName, boolean value) {
		if (NO_UI.equals(propertyName)) {
			setNoUi(value);
			return true;
		}
		if (TITLE_VISIBLE.equals(propertyName)) {
			setTitleVisible(value);
			return true;
		}
		if (FIGURE_VISIBLE.equals(propertyName)) {
			setFigureVisible(value);
			return true;
		}
		return super.setModelPropertyAsBoolean(propertyName, value);
	}

	@Override
	public boolean getModelPropertyAsBoolean(String propertyName) {
		if (NO_UI.equals(propertyName)) {
			return getNoUi();
		}
		if (TITLE_VISIBLE.equals(propertyName)) {
			return getTitleVisible();
		}
		if (FIGURE_VISIBLE.equals(propertyName)) {
			return getFigureVisible();
		}
		return super.getModelPropertyAsBoolean(propertyName);
	}

	@Override
	public boolean setModelPropertyAsMetaModelElement(String propertyName, ModelElement2 value) {
		if (REVISION.equals(propertyName)) {
			setRevision((Revision) value);
			return true;
		}
		if (WORKING_DEFINITION.equals(propertyName)) {
			setWorkingDefinition((DefinitionTypeR) value);
			return true;
		}
		return super.setModelPropertyAsMetaModelElement(propertyName, value);
	}

	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(String propertyName) {
		if (REVISION.equals(propertyName)) {
			return getRevision();
		}
		if (WORKING_DEFINITION.equals(propertyName)) {
			return getWorkingDefinition();
		}
		return super.getModelPropertyAsMetaModelElement(propertyName);
	}

	/**
	 * The value is swapped only when the incoming element equals the stored one. This replaces a
	 * proxy with its instance (or the reverse) for the same element. A different element is
	 * ignored.
	 */
	@Override
	protected void r_replaceModelPropertyValueInstance(String propertyName, ModelElement2 contained) {
		if (REVISION.equals(propertyName)) {
			if (ObjectUtil.equal(revision, contained)) {
				revision = contained;
			}
		} else if (WORKING_DEFINITION.equals(propertyName)) {
			if (ObjectUtil.equal(workingDefinition, contained)) {
				workingDefinition = contained;
			}
		} else {
			super.r_replaceModelPropertyValueInstance(propertyName, contained);
		}
	}

	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, ElementCollection value) {
		if (COPY_FROMS.equals(propertyName)) {
			// Each incoming collection is wrapped in a new list of the property's type before it
			// reaches the setter, and null clears the property.
			setCopyFroms(value == null ? null : new TransitMappingList(value));
			return true;
		}
		if (COPY_TOS.equals(propertyName)) {
			setCopyTos(value == null ? null : new TransitMappingList(value));
			return true;
		}
		if (EDITING_RESTRICTIONS.equals(propertyName)) {
			setEditingRestrictions(value == null ? null : new EditingRestrictionCollection(value));
			return true;
		}
		return super.setModelPropertyAsMetaModelElementCollection(propertyName, value);
	}

	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create) {
		if (COPY_FROMS.equals(propertyName)) {
			return getCopyFroms(create);
		}
		if (COPY_TOS.equals(propertyName)) {
			return getCopyTos(create);
		}
		if (EDITING_RESTRICTIONS.equals(propertyName)) {
			return getEditingRestrictions(create);
		}
		return super.getModelPropertyAsMetaModelElementCollection(propertyName, create);
	}

	/**
	 * Only Copy Tos and Editing Restrictions are exposed as composite collections. Copy Froms is
	 * available only through the plain collection accessors.
	 */
	@Override
	public boolean setModelPropertyAsCompositeMetaModelElementCollection(String propertyName, ElementCollection value) {
		if (COPY_TOS.equals(propertyName)) {
			setCopyTos(value == null ? null : new TransitMappingList(value));
			return true;
		}
		if (EDITING_RESTRICTIONS.equals(propertyName)) {
			setEditingRestrictions(value == null ? null : new EditingRestrictionCollection(value));
			return true;
		}
		return super.setModelPropertyAsCompositeMetaModelElementCollection(propertyName, value);
	}

	@Override
	public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propertyName,
			boolean create) {
		if (COPY_TOS.equals(propertyName)) {
			return getCopyTos(create);
		}
		if (EDITING_RESTRICTIONS.equals(propertyName)) {
			return getEditingRestrictions(create);
		}
		return super.getModelPropertyAsCompositeMetaModelElementCollection(propertyName, create);
	}

	@Override
	public void setCompositeModelPropertyUndeleteInfo(String propertyName, CompositeUndeleteInfo info) {
		if (COPY_TOS.equals(propertyName)) {
			copyTosUndeleteInfo = info;
			return;
		}
		if (EDITING_RESTRICTIONS.equals(propertyName)) {
			editingRestrictionsUndeleteInfo = info;
			return;
		}
		super.setCompositeModelPropertyUndeleteInfo(propertyName, info);
	}

	/**
	 * Only the two composite collections are checked, because copyFroms holds references, not
	 * owned children. Every member is cast to TicketedElement, so these collections must hold only
	 * ticketed elements.
	 */
	@Override
	protected boolean isCompositeModelPropertyTicketChanged() {
		if (editingRestrictions != null) {
			Iterator i = editingRestrictions.metaModelElementIterator();
			while (i.hasNext()) {
				TicketedElement e = (TicketedElement) i.next();
				if (e.isTicketChanged()) {
					return true;
				}
			}
		}
		if (copyTos != null) {
			Iterator i = copyTos.metaModelElementIterator();
			while (i.hasNext()) {
				TicketedElement e = (TicketedElement) i.next();
				if (e.isTicketChanged()) {
					return true;
				}
			}
		}
		return super.isCompositeModelPropertyTicketChanged();
	}

	@Override
	public boolean setModelPropertyAsHTMLString(String propertyName, String value) {
		if (PREFIX.equals(propertyName)) {
			setPrefix(value);
			return true;
		}
		if (SUFFIX.equals(propertyName)) {
			setSuffix(value);
			return true;
		}
		return super.setModelPropertyAsHTMLString(propertyName, value);
	}

	@Override
	public String getModelPropertyAsHTMLString(String propertyName, boolean create) {
		if (PREFIX.equals(propertyName)) {
			return getPrefix(create);
		}
		if (SUFFIX.equals(propertyName)) {
			return getSuffix(create);
		}
		return super.getModelPropertyAsHTMLString(propertyName, create);
	}

	/** ********** Property transitTo accessor methods ********** */

	/**
	 * Sets the transit to ModelProperty. The name of the property is
	 * "Transit To".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setTransitTo(String value) {
		if (transitTo == value || (transitTo != null && transitTo.equals(value))) {
			return;
		}
		String old = transitTo;
		transitTo = value;
		modified();
		r_firePropertyChange(TRANSIT_TO, old, value);
		r_updateTicketFromProject();
	}

	/**
	 * Retrieves the transit to ModelProperty. The name of the property is
	 * "Transit To".
	 * 
	 * @return the value of transitTo ModelProperty.
	 */
	public String getTransitTo() {
		return transitTo;
	}

	/** ********** Property noUi accessor methods ********** */

	/**
	 * Sets the no ui ModelProperty. The name of the property is "No Ui".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setNoUi(boolean value) {
		if (noUi != value) {
			boolean old = noUi;
			noUi = value;
			modified();
			r_firePropertyChange(NO_UI, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Retrieves the no ui ModelProperty. The name of the property is "No Ui".
	 * 
	 * @return the value of noUi ModelProperty.
	 */
	public boolean getNoUi() {
		return noUi;
	}

	/** ********** Property revision accessor methods ********** */

	/**
	 * Sets the revision ModelProperty. The name of the property is "Revision".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setRevision(Revision value) {
		// Setting an equal element does nothing, so no events fire and no back-references move.
		if (ObjectUtil.equal(revision, value)) {
			return;
		}
		MetaModelReference ref;
		// The old back-reference list is captured before the field changes. After line 632 the
		// same list object is attached to the new value, so removing through this handle must
		// happen before that call. If the order changes, the entry just added to the new target
		// could be removed.
		ReferencedByList ol = (revisionReferencedBy);
		if (revision == null) {
			ref = null;
		} else {
			// The stored value may be a proxy or an instance. Resolving it gives one element to
			// remove the back-reference from, and that element is also the old value in the change
			// event.
			ref = revision.getMetaModelElement();
		}
		revision = value;
		modified();
		r_firePropertyChange(REVISION, ref, value);
		r_updateTicketFromProject();
		// cleanup ref
		if (ref != null) {
			ref.removeReferencedBy(ol);
		}
		if (value != null) {
			if (revisionReferencedBy == null) {
				revisionReferencedBy = RevisionReferenceFactory.create(this, REVISION);
			}
			value.addReferencedBy(revisionReferencedBy);
		} else {
			revisionReferencedBy = null;
		}
	}

	/**
	 * Retrieves the revision ModelProperty. The name of the property is
	 * "Revision".
	 * <p>
	 * This method resolves a referenced element to an instance. Call
	 * getRevisionProxy to get a proxy instead.
	 * 
	 * @return the value of revision ModelProperty.
	 */
	public Revision getRevision() {
		// Resolving replaces a stored proxy with the element instance, so later calls return the
		// cached instance.
		if (revision != null && !(revision instanceof Revision)) {
			revision = revision.getMetaModelElement();
		}
		return (Revision) revision;
	}

	/**
	 * Retrieves the revision ModelProperty proxy. The name of the property is
	 * "Revision".
	 * <p>
	 * Replaces the stored value with its MetaModelProxy and registers a
	 * replacer for this property with the proxy.
	 * 
	 * @return the value of revision ModelProperty.
	 */
	public MetaModelProxy getRevisionProxy() {
		// Converting the stored value to a proxy registers a PropertyValueReplacer for this
		// property. Later the proxy can put an instance back through
		// r_replaceModelPropertyValueInstance. The replacer is registered only when a proxy is
		// returned, and only on conversion, not on every call.
		if (revision != null && !(revision instanceof MetaModelProxy)) {
			MetaModelProxy box = revision.getMetaModelProxy();
			revision = box;
			if (box != null) {
				box.addPropertyValueReplacer(new PropertyValueReplacer(this, REVISION));
			}
		}
		return (MetaModelProxy) revision;
	}

	/** ********** Property titleVisible accessor methods ********** */

	/**
	 * Sets the title visible ModelProperty. The name of the property is "Title
	 * Visible".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setTitleVisible(boolean value) {
		if (titleVisible != value) {
			boolean old = titleVisible;
			titleVisible = value;
			modified();
			r_firePropertyChange(TITLE_VISIBLE, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Retrieves the title visible ModelProperty. The name of the property is
	 * "Title Visible".
	 * 
	 * @return the value of titleVisible ModelProperty.
	 */
	public boolean getTitleVisible() {
		return titleVisible;
	}

	/** ********** Property figureVisible accessor methods ********** */

	/**
	 * Sets the figure visible ModelProperty. The name of the property is
	 * "Figure Visible".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setFigureVisible(boolean value) {
		if (figureVisible != value) {
			boolean old = figureVisible;
			figureVisible = value;
			modified();
			r_firePropertyChange(FIGURE_VISIBLE, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Retrieves the figure visible ModelProperty. The name of the property is
	 * "Figure Visible".
	 * 
	 * @return the value of figureVisible ModelProperty.
	 */
	public boolean getFigureVisible() {
		return figureVisible;
	}

	/** ********** Property copyFroms accessor methods ********** */

	/**
	 * Sets the copy froms ModelProperty. The name of the property is
	 * "Copy Froms".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setCopyFroms(TransitMappingList value) {
		setCopyFroms(value, true);
	}

	/**
	 * Retrieves the copy froms ModelProperty. The name of the property is
	 * "Copy Froms". An empty list is created if none is set.
	 * 
	 * @return the value of copyFroms ModelProperty.
	 */
	public TransitMappingList getCopyFroms() {
		return getCopyFroms(true);
	}

	/**
	 * Sets the copy froms ModelProperty. The name of the property is
	 * "Copy Froms".
	 * 
	 * @param value
	 *            a new property value.
	 * @param register
	 *            on TRUE the element is marked modified and a property change
	 *            is fired.
	 */
	public void setCopyFroms(TransitMappingList value, boolean register) {
		// The new list is stored first. Back-references are then moved from the entries of the old
		// list to the entries of the new one, and the property link passes from the old list to
		// the new. An entry in both lists is removed and then added again.
		TransitMappingList old = copyFroms;
		copyFroms = value;
		if (old != null) {
			if (copyFromsReferencedBy != null) {
				MetaModelReference refs[] = old.toMetaModelIDArray();
				if (refs != null) {
					for (MetaModelReference ref : refs) {
						if (ref != null) {
							ref.removeReferencedBy(copyFromsReferencedBy);
						}
					}
				}
			}
			old.r_clearPropertyReference();
		}
		if (value != null) {
			MetaModelReference refs[] = value.toMetaModelIDArray();
			// The back-reference list is created only when the new list has at least one entry. If
			// an empty list is set and none exists yet, none is created.
			if (refs != null && refs.length > 0 && copyFromsReferencedBy == null) {
				copyFromsReferencedBy = getOrCreatePropertyReferencedBy(COPY_FROMS);
			}
			if (refs != null) {
				for (MetaModelReference ref : refs) {
					if (ref != null) {
						ref.addReferencedBy(copyFromsReferencedBy);
					}
				}
			}
			value.r_setPropertyReference(this, COPY_FROMS);
		} else {
			// Setting null drops the back-reference list. Setting an empty list keeps it.
			copyFromsReferencedBy = null;
		}
		// With register false, the lists are relinked with no modified mark, no change event and
		// no ticket update. getCopyFroms(true) relies on this so that creating an empty list on
		// demand does not count as an edit.
		if (register) {
			modified();
			r_firePropertyChange(COPY_FROMS, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Retrieves the copy froms ModelProperty. The name of the property is
	 * "Copy Froms".
	 * 
	 * @param create
	 *            on TRUE an empty list is created if none is set.
	 * @return the value of copyFroms ModelProperty.
	 */
	public TransitMappingList getCopyFroms(boolean create) {
		// The empty list is installed with register false, so reading with create=true leaves the
		// element unmodified and fires nothing.
		if (create && copyFroms == null) {
			setCopyFroms(new TransitMappingList(), false);
		}
		return copyFroms;
	}

	/** ********** Property copyTos accessor methods ********** */

	/**
	 * Sets the copy tos ModelProperty. The name of the property is "Copy Tos".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setCopyTos(TransitMappingList value) {
		setCopyTos(value, true);
	}

	/**
	 * Retrieves the copy tos ModelProperty. The name of the property is
	 * "Copy Tos". An empty list is created if none is set.
	 * 
	 * @return the value of copyTos ModelProperty.
	 */
	public TransitMappingList getCopyTos() {
		return getCopyTos(true);
	}

	/**
	 * Sets the copy tos ModelProperty. The name of the property is "Copy Tos".
	 * 
	 * @param value
	 *            a new property value.
	 * @param register
	 *            on TRUE the element is marked modified and a property change
	 *            is fired.
	 */
	public void setCopyTos(TransitMappingList value, boolean register) {
		// The sequence matches setCopyFroms: store the new list, detach back-references from the
		// old entries, attach them to the new ones, then move the property link.
		TransitMappingList old = copyTos;
		copyTos = value;
		if (old != null) {
			if (copyTosReferencedBy != null) {
				MetaModelReference refs[] = old.toMetaModelIDArray();
				if (refs != null) {
					for (MetaModelReference ref : refs) {
						if (ref != null) {
							ref.removeReferencedBy(copyTosReferencedBy);
						}
					}
				}
			}
			old.r_clearPropertyReference();
		}
		if (value != null) {
			MetaModelReference refs[] = value.toMetaModelIDArray();
			if (refs != null && refs.length > 0 && copyTosReferencedBy == null) {
				copyTosReferencedBy = getOrCreatePropertyReferencedBy(COPY_TOS);
			}
			if (refs != null) {
				for (MetaModelReference ref : refs) {
					if (ref != null) {
						ref.addReferencedBy(copyTosReferencedBy);
					}
				}
			}
			value.r_setPropertyReference(this, COPY_TOS);
		} else {
			copyTosReferencedBy = null;
		}
		if (register) {
			modified();
			r_firePropertyChange(COPY_TOS, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Retrieves the copy tos ModelProperty. The name of the property is
	 * "Copy Tos".
	 * 
	 * @param create
	 *            on TRUE an empty list is created if none is set.
	 * @return the value of copyTos ModelProperty.
	 */
	public TransitMappingList getCopyTos(boolean create) {
		// The empty list is installed without marking the element modified or firing events.
		if (create && copyTos == null) {
			setCopyTos(new TransitMappingList(), false);
		}
		return copyTos;
	}

	/** ********** Property editingRestrictions accessor methods ********** */

	/**
	 * Sets the editing restrictions ModelProperty. The name of the property is
	 * "Editing Restrictions".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setEditingRestrictions(EditingRestrictionCollection value) {
		setEditingRestrictions(value, true);
	}

	/**
	 * Retrieves the editing restrictions ModelProperty. The name of the
	 * property is "Editing Restrictions". An empty collection is created if
	 * none is set.
	 * 
	 * @return the value of editingRestrictions ModelProperty.
	 */
	public EditingRestrictionCollection getEditingRestrictions() {
		return getEditingRestrictions(true);
	}

	/**
	 * Sets the editing restrictions ModelProperty. The name of the property is
	 * "Editing Restrictions".
	 * 
	 * @param value
	 *            a new property value.
	 * @param register
	 *            on TRUE the element is marked modified and a property change
	 *            is fired.
	 */
	public void setEditingRestrictions(EditingRestrictionCollection value, boolean register) {
		// The sequence matches setCopyFroms: store the new list, detach back-references from the
		// old entries, attach them to the new ones, then move the property link.
		EditingRestrictionCollection old = editingRestrictions;
		editingRestrictions = value;
		if (old != null) {
			if (editingRestrictionsReferencedBy != null) {
				MetaModelReference refs[] = old.toMetaModelIDArray();
				if (refs != null) {
					for (MetaModelReference ref : refs) {
						if (ref != null) {
							ref.removeReferencedBy(editingRestrictionsReferencedBy);
						}
					}
				}
			}
			old.r_clearPropertyReference();
		}
		if (value != null) {
			MetaModelReference refs[] = value.toMetaModelIDArray();
			if (refs != null && refs.length > 0 && editingRestrictionsReferencedBy == null) {
				editingRestrictionsReferencedBy = getOrCreatePropertyReferencedBy(EDITING_RESTRICTIONS);
			}
			if (refs != null) {
				for (MetaModelReference ref : refs) {
					if (ref != null) {
						ref.addReferencedBy(editingRestrictionsReferencedBy);
					}
				}
			}
			value.r_setPropertyReference(this, EDITING_RESTRICTIONS);
		} else {
			editingRestrictionsReferencedBy = null;
		}
		if (register) {
			modified();
			r_firePropertyChange(EDITING_RESTRICTIONS, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Retrieves the editing restrictions ModelProperty. The name of the
	 * property is "Editing Restrictions".
	 * 
	 * @param create
	 *            on TRUE an empty collection is created if none is set.
	 * @return the value of editingRestrictions ModelProperty.
	 */
	public EditingRestrictionCollection getEditingRestrictions(boolean create) {
		// The empty collection is installed without marking the element modified or firing events.
		if (create && editingRestrictions == null) {
			setEditingRestrictions(new EditingRestrictionCollection(), false);
		}
		return editingRestrictions;
	}

	/** ********** Property prefix accessor methods ********** */

	/**
	 * Sets the prefix ModelProperty. The name of the property is "Prefix".
	 * 
	 * @param value
	 *            a new property value. The method will issue
	 *            <code>htmlDocumentation</code> event.
	 */
	public void setPrefix(String value) {
		if (prefix == value || (prefix != null && prefix.equals(value))) {
			return;
		}
		String old = prefix;
		prefix = value;
		modified();
		r_firePropertyChange(PREFIX, old, value);
		r_updateTicketFromProject();
		// This second event carries fixed values, not the text. It follows every actual change of
		// the HTML prefix.
		r_firePropertyChange("htmlDocumentation", false, true);
	}

	/**
	 * Retrieves the prefix ModelProperty. The name of the property is "Prefix".
	 * If the property is null, the value is built from the plain text prefix.
	 * 
	 * @return the value of prefix ModelProperty.
	 */
	public String getPrefix() {
		return getPrefix(true);
	}

	/**
	 * Retrieves the prefix ModelProperty. The name of the property is "Prefix".
	 * 
	 * @param create
	 *            on TRUE and the property value is null, the method will
	 *            construct this value using the plain text value of the same
	 *            property.
	 * 
	 * @return the value of prefix ModelProperty.
	 */
	public String getPrefix(boolean create) {
		// A stored HTML value always takes precedence over the plain text. With create, HTML is
		// built from the plain text on each call and is not stored.
		if (prefix != null) {
			return prefix;
		}
		if (create) {
			return HtmlText.toHtml(prefixPlain);
		}
		return null;
	}

	/**
	 * Sets the plain text prefix ModelProperty.
	 * 
	 * @param value
	 *            a new plain text property value. The method will issue
	 *            <code>htmlDocumentation</code> event.
	 */
	public void setPrefixPlain(String value) {
		if (prefixPlain == value || (prefixPlain != null && prefixPlain.equals(value))) {
			return;
		}
		String old = prefixPlain;
		prefixPlain = value;
		modified();
		// The change is reported under PREFIX with plain-text old and new values. Listeners on
		// PREFIX can therefore receive either HTML or plain text.
		r_firePropertyChange(PREFIX, old, value);
		r_updateTicketFromProject();
		r_firePropertyChange("htmlDocumentation", false, true);
	}

	/**
	 * Retrieves the plain text prefix ModelProperty.
	 * 
	 * @return the value of plain text prefix ModelProperty.
	 */
	public String getPrefixPlain() {
		return prefixPlain;
	}

	/** ********** Property suffix accessor methods ********** */

	/**
	 * Sets the suffix ModelProperty. The name of the property is "Suffix".
	 * 
	 * @param value
	 *            a new property value. The method will issue
	 *            <code>htmlDocumentation</code> event.
	 */
	public void setSuffix(String value) {
		if (suffix == value || (suffix != null && suffix.equals(value))) {
			return;
		}
		String old = suffix;
		suffix = value;
		modified();
		r_firePropertyChange(SUFFIX, old, value);
		r_updateTicketFromProject();
		r_firePropertyChange("htmlDocumentation", false, true);
	}

	/**
	 * Retrieves the suffix ModelProperty. The name of the property is "Suffix".
	 * If the property is null, the value is built from the plain text suffix.
	 * 
	 * @return the value of suffix ModelProperty.
	 */
	public String getSuffix() {
		return getSuffix(true);
	}

	/**
	 * Retrieves the suffix ModelProperty. The name of the property is "Suffix".
	 * 
	 * @param create
	 *            on TRUE and the property value is null, the method will
	 *            construct this value using the plain text value of the same
	 *            property.
	 * 
	 * @return the value of suffix ModelProperty.
	 */
	public String getSuffix(boolean create) {
		// A stored HTML value always takes precedence over the plain text. With create, HTML is
		// built from the plain text on each call and is not stored.
		if (suffix != null) {
			return suffix;
		}
		if (create) {
			return HtmlText.toHtml(suffixPlain);
		}
		return null;
	}

	/**
	 * Sets the plain text suffix ModelProperty.
	 * 
	 * @param value
	 *            a new plain text property value. The method will issue
	 *            <code>htmlDocumentation</code> event.
	 */
	public void setSuffixPlain(String value) {
		if (suffixPlain == value || (suffixPlain != null && suffixPlain.equals(value))) {
			return;
		}
		String old = suffixPlain;
		suffixPlain = value;
		modified();
		// The change is reported under SUFFIX with plain-text old and new values, the same name
		// that setSuffix uses for HTML.
		r_firePropertyChange(SUFFIX, old, value);
		r_updateTicketFromProject();
		r_firePropertyChange("htmlDocumentation", false, true);
	}

	/**
	 * Retrieves the plain text suffix ModelProperty.
	 * 
	 * @return the value of plain text suffix ModelProperty.
	 */
	public String getSuffixPlain() {
		return suffixPlain;
	}

	/** ********** Property workingDefinition accessor methods ********** */

	/**
	 * Sets the working definition ModelProperty. The name of the property is
	 * "Working Definition".
	 * 
	 * @param value
	 *            a new property value.
	 */
	public void setWorkingDefinition(DefinitionTypeR value) {
		// Setting an equal element does nothing. Otherwise the back-reference moves from the old
		// target to the new one, and null drops the list.
		if (ObjectUtil.equal(workingDefinition, value)) {
			return;
		}
		MetaModelReference ref;
		// The old back-reference list is captured before the field changes, for the same reason as
		// in setRevision. One list object is detached from the old target and then attached to the
		// new one.
		ReferencedByList ol = (workingDefinitionReferencedBy);
		if (workingDefinition == null) {
			ref = null;
		} else {
			ref = workingDefinition.getMetaModelElement();
		}
		workingDefinition = value;
		modified();
		r_firePropertyChange(WORKING_DEFINITION, ref, value);
		r_updateTicketFromProject();
		// cleanup ref
		if (ref != null) {
			ref.removeReferencedBy(ol);
		}
		if (value != null) {
			if (workingDefinitionReferencedBy == null) {
				workingDefinitionReferencedBy = RevisionReferenceFactory.create(this, WORKING_DEFINITION);
			}
			value.addReferencedBy(workingDefinitionReferencedBy);
		} else {
			workingDefinitionReferencedBy = null;
		}
	}

	/**
	 * Retrieves the working definition ModelProperty. The name of the property
	 * is "Working Definition".
	 * <p>
	 * This method resolves a referenced element to an instance. Call
	 * getWorkingDefinitionProxy to get a proxy instead.
	 * 
	 * @return the value of workingDefinition ModelProperty.
	 */
	public DefinitionTypeR getWorkingDefinition() {
		// Resolving replaces a stored proxy with the element instance, so later calls return the
		// cached instance.
		if (workingDefinition != null && !(workingDefinition instanceof DefinitionTypeR)) {
			workingDefinition = workingDefinition.getMetaModelElement();
		}
		return (DefinitionTypeR) workingDefinition;
	}

	/**
	 * Retrieves the working definition ModelProperty proxy. The name of the
	 * property is "Working Definition".
	 * <p>
	 * Replaces the stored value with its MetaModelProxy and registers a
	 * replacer for this property with the proxy.
	 * 
	 * @return the value of workingDefinition ModelProperty.
	 */
	public MetaModelProxy getWorkingDefinitionProxy() {
		// Converting to a proxy registers a replacer so the proxy can later restore an instance
		// through r_replaceModelPropertyValueInstance.
		if (workingDefinition != null && !(workingDefinition instanceof MetaModelProxy)) {
			MetaModelProxy box = workingDefinition.getMetaModelProxy();
			workingDefinition = box;
			if (box != null) {
				box.addPropertyValueReplacer(new PropertyValueReplacer(this, WORKING_DEFINITION));
			}
		}
		return (MetaModelProxy) workingDefinition;
	}

}
