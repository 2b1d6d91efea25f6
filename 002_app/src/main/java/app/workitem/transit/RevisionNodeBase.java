package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.undo.CompositeUndeleteInfo;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

import java.io.IOException;
import java.util.Iterator;

/**A transition for a work item model.*/
public abstract class RevisionNodeBase extends BaseElement {
	/**String constant naming the transit from property. This is a String value.*/
	public final static String TRANSIT_FROM = "transitFrom";
	/**String constant naming the transit to property. This is a String value.*/
	public final static String TRANSIT_TO = "transitTo";
	/**String constant naming the no Ui property. This is a boolean value.*/
	public final static String NO_UI = "noUi";
	/**String constant naming the revision property. This is a Revision instance.*/
	public final static String REVISION = "revision";
	/**String constant naming the title visible property. This is a boolean value.*/
	public final static String TITLE_VISIBLE = "titleVisible";
	/**String constant naming the figure visible property. This is a boolean value.*/
	public final static String FIGURE_VISIBLE = "figureVisible";
	/**String constant naming the copy froms property. This is an Element Collection containing EAWorkItemArtifactDefinitionCopy instances.*/
	public final static String COPY_FROMS = "copyFroms";
	/**String constant naming the copy tos property. This is an Element Collection containing EAWorkItemArtifactDefinitionCopy instances.*/
	public final static String COPY_TOS = "copyTos";
	/**String constant naming the editing restrictions property. This is an Element Collection containing EditingRestriction instances.*/
	public final static String EDITING_RESTRICTIONS = "editingRestrictions";
	/**String constant naming the prefix property. This is an HTML string value.*/
	public final static String PREFIX = "prefix";
	/**String constant naming the suffix property. This is an HTML string value.*/
	public final static String SUFFIX = "suffix";
	/**String constant naming the working definition property. This is a RevisionNode instance.*/
	public final static String WORKING_DEFINITION = "workingDefinition";
	
	/**The from id of this transition.*/
	private String transitFrom = null;
	
	/**The to id of this transition.*/
	private String transitTo = null;
	
	/**If true, then this is a NO UI transition.*/
	private boolean noUi = false;
	
	/**A revision to associate with this transition.*/
	private MetaModelReference revision = null;
	/**Referenced by list for the revision property.*/
	private ReferencedByList revisionReferencedBy;
	
	/**If true, then the title is visible.*/
	private boolean titleVisible = false;
	
	/**If true, then the figure is visible.*/
	private boolean figureVisible = false;
	
	/**Mappings that say what to copy FROM.*/
	private TransitMappingList copyFroms = null;
	/**Referenced by list for the copy froms property.*/
	private ReferencedByList copyFromsReferencedBy;
	
	/**Mappings that say what to copy TO.*/
	private TransitMappingList copyTos = null;
	/**Referenced by list for the copy tos property.*/
	private ReferencedByList copyTosReferencedBy;
	/**Undelete information for the composite copy tos property.*/
	private CompositeUndeleteInfo copyTosUndeleteInfo;
	
	/**Editing restriction rules for this node.*/
	private EditingRestrictionCollection editingRestrictions = null;
	/**Referenced by list for the editing restrictions property.*/
	private ReferencedByList editingRestrictionsReferencedBy;
	/**Undelete information for the composite editing restrictions property.*/
	private CompositeUndeleteInfo editingRestrictionsUndeleteInfo;
	
	/** The HTML formatted prefix string for this transition.*/
	private String prefix;
	/**The actual prefix plain text for when the HTML doesn't exist.*/
	private String prefixPlain = "";
	
	/** The HTML formatted suffix string for this transition.*/
	private String suffix;
	/**The actual suffix plain text for when the HTML doesn't exist.*/
	private String suffixPlain = "";
	
	/**An optional working definition to associate with this transition.*/
	private MetaModelReference workingDefinition = null;
	/**Referenced by list for the working definition property.*/
	private ReferencedByList workingDefinitionReferencedBy;
	
	/**Constructs a new work item transition.*/
	public RevisionNodeBase(ModelContext context){
		super(context);
	}
	
	/**The from id of this transition.*/
	public void setTransitFrom(String transitFrom){
		// The reference check covers two nulls. Otherwise equals runs only on a non-null old
		// value, so a change to or from null still counts, and nothing fires when the value is
		// unchanged.
		if(this.transitFrom != transitFrom && (this.transitFrom == null || !this.transitFrom.equals(transitFrom))){
			String oldTransitFrom = this.transitFrom;
			this.transitFrom = transitFrom;
			// Every setter follows the same order: mark modified, fire the change event with old
			// and new values, then update the ticket.
			modified();
			r_firePropertyChange(TRANSIT_FROM, oldTransitFrom, transitFrom);
			r_updateTicketFromProject();
		}
	}
	/**The from id of this transition.*/
	public String getTransitFrom(){
		return this.transitFrom;
	}
	
