/*
 * Stores the configuration of an abstract model element (strings, flags, ints, string arrays,
 * single element references and element collections) behind typed setters and getters plus
 * name-keyed dispatch methods that pass unknown names to the superclass. r_save writes only
 * non-default values, r_load reads them back onto the fields, and r_postLoad then registers the
 * element's back-reference lists on everything it points to. Setters that change a value call
 * modified(), fire a property-change event and call r_updateTicketFromProject. Reference and
 * collection setters also move back-references from old targets to new ones. Single references are
 * held as resolved elements or proxies and converted lazily.
 */
package app.workitem.transit;

import java.io.IOException;
import java.util.Iterator;
import alvotor.metamodel.ModelContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.undo.CompositeUndeleteInfo;

/**
 * Each dispatch method below checks its own property names first and ends with a call to the same
 * method on ModelElement. A name not listed here therefore still reaches the superclass, and a
 * subclass that adds properties keeps that chain working only if it also ends with a super call.
 */
public abstract class DiagramWithDetailArtifactDefinition extends ModelElement
{
  /**
   * Property-name keys. The method bodies below repeat the same literals instead of using these
   * constants, so renaming a key means changing both the constant and every literal. The stored
   * keys prefix_plain and suffix_plain have no constant here.
   */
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
  public static final String DIAGRAM_TYPE = "diagramType";
  public static final String DIAGRAM_TEMPLATE = "diagramTemplate";
  public static final String VIEWPOINT = "viewpoint";
  public static final String CHART_SETTING = "chartSetting";
  public static final String DATA_TABLE = "dataTable";
  public static final String MODEL_TYPES = "modelTypes";
  public static final String ROWS = "rows";
  public static final String COLUMN_WIDTH = "columnWidth";
  public static final String OUTPUT_KIND = "outputKind";
  /**
   * Named values for outputKind. The field defaults to 0, the same value as OUTPUT_KIND_0, and
   * r_save leaves it out while it is 0. Neither setOutputKind nor setModelPropertyAsInt checks
   * that a value is one of these five.
   */
  public static final int OUTPUT_KIND_0 = 0;
  public static final int OUTPUT_KIND_1 = 1;
  public static final int OUTPUT_KIND_2 = 2;
  public static final int OUTPUT_KIND_3 = 3;
  public static final int OUTPUT_KIND_4 = 4;
  public static final String GROUP_BY_SHAPE_TYPE = "groupByShapeType";
  public static final String GROUP_BY_MODEL_NAMES = "groupByModelNames";
  public static final String GROUP_BY_MODEL_BACKGROUNDS = "groupByModelBackgrounds";
  public static final String COLUMNS = "columns";
  public static final String DRAWER = "drawer";
  private String transitFrom;
  private String transitTo;
  private boolean noUi;
  /**
   * Declared as MetaModelReference so it can hold either the resolved element, which getRevision
   * produces, or a proxy, which getRevisionProxy produces. workingDefinition, viewpoint,
   * chartSetting, dataTable and drawer follow the same pattern.
   */
  private MetaModelReference revision;
  /**
   * Back-reference list that setRevision and r_postLoad register on the current revision target.
   * It is created lazily and set back to null when revision is cleared through setRevision.
   */
  private ReferencedByList revisionReferencedBy;
  private boolean titleVisible;
  private boolean figureVisible;
  /**
   * Non-composite collection. Unlike copyTos, editingRestrictions, rows and columns, it has no
   * undelete info and is saved and loaded with the trailing flag false. It is also missing from
   * the composite accessors and is not scanned by isCompositeModelPropertyTicketChanged.
   */
  private CopyDefinitionCollection copyFroms;
  private ReferencedByList copyFromsReferencedBy;
  private CopyDefinitionCollection copyTos;
  private ReferencedByList copyTosReferencedBy;
  /**
   * Only setCompositeModelPropertyUndeleteInfo assigns this field, and getModelPropertyByName
   * hands it to the CollectionModelProperty built for copyTos. The other three undelete-info
   * fields work the same way for their collections.
   */
  private CompositeUndeleteInfo copyTosUndeleteInfo;
  private EditingRestrictionCollection editingRestrictions;
  private ReferencedByList editingRestrictionsReferencedBy;
  private CompositeUndeleteInfo editingRestrictionsUndeleteInfo;
  /**
   * HTML form of the prefix. When it is null, getPrefix(true) derives HTML from prefixPlain
   * instead. suffix and suffixPlain use the same two-field scheme.
   */
  private String prefix;
  /**
   * Plain-text form of the prefix, which defaults to the empty string rather than null. The string
   * accessors read and write this field for the key prefix, while the HTML accessors use the
   * prefix field.
   */
  private String prefixPlain;
  private String suffix;
  private String suffixPlain;
  private MetaModelReference workingDefinition;
  private ReferencedByList workingDefinitionReferencedBy;
  private String diagramType;
  private String diagramTemplate;
  private MetaModelReference viewpoint;
  private ReferencedByList viewpointReferencedBy;
  private MetaModelReference chartSetting;
  private ReferencedByList chartSettingReferencedBy;
  private MetaModelReference dataTable;
  private ReferencedByList dataTableReferencedBy;
  /**
   * The setters store the caller's array and the getters return the field itself, with no copy
   * made in this class. The two groupBy arrays are handled the same way.
   */
  private String[] modelTypes;
  private RowDefinitionCollection rows;
  private ReferencedByList rowsReferencedBy;
  private CompositeUndeleteInfo rowsUndeleteInfo;
  private int columnWidth;
  private int outputKind;
  private String groupByShapeType;
  private String[] groupByModelNames;
  private String[] groupByModelBackgrounds;
  /**
   * columns is held in a RowDefinitionList while rows uses a RowDefinitionCollection. Their
   * setters wrap, link and unlink them with the same sequence of steps.
   */
  private RowDefinitionList columns;
  private ReferencedByList columnsReferencedBy;
  private CompositeUndeleteInfo columnsUndeleteInfo;
  private MetaModelReference drawer;
  private ReferencedByList drawerReferencedBy;
  
  /**
   * Every field is set to the value that r_save treats as absent: null, false, 0, or the empty
   * string for the two plain-text fields. An element saved straight after construction therefore
   * writes none of these keys, and loading data that lacks a key keeps these values. Changing a
   * default here also changes how stored data that omits that key is read back.
   */
  public DiagramWithDetailArtifactDefinition(ModelContext paramModelContext)
  {
    super(paramModelContext);
    this.transitFrom = null;
    this.transitTo = null;
    this.noUi = false;
    this.revision = null;
    this.revisionReferencedBy = null;
    this.titleVisible = false;
    this.figureVisible = false;
    this.copyFroms = null;
    this.copyFromsReferencedBy = null;
    this.copyTos = null;
    this.copyTosReferencedBy = null;
    this.copyTosUndeleteInfo = null;
    this.editingRestrictions = null;
    this.editingRestrictionsReferencedBy = null;
    this.editingRestrictionsUndeleteInfo = null;
    this.prefix = null;
    this.prefixPlain = "";
    this.suffix = null;
    this.suffixPlain = "";
    this.workingDefinition = null;
    this.workingDefinitionReferencedBy = null;
    this.diagramType = null;
    this.diagramTemplate = null;
    this.viewpoint = null;
    this.viewpointReferencedBy = null;
    this.chartSetting = null;
    this.chartSettingReferencedBy = null;
    this.dataTable = null;
    this.dataTableReferencedBy = null;
    this.modelTypes = null;
    this.rows = null;
    this.rowsReferencedBy = null;
    this.rowsUndeleteInfo = null;
    this.columnWidth = 0;
    this.outputKind = 0;
    this.groupByShapeType = null;
    this.groupByModelNames = null;
    this.groupByModelBackgrounds = null;
    this.columns = null;
    this.columnsReferencedBy = null;
    this.columnsUndeleteInfo = null;
    this.drawer = null;
    this.drawerReferencedBy = null;
  }
  
  public void setTransitFrom(String paramString)
  {
    // Null-safe change test. The identity check covers both-null and the same instance, and equals
    // only runs when the current value is non-null. Example: current null, new "x" → changed;
    // current "x", new null → "x".equals(null) is false → changed; current "x", new equal "x" →
    // skipped with no event.
    if ((this.transitFrom != paramString) && ((this.transitFrom == null) || (!this.transitFrom.equals(paramString))))
    {
      // The old value is kept so the event carries both values. The order is assign, modified(),
      // fire the event, then r_updateTicketFromProject, and every scalar setter in this class
      // repeats that order.
      String str = this.transitFrom;
      this.transitFrom = paramString;
      modified();
      r_firePropertyChange("transitFrom", str, paramString);
      r_updateTicketFromProject();
    }
  }
  
  public String getTransitFrom()
  {
    return this.transitFrom;
  }
  
