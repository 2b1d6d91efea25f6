package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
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
 * Abstract model element holding the properties of a work item transition. Each property is
 * addressed by its key through the generic by-name accessors and stored under that key by r_save
 * and r_load. Renaming a key therefore changes which saved values load back.
 */
public abstract class TransitionTargetBase extends ModelElement
{
	/**
	* Transit From
	*/
	public static final String transitFromKey = "transitFrom";

	/**
	* Transit To
	*/
	public static final String transitToKey = "transitTo";

	/**
	* No Ui
	*/
	public static final String noUiKey = "noUi";

	/**
	* Revision
	*/
	public static final String revisionKey = "revision";

	/**
	* Title Visible
	*/
	public static final String titleVisibleKey = "titleVisible";

	/**
	* Figure Visible
	*/
	public static final String figureVisibleKey = "figureVisible";

	/**
	* Copy Froms
	*/
	public static final String copyFromsKey = "copyFroms";

	/**
	* Copy Tos
	*/
	public static final String copyTosKey = "copyTos";

	/**
	* Editing Restrictions
	*/
	public static final String editingRestrictionsKey = "editingRestrictions";

	/**
	* Prefix
	*/
	public static final String prefixKey = "prefix";

	/**
	* Suffix
	*/
	public static final String suffixKey = "suffix";

	/**
	* Working Definition
	*/
	public static final String workingDefinitionKey = "workingDefinition";

	/**
	* Action Name
	*/
	public static final String actionNameKey = "actionName";

	/**
	* Source Definition Or Container
	*/
	public static final String sourceDefinitionOrContainerKey = "sourceDefinitionOrContainer";

	/**
	* Form Template
	*/
	public static final String formTemplateKey = "formTemplate";

	/**
	* Viewpoint
	*/
	public static final String viewpointKey = "viewpoint";

	/**
	* Definitions
	*/
	public static final String definitionsKey = "definitions";

	/**
	* Related Model Types
	*/
	public static final String relatedModelTypesKey = "relatedModelTypes";

	/**
	* Related Generic Model Types
	*/
	public static final String relatedGenericModelTypesKey = "relatedGenericModelTypes";

	private String f_transitFrom = null;
	private String f_transitTo = null;
	private boolean f_noUi = false;
	private MetaModelReference f_revision = null;
	private ReferencedByList f_revisionReferencedBy;
	private boolean f_titleVisible = false;
	private boolean f_figureVisible = false;
	private TransitMappingList f_copyFroms = null;
	private ReferencedByList f_copyFromsReferencedBy;
	private TransitMappingList f_copyTos = null;
	private ReferencedByList f_copyTosReferencedBy;
	private CompositeUndeleteInfo f_copyTosUndeleteInfo;
	private EditingRestrictionCollection f_editingRestrictions = null;
	private ReferencedByList f_editingRestrictionsReferencedBy;
	private CompositeUndeleteInfo f_editingRestrictionsUndeleteInfo;
	private String f_prefix;
	private String f_prefixPlain = "";
	private String f_suffix;
	private String f_suffixPlain = "";
	private MetaModelReference f_workingDefinition = null;
	private ReferencedByList f_workingDefinitionReferencedBy;
	private String f_actionName = null;
	private MetaModelReference f_sourceDefinitionOrContainer = null;
	private ReferencedByList f_sourceDefinitionOrContainerReferencedBy;
	private String f_formTemplate = null;
	private MetaModelReference f_viewpoint = null;
	private ReferencedByList f_viewpointReferencedBy;
	private ElementCollection f_definitions = null;
	private ReferencedByList f_definitionsReferencedBy;
	private String[] f_relatedModelTypes = null;
	private String[] f_relatedGenericModelTypes = null;


	/**
	* Constructs a new TransitionTargetBase.
	* @param context the model context.
	*/
	public TransitionTargetBase(ModelContext context)
	{
		super(context);
	}