	@Override
	protected PropertySet r_save(SaveContext context) throws IOException{
		PropertySet props = super.r_save(context);
		// Nulls and false booleans are not written. r_load passes each current field as the
		// default, so a missing entry leaves that field unchanged.
		if(this.transitFrom != null){
			r_saveSetProperty(props, TRANSIT_FROM, this.transitFrom);
		}
		if(this.transitTo != null){
			r_saveSetProperty(props, TRANSIT_TO, this.transitTo);
		}
		if(this.noUi){
			r_saveSetProperty(props, NO_UI, this.noUi);
		}
		// References are tested with ElementIdentity.isSame against null, because the field may
		// hold either the element or its proxy.
		if(!ObjectUtil.equal(this.revision, null)){
			r_saveSetProperty(props, context, REVISION, this.revision, false);
		}
		if(this.titleVisible){
			r_saveSetProperty(props, TITLE_VISIBLE, this.titleVisible);
		}
		if(this.figureVisible){
			r_saveSetProperty(props, FIGURE_VISIBLE, this.figureVisible);
		}
		if(this.copyFroms != null){
			r_saveSetProperty(props, context, COPY_FROMS, this.copyFroms, false);
		}
		if(this.copyTos != null){
			// copyTos and editingRestrictions are saved with the last argument true and copyFroms
			// with false. This matches the two composite collections that also carry undelete info
			// and are scanned in isCompositeModelPropertyTicketChanged.
			r_saveSetProperty(props, context, COPY_TOS, this.copyTos, true);
		}
		if(this.editingRestrictions != null){
			r_saveSetProperty(props, context, EDITING_RESTRICTIONS, this.editingRestrictions, true);
		}
		if(this.prefix != null){
			r_saveSetProperty(props, PREFIX, this.prefix);
		}
		// Only the empty-string default is skipped; a null plain text is still written.
		if(this.prefixPlain == null || !this.prefixPlain.equals("")){
			r_saveSetProperty(props, PREFIX + "_plain", this.prefixPlain);
		}
		if(this.suffix != null){
			r_saveSetProperty(props, SUFFIX, this.suffix);
		}
		if(this.suffixPlain == null || !this.suffixPlain.equals("")){
			r_saveSetProperty(props, SUFFIX + "_plain", this.suffixPlain);
		}
		if(!ObjectUtil.equal(this.workingDefinition, null)){
			r_saveSetProperty(props, context, WORKING_DEFINITION, this.workingDefinition, false);
		}
		
		return props;
	}
	
	@Override
	protected void r_load(PropertySet props, LoadContext context) throws IOException, LoadException{
		super.r_load(props, context);
		
		this.transitFrom = r_loadGetPropertyAsString(props, TRANSIT_FROM, this.transitFrom);
		
		this.transitTo = r_loadGetPropertyAsString(props, TRANSIT_TO, this.transitTo);
		
		this.noUi = r_loadGetPropertyAsBoolean(props, NO_UI, this.noUi);
		
		// A reference is taken only when present; otherwise the current value stays. Its
		// back-reference is not registered here but in r_postLoad.
		MetaModelReference id = r_loadGetPropertyAsMetaModelElement(props, context, REVISION, this.revision, false);
		if(!ObjectUtil.equal(id, null)){
			this.revision = id;
		}
		
		this.titleVisible = r_loadGetPropertyAsBoolean(props, TITLE_VISIBLE, this.titleVisible);
		
		this.figureVisible = r_loadGetPropertyAsBoolean(props, FIGURE_VISIBLE, this.figureVisible);
		
		// Unlike the references, a missing collection entry clears the field to null. The list is
		// assigned directly, not through setCopyFroms, so loading fires no event, updates no
		// ticket and registers no back-reference.
		MetaModelReference[] copyFroms = r_loadGetPropertyAsMetaModelElementArray(props, context, COPY_FROMS, null, false);
		if(copyFroms == null){
			this.copyFroms = null;
		}else{
			this.copyFroms = new app.workitem.transit.TransitMappingList(context, copyFroms, true, this, COPY_FROMS);
		}
		
		MetaModelReference[] copyTos = r_loadGetPropertyAsMetaModelElementArray(props, context, COPY_TOS, null, true);
		if(copyTos == null){
			this.copyTos = null;
		}else{
			this.copyTos = new app.workitem.transit.TransitMappingList(context, copyTos, this, COPY_TOS);
		}
		
		MetaModelReference[] editingRestrictions = r_loadGetPropertyAsMetaModelElementArray(props, context, EDITING_RESTRICTIONS, null, true);
		if(editingRestrictions == null){
			this.editingRestrictions = null;
		}else{
			this.editingRestrictions = new app.workitem.transit.EditingRestrictionCollection(context, editingRestrictions, this, EDITING_RESTRICTIONS);
		}
		
		this.prefix = r_loadGetPropertyAsString(props, PREFIX, this.prefix);
		this.prefixPlain = r_loadGetPropertyAsString(props, PREFIX + "_plain", this.prefixPlain);
		
		this.suffix = r_loadGetPropertyAsString(props, SUFFIX, this.suffix);
		this.suffixPlain = r_loadGetPropertyAsString(props, SUFFIX + "_plain", this.suffixPlain);
		
		id = r_loadGetPropertyAsMetaModelElement(props, context, WORKING_DEFINITION, this.workingDefinition, false);
		if(!ObjectUtil.equal(id, null)){
			this.workingDefinition = id;
		}
	}
	