  /**
   * Starts from the PropertySet the superclass fills and adds only values that differ from the
   * constructor defaults. A key left out here falls back to the default on load because r_load
   * passes the current field as fallback.
   */
  @Override
  protected PropertySet r_save(SaveContext paramSaveContext)
    throws IOException
  {
    PropertySet localPropertySet = super.r_save(paramSaveContext);
    if (this.transitFrom != null) {
      r_saveSetProperty(localPropertySet, "transitFrom", this.transitFrom);
    }
    if (this.transitTo != null) {
      r_saveSetProperty(localPropertySet, "transitTo", this.transitTo);
    }
    // Booleans are written only when true. false is the default and is left out, so a stored false
    // and a missing key load the same way.
    if (this.noUi) {
      r_saveSetProperty(localPropertySet, "noUi", this.noUi);
    }
    // Reference properties use the overload that also takes the SaveContext. The trailing false
    // matches the flag that r_load passes when it reads the same key.
    if (!ObjectUtil.equal(this.revision, null)) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "revision", this.revision, false);
    }
    if (this.titleVisible) {
      r_saveSetProperty(localPropertySet, "titleVisible", this.titleVisible);
    }
    if (this.figureVisible) {
      r_saveSetProperty(localPropertySet, "figureVisible", this.figureVisible);
    }
    if (this.copyFroms != null) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "copyFroms", this.copyFroms, false);
    }
    if (this.copyTos != null) {
      // The trailing flag is true for copyTos, editingRestrictions, rows and columns, the four
      // collections that also appear in the composite accessors and carry undelete info. It is
      // false for copyFroms and for every single reference.
      r_saveSetProperty(localPropertySet, paramSaveContext, "copyTos", this.copyTos, true);
    }
    if (this.editingRestrictions != null) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "editingRestrictions", this.editingRestrictions, true);
    }
    if (this.prefix != null) {
      r_saveSetProperty(localPropertySet, "prefix", this.prefix);
    }
    // The plain prefix is stored under its own key, prefix_plain. It is skipped only while it
    // still equals the empty-string default, so a null plain value is still passed to
    // r_saveSetProperty.
    if ((this.prefixPlain == null) || (!this.prefixPlain.equals(""))) {
      r_saveSetProperty(localPropertySet, "prefix_plain", this.prefixPlain);
    }
    if (this.suffix != null) {
      r_saveSetProperty(localPropertySet, "suffix", this.suffix);
    }
    if ((this.suffixPlain == null) || (!this.suffixPlain.equals(""))) {
      r_saveSetProperty(localPropertySet, "suffix_plain", this.suffixPlain);
    }
    if (!ObjectUtil.equal(this.workingDefinition, null)) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "workingDefinition", this.workingDefinition, false);
    }
    if (this.diagramType != null) {
      r_saveSetProperty(localPropertySet, "diagramType", this.diagramType);
    }
    if (this.diagramTemplate != null) {
      r_saveSetProperty(localPropertySet, "diagramTemplate", this.diagramTemplate);
    }
    if (!ObjectUtil.equal(this.viewpoint, null)) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "viewpoint", this.viewpoint, false);
    }
    if (!ObjectUtil.equal(this.chartSetting, null)) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "chartSetting", this.chartSetting, false);
    }
    if (!ObjectUtil.equal(this.dataTable, null)) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "dataTable", this.dataTable, false);
    }
    // Whether an array is written depends on stringsEquals(x, null). Any value that helper counts
    // as equal to null is left out of the saved data.
    if (!stringsEquals(this.modelTypes, null)) {
      r_saveSetProperty(localPropertySet, "modelTypes", this.modelTypes);
    }
    if (this.rows != null) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "rows", this.rows, true);
    }
    // Ints are written only when non-zero. For example, columnWidth 120 is saved, while 0 is left
    // out and reloads as 0 from the constructor default.
    if (this.columnWidth != 0) {
      r_saveSetProperty(localPropertySet, "columnWidth", this.columnWidth);
    }
    if (this.outputKind != 0) {
      r_saveSetProperty(localPropertySet, "outputKind", this.outputKind);
    }
    if (this.groupByShapeType != null) {
      r_saveSetProperty(localPropertySet, "groupByShapeType", this.groupByShapeType);
    }
    if (!stringsEquals(this.groupByModelNames, null)) {
      r_saveSetProperty(localPropertySet, "groupByModelNames", this.groupByModelNames);
    }
    if (!stringsEquals(this.groupByModelBackgrounds, null)) {
      r_saveSetProperty(localPropertySet, "groupByModelBackgrounds", this.groupByModelBackgrounds);
    }
    if (this.columns != null) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "columns", this.columns, true);
    }
    if (!ObjectUtil.equal(this.drawer, null)) {
      r_saveSetProperty(localPropertySet, paramSaveContext, "drawer", this.drawer, false);
    }
    return localPropertySet;
  }
  
  /**
   * Assigns fields directly instead of calling the setters, so loading fires no change events,
   * does not call modified() and does not call r_updateTicketFromProject. This element's
   * ReferencedByList entries are added later, in r_postLoad.
   */
  @Override
  protected void r_load(PropertySet paramPropertySet, LoadContext paramLoadContext)
    throws IOException, LoadException
  {
    super.r_load(paramPropertySet, paramLoadContext);
    // Scalars pass the current field as the fallback. A key missing from the PropertySet therefore
    // leaves the constructor default, or any earlier value, in place.
    this.transitFrom = r_loadGetPropertyAsString(paramPropertySet, "transitFrom", this.transitFrom);
    this.transitTo = r_loadGetPropertyAsString(paramPropertySet, "transitTo", this.transitTo);
    this.noUi = r_loadGetPropertyAsBoolean(paramPropertySet, "noUi", this.noUi);
    // Single references also pass the current value as fallback, and the result is assigned only
    // when it is non-null. An absent reference key never clears a reference the field already
    // holds.
    MetaModelReference localMetaModelReference = r_loadGetPropertyAsMetaModelElement(paramPropertySet, paramLoadContext, "revision", this.revision, false);
    if (!ObjectUtil.equal(localMetaModelReference, null)) {
      this.revision = localMetaModelReference;
    }
    this.titleVisible = r_loadGetPropertyAsBoolean(paramPropertySet, "titleVisible", this.titleVisible);
    this.figureVisible = r_loadGetPropertyAsBoolean(paramPropertySet, "figureVisible", this.figureVisible);
    // Collections are read with a null fallback. A missing key sets the field to null; otherwise
    // the array is wrapped in a new typed collection given this element and the property name.
    // Only copyFroms gets the extra true constructor argument and the trailing false read flag,
    // matching how r_save writes it.
    MetaModelReference[] arrayOfMetaModelReference = r_loadGetPropertyAsMetaModelElementArray(paramPropertySet, paramLoadContext, "copyFroms", null, false);
    if (arrayOfMetaModelReference == null) {
      this.copyFroms = null;
    } else {
      this.copyFroms = new CopyDefinitionCollection(paramLoadContext, arrayOfMetaModelReference, true, this, "copyFroms");
    }
    // The same local array is reused for every collection key. Each branch overwrites it before
    // testing it, so a value from an earlier key never leaks into a later one.
    arrayOfMetaModelReference = r_loadGetPropertyAsMetaModelElementArray(paramPropertySet, paramLoadContext, "copyTos", null, true);
    if (arrayOfMetaModelReference == null) {
      this.copyTos = null;
    } else {
      this.copyTos = new CopyDefinitionCollection(paramLoadContext, arrayOfMetaModelReference, this, "copyTos");
    }
    arrayOfMetaModelReference = r_loadGetPropertyAsMetaModelElementArray(paramPropertySet, paramLoadContext, "editingRestrictions", null, true);
    if (arrayOfMetaModelReference == null) {
      this.editingRestrictions = null;
    } else {
      this.editingRestrictions = new EditingRestrictionCollection(paramLoadContext, arrayOfMetaModelReference, this, "editingRestrictions");
    }
    this.prefix = r_loadGetPropertyAsString(paramPropertySet, "prefix", this.prefix);
    // prefix and prefix_plain are separate keys, so the HTML and plain forms load independently.
    // Either one can be present without the other.
    this.prefixPlain = r_loadGetPropertyAsString(paramPropertySet, "prefix_plain", this.prefixPlain);
    this.suffix = r_loadGetPropertyAsString(paramPropertySet, "suffix", this.suffix);
    this.suffixPlain = r_loadGetPropertyAsString(paramPropertySet, "suffix_plain", this.suffixPlain);
    localMetaModelReference = r_loadGetPropertyAsMetaModelElement(paramPropertySet, paramLoadContext, "workingDefinition", this.workingDefinition, false);
    if (!ObjectUtil.equal(localMetaModelReference, null)) {
      this.workingDefinition = localMetaModelReference;
    }
    this.diagramType = r_loadGetPropertyAsString(paramPropertySet, "diagramType", this.diagramType);
    this.diagramTemplate = r_loadGetPropertyAsString(paramPropertySet, "diagramTemplate", this.diagramTemplate);
    localMetaModelReference = r_loadGetPropertyAsMetaModelElement(paramPropertySet, paramLoadContext, "viewpoint", this.viewpoint, false);
    if (!ObjectUtil.equal(localMetaModelReference, null)) {
      this.viewpoint = localMetaModelReference;
    }
    localMetaModelReference = r_loadGetPropertyAsMetaModelElement(paramPropertySet, paramLoadContext, "chartSetting", this.chartSetting, false);
    if (!ObjectUtil.equal(localMetaModelReference, null)) {
      this.chartSetting = localMetaModelReference;
    }
    localMetaModelReference = r_loadGetPropertyAsMetaModelElement(paramPropertySet, paramLoadContext, "dataTable", this.dataTable, false);
    if (!ObjectUtil.equal(localMetaModelReference, null)) {
      this.dataTable = localMetaModelReference;
    }
    this.modelTypes = r_loadGetPropertyAsStringArray(paramPropertySet, "modelTypes", this.modelTypes);
    arrayOfMetaModelReference = r_loadGetPropertyAsMetaModelElementArray(paramPropertySet, paramLoadContext, "rows", null, true);
    if (arrayOfMetaModelReference == null) {
      this.rows = null;
    } else {
      this.rows = new RowDefinitionCollection(paramLoadContext, arrayOfMetaModelReference, this, "rows");
    }
    this.columnWidth = r_loadGetPropertyAsInt(paramPropertySet, "columnWidth", this.columnWidth);
    this.outputKind = r_loadGetPropertyAsInt(paramPropertySet, "outputKind", this.outputKind);
    this.groupByShapeType = r_loadGetPropertyAsString(paramPropertySet, "groupByShapeType", this.groupByShapeType);
    this.groupByModelNames = r_loadGetPropertyAsStringArray(paramPropertySet, "groupByModelNames", this.groupByModelNames);
    this.groupByModelBackgrounds = r_loadGetPropertyAsStringArray(paramPropertySet, "groupByModelBackgrounds", this.groupByModelBackgrounds);
    arrayOfMetaModelReference = r_loadGetPropertyAsMetaModelElementArray(paramPropertySet, paramLoadContext, "columns", null, true);
    if (arrayOfMetaModelReference == null) {
      this.columns = null;
    } else {
      // columns is rebuilt as a RowDefinitionList, not a RowDefinitionCollection, keeping the type
      // that setColumns and getColumns use.
      this.columns = new RowDefinitionList(paramLoadContext, arrayOfMetaModelReference, this, "columns");
    }
    localMetaModelReference = r_loadGetPropertyAsMetaModelElement(paramPropertySet, paramLoadContext, "drawer", this.drawer, false);
    if (!ObjectUtil.equal(localMetaModelReference, null)) {
      this.drawer = localMetaModelReference;
    }
  }
  
  /**
   * Second load phase, run after r_load has filled the fields. Each non-null single reference
   * receives this element's ReferencedByList for that property, created on demand through
   * getOrCreatePropertyReferencedBy. Each non-null collection is told through r_dataLoaded that
   * its data is in place. Properties that loading left null are skipped.
   */
  @Override
  protected void r_postLoad(LoadContext paramLoadContext)
  {
    super.r_postLoad(paramLoadContext);
    if (this.revision != null) {
      this.revision.addReferencedBy(getOrCreatePropertyReferencedBy("revision"));
    }
    // Collections are not registered element by element at this point. They only receive
    // r_dataLoaded, whereas single references get addReferencedBy directly.
    if (this.copyFroms != null) {
      this.copyFroms.r_dataLoaded();
    }
    if (this.copyTos != null) {
      this.copyTos.r_dataLoaded();
    }
    if (this.editingRestrictions != null) {
      this.editingRestrictions.r_dataLoaded();
    }
    if (this.workingDefinition != null) {
      this.workingDefinition.addReferencedBy(getOrCreatePropertyReferencedBy("workingDefinition"));
    }
    if (this.viewpoint != null) {
      this.viewpoint.addReferencedBy(getOrCreatePropertyReferencedBy("viewpoint"));
    }
    if (this.chartSetting != null) {
      this.chartSetting.addReferencedBy(getOrCreatePropertyReferencedBy("chartSetting"));
    }
    if (this.dataTable != null) {
      this.dataTable.addReferencedBy(getOrCreatePropertyReferencedBy("dataTable"));
    }
    if (this.rows != null) {
      this.rows.r_dataLoaded();
    }
    if (this.columns != null) {
      this.columns.r_dataLoaded();
    }
    if (this.drawer != null) {
      this.drawer.addReferencedBy(getOrCreatePropertyReferencedBy("drawer"));
    }
  }
  
  /**
   * Builds a new descriptor object on every call, keyed by the same names as the other dispatch
   * methods. The String[] arguments list the element type names each reference or collection
   * accepts. Composite collections also get the undelete info stored at call time, so a descriptor
   * built before setCompositeModelPropertyUndeleteInfo keeps the older value.
   */
  @Override
  public ModelProperty getModelPropertyByName(String paramString)
  {
    if ("transitFrom".equals(paramString)) {
      return new StringProperty(this, "transitFrom", "Transit From", true, null);
    }
    if ("transitTo".equals(paramString)) {
      return new StringProperty(this, "transitTo", "Transit To", true, null);
    }
    if ("noUi".equals(paramString)) {
      return new BooleanProperty(this, "noUi", "No Ui", true, false);
    }
    if ("revision".equals(paramString)) {
      return new ElementProperty(this, "revision", "Revision", true, new String[] { "EAWorkItemRevision" });
    }
    if ("titleVisible".equals(paramString)) {
      return new BooleanProperty(this, "titleVisible", "Title Visible", true, false);
    }
    if ("figureVisible".equals(paramString)) {
      return new BooleanProperty(this, "figureVisible", "Figure Visible", true, false);
    }
    if ("copyFroms".equals(paramString)) {
      return new ElementCollectionProperty(this, "copyFroms", "Copy Froms", true, new String[] { "EAWorkItemArtifactDefinitionCopy" });
    }
    if ("copyTos".equals(paramString)) {
      return new CollectionModelProperty(this, "copyTos", "Copy Tos", true, new String[] { "EAWorkItemArtifactDefinitionCopy" }, this.copyTosUndeleteInfo);
    }
    if ("editingRestrictions".equals(paramString)) {
      return new CollectionModelProperty(this, "editingRestrictions", "Editing Restrictions", true, new String[] { "EditingRestriction" }, this.editingRestrictionsUndeleteInfo);
    }
    if ("prefix".equals(paramString)) {
      // prefix and suffix get HtmlStringModelProperty descriptors. Within this class, the same key
      // is routed to the HTML field by the HTML-string accessors and to the plain field by the
      // string accessors.
      return new HtmlStringModelProperty(this, "prefix", "Prefix", true, null);
    }
    if ("suffix".equals(paramString)) {
      return new HtmlStringModelProperty(this, "suffix", "Suffix", true, null);
    }
    if ("workingDefinition".equals(paramString)) {
      return new ElementProperty(this, "workingDefinition", "Working Definition", true, new String[] { "EAWorkItemDiagramWithDetailArtifactDefinition" });
    }
    if ("diagramType".equals(paramString)) {
      return new StringProperty(this, "diagramType", "Diagram Type", true, null);
    }
    if ("diagramTemplate".equals(paramString)) {
      return new StringProperty(this, "diagramTemplate", "Diagram Template", true, null);
    }
    if ("viewpoint".equals(paramString)) {
      return new ElementProperty(this, "viewpoint", "Viewpoint", true, new String[] { "Viewpoint" });
    }
    if ("chartSetting".equals(paramString)) {
      return new ElementProperty(this, "chartSetting", "Chart Setting", true, new String[] { "EAChartSetting" });
    }
    if ("dataTable".equals(paramString)) {
      return new ElementProperty(this, "dataTable", "Data Table", true, new String[] { "DataTable" });
    }
    if ("modelTypes".equals(paramString)) {
      return new StringArrayProperty(this, "modelTypes", "Model Types", true, null);
    }
    if ("rows".equals(paramString)) {
      return new CollectionModelProperty(this, "rows", "Rows", true, new String[] { "EAWorkItemDiagramWithDetailArtifactRowDefinition" }, this.rowsUndeleteInfo);
    }
    if ("columnWidth".equals(paramString)) {
      return new IntProperty(this, "columnWidth", "Column Width", true, 0);
    }
    if ("outputKind".equals(paramString)) {
      // outputKind is the one descriptor here whose fourth argument is false; every other entry
      // passes true.
      return new IntProperty(this, "outputKind", "Output Kind", false, 0);
    }
    if ("groupByShapeType".equals(paramString)) {
      return new StringProperty(this, "groupByShapeType", "Group By Shape Type", true, null);
    }
    if ("groupByModelNames".equals(paramString)) {
      return new StringArrayProperty(this, "groupByModelNames", "Group By Model Names", true, null);
    }
    if ("groupByModelBackgrounds".equals(paramString)) {
      return new StringArrayProperty(this, "groupByModelBackgrounds", "Group By Model Backgrounds", true, null);
    }
    if ("columns".equals(paramString)) {
      return new CollectionModelProperty(this, "columns", "Columns", true, new String[] { "EAWorkItemDiagramWithDetailArtifactColumnDefinition" }, this.columnsUndeleteInfo);
    }
    if ("drawer".equals(paramString)) {
      return new ElementProperty(this, "drawer", "Drawer", true, new String[] { "DocumentationCabinetDrawer" });
    }
    return super.getModelPropertyByName(paramString);
  }
  
  /**
   * Returns the back-reference list for a property, creating and caching it on the first request
   * so later calls return the same instance. The setters rely on that instance when they later
   * remove it from an old target. Single references use RevisionReferenceFactory, copyFroms uses
   * CopyFromsReferenceFactory, and the four composite collections use CollectionReferenceFactory.
   * Any other name goes to the superclass.
   */
  @Override
  public ReferencedByList getOrCreatePropertyReferencedBy(String paramString)
  {
    if ("revision".equals(paramString))
    {
      if (this.revisionReferencedBy == null) {
        this.revisionReferencedBy = RevisionReferenceFactory.create(this, "revision");
      }
      return this.revisionReferencedBy;
    }
    if ("copyFroms".equals(paramString))
    {
      if (this.copyFromsReferencedBy == null) {
        this.copyFromsReferencedBy = CopyFromsReferenceFactory.create(this, "copyFroms");
      }
      return this.copyFromsReferencedBy;
    }
    if ("copyTos".equals(paramString))
    {
      if (this.copyTosReferencedBy == null) {
        this.copyTosReferencedBy = CollectionReferenceFactory.create(this, "copyTos");
      }
      return this.copyTosReferencedBy;
    }
    if ("editingRestrictions".equals(paramString))
    {
      if (this.editingRestrictionsReferencedBy == null) {
        this.editingRestrictionsReferencedBy = CollectionReferenceFactory.create(this, "editingRestrictions");
      }
      return this.editingRestrictionsReferencedBy;
    }
    if ("workingDefinition".equals(paramString))
    {
      if (this.workingDefinitionReferencedBy == null) {
        this.workingDefinitionReferencedBy = RevisionReferenceFactory.create(this, "workingDefinition");
      }
      return this.workingDefinitionReferencedBy;
    }
    if ("viewpoint".equals(paramString))
    {
      if (this.viewpointReferencedBy == null) {
        this.viewpointReferencedBy = RevisionReferenceFactory.create(this, "viewpoint");
      }
      return this.viewpointReferencedBy;
    }
    if ("chartSetting".equals(paramString))
    {
      if (this.chartSettingReferencedBy == null) {
        this.chartSettingReferencedBy = RevisionReferenceFactory.create(this, "chartSetting");
      }
      return this.chartSettingReferencedBy;
    }
    if ("dataTable".equals(paramString))
    {
      if (this.dataTableReferencedBy == null) {
        this.dataTableReferencedBy = RevisionReferenceFactory.create(this, "dataTable");
      }
      return this.dataTableReferencedBy;
    }
    if ("rows".equals(paramString))
    {
      if (this.rowsReferencedBy == null) {
        this.rowsReferencedBy = CollectionReferenceFactory.create(this, "rows");
      }
      return this.rowsReferencedBy;
    }
    if ("columns".equals(paramString))
    {
      if (this.columnsReferencedBy == null) {
        this.columnsReferencedBy = CollectionReferenceFactory.create(this, "columns");
      }
      return this.columnsReferencedBy;
    }
    if ("drawer".equals(paramString))
    {
      if (this.drawerReferencedBy == null) {
        this.drawerReferencedBy = RevisionReferenceFactory.create(this, "drawer");
      }
      return this.drawerReferencedBy;
    }
    return super.getOrCreatePropertyReferencedBy(paramString);
  }
  
  /**
   * Handles only the String-typed keys and returns true when a key matched. prefix and suffix
   * write the plain-text fields, not the HTML ones. Boolean, int, array, reference and collection
   * keys are not handled here and fall through to the superclass.
   */
  @Override
  public boolean setModelPropertyAsString(String paramString1, String paramString2)
  {
    if ("transitFrom".equals(paramString1))
    {
      setTransitFrom(paramString2);
      return true;
    }
    if ("transitTo".equals(paramString1))
    {
      setTransitTo(paramString2);
      return true;
    }
    if ("prefix".equals(paramString1))
    {
      setPrefixPlain(paramString2);
      return true;
    }
    if ("suffix".equals(paramString1))
    {
      setSuffixPlain(paramString2);
      return true;
    }
    if ("diagramType".equals(paramString1))
    {
      setDiagramType(paramString2);
      return true;
    }
    if ("diagramTemplate".equals(paramString1))
    {
      setDiagramTemplate(paramString2);
      return true;
    }
    if ("groupByShapeType".equals(paramString1))
    {
      setGroupByShapeType(paramString2);
      return true;
    }
    return super.setModelPropertyAsString(paramString1, paramString2);
  }
  
  /**
   * Answers for more keys than the matching setter does. Booleans and ints are rendered with
   * String.valueOf, so noUi true yields "true" and outputKind 3 yields "3". prefix and suffix
   * return the plain text, which may still be the empty-string default.
   */
  @Override
  public String getModelPropertyAsString(String paramString)
  {
    if ("transitFrom".equals(paramString)) {
      return getTransitFrom();
    }
    if ("transitTo".equals(paramString)) {
      return getTransitTo();
    }
    if ("noUi".equals(paramString)) {
      return String.valueOf(getNoUi());
    }
    if ("titleVisible".equals(paramString)) {
      return String.valueOf(isTitleVisible());
    }
    if ("figureVisible".equals(paramString)) {
      return String.valueOf(isFigureVisible());
    }
    if ("prefix".equals(paramString)) {
      return getPrefixPlain();
    }
    if ("suffix".equals(paramString)) {
      return getSuffixPlain();
    }
    if ("diagramType".equals(paramString)) {
      return getDiagramType();
    }
    if ("diagramTemplate".equals(paramString)) {
      return getDiagramTemplate();
    }
    if ("columnWidth".equals(paramString)) {
      return String.valueOf(getColumnWidth());
    }
    if ("outputKind".equals(paramString)) {
      return String.valueOf(getOutputKind());
    }
    if ("groupByShapeType".equals(paramString)) {
      return getGroupByShapeType();
    }
    return super.getModelPropertyAsString(paramString);
  }
  
  /**
   * Routes the three flag keys to their setters, which do nothing when the value is unchanged. Any
   * other key falls through to the superclass.
   */
  @Override
  public boolean setModelPropertyAsBoolean(String paramString, boolean paramBoolean)
  {
    if ("noUi".equals(paramString))
    {
      setNoUi(paramBoolean);
      return true;
    }
    if ("titleVisible".equals(paramString))
    {
      setTitleVisible(paramBoolean);
      return true;
    }
    if ("figureVisible".equals(paramString))
    {
      setFigureVisible(paramBoolean);
      return true;
    }
    return super.setModelPropertyAsBoolean(paramString, paramBoolean);
  }
  
  @Override
  public boolean getModelPropertyAsBoolean(String paramString)
  {
    if ("noUi".equals(paramString)) {
      return getNoUi();
    }
    if ("titleVisible".equals(paramString)) {
      return isTitleVisible();
    }
    if ("figureVisible".equals(paramString)) {
      return isFigureVisible();
    }
    return super.getModelPropertyAsBoolean(paramString);
  }
  
  /**
   * Casts the incoming element to the type each setter takes. An element of another type fails
   * with ClassCastException before the setter runs, while null passes the cast and clears the
   * reference.
   */
  @Override
  public boolean setModelPropertyAsMetaModelElement(String paramString, ModelElement2 paramMetaModelElement)
  {
    if ("revision".equals(paramString))
    {
      setRevision((Revision)paramMetaModelElement);
      return true;
    }
    if ("workingDefinition".equals(paramString))
    {
      setWorkingDefinition((DiagramNode)paramMetaModelElement);
      return true;
    }
    if ("viewpoint".equals(paramString))
    {
      setViewpoint((Viewpoint)paramMetaModelElement);
      return true;
    }
    if ("chartSetting".equals(paramString))
    {
      setChartSetting((TransitChart)paramMetaModelElement);
      return true;
    }
    if ("dataTable".equals(paramString))
    {
      setDataTable((DataTable)paramMetaModelElement);
      return true;
    }
    if ("drawer".equals(paramString))
    {
      setDrawer((DiagramElement)paramMetaModelElement);
      return true;
    }
    return super.setModelPropertyAsMetaModelElement(paramString, paramMetaModelElement);
  }
  
  /**
   * Goes through the typed getters, which may replace a stored proxy in the field with its
   * resolved element as a side effect of this read.
   */
  @Override
  public ModelElement2 getModelPropertyAsMetaModelElement(String paramString)
  {
    if ("revision".equals(paramString)) {
      return getRevision();
    }
    if ("workingDefinition".equals(paramString)) {
      return getWorkingDefinition();
    }
    if ("viewpoint".equals(paramString)) {
      return getViewpoint();
    }
    if ("chartSetting".equals(paramString)) {
      return getChartSetting();
    }
    if ("dataTable".equals(paramString)) {
      return getDataTable();
    }
    if ("drawer".equals(paramString)) {
      return getDrawer();
    }
    return super.getModelPropertyAsMetaModelElement(paramString);
  }
  
  // Swaps in the new instance only when it stands for the element already held.
  @Override
  protected void r_replaceModelPropertyValueInstance(String paramString, ModelElement2 paramMetaModelElement)
  {
    // ObjectUtil.equal compares the stored value with the passed instance. Only when they match
    // does the passed instance overwrite the field, for example when revision holds a proxy that
    // ObjectUtil.equal judges equal to the element passed in. This method calls no modified(),
    // event or ticket update.
    if ("revision".equals(paramString))
    {
      if (ObjectUtil.equal(this.revision, paramMetaModelElement)) {
        this.revision = paramMetaModelElement;
      }
    }
    else if ("workingDefinition".equals(paramString))
    {
      if (ObjectUtil.equal(this.workingDefinition, paramMetaModelElement)) {
        this.workingDefinition = paramMetaModelElement;
      }
    }
    else if ("viewpoint".equals(paramString))
    {
      if (ObjectUtil.equal(this.viewpoint, paramMetaModelElement)) {
        this.viewpoint = paramMetaModelElement;
      }
    }
    else if ("chartSetting".equals(paramString))
    {
      if (ObjectUtil.equal(this.chartSetting, paramMetaModelElement)) {
        this.chartSetting = paramMetaModelElement;
      }
    }
    else if ("dataTable".equals(paramString))
    {
      if (ObjectUtil.equal(this.dataTable, paramMetaModelElement)) {
        this.dataTable = paramMetaModelElement;
      }
    }
    else if ("drawer".equals(paramString))
    {
      if (ObjectUtil.equal(this.drawer, paramMetaModelElement)) {
        this.drawer = paramMetaModelElement;
      }
    }
    else {
      super.r_replaceModelPropertyValueInstance(paramString, paramMetaModelElement);
    }
  }
  
  /**
   * Wraps the generic collection in a new typed collection (CopyDefinitionCollection,
   * EditingRestrictionCollection, RowDefinitionCollection or RowDefinitionList) and calls the
   * short setter. The change is therefore marked and announced, and null clears the property.
   */
  @Override
  public boolean setModelPropertyAsMetaModelElementCollection(String paramString, ElementCollection paramElementCollection)
  {
    if ("copyFroms".equals(paramString))
    {
      setCopyFroms(paramElementCollection == null ? null : new CopyDefinitionCollection(paramElementCollection));
      return true;
    }
    if ("copyTos".equals(paramString))
    {
      setCopyTos(paramElementCollection == null ? null : new CopyDefinitionCollection(paramElementCollection));
      return true;
    }
    if ("editingRestrictions".equals(paramString))
    {
      setEditingRestrictions(paramElementCollection == null ? null : new EditingRestrictionCollection(paramElementCollection));
      return true;
    }
    if ("rows".equals(paramString))
    {
      setRows(paramElementCollection == null ? null : new RowDefinitionCollection(paramElementCollection));
      return true;
    }
    if ("columns".equals(paramString))
    {
      setColumns(paramElementCollection == null ? null : new RowDefinitionList(paramElementCollection));
      return true;
    }
    return super.setModelPropertyAsMetaModelElementCollection(paramString, paramElementCollection);
  }
  
  /**
   * Passes the boolean through to the typed getter. true installs an empty collection when the
   * field is null, without calling modified() or firing an event; false can return null.
   */
  @Override
  public ElementCollection getModelPropertyAsMetaModelElementCollection(String paramString, boolean paramBoolean)
  {
    if ("copyFroms".equals(paramString)) {
      return getCopyFroms(paramBoolean);
    }
    if ("copyTos".equals(paramString)) {
      return getCopyTos(paramBoolean);
    }
    if ("editingRestrictions".equals(paramString)) {
      return getEditingRestrictions(paramBoolean);
    }
    if ("rows".equals(paramString)) {
      return getRows(paramBoolean);
    }
    if ("columns".equals(paramString)) {
      return getColumns(paramBoolean);
    }
    return super.getModelPropertyAsMetaModelElementCollection(paramString, paramBoolean);
  }
  
  /**
   * Same mapping as setModelPropertyAsMetaModelElementCollection minus copyFroms. copyFroms is not
   * composite, so here it falls through to the superclass.
   */
  @Override
  public boolean setModelPropertyAsCompositeMetaModelElementCollection(String paramString, ElementCollection paramElementCollection)
  {
    if ("copyTos".equals(paramString))
    {
      setCopyTos(paramElementCollection == null ? null : new CopyDefinitionCollection(paramElementCollection));
      return true;
    }
    if ("editingRestrictions".equals(paramString))
    {
      setEditingRestrictions(paramElementCollection == null ? null : new EditingRestrictionCollection(paramElementCollection));
      return true;
    }
    if ("rows".equals(paramString))
    {
      setRows(paramElementCollection == null ? null : new RowDefinitionCollection(paramElementCollection));
      return true;
    }
    if ("columns".equals(paramString))
    {
      setColumns(paramElementCollection == null ? null : new RowDefinitionList(paramElementCollection));
      return true;
    }
    return super.setModelPropertyAsCompositeMetaModelElementCollection(paramString, paramElementCollection);
  }
  
  @Override
  public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String paramString, boolean paramBoolean)
  {
    if ("copyTos".equals(paramString)) {
      return getCopyTos(paramBoolean);
    }
    if ("editingRestrictions".equals(paramString)) {
      return getEditingRestrictions(paramBoolean);
    }
    if ("rows".equals(paramString)) {
      return getRows(paramBoolean);
    }
    if ("columns".equals(paramString)) {
      return getColumns(paramBoolean);
    }
    return super.getModelPropertyAsCompositeMetaModelElementCollection(paramString, paramBoolean);
  }
  
  /**
   * Stores undelete info for the four composite collections only; other names go to the
   * superclass. getModelPropertyByName reads these fields when it builds each
   * CollectionModelProperty.
   */
  @Override
  public void setCompositeModelPropertyUndeleteInfo(String paramString, CompositeUndeleteInfo paramCompositeUndeleteInfo)
  {
    if ("copyTos".equals(paramString))
    {
      this.copyTosUndeleteInfo = paramCompositeUndeleteInfo;
    }
    else if ("editingRestrictions".equals(paramString))
    {
      this.editingRestrictionsUndeleteInfo = paramCompositeUndeleteInfo;
    }
    else if ("rows".equals(paramString))
    {
      this.rowsUndeleteInfo = paramCompositeUndeleteInfo;
    }
    else if ("columns".equals(paramString))
    {
      this.columnsUndeleteInfo = paramCompositeUndeleteInfo;
    }
    else {
      super.setCompositeModelPropertyUndeleteInfo(paramString, paramCompositeUndeleteInfo);
    }
  }
  
  /**
   * Returns true as soon as any element of columns, rows, editingRestrictions or copyTos reports a
   * changed ticket. It checks them in that order and stops at the first hit, and otherwise defers
   * to the superclass. copyFroms is not scanned. Each element is cast to TicketedElement, so a
   * collection holding anything else throws ClassCastException.
   */
  @Override
  protected boolean isCompositeModelPropertyTicketChanged()
  {
    // A single Object variable serves as the iterator for all four collections, which is why each
    // use casts it to Iterator.
    Object localObject;
    if (this.columns != null)
    {
      localObject = this.columns.metaModelElementIterator();
      while (((Iterator)localObject).hasNext())
      {
        TicketedElement localTicketedElement = (TicketedElement)((Iterator)localObject).next();
        if (localTicketedElement.isTicketChanged()) {
          return true;
        }
      }
    }
    if (this.rows != null)
    {
      localObject = this.rows.metaModelElementIterator();
      while (((Iterator)localObject).hasNext())
      {
        TicketedElement localTicketedElement = (TicketedElement)((Iterator)localObject).next();
        if (localTicketedElement.isTicketChanged()) {
          return true;
        }
      }
    }
    if (this.editingRestrictions != null)
    {
      localObject = this.editingRestrictions.metaModelElementIterator();
      while (((Iterator)localObject).hasNext())
      {
        TicketedElement localTicketedElement = (TicketedElement)((Iterator)localObject).next();
        if (localTicketedElement.isTicketChanged()) {
          return true;
        }
      }
    }
    if (this.copyTos != null)
    {
      localObject = this.copyTos.metaModelElementIterator();
      while (((Iterator)localObject).hasNext())
      {
        TicketedElement localTicketedElement = (TicketedElement)((Iterator)localObject).next();
        if (localTicketedElement.isTicketChanged()) {
          return true;
        }
      }
    }
    return super.isCompositeModelPropertyTicketChanged();
  }
  
  /**
   * Writes the HTML fields through setPrefix and setSuffix and leaves prefixPlain and suffixPlain
   * unchanged.
   */
  @Override
  public boolean setModelPropertyAsHTMLString(String paramString1, String paramString2)
  {
    if ("prefix".equals(paramString1))
    {
      setPrefix(paramString2);
      return true;
    }
    if ("suffix".equals(paramString1))
    {
      setSuffix(paramString2);
      return true;
    }
    return super.setModelPropertyAsHTMLString(paramString1, paramString2);
  }
  
  /**
   * The boolean goes to getPrefix or getSuffix. true turns the plain text into HTML when no HTML
   * form is stored; false returns null in that case.
   */
  @Override
  public String getModelPropertyAsHTMLString(String paramString, boolean paramBoolean)
  {
    if ("prefix".equals(paramString)) {
      return getPrefix(paramBoolean);
    }
    if ("suffix".equals(paramString)) {
      return getSuffix(paramBoolean);
    }
    return super.getModelPropertyAsHTMLString(paramString, paramBoolean);
  }
  
  /**
   * Hands the caller's array straight to the setters, which keep that array itself.
   */
  @Override
  public boolean setModelPropertyAsStringArray(String paramString, String[] paramArrayOfString)
  {
    if ("modelTypes".equals(paramString))
    {
      setModelTypes(paramArrayOfString);
      return true;
    }
    if ("groupByModelNames".equals(paramString))
    {
      setGroupByModelNames(paramArrayOfString);
      return true;
    }
    if ("groupByModelBackgrounds".equals(paramString))
    {
      setGroupByModelBackgrounds(paramArrayOfString);
      return true;
    }
    return super.setModelPropertyAsStringArray(paramString, paramArrayOfString);
  }
  
  @Override
  public String[] getModelPropertyAsStringArray(String paramString)
  {
    if ("modelTypes".equals(paramString)) {
      return getModelTypes();
    }
    if ("groupByModelNames".equals(paramString)) {
      return getGroupByModelNames();
    }
    if ("groupByModelBackgrounds".equals(paramString)) {
      return getGroupByModelBackgrounds();
    }
    return super.getModelPropertyAsStringArray(paramString);
  }
  
  /**
   * No range check is made here: setOutputKind accepts any int, not only the OUTPUT_KIND_ values.
   */
  @Override
  public boolean setModelPropertyAsInt(String paramString, int paramInt)
  {
    if ("columnWidth".equals(paramString))
    {
      setColumnWidth(paramInt);
      return true;
    }
    if ("outputKind".equals(paramString))
    {
      setOutputKind(paramInt);
      return true;
    }
    return super.setModelPropertyAsInt(paramString, paramInt);
  }
  
  @Override
  public int getModelPropertyAsInt(String paramString)
  {
    if ("columnWidth".equals(paramString)) {
      return getColumnWidth();
    }
    if ("outputKind".equals(paramString)) {
      return getOutputKind();
    }
    return super.getModelPropertyAsInt(paramString);
  }
  
  public void setTransitTo(String paramString)
  {
    // Same null-safe change test and call order as setTransitFrom, applied to transitTo.
    if ((this.transitTo != paramString) && ((this.transitTo == null) || (!this.transitTo.equals(paramString))))
    {
      String str = this.transitTo;
      this.transitTo = paramString;
      modified();
      r_firePropertyChange("transitTo", str, paramString);
      r_updateTicketFromProject();
    }
  }
  
  public String getTransitTo()
  {
    return this.transitTo;
  }
  
  /**
   * Boolean setters compare with != and otherwise follow the same order of assign, modified(),
   * event, then ticket update as the string setters.
   */
  public void setNoUi(boolean paramBoolean)
  {
    if (this.noUi != paramBoolean)
    {
      boolean bool = this.noUi;
      this.noUi = paramBoolean;
      modified();
      r_firePropertyChange("noUi", bool, paramBoolean);
      r_updateTicketFromProject();
    }
  }
  
  public boolean getNoUi()
  {
    return this.noUi;
  }
  
  /**
   * Points the revision reference at a new target and moves the back-reference with it. The change
   * test uses ObjectUtil.equal, so passing the element already held, or one it judges equal, does
   * nothing at all.
   */
  public void setRevision(Revision paramRevision)
  {
    if (!ObjectUtil.equal(this.revision, paramRevision))
    {
      // The old value is resolved through getMetaModelElement before it is overwritten. The event
      // and the later removeReferencedBy therefore act on the resolved element even when a proxy
      // was stored.
      MetaModelReference localMetaModelReference = this.revision == null ? null : this.revision.getMetaModelElement();
      this.revision = paramRevision;
      modified();
      r_firePropertyChange("revision", localMetaModelReference, paramRevision);
      r_updateTicketFromProject();
      // Back-references move after the event. The old target loses the list, then the same list
      // instance is added to the new target, and it is created only if none exists. Example: A → B
      // removes the list from A and adds it to B. B → null removes it from B and nulls the field,
      // so the next non-null revision gets a fresh list.
      if (localMetaModelReference != null) {
        localMetaModelReference.removeReferencedBy(this.revisionReferencedBy);
      }
      if (paramRevision != null)
      {
        if (this.revisionReferencedBy == null) {
          this.revisionReferencedBy = RevisionReferenceFactory.create(this, "revision");
        }
        paramRevision.addReferencedBy(this.revisionReferencedBy);
      }
      else
      {
        this.revisionReferencedBy = null;
      }
    }
  }
  
  /**
   * Resolves lazily. If the field holds something other than a Revision, such as a proxy, it is
   * replaced by getMetaModelElement's result and kept, so later calls skip resolution. null stays
   * null, and a resolved value that is not a Revision fails the cast.
   */
  public Revision getRevision()
  {
    if ((this.revision != null) && (!(this.revision instanceof Revision))) {
      this.revision = this.revision.getMetaModelElement();
    }
    return (Revision)this.revision;
  }
  
  /**
   * Works in the opposite direction to getRevision: it swaps a stored element for its proxy and
   * registers a PropertyValueReplacer for this element under the name revision. That is the same
   * name r_replaceModelPropertyValueInstance handles. A later getRevision resolves the field back,
   * so the field can switch between the two forms.
   */
  public MetaModelProxy getRevisionProxy()
  {
    if ((this.revision != null) && (!(this.revision instanceof MetaModelProxy)))
    {
      MetaModelProxy localMetaModelProxy = this.revision.getMetaModelProxy();
      this.revision = localMetaModelProxy;
      if (localMetaModelProxy != null) {
        // The replacer is added each time the field is turned into a proxy. If the field already
        // holds a proxy, the whole block is skipped and nothing is added.
        localMetaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "revision"));
      }
    }
    return (MetaModelProxy)this.revision;
  }
  
  public void setTitleVisible(boolean paramBoolean)
  {
    if (this.titleVisible != paramBoolean)
    {
      boolean bool = this.titleVisible;
      this.titleVisible = paramBoolean;
      modified();
      r_firePropertyChange("titleVisible", bool, paramBoolean);
      r_updateTicketFromProject();
    }
  }
  
  public boolean isTitleVisible()
  {
    return this.titleVisible;
  }
  
  public void setFigureVisible(boolean paramBoolean)
  {
    if (this.figureVisible != paramBoolean)
    {
      boolean bool = this.figureVisible;
      this.figureVisible = paramBoolean;
      modified();
      r_firePropertyChange("figureVisible", bool, paramBoolean);
      r_updateTicketFromProject();
    }
  }
  
  public boolean isFigureVisible()
  {
    return this.figureVisible;
  }
  
  /**
   * Short form that passes true, so a change always calls modified(), fires the event and updates
   * the ticket.
   */
  public void setCopyFroms(CopyDefinitionCollection paramCopyDefinitionCollection)
  {
    setCopyFroms(paramCopyDefinitionCollection, true);
  }
  
  /**
   * With true passed on, the result is never null: a missing collection is created empty on
   * demand.
   */
  public CopyDefinitionCollection getCopyFroms()
  {
    return getCopyFroms(true);
  }
  
  /**
   * Replaces the collection and moves the copyFroms back-reference from the old elements to the
   * new ones. Unlike the scalar setters there is no equality check, so passing the same collection
   * again repeats the unlink and relink and, with the flag true, still fires an event. The flag
   * controls only the modified(), event and ticket-update steps.
   */
  public void setCopyFroms(CopyDefinitionCollection paramCopyDefinitionCollection, boolean paramBoolean)
  {
    CopyDefinitionCollection localCopyDefinitionCollection = this.copyFroms;
    this.copyFroms = paramCopyDefinitionCollection;
    MetaModelReference[] arrayOfMetaModelReference;
    int i;
    // Removal runs only if a back-reference list exists and skips null entries. The old
    // collection's property binding is cleared before the new one is bound, so passing the same
    // instance leaves it bound rather than cleared.
    if (localCopyDefinitionCollection != null)
    {
      if (this.copyFromsReferencedBy != null)
      {
        arrayOfMetaModelReference = localCopyDefinitionCollection.toMetaModelIDArray();
        if (arrayOfMetaModelReference != null)
        {
          i = 0;
          int j = arrayOfMetaModelReference.length;
          while (i < j)
          {
            if (arrayOfMetaModelReference[i] != null) {
              arrayOfMetaModelReference[i].removeReferencedBy(this.copyFromsReferencedBy);
            }
            i++;
          }
        }
      }
      localCopyDefinitionCollection.r_clearPropertyReference();
    }
    if (paramCopyDefinitionCollection != null)
    {
      arrayOfMetaModelReference = paramCopyDefinitionCollection.toMetaModelIDArray();
      // The list is created only when the new collection yields at least one reference. Example:
      // old [A, B], new [B, C] → the list is removed from A and B, then added to B and C, so B
      // keeps it and A loses it. An empty new collection with no existing list adds nothing and
      // leaves the list null.
      if ((arrayOfMetaModelReference != null) && (arrayOfMetaModelReference.length > 0) && (this.copyFromsReferencedBy == null)) {
        this.copyFromsReferencedBy = getOrCreatePropertyReferencedBy("copyFroms");
      }
      if (arrayOfMetaModelReference != null)
      {
        i = 0;
        int j = arrayOfMetaModelReference.length;
        while (i < j)
        {
          if (arrayOfMetaModelReference[i] != null) {
            arrayOfMetaModelReference[i].addReferencedBy(this.copyFromsReferencedBy);
          }
          i++;
        }
      }
      paramCopyDefinitionCollection.r_setPropertyReference(this, "copyFroms");
    }
    else
    {
      // Clearing the collection drops the list, so the next non-null collection gets a new one
      // from getOrCreatePropertyReferencedBy.
      this.copyFromsReferencedBy = null;
    }
    if (paramBoolean)
    {
      modified();
      r_firePropertyChange("copyFroms", localCopyDefinitionCollection, paramCopyDefinitionCollection);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * Lazy creation passes false, so reading an absent collection installs an empty one without
   * calling modified(), firing an event or updating the ticket.
   */
  public CopyDefinitionCollection getCopyFroms(boolean paramBoolean)
  {
    if ((paramBoolean) && (this.copyFroms == null)) {
      setCopyFroms(new CopyDefinitionCollection(), false);
    }
    return this.copyFroms;
  }
  
  public void setCopyTos(CopyDefinitionCollection paramCopyDefinitionCollection)
  {
    setCopyTos(paramCopyDefinitionCollection, true);
  }
  
  public CopyDefinitionCollection getCopyTos()
  {
    return getCopyTos(true);
  }
  
  /**
   * Same steps as setCopyFroms, applied to copyTos and its own list.
   * getOrCreatePropertyReferencedBy builds that list with CollectionReferenceFactory rather than
   * CopyFromsReferenceFactory.
   */
  public void setCopyTos(CopyDefinitionCollection paramCopyDefinitionCollection, boolean paramBoolean)
  {
    CopyDefinitionCollection localCopyDefinitionCollection = this.copyTos;
    this.copyTos = paramCopyDefinitionCollection;
    MetaModelReference[] arrayOfMetaModelReference;
    int i;
    if (localCopyDefinitionCollection != null)
    {
      if (this.copyTosReferencedBy != null)
      {
        arrayOfMetaModelReference = localCopyDefinitionCollection.toMetaModelIDArray();
        if (arrayOfMetaModelReference != null)
        {
          i = 0;
          int j = arrayOfMetaModelReference.length;
          while (i < j)
          {
            if (arrayOfMetaModelReference[i] != null) {
              arrayOfMetaModelReference[i].removeReferencedBy(this.copyTosReferencedBy);
            }
            i++;
          }
        }
      }
      localCopyDefinitionCollection.r_clearPropertyReference();
    }
    if (paramCopyDefinitionCollection != null)
    {
      arrayOfMetaModelReference = paramCopyDefinitionCollection.toMetaModelIDArray();
      if ((arrayOfMetaModelReference != null) && (arrayOfMetaModelReference.length > 0) && (this.copyTosReferencedBy == null)) {
        this.copyTosReferencedBy = getOrCreatePropertyReferencedBy("copyTos");
      }
      if (arrayOfMetaModelReference != null)
      {
        i = 0;
        int j = arrayOfMetaModelReference.length;
        while (i < j)
        {
          if (arrayOfMetaModelReference[i] != null) {
            arrayOfMetaModelReference[i].addReferencedBy(this.copyTosReferencedBy);
          }
          i++;
        }
      }
      paramCopyDefinitionCollection.r_setPropertyReference(this, "copyTos");
    }
    else
    {
      this.copyTosReferencedBy = null;
    }
    if (paramBoolean)
    {
      modified();
      r_firePropertyChange("copyTos", localCopyDefinitionCollection, paramCopyDefinitionCollection);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * Same lazy creation as getCopyFroms. The composite collection accessors also reach copyTos
   * through this method.
   */
  public CopyDefinitionCollection getCopyTos(boolean paramBoolean)
  {
    if ((paramBoolean) && (this.copyTos == null)) {
      setCopyTos(new CopyDefinitionCollection(), false);
    }
    return this.copyTos;
  }
  
  public void setEditingRestrictions(EditingRestrictionCollection paramEditingRestrictionCollection)
  {
    setEditingRestrictions(paramEditingRestrictionCollection, true);
  }
  
  public EditingRestrictionCollection getEditingRestrictions()
  {
    return getEditingRestrictions(true);
  }
  
  /**
   * Same unlink, rebind and relink sequence as setCopyFroms, applied to editingRestrictions and
   * its CollectionReferenceFactory list.
   */
  public void setEditingRestrictions(EditingRestrictionCollection paramEditingRestrictionCollection, boolean paramBoolean)
  {
    EditingRestrictionCollection localEditingRestrictionCollection = this.editingRestrictions;
    this.editingRestrictions = paramEditingRestrictionCollection;
    MetaModelReference[] arrayOfMetaModelReference;
    int i;
    if (localEditingRestrictionCollection != null)
    {
      if (this.editingRestrictionsReferencedBy != null)
      {
        arrayOfMetaModelReference = localEditingRestrictionCollection.toMetaModelIDArray();
        if (arrayOfMetaModelReference != null)
        {
          i = 0;
          int j = arrayOfMetaModelReference.length;
          while (i < j)
          {
            if (arrayOfMetaModelReference[i] != null) {
              arrayOfMetaModelReference[i].removeReferencedBy(this.editingRestrictionsReferencedBy);
            }
            i++;
          }
        }
      }
      localEditingRestrictionCollection.r_clearPropertyReference();
    }
    if (paramEditingRestrictionCollection != null)
    {
      arrayOfMetaModelReference = paramEditingRestrictionCollection.toMetaModelIDArray();
      if ((arrayOfMetaModelReference != null) && (arrayOfMetaModelReference.length > 0) && (this.editingRestrictionsReferencedBy == null)) {
        this.editingRestrictionsReferencedBy = getOrCreatePropertyReferencedBy("editingRestrictions");
      }
      if (arrayOfMetaModelReference != null)
      {
        i = 0;
        int j = arrayOfMetaModelReference.length;
        while (i < j)
        {
          if (arrayOfMetaModelReference[i] != null) {
            arrayOfMetaModelReference[i].addReferencedBy(this.editingRestrictionsReferencedBy);
          }
          i++;
        }
      }
      paramEditingRestrictionCollection.r_setPropertyReference(this, "editingRestrictions");
    }
    else
    {
      this.editingRestrictionsReferencedBy = null;
    }
    if (paramBoolean)
    {
      modified();
      r_firePropertyChange("editingRestrictions", localEditingRestrictionCollection, paramEditingRestrictionCollection);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * Creates an empty EditingRestrictionCollection on demand when asked with true, without marking
   * the element modified.
   */
  public EditingRestrictionCollection getEditingRestrictions(boolean paramBoolean)
  {
    if ((paramBoolean) && (this.editingRestrictions == null)) {
      setEditingRestrictions(new EditingRestrictionCollection(), false);
    }
    return this.editingRestrictions;
  }
  
  /**
   * Sets only the HTML form and leaves prefixPlain as it is. After the usual steps it fires a
   * second event, htmlDocumentation, with false and true as its old and new values.
   */
  public void setPrefix(String paramString)
  {
    if ((this.prefix != paramString) && ((this.prefix == null) || (!this.prefix.equals(paramString))))
    {
      String str = this.prefix;
      this.prefix = paramString;
      modified();
      r_firePropertyChange("prefix", str, paramString);
      r_updateTicketFromProject();
      r_firePropertyChange("htmlDocumentation", false, true);
    }
  }
  
  public String getPrefix()
  {
    return getPrefix(true);
  }
  
  /**
   * Prefers the stored HTML. With none stored, true converts prefixPlain through HtmlText.toHtml
   * on every call with no caching, and false returns null. Example: prefix null, prefixPlain "a" →
   * getPrefix(true) gives HtmlText.toHtml("a") and getPrefix(false) gives null.
   */
  public String getPrefix(boolean paramBoolean)
  {
    if (this.prefix != null) {
      return this.prefix;
    }
    if (paramBoolean) {
      return HtmlText.toHtml(this.prefixPlain);
    }
    return null;
  }
  
  /**
   * Changes only the plain form but fires its event under the name prefix, the same name setPrefix
   * uses, and then htmlDocumentation. While the HTML prefix is non-null it still wins in
   * getPrefix, so changing the plain text alone leaves getPrefix's result unchanged.
   */
  public void setPrefixPlain(String paramString)
  {
    if ((this.prefixPlain != paramString) && ((this.prefixPlain == null) || (!this.prefixPlain.equals(paramString))))
    {
      String str = this.prefixPlain;
      this.prefixPlain = paramString;
      modified();
      r_firePropertyChange("prefix", str, paramString);
      r_updateTicketFromProject();
      r_firePropertyChange("htmlDocumentation", false, true);
    }
  }
  
  public String getPrefixPlain()
  {
    return this.prefixPlain;
  }
  
  /**
   * Same as setPrefix for the suffix HTML field, including the trailing htmlDocumentation event.
   */
  public void setSuffix(String paramString)
  {
    if ((this.suffix != paramString) && ((this.suffix == null) || (!this.suffix.equals(paramString))))
    {
      String str = this.suffix;
      this.suffix = paramString;
      modified();
      r_firePropertyChange("suffix", str, paramString);
      r_updateTicketFromProject();
      r_firePropertyChange("htmlDocumentation", false, true);
    }
  }
  
  public String getSuffix()
  {
    return getSuffix(true);
  }
  
  /**
   * Same resolution order as getPrefix: the stored HTML first, then converted plain text when the
   * flag is true, otherwise null.
   */
  public String getSuffix(boolean paramBoolean)
  {
    if (this.suffix != null) {
      return this.suffix;
    }
    if (paramBoolean) {
      return HtmlText.toHtml(this.suffixPlain);
    }
    return null;
  }
  
  /**
   * Same as setPrefixPlain; its event is named suffix, the same name setSuffix uses.
   */
  public void setSuffixPlain(String paramString)
  {
    if ((this.suffixPlain != paramString) && ((this.suffixPlain == null) || (!this.suffixPlain.equals(paramString))))
    {
      String str = this.suffixPlain;
      this.suffixPlain = paramString;
      modified();
      r_firePropertyChange("suffix", str, paramString);
      r_updateTicketFromProject();
      r_firePropertyChange("htmlDocumentation", false, true);
    }
  }
  
  public String getSuffixPlain()
  {
    return this.suffixPlain;
  }
  
  /**
   * Same reference-switching steps as setRevision for workingDefinition. Its back-reference list
   * also comes from RevisionReferenceFactory.
   */
  public void setWorkingDefinition(DiagramNode paramDiagramNode)
  {
    if (!ObjectUtil.equal(this.workingDefinition, paramDiagramNode))
    {
      MetaModelReference localMetaModelReference = this.workingDefinition == null ? null : this.workingDefinition.getMetaModelElement();
      this.workingDefinition = paramDiagramNode;
      modified();
      r_firePropertyChange("workingDefinition", localMetaModelReference, paramDiagramNode);
      r_updateTicketFromProject();
      if (localMetaModelReference != null) {
        localMetaModelReference.removeReferencedBy(this.workingDefinitionReferencedBy);
      }
      if (paramDiagramNode != null)
      {
        if (this.workingDefinitionReferencedBy == null) {
          this.workingDefinitionReferencedBy = RevisionReferenceFactory.create(this, "workingDefinition");
        }
        paramDiagramNode.addReferencedBy(this.workingDefinitionReferencedBy);
      }
      else
      {
        this.workingDefinitionReferencedBy = null;
      }
    }
  }
  
  /**
   * Resolves and caches like getRevision but casts to DiagramNode, so a resolved value of another
   * type throws ClassCastException.
   */
  public DiagramNode getWorkingDefinition()
  {
    if ((this.workingDefinition != null) && (!(this.workingDefinition instanceof DiagramNode))) {
      this.workingDefinition = this.workingDefinition.getMetaModelElement();
    }
    return (DiagramNode)this.workingDefinition;
  }
  
  /**
   * Same proxy conversion as getRevisionProxy, registering the replacer under workingDefinition.
   */
  public MetaModelProxy getWorkingDefinitionProxy()
  {
    if ((this.workingDefinition != null) && (!(this.workingDefinition instanceof MetaModelProxy)))
    {
      MetaModelProxy localMetaModelProxy = this.workingDefinition.getMetaModelProxy();
      this.workingDefinition = localMetaModelProxy;
      if (localMetaModelProxy != null) {
        localMetaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "workingDefinition"));
      }
    }
    return (MetaModelProxy)this.workingDefinition;
  }
  
  public void setDiagramType(String paramString)
  {
    // Same null-safe change test as the other string setters. Only diagramType's own event is
    // fired.
    if ((this.diagramType != paramString) && ((this.diagramType == null) || (!this.diagramType.equals(paramString))))
    {
      String str = this.diagramType;
      this.diagramType = paramString;
      modified();
      r_firePropertyChange("diagramType", str, paramString);
      r_updateTicketFromProject();
    }
  }
  
  public String getDiagramType()
  {
    return this.diagramType;
  }
  
  public void setDiagramTemplate(String paramString)
  {
    if ((this.diagramTemplate != paramString) && ((this.diagramTemplate == null) || (!this.diagramTemplate.equals(paramString))))
    {
      String str = this.diagramTemplate;
      this.diagramTemplate = paramString;
      modified();
      r_firePropertyChange("diagramTemplate", str, paramString);
      r_updateTicketFromProject();
    }
  }
  
  public String getDiagramTemplate()
  {
    return this.diagramTemplate;
  }
  
  /**
   * Same reference-switching steps as setRevision, applied to viewpoint.
   */
  public void setViewpoint(Viewpoint paramViewpoint)
  {
    if (!ObjectUtil.equal(this.viewpoint, paramViewpoint))
    {
      MetaModelReference localMetaModelReference = this.viewpoint == null ? null : this.viewpoint.getMetaModelElement();
      this.viewpoint = paramViewpoint;
      modified();
      r_firePropertyChange("viewpoint", localMetaModelReference, paramViewpoint);
      r_updateTicketFromProject();
      if (localMetaModelReference != null) {
        localMetaModelReference.removeReferencedBy(this.viewpointReferencedBy);
      }
      if (paramViewpoint != null)
      {
        if (this.viewpointReferencedBy == null) {
          this.viewpointReferencedBy = RevisionReferenceFactory.create(this, "viewpoint");
        }
        paramViewpoint.addReferencedBy(this.viewpointReferencedBy);
      }
      else
      {
        this.viewpointReferencedBy = null;
      }
    }
  }
  
  /**
   * Lazily resolves a stored proxy to a Viewpoint and keeps the result in the field.
   */
  public Viewpoint getViewpoint()
  {
    if ((this.viewpoint != null) && (!(this.viewpoint instanceof Viewpoint))) {
      this.viewpoint = this.viewpoint.getMetaModelElement();
    }
    return (Viewpoint)this.viewpoint;
  }
  
  /**
   * Converts the stored viewpoint to its proxy and registers a replacer under viewpoint.
   */
  public MetaModelProxy getViewpointProxy()
  {
    if ((this.viewpoint != null) && (!(this.viewpoint instanceof MetaModelProxy)))
    {
      MetaModelProxy localMetaModelProxy = this.viewpoint.getMetaModelProxy();
      this.viewpoint = localMetaModelProxy;
      if (localMetaModelProxy != null) {
        localMetaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "viewpoint"));
      }
    }
    return (MetaModelProxy)this.viewpoint;
  }
  
  /**
   * Same steps as setRevision. The field is named chartSetting, but the parameter type and
   * getChartSetting's cast are both TransitChart.
   */
  public void setChartSetting(TransitChart paramTransitChart)
  {
    if (!ObjectUtil.equal(this.chartSetting, paramTransitChart))
    {
      MetaModelReference localMetaModelReference = this.chartSetting == null ? null : this.chartSetting.getMetaModelElement();
      this.chartSetting = paramTransitChart;
      modified();
      r_firePropertyChange("chartSetting", localMetaModelReference, paramTransitChart);
      r_updateTicketFromProject();
      if (localMetaModelReference != null) {
        localMetaModelReference.removeReferencedBy(this.chartSettingReferencedBy);
      }
      if (paramTransitChart != null)
      {
        if (this.chartSettingReferencedBy == null) {
          this.chartSettingReferencedBy = RevisionReferenceFactory.create(this, "chartSetting");
        }
        paramTransitChart.addReferencedBy(this.chartSettingReferencedBy);
      }
      else
      {
        this.chartSettingReferencedBy = null;
      }
    }
  }
  
  /**
   * Resolves and caches like getRevision; a resolved value that is not a TransitChart fails the
   * cast.
   */
  public TransitChart getChartSetting()
  {
    if ((this.chartSetting != null) && (!(this.chartSetting instanceof TransitChart))) {
      this.chartSetting = this.chartSetting.getMetaModelElement();
    }
    return (TransitChart)this.chartSetting;
  }
  
  public MetaModelProxy getChartSettingProxy()
  {
    if ((this.chartSetting != null) && (!(this.chartSetting instanceof MetaModelProxy)))
    {
      MetaModelProxy localMetaModelProxy = this.chartSetting.getMetaModelProxy();
      this.chartSetting = localMetaModelProxy;
      if (localMetaModelProxy != null) {
        localMetaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "chartSetting"));
      }
    }
    return (MetaModelProxy)this.chartSetting;
  }
  
  /**
   * Same reference-switching steps as setRevision, applied to dataTable.
   */
  public void setDataTable(DataTable paramDataTable)
  {
    if (!ObjectUtil.equal(this.dataTable, paramDataTable))
    {
      MetaModelReference localMetaModelReference = this.dataTable == null ? null : this.dataTable.getMetaModelElement();
      this.dataTable = paramDataTable;
      modified();
      r_firePropertyChange("dataTable", localMetaModelReference, paramDataTable);
      r_updateTicketFromProject();
      if (localMetaModelReference != null) {
        localMetaModelReference.removeReferencedBy(this.dataTableReferencedBy);
      }
      if (paramDataTable != null)
      {
        if (this.dataTableReferencedBy == null) {
          this.dataTableReferencedBy = RevisionReferenceFactory.create(this, "dataTable");
        }
        paramDataTable.addReferencedBy(this.dataTableReferencedBy);
      }
      else
      {
        this.dataTableReferencedBy = null;
      }
    }
  }
  
  /**
   * Lazily resolves to a DataTable and keeps the result in the field.
   */
  public DataTable getDataTable()
  {
    if ((this.dataTable != null) && (!(this.dataTable instanceof DataTable))) {
      this.dataTable = this.dataTable.getMetaModelElement();
    }
    return (DataTable)this.dataTable;
  }
  
  /**
   * Converts to a proxy and registers a replacer under dataTable.
   */
  public MetaModelProxy getDataTableProxy()
  {
    if ((this.dataTable != null) && (!(this.dataTable instanceof MetaModelProxy)))
    {
      MetaModelProxy localMetaModelProxy = this.dataTable.getMetaModelProxy();
      this.dataTable = localMetaModelProxy;
      if (localMetaModelProxy != null) {
        localMetaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "dataTable"));
      }
    }
    return (MetaModelProxy)this.dataTable;
  }
  
  /**
   * Change detection is left to stringsEqualsEmptyNotNull. When it reports a difference, the array
   * reference itself is stored and sent in the event.
   */
  public void setModelTypes(String[] paramArrayOfString)
  {
    if (!stringsEqualsEmptyNotNull(this.modelTypes, paramArrayOfString))
    {
      String[] arrayOfString = this.modelTypes;
      this.modelTypes = paramArrayOfString;
      modified();
      r_firePropertyChange("modelTypes", arrayOfString, paramArrayOfString);
      r_updateTicketFromProject();
    }
  }
  
  public String[] getModelTypes()
  {
    return this.modelTypes;
  }
  
  public void setRows(RowDefinitionCollection paramRowDefinitionCollection)
  {
    setRows(paramRowDefinitionCollection, true);
  }
  
  public RowDefinitionCollection getRows()
  {
    return getRows(true);
  }
  
  /**
   * Same unlink, rebind and relink sequence as setCopyFroms, applied to rows with a
   * CollectionReferenceFactory list.
   */
  public void setRows(RowDefinitionCollection paramRowDefinitionCollection, boolean paramBoolean)
  {
    RowDefinitionCollection localRowDefinitionCollection = this.rows;
    this.rows = paramRowDefinitionCollection;
    MetaModelReference[] arrayOfMetaModelReference;
    int i;
    if (localRowDefinitionCollection != null)
    {
      if (this.rowsReferencedBy != null)
      {
        arrayOfMetaModelReference = localRowDefinitionCollection.toMetaModelIDArray();
        if (arrayOfMetaModelReference != null)
        {
          i = 0;
          int j = arrayOfMetaModelReference.length;
          while (i < j)
          {
            if (arrayOfMetaModelReference[i] != null) {
              arrayOfMetaModelReference[i].removeReferencedBy(this.rowsReferencedBy);
            }
            i++;
          }
        }
      }
      localRowDefinitionCollection.r_clearPropertyReference();
    }
    if (paramRowDefinitionCollection != null)
    {
      arrayOfMetaModelReference = paramRowDefinitionCollection.toMetaModelIDArray();
      if ((arrayOfMetaModelReference != null) && (arrayOfMetaModelReference.length > 0) && (this.rowsReferencedBy == null)) {
        this.rowsReferencedBy = getOrCreatePropertyReferencedBy("rows");
      }
      if (arrayOfMetaModelReference != null)
      {
        i = 0;
        int j = arrayOfMetaModelReference.length;
        while (i < j)
        {
          if (arrayOfMetaModelReference[i] != null) {
            arrayOfMetaModelReference[i].addReferencedBy(this.rowsReferencedBy);
          }
          i++;
        }
      }
      paramRowDefinitionCollection.r_setPropertyReference(this, "rows");
    }
    else
    {
      this.rowsReferencedBy = null;
    }
    if (paramBoolean)
    {
      modified();
      r_firePropertyChange("rows", localRowDefinitionCollection, paramRowDefinitionCollection);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * With true, installs an empty RowDefinitionCollection when none is present, without calling
   * modified().
   */
  public RowDefinitionCollection getRows(boolean paramBoolean)
  {
    if ((paramBoolean) && (this.rows == null)) {
      setRows(new RowDefinitionCollection(), false);
    }
    return this.rows;
  }
  
  /**
   * No bounds check, so a negative width is stored as given. Only non-zero values are saved.
   */
  public void setColumnWidth(int paramInt)
  {
    if (this.columnWidth != paramInt)
    {
      int i = this.columnWidth;
      this.columnWidth = paramInt;
      modified();
      r_firePropertyChange("columnWidth", i, paramInt);
      r_updateTicketFromProject();
    }
  }
  
  public int getColumnWidth()
  {
    return this.columnWidth;
  }
  
  /**
   * Any int is accepted. 0 is the default and is not saved, so setting 0 and reloading gives 0
   * from the constructor default.
   */
  public void setOutputKind(int paramInt)
  {
    if (this.outputKind != paramInt)
    {
      int i = this.outputKind;
      this.outputKind = paramInt;
      modified();
      r_firePropertyChange("outputKind", i, paramInt);
      r_updateTicketFromProject();
    }
  }
  
  public int getOutputKind()
  {
    return this.outputKind;
  }
  
  public void setGroupByShapeType(String paramString)
  {
    // Same null-safe change test as setTransitFrom, applied to groupByShapeType.
    if ((this.groupByShapeType != paramString) && ((this.groupByShapeType == null) || (!this.groupByShapeType.equals(paramString))))
    {
      String str = this.groupByShapeType;
      this.groupByShapeType = paramString;
      modified();
      r_firePropertyChange("groupByShapeType", str, paramString);
      r_updateTicketFromProject();
    }
  }
  
  public String getGroupByShapeType()
  {
    return this.groupByShapeType;
  }
  
  public void setGroupByModelNames(String[] paramArrayOfString)
  {
    // Same comparison and storage as setModelTypes: the array reference is kept without copying.
    if (!stringsEqualsEmptyNotNull(this.groupByModelNames, paramArrayOfString))
    {
      String[] arrayOfString = this.groupByModelNames;
      this.groupByModelNames = paramArrayOfString;
      modified();
      r_firePropertyChange("groupByModelNames", arrayOfString, paramArrayOfString);
      r_updateTicketFromProject();
    }
  }
  
  public String[] getGroupByModelNames()
  {
    return this.groupByModelNames;
  }
  
  public void setGroupByModelBackgrounds(String[] paramArrayOfString)
  {
    // Same as setGroupByModelNames, for the background array.
    if (!stringsEqualsEmptyNotNull(this.groupByModelBackgrounds, paramArrayOfString))
    {
      String[] arrayOfString = this.groupByModelBackgrounds;
      this.groupByModelBackgrounds = paramArrayOfString;
      modified();
      r_firePropertyChange("groupByModelBackgrounds", arrayOfString, paramArrayOfString);
      r_updateTicketFromProject();
    }
  }
  
  public String[] getGroupByModelBackgrounds()
  {
    return this.groupByModelBackgrounds;
  }
  
  public void setColumns(RowDefinitionList paramRowDefinitionList)
  {
    setColumns(paramRowDefinitionList, true);
  }
  
  public RowDefinitionList getColumns()
  {
    return getColumns(true);
  }
  
  /**
   * Same sequence as setRows, but on a RowDefinitionList bound under the name columns.
   */
  public void setColumns(RowDefinitionList paramRowDefinitionList, boolean paramBoolean)
  {
    RowDefinitionList localRowDefinitionList = this.columns;
    this.columns = paramRowDefinitionList;
    MetaModelReference[] arrayOfMetaModelReference;
    int i;
    if (localRowDefinitionList != null)
    {
      if (this.columnsReferencedBy != null)
      {
        arrayOfMetaModelReference = localRowDefinitionList.toMetaModelIDArray();
        if (arrayOfMetaModelReference != null)
        {
          i = 0;
          int j = arrayOfMetaModelReference.length;
          while (i < j)
          {
            if (arrayOfMetaModelReference[i] != null) {
              arrayOfMetaModelReference[i].removeReferencedBy(this.columnsReferencedBy);
            }
            i++;
          }
        }
      }
      localRowDefinitionList.r_clearPropertyReference();
    }
    if (paramRowDefinitionList != null)
    {
      arrayOfMetaModelReference = paramRowDefinitionList.toMetaModelIDArray();
      if ((arrayOfMetaModelReference != null) && (arrayOfMetaModelReference.length > 0) && (this.columnsReferencedBy == null)) {
        this.columnsReferencedBy = getOrCreatePropertyReferencedBy("columns");
      }
      if (arrayOfMetaModelReference != null)
      {
        i = 0;
        int j = arrayOfMetaModelReference.length;
        while (i < j)
        {
          if (arrayOfMetaModelReference[i] != null) {
            arrayOfMetaModelReference[i].addReferencedBy(this.columnsReferencedBy);
          }
          i++;
        }
      }
      paramRowDefinitionList.r_setPropertyReference(this, "columns");
    }
    else
    {
      this.columnsReferencedBy = null;
    }
    if (paramBoolean)
    {
      modified();
      r_firePropertyChange("columns", localRowDefinitionList, paramRowDefinitionList);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * With true, installs an empty RowDefinitionList when none is present, again without marking the
   * change.
   */
  public RowDefinitionList getColumns(boolean paramBoolean)
  {
    if ((paramBoolean) && (this.columns == null)) {
      setColumns(new RowDefinitionList(), false);
    }
    return this.columns;
  }
  
  /**
   * Same reference-switching steps as setRevision. The parameter type is DiagramElement, and the
   * back-reference list comes from RevisionReferenceFactory.
   */
  public void setDrawer(DiagramElement paramDiagramElement)
  {
    if (!ObjectUtil.equal(this.drawer, paramDiagramElement))
    {
      MetaModelReference localMetaModelReference = this.drawer == null ? null : this.drawer.getMetaModelElement();
      this.drawer = paramDiagramElement;
      modified();
      r_firePropertyChange("drawer", localMetaModelReference, paramDiagramElement);
      r_updateTicketFromProject();
      if (localMetaModelReference != null) {
        localMetaModelReference.removeReferencedBy(this.drawerReferencedBy);
      }
      if (paramDiagramElement != null)
      {
        if (this.drawerReferencedBy == null) {
          this.drawerReferencedBy = RevisionReferenceFactory.create(this, "drawer");
        }
        paramDiagramElement.addReferencedBy(this.drawerReferencedBy);
      }
      else
      {
        this.drawerReferencedBy = null;
      }
    }
  }
  
  /**
   * Lazily resolves the stored value and casts it to DiagramElement, keeping the result in the
   * field.
   */
  public DiagramElement getDrawer()
  {
    if ((this.drawer != null) && (!(this.drawer instanceof DiagramElement))) {
      this.drawer = this.drawer.getMetaModelElement();
    }
    return (DiagramElement)this.drawer;
  }
  
  /**
   * Converts the stored drawer to a proxy and registers a replacer under drawer, a name
   * r_replaceModelPropertyValueInstance also handles.
   */
  public MetaModelProxy getDrawerProxy()
  {
    if ((this.drawer != null) && (!(this.drawer instanceof MetaModelProxy)))
    {
      MetaModelProxy localMetaModelProxy = this.drawer.getMetaModelProxy();
      this.drawer = localMetaModelProxy;
      if (localMetaModelProxy != null) {
        localMetaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, "drawer"));
      }
    }
    return (MetaModelProxy)this.drawer;
  }
}
