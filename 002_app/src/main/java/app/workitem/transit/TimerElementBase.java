/*
 * Holds the persisted state of one model element on top of BaseElement: two transit strings, three
 * flags, two single element references, three element collections, HTML and plain prefix and
 * suffix text, and a text template. The typed setters store a value and, when it really changes,
 * call modified(), fire a property change and call r_updateTicketFromProject. The name-keyed
 * generic accessors route to those setters and getters and hand unknown names to the superclass.
 * Persistence is r_save into a PropertySet, then r_load to read it back, then r_postLoad to
 * register back-references once every value is in place.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.reference.CollectionReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.reference.CopyFromsReferenceFactory;
import app.properties.PropertySet;
import app.undo.CompositeUndeleteInfo;
import java.io.IOException;
import java.util.Iterator;

public abstract class TimerElementBase extends BaseElement {
	/**
	 * Null means the value is unset; r_save writes this key only when it is non-null.
	 */
	private String transitFrom = null;

	private String transitTo = null;

	/**
	 * The three flags default to false, and r_save writes each one only when it is true, so a
	 * saved false and a missing key load the same way.
	 */
	private boolean noUi = false;

	/**
	 * Holds either the resolved element or a proxy for it: getRevision swaps a proxy for the
	 * element, and getRevisionProxy swaps the element for a proxy.
	 */
	private MetaModelReference revision = null;
	/**
	 * Back-reference list for revision. It is created lazily, reused across changes of value, and
	 * set to null when the revision is cleared.
	 */
	private ReferencedByList revisionReferencedBy;

	private boolean titleVisible = false;

	private boolean figureVisible = false;

	private TransitMappingList copyFroms = null;
	private ReferencedByList copyFromsReferencedBy;

	private TransitMappingList copyTos = null;
	private ReferencedByList copyTosReferencedBy;
	/**
	 * Handed in through setCompositeModelPropertyUndeleteInfo and passed to the copyTos property
	 * descriptor; it stays null until that call.
	 */
	private CompositeUndeleteInfo copyTosUndeleteInfo;

	private EditingRestrictionCollection editingRestrictions = null;
	private ReferencedByList editingRestrictionsReferencedBy;
	private CompositeUndeleteInfo editingRestrictionsUndeleteInfo;

	/**
	 * The HTML form; null means getPrefix(true) falls back to converting prefixPlain.
	 */
	private String prefix;
	/**
	 * The plain form starts as the empty string, and r_save skips it while it still holds that
	 * value.
	 */
	private String prefixPlain = "";

	private String suffix;
	private String suffixPlain = "";

	private MetaModelReference workingDefinition = null;
	private ReferencedByList workingDefinitionReferencedBy;

	private String textTemplate = null;

	public TimerElementBase(ModelContext context) {
		super(context);
	}

	/**
	 * The methods below use the same string literals rather than these constants, so renaming a
	 * key means changing every literal that matches it.
	 */
	public static final String KEY_TRANSIT_FROM = "transitFrom";
	public static final String KEY_TRANSIT_TO = "transitTo";
	public static final String KEY_NO_UI = "noUi";
	public static final String KEY_REVISION = "revision";
	public static final String KEY_TITLE_VISIBLE = "titleVisible";
	public static final String KEY_FIGURE_VISIBLE = "figureVisible";
	public static final String KEY_COPY_FROMS = "copyFroms";
	public static final String KEY_COPY_TOS = "copyTos";
	public static final String KEY_EDITING_RESTRICTIONS = "editingRestrictions";
	public static final String KEY_PREFIX = "prefix";
	public static final String KEY_SUFFIX = "suffix";
	public static final String KEY_WORKING_DEFINITION = "workingDefinition";
	public static final String KEY_TEXT_TEMPLATE = "textTemplate";

	/**
	 * The reference check lets null-to-null and same-instance calls return early; otherwise equals
	 * decides, so setting "a" over an equal "a" fires nothing. A real change fires the event with
	 * the old and new values before r_updateTicketFromProject runs.
	 */
	public void setTransitFrom(String value) {
		if ((this.transitFrom != value)
				&& ((this.transitFrom == null) || (!this.transitFrom
						.equals(value)))) {

			String oldValue = this.transitFrom;
			this.transitFrom = value;
			modified();

			r_firePropertyChange("transitFrom", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public String getTransitFrom() {
		return this.transitFrom;
	}

	@Override
	protected PropertySet r_save(SaveContext saveContext) throws IOException {
		PropertySet set = super.r_save(saveContext);

		if (this.transitFrom != null) {
			r_saveSetProperty(set, "transitFrom", this.transitFrom);
		}
		if (this.transitTo != null) {
			r_saveSetProperty(set, "transitTo", this.transitTo);
		}
		if (this.noUi) {
			r_saveSetProperty(set, "noUi", this.noUi);
		}
		// The trailing false here and for copyFroms and workingDefinition contrasts with the true
		// given for copyTos and editingRestrictions, the same two properties this class also
		// exposes as composite collections.
		if (!ObjectUtil.equal(this.revision, null)) {
			r_saveSetProperty(set, saveContext, "revision", this.revision,
					false);
		}
		if (this.titleVisible) {
			r_saveSetProperty(set, "titleVisible", this.titleVisible);
		}
		if (this.figureVisible) {
			r_saveSetProperty(set, "figureVisible", this.figureVisible);
		}
		if (this.copyFroms != null) {
			r_saveSetProperty(set, saveContext, "copyFroms", this.copyFroms,
					false);
		}
		if (this.copyTos != null) {
			r_saveSetProperty(set, saveContext, "copyTos", this.copyTos, true);
		}
		if (this.editingRestrictions != null) {
			r_saveSetProperty(set, saveContext, "editingRestrictions",
					this.editingRestrictions, true);
		}
		if (this.prefix != null) {
			r_saveSetProperty(set, "prefix", this.prefix);
		}
		// The plain text is written unless it still holds the empty default
		if ((this.prefixPlain == null) || (!this.prefixPlain.equals(""))) {
			r_saveSetProperty(set, "prefix_plain", this.prefixPlain);
		}
		if (this.suffix != null) {
			r_saveSetProperty(set, "suffix", this.suffix);
		}
		// Same rule as prefix_plain: "" is skipped, while null or any other text is written.
		if ((this.suffixPlain == null) || (!this.suffixPlain.equals(""))) {
			r_saveSetProperty(set, "suffix_plain", this.suffixPlain);
		}
		if (!ObjectUtil.equal(this.workingDefinition, null)) {
			r_saveSetProperty(set, saveContext, "workingDefinition",
					this.workingDefinition, false);
		}
		if (this.textTemplate != null) {
			r_saveSetProperty(set, "textTemplate", this.textTemplate);
		}
		return set;
	}

	@Override
	protected void r_load(PropertySet set, LoadContext loadContext)
			throws IOException, LoadException {
		super.r_load(set, loadContext);

		this.transitFrom = r_loadGetPropertyAsString(set, "transitFrom",
				this.transitFrom);
		this.transitTo = r_loadGetPropertyAsString(set, "transitTo",
				this.transitTo);
		this.noUi = r_loadGetPropertyAsBoolean(set, "noUi", this.noUi);
		{
			// A revision that cannot be read from the set leaves the existing field untouched
			// instead of clearing it.
			MetaModelReference value = r_loadGetPropertyAsMetaModelElement(set,
					loadContext, "revision", this.revision, false);
			if (!ObjectUtil.equal(value, null)) {
				this.revision = value;
			}
		}
		this.titleVisible = r_loadGetPropertyAsBoolean(set, "titleVisible",
				this.titleVisible);
		this.figureVisible = r_loadGetPropertyAsBoolean(set, "figureVisible",
				this.figureVisible);
		{
			MetaModelReference[] value = r_loadGetPropertyAsMetaModelElementArray(
					set, loadContext, "copyFroms", null, false);
			if ((value == null)) {
				this.copyFroms = null;
			} else {
				// Unlike copyTos and editingRestrictions, the copyFroms list is built with an
				// extra true argument.
				this.copyFroms = new TransitMappingList(loadContext, value,
						true, this, "copyFroms");
			}
		}
		{
			MetaModelReference[] value = r_loadGetPropertyAsMetaModelElementArray(
					set, loadContext, "copyTos", null, true);
			if ((value == null)) {
				this.copyTos = null;
			} else {
				this.copyTos = new TransitMappingList(loadContext, value, this,
						"copyTos");
			}
		}
		{
			MetaModelReference[] value = r_loadGetPropertyAsMetaModelElementArray(
					set, loadContext, "editingRestrictions", null, true);
			if ((value == null)) {
				this.editingRestrictions = null;
			} else {
				this.editingRestrictions = new EditingRestrictionCollection(
						loadContext, value, this, "editingRestrictions");
			}
		}
		this.prefix = r_loadGetPropertyAsString(set, "prefix", this.prefix);
		this.prefixPlain = r_loadGetPropertyAsString(set, "prefix_plain",
				this.prefixPlain);
		this.suffix = r_loadGetPropertyAsString(set, "suffix", this.suffix);
		this.suffixPlain = r_loadGetPropertyAsString(set, "suffix_plain",
				this.suffixPlain);
		{
			MetaModelReference value = r_loadGetPropertyAsMetaModelElement(set,
					loadContext, "workingDefinition", this.workingDefinition,
					false);
			if (!ObjectUtil.equal(value, null)) {
				this.workingDefinition = value;
			}
		}
		this.textTemplate = r_loadGetPropertyAsString(set, "textTemplate",
				this.textTemplate);
	}

	@Override
	protected void r_postLoad(LoadContext loadContext) {
		super.r_postLoad(loadContext);
		{
			if (this.revision != null) {
				this.revision.addReferencedBy(getOrCreatePropertyReferencedBy("revision"));
			}
		}
		{
			if (this.copyFroms != null) {
				this.copyFroms.r_dataLoaded();
			}
		}
		{
			if (this.copyTos != null) {
				this.copyTos.r_dataLoaded();
			}
		}
		{
			if (this.editingRestrictions != null) {
				this.editingRestrictions.r_dataLoaded();
			}
		}
		{
			if (this.workingDefinition != null) {
				this.workingDefinition
						.addReferencedBy(getOrCreatePropertyReferencedBy("workingDefinition"));
			}
		}
	}

	@Override
	public ModelProperty getModelPropertyByName(String name) {
		if ("transitFrom".equals(name)) {
			return new StringProperty(this, "transitFrom", "Transit From",
					true, null);
		}
		if ("transitTo".equals(name)) {
			return new StringProperty(this, "transitTo", "Transit To", true,
					null);
		}
		if ("noUi".equals(name)) {
			return new BooleanProperty(this, "noUi", "No Ui", true, false);
		}
		if ("revision".equals(name)) {
			return new ElementProperty(this, "revision", "Revision", true,
					new String[] { "EAWorkItemRevision" });
		}
		if ("titleVisible".equals(name)) {
			return new BooleanProperty(this, "titleVisible", "Title Visible",
					true, false);
		}
		if ("figureVisible".equals(name)) {
			return new BooleanProperty(this, "figureVisible", "Figure Visible",
					true, false);
		}
		if ("copyFroms".equals(name)) {
			return new ElementCollectionProperty(this, "copyFroms",
					"Copy Froms", true,
					new String[] { "EAWorkItemArtifactDefinitionCopy" });
		}
		if ("copyTos".equals(name)) {
			return new CollectionModelProperty(this, "copyTos", "Copy Tos",
					true,
					new String[] { "EAWorkItemArtifactDefinitionCopy" },
					this.copyTosUndeleteInfo);
		}
		if ("editingRestrictions".equals(name)) {
			return new CollectionModelProperty(this, "editingRestrictions",
					"Editing Restrictions", true,
					new String[] { "EditingRestriction" },
					this.editingRestrictionsUndeleteInfo);
		}
		if ("prefix".equals(name)) {
			return new HtmlStringModelProperty(this, "prefix", "Prefix", true,
					null);
		}
		if ("suffix".equals(name)) {
			return new HtmlStringModelProperty(this, "suffix", "Suffix", true,
					null);
		}
		if ("workingDefinition".equals(name)) {
			return new ElementProperty(this, "workingDefinition",
					"Working Definition", true,
					new String[] { "EAWorkItemHtmlTextArtifactDefinition" });
		}
		if ("textTemplate".equals(name)) {
			return new StringProperty(this, "textTemplate", "Text Template",
					true, null);
		}
		return super.getModelPropertyByName(name);
	}

	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
		if ("revision".equals(name)) {
			if (this.revisionReferencedBy == null) {
				this.revisionReferencedBy = RevisionReferenceFactory.create(this,
						"revision");
			}
			return this.revisionReferencedBy;
		}
		if ("copyFroms".equals(name)) {
			if (this.copyFromsReferencedBy == null) {
				this.copyFromsReferencedBy = CopyFromsReferenceFactory.create(this,
						"copyFroms");
			}
			return this.copyFromsReferencedBy;
		}
		if ("copyTos".equals(name)) {
			if (this.copyTosReferencedBy == null) {
				this.copyTosReferencedBy = CollectionReferenceFactory.create(this,
						"copyTos");
			}
			return this.copyTosReferencedBy;
		}
		if ("editingRestrictions".equals(name)) {
			if (this.editingRestrictionsReferencedBy == null) {
				this.editingRestrictionsReferencedBy = CollectionReferenceFactory
						.create(this, "editingRestrictions");
			}
			return this.editingRestrictionsReferencedBy;
		}
		if ("workingDefinition".equals(name)) {
			if (this.workingDefinitionReferencedBy == null) {
				this.workingDefinitionReferencedBy = RevisionReferenceFactory
						.create(this, "workingDefinition");
			}
			return this.workingDefinitionReferencedBy;
		}
		return super.getOrCreatePropertyReferencedBy(name);
	}

	@Override
	public boolean setModelPropertyAsString(String name, String value) {
		if ("transitFrom".equals(name)) {
			setTransitFrom(value);
			return true;
		}
		if ("transitTo".equals(name)) {
			setTransitTo(value);
			return true;
		}
		if ("prefix".equals(name)) {
			setPrefixPlain(value);
			return true;
		}
		if ("suffix".equals(name)) {
			setSuffixPlain(value);
			return true;
		}
		if ("textTemplate".equals(name)) {
			setTextTemplate(value);
			return true;
		}
		return super.setModelPropertyAsString(name, value);
	}

	@Override
	public String getModelPropertyAsString(String name) {
		if ("transitFrom".equals(name)) {
			return getTransitFrom();
		}
		if ("transitTo".equals(name)) {
			return getTransitTo();
		}
		if ("noUi".equals(name)) {
			return String.valueOf(getNoUi());
		}
		if ("titleVisible".equals(name)) {
			return String.valueOf(getTitleVisible());
		}
		if ("figureVisible".equals(name)) {
			return String.valueOf(getFigureVisible());
		}
		if ("prefix".equals(name)) {
			return getPrefixPlain();
		}
		if ("suffix".equals(name)) {
			return getSuffixPlain();
		}
		if ("textTemplate".equals(name)) {
			return getTextTemplate();
		}
		return super.getModelPropertyAsString(name);
	}

	@Override
	public boolean setModelPropertyAsBoolean(String name, boolean value) {
		if ("noUi".equals(name)) {
			setNoUi(value);
			return true;
		}
		if ("titleVisible".equals(name)) {
			setTitleVisible(value);
			return true;
		}
		if ("figureVisible".equals(name)) {
			setFigureVisible(value);
			return true;
		}
		return super.setModelPropertyAsBoolean(name, value);
	}

	@Override
	public boolean getModelPropertyAsBoolean(String name) {
		if ("noUi".equals(name)) {
			return getNoUi();
		}
		if ("titleVisible".equals(name)) {
			return getTitleVisible();
		}
		if ("figureVisible".equals(name)) {
			return getFigureVisible();
		}
		return super.getModelPropertyAsBoolean(name);
	}

	@Override
	public boolean setModelPropertyAsMetaModelElement(String name,
			ModelElement2 element) {
		if ("revision".equals(name)) {
			setRevision((Revision) element);
			return true;
		}
		if ("workingDefinition".equals(name)) {
			setWorkingDefinition((TimerElement) element);
			return true;
		}
		return super.setModelPropertyAsMetaModelElement(name, element);
	}

	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(String name) {
		if ("revision".equals(name)) {
			return getRevision();
		}
		if ("workingDefinition".equals(name)) {
			return getWorkingDefinition();
		}
		return super.getModelPropertyAsMetaModelElement(name);
	}

	// Swaps in another instance only when it stands for the same element
	@Override
	protected void r_replaceModelPropertyValueInstance(String name,
			ModelElement2 newValue) {
		if ("revision".equals(name)) {
			// If the two do not match, the call leaves the field unchanged.
			if (ObjectUtil.equal(this.revision, newValue)) {
				this.revision = newValue;
			}
		} else if ("workingDefinition".equals(name)) {
			if (ObjectUtil.equal(this.workingDefinition, newValue)) {
				this.workingDefinition = newValue;
			}
		} else {
			super.r_replaceModelPropertyValueInstance(name, newValue);
		}
	}

	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(String name,
			ElementCollection collection) {
		if ("copyFroms".equals(name)) {
			setCopyFroms((collection == null) ? null
					: new TransitMappingList(collection));
			return true;
		}
		if ("copyTos".equals(name)) {
			setCopyTos((collection == null) ? null
					: new TransitMappingList(collection));
			return true;
		}
		if ("editingRestrictions".equals(name)) {
			setEditingRestrictions((collection == null) ? null
					: new EditingRestrictionCollection(collection));
			return true;
		}
		return super.setModelPropertyAsMetaModelElementCollection(name,
				collection);
	}

	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(
			String name, boolean create) {
		if ("copyFroms".equals(name)) {
			return getCopyFroms(create);
		}
		if ("copyTos".equals(name)) {
			return getCopyTos(create);
		}
		if ("editingRestrictions".equals(name)) {
			return getEditingRestrictions(create);
		}
		return super.getModelPropertyAsMetaModelElementCollection(name, create);
	}

	@Override
	public boolean setModelPropertyAsCompositeMetaModelElementCollection(
			String name, ElementCollection collection) {
		if ("copyTos".equals(name)) {
			setCopyTos((collection == null) ? null
					: new TransitMappingList(collection));
			return true;
		}
		if ("editingRestrictions".equals(name)) {
			setEditingRestrictions((collection == null) ? null
					: new EditingRestrictionCollection(collection));
			return true;
		}
		return super.setModelPropertyAsCompositeMetaModelElementCollection(
				name, collection);
	}

	@Override
	public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(
			String name, boolean create) {
		if ("copyTos".equals(name)) {
			return getCopyTos(create);
		}
		if ("editingRestrictions".equals(name)) {
			return getEditingRestrictions(create);
		}
		return super.getModelPropertyAsCompositeMetaModelElementCollection(
				name, create);
	}

	@Override
	public void setCompositeModelPropertyUndeleteInfo(String name,
			CompositeUndeleteInfo undeleteInfo) {
		if ("copyTos".equals(name)) {
			this.copyTosUndeleteInfo = undeleteInfo;
			return;
		}
		if ("editingRestrictions".equals(name)) {
			this.editingRestrictionsUndeleteInfo = undeleteInfo;
			return;
		}
		super.setCompositeModelPropertyUndeleteInfo(name, undeleteInfo);
	}

	@Override
	protected boolean isCompositeModelPropertyTicketChanged() {
		if (this.editingRestrictions != null) {
			Iterator elements = this.editingRestrictions
					.metaModelElementIterator();
			while (elements.hasNext()) {
				TicketedElement element = (TicketedElement) elements.next();
				if (element.isTicketChanged()) {
					return true;
				}
			}
		}
		if (this.copyTos != null) {
			Iterator elements = this.copyTos.metaModelElementIterator();
			while (elements.hasNext()) {
				TicketedElement element = (TicketedElement) elements.next();
				if (element.isTicketChanged()) {
					return true;
				}
			}
		}
		return super.isCompositeModelPropertyTicketChanged();
	}

	@Override
	public boolean setModelPropertyAsHTMLString(String name, String html) {
		if ("prefix".equals(name)) {
			setPrefix(html);
			return true;
		}
		if ("suffix".equals(name)) {
			setSuffix(html);
			return true;
		}
		return super.setModelPropertyAsHTMLString(name, html);
	}

	@Override
	public String getModelPropertyAsHTMLString(String name, boolean defaultValue) {
		if ("prefix".equals(name)) {
			return getPrefix(defaultValue);
		}
		if ("suffix".equals(name)) {
			return getSuffix(defaultValue);
		}
		return super.getModelPropertyAsHTMLString(name, defaultValue);
	}

	public void setTransitTo(String value) {
		if ((this.transitTo != value)
				&& ((this.transitTo == null) || (!this.transitTo.equals(value)))) {

			String oldValue = this.transitTo;
			this.transitTo = value;
			modified();

			r_firePropertyChange("transitTo", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public String getTransitTo() {
		return this.transitTo;
	}

	/**
	 * Boolean setters skip the equals step and compare values directly.
	 */
	public void setNoUi(boolean value) {
		if (this.noUi != value) {
			boolean oldValue = this.noUi;
			this.noUi = value;
			modified();

			r_firePropertyChange("noUi", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public boolean getNoUi() {
		return this.noUi;
	}

	/**
	 * The change event carries the old element resolved through getMetaModelElement, not the raw
	 * field. The old target is detached from the back-reference list before the new one is
	 * attached, so one list object moves from target to target.
	 */
	public void setRevision(Revision value) {
		if (!ObjectUtil.equal(this.revision, value)) {

			MetaModelReference oldElement = this.revision == null ? null
					: this.revision.getMetaModelElement();
			this.revision = value;
			modified();

			r_firePropertyChange("revision", oldElement, value);
			r_updateTicketFromProject();
			if (oldElement != null) {
				oldElement.removeReferencedBy(this.revisionReferencedBy);
			}
			if (value != null) {
				if (this.revisionReferencedBy == null) {
					this.revisionReferencedBy = RevisionReferenceFactory.create(
							this, "revision");
				}
				value.addReferencedBy(this.revisionReferencedBy);
			} else {
				// Clearing drops the list; the next non-null value creates a fresh one through the
				// factory.
				this.revisionReferencedBy = null;
			}
		}
	}

	public Revision getRevision() {
		// If the field holds a proxy, this resolves it and stores the element, so later calls skip
		// the lookup.
		if ((this.revision != null) && (!(this.revision instanceof Revision))) {
			this.revision = this.revision.getMetaModelElement();
		}
		return (Revision) this.revision;
	}

	// Keeps a proxy instead of the element and lets the proxy replace it later
	public MetaModelProxy getRevisionProxy() {
		// If getMetaModelProxy returns null, the field is overwritten with null and the method
		// returns null.
		if ((this.revision != null)
				&& (!(this.revision instanceof MetaModelProxy))) {
			MetaModelProxy proxy = this.revision.getMetaModelProxy();

			this.revision = proxy;

			if (proxy != null) {
				proxy.addPropertyValueReplacer(new PropertyValueReplacer(this,
						"revision"));
			}
		}
		return (MetaModelProxy) this.revision;
	}

	public void setTitleVisible(boolean value) {
		if (this.titleVisible != value) {
			boolean oldValue = this.titleVisible;
			this.titleVisible = value;
			modified();

			r_firePropertyChange("titleVisible", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public boolean getTitleVisible() {
		return this.titleVisible;
	}

	public void setFigureVisible(boolean value) {
		if (this.figureVisible != value) {
			boolean oldValue = this.figureVisible;
			this.figureVisible = value;
			modified();

			r_firePropertyChange("figureVisible", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public boolean getFigureVisible() {
		return this.figureVisible;
	}

	public void setCopyFroms(TransitMappingList value) {
		setCopyFroms(value, true);
	}

	public TransitMappingList getCopyFroms() {
		return getCopyFroms(true);
	}

	/**
	 * The new list is stored first. The old list's references are detached only if a
	 * back-reference list exists, and then the old list's property link is cleared. A
	 * back-reference list is created only when the new list has at least one reference; for
	 * example, an empty list attaches nothing. fireChange false skips modified and the change
	 * event.
	 */
	public void setCopyFroms(TransitMappingList value, boolean fireChange) {
		TransitMappingList oldValue = this.copyFroms;
		this.copyFroms = value;
		if (oldValue != null) {
			if (this.copyFromsReferencedBy != null) {
				MetaModelReference[] refs = oldValue.toMetaModelIDArray();
				if (refs != null) {
					for (MetaModelReference ref : refs) {
						if (ref != null) {
							ref.removeReferencedBy(this.copyFromsReferencedBy);
						}
					}
				}
			}
			oldValue.r_clearPropertyReference();
		}
		if (value != null) {
			MetaModelReference[] refs = value.toMetaModelIDArray();
			if ((refs != null) && (refs.length > 0)
					&& (this.copyFromsReferencedBy == null)) {
				this.copyFromsReferencedBy = getOrCreatePropertyReferencedBy("copyFroms");
			}
			if (refs != null) {
				for (MetaModelReference ref : refs) {
					if (ref != null) {
						ref.addReferencedBy(this.copyFromsReferencedBy);
					}
				}
			}
			value.r_setPropertyReference(this, "copyFroms");
		} else {
			this.copyFromsReferencedBy = null;
		}
		if (fireChange) {
			modified();

			r_firePropertyChange("copyFroms", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * With create true and no list, an empty list is installed silently with fireChange false, so
	 * getCopyFroms() never returns null.
	 */
	public TransitMappingList getCopyFroms(boolean create) {
		if ((create) && (this.copyFroms == null)) {
			setCopyFroms(new TransitMappingList(), false);
		}
		return this.copyFroms;
	}

	public void setCopyTos(TransitMappingList value) {
		setCopyTos(value, true);
	}

	public TransitMappingList getCopyTos() {
		return getCopyTos(true);
	}

	/**
	 * Follows the same detach, attach and notify steps as setCopyFroms, using the copyTos
	 * back-reference list.
	 */
	public void setCopyTos(TransitMappingList value, boolean fireChange) {
		TransitMappingList oldValue = this.copyTos;
		this.copyTos = value;
		if (oldValue != null) {
			if (this.copyTosReferencedBy != null) {
				MetaModelReference[] refs = oldValue.toMetaModelIDArray();
				if (refs != null) {
					for (MetaModelReference ref : refs) {
						if (ref != null) {
							ref.removeReferencedBy(this.copyTosReferencedBy);
						}
					}
				}
			}
			oldValue.r_clearPropertyReference();
		}
		if (value != null) {
			MetaModelReference[] refs = value.toMetaModelIDArray();
			if ((refs != null) && (refs.length > 0)
					&& (this.copyTosReferencedBy == null)) {
				this.copyTosReferencedBy = getOrCreatePropertyReferencedBy("copyTos");
			}
			if (refs != null) {
				for (MetaModelReference ref : refs) {
					if (ref != null) {
						ref.addReferencedBy(this.copyTosReferencedBy);
					}
				}
			}
			value.r_setPropertyReference(this, "copyTos");
		} else {
			this.copyTosReferencedBy = null;
		}
		if (fireChange) {
			modified();

			r_firePropertyChange("copyTos", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Lazy creation works as in getCopyFroms, so getCopyTos() never returns null.
	 */
	public TransitMappingList getCopyTos(boolean create) {
		if ((create) && (this.copyTos == null)) {
			setCopyTos(new TransitMappingList(), false);
		}
		return this.copyTos;
	}

	public void setEditingRestrictions(EditingRestrictionCollection value) {
		setEditingRestrictions(value, true);
	}

	public EditingRestrictionCollection getEditingRestrictions() {
		return getEditingRestrictions(true);
	}

	/**
	 * Follows the same steps as setCopyFroms for the editing restriction collection and its
	 * back-reference list.
	 */
	public void setEditingRestrictions(EditingRestrictionCollection value,
			boolean fireChange) {
		EditingRestrictionCollection oldValue = this.editingRestrictions;
		this.editingRestrictions = value;
		if (oldValue != null) {
			if (this.editingRestrictionsReferencedBy != null) {
				MetaModelReference[] refs = oldValue.toMetaModelIDArray();
				if (refs != null) {
					for (MetaModelReference ref : refs) {
						if (ref != null) {
							ref.removeReferencedBy(this.editingRestrictionsReferencedBy);
						}
					}
				}
			}
			oldValue.r_clearPropertyReference();
		}
		if (value != null) {
			MetaModelReference[] refs = value.toMetaModelIDArray();
			if ((refs != null) && (refs.length > 0)
					&& (this.editingRestrictionsReferencedBy == null)) {
				this.editingRestrictionsReferencedBy = getOrCreatePropertyReferencedBy("editingRestrictions");
			}
			if (refs != null) {
				for (MetaModelReference ref : refs) {
					if (ref != null) {
						ref.addReferencedBy(this.editingRestrictionsReferencedBy);
					}
				}
			}
			value.r_setPropertyReference(this, "editingRestrictions");
		} else {
			this.editingRestrictionsReferencedBy = null;
		}
		if (fireChange) {
			modified();

			r_firePropertyChange("editingRestrictions", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	/**
	 * Lazy creation works as in getCopyFroms, so getEditingRestrictions() never returns null.
	 */
	public EditingRestrictionCollection getEditingRestrictions(boolean create) {
		if ((create) && (this.editingRestrictions == null)) {
			setEditingRestrictions(new EditingRestrictionCollection(), false);
		}
		return this.editingRestrictions;
	}

	/**
	 * The second event always fires on a change because false and true differ; it signals that the
	 * derived HTML text may need refreshing.
	 */
	public void setPrefix(String value) {
		if ((this.prefix != value)
				&& ((this.prefix == null) || (!this.prefix.equals(value)))) {

			String oldValue = this.prefix;
			this.prefix = value;
			modified();

			r_firePropertyChange("prefix", oldValue, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getPrefixHtml() {
		return getPrefix(true);
	}

	// Falls back to the plain text converted to HTML when no HTML is set
	public String getPrefix(boolean defaultValue) {
		if (this.prefix != null) {
			return this.prefix;
		}
		if (defaultValue) {
			// For example, with prefix null and prefixPlain "abc", getPrefix(true) returns
			// HtmlText.toHtml("abc") and getPrefix(false) returns null.
			return HtmlText.toHtml(this.prefixPlain);
		}
		return null;
	}

	/**
	 * Fires under the name "prefix", the same event name the HTML setter uses, so listeners cannot
	 * tell which form changed.
	 */
	public void setPrefixPlain(String value) {
		if ((this.prefixPlain != value)
				&& ((this.prefixPlain == null) || (!this.prefixPlain
						.equals(value)))) {

			String oldValue = this.prefixPlain;
			this.prefixPlain = value;
			modified();

			r_firePropertyChange("prefix", oldValue, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getPrefixPlain() {
		return this.prefixPlain;
	}

	public void setSuffix(String value) {
		if ((this.suffix != value)
				&& ((this.suffix == null) || (!this.suffix.equals(value)))) {

			String oldValue = this.suffix;
			this.suffix = value;
			modified();

			r_firePropertyChange("suffix", oldValue, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getSuffixHtml() {
		return getSuffix(true);
	}

	/**
	 * Mirrors getPrefix: stored HTML wins, otherwise the plain text is converted only when
	 * defaultValue is true.
	 */
	public String getSuffix(boolean defaultValue) {
		if (this.suffix != null) {
			return this.suffix;
		}
		if (defaultValue) {
			return HtmlText.toHtml(this.suffixPlain);
		}
		return null;
	}

	/**
	 * Fires under "suffix", like setSuffix, and then the htmlDocumentation event.
	 */
	public void setSuffixPlain(String value) {
		if ((this.suffixPlain != value)
				&& ((this.suffixPlain == null) || (!this.suffixPlain
						.equals(value)))) {

			String oldValue = this.suffixPlain;
			this.suffixPlain = value;
			modified();

			r_firePropertyChange("suffix", oldValue, value);
			r_updateTicketFromProject();
			r_firePropertyChange("htmlDocumentation", false, true);
		}
	}

	public String getSuffixPlain() {
		return this.suffixPlain;
	}

	/**
	 * Mirrors setRevision, including reuse of the back-reference list and dropping it on null; the
	 * list comes from RevisionReferenceFactory.
	 */
	public void setWorkingDefinition(TimerElement value) {
		if (!ObjectUtil.equal(this.workingDefinition, value)) {

			MetaModelReference oldElement = this.workingDefinition == null ? null
					: this.workingDefinition.getMetaModelElement();
			this.workingDefinition = value;
			modified();

			r_firePropertyChange("workingDefinition", oldElement, value);
			r_updateTicketFromProject();
			if (oldElement != null) {
				oldElement.removeReferencedBy(this.workingDefinitionReferencedBy);
			}
			if (value != null) {
				if (this.workingDefinitionReferencedBy == null) {
					this.workingDefinitionReferencedBy = RevisionReferenceFactory
							.create(this, "workingDefinition");
				}
				value.addReferencedBy(this.workingDefinitionReferencedBy);
			} else {
				this.workingDefinitionReferencedBy = null;
			}
		}
	}

	/**
	 * Resolves a stored proxy to the element and keeps the element, as getRevision does.
	 */
	public TimerElement getWorkingDefinition() {
		if ((this.workingDefinition != null)
				&& (!(this.workingDefinition instanceof TimerElement))) {
			this.workingDefinition = this.workingDefinition
					.getMetaModelElement();
		}
		return (TimerElement) this.workingDefinition;
	}

	/**
	 * Swaps the element for its proxy and registers a replacer. If no proxy exists, the field
	 * becomes null.
	 */
	public MetaModelProxy getWorkingDefinitionProxy() {
		if ((this.workingDefinition != null)
				&& (!(this.workingDefinition instanceof MetaModelProxy))) {
			MetaModelProxy proxy = this.workingDefinition.getMetaModelProxy();

			this.workingDefinition = proxy;

			if (proxy != null) {
				proxy.addPropertyValueReplacer(new PropertyValueReplacer(this,
						"workingDefinition"));
			}
		}
		return (MetaModelProxy) this.workingDefinition;
	}

	/**
	 * Uses the same compare-then-notify rules as setTransitFrom.
	 */
	public void setTextTemplate(String value) {
		if ((this.textTemplate != value)
				&& ((this.textTemplate == null) || (!this.textTemplate
						.equals(value)))) {

			String oldValue = this.textTemplate;
			this.textTemplate = value;
			modified();

			r_firePropertyChange("textTemplate", oldValue, value);
			r_updateTicketFromProject();
		}
	}

	public String getTextTemplate() {
		return this.textTemplate;
	}
}