	@Override
	protected void r_postLoad(LoadContext context){
		// Runs after r_load has assigned every field. It registers back-references for the two
		// single references and lets each loaded collection finish through r_dataLoaded.
		super.r_postLoad(context);
		
		if(this.revision != null){
			this.revision.addReferencedBy(getOrCreatePropertyReferencedBy(REVISION));
		}
		
		if(this.copyFroms != null){
			this.copyFroms.r_dataLoaded();
		}
		
		if(this.copyTos != null){
			this.copyTos.r_dataLoaded();
		}
		
		if(this.editingRestrictions != null){
			this.editingRestrictions.r_dataLoaded();
		}
		
		if(this.workingDefinition != null){
			this.workingDefinition.addReferencedBy(getOrCreatePropertyReferencedBy(WORKING_DEFINITION));
		}
	}
	
	@Override
	public ModelProperty getModelPropertyByName(String propertyName){
		// Each call builds a new descriptor. REVISION accepts only EAWorkItemRevision and
		// WORKING_DEFINITION only EAWorkItemTextArtifactDefinition.
		if(TRANSIT_FROM.equals(propertyName)){
			return new StringProperty(this, TRANSIT_FROM, "Transit From", true, null);
		}else if(TRANSIT_TO.equals(propertyName)){
			return new StringProperty(this, TRANSIT_TO, "Transit To", true, null);
		}else if(NO_UI.equals(propertyName)){
			return new BooleanProperty(this, NO_UI, "No Ui", true, false);
		}else if(REVISION.equals(propertyName)){
			return new ElementProperty(this, REVISION, "Revision", true, new String[]{"EAWorkItemRevision"});
		}else if(TITLE_VISIBLE.equals(propertyName)){
			return new BooleanProperty(this, TITLE_VISIBLE, "Title Visible", true, false);
		}else if(FIGURE_VISIBLE.equals(propertyName)){
			return new BooleanProperty(this, FIGURE_VISIBLE, "Figure Visible", true, false);
		}else if(COPY_FROMS.equals(propertyName)){
			return new ElementCollectionProperty(this, COPY_FROMS, "Copy Froms", true, new String[]{"EAWorkItemArtifactDefinitionCopy"});
		}else if(COPY_TOS.equals(propertyName)){
			// The undelete info passed here stays null until setCompositeModelPropertyUndeleteInfo
			// has run for the same property.
			return new CollectionModelProperty(this, COPY_TOS, "Copy Tos", true, new String[]{"EAWorkItemArtifactDefinitionCopy"}, this.copyTosUndeleteInfo);
		}else if(EDITING_RESTRICTIONS.equals(propertyName)){
			return new CollectionModelProperty(this, EDITING_RESTRICTIONS, "Editing Restrictions", true, new String[]{"EditingRestriction"}, this.editingRestrictionsUndeleteInfo);
		}else if(PREFIX.equals(propertyName)){
			return new HtmlStringModelProperty(this, PREFIX, "Prefix", true, null);
		}else if(SUFFIX.equals(propertyName)){
			return new HtmlStringModelProperty(this, SUFFIX, "Suffix", true, null);
		}else if(WORKING_DEFINITION.equals(propertyName)){
			return new ElementProperty(this, WORKING_DEFINITION, "Working Definition", true, new String[]{"EAWorkItemTextArtifactDefinition"});
		}else{
			return super.getModelPropertyByName(propertyName);
		}
	}

	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName){
		if(REVISION.equals(propertyName)){
			if(this.revisionReferencedBy == null){
				this.revisionReferencedBy = app.reference.RevisionReferenceFactory.INSTANCE.create(this, REVISION);
			}
			return this.revisionReferencedBy;
		}else if(COPY_FROMS.equals(propertyName)){
			if(this.copyFromsReferencedBy == null){
				this.copyFromsReferencedBy = app.reference.CopyFromReferenceFactory.INSTANCE.create(this, COPY_FROMS);
			}
			return this.copyFromsReferencedBy;
		}else if(COPY_TOS.equals(propertyName)){
			if(this.copyTosReferencedBy == null){
				this.copyTosReferencedBy = app.reference.CollectionReferenceFactory.INSTANCE.create(this, COPY_TOS);
			}
			return this.copyTosReferencedBy;
		}else if(EDITING_RESTRICTIONS.equals(propertyName)){
			if(this.editingRestrictionsReferencedBy == null){
				this.editingRestrictionsReferencedBy = app.reference.CollectionReferenceFactory.INSTANCE.create(this, EDITING_RESTRICTIONS);
			}
			return this.editingRestrictionsReferencedBy;
		}else if(WORKING_DEFINITION.equals(propertyName)){
			if(this.workingDefinitionReferencedBy == null){
				this.workingDefinitionReferencedBy = app.reference.RevisionReferenceFactory.INSTANCE.create(this, WORKING_DEFINITION);
			}
			return this.workingDefinitionReferencedBy;
		}else{
			return super.getOrCreatePropertyReferencedBy(propertyName);
		}
	}
	
	@Override
	public boolean setModelPropertyAsString(String propertyName, String value){
		// As strings, PREFIX and SUFFIX map to the plain text, not the HTML, which goes through
		// setModelPropertyAsHTMLString. NO_UI and the visibility flags fall through to the
		// superclass here, although getModelPropertyAsString returns them.
		if(TRANSIT_FROM.equals(propertyName)){
			setTransitFrom(value);
			return true;
		}else if(TRANSIT_TO.equals(propertyName)){
			setTransitTo(value);
			return true;
		}else if(PREFIX.equals(propertyName)){
			setPrefixPlain(value);
			return true;
		}else if(SUFFIX.equals(propertyName)){
			setSuffixPlain(value);
			return true;
		}else{
			return super.setModelPropertyAsString(propertyName, value);
		}
	}
	
	@Override
	public String getModelPropertyAsString(String propertyName){
		if(TRANSIT_FROM.equals(propertyName)){
			return getTransitFrom();
		}else if(TRANSIT_TO.equals(propertyName)){
			return getTransitTo();
		}else if(NO_UI.equals(propertyName)){
			return String.valueOf(getNoUi());
		}else if(TITLE_VISIBLE.equals(propertyName)){
			return String.valueOf(getTitleVisible());
		}else if(FIGURE_VISIBLE.equals(propertyName)){
			return String.valueOf(getFigureVisible());
		}else if(PREFIX.equals(propertyName)){
			return getPrefixPlain();
		}else if(SUFFIX.equals(propertyName)){
			return getSuffixPlain();
		}else{
			return super.getModelPropertyAsString(propertyName);
		}
	}

	@Override
	public boolean setModelPropertyAsBoolean(String propertyName, boolean value){
		if(NO_UI.equals(propertyName)){
			setNoUi(value);
			return true;
		}else if(TITLE_VISIBLE.equals(propertyName)){
			setTitleVisible(value);
			return true;
		}else if(FIGURE_VISIBLE.equals(propertyName)){
			setFigureVisible(value);
			return true;
		}else{
			return super.setModelPropertyAsBoolean(propertyName, value);
		}
	}
	
	@Override
	public boolean getModelPropertyAsBoolean(String propertyName){
		if(NO_UI.equals(propertyName)){
			return getNoUi();
		}else if(TITLE_VISIBLE.equals(propertyName)){
			return getTitleVisible();
		}else if(FIGURE_VISIBLE.equals(propertyName)){
			return getFigureVisible();
		}else{
			return super.getModelPropertyAsBoolean(propertyName);
		}
	}
	
	@Override
	public boolean setModelPropertyAsMetaModelElement(String propertyName, ModelElement2 modelProperty){
		if(REVISION.equals(propertyName)){
			// The cast throws ClassCastException unless the element is a Revision.
			// WORKING_DEFINITION likewise needs a RevisionNode.
			setRevision((Revision)modelProperty);
			return true;
		}else if(WORKING_DEFINITION.equals(propertyName)){
			setWorkingDefinition((RevisionNode)modelProperty);
			return true;
		}else{
			return super.setModelPropertyAsMetaModelElement(propertyName, modelProperty);
		}
	}
	
	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(String propertyName){
		if(REVISION.equals(propertyName)){
			return getRevision();
		}else if(WORKING_DEFINITION.equals(propertyName)){
			return getWorkingDefinition();
		}else{
			return super.getModelPropertyAsMetaModelElement(propertyName);
		}
	}
	
	@Override
	protected void r_replaceModelPropertyValueInstance(String propertyName, ModelElement2 newElement){
		if(REVISION.equals(propertyName)){
			// The stored form is swapped only when newElement is the same element as the current
			// value, so a different element is never installed here. No modified(), event or
			// ticket update follows.
			if(ObjectUtil.equal(this.revision, newElement)){
				this.revision = newElement;
			}
		}else if(WORKING_DEFINITION.equals(propertyName)){
			if(ObjectUtil.equal(this.workingDefinition, newElement)){
				this.workingDefinition = newElement;
			}
		}else{
			super.r_replaceModelPropertyValueInstance(propertyName, newElement);
		}
	}
	
	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, ElementCollection modelProperty){
		if(COPY_FROMS.equals(propertyName)){
			// A non-null collection is wrapped in a new TransitMappingList, and null clears the
			// property. Both go through the notifying setter.
			setCopyFroms(modelProperty == null ? null : new TransitMappingList(modelProperty));
			return true;
		}else if(COPY_TOS.equals(propertyName)){
			setCopyTos(modelProperty == null ? null : new TransitMappingList(modelProperty));
			return true;
		}else if(EDITING_RESTRICTIONS.equals(propertyName)){
			setEditingRestrictions(modelProperty == null ? null : new EditingRestrictionCollection(modelProperty));
			return true;
		}else{
			return super.setModelPropertyAsMetaModelElementCollection(propertyName, modelProperty);
		}
	}
	
	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create){
		if(COPY_FROMS.equals(propertyName)){
			return getCopyFroms(create);
		}else if(COPY_TOS.equals(propertyName)){
			return getCopyTos(create);
		}else if(EDITING_RESTRICTIONS.equals(propertyName)){
			return getEditingRestrictions(create);
		}else{
			return super.getModelPropertyAsMetaModelElementCollection(propertyName, create);
		}
	}
	
	@Override
	public boolean setModelPropertyAsCompositeMetaModelElementCollection(String propertyName, ElementCollection modelProperty){
		// Only the two composite collections are accepted on this path; COPY_FROMS falls through
		// to the superclass.
		if(COPY_TOS.equals(propertyName)){
			setCopyTos(modelProperty == null ? null : new TransitMappingList(modelProperty));
			return true;
		}else if(EDITING_RESTRICTIONS.equals(propertyName)){
			setEditingRestrictions(modelProperty == null ? null : new EditingRestrictionCollection(modelProperty));
			return true;
		}else{
			return super.setModelPropertyAsCompositeMetaModelElementCollection(propertyName, modelProperty);
		}
	}
	
	@Override
	public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propertyName, boolean create){
		if(COPY_TOS.equals(propertyName)){
			return getCopyTos(create);
		}else if(EDITING_RESTRICTIONS.equals(propertyName)){
			return getEditingRestrictions(create);
		}else{
			return super.getModelPropertyAsCompositeMetaModelElementCollection(propertyName, create);
		}
	}

	@Override
	public void setCompositeModelPropertyUndeleteInfo(String propertyName, CompositeUndeleteInfo undeleteInfo){
		if(COPY_TOS.equals(propertyName)){
			this.copyTosUndeleteInfo = undeleteInfo;
		}else if(EDITING_RESTRICTIONS.equals(propertyName)){
			this.editingRestrictionsUndeleteInfo = undeleteInfo;
		}else{
			super.setCompositeModelPropertyUndeleteInfo(propertyName, undeleteInfo);
		}
	}

	@Override
	protected boolean isCompositeModelPropertyTicketChanged(){
		// Only the composite collections are scanned, and every member must be a TicketedElement
		// or the cast throws. The first changed member ends the scan before the superclass is
		// asked.
		if(this.editingRestrictions != null){
			Iterator<ModelElement2> it = this.editingRestrictions.metaModelElementIterator();
			while(it.hasNext()){
				TicketedElement ticket = (TicketedElement)it.next();
				if(ticket.isTicketChanged()){
					return true;
				}
			}
		}
		if(this.copyTos != null){
			Iterator<ModelElement2> it = this.copyTos.metaModelElementIterator();
			while(it.hasNext()){
				TicketedElement ticket = (TicketedElement)it.next();
				if(ticket.isTicketChanged()){
					return true;
				}
			}
		}
		return super.isCompositeModelPropertyTicketChanged();
	}

	@Override
	public boolean setModelPropertyAsHTMLString(String propertyName, String value) {
		if(PREFIX.equals(propertyName)){
			setPrefix(value);
			return true;
		}else if(SUFFIX.equals(propertyName)){
			setSuffix(value);
			return true;
		}else{
			return super.setModelPropertyAsHTMLString(propertyName, value);
		}
	}

	@Override
	public String getModelPropertyAsHTMLString(String propertyName, boolean htmlEnabled) {
		if(PREFIX.equals(propertyName)){
			return getPrefix(htmlEnabled);
		}else if(SUFFIX.equals(propertyName)){
			return getSuffix(htmlEnabled);
		}else{
			return super.getModelPropertyAsHTMLString(propertyName, htmlEnabled);
		}
	}

	/**The to id of this transition.*/
	public void setTransitTo(String transitTo){
		if(this.transitTo != transitTo && (this.transitTo == null || !this.transitTo.equals(transitTo))){
			String oldTransitTo = this.transitTo;
			this.transitTo = transitTo;
			modified();
			r_firePropertyChange(TRANSIT_TO, oldTransitTo, transitTo);
			r_updateTicketFromProject();
		}
	}
	/**The to id of this transition.*/
	public String getTransitTo(){
		return this.transitTo;
	}
	
	/**If true, then this is a NO UI transition.*/
	public void setNoUi(boolean noUi){
		if(this.noUi != noUi){
			boolean oldNoUi = this.noUi;
			this.noUi = noUi;
			modified();
			r_firePropertyChange(NO_UI, oldNoUi, noUi);
			r_updateTicketFromProject();
		}
	}
	/**If true, then this is a NO UI transition.*/
	public boolean getNoUi(){
		return this.noUi;
	}
	
	/**A revision to associate with this transition.*/
	public void setRevision(Revision revision){
		// The field may hold the element itself or its proxy (see getRevision and
		// getRevisionProxy), so equality goes through ElementIdentity.isSame and not ==.
		if(!ObjectUtil.equal(this.revision, revision)){
			// The old value is resolved to its element before the field is overwritten. That
			// element is the one whose back-reference is removed below.
			MetaModelReference oldRevision = this.revision == null ? null : this.revision.getMetaModelElement();
			this.revision = revision;
			modified();
			// The change event fires before the back-references move, so a listener still finds
			// this property's back-reference on the old element.
			r_firePropertyChange(REVISION, oldRevision, revision);
			r_updateTicketFromProject();
			if(oldRevision != null){
				oldRevision.removeReferencedBy(this.revisionReferencedBy);
			}
			if(revision != null){
				if(this.revisionReferencedBy == null){
					this.revisionReferencedBy = app.reference.RevisionReferenceFactory.INSTANCE.create(this, REVISION);
				}
				revision.addReferencedBy(this.revisionReferencedBy);
			}else{
				// Clearing drops the back-reference list. A later non-null revision creates a new
				// one from the factory.
				this.revisionReferencedBy = null;
			}
		}
	}
	/**A revision to associate with this transition.*/
	public Revision getRevision(){
		// A proxy is resolved on read and the result replaces the proxy in the field.
		// getRevisionProxy does the reverse, so the stored form follows whichever getter ran last.
		if(this.revision != null && !(this.revision instanceof Revision)){
			this.revision = this.revision.getMetaModelElement();
		}
		return (Revision)this.revision;
	}
	
	/**A revision to associate with this transition, as a proxy.*/
	public MetaModelProxy getRevisionProxy(){
		if(this.revision != null && !(this.revision instanceof MetaModelProxy)){
			// Each conversion to a proxy registers a new PropertyValueReplacer for REVISION, the
			// same property name r_replaceModelPropertyValueInstance handles. If getMetaModelProxy
			// returns null, the field becomes null.
			MetaModelProxy value = this.revision.getMetaModelProxy();
			this.revision = value;
			if(value != null){
				value.addPropertyValueReplacer(new PropertyValueReplacer(this, REVISION));
			}
		}
		return (MetaModelProxy)this.revision;
	}
	
	/**If true, then the title is visible.*/
	public void setTitleVisible(boolean titleVisible){
		if(this.titleVisible != titleVisible){
			boolean oldTitleVisible = this.titleVisible;
			this.titleVisible = titleVisible;
			modified();
			r_firePropertyChange(TITLE_VISIBLE, oldTitleVisible, titleVisible);
			r_updateTicketFromProject();
		}
	}
	/**If true, then the title is visible.*/
	public boolean getTitleVisible(){
		return this.titleVisible;
	}
	
	/**If true, then the figure is visible.*/
	public void setFigureVisible(boolean figureVisible){
		if(this.figureVisible != figureVisible){
			boolean oldFigureVisible = this.figureVisible;
			this.figureVisible = figureVisible;
			modified();
			r_firePropertyChange(FIGURE_VISIBLE, oldFigureVisible, figureVisible);
			r_updateTicketFromProject();
		}
	}
	/**If true, then the figure is visible.*/
	public boolean getFigureVisible(){
		return this.figureVisible;
	}
	
	/**Mappings that say what to copy FROM.*/
	public void setCopyFroms(app.workitem.transit.TransitMappingList copyFroms){
		setCopyFroms(copyFroms, true);
	}
	/**Mappings that say what to copy FROM.*/
	public app.workitem.transit.TransitMappingList getCopyFroms(){
		return getCopyFroms(true);
	}
	
	/**Mappings that say what to copy FROM.*/
	public void setCopyFroms(app.workitem.transit.TransitMappingList copyFroms, boolean updateTicket){
		app.workitem.transit.TransitMappingList oldCopyFroms = this.copyFroms;
		// The new list is stored first. The old list's members lose this property's back-reference
		// only if that back-reference list was ever created, and the old list is then detached
		// from this element through r_clearPropertyReference.
		this.copyFroms = copyFroms;
		if(oldCopyFroms != null){
			if(this.copyFromsReferencedBy != null){
				MetaModelReference[] disconnecteds = oldCopyFroms.toMetaModelIDArray();
				if(disconnecteds != null){
					for(MetaModelReference disconnected : disconnecteds){
						if(disconnected != null){
							disconnected.removeReferencedBy(this.copyFromsReferencedBy);
						}
					}
				}
			}
			oldCopyFroms.r_clearPropertyReference();
		}
		if(copyFroms != null){
			MetaModelReference[] connecteds = copyFroms.toMetaModelIDArray();
			// A back-reference list is created only when the new list has at least one member. An
			// empty list leaves the field as it was, which may be null, and the loop below then
			// adds nothing. Null members are skipped.
			if(connecteds != null && connecteds.length > 0 && this.copyFromsReferencedBy == null){
				this.copyFromsReferencedBy = getOrCreatePropertyReferencedBy(COPY_FROMS);
			}
			if(connecteds != null){
				for(MetaModelReference connected : connecteds){
					if(connected != null){
						connected.addReferencedBy(this.copyFromsReferencedBy);
					}
				}
			}
			copyFroms.r_setPropertyReference(this, COPY_FROMS);
		}else{
			// Setting null drops the back-reference list. The next assignment of a non-empty list
			// creates a fresh one through getOrCreatePropertyReferencedBy.
			this.copyFromsReferencedBy = null;
		}
		// With updateTicket false the swap is silent: no modified(), no change event and no ticket
		// update. getCopyFroms(true) relies on this, so reading can create an empty list without
		// marking the element modified.
		if(updateTicket){
			modified();
			r_firePropertyChange(COPY_FROMS, oldCopyFroms, copyFroms);
			r_updateTicketFromProject();
		}
	}
	/**Mappings that say what to copy FROM.*/
	public app.workitem.transit.TransitMappingList getCopyFroms(boolean create){
		// With create true a missing list becomes an empty one, silently. With create false the
		// result can be null.
		if(create && this.copyFroms == null){
			setCopyFroms(new TransitMappingList(), false);
		}
		return this.copyFroms;
	}
	
	/**Mappings that say what to copy TO.*/
	public void setCopyTos(app.workitem.transit.TransitMappingList copyTos){
		setCopyTos(copyTos, true);
	}
	/**Mappings that say what to copy TO.*/
	public app.workitem.transit.TransitMappingList getCopyTos(){
		return getCopyTos(true);
	}
	
	/**Mappings that say what to copy TO.*/
	public void setCopyTos(app.workitem.transit.TransitMappingList copyTos, boolean updateTicket){
		// Same order and rules as setCopyFroms(TransitMappingList, boolean).
		app.workitem.transit.TransitMappingList oldCopyTos = this.copyTos;
		this.copyTos = copyTos;
		if(oldCopyTos != null){
			if(this.copyTosReferencedBy != null){
				MetaModelReference[] disconnecteds = oldCopyTos.toMetaModelIDArray();
				if(disconnecteds != null){
					for(MetaModelReference disconnected : disconnecteds){
						if(disconnected != null){
							disconnected.removeReferencedBy(this.copyTosReferencedBy);
						}
					}
				}
			}
			oldCopyTos.r_clearPropertyReference();
		}
		if(copyTos != null){
			MetaModelReference[] connecteds = copyTos.toMetaModelIDArray();
			if(connecteds != null && connecteds.length > 0 && this.copyTosReferencedBy == null){
				this.copyTosReferencedBy = getOrCreatePropertyReferencedBy(COPY_TOS);
			}
			if(connecteds != null){
				for(MetaModelReference connected : connecteds){
					if(connected != null){
						connected.addReferencedBy(this.copyTosReferencedBy);
					}
				}
			}
			copyTos.r_setPropertyReference(this, COPY_TOS);
		}else{
			this.copyTosReferencedBy = null;
		}
		if(updateTicket){
			modified();
			r_firePropertyChange(COPY_TOS, oldCopyTos, copyTos);
			r_updateTicketFromProject();
		}
	}
	/**Mappings that say what to copy TO.*/
	public app.workitem.transit.TransitMappingList getCopyTos(boolean create){
		// Lazy creation as in getCopyFroms(boolean): silent, and null only when create is false.
		if(create && this.copyTos == null){
			setCopyTos(new TransitMappingList(), false);
		}
		return this.copyTos;
	}
	
	/**Editing restriction rules for this node.*/
	public void setEditingRestrictions(app.workitem.transit.EditingRestrictionCollection editingRestrictions){
		setEditingRestrictions(editingRestrictions, true);
	}
	/**Editing restriction rules for this node.*/
	public app.workitem.transit.EditingRestrictionCollection getEditingRestrictions(){
		return getEditingRestrictions(true);
	}
	
	/**Editing restriction rules for this node.*/
	public void setEditingRestrictions(app.workitem.transit.EditingRestrictionCollection editingRestrictions, boolean updateTicket){
		// Same order and rules as setCopyFroms(TransitMappingList, boolean).
		app.workitem.transit.EditingRestrictionCollection oldEditingRestrictions = this.editingRestrictions;
		this.editingRestrictions = editingRestrictions;
		if(oldEditingRestrictions != null){
			if(this.editingRestrictionsReferencedBy != null){
				MetaModelReference[] disconnecteds = oldEditingRestrictions.toMetaModelIDArray();
				if(disconnecteds != null){
					for(MetaModelReference disconnected : disconnecteds){
						if(disconnected != null){
							disconnected.removeReferencedBy(this.editingRestrictionsReferencedBy);
						}
					}
				}
			}
			oldEditingRestrictions.r_clearPropertyReference();
		}
		if(editingRestrictions != null){
			MetaModelReference[] connecteds = editingRestrictions.toMetaModelIDArray();
			if(connecteds != null && connecteds.length > 0 && this.editingRestrictionsReferencedBy == null){
				this.editingRestrictionsReferencedBy = getOrCreatePropertyReferencedBy(EDITING_RESTRICTIONS);
			}
			if(connecteds != null){
				for(MetaModelReference connected : connecteds){
					if(connected != null){
						connected.addReferencedBy(this.editingRestrictionsReferencedBy);
					}
				}
			}
			editingRestrictions.r_setPropertyReference(this, EDITING_RESTRICTIONS);
		}else{
			this.editingRestrictionsReferencedBy = null;
		}
		if(updateTicket){
			modified();
			r_firePropertyChange(EDITING_RESTRICTIONS, oldEditingRestrictions, editingRestrictions);
			r_updateTicketFromProject();
		}
	}
	/**Editing restriction rules for this node.*/
	public app.workitem.transit.EditingRestrictionCollection getEditingRestrictions(boolean create){
		// Lazy creation as in getCopyFroms(boolean): silent, and null only when create is false.
		if(create && this.editingRestrictions == null){
			setEditingRestrictions(new EditingRestrictionCollection(), false);
		}
		return this.editingRestrictions;
	}
	
	/** The HTML formatted prefix string for this transition.*/
	public void setPrefix(String prefix){
		if(this.prefix != prefix && (this.prefix == null || !this.prefix.equals(prefix))){
			String oldPrefix = this.prefix;
			this.prefix = prefix;
			modified();
			r_firePropertyChange(PREFIX, oldPrefix, prefix);
			r_updateTicketFromProject();
			// A second event named "htmlDocumentation", with old false and new true, follows every
			// prefix or suffix change from both the HTML and the plain setters.
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}
	/** The HTML formatted prefix string for this transition.*/
	public String getPrefixHtml(){
		return getPrefix(true);
	}
	/** The HTML formatted prefix string for this transition. When no HTML
	 * is set and html is true, the plain text is converted to HTML.*/
	public String getPrefix(boolean html){
		// Stored HTML wins. Without it, the plain text is converted only when html is true, so
		// getPrefix(false) returns null even when plain text exists.
		if(this.prefix != null){
			return this.prefix;
		}else if(html){
			return HtmlText.toHtml(this.prefixPlain);
		}else{
			return null;
		}
	}
	
	/** The prefix string, plain.*/
	public void setPrefixPlain(String plainText){
		if(this.prefixPlain != plainText && (this.prefixPlain == null || !this.prefixPlain.equals(plainText))){
			String oldPrefixPlain = this.prefixPlain;
			this.prefixPlain = plainText;
			modified();
			// The plain setter fires under the PREFIX name as well, so listeners cannot tell an
			// HTML change from a plain one by name.
			r_firePropertyChange(PREFIX, oldPrefixPlain, plainText);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}
	/** The prefix string, plain.*/
	public String getPrefixPlain(){
		return this.prefixPlain;
	}
	
	/** The HTML formatted suffix string for this transition.*/
	public void setSuffix(String suffix){
		if(this.suffix != suffix && (this.suffix == null || !this.suffix.equals(suffix))){
			String oldSuffix = this.suffix;
			this.suffix = suffix;
			modified();
			r_firePropertyChange(SUFFIX, oldSuffix, suffix);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}
	/** The HTML formatted suffix string for this transition.*/
	public String getSuffixHtml(){
		return getSuffix(true);
	}
	/** The HTML formatted suffix string for this transition. When no HTML
	 * is set and html is true, the plain text is converted to HTML.*/
	public String getSuffix(boolean html){
		// Same precedence as getPrefix(boolean): HTML first, converted plain text only when html
		// is true, otherwise null.
		if(this.suffix != null){
			return this.suffix;
		}else if(html){
			return HtmlText.toHtml(this.suffixPlain);
		}else{
			return null;
		}
	}
	
	/** The suffix string, plain.*/
	public void setSuffixPlain(String plainText){
		if(this.suffixPlain != plainText && (this.suffixPlain == null || !this.suffixPlain.equals(plainText))){
			String oldSuffixPlain = this.suffixPlain;
			this.suffixPlain = plainText;
			modified();
			// Fires under SUFFIX, the same name the HTML setter uses.
			r_firePropertyChange(SUFFIX, oldSuffixPlain, plainText);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}
	/** The suffix string, plain.*/
	public String getSuffixPlain(){
		return this.suffixPlain;
	}
	
	/**An optional working definition to associate with this transition.*/
	public void setWorkingDefinition(RevisionNode workingDefinition){
		if(!ObjectUtil.equal(this.workingDefinition, workingDefinition)){
			// Same steps and order as setRevision, with the working definition's own
			// back-reference list.
			MetaModelReference oldWorkingDefinition = this.workingDefinition == null ? null : this.workingDefinition.getMetaModelElement();
			this.workingDefinition = workingDefinition;
			modified();
			r_firePropertyChange(WORKING_DEFINITION, oldWorkingDefinition, workingDefinition);
			r_updateTicketFromProject();
			if(oldWorkingDefinition != null){
				oldWorkingDefinition.removeReferencedBy(this.workingDefinitionReferencedBy);
			}
			if(workingDefinition != null){
				if(this.workingDefinitionReferencedBy == null){
					this.workingDefinitionReferencedBy = app.reference.RevisionReferenceFactory.INSTANCE.create(this, WORKING_DEFINITION);
				}
				workingDefinition.addReferencedBy(this.workingDefinitionReferencedBy);
			}else{
				this.workingDefinitionReferencedBy = null;
			}
		}
	}
	/**An optional working definition to associate with this transition.*/
	public RevisionNode getWorkingDefinition(){
		// Resolves and caches like getRevision. The cast needs the resolved value to be a
		// RevisionNode.
		if(this.workingDefinition != null && !(this.workingDefinition instanceof RevisionNode)){
			this.workingDefinition = this.workingDefinition.getMetaModelElement();
		}
		return (RevisionNode)this.workingDefinition;
	}
	
	/**An optional working definition to associate with this transition, as a proxy.*/
	public MetaModelProxy getWorkingDefinitionProxy(){
		if(this.workingDefinition != null && !(this.workingDefinition instanceof MetaModelProxy)){
			// Converts and registers a replacer like getRevisionProxy. A null proxy clears the
			// field.
			MetaModelProxy value = this.workingDefinition.getMetaModelProxy();
			this.workingDefinition = value;
			if(value != null){
				value.addPropertyValueReplacer(new PropertyValueReplacer(this, WORKING_DEFINITION));
			}
		}
		return (MetaModelProxy)this.workingDefinition;
	}
}