	/**
	* Sets Transit From to the specified value.
	*/
	public void setTransitFrom(String value) {
		// The identity test covers null on both sides: null to null counts as no change, and equal
		// strings fire nothing.
		if (f_transitFrom != value && (f_transitFrom == null || !f_transitFrom.equals(value))) {
			String old = f_transitFrom;
			f_transitFrom = value;
			modified();
			r_firePropertyChange(transitFromKey, old, value);
			// Every effective change runs the same three steps in this order: mark modified, fire
			// the event with the old and new value, then r_updateTicketFromProject.
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Transit From
	*/
	public String getTransitFrom() {
		return f_transitFrom;
	}

	/**
	* Saves this ModelElement. Subclasses
	* should override this method in order to save their properties
	* and  must call the superclass implementation to save inherited
	* properties.
	* @param context The save context.
	*/
	protected PropertySet r_save(SaveContext context) throws IOException
	{
		// Most properties are written only when they differ from their initial value. r_load falls
		// back to the current field for any key that is absent, so an omitted key reloads as that
		// value.
		PropertySet ps = super.r_save(context);
		if (f_transitFrom != null)
			r_saveSetProperty(ps, transitFromKey, f_transitFrom);
		
		if (f_transitTo != null)
			r_saveSetProperty(ps, transitToKey, f_transitTo);
		
		// only non-default value is saved
		if (f_noUi) {
			// Booleans are written only when true. r_load reads a missing key as the current
			// value, which is false on a new element.
			r_saveSetProperty(ps, noUiKey, f_noUi);
		}
		if (!ObjectUtil.equal(f_revision, null)) { 
			r_saveSetProperty(ps, context, revisionKey, f_revision, false);
		}
		
		// only non-default value is saved
		if (f_titleVisible) {
			r_saveSetProperty(ps, titleVisibleKey, f_titleVisible);
		}
		// only non-default value is saved
		if (f_figureVisible) {
			r_saveSetProperty(ps, figureVisibleKey, f_figureVisible);
		}
		if (f_copyFroms != null)
			r_saveSetProperty(ps, context, copyFromsKey, f_copyFroms, false);
		// copyTos and editingRestrictions are written with the flag set to true, and r_load reads
		// them back with the same flag. Changing it on one side only would make the two disagree.
		if (f_copyTos != null)
			r_saveSetProperty(ps, context, copyTosKey, f_copyTos, true);
		if (f_editingRestrictions != null)
			r_saveSetProperty(ps, context, editingRestrictionsKey, f_editingRestrictions, true);
		
		if (f_prefix != null)
			r_saveSetProperty(ps, prefixKey, f_prefix);
		
		// The plain text goes under its own key, prefixKey + "_plain", which is "prefix_plain". It
		// is skipped only when it equals its initial value, so a null plain value is still
		// written.
		if ((f_prefixPlain == null) || (!f_prefixPlain.equals(""))) // only non-default saved
			r_saveSetProperty(ps, prefixKey + "_plain", f_prefixPlain);
		
		if (f_suffix != null)
			r_saveSetProperty(ps, suffixKey, f_suffix);
		
		// Same rule as the prefix, under "suffix_plain".
		if ((f_suffixPlain == null) || (!f_suffixPlain.equals(""))) // only non-default saved
			r_saveSetProperty(ps, suffixKey + "_plain", f_suffixPlain);
		
		if (!ObjectUtil.equal(f_workingDefinition, null)) { 
			r_saveSetProperty(ps, context, workingDefinitionKey, f_workingDefinition, false);
		}
		if (f_actionName != null)
			r_saveSetProperty(ps, actionNameKey, f_actionName);
		
		if (!ObjectUtil.equal(f_sourceDefinitionOrContainer, null)) { 
			r_saveSetProperty(ps, context, sourceDefinitionOrContainerKey, f_sourceDefinitionOrContainer, false);
		}
		if (f_formTemplate != null)
			r_saveSetProperty(ps, formTemplateKey, f_formTemplate);
		
		if (!ObjectUtil.equal(f_viewpoint, null)) { 
			r_saveSetProperty(ps, context, viewpointKey, f_viewpoint, false);
		}
		if (f_definitions != null)
			r_saveSetProperty(ps, context, definitionsKey, f_definitions, false);
		if (!stringsEquals(f_relatedModelTypes, null))
			r_saveSetProperty(ps, relatedModelTypesKey, f_relatedModelTypes);
		
		if (!stringsEquals(f_relatedGenericModelTypes, null))
			r_saveSetProperty(ps, relatedGenericModelTypesKey, f_relatedGenericModelTypes);
		
		return ps;
	}

	/**
	* Loads this ModelElement. This method calls the getProperty methods
	* for all properties this ModelElement has, and calls the super
	* implementation to load inherited properties.
	* @param ps the property set used to load properties.
	* @param context the load context.
	*/
	protected void r_load(PropertySet ps,LoadContext context) throws IOException, LoadException 
	{
		super.r_load(ps, context);
		f_transitFrom = r_loadGetPropertyAsString(ps, transitFromKey, f_transitFrom);
		f_transitTo = r_loadGetPropertyAsString(ps, transitToKey, f_transitTo);
		f_noUi = r_loadGetPropertyAsBoolean(ps, noUiKey, f_noUi);
		// A reference property is overwritten only when the stored reference is non-null, so an
		// absent key keeps the value the element already had. String and boolean properties get
		// the same effect by passing the current field as the default.
		MetaModelReference revisionRef = r_loadGetPropertyAsMetaModelElement(ps, context, revisionKey, f_revision, false);
		if (!ObjectUtil.equal(revisionRef, null)) { 
			f_revision = revisionRef;
		}
		f_titleVisible = r_loadGetPropertyAsBoolean(ps, titleVisibleKey, f_titleVisible);
		f_figureVisible = r_loadGetPropertyAsBoolean(ps, figureVisibleKey, f_figureVisible);
		// Collections are read with a null default, so a missing key always resets the field to
		// null rather than keeping an earlier list.
		MetaModelReference[] copyFromRefArray = r_loadGetPropertyAsMetaModelElementArray(ps, context, copyFromsKey, null, false);
		if (copyFromRefArray == null) {
			f_copyFroms = null;
		}
		else {
			f_copyFroms = new TransitMappingList(context, copyFromRefArray, true, this, copyFromsKey);
		}
		// The trailing true marks copyTos as a composite property and matches the flag r_save uses
		// for the same key. Only copyTos and editingRestrictions are saved and loaded with true;
		// the other collections and references use false.
		MetaModelReference[] copyToRefArray = r_loadGetPropertyAsMetaModelElementArray(ps, context, copyTosKey, null, true);
		if (copyToRefArray == null) {
			f_copyTos = null;
		}
		else {
			f_copyTos = new TransitMappingList(context, copyToRefArray, this, copyTosKey);
		}
		MetaModelReference[] editingRestrictionsRefArray = r_loadGetPropertyAsMetaModelElementArray(ps, context, editingRestrictionsKey, null, true);
		if (editingRestrictionsRefArray == null) {
			f_editingRestrictions = null;
		}
		else {
			f_editingRestrictions = new EditingRestrictionCollection(context, editingRestrictionsRefArray, this, editingRestrictionsKey);
		}
		f_prefix = r_loadGetPropertyAsString(ps, prefixKey, f_prefix);
		f_prefixPlain = r_loadGetPropertyAsString(ps, prefixKey + "_plain", f_prefixPlain);
		f_suffix = r_loadGetPropertyAsString(ps, suffixKey, f_suffix);
		f_suffixPlain = r_loadGetPropertyAsString(ps, suffixKey + "_plain", f_suffixPlain);
		MetaModelReference workingDefinitionRef = r_loadGetPropertyAsMetaModelElement(ps, context, workingDefinitionKey, f_workingDefinition, false);
		if (!ObjectUtil.equal(workingDefinitionRef, null)) { 
			f_workingDefinition = workingDefinitionRef;
		}
		f_actionName = r_loadGetPropertyAsString(ps, actionNameKey, f_actionName);
		MetaModelReference sourceDefinitionOrContainerRef = r_loadGetPropertyAsMetaModelElement(ps, context, sourceDefinitionOrContainerKey, f_sourceDefinitionOrContainer, false);
		if (!ObjectUtil.equal(sourceDefinitionOrContainerRef, null)) { 
			f_sourceDefinitionOrContainer = sourceDefinitionOrContainerRef;
		}
		f_formTemplate = r_loadGetPropertyAsString(ps, formTemplateKey, f_formTemplate);
		MetaModelReference viewpointRef = r_loadGetPropertyAsMetaModelElement(ps, context, viewpointKey, f_viewpoint, false);
		if (!ObjectUtil.equal(viewpointRef, null)) { 
			f_viewpoint = viewpointRef;
		}
		MetaModelReference[] definitionRefArray = r_loadGetPropertyAsMetaModelElementArray(ps, context, definitionsKey, null, false);
		if (definitionRefArray == null) {
			f_definitions = null;
		}
		else {
			f_definitions = new ModelElementList2(context, definitionRefArray, true, this, definitionsKey);
		}
		f_relatedModelTypes = r_loadGetPropertyAsStringArray(ps, relatedModelTypesKey, f_relatedModelTypes);
		f_relatedGenericModelTypes = r_loadGetPropertyAsStringArray(ps, relatedGenericModelTypesKey, f_relatedGenericModelTypes);
	}

	/**
	* This method is called after all ModelElements have been loaded.
	* Subclasses should override this method in order to perform
	* initializations that depend on those ModelElements and must call
	* the superclass implementation.
	* @param context The load context.
	*/
	protected void r_postLoad(LoadContext context)
	{
		// Referenced-by registration happens here rather than in r_load because it needs the
		// referenced elements, which exist only once every element has been loaded. r_load only
		// stores the references.
		super.r_postLoad(context);
		if (f_revision != null)
			f_revision.addReferencedBy(getOrCreatePropertyReferencedBy(revisionKey));
		if (f_copyFroms != null)
			f_copyFroms.r_dataLoaded();
		if (f_copyTos != null)
			f_copyTos.r_dataLoaded();
		if (f_editingRestrictions != null)
			f_editingRestrictions.r_dataLoaded();
		if (f_workingDefinition != null)
			f_workingDefinition.addReferencedBy(getOrCreatePropertyReferencedBy(workingDefinitionKey));
		if (f_sourceDefinitionOrContainer != null)
			f_sourceDefinitionOrContainer.addReferencedBy(getOrCreatePropertyReferencedBy(sourceDefinitionOrContainerKey));
		if (f_viewpoint != null)
			f_viewpoint.addReferencedBy(getOrCreatePropertyReferencedBy(viewpointKey));
		// The cast holds for lists built by r_load and getDefinitionsOrCreate, which always create
		// ModelElementList2.
		if (f_definitions != null)
			((ModelElementList2)f_definitions).r_dataLoaded();
	}

	/***************************************************************************
	* ModelProperty Support 
	**************************************************************************/

	/**
	* Returns the model property with the given name. 
	* @param modelPropertyName Name.
	* @return ModelProperty.
	*/
	public ModelProperty getModelPropertyByName(String modelPropertyName)
	{
		// Each call creates a new property descriptor. Names not matched here fall through to the
		// superclass.
		if (transitFromKey.equals(modelPropertyName)) {
			return new StringProperty(this, transitFromKey, "Transit From", true, null);  
		}
		if (transitToKey.equals(modelPropertyName)) {
			return new StringProperty(this, transitToKey, "Transit To", true, null);  
		}
		if (noUiKey.equals(modelPropertyName)) {
			return new BooleanProperty(this, noUiKey, "No Ui", true, false);  
		}
		if (revisionKey.equals(modelPropertyName)) {
			return new ElementProperty(this, revisionKey, "Revision", true, new String[] { "EAWorkItemRevision" }); 
		}
		if (titleVisibleKey.equals(modelPropertyName)) {
			return new BooleanProperty(this, titleVisibleKey, "Title Visible", true, false);  
		}
		if (figureVisibleKey.equals(modelPropertyName)) {
			return new BooleanProperty(this, figureVisibleKey, "Figure Visible", true, false);  
		}
		if (copyFromsKey.equals(modelPropertyName)) {
			return new ElementCollectionProperty(this, copyFromsKey, "Copy Froms", true, new String[] { "EAWorkItemArtifactDefinitionCopy" });  
		}
		if (copyTosKey.equals(modelPropertyName)) {
			// The undelete info is whatever setCompositeModelPropertyUndeleteInfo last stored for
			// copyTos, and may be null.
			return new CollectionModelProperty(this, copyTosKey, "Copy Tos", true, new String[] { "EAWorkItemArtifactDefinitionCopy" }, f_copyTosUndeleteInfo);   
		}
		if (editingRestrictionsKey.equals(modelPropertyName)) {
			return new CollectionModelProperty(this, editingRestrictionsKey, "Editing Restrictions", true, new String[] { "EditingRestriction" }, f_editingRestrictionsUndeleteInfo);   
		}
		if (prefixKey.equals(modelPropertyName)) {
			return new HtmlStringModelProperty(this, prefixKey, "Prefix", true, null);   
		}
		if (suffixKey.equals(modelPropertyName)) {
			return new HtmlStringModelProperty(this, suffixKey, "Suffix", true, null);   
		}
		if (workingDefinitionKey.equals(modelPropertyName)) {
			return new ElementProperty(this, workingDefinitionKey, "Working Definition", true, new String[] { "EAWorkItemFormArtifactDefinition" }); 
		}
		if (actionNameKey.equals(modelPropertyName)) {
			return new StringProperty(this, actionNameKey, "Action Name", true, null);  
		}
		if (sourceDefinitionOrContainerKey.equals(modelPropertyName)) {
			return new ElementProperty(this, sourceDefinitionOrContainerKey, "Source Definition Or Container", true, new String[] {}); 
		}
		if (formTemplateKey.equals(modelPropertyName)) {
			return new StringProperty(this, formTemplateKey, "Form Template", true, null);  
		}
		if (viewpointKey.equals(modelPropertyName)) {
			return new ElementProperty(this, viewpointKey, "Viewpoint", true, new String[] { "Viewpoint" }); 
		}
		if (definitionsKey.equals(modelPropertyName)) {
			return new ElementCollectionProperty(this, definitionsKey, "Definitions", true, new String[] {});  
		}
		if (relatedModelTypesKey.equals(modelPropertyName)) {
			return new StringArrayProperty(this, relatedModelTypesKey, "Related Model Types", true, null);  
		}
		if (relatedGenericModelTypesKey.equals(modelPropertyName)) {
			return new StringArrayProperty(this, relatedGenericModelTypesKey, "Related Generic Model Types", true, null);  
		}
		return super.getModelPropertyByName(modelPropertyName);
	}
	
	/**
	* Returns a ReferencedByList providing access to elements that
	* reference this element through the given property. If
	* no such list already exists, one is created.
	* @param modelPropertyName aProperty name.
	* @return ReferencedByList.
	*/
	public ReferencedByList getOrCreatePropertyReferencedBy(String modelPropertyName) 
	{
		// Each list is created on first request and kept. Single references use
		// RevisionReferenceFactory, copyFroms and definitions use CopyFromsReferenceFactory, and
		// the composite collections use CollectionReferenceFactory.
		if (revisionKey.equals(modelPropertyName)) {
			if (f_revisionReferencedBy == null) {
				f_revisionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, revisionKey); 
			}
			return f_revisionReferencedBy;
		}
		if (copyFromsKey.equals(modelPropertyName)) {
			if (f_copyFromsReferencedBy == null) {
				f_copyFromsReferencedBy = CopyFromsReferenceFactory.INSTANCE.create(this, copyFromsKey);
			}
			return f_copyFromsReferencedBy;
		}
		if (copyTosKey.equals(modelPropertyName)) {
			if (f_copyTosReferencedBy == null) {
				f_copyTosReferencedBy = CollectionReferenceFactory.INSTANCE.create(this, copyTosKey);
			}
			return f_copyTosReferencedBy;
		}
		if (editingRestrictionsKey.equals(modelPropertyName)) {
			if (f_editingRestrictionsReferencedBy == null) {
				f_editingRestrictionsReferencedBy = CollectionReferenceFactory.INSTANCE.create(this, editingRestrictionsKey);
			}
			return f_editingRestrictionsReferencedBy;
		}
		if (workingDefinitionKey.equals(modelPropertyName)) {
			if (f_workingDefinitionReferencedBy == null) {
				f_workingDefinitionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, workingDefinitionKey); 
			}
			return f_workingDefinitionReferencedBy;
		}
		if (sourceDefinitionOrContainerKey.equals(modelPropertyName)) {
			if (f_sourceDefinitionOrContainerReferencedBy == null) {
				f_sourceDefinitionOrContainerReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, sourceDefinitionOrContainerKey); 
			}
			return f_sourceDefinitionOrContainerReferencedBy;
		}
		if (viewpointKey.equals(modelPropertyName)) {
			if (f_viewpointReferencedBy == null) {
				f_viewpointReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, viewpointKey); 
			}
			return f_viewpointReferencedBy;
		}
		if (definitionsKey.equals(modelPropertyName)) {
			if (f_definitionsReferencedBy == null) {
				f_definitionsReferencedBy = CopyFromsReferenceFactory.INSTANCE.create(this, definitionsKey);
			}
			return f_definitionsReferencedBy;
		}
		return super.getOrCreatePropertyReferencedBy(modelPropertyName);
	}	

	/**
	* Sets the value of a String model property. 
	* Subclasses must override this method to set the value of their String properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param aString The new value.
	* @return True if the property has been successfully set, false otherwise.
	*/
	public boolean setModelPropertyAsString(String modelPropertyName, String aString)
	{
		if (transitFromKey.equals(modelPropertyName)) {
			setTransitFrom(aString);
			return true;
		}
		if (transitToKey.equals(modelPropertyName)) {
			setTransitTo(aString);
			return true;
		}
		// Through the plain-string interface, the prefix and suffix keys address the plain text.
		// The html text is set through setModelPropertyAsHTMLString.
		if (prefixKey.equals(modelPropertyName)) {
			setPrefixPlain(aString);
			return true;
		}
		if (suffixKey.equals(modelPropertyName)) {
			setSuffixPlain(aString);
			return true;
		}
		if (actionNameKey.equals(modelPropertyName)) {
			setActionName(aString);
			return true;
		}
		if (formTemplateKey.equals(modelPropertyName)) {
			setFormTemplate(aString);
			return true;
		}
		return super.setModelPropertyAsString(modelPropertyName, aString);
	}	

	/**
	* Returns the value of a String model property.
	* Subclasses must override this method to return the value of their String properties.
	* The default implementation decides which property getXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @return Value.
	*/
	public String getModelPropertyAsString(String modelPropertyName)
	{
		if (transitFromKey.equals(modelPropertyName)) {
			return getTransitFrom();
		}
		if (transitToKey.equals(modelPropertyName)) {
			return getTransitTo();
		}
		// Booleans can be read as the strings "true" or "false" but not set that way.
		// setModelPropertyAsString passes these keys on to the superclass.
		if (noUiKey.equals(modelPropertyName)) {
			return String.valueOf(getNoUi());
		}
		if (titleVisibleKey.equals(modelPropertyName)) {
			return String.valueOf(isTitleVisible());
		}
		if (figureVisibleKey.equals(modelPropertyName)) {
			return String.valueOf(isFigureVisible());
		}
		if (prefixKey.equals(modelPropertyName)) {
			return getPrefixPlain();
		}
		if (suffixKey.equals(modelPropertyName)) {
			return getSuffixPlain();
		}
		if (actionNameKey.equals(modelPropertyName)) {
			return getActionName();
		}
		if (formTemplateKey.equals(modelPropertyName)) {
			return getFormTemplate();
		}
		return super.getModelPropertyAsString(modelPropertyName);
	} 
	/**
	* Sets the value of a boolean model property. 
	* Subclasses must override this method to set the value of their boolean properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param aBoolean The new value.
	* @return True if the property has been successfully set, false otherwise.
	*/
	public boolean setModelPropertyAsBoolean(String modelPropertyName, boolean aBoolean)
	{
		if (noUiKey.equals(modelPropertyName)) {
			setNoUi(aBoolean);
			return true;
		}
		if (titleVisibleKey.equals(modelPropertyName)) {
			setTitleVisible(aBoolean);
			return true;
		}
		if (figureVisibleKey.equals(modelPropertyName)) {
			setFigureVisible(aBoolean);
			return true;
		}
		return super.setModelPropertyAsBoolean(modelPropertyName, aBoolean);
	}

	/**
	* Returns the value of a boolean model property.
	* Subclasses must override this method to return the value of their boolean properties.
	* The default implementation decides which property getXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @return Value.
	*/
	public boolean getModelPropertyAsBoolean(String modelPropertyName)
	{
		if (noUiKey.equals(modelPropertyName)) {
			return getNoUi();
		}
		if (titleVisibleKey.equals(modelPropertyName)) {
			return isTitleVisible();
		}
		if (figureVisibleKey.equals(modelPropertyName)) {
			return isFigureVisible();
		}
		return super.getModelPropertyAsBoolean(modelPropertyName);
	}

	/**
	* Sets the value of a ModelElement2 model property. 
	* Subclasses must override this method to set the value of their ModelElement2 properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param value The new value.
	* @return True if the property has been successfully set, false otherwise.
	*/
	public boolean setModelPropertyAsMetaModelElement(String modelPropertyName, ModelElement2 value)
	{
		if (revisionKey.equals(modelPropertyName)) {
			// The cast throws ClassCastException when value is not a Revision. Working definition
			// and viewpoint are cast the same way. Only sourceDefinitionOrContainer takes any
			// ModelElement2, matching the empty type list in its ElementProperty.
			setRevision((Revision) value);
			return true;
		}
		if (workingDefinitionKey.equals(modelPropertyName)) {
			setWorkingDefinition((TransitionTarget) value);
			return true;
		}
		if (sourceDefinitionOrContainerKey.equals(modelPropertyName)) {
			setSourceDefinitionOrContainer(value);
			return true;
		}
		if (viewpointKey.equals(modelPropertyName)) {
			setViewpoint((Viewpoint) value);
			return true;
		}
		return super.setModelPropertyAsMetaModelElement(modelPropertyName, value);
	}	

	/**
	* Returns the value of a ModelElement2 model property.
	* Subclasses must override this method to return the value of their ModelElement2 properties.
	* The default implementation decides which property getXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @return Value.
	*/
	public ModelElement2 getModelPropertyAsMetaModelElement(String modelPropertyName)
	{
		if (revisionKey.equals(modelPropertyName)) {
			return getRevision();
		}
		if (workingDefinitionKey.equals(modelPropertyName)) {
			return getWorkingDefinition();
		}
		if (sourceDefinitionOrContainerKey.equals(modelPropertyName)) {
			return getSourceDefinitionOrContainer();
		}
		if (viewpointKey.equals(modelPropertyName)) {
			return getViewpoint();
		}
		return super.getModelPropertyAsMetaModelElement(modelPropertyName);
	} 

	/**
	* Replaces the value instance of the named property with the given instance
	* if it matches the current value; otherwise does nothing.
	* @param modelPropertyName Name.
	* @param value The value replacing the current value instance.
	*/
	protected void r_replaceModelPropertyValueInstance(String modelPropertyName, ModelElement2 value)
	{
		// Another instance is stored only when ReferenceUtil.isSame matches it with the current
		// value. A non-matching instance is ignored, and keys not handled here go to the
		// superclass.
		if (revisionKey.equals(modelPropertyName)) {
			if (ObjectUtil.equal(f_revision,value))
				f_revision = value;
		}
		else if (workingDefinitionKey.equals(modelPropertyName)) {
			if (ObjectUtil.equal(f_workingDefinition,value))
				f_workingDefinition = value;
		}
		else if (sourceDefinitionOrContainerKey.equals(modelPropertyName)) {
			if (ObjectUtil.equal(f_sourceDefinitionOrContainer,value))
				f_sourceDefinitionOrContainer = value;
		}
		else if (viewpointKey.equals(modelPropertyName)) {
			if (ObjectUtil.equal(f_viewpoint,value))
				f_viewpoint = value;
		}
		else {
			super.r_replaceModelPropertyValueInstance(modelPropertyName, value);
		}
	}	
	/**
	* Sets the value of a MetaModelElementCollection model property. 
	* Subclasses must override this method to set the value of their MetaModelElementCollection properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param value The new value.
	* @return True if the property has been successfully set, false otherwise.
	*/
	public boolean setModelPropertyAsMetaModelElementCollection(String modelPropertyName, ElementCollection value)
	{
		if (copyFromsKey.equals(modelPropertyName)) {
			// A non-null collection is wrapped in a new TransitMappingList, so the stored list is
			// never the caller's object. Null clears the property.
			setCopyFroms( (value == null ) ? null : new TransitMappingList(value));
			return true;
		}
		if (copyTosKey.equals(modelPropertyName)) {
			setCopyTos( (value == null ) ? null : new TransitMappingList(value));
			return true;
		}
		if (editingRestrictionsKey.equals(modelPropertyName)) {
			setEditingRestrictions( (value == null ) ? null : new EditingRestrictionCollection(value));
			return true;
		}
		if (definitionsKey.equals(modelPropertyName)) {
			setDefinitions(value);
			return true;
		}
		return super.setModelPropertyAsMetaModelElementCollection(modelPropertyName, value);
	}	

	/**
	* Returns the value of a MetaModelElementCollection model property.
	* Subclasses must override this method to return the value of their MetaModelElementCollection properties.
	* The default implementation decides which property getXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param safe If true, a missing collection is created before it is returned.
	* @return Value.
	*/
	public ElementCollection getModelPropertyAsMetaModelElementCollection(String modelPropertyName, boolean safe)
	{
		if (copyFromsKey.equals(modelPropertyName)) {
			return getCopyFroms(safe);
		}
		if (copyTosKey.equals(modelPropertyName)) {
			return getCopyTos(safe);
		}
		if (editingRestrictionsKey.equals(modelPropertyName)) {
			return getEditingRestrictionsOrCreate(safe);
		}
		if (definitionsKey.equals(modelPropertyName)) {
			return getDefinitionsOrCreate(safe);
		}
		return super.getModelPropertyAsMetaModelElementCollection(modelPropertyName, safe);
	} 

	/**
	* Sets the value of a composite MetaModelElementCollection model property. 
	* Subclasses must override this method to set the value of their composite MetaModelElementCollection properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param value The new value.
	* @return True if the property has been successfully set, false otherwise.
	*/
	public boolean setModelPropertyAsCompositeMetaModelElementCollection(String modelPropertyName, ElementCollection value)
	{
		// Only copyTos and editingRestrictions are composite. copyFroms and definitions are
		// reachable only through the non-composite accessors.
		if (copyTosKey.equals(modelPropertyName)) {
			setCopyTos( (value == null ) ? null : new TransitMappingList(value));
			return true;
		}
		if (editingRestrictionsKey.equals(modelPropertyName)) {
			setEditingRestrictions( (value == null ) ? null : new EditingRestrictionCollection(value));
			return true;
		}
		return super.setModelPropertyAsCompositeMetaModelElementCollection(modelPropertyName, value);
	}	

	/**
	* Returns the value of a composite MetaModelElementCollection model property.
	* Subclasses must override this method to return the value of their composite MetaModelElementCollection properties.
	* The default implementation decides which property getXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param safe If true, a missing collection is created before it is returned.
	* @return Value.
	*/
	public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String modelPropertyName, boolean safe)
	{
		if (copyTosKey.equals(modelPropertyName)) {
			return getCopyTos(safe);
		}
		if (editingRestrictionsKey.equals(modelPropertyName)) {
			return getEditingRestrictionsOrCreate(safe);
		}
		return super.getModelPropertyAsCompositeMetaModelElementCollection(modelPropertyName, safe);
	} 
	/**
	* Sets the detailed delete information for a composite property.
	* Subclasses must override this method to set the delete information of their composite properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param undeleteInfo CompositeUndeleteInfo describing the deleted elements.
	*/
	public void setCompositeModelPropertyUndeleteInfo(String modelPropertyName, CompositeUndeleteInfo undeleteInfo) {
		// The stored info is handed to the CollectionModelProperty that getModelPropertyByName
		// builds for the same key.
		if (copyTosKey.equals(modelPropertyName)) {
			f_copyTosUndeleteInfo = undeleteInfo;
			return;
		}
		if (editingRestrictionsKey.equals(modelPropertyName)) {
			f_editingRestrictionsUndeleteInfo = undeleteInfo;
			return;
		}
		super.setCompositeModelPropertyUndeleteInfo(modelPropertyName, undeleteInfo);
	}

	/**
	* Returns true if one of this element's composite children has the ticketChanged flag.
	* @return True if one of the composite children has the ticketChanged flag.
	*/
	protected boolean isCompositeModelPropertyTicketChanged() {
		// Only the composite properties are scanned, and the scan returns on the first changed
		// child. Each child is cast to TicketedElement, so a child of another type throws
		// ClassCastException.
		if (f_editingRestrictions != null) {
			Iterator iter = f_editingRestrictions.metaModelElementIterator();
			while (iter.hasNext()) {
				TicketedElement element = (TicketedElement) iter.next();
				if (element.isTicketChanged()) {
					return true;
				}
			}
		}
		if (f_copyTos != null) {
			Iterator iter = f_copyTos.metaModelElementIterator();
			while (iter.hasNext()) {
				TicketedElement element = (TicketedElement) iter.next();
				if (element.isTicketChanged()) {
					return true;
				}
			}
		}
		return super.isCompositeModelPropertyTicketChanged();
	}	
	/**
	* Sets the value of an htmlString model property. 
	* Subclasses must override this method to set the value of their htmlString properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param aString The new value.
	* @return True if the property has been successfully set, false otherwise.
	*/
	public boolean setModelPropertyAsHTMLString(String modelPropertyName, String aString)
	{
		if (prefixKey.equals(modelPropertyName)) {
			setPrefix(aString);
			return true;
		}
		if (suffixKey.equals(modelPropertyName)) {
			setSuffix(aString);
			return true;
		}
		return super.setModelPropertyAsHTMLString(modelPropertyName, aString);
	}	

	/**
	* Returns the value of an htmlString model property.
	* Subclasses must override this method to return the value of their htmlString properties.
	* The default implementation decides which property getXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param safe If true and no html value is set, the plain value is converted to html.
	* @return Value.
	*/
	public String getModelPropertyAsHTMLString(String modelPropertyName, boolean safe)
	{
		if (prefixKey.equals(modelPropertyName)) {
			return getPrefix(safe);
		}
		if (suffixKey.equals(modelPropertyName)) {
			return getSuffix(safe);
		}
		return super.getModelPropertyAsHTMLString(modelPropertyName, safe);
	} 
	/**
	* Sets the value of a StringArray model property. 
	* Subclasses must override this method to set the value of their StringArray properties.
	* The default implementation decides which property setXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @param value The new value.
	* @return True if the property has been successfully set, false otherwise.
	*/
	public boolean setModelPropertyAsStringArray(String modelPropertyName, String [] value)
	{
		if (relatedModelTypesKey.equals(modelPropertyName)) {
			setRelatedModelTypes(value);
			return true;
		}
		if (relatedGenericModelTypesKey.equals(modelPropertyName)) {
			setRelatedGenericModelTypes(value);
			return true;
		}
		return super.setModelPropertyAsStringArray(modelPropertyName, value);
	}	

	/**
	* Returns the value of a StringArray model property.
	* Subclasses must override this method to return the value of their StringArray properties.
	* The default implementation decides which property getXXX... method
	* is to be called based on the given modelPropertyName.
	* @param modelPropertyName Name.
	* @return Value.
	*/
	public String [] getModelPropertyAsStringArray(String modelPropertyName)
	{
		if (relatedModelTypesKey.equals(modelPropertyName)) {
			return getRelatedModelTypes();
		}
		if (relatedGenericModelTypesKey.equals(modelPropertyName)) {
			return getRelatedGenericModelTypes();
		}
		return super.getModelPropertyAsStringArray(modelPropertyName);
	} 
	/**
	* Sets Transit To to the specified value.
	*/
	public void setTransitTo(String value) {
		if (f_transitTo != value && (f_transitTo == null || !f_transitTo.equals(value))) {
			String old = f_transitTo;
			f_transitTo = value;
			modified();
			r_firePropertyChange(transitToKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Transit To
	*/
	public String getTransitTo() {
		return f_transitTo;
	}

	/**
	* Sets No Ui to the specified value.
	*/
	public void setNoUi(boolean value) {
		if (f_noUi != value) {
			boolean old = f_noUi;
			f_noUi = value;
			modified();
			r_firePropertyChange(noUiKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns No Ui
	*/
	public boolean getNoUi() {
		return f_noUi;
	}

	/**
	* Sets Revision to the specified value.
	*/
	public void setRevision(Revision value) {
		// Nothing is changed or fired when ReferenceUtil.isSame reports the current and new value
		// as the same.
		if (!ObjectUtil.equal(f_revision, value)) {
			// The old value is resolved with getMetaModelElement before the field is overwritten.
			// This way the referenced-by removal below works on the resolved element even when the
			// field held a proxy.
			MetaModelReference old = f_revision == null ? null : f_revision.getMetaModelElement();
			f_revision = value;
			modified();
			// The change event fires before the referenced-by lists are updated, so listeners run
			// while the old element still lists this one.
			r_firePropertyChange(revisionKey, old, value);
			r_updateTicketFromProject();
			if (old != null) {
				old.removeReferencedBy(f_revisionReferencedBy);
			}
			if (value != null) {
				if (f_revisionReferencedBy == null) {
					f_revisionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, revisionKey); 
				}
				value.addReferencedBy(f_revisionReferencedBy);
			} else {
				// Setting null drops the referenced-by list. A later non-null value creates a new
				// one.
				f_revisionReferencedBy = null;
			}
		}
	}

	/**
	* Returns Revision, resolving the metamodel reference if necessary.
	*/
	public Revision getRevision() {
		// The field holds either a proxy or a resolved element. Resolving stores the result back
		// into the field, so later calls skip getMetaModelElement. The cast throws
		// ClassCastException if the resolved element is not a Revision.
		if (f_revision == null || f_revision instanceof Revision) {
			return (Revision)  f_revision;
		}
		f_revision = f_revision.getMetaModelElement();
		return (Revision)  f_revision;
	}

	/**
	* Returns Revision as a MetaModelProxy. The proxy is stored in the
	* property and a PropertyValueReplacer is added to it.
	*/
	public MetaModelProxy getRevisionProxy() {
		if (f_revision == null || f_revision instanceof MetaModelProxy) {
			return (MetaModelProxy) f_revision;
		}
		// This is the reverse of getRevision: the stored element is replaced by its proxy, and a
		// PropertyValueReplacer for this property is registered with the proxy. No replacer is
		// added when no proxy is returned.
		MetaModelProxy proxy = f_revision.getMetaModelProxy();
		f_revision = proxy;  // store the proxy in the property
		if (f_revision != null) {
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, revisionKey));
		}
		return (MetaModelProxy) f_revision;
	}

	/**
	* Sets Title Visible to the specified value.
	*/
	public void setTitleVisible(boolean value) {
		if (f_titleVisible != value) {
			boolean old = f_titleVisible;
			f_titleVisible = value;
			modified();
			r_firePropertyChange(titleVisibleKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Title Visible
	*/
	public boolean isTitleVisible() {
		return f_titleVisible;
	}

	/**
	* Sets Figure Visible to the specified value.
	*/
	public void setFigureVisible(boolean value) {
		if (f_figureVisible != value) {
			boolean old = f_figureVisible;
			f_figureVisible = value;
			modified();
			r_firePropertyChange(figureVisibleKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Figure Visible
	*/
	public boolean isFigureVisible() {
		return f_figureVisible;
	}

	/**
	* Sets Copy Froms to the specified value.
	*/
	public void setCopyFroms(TransitMappingList list) {
		setCopyFromsAndNotify(list, true);
	}

	/**
	* Returns Copy Froms
	*/
	public TransitMappingList getCopyFroms() {
		// Never returns null, because a missing list is created silently and kept.
		return getCopyFroms(true);
	}

	/**
	* Sets Copy Froms to the given value, with or without notification.
	*/
	public void setCopyFromsAndNotify(TransitMappingList list, boolean notify) {
		TransitMappingList old = f_copyFroms;
		f_copyFroms = list;
		// The old list's targets are unregistered only when a referenced-by list exists. One is
		// created only after a non-empty list has been set, so a list that was always empty has
		// nothing to undo.
		if (old != null) {
			if (f_copyFromsReferencedBy != null) { 
				MetaModelReference[] ids = old.toMetaModelIDArray();
				if (ids != null) {
					for (MetaModelReference metaModelID : ids) {
						if (metaModelID != null) {
							metaModelID.removeReferencedBy(f_copyFromsReferencedBy);
						}
					}
				}
			}
			old.r_clearPropertyReference();
		}
		
		if (list != null) {
			MetaModelReference[] l = list.toMetaModelIDArray();
			// The referenced-by list is created only when there is at least one target, so an
			// empty list never allocates one. Because of this check, the loop below never hands a
			// null referenced-by list to a non-empty array.
			if (l != null && l.length > 0 && f_copyFromsReferencedBy == null) {
				// create referenced by only if necessary
				f_copyFromsReferencedBy = getOrCreatePropertyReferencedBy(copyFromsKey);
			}
			if (l != null) {
				for (MetaModelReference metaModelID : l) {
					if (metaModelID != null) {
						metaModelID.addReferencedBy(f_copyFromsReferencedBy);
					}
				}
			}
			list.r_setPropertyReference(this, copyFromsKey);
		} else {
			// Setting null drops the referenced-by list together with the collection. The next
			// non-empty set creates a new one.
			f_copyFromsReferencedBy = null;
		}
		// With notify false, the field and the referenced-by bookkeeping still change, but the
		// element is not marked modified and no event fires. The lazy getters rely on this, so
		// creating an empty list stays silent.
		if (notify) {
			modified();
			r_firePropertyChange(copyFromsKey, old, list);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Copy Froms, optionally creating it if it does not exist.
	*/
	public TransitMappingList getCopyFroms(boolean safe) {
		// Creating the list assigns the field. After any call of getCopyFroms() or
		// getCopyFroms(true), r_save writes copyFroms even when the list is empty.
		if (safe && f_copyFroms == null) {
			setCopyFromsAndNotify(new TransitMappingList(), false);
		}
		return f_copyFroms; 
	}

	/**
	* Sets Copy Tos to the specified value.
	*/
	public void setCopyTos(TransitMappingList list) {
		setCopyTosAndNotify(list, true);
	}

	/**
	* Returns Copy Tos
	*/
	public TransitMappingList getCopyTos() {
		return getCopyTos(true);
	}

	/**
	* Sets Copy Tos to the given value, with or without notification.
	*/
	public void setCopyTosAndNotify(TransitMappingList list, boolean notify) {
		// Same bookkeeping as setCopyFromsAndNotify: unregister the old targets, register the new
		// ones, then notify only if asked.
		TransitMappingList old = f_copyTos;
		f_copyTos = list;
		if (old != null) {
			if (f_copyTosReferencedBy != null) { 
				MetaModelReference[] ids = old.toMetaModelIDArray();
				if (ids != null) {
					for (MetaModelReference metaModelID : ids) {
						if (metaModelID != null) {
							metaModelID.removeReferencedBy(f_copyTosReferencedBy);
						}
					}
				}
			}
			old.r_clearPropertyReference();
		}
		
		if (list != null) {
			MetaModelReference[] l = list.toMetaModelIDArray();
			if (l != null && l.length > 0 && f_copyTosReferencedBy == null) {
				// create referenced by only if necessary
				f_copyTosReferencedBy = getOrCreatePropertyReferencedBy(copyTosKey);
			}
			if (l != null) {
				for (MetaModelReference metaModelID : l) {
					if (metaModelID != null) {
						metaModelID.addReferencedBy(f_copyTosReferencedBy);
					}
				}
			}
			list.r_setPropertyReference(this, copyTosKey);
		} else {
			f_copyTosReferencedBy = null;
		}
	
		if (notify) {
			modified();
			r_firePropertyChange(copyTosKey, old, list);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Copy Tos, optionally creating it if it does not exist.
	*/
	public TransitMappingList getCopyTos(boolean safe) {
		if (safe && f_copyTos == null) {
			setCopyTosAndNotify(new TransitMappingList(), false);
		}
		return f_copyTos; 
	}

	/**
	* Sets Editing Restrictions to the specified value.
	*/
	public void setEditingRestrictions(EditingRestrictionCollection list) {
		setEditingRestrictionsAndNotify(list, true);
	}

	/**
	* Returns Editing Restrictions
	*/
	public EditingRestrictionCollection getEditingRestrictions() {
		return getEditingRestrictionsOrCreate(true);
	}

	/**
	* Sets Editing Restrictions to the given value, with or without notification.
	*/
	public void setEditingRestrictionsAndNotify(EditingRestrictionCollection list, boolean notify) {
		// Same bookkeeping as setCopyFromsAndNotify, applied to the editingRestrictions key and
		// its referenced-by list.
		EditingRestrictionCollection old = f_editingRestrictions;
		f_editingRestrictions = list;
		if (old != null) {
			if (f_editingRestrictionsReferencedBy != null) { 
				MetaModelReference[] ids = old.toMetaModelIDArray();
				if (ids != null) {
					for (MetaModelReference metaModelID : ids) {
						if (metaModelID != null) {
							metaModelID.removeReferencedBy(f_editingRestrictionsReferencedBy);
						}
					}
				}
			}
			old.r_clearPropertyReference();
		}
		
		if (list != null) {
			MetaModelReference[] l = list.toMetaModelIDArray();
			if (l != null && l.length > 0 && f_editingRestrictionsReferencedBy == null) {
				// create referenced by only if necessary
				f_editingRestrictionsReferencedBy = getOrCreatePropertyReferencedBy(editingRestrictionsKey);
			}
			if (l != null) {
				for (MetaModelReference metaModelID : l) {
					if (metaModelID != null) {
						metaModelID.addReferencedBy(f_editingRestrictionsReferencedBy);
					}
				}
			}
			list.r_setPropertyReference(this, editingRestrictionsKey);
		} else {
			f_editingRestrictionsReferencedBy = null;
		}
	
		if (notify) {
			modified();
			r_firePropertyChange(editingRestrictionsKey, old, list);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Editing Restrictions, optionally creating it if it does not exist.
	*/
	public EditingRestrictionCollection getEditingRestrictionsOrCreate(boolean safe) {
		if (safe && f_editingRestrictions == null) {
			setEditingRestrictionsAndNotify(new EditingRestrictionCollection(), false);
		}
		return f_editingRestrictions; 
	}

	/**
	* Sets Prefix to the specified value.
	*/
	public void setPrefix(String value) {
		if (f_prefix != value && (f_prefix == null || !f_prefix.equals(value))) {
			String old = f_prefix;
			f_prefix = value;
			modified();
			r_firePropertyChange(prefixKey, old, value);
			r_updateTicketFromProject();
			// A second event under "htmlDocumentation" follows every prefix change, always with
			// old false and new true.
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	/**
	* Returns Prefix
	* @see #getPrefix(boolean)
	*/
	public String getPrefixHtml() {
		return getPrefix(true);
	}

	/**
	* Returns Prefix
	* If main property contains html format, 
	* this value is returned. Otherwise if no html is set, then
	* the plain format is automatically converted to html before being returned.
	*/
	public String getPrefix(boolean safe) {
		// The html value is returned whenever it is set. Otherwise the plain text is converted
		// only when safe is true, and null is returned when safe is false.
		if (f_prefix != null) {
			return f_prefix;
		} 
		if (safe) {
			return HtmlText.toHtml(f_prefixPlain);
		}
		return null;
	}

	/**
	* Sets Prefix to the specified value.
	* This method is called by setModelPropertyAsString, and is provided
	* to set plain documentation (without html format) on this HtmlStringModelProperty.
	*/
	public void setPrefixPlain(String value) {
		if (f_prefixPlain != value && (f_prefixPlain == null || !f_prefixPlain.equals(value))) {
			String old = f_prefixPlain;
			f_prefixPlain = value;
			modified();
			// The plain setter fires under prefixKey, the same key as setPrefix, so listeners on
			// prefixKey cannot tell html and plain changes apart by key.
			r_firePropertyChange(prefixKey, old, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	/**
	* Returns Prefix,
	* Returns this value without converting or parsing any HTML.
	*/
	public String getPrefixPlain() {
		return f_prefixPlain;
	}

	/**
	* Sets Suffix to the specified value.
	*/
	public void setSuffix(String value) {
		if (f_suffix != value && (f_suffix == null || !f_suffix.equals(value))) {
			String old = f_suffix;
			f_suffix = value;
			modified();
			r_firePropertyChange(suffixKey, old, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	/**
	* Returns Suffix
	* @see #getSuffix(boolean)
	*/
	public String getSuffixHtml() {
		return getSuffix(true);
	}

	/**
	* Returns Suffix
	* If main property contains html format, 
	* this value is returned. Otherwise if no html is set, then
	* the plain format is automatically converted to html before being returned.
	*/
	public String getSuffix(boolean safe) {
		if (f_suffix != null) {
			return f_suffix;
		} 
		if (safe) {
			return HtmlText.toHtml(f_suffixPlain);
		}
		return null;
	}

	/**
	* Sets Suffix to the specified value.
	* This method is called by setModelPropertyAsString, and is provided
	* to set plain documentation (without html format) on this HtmlStringModelProperty.
	*/
	public void setSuffixPlain(String value) {
		if (f_suffixPlain != value && (f_suffixPlain == null || !f_suffixPlain.equals(value))) {
			String old = f_suffixPlain;
			f_suffixPlain = value;
			modified();
			// As with the prefix, plain and html suffix changes fire under the same suffixKey.
			r_firePropertyChange(suffixKey, old, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	/**
	* Returns Suffix,
	* Returns this value without converting or parsing any HTML.
	*/
	public String getSuffixPlain() {
		return f_suffixPlain;
	}

	/**
	* Sets Working Definition to the specified value.
	*/
	public void setWorkingDefinition(TransitionTarget value) {
		if (!ObjectUtil.equal(f_workingDefinition, value)) {
			MetaModelReference old = f_workingDefinition == null ? null : f_workingDefinition.getMetaModelElement();
			f_workingDefinition = value;
			modified();
			r_firePropertyChange(workingDefinitionKey, old, value);
			r_updateTicketFromProject();
			if (old != null) {
				old.removeReferencedBy(f_workingDefinitionReferencedBy);
			}
			if (value != null) {
				if (f_workingDefinitionReferencedBy == null) {
					f_workingDefinitionReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, workingDefinitionKey); 
				}
				value.addReferencedBy(f_workingDefinitionReferencedBy);
			} else {
				f_workingDefinitionReferencedBy = null;
			}
		}
	}

	/**
	* Returns Working Definition, resolving the metamodel reference if necessary.
	*/
	public TransitionTarget getWorkingDefinition() {
		// Same resolve-and-store rule as getRevision. The cast throws ClassCastException if the
		// resolved element is not a TransitionTarget.
		if (f_workingDefinition == null || f_workingDefinition instanceof TransitionTarget) {
			return (TransitionTarget)  f_workingDefinition;
		}
		f_workingDefinition = f_workingDefinition.getMetaModelElement();
		return (TransitionTarget)  f_workingDefinition;
	}

	/**
	* Returns Working Definition as a MetaModelProxy. The proxy is stored in the
	* property and a PropertyValueReplacer is added to it.
	*/
	public MetaModelProxy getWorkingDefinitionProxy() {
		if (f_workingDefinition == null || f_workingDefinition instanceof MetaModelProxy) {
			return (MetaModelProxy) f_workingDefinition;
		}
		MetaModelProxy proxy = f_workingDefinition.getMetaModelProxy();
		f_workingDefinition = proxy;  // store the proxy in the property
		if (f_workingDefinition != null) {
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, workingDefinitionKey));
		}
		return (MetaModelProxy) f_workingDefinition;
	}

	/**
	* Sets Action Name to the specified value.
	*/
	public void setActionName(String value) {
		if (f_actionName != value && (f_actionName == null || !f_actionName.equals(value))) {
			String old = f_actionName;
			f_actionName = value;
			modified();
			r_firePropertyChange(actionNameKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Action Name
	*/
	public String getActionName() {
		return f_actionName;
	}

	/**
	* Sets Source Definition Or Container to the specified value.
	*/
	public void setSourceDefinitionOrContainer(ModelElement2 value) {
		if (!ObjectUtil.equal(f_sourceDefinitionOrContainer, value)) {
			MetaModelReference old = f_sourceDefinitionOrContainer == null ? null : f_sourceDefinitionOrContainer.getMetaModelElement();
			f_sourceDefinitionOrContainer = value;
			modified();
			r_firePropertyChange(sourceDefinitionOrContainerKey, old, value);
			r_updateTicketFromProject();
			if (old != null) {
				old.removeReferencedBy(f_sourceDefinitionOrContainerReferencedBy);
			}
			if (value != null) {
				if (f_sourceDefinitionOrContainerReferencedBy == null) {
					f_sourceDefinitionOrContainerReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, sourceDefinitionOrContainerKey); 
				}
				value.addReferencedBy(f_sourceDefinitionOrContainerReferencedBy);
			} else {
				f_sourceDefinitionOrContainerReferencedBy = null;
			}
		}
	}

	/**
	* Returns Source Definition Or Container, resolving the metamodel reference if necessary.
	*/
	public ModelElement2 getSourceDefinitionOrContainer() {
		if (f_sourceDefinitionOrContainer == null || f_sourceDefinitionOrContainer instanceof ModelElement2) {
			return (ModelElement2)  f_sourceDefinitionOrContainer;
		}
		f_sourceDefinitionOrContainer = f_sourceDefinitionOrContainer.getMetaModelElement();
		return (ModelElement2)  f_sourceDefinitionOrContainer;
	}

	/**
	* Returns Source Definition Or Container as a MetaModelProxy. The proxy is stored in the
	* property and a PropertyValueReplacer is added to it.
	*/
	public MetaModelProxy getSourceDefinitionOrContainerProxy() {
		if (f_sourceDefinitionOrContainer == null || f_sourceDefinitionOrContainer instanceof MetaModelProxy) {
			return (MetaModelProxy) f_sourceDefinitionOrContainer;
		}
		MetaModelProxy proxy = f_sourceDefinitionOrContainer.getMetaModelProxy();
		f_sourceDefinitionOrContainer = proxy;  // store the proxy in the property
		if (f_sourceDefinitionOrContainer != null) {
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, sourceDefinitionOrContainerKey));
		}
		return (MetaModelProxy) f_sourceDefinitionOrContainer;
	}

	/**
	* Sets Form Template to the specified value.
	*/
	public void setFormTemplate(String value) {
		if (f_formTemplate != value && (f_formTemplate == null || !f_formTemplate.equals(value))) {
			String old = f_formTemplate;
			f_formTemplate = value;
			modified();
			r_firePropertyChange(formTemplateKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Form Template
	*/
	public String getFormTemplate() {
		return f_formTemplate;
	}

	/**
	* Sets Viewpoint to the specified value.
	*/
	public void setViewpoint(Viewpoint value) {
		if (!ObjectUtil.equal(f_viewpoint, value)) {
			MetaModelReference old = f_viewpoint == null ? null : f_viewpoint.getMetaModelElement();
			f_viewpoint = value;
			modified();
			r_firePropertyChange(viewpointKey, old, value);
			r_updateTicketFromProject();
			if (old != null) {
				old.removeReferencedBy(f_viewpointReferencedBy);
			}
			if (value != null) {
				if (f_viewpointReferencedBy == null) {
					f_viewpointReferencedBy = RevisionReferenceFactory.INSTANCE.create(this, viewpointKey); 
				}
				value.addReferencedBy(f_viewpointReferencedBy);
			} else {
				f_viewpointReferencedBy = null;
			}
		}
	}

	/**
	* Returns Viewpoint, resolving the metamodel reference if necessary.
	*/
	public Viewpoint getViewpoint() {
		// Same resolve-and-store rule as getRevision. The cast throws ClassCastException if the
		// resolved element is not a Viewpoint.
		if (f_viewpoint == null || f_viewpoint instanceof Viewpoint) {
			return (Viewpoint)  f_viewpoint;
		}
		f_viewpoint = f_viewpoint.getMetaModelElement();
		return (Viewpoint)  f_viewpoint;
	}

	/**
	* Returns Viewpoint as a MetaModelProxy. The proxy is stored in the
	* property and a PropertyValueReplacer is added to it.
	*/
	public MetaModelProxy getViewpointProxy() {
		if (f_viewpoint == null || f_viewpoint instanceof MetaModelProxy) {
			return (MetaModelProxy) f_viewpoint;
		}
		MetaModelProxy proxy = f_viewpoint.getMetaModelProxy();
		f_viewpoint = proxy;  // store the proxy in the property
		if (f_viewpoint != null) {
			proxy.addPropertyValueReplacer(new PropertyValueReplacer(this, viewpointKey));
		}
		return (MetaModelProxy) f_viewpoint;
	}

	/**
	* Sets Definitions to the specified value.
	*/
	public void setDefinitions(ElementCollection list) {
		setDefinitionsAndNotify(list, true);
	}

	/**
	* Returns Definitions
	*/
	public ElementCollection getDefinitions() {
		return getDefinitionsOrCreate(true);
	}

	/**
	* Sets Definitions to the given value, with or without notification.
	*/
	public void setDefinitionsAndNotify(ElementCollection list, boolean notify) {
		// Same bookkeeping as setCopyFromsAndNotify. Any ElementCollection is accepted here, while
		// r_load and getDefinitionsOrCreate build ModelElementList2.
		ElementCollection old = f_definitions;
		f_definitions = list;
		if (old != null) {
			if (f_definitionsReferencedBy != null) { 
				MetaModelReference[] ids = old.toMetaModelIDArray();
				if (ids != null) {
					for (MetaModelReference metaModelID : ids) {
						if (metaModelID != null) {
							metaModelID.removeReferencedBy(f_definitionsReferencedBy);
						}
					}
				}
			}
			old.r_clearPropertyReference();
		}
		
		if (list != null) {
			MetaModelReference[] l = list.toMetaModelIDArray();
			if (l != null && l.length > 0 && f_definitionsReferencedBy == null) {
				// create referenced by only if necessary
				f_definitionsReferencedBy = getOrCreatePropertyReferencedBy(definitionsKey);
			}
			if (l != null) {
				for (MetaModelReference metaModelID : l) {
					if (metaModelID != null) {
						metaModelID.addReferencedBy(f_definitionsReferencedBy);
					}
				}
			}
			list.r_setPropertyReference(this, definitionsKey);
		} else {
			f_definitionsReferencedBy = null;
		}
	
		if (notify) {
			modified();
			r_firePropertyChange(definitionsKey, old, list);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Definitions, optionally creating it if it does not exist.
	*/
	public ElementCollection getDefinitionsOrCreate(boolean safe) {
		if (safe && f_definitions == null) {
			// Definitions are created as ModelElementList2, the same type r_load builds, which the
			// cast in r_postLoad expects.
			setDefinitionsAndNotify(new ModelElementList2(), false);
		}
		return f_definitions; 
	}

	/**
	* Sets Related Model Types to the specified value.
	*/
	public void setRelatedModelTypes(String[] value) {
		// No event fires when stringsEqualsEmptyNotNull reports old and new as equal. The array is
		// stored as given, so later edits to it by the caller change the property without any
		// event.
		if (!stringsEqualsEmptyNotNull(f_relatedModelTypes, value)) {
			String[] old = f_relatedModelTypes;
			f_relatedModelTypes = value;
			modified();
			r_firePropertyChange(relatedModelTypesKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Related Model Types
	*/
	public String[] getRelatedModelTypes() {
		return f_relatedModelTypes;
	}

	/**
	* Sets Related Generic Model Types to the specified value.
	*/
	public void setRelatedGenericModelTypes(String[] value) {
		if (!stringsEqualsEmptyNotNull(f_relatedGenericModelTypes, value)) {
			String[] old = f_relatedGenericModelTypes;
			f_relatedGenericModelTypes = value;
			modified();
			r_firePropertyChange(relatedGenericModelTypesKey, old, value);
			r_updateTicketFromProject();
		}
	}

	/**
	* Returns Related Generic Model Types
	*/
	public String[] getRelatedGenericModelTypes() {
		return f_relatedGenericModelTypes;
	}
}
