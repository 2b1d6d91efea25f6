/*
 * Defines an abstract model element that holds the settings of an artifact definition: plain and
 * HTML text, flags, single references to other model elements, and three element collections. Each
 * setter stores the value, calls modified(), fires a property change and then calls
 * r_updateTicketFromProject(). Reference and collection setters also move back-references from old
 * targets to new ones. The by-name getModelProperty and setModelProperty methods dispatch on the
 * key constants and fall back to the superclass. r_save writes only values that differ from their
 * initial ones, r_load reads them back into the fields directly, and r_postLoad must then run to
 * register back-references for what was loaded.
 */
package app.workitem.transit;

import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;
import app.reference.CompositeCollectionReferenceFactory;
import app.reference.PropertyReferenceFactory;
import app.undo.CompositeUndeleteInfo;

abstract public class ArtifactDefinition
		extends ModelElement
{
	/**
	 * Key constants name each property in saved property sets, change events and the by-name
	 * dispatch methods; prefixKey and suffixKey also name the plain-text forms in events and in
	 * string dispatch.
	 */
	public static final String transitFromKey = "transitFrom";
	public static final String transitToKey = "transitTo";
	public static final String noUiKey = "noUi";
	public static final String revisionKey = "revision";
	public static final String titleVisibleKey = "titleVisible";
	public static final String figureVisibleKey = "figureVisible";
	public static final String copyFromsKey = "copyFroms";
	public static final String copyTosKey = "copyTos";
	public static final String editingRestrictionsKey = "editingRestrictions";
	public static final String prefixKey = "prefix";
	public static final String suffixKey = "suffix";
	public static final String workingDefinitionKey = "workingDefinition";
	public static final String sourceDefinitionKey = "sourceDefinition";
	public static final String diagramTypeKey = "diagramType";
	public static final String diagramTemplateKey = "diagramTemplate";
	public static final String viewpointKey = "viewpoint";
	public static final String chartSettingKey = "chartSetting";
	/**
	 * Plain string properties use null for unset, and r_save skips them while null.
	 */
	private String transitFrom = null;
	private String transitTo = null;
	private boolean noUi = false;
	/**
	 * Single references are typed as MetaModelReference because the field may hold either the
	 * resolved element or its proxy; the typed getters and the matching ...Proxy getters switch
	 * the held instance between the two.
	 */
	private MetaModelReference revision = null;
	/**
	 * Back-reference holder that this element registers on the current revision target; created on
	 * demand and set to null when the reference is cleared.
	 */
	private ReferencedByList revisionReferencedBy;
	private boolean titleVisible = false;
	private boolean figureVisible = false;
	/**
	 * copyFroms is saved, loaded and reference-tracked as a plain collection, while copyTos and
	 * editingRestrictions use the composite flag and composite holders and also keep undelete
	 * info.
	 */
	private TransitMappingList copyFroms = null;
	private ReferencedByList copyFromsReferencedBy;
	private TransitMappingList copyTos = null;
	private ReferencedByList copyTosReferencedBy;
	/**
	 * Undelete info passed to the CollectionModelProperty that getModelPropertyByName builds for
	 * copyTos; stored by setCompositeModelPropertyUndeleteInfo and null until then.
	 */
	private CompositeUndeleteInfo copyTosUndeleteInfo;
	private EditingRestrictionCollection editingRestrictions = null;
	private ReferencedByList editingRestrictionsReferencedBy;
	private CompositeUndeleteInfo editingRestrictionsUndeleteInfo;
	/**
	 * HTML form of the prefix; while null, getPrefix(true) derives HTML from prefixPlain instead.
	 */
	private String prefix;
	/**
	 * Plain-text prefix; the empty string is the initial value and is not written by r_save.
	 */
	private String prefixPlain = "";
	private String suffix;
	private String suffixPlain = "";
	private MetaModelReference workingDefinition = null;
	private ReferencedByList workingDefinitionReferencedBy;
	private MetaModelReference sourceDefinition = null;
	private ReferencedByList sourceDefinitionReferencedBy;
	private String diagramType = null;
	private String diagramTemplate = null;
	private MetaModelReference viewpoint = null;
	private ReferencedByList viewpointReferencedBy;
	private MetaModelReference chartSetting = null;
	private ReferencedByList chartSettingReferencedBy;

/**
 * Passes the model context to ModelElement; every field starts at its declared default.
 */
public ArtifactDefinition(ModelContext a_context)
{
	super(a_context);
}
public void setTransitFrom(String a_transitFrom)
{
	// The reference test makes two nulls, or the same string object, a no-op, and the equals test
	// catches equal but distinct strings; with transitFrom null and "A" passed, both parts are
	// true, so the field changes and an event from null to "A" fires.
	if (transitFrom != a_transitFrom && (transitFrom == null || !transitFrom.equals(a_transitFrom)))
	{
		String old_transitFrom = transitFrom;
		transitFrom = a_transitFrom;
		// modified() is called before the event, and r_updateTicketFromProject runs last, once the
		// new value is in place.
		modified();
		r_firePropertyChange(transitFromKey, old_transitFrom, a_transitFrom);
		r_updateTicketFromProject();
	}
}
/**
 * @return String
 */
public String getTransitFrom()
{
	return transitFrom;
}
/**
 * Override the default r_save to add the properties to the PropertySet
 */
protected PropertySet r_save(SaveContext a_context)
	throws java.io.IOException
{
	// The superclass fills the set first; each property below is added only when it differs from
	// its initial value, so a fresh element adds nothing of its own.
	PropertySet ps = super.r_save(a_context);
	if (transitFrom != null)
		r_saveSetProperty(ps, transitFromKey, transitFrom);
	if (transitTo != null)
		r_saveSetProperty(ps, transitToKey, transitTo);
	if (noUi)
		r_saveSetProperty(ps, noUiKey, noUi);
	// References are tested with ObjectUtil.equal against null rather than with !=; the context is
	// passed so the reference can be written as a model element.
	if (!ObjectUtil.equal(revision, null))
		r_saveSetProperty(ps, a_context, revisionKey, revision, false);
	if (titleVisible)
		r_saveSetProperty(ps, titleVisibleKey, titleVisible);
	if (figureVisible)
		r_saveSetProperty(ps, figureVisibleKey, figureVisible);
	if (copyFroms != null)
		r_saveSetProperty(ps, a_context, copyFromsKey, copyFroms, false);
	// The final boolean is true only for copyTos and editingRestrictions, the properties that use
	// composite holders and undelete info, and r_load passes the same boolean when reading each of
	// them.
	if (copyTos != null)
		r_saveSetProperty(ps, a_context, copyTosKey, copyTos, true);
	if (editingRestrictions != null)
		r_saveSetProperty(ps, a_context, editingRestrictionsKey, editingRestrictions, true);
	if (prefix != null)
		r_saveSetProperty(ps, prefixKey, prefix);
	// The plain forms are written under their own literal keys; only the empty string, their
	// initial value, is skipped, so a null plain value is still passed on to be written.
	if (prefixPlain == null || !prefixPlain.equals(""))
		r_saveSetProperty(ps, "prefix_plain", prefixPlain);
	if (suffix != null)
		r_saveSetProperty(ps, suffixKey, suffix);
	if (suffixPlain == null || !suffixPlain.equals(""))
		r_saveSetProperty(ps, "suffix_plain", suffixPlain);
	if (!ObjectUtil.equal(workingDefinition, null))
		r_saveSetProperty(ps, a_context, workingDefinitionKey, workingDefinition, false);
	if (!ObjectUtil.equal(sourceDefinition, null))
		r_saveSetProperty(ps, a_context, sourceDefinitionKey, sourceDefinition, false);
	if (diagramType != null)
		r_saveSetProperty(ps, diagramTypeKey, diagramType);
	if (diagramTemplate != null)
		r_saveSetProperty(ps, diagramTemplateKey, diagramTemplate);
	if (!ObjectUtil.equal(viewpoint, null))
		r_saveSetProperty(ps, a_context, viewpointKey, viewpoint, false);
	if (!ObjectUtil.equal(chartSetting, null))
		r_saveSetProperty(ps, a_context, chartSettingKey, chartSetting, false);
	return ps;
}
/**
 * Override the default r_load to add the properties from the PropertySet
 */
protected void r_load(PropertySet a_ps, LoadContext a_context)
	throws java.io.IOException, LoadException
{
	// r_load assigns the fields directly, bypassing the setters, so no events fire, modified() is
	// not called and no back-references exist until r_postLoad runs.
	super.r_load(a_ps, a_context);
	transitFrom = r_loadGetPropertyAsString(a_ps, transitFromKey, transitFrom);
	transitTo = r_loadGetPropertyAsString(a_ps, transitToKey, transitTo);
	noUi = r_loadGetPropertyAsBoolean(a_ps, noUiKey, noUi);
	// A loaded reference replaces the field only when it is not null, so a missing key leaves the
	// field as it was before loading.
	MetaModelReference loadedRevision = r_loadGetPropertyAsMetaModelElement(a_ps, a_context, revisionKey, revision, false);
	if (!ObjectUtil.equal(loadedRevision, null))
		revision = loadedRevision;
	titleVisible = r_loadGetPropertyAsBoolean(a_ps, titleVisibleKey, titleVisible);
	figureVisible = r_loadGetPropertyAsBoolean(a_ps, figureVisibleKey, figureVisible);
	// For collections a null array sets the field to null; otherwise a new list is built over the
	// loaded references with this element and the key as owner. copyFroms is read with the
	// non-composite flag and built through a constructor that takes an extra true argument.
	MetaModelReference[] loadcopyFroms = r_loadGetPropertyAsMetaModelElementArray(a_ps, a_context, copyFromsKey, null, false);
	if (loadcopyFroms == null)
		copyFroms = null;
	else
		copyFroms = new TransitMappingList(a_context, loadcopyFroms, true, this, copyFromsKey);
	// copyTos and editingRestrictions are read with the composite flag, matching the flag used for
	// them in r_save.
	MetaModelReference[] loadcopyTos = r_loadGetPropertyAsMetaModelElementArray(a_ps, a_context, copyTosKey, null, true);
	if (loadcopyTos == null)
		copyTos = null;
	else
		copyTos = new TransitMappingList(a_context, loadcopyTos, this, copyTosKey);
	MetaModelReference[] loadeditingRestrictions = r_loadGetPropertyAsMetaModelElementArray(a_ps, a_context, editingRestrictionsKey, null, true);
	if (loadeditingRestrictions == null)
		editingRestrictions = null;
	else
		editingRestrictions = new EditingRestrictionCollection(a_context, loadeditingRestrictions, this, editingRestrictionsKey);
	prefix = r_loadGetPropertyAsString(a_ps, prefixKey, prefix);
	prefixPlain = r_loadGetPropertyAsString(a_ps, "prefix_plain", prefixPlain);
	suffix = r_loadGetPropertyAsString(a_ps, suffixKey, suffix);
	suffixPlain = r_loadGetPropertyAsString(a_ps, "suffix_plain", suffixPlain);
	MetaModelReference loadedWorkingDefinition = r_loadGetPropertyAsMetaModelElement(a_ps, a_context, workingDefinitionKey, workingDefinition, false);
	if (!ObjectUtil.equal(loadedWorkingDefinition, null))
		workingDefinition = loadedWorkingDefinition;
	MetaModelReference loadedSourceDefinition = r_loadGetPropertyAsMetaModelElement(a_ps, a_context, sourceDefinitionKey, sourceDefinition, false);
	if (!ObjectUtil.equal(loadedSourceDefinition, null))
		sourceDefinition = loadedSourceDefinition;
	diagramType = r_loadGetPropertyAsString(a_ps, diagramTypeKey, diagramType);
	diagramTemplate = r_loadGetPropertyAsString(a_ps, diagramTemplateKey, diagramTemplate);
	MetaModelReference loadedViewpoint = r_loadGetPropertyAsMetaModelElement(a_ps, a_context, viewpointKey, viewpoint, false);
	if (!ObjectUtil.equal(loadedViewpoint, null))
		viewpoint = loadedViewpoint;
	MetaModelReference loadedChartSetting = r_loadGetPropertyAsMetaModelElement(a_ps, a_context, chartSettingKey, chartSetting, false);
	if (!ObjectUtil.equal(loadedChartSetting, null))
		chartSetting = loadedChartSetting;
}
/**
 * Override the default r_postLoad to reference properties
 */
protected void r_postLoad(LoadContext a_context)
{
	// Back-references are registered here, after r_load has set every field: each non-null single
	// reference receives this element's holder for its key, created through
	// getOrCreatePropertyReferencedBy, and each non-null collection is told through r_dataLoaded
	// that its contents have arrived.
	super.r_postLoad(a_context);
	if (revision != null)
		revision.addReferencedBy(getOrCreatePropertyReferencedBy(revisionKey));
	if (copyFroms != null)
		copyFroms.r_dataLoaded();
	if (copyTos != null)
		copyTos.r_dataLoaded();
	if (editingRestrictions != null)
		editingRestrictions.r_dataLoaded();
	if (workingDefinition != null)
		workingDefinition.addReferencedBy(getOrCreatePropertyReferencedBy(workingDefinitionKey));
	if (sourceDefinition != null)
		sourceDefinition.addReferencedBy(getOrCreatePropertyReferencedBy(sourceDefinitionKey));
	if (viewpoint != null)
		viewpoint.addReferencedBy(getOrCreatePropertyReferencedBy(viewpointKey));
	if (chartSetting != null)
		chartSetting.addReferencedBy(getOrCreatePropertyReferencedBy(chartSettingKey));
}
/**
 * Override the default handling for ModelProperty to handle properties of this class
 */
@Override
public ModelProperty getModelPropertyByName(String a_name)
{
	// Builds a new descriptor on every call, giving the display label, a true flag and, for
	// references, an array of type names; sourceDefinition passes an empty array. copyTos and
	// editingRestrictions get a CollectionModelProperty carrying their stored undelete info, while
	// copyFroms gets an ElementCollectionProperty and prefix and suffix get HTML descriptors.
	if (transitFromKey.equals(a_name))
		return new StringProperty(this, transitFromKey, "Transit From", true, null);
	else if (transitToKey.equals(a_name))
		return new StringProperty(this, transitToKey, "Transit To", true, null);
	else if (noUiKey.equals(a_name))
		return new BooleanProperty(this, noUiKey, "No Ui", true, false);
	else if (revisionKey.equals(a_name))
		return new ElementProperty(this, revisionKey, "Revision", true, new String[]{"EAWorkItemRevision"});
	else if (titleVisibleKey.equals(a_name))
		return new BooleanProperty(this, titleVisibleKey, "Title Visible", true, false);
	else if (figureVisibleKey.equals(a_name))
		return new BooleanProperty(this, figureVisibleKey, "Figure Visible", true, false);
	else if (copyFromsKey.equals(a_name))
		return new ElementCollectionProperty(this, copyFromsKey, "Copy Froms", true, new String[]{"EAWorkItemArtifactDefinitionCopy"});
	else if (copyTosKey.equals(a_name))
		return new CollectionModelProperty(this, copyTosKey, "Copy Tos", true, new String[]{"EAWorkItemArtifactDefinitionCopy"}, copyTosUndeleteInfo);
	else if (editingRestrictionsKey.equals(a_name))
		return new CollectionModelProperty(this, editingRestrictionsKey, "Editing Restrictions", true, new String[]{"EditingRestriction"}, editingRestrictionsUndeleteInfo);
	else if (prefixKey.equals(a_name))
		return new HtmlStringModelProperty(this, prefixKey, "Prefix", true, null);
	else if (suffixKey.equals(a_name))
		return new HtmlStringModelProperty(this, suffixKey, "Suffix", true, null);
	else if (workingDefinitionKey.equals(a_name))
		return new ElementProperty(this, workingDefinitionKey, "Working Definition", true, new String[]{"EAWorkItemDiagramArtifactDefinition"});
	else if (sourceDefinitionKey.equals(a_name))
		return new ElementProperty(this, sourceDefinitionKey, "Source Definition", true, new String[0]);
	else if (diagramTypeKey.equals(a_name))
		return new StringProperty(this, diagramTypeKey, "Diagram Type", true, null);
	else if (diagramTemplateKey.equals(a_name))
		return new StringProperty(this, diagramTemplateKey, "Diagram Template", true, null);
	else if (viewpointKey.equals(a_name))
		return new ElementProperty(this, viewpointKey, "Viewpoint", true, new String[]{"Viewpoint"});
	else if (chartSettingKey.equals(a_name))
		return new ElementProperty(this, chartSettingKey, "Chart Setting", true, new String[]{"EAChartSetting"});
	else
		return super.getModelPropertyByName(a_name);
}
/**
 * Override the default handling for ReferencedBy to handle properties of this class
 */
public ReferencedByList getOrCreatePropertyReferencedBy(String a_propertyName)
{
	// Creates a holder only while the matching field is null and caches it there, so repeated
	// calls return the same object. Single references use PropertyReferenceFactory, copyFroms uses
	// CollectionReferenceFactory, and copyTos and editingRestrictions use
	// CompositeCollectionReferenceFactory; any other name goes to the superclass.
	if (revisionKey.equals(a_propertyName))
	{
		if (revisionReferencedBy == null)
			revisionReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, revisionKey);
		return revisionReferencedBy;
	}
	else if (copyFromsKey.equals(a_propertyName))
	{
		if (copyFromsReferencedBy == null)
			copyFromsReferencedBy = CollectionReferenceFactory.INSTANCE.create(this, copyFromsKey);
		return copyFromsReferencedBy;
	}
	else if (copyTosKey.equals(a_propertyName))
	{
		if (copyTosReferencedBy == null)
			copyTosReferencedBy = CompositeCollectionReferenceFactory.INSTANCE.create(this, copyTosKey);
		return copyTosReferencedBy;
	}
	else if (editingRestrictionsKey.equals(a_propertyName))
	{
		if (editingRestrictionsReferencedBy == null)
			editingRestrictionsReferencedBy = CompositeCollectionReferenceFactory.INSTANCE.create(this, editingRestrictionsKey);
		return editingRestrictionsReferencedBy;
	}
	else if (workingDefinitionKey.equals(a_propertyName))
	{
		if (workingDefinitionReferencedBy == null)
			workingDefinitionReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, workingDefinitionKey);
		return workingDefinitionReferencedBy;
	}
	else if (sourceDefinitionKey.equals(a_propertyName))
	{
		if (sourceDefinitionReferencedBy == null)
			sourceDefinitionReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, sourceDefinitionKey);
		return sourceDefinitionReferencedBy;
	}
	else if (viewpointKey.equals(a_propertyName))
	{
		if (viewpointReferencedBy == null)
			viewpointReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, viewpointKey);
		return viewpointReferencedBy;
	}
	else if (chartSettingKey.equals(a_propertyName))
	{
		if (chartSettingReferencedBy == null)
			chartSettingReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, chartSettingKey);
		return chartSettingReferencedBy;
	}
	else
		return super.getOrCreatePropertyReferencedBy(a_propertyName);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public boolean setModelPropertyAsString(String a_name, String a_value)
{
	// Returns true for the keys handled here. Prefix and suffix keys go to the plain-text setters,
	// so this path leaves the HTML fields untouched; the HTML forms are set through
	// setModelPropertyAsHTMLString. Flag, reference and collection keys are not handled here and
	// reach the superclass.
	if (transitFromKey.equals(a_name))
	{
		setTransitFrom(a_value);
		return true;
	}
	else if (transitToKey.equals(a_name))
	{
		setTransitTo(a_value);
		return true;
	}
	else if (prefixKey.equals(a_name))
	{
		setPrefixPlain(a_value);
		return true;
	}
	else if (suffixKey.equals(a_name))
	{
		setSuffixPlain(a_value);
		return true;
	}
	else if (diagramTypeKey.equals(a_name))
	{
		setDiagramType(a_value);
		return true;
	}
	else if (diagramTemplateKey.equals(a_name))
	{
		setDiagramTemplate(a_value);
		return true;
	}
	else
		return super.setModelPropertyAsString(a_name, a_value);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public String getModelPropertyAsString(String a_name)
{
	// Flags come back as "true" or "false" through String.valueOf, and prefix and suffix yield the
	// plain text, mirroring setModelPropertyAsString.
	if (transitFromKey.equals(a_name))
		return getTransitFrom();
	else if (transitToKey.equals(a_name))
		return getTransitTo();
	else if (noUiKey.equals(a_name))
		return String.valueOf(getNoUi());
	else if (titleVisibleKey.equals(a_name))
		return String.valueOf(getTitleVisible());
	else if (figureVisibleKey.equals(a_name))
		return String.valueOf(getFigureVisible());
	else if (prefixKey.equals(a_name))
		return getPrefixPlain();
	else if (suffixKey.equals(a_name))
		return getSuffixPlain();
	else if (diagramTypeKey.equals(a_name))
		return getDiagramType();
	else if (diagramTemplateKey.equals(a_name))
		return getDiagramTemplate();
	else
		return super.getModelPropertyAsString(a_name);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public boolean setModelPropertyAsBoolean(String a_name, boolean a_value)
{
	// Only the three flag keys are accepted here; each goes through its setter, so passing the
	// current value fires nothing.
	if (noUiKey.equals(a_name))
	{
		setNoUi(a_value);
		return true;
	}
	else if (titleVisibleKey.equals(a_name))
	{
		setTitleVisible(a_value);
		return true;
	}
	else if (figureVisibleKey.equals(a_name))
	{
		setFigureVisible(a_value);
		return true;
	}
	else
		return super.setModelPropertyAsBoolean(a_name, a_value);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public boolean getModelPropertyAsBoolean(String a_name)
{
	if (noUiKey.equals(a_name))
		return getNoUi();
	else if (titleVisibleKey.equals(a_name))
		return getTitleVisible();
	else if (figureVisibleKey.equals(a_name))
		return getFigureVisible();
	else
		return super.getModelPropertyAsBoolean(a_name);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public boolean setModelPropertyAsMetaModelElement(String a_name, ModelElement2 a_value)
{
	// The value is cast to the type each setter takes, so a value of another type throws
	// ClassCastException; sourceDefinition accepts any ModelElement2, and a null value passes
	// every cast and clears the reference.
	if (revisionKey.equals(a_name))
	{
		setRevision((Revision)a_value);
		return true;
	}
	else if (workingDefinitionKey.equals(a_name))
	{
		setWorkingDefinition((TransitNode)a_value);
		return true;
	}
	else if (sourceDefinitionKey.equals(a_name))
	{
		setSourceDefinition(a_value);
		return true;
	}
	else if (viewpointKey.equals(a_name))
	{
		setViewpoint((Viewpoint)a_value);
		return true;
	}
	else if (chartSettingKey.equals(a_name))
	{
		setChartSetting((TransitChart)a_value);
		return true;
	}
	else
		return super.setModelPropertyAsMetaModelElement(a_name, a_value);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public ModelElement2 getModelPropertyAsMetaModelElement(String a_name)
{
	// Goes through the typed getters, which resolve a held proxy to its element and keep the
	// element in the field.
	if (revisionKey.equals(a_name))
		return getRevision();
	else if (workingDefinitionKey.equals(a_name))
		return getWorkingDefinition();
	else if (sourceDefinitionKey.equals(a_name))
		return getSourceDefinition();
	else if (viewpointKey.equals(a_name))
		return getViewpoint();
	else if (chartSettingKey.equals(a_name))
		return getChartSetting();
	else
		return super.getModelPropertyAsMetaModelElement(a_name);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
protected void r_replaceModelPropertyValueInstance(String a_name, ModelElement2 a_value)
{
	// Replaces the object held for a reference only when ObjectUtil.equal judges the new value
	// equal to the current one, so the reference keeps its target while the instance that
	// represents it changes, for example between proxy and element. An unequal value is ignored,
	// and no event or modified() call is made.
	if (revisionKey.equals(a_name))
	{
		if (ObjectUtil.equal(this.revision, a_value))
			this.revision = a_value;
	}
	else if (workingDefinitionKey.equals(a_name))
	{
		if (ObjectUtil.equal(workingDefinition, a_value))
			workingDefinition = a_value;
	}
	else if (sourceDefinitionKey.equals(a_name))
	{
		if (ObjectUtil.equal(sourceDefinition, a_value))
			sourceDefinition = a_value;
	}
	else if (viewpointKey.equals(a_name))
	{
		if (ObjectUtil.equal(viewpoint, a_value))
			viewpoint = a_value;
	}
	else if (chartSettingKey.equals(a_name))
	{
		if (ObjectUtil.equal(chartSetting, a_value))
			chartSetting = a_value;
	}
	else
		super.r_replaceModelPropertyValueInstance(a_name, a_value);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public boolean setModelPropertyAsMetaModelElementCollection(String a_name, ElementCollection a_value)
{
	// A non-null collection is wrapped in a new list of the field's own type before the setter
	// runs, and null clears the property; either way the setter notifies and moves
	// back-references.
	if (copyFromsKey.equals(a_name))
	{
		setCopyFroms(a_value == null ? null : new TransitMappingList(a_value));
		return true;
	}
	else if (copyTosKey.equals(a_name))
	{
		setCopyTos(a_value == null ? null : new TransitMappingList(a_value));
		return true;
	}
	else if (editingRestrictionsKey.equals(a_name))
	{
		setEditingRestrictions(a_value == null ? null : new EditingRestrictionCollection(a_value));
		return true;
	}
	else
		return super.setModelPropertyAsMetaModelElementCollection(a_name, a_value);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public ElementCollection getModelPropertyAsMetaModelElementCollection(String a_name, boolean a_create)
{
	// With a_create true a missing collection is first installed empty without notification; with
	// false the result can be null.
	if (copyFromsKey.equals(a_name))
		return getCopyFroms(a_create);
	else if (copyTosKey.equals(a_name))
		return getCopyTos(a_create);
	else if (editingRestrictionsKey.equals(a_name))
		return getEditingRestrictions(a_create);
	else
		return super.getModelPropertyAsMetaModelElementCollection(a_name, a_create);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public boolean setModelPropertyAsCompositeMetaModelElementCollection(String a_name, ElementCollection a_value)
{
	// Only the two composite collections are reachable here; copyFroms falls through to the
	// superclass.
	if (copyTosKey.equals(a_name))
	{
		setCopyTos(a_value == null ? null : new TransitMappingList(a_value));
		return true;
	}
	else if (editingRestrictionsKey.equals(a_name))
	{
		setEditingRestrictions(a_value == null ? null : new EditingRestrictionCollection(a_value));
		return true;
	}
	else
		return super.setModelPropertyAsCompositeMetaModelElementCollection(a_name, a_value);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String a_name, boolean a_create)
{
	if (copyTosKey.equals(a_name))
		return getCopyTos(a_create);
	else if (editingRestrictionsKey.equals(a_name))
		return getEditingRestrictions(a_create);
	else
		return super.getModelPropertyAsCompositeMetaModelElementCollection(a_name, a_create);
}
/**
 * Override the default handling to store the CompositeUndeleteInfo
 */
public void setCompositeModelPropertyUndeleteInfo(String a_name, CompositeUndeleteInfo a_undeleteInfo)
{
	// Stores the info that getModelPropertyByName later hands to the CollectionModelProperty for
	// the same key.
	if (copyTosKey.equals(a_name))
		copyTosUndeleteInfo = a_undeleteInfo;
	else if (editingRestrictionsKey.equals(a_name))
		editingRestrictionsUndeleteInfo = a_undeleteInfo;
	else
		super.setCompositeModelPropertyUndeleteInfo(a_name, a_undeleteInfo);
}
/**
 * Override the default handling to check composite property children
 */
protected boolean isCompositeModelPropertyTicketChanged()
{
	// is one of the children changed?
	if (editingRestrictions != null)
	{
		// Returns true at the first child whose ticket changed, checking editingRestrictions
		// before copyTos; each element is cast to TicketedElement, so an element of another type
		// would throw ClassCastException. When no child reports a change, the superclass decides.
		java.util.Iterator iter = editingRestrictions.metaModelElementIterator();
		while (iter.hasNext())
		{
			TicketedElement next = (TicketedElement)iter.next();
			if (next.isTicketChanged())
				return true;
		}
	}
	// is one of the children changed?
	if (copyTos != null)
	{
		java.util.Iterator iter = copyTos.metaModelElementIterator();
		while (iter.hasNext())
		{
			TicketedElement next = (TicketedElement)iter.next();
			if (next.isTicketChanged())
				return true;
		}
	}
	return super.isCompositeModelPropertyTicketChanged();
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public boolean setModelPropertyAsHTMLString(String a_name, String a_value)
{
	// Prefix and suffix keys set the HTML fields here, leaving the plain forms as they are.
	if (prefixKey.equals(a_name))
	{
		setPrefix(a_value);
		return true;
	}
	else if (suffixKey.equals(a_name))
	{
		setSuffix(a_value);
		return true;
	}
	else
		return super.setModelPropertyAsHTMLString(a_name, a_value);
}
/**
 * Override the default handling for Property to handle properties of this class
 */
public String getModelPropertyAsHTMLString(String a_name, boolean a_convert)
{
	// With a_convert false and no HTML stored, the result is null rather than HTML built from the
	// plain text.
	if (prefixKey.equals(a_name))
		return getPrefix(a_convert);
	else if (suffixKey.equals(a_name))
		return getSuffix(a_convert);
	else
		return super.getModelPropertyAsHTMLString(a_name, a_convert);
}
public void setTransitTo(String a_transitTo)
{
	// Same null-safe change test as setTransitFrom; the old value is captured before the
	// assignment so the event carries both values.
	if (transitTo != a_transitTo && (transitTo == null || !transitTo.equals(a_transitTo)))
	{
		String old_transitTo = transitTo;
		transitTo = a_transitTo;
		modified();
		r_firePropertyChange(transitToKey, old_transitTo, a_transitTo);
		r_updateTicketFromProject();
	}
}
/**
 * @return String
 */
public String getTransitTo()
{
	return transitTo;
}
public void setNoUi(boolean a_noUi)
{
	// Booleans need only !=; passing the current value returns without marking the element
	// modified.
	if (noUi != a_noUi)
	{
		boolean old_noUi = noUi;
		noUi = a_noUi;
		modified();
		r_firePropertyChange(noUiKey, old_noUi, a_noUi);
		r_updateTicketFromProject();
	}
}
/**
 * @return boolean
 */
public boolean getNoUi()
{
	return noUi;
}
public void setRevision(Revision a_revision)
{
	// ObjectUtil.equal decides whether anything changes, so setting the same revision again does
	// nothing and fires no event.
	if (!ObjectUtil.equal(revision, a_revision))
	{
		// The old value is resolved through getMetaModelElement, so the event and the
		// back-reference removal use the element even when the field held a proxy.
		MetaModelReference old_revision = (revision == null ? null : revision.getMetaModelElement());
		revision = a_revision;
		modified();
		r_firePropertyChange(revisionKey, old_revision, a_revision);
		r_updateTicketFromProject();
		// Back-references move after the event: the old target loses this element's holder, then
		// the new target receives a holder created on demand; clearing the reference sets the
		// holder to null, so a later set creates a new one.
		if (old_revision != null)
			old_revision.removeReferencedBy(revisionReferencedBy);
		if (a_revision != null)
		{
			if (revisionReferencedBy == null)
				revisionReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, revisionKey);
			a_revision.addReferencedBy(revisionReferencedBy);
		}
		else
			revisionReferencedBy = null;
	}
}
public Revision getRevision()
{
	// When the field holds something other than a Revision, such as a proxy, it is resolved
	// through getMetaModelElement and the result replaces the field, so later calls skip the
	// lookup; the cast then throws if the resolved element is not a Revision.
	if (revision != null && !(revision instanceof Revision))
		revision = revision.getMetaModelElement();
	return (Revision) revision;
}
public MetaModelProxy getRevisionProxy()
{
	// The reverse of getRevision: a held element is swapped for its proxy, and the proxy is given
	// a PropertyValueReplacer bound to this element and revisionKey; once the field holds a proxy,
	// later calls return it unchanged.
	if (revision != null && !(revision instanceof MetaModelProxy))
	{
		MetaModelProxy proxy = revision.getMetaModelProxy();
		revision = proxy;
		if (proxy != null)
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, revisionKey));
	}
	return (MetaModelProxy) revision;
}
public void setTitleVisible(boolean a_titleVisible)
{
	// Same change test and notification order as setNoUi.
	if (titleVisible != a_titleVisible)
	{
		boolean old_titleVisible = titleVisible;
		titleVisible = a_titleVisible;
		modified();
		r_firePropertyChange(titleVisibleKey, old_titleVisible, a_titleVisible);
		r_updateTicketFromProject();
	}
}
/**
 * @return boolean
 */
public boolean getTitleVisible()
{
	return titleVisible;
}
public void setFigureVisible(boolean a_figureVisible)
{
	// Same change test and notification order as setNoUi.
	if (figureVisible != a_figureVisible)
	{
		boolean old_figureVisible = figureVisible;
		figureVisible = a_figureVisible;
		modified();
		r_firePropertyChange(figureVisibleKey, old_figureVisible, a_figureVisible);
		r_updateTicketFromProject();
	}
}
/**
 * @return boolean
 */
public boolean getFigureVisible()
{
	return figureVisible;
}
public void setCopyFroms(TransitMappingList a_copyFroms)
{
	// Delegates with notification on; only the lazy creation in getCopyFroms(boolean) installs a
	// list without notifying.
	setCopyFromsAndNotify(a_copyFroms, true);
}
public TransitMappingList getCopyFroms()
{
	// Creates the list when missing, so this getter never returns null.
	return getCopyFroms(true);
}
public void setCopyFromsAndNotify(TransitMappingList a_copyFroms, boolean a_notify)
{
	// The field is assigned first; the old list then has this element's holder removed from each
	// of its non-null references, but only while a holder exists, and its owner link is cleared by
	// r_clearPropertyReference.
	TransitMappingList old_copyFroms = copyFroms;
	copyFroms = a_copyFroms;
	if (old_copyFroms != null)
	{
		if (copyFromsReferencedBy != null)
		{
			MetaModelReference[] refs = old_copyFroms.toMetaModelIDArray();
			if (refs != null)
				for (int i = 0; i < refs.length; i++)
					if (refs[i] != null)
						refs[i].removeReferencedBy(copyFromsReferencedBy);
		}
		old_copyFroms.r_clearPropertyReference();
	}
	// A null list sets the holder to null; a non-null list registers the holder on its references
	// and is then owned by this element under copyFromsKey.
	if (a_copyFroms != null)
	{
		// A holder is fetched only when the new list has at least one reference; an empty list
		// with no holder keeps it null, and the loop then adds nothing. Replacing a list of two
		// references with one of three removes the holder from the two, then adds the same holder
		// object to the three.
		MetaModelReference[] refs = a_copyFroms.toMetaModelIDArray();
		if (refs != null && refs.length > 0 && copyFromsReferencedBy == null)
			copyFromsReferencedBy = getOrCreatePropertyReferencedBy(copyFromsKey);
		if (refs != null)
			for (int i = 0; i < refs.length; i++)
				if (refs[i] != null)
					refs[i].addReferencedBy(copyFromsReferencedBy);
		a_copyFroms.r_setPropertyReference(this, copyFromsKey);
	}
	else
		copyFromsReferencedBy = null;
	// With a_notify false the list is installed without modified(), an event or a ticket update,
	// so merely reading through getCopyFroms(true) does not mark the element changed.
	if (a_notify)
	{
		modified();
		r_firePropertyChange(copyFromsKey, old_copyFroms, a_copyFroms);
		r_updateTicketFromProject();
	}
}
public TransitMappingList getCopyFroms(boolean a_create)
{
	// A missing list is created empty without notifying; with a_create false the result can be
	// null.
	if (a_create && copyFroms == null)
		setCopyFromsAndNotify(new TransitMappingList(), false);
	return copyFroms;
}
public void setCopyTos(TransitMappingList a_copyTos)
{
	// Delegates with notification on, like setCopyFroms.
	setCopyTosAndNotify(a_copyTos, true);
}
public TransitMappingList getCopyTos()
{
	return getCopyTos(true);
}
public void setCopyTosAndNotify(TransitMappingList a_copyTos, boolean a_notify)
{
	// Follows the same steps as setCopyFromsAndNotify, using the copyTos holder, which
	// getOrCreatePropertyReferencedBy builds from the composite factory.
	TransitMappingList old_copyTos = copyTos;
	copyTos = a_copyTos;
	if (old_copyTos != null)
	{
		if (copyTosReferencedBy != null)
		{
			MetaModelReference[] refs = old_copyTos.toMetaModelIDArray();
			if (refs != null)
				for (int i = 0; i < refs.length; i++)
					if (refs[i] != null)
						refs[i].removeReferencedBy(copyTosReferencedBy);
		}
		old_copyTos.r_clearPropertyReference();
	}
	if (a_copyTos != null)
	{
		MetaModelReference[] refs = a_copyTos.toMetaModelIDArray();
		if (refs != null && refs.length > 0 && copyTosReferencedBy == null)
			copyTosReferencedBy = getOrCreatePropertyReferencedBy(copyTosKey);
		if (refs != null)
			for (int i = 0; i < refs.length; i++)
				if (refs[i] != null)
					refs[i].addReferencedBy(copyTosReferencedBy);
		a_copyTos.r_setPropertyReference(this, copyTosKey);
	}
	else
		copyTosReferencedBy = null;
	if (a_notify)
	{
		modified();
		r_firePropertyChange(copyTosKey, old_copyTos, a_copyTos);
		r_updateTicketFromProject();
	}
}
public TransitMappingList getCopyTos(boolean a_create)
{
	// A missing list is created empty without notifying; with a_create false the result can be
	// null.
	if (a_create && copyTos == null)
		setCopyTosAndNotify(new TransitMappingList(), false);
	return copyTos;
}
public void setEditingRestrictions(EditingRestrictionCollection a_editingRestrictions)
{
	setEditingRestrictionsAndNotify(a_editingRestrictions, true);
}
public EditingRestrictionCollection getEditingRestrictions()
{
	return getEditingRestrictions(true);
}
public void setEditingRestrictionsAndNotify(EditingRestrictionCollection a_editingRestrictions, boolean a_notify)
{
	// Follows the same steps as setCopyFromsAndNotify, using the composite holder for
	// editingRestrictions and making this element the owner under editingRestrictionsKey.
	EditingRestrictionCollection old_editingRestrictions = editingRestrictions;
	editingRestrictions = a_editingRestrictions;
	if (old_editingRestrictions != null)
	{
		if (editingRestrictionsReferencedBy != null)
		{
			MetaModelReference[] refs = old_editingRestrictions.toMetaModelIDArray();
			if (refs != null)
				for (int i = 0; i < refs.length; i++)
					if (refs[i] != null)
						refs[i].removeReferencedBy(editingRestrictionsReferencedBy);
		}
		old_editingRestrictions.r_clearPropertyReference();
	}
	if (a_editingRestrictions != null)
	{
		MetaModelReference[] refs = a_editingRestrictions.toMetaModelIDArray();
		if (refs != null && refs.length > 0 && editingRestrictionsReferencedBy == null)
			editingRestrictionsReferencedBy = getOrCreatePropertyReferencedBy(editingRestrictionsKey);
		if (refs != null)
			for (int i = 0; i < refs.length; i++)
				if (refs[i] != null)
					refs[i].addReferencedBy(editingRestrictionsReferencedBy);
		a_editingRestrictions.r_setPropertyReference(this, editingRestrictionsKey);
	}
	else
		editingRestrictionsReferencedBy = null;
	if (a_notify)
	{
		modified();
		r_firePropertyChange(editingRestrictionsKey, old_editingRestrictions, a_editingRestrictions);
		r_updateTicketFromProject();
	}
}
public EditingRestrictionCollection getEditingRestrictions(boolean a_create)
{
	// A missing collection is created empty without notifying; with a_create false the result can
	// be null.
	if (a_create && editingRestrictions == null)
		setEditingRestrictionsAndNotify(new EditingRestrictionCollection(), false);
	return editingRestrictions;
}
/**
 * Sets the prefix attribute
 *
 * @param a_prefix	the new prefix to be set
 */
public void setPrefix(String a_prefix)
{
	// Same null-safe change test as the other string setters.
	if (prefix != a_prefix && (prefix == null || !prefix.equals(a_prefix)))
	{
		String old_prefix = prefix;
		prefix = a_prefix;
		modified();
		r_firePropertyChange(prefixKey, old_prefix, a_prefix);
		r_updateTicketFromProject();
		// After the prefix event, a second event named htmlDocumentation, from false to true,
		// fires on every change of the HTML prefix.
		r_firePropertyChange("htmlDocumentation", false, true);
	}
}
public String getPrefix()
{
	// Always converts, so a missing HTML prefix is derived from the plain text.
	return getPrefix(true);
}
public String getPrefix(boolean a_convert)
{
	// Stored HTML wins; otherwise, with a_convert true, the plain text goes through
	// HtmlText.toHtml. With prefix null and prefixPlain "x", getPrefix(true) returns the HTML form
	// of "x" and getPrefix(false) returns null.
	if (prefix != null)
		return prefix;
	else if (a_convert)
		return HtmlText.toHtml(prefixPlain);
	else
		return null;
}
public void setPrefixPlain(String a_prefixPlain)
{
	if (prefixPlain != a_prefixPlain && (prefixPlain == null || !prefixPlain.equals(a_prefixPlain)))
	{
		String old_prefixPlain = prefixPlain;
		prefixPlain = a_prefixPlain;
		modified();
		// The event is fired under prefixKey, the key the HTML setter also uses, but carries
		// plain-text old and new values; the htmlDocumentation event follows as in setPrefix.
		r_firePropertyChange(prefixKey, old_prefixPlain, a_prefixPlain);
		r_updateTicketFromProject();
		r_firePropertyChange("htmlDocumentation", false, true);
	}
}
/**
 * @return String
 */
public String getPrefixPlain()
{
	return prefixPlain;
}
/**
 * Sets the suffix attribute
 *
 * @param a_suffix	the new suffix to be set
 */
public void setSuffix(String a_suffix)
{
	// Mirrors setPrefix: change test, suffix event, ticket update, then the htmlDocumentation
	// event.
	if (suffix != a_suffix && (suffix == null || !suffix.equals(a_suffix)))
	{
		String old_suffix = suffix;
		suffix = a_suffix;
		modified();
		r_firePropertyChange(suffixKey, old_suffix, a_suffix);
		r_updateTicketFromProject();
		r_firePropertyChange("htmlDocumentation", false, true);
	}
}
public String getSuffix()
{
	return getSuffix(true);
}
public String getSuffix(boolean a_convert)
{
	// Stored HTML wins; otherwise, with a_convert true, HTML is built from suffixPlain, and with
	// false the result is null.
	if (suffix != null)
		return suffix;
	else if (a_convert)
		return HtmlText.toHtml(suffixPlain);
	else
		return null;
}
public void setSuffixPlain(String a_suffixPlain)
{
	if (suffixPlain != a_suffixPlain && (suffixPlain == null || !suffixPlain.equals(a_suffixPlain)))
	{
		String old_suffixPlain = suffixPlain;
		suffixPlain = a_suffixPlain;
		modified();
		// Fired under suffixKey with plain-text values, the same key the HTML setter uses.
		r_firePropertyChange(suffixKey, old_suffixPlain, a_suffixPlain);
		r_updateTicketFromProject();
		r_firePropertyChange("htmlDocumentation", false, true);
	}
}
/**
 * @return String
 */
public String getSuffixPlain()
{
	return suffixPlain;
}
public void setWorkingDefinition(TransitNode a_workingDefinition)
{
	// Same steps as setRevision: equality test, event with the resolved old element, then the
	// back-reference move from old target to new.
	if (!ObjectUtil.equal(workingDefinition, a_workingDefinition))
	{
		MetaModelReference old_workingDefinition = (workingDefinition == null ? null : workingDefinition.getMetaModelElement());
		workingDefinition = a_workingDefinition;
		modified();
		r_firePropertyChange(workingDefinitionKey, old_workingDefinition, a_workingDefinition);
		r_updateTicketFromProject();
		if (old_workingDefinition != null)
			old_workingDefinition.removeReferencedBy(workingDefinitionReferencedBy);
		if (a_workingDefinition != null)
		{
			if (workingDefinitionReferencedBy == null)
				workingDefinitionReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, workingDefinitionKey);
			a_workingDefinition.addReferencedBy(workingDefinitionReferencedBy);
		}
		else
			workingDefinitionReferencedBy = null;
	}
}
public TransitNode getWorkingDefinition()
{
	// Resolves a held proxy to its element and keeps it, as getRevision does; the cast throws if
	// the result is not a TransitNode.
	if (workingDefinition != null && !(workingDefinition instanceof TransitNode))
		workingDefinition = workingDefinition.getMetaModelElement();
	return (TransitNode) workingDefinition;
}
public MetaModelProxy getWorkingDefinitionProxy()
{
	// Swaps a held element for its proxy and registers a replacer for workingDefinitionKey, as
	// getRevisionProxy does.
	if (workingDefinition != null && !(workingDefinition instanceof MetaModelProxy))
	{
		MetaModelProxy proxy = workingDefinition.getMetaModelProxy();
		workingDefinition = proxy;
		if (proxy != null)
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, workingDefinitionKey));
	}
	return (MetaModelProxy) workingDefinition;
}
public void setSourceDefinition(ModelElement2 a_sourceDefinition)
{
	// Accepts any ModelElement2, matching the empty type-name array in getModelPropertyByName;
	// otherwise it follows the steps of setRevision.
	if (!ObjectUtil.equal(sourceDefinition, a_sourceDefinition))
	{
		MetaModelReference old_sourceDefinition = (sourceDefinition == null ? null : sourceDefinition.getMetaModelElement());
		sourceDefinition = a_sourceDefinition;
		modified();
		r_firePropertyChange(sourceDefinitionKey, old_sourceDefinition, a_sourceDefinition);
		r_updateTicketFromProject();
		if (old_sourceDefinition != null)
			old_sourceDefinition.removeReferencedBy(sourceDefinitionReferencedBy);
		if (a_sourceDefinition != null)
		{
			if (sourceDefinitionReferencedBy == null)
				sourceDefinitionReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, sourceDefinitionKey);
			a_sourceDefinition.addReferencedBy(sourceDefinitionReferencedBy);
		}
		else
			sourceDefinitionReferencedBy = null;
	}
}
public ModelElement2 getSourceDefinition()
{
	// Resolves only when the held value is not already a ModelElement2, then keeps the result in
	// the field.
	if (sourceDefinition != null && !(sourceDefinition instanceof ModelElement2))
		sourceDefinition = sourceDefinition.getMetaModelElement();
	return (ModelElement2) sourceDefinition;
}
public MetaModelProxy getSourceDefinitionProxy()
{
	// Swaps a held element for its proxy and registers a replacer for sourceDefinitionKey.
	if (sourceDefinition != null && !(sourceDefinition instanceof MetaModelProxy))
	{
		MetaModelProxy proxy = sourceDefinition.getMetaModelProxy();
		sourceDefinition = proxy;
		if (proxy != null)
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, sourceDefinitionKey));
	}
	return (MetaModelProxy) sourceDefinition;
}
/**
 * Sets the diagramType attribute
 *
 * @param a_diagramType	the new diagramType to be set
 */
public void setDiagramType(String a_diagramType)
{
	// Same null-safe change test and notification order as the other string setters, without an
	// htmlDocumentation event.
	if (diagramType != a_diagramType && (diagramType == null || !diagramType.equals(a_diagramType)))
	{
		String old_diagramType = diagramType;
		diagramType = a_diagramType;
		modified();
		r_firePropertyChange(diagramTypeKey, old_diagramType, a_diagramType);
		r_updateTicketFromProject();
	}
}
/**
 * @return String
 */
public String getDiagramType()
{
	return diagramType;
}
/**
 * Sets the diagramTemplate attribute
 *
 * @param a_diagramTemplate	the new diagramTemplate to be set
 */
public void setDiagramTemplate(String a_diagramTemplate)
{
	// Same null-safe change test and notification order as setDiagramType.
	if (diagramTemplate != a_diagramTemplate && (diagramTemplate == null || !diagramTemplate.equals(a_diagramTemplate)))
	{
		String old_diagramTemplate = diagramTemplate;
		diagramTemplate = a_diagramTemplate;
		modified();
		r_firePropertyChange(diagramTemplateKey, old_diagramTemplate, a_diagramTemplate);
		r_updateTicketFromProject();
	}
}
/**
 * @return String
 */
public String getDiagramTemplate()
{
	return diagramTemplate;
}
public void setViewpoint(Viewpoint a_viewpoint)
{
	// Same steps as setRevision, with the viewpoint holder.
	if (!ObjectUtil.equal(viewpoint, a_viewpoint))
	{
		MetaModelReference old_viewpoint = (viewpoint == null ? null : viewpoint.getMetaModelElement());
		viewpoint = a_viewpoint;
		modified();
		r_firePropertyChange(viewpointKey, old_viewpoint, a_viewpoint);
		r_updateTicketFromProject();
		if (old_viewpoint != null)
			old_viewpoint.removeReferencedBy(viewpointReferencedBy);
		if (a_viewpoint != null)
		{
			if (viewpointReferencedBy == null)
				viewpointReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, viewpointKey);
			a_viewpoint.addReferencedBy(viewpointReferencedBy);
		}
		else
			viewpointReferencedBy = null;
	}
}
public Viewpoint getViewpoint()
{
	// Resolves a held proxy to its element and keeps it; the cast throws if the result is not a
	// Viewpoint.
	if (viewpoint != null && !(viewpoint instanceof Viewpoint))
		viewpoint = viewpoint.getMetaModelElement();
	return (Viewpoint) viewpoint;
}
public MetaModelProxy getViewpointProxy()
{
	// Swaps a held element for its proxy and registers a replacer for viewpointKey.
	if (viewpoint != null && !(viewpoint instanceof MetaModelProxy))
	{
		MetaModelProxy proxy = viewpoint.getMetaModelProxy();
		viewpoint = proxy;
		if (proxy != null)
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, viewpointKey));
	}
	return (MetaModelProxy) viewpoint;
}
public void setChartSetting(TransitChart a_chartSetting)
{
	// Same steps as setRevision, with the chartSetting holder.
	if (!ObjectUtil.equal(chartSetting, a_chartSetting))
	{
		MetaModelReference old_chartSetting = (chartSetting == null ? null : chartSetting.getMetaModelElement());
		chartSetting = a_chartSetting;
		modified();
		r_firePropertyChange(chartSettingKey, old_chartSetting, a_chartSetting);
		r_updateTicketFromProject();
		if (old_chartSetting != null)
			old_chartSetting.removeReferencedBy(chartSettingReferencedBy);
		if (a_chartSetting != null)
		{
			if (chartSettingReferencedBy == null)
				chartSettingReferencedBy = PropertyReferenceFactory.INSTANCE.create(this, chartSettingKey);
			a_chartSetting.addReferencedBy(chartSettingReferencedBy);
		}
		else
			chartSettingReferencedBy = null;
	}
}
public TransitChart getChartSetting()
{
	// Resolves a held proxy to its element and keeps it; the cast throws if the result is not a
	// TransitChart.
	if (chartSetting != null && !(chartSetting instanceof TransitChart))
		chartSetting = chartSetting.getMetaModelElement();
	return (TransitChart) chartSetting;
}
public MetaModelProxy getChartSettingProxy()
{
	// Swaps a held element for its proxy and registers a replacer for chartSettingKey; once the
	// field holds a proxy, later calls return it unchanged.
	if (chartSetting != null && !(chartSetting instanceof MetaModelProxy))
	{
		MetaModelProxy proxy = chartSetting.getMetaModelProxy();
		chartSetting = proxy;
		if (proxy != null)
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, chartSettingKey));
	}
	return (MetaModelProxy) chartSetting;
}
}
