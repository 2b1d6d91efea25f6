package app.project;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Vector;

import app.audit.AuditLog;
import app.diagram.DiagramEntry;
import app.diagram.ViewSettings;
import app.export.ExportSettings;
import app.generator.CodeGenerator;
import app.id.IdCounter;
import app.link.ModelReferences;
import app.link.ProjectReferences;
import app.model.ModelCache;
import app.model.ModelIndex;
import app.model.ModelStore;
import app.server.ServerSession;
import app.storage.Database;
import app.storage.StorageSession;
import app.team.TeamSession;
import app.workitem.transit.DiagramPresenter;
import app.workitem.transit.TransitModel;
import app.workspace.Workspace;

public class Project implements DiagramOptionsSource {

    private ChangeEvent2 mainFrame = null;
    private final ProjectBrowserModel commandStack = new ProjectBrowserModel();
    public static final int SECTION_LEVEL_TWO = 2;
    private boolean modified = false;
    public static final String summaryKey = "Summary";
    private int revision = 0;
    private DiagramPresenter diagramPresenter = null;
    private String projectPath;
    private ProjectLocator reportProvider;
    private ProjectReferences diagramEditor = null;
    private ModelReferences linkProjectsState = null;
    public static final String REPORT_DIAGRAM_APPLY_USER_LANGUAGE_KEY = "reportDiagramApplyUserLanguage";
    public static final String VERSION_2_X = "2.x";
    public static final int MAJOR_VERSION = 2;
    public static final int UNSET_NUMBER = -2147483548;
    public static final int DEFAULT_CAPACITY = 64;
    public static final char TYPE_A = 'a';
    public static final char TYPE_B = 'b';
    public static final char TYPE_C = 'c';
    public static final char STATUS_ADDED = 'A';
    public static final char STATUS_DELETED = 'D';
    public static final char STATUS_MODIFIED = 'M';
    public static final char STATUS_UPDATED = 'U';
    public static final String SEPARATOR_SPACE = " ";
    public static final String SEPARATOR_COLON = ":";
    public static final String FILE_HISTORIES_PATH = "project/.fileHistories";
    public static final String MODEL_QUALITY_BACKGROUND_CHECK_KEY = "modelQualityBackgroundCheck";
    public static final String ALVOTOR_PRINCIPLE_EA_ID_COUNT_KEY = "AlvoTorPrincipleEaIdCount";
    private int eaIdCount = 0;
    public static final String UEXCELER_VERSION_KEY = "UeXcelerVersion";
    public static final int UEXCELER_VERSION_0 = 0;
    public static final int UEXCELER_VERSION_1 = 1;
    public static final int DEFAULT_UEXCELER_VERSION = 1;
    private int subLevelIdNumber = 1;
    public static final String CONFIRM_SUB_LEVEL_ID_WITH_DOT_KEY = "ProjectGeneralOptions_ConfirmSubLevelIdWithDot";
    public static final boolean DEFAULT_CONFIRM_SUB_LEVEL_ID_WITH_DOT = true;
    private boolean confirmSubLevelIdWithDot = true;
    public static final String GRAPHICS_ANTIALIASING_KEY = "ProjectDiagramOptions_GraphicsAntialiasing";
    public static final boolean DEFAULT_GRAPHICS_ANTIALIASING = true;
    private boolean graphicsAntialiasing = true;
    public static final String TEXT_ANTIALIASING_KEY = "ProjectDiagramOptions_TextAntialiasing";
    public static final boolean DEFAULT_TEXT_ANTIALIASING = true;
    private boolean textAntialiasing = true;
    public static final String MODEL_ELEMENT_NAME_ALIGNMENT_KEY = "ProjectDiagramOptions_ModelElementNameAlignment";
    public static final char NAME_ALIGNMENT_0 = '\0';
    public static final char NAME_ALIGNMENT_1 = '\u0001';
    public static final char NAME_ALIGNMENT_3 = '\u0003';
    public static final char NAME_ALIGNMENT_5 = '\u0005';
    private char modelElementNameAlignment = '\u0004';
    private char shapePresentationOption = '\0';
    private Color defaultDiagramBackground = Project.DEFAULT_DIAGRAM_BACKGROUND_COLOR;
    private boolean enableMinimumSize = true;
    public static final String fractionalMetricsKey = "ProjectDiagramOptions_FractionalMetrics";
    public static final boolean DEFAULT_FRACTIONAL_METRICS = true;
    private boolean fractionalMetrics = true;
    private char showPackageNameStyle = '\0';
    private Font defaultHtmlDocFont = Project.DEFAULT_HTML_DOC_FONT;
    private Color defaultHtmlDocFontColor = Project.DEFAULT_HTML_DOC_FONT_COLOR;
    private boolean supportHtmlTaggedValue = false;
    private char defaultGenDiagramTypeFromScenario = '\0';
    private boolean shapeAutoFitSize = false;
    private char connectorStyle = '\u0001';
    private char connectionPointStyle = '\0';
    private char defaultLineJumps = '\0';
    private char lineJumpSize = '\0';
    private char connectorLabelOrientation = '\0';
    private boolean paintConnectorThroughLabel = false;
    private boolean showInOutFlowsInSubLevelDiagram = true;
    public static final String showInOutFlowButtonsInDataFlowDiagramKey = "ProjectDiagramOptions_ShowInOutFlowButtonsInDataFlowDiagram";
    private boolean showInOutFlowButtonsInDataFlowDiagram = false;
    private boolean allowConfigShowInOutFlowButtons = false;
    private boolean autoSyncRoleName = true;
    private boolean autoGenerateRoleName = false;
    private boolean supportMultipleLineAttribute = true;
    private char multipleLineClassName = '\0';
    private char renameConstructorAfterRenameClass = '\0';
    private char syncDocOfInterfaceToSubClass = '\0';
    private boolean showRowGridLineWithinCompClassDiagram = false;
    private char defaultParameterDirection = '\u0002';
    public static final char DEFAULT_PARAMETER_DIRECTION = '\u0002';
    public static final char DEFAULT_CLASS_VISIBILITY = '\u0004';
    private char defaultClassVisibility = '\u0004';
    private char defaultAttributeVisibility = '\u0001';
    public static final char VISIBILITY_5 = '\u0005';
    public static final char DEFAULT_OPERATION_VISIBILITY = '\u0004';
    private char defaultOperationVisibility = '\u0004';
    public static final String defaultClassAttributeMultiplicityKey = "ProjectDiagramOptions_DefaultClassAttributeMultiplicity";
    private String defaultClassAttributeMultiplicity = "";
    private boolean defaultClassAttributeMultiplicityOrdered = false;
    private boolean defaultClassAttributeMultiplicityUnique = true;
    private char defaultShowAttributeOption = '\u0001';
    private char defaultShowTypeOption = '\u0001';
    public static final char DEFAULT_SHOW_TYPE_OPTION = '\u0001';
    public static final String DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";
    public static final String DEFAULT_CLASS_INTERFACE_BALL_KEY = "ProjectDiagramOptions_DefaultClassInterfaceBall";
    public static final String DEFAULT_SHOW_MULTIPLICITY_CONSTRAINTS_KEY = "ProjectDiagramOptions_DefaultShowMultiplicityConstraints";
    public static final boolean DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY = true;
    public static final boolean DEFAULT_SHOW_MULTIPLICITY_CONSTRAINTS = true;
    public static final char INTERFACE_BALL_0 = '\0';
    public static final char INTERFACE_BALL_2 = '\u0002';
    public static final char INTERFACE_BALL_3 = '\u0003';
    public static final String SYNC_TO_ERD_COLUMN_NAME_PREFIX_KEY = "ProjectORMOptions_SyncToERDColumnNamePrefix";
    public static final String DEFAULT_SYNC_TO_ERD_COLUMN_NAME_PREFIX = "";
    private String syncToErdColumnNamePrefix = "";
    public static final String SYNC_TO_ERD_COLUMN_NAME_KEY = "ProjectORMOptions_SyncToERDColumnName";
    public static final char COLUMN_NAME_OPTION_0 = '\0';
    public static final char COLUMN_NAME_OPTION_1 = '\u0001';
    public static final char COLUMN_NAME_OPTION_2 = '\u0002';
    public static final char COLUMN_NAME_OPTION_3 = '\u0003';
    public static final char COLUMN_NAME_OPTION_4 = '\u0004';
    public static final char COLUMN_NAME_OPTION_5 = '\u0005';
    public static final char COLUMN_NAME_OPTION_6 = '\u0006';
    public static final char COLUMN_NAME_OPTION_7 = '\u0007';
    public static final char COLUMN_NAME_OPTION_8 = '\b';
    public static final char COLUMN_NAME_OPTION_9 = '\t';
    public static final char DEFAULT_COLUMN_NAME_OPTION = '\0';
    private char syncToErdColumnName = '\0';
    public static final String SYNC_TO_ERD_COLUMN_NAME_SUFFIX_KEY = "ProjectORMOptions_SyncToERDColumnNameSuffix";
    public static final String DEFAULT_SYNC_TO_ERD_COLUMN_NAME_SUFFIX = "";
    private String syncToErdColumnNameSuffix = "";
    public static final String SYNCHRONIZE_NAME_KEY = "ProjectORMOptions_SynchronizeName";
    public static final char SYNCHRONIZE_NAME_0 = '\0';
    public static final char SYNCHRONIZE_NAME_1 = '\u0001';
    public static final char SYNCHRONIZE_NAME_2 = '\u0002';
    public static final char DEFAULT_SYNCHRONIZE_NAME = '\u0002';
    private char synchronizeName = '\u0002';
    public static final String RECREATE_SHAPE_WHEN_SYNC_KEY = "ProjectORMOptions_RecreateShapeWhenSync";
    public static final boolean DEFAULT_RECREATE_SHAPE_WHEN_SYNC = false;
    private boolean recreateShapeWhenSync = false;
    public static final String TABLE_PER_SUBCLASS_FK_MAPPING_KEY = "ProjectORMOptions_TablePerSubclassFKMapping";
    public static final char FK_MAPPING_0 = '\0';
    public static final char FK_MAPPING_1 = '\u0001';
    public static final char DEFAULT_FK_MAPPING = '\0';
    private char tablePerSubclassFkMapping = '\0';
    public static final String SYNCHRONIZE_DEFAULT_VALUE_TO_COLUMN_KEY = "ProjectORMOptions_SynchronizeDefaultValueToColumn";
    public static final boolean DEFAULT_SYNCHRONIZE_DEFAULT_VALUE_TO_COLUMN = false;
    private boolean synchronizeDefaultValueToColumn = false;
    public static final String GENERATE_ASSOCIATION_WITH_ATTRIBUTE_KEY = "ProjectORMOptions_GenerateAssociationWithAttribute";
    public static final boolean DEFAULT_GENERATE_ASSOCIATION_WITH_ATTRIBUTE = false;
    private boolean generateAssociationWithAttribute = false;
    public static final String STATE_CODE_ENGINE_LANGUAGE_KEY = "ProjectStateCodeEngineOptions_Language";
    public static final char STATE_CODE_LANGUAGE_0 = '\0';
    public static final char STATE_CODE_LANGUAGE_1 = '\u0001';
    public static final char STATE_CODE_LANGUAGE_2 = '\u0002';
    public static final char STATE_CODE_LANGUAGE_3 = '\u0003';
    public static final char DEFAULT_STATE_CODE_LANGUAGE = '\0';
    private char stateCodeEngineLanguage = '\0';
    public static final String SYNC_TRANSITION_METHODS_KEY = "ProjectStateCodeEngineOptions_SyncTransitionMethods";
    public static final boolean DEFAULT_SYNC_TRANSITION_METHODS = true;
    private boolean syncTransitionMethods = true;
    public static final String GENERATE_TRY_CATCH_KEY = "ProjectStateCodeEngineOptions_GenerateTryCatch";
    public static final boolean DEFAULT_GENERATE_TRY_CATCH = true;
    private boolean generateTryCatch = true;
    public static final String GENERATE_DEBUG_MESSAGE_KEY = "ProjectStateCodeEngineOptions_GenerateDebugMessage";
    public static final boolean DEFAULT_GENERATE_DEBUG_MESSAGE = false;
    private boolean generateDebugMessage = false;
    public static final String AUTO_CREATE_TRANSITION_METHODS_KEY = "ProjectStateCodeEngineOptions_AutoCreateTransitionMethods";
    public static final boolean DEFAULT_AUTO_CREATE_TRANSITION_METHODS = true;
    private boolean autoCreateTransitionMethods = true;
    public static final String REGENERATE_TRANSITION_METHODS_KEY = "ProjectStateCodeEngineOptions_ReGenerateTransitionMethods";
    public static final boolean DEFAULT_REGENERATE_TRANSITION_METHODS = false;
    private boolean regenerateTransitionMethods = false;
    public static final String GENERATE_SAMPLE_KEY = "ProjectStateCodeEngineOptions_GenerateSample";
    public static final boolean DEFAULT_GENERATE_SAMPLE = true;
    private boolean generateSample = true;
    private boolean active = true;
    private String displayName = null;
    private ProjectSettings settings = null;
    private ServerSession serverSession = null;
    private final ProjectSupport support = new ProjectSupport(this);
    private final ProjectContext context;
    private ProjectController controller;
    private CodeGenerator generator;
    private ModelIndex modelIndex;
    private ModelStore modelStore;
    private DiagramOptionsSource diagramOptions = new DefaultDiagramOptions();
    private ProjectCatalog catalog;
    private TransitModel transitModel;
    private ProjectView view;
    private ProjectListener[] listeners = new ProjectListener[0];
    private boolean disposed = false;
    private IdCounter idCounter = new IdCounter();
    private ProjectFormat format = new ProjectFormat();
    private int sequenceNumber = -2147483548;
    private int counter;
    private Collection<ProjectEntry> entries = new Vector<>();
    private ProjectEntry currentEntry;
    private Workspace workspace;
    private int threshold = 86;
    private boolean busy = false;
    private boolean initialized;
    private TeamSession teamSession = null;
    private int lockCount = 0;
    private boolean locked = false;
    public Object lock = new Object();
    private static int instanceCounter = 1;
    String title;
    private boolean temporary;
    private String tempFilePath = null;
    private boolean autoSaved = false;
    private boolean restored = false;
    public static final String AUTO_SAVE_PROJECT_FILE = ".autoSaveProject";
    public static final String AUTO_SAVE_PROJECT_INFO_FILE = ".autoSaveProjectInfo";
    public static final String DB_PROJECT_KEY = "dbProject";
    public static final String UX_PROJECT_KEY = "uxProject";
    public static final String UX_ONLINE_MODE_FOR_ACTION_MANAGER_KEY = "uxOnlineModeForActionManager";
    public static final String UX_ONLINE_MODE_KEY = "uxOnlineMode";
    public static final String AFTER_REINIT_UX_PROJECT_KEY = "afterReinitUxProject";
    public static final String UX_READ_ONLY_KEY = "uxReadOnly";
    public static final String UX_VERSION_FOR_ACTION_MANAGER_KEY = "uxVersionForActionManager";
    public static final String UX_VERSION_KEY = "uxVersion";
    public static final String APPLICATION_WILL_EXIT_FOR_UEXCELER_KEY = "applicationWillExitForUeXceler";
    public static final String JIT_ONLINE_MODE_FOR_ACTION_MANAGER_KEY = "jitOnlineModeForActionManager";
    public static final String JIT_ONLINE_MODE_KEY = "jitOnlineMode";
    private static Vector<Project> openProjects = new Vector<>();
    private static ProjectManager manager;
    DiagramEntry[] diagramEntries = null;
    private boolean entriesLoaded = false;
    private ViewSettings viewSettings = null;
    private ViewSettings previousViewSettings = null;
    private boolean syncing = false;
    private boolean syncPending = false;
    private static ProjectFactory notationProvider;
    private Project parentProject;
    private boolean referenced = false;
    private boolean editable = true;
    private StorageSession storageSession;
    private Database database;
    UxConnectionMode uxMode = UxConnectionMode.Offline;
    boolean uxDirty = false;
    ProcessTemplate processTemplate = ProcessTemplate.Scrum;
    JitConnectionMode jitMode = JitConnectionMode.Offline;
    private final Object modeLock = new Object();
    private boolean uxInitialized;
    private boolean jitInitialized;
    private ProjectDescriptor descriptor;
    private ModelCache modelCache;
    private AuditLog auditLog;
    private ExportSettings exportSettings;
    public static final String REFERENCED_PROJECT_ADDED_KEY = "referencedProjectAdded";
    public static final String REFERENCED_PROJECT_REMOVED_KEY = "referencedProjectRemoved";
    private boolean referencesChanged = false;

    public ChangeEvent2 getOwner() {
      return mainFrame;
    }

    public void setOwner(ChangeEvent2 owner) {
      mainFrame = owner;
    }

    public ProjectBrowserModel getRegistry() {
      return commandStack;
    }

    public void setUnsaved(boolean unsaved) {
      modified = unsaved;
    }

    public boolean isUnsaved() {
      return modified;
    }

    public void setSectionLevel(int reactionLevel) {
      revision = reactionLevel;
    }

    public int getSectionLevel() {
      return revision;
    }

    public void setSectionLevelFlag(boolean flag) {
      revision = flag ? 1 : 0;
    }

    public boolean isSectionLevelFlag() {
      return revision == 1;
    }

    public DiagramPresenter getParentDiagram() {
      return diagramPresenter;
    }

    public void setParentDiagram(DiagramPresenter parentDiagram) {
      diagramPresenter = parentDiagram;
    }

    public String getSourceName() {
      return projectPath;
    }

    public void setSourceName(String sourceName) {
      projectPath = sourceName;
    }

    public static ProjectFactory getNotationProvider() {
      return notationProvider;
    }

    void setReportProvider(ProjectLocator provider) {
      reportProvider = provider;
    }

    public String getReportText(String contentName) {
      return (reportProvider != null) ? reportProvider.getContent(contentName) : null;
    }

    public ModelReferences getLinkProjectsState(boolean required) {
      if (linkProjectsState == null && required) {
        linkProjectsState = new ModelReferences(this);
      }
      return linkProjectsState;
    }

    public void setLinkProjectsInfo(ProjectReferences linkProjectsInfo) {
      diagramEditor = linkProjectsInfo;
    }

    public ProjectReferences getLinkProjectsInfo(boolean create) {
      if ((diagramEditor == null) && create) {
        diagramEditor = new ProjectReferences(this);
        firePropertyChange("linkProjectsInfo", null, diagramEditor);
      }

      return diagramEditor;
    }

    private void firePropertyChange(String propName, Object oldValue, Object newValue) {
      firePropertyChange(propName, oldValue, newValue, false);
    }

    // Notifies all listeners; when modify is set and the value really changed, the project is marked modified first.
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue, boolean modify) {
      if (modify && (oldValue != newValue) && ((oldValue == null) || !oldValue.equals(newValue))) {
        markModified();
      }

      ProjectListener[] listenerList = listeners;
      for (ProjectListener l : listenerList) {
        l.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
      }
    }

    public void setPrincipleIdCount(int newPrincipleIdCount) {
      int oldPrincipleIdCount = this.eaIdCount;
      int index = newPrincipleIdCount;

      eaIdCount = newPrincipleIdCount;
      firePropertyChange(Project.ALVOTOR_PRINCIPLE_EA_ID_COUNT_KEY, oldPrincipleIdCount, index,true);
    }

    public int getPrincipleIdCount() {
      return eaIdCount;
    }

    public void setUeXcelerVersion(int mode) {
      int oldMode = this.subLevelIdNumber;
      int index = mode;

      subLevelIdNumber = mode;
      firePropertyChange(UEXCELER_VERSION_KEY, new Integer(oldMode), new Integer(index), true);

      if (oldMode != mode) {
        markModified();
      }
    }

    public int getUeXcelerVersion() {
      return subLevelIdNumber;
    }

    public void setConfirmSubLevelIdWithDot(boolean flag) {
      boolean oldFlag = this.confirmSubLevelIdWithDot;
      boolean index = flag;

      confirmSubLevelIdWithDot = flag;
      firePropertyChange(CONFIRM_SUB_LEVEL_ID_WITH_DOT_KEY, new Boolean(oldFlag), new Boolean(index), true);
    }

    public boolean isConfirmSubLevelIdWithDot() {
      return confirmSubLevelIdWithDot;
    }

    public void setGraphicsAntialiasing(boolean flag) {
      boolean oldFlag = this.graphicsAntialiasing;
      boolean index = flag;

      graphicsAntialiasing = flag;
      firePropertyChange(GRAPHICS_ANTIALIASING_KEY, new Boolean(oldFlag), new Boolean(index), true);
    }

    public boolean isGraphicsAntialiasing() {
      return graphicsAntialiasing;
    }

    public void setTextAntialiasing(boolean flag) {
      boolean oldFlag = this.textAntialiasing;
      boolean index = flag;

      textAntialiasing = flag;

      firePropertyChange(TEXT_ANTIALIASING_KEY, new Boolean(oldFlag), new Boolean(index), true);
    }

    public boolean isTextAntialiasing() {
      return textAntialiasing;
    }

    public void setModelElementNameAlignment(char align) {
      char oldAlign = this.modelElementNameAlignment;
      char index = align;

      modelElementNameAlignment = align;
      firePropertyChange(MODEL_ELEMENT_NAME_ALIGNMENT_KEY, new Character(oldAlign), new Character(index), true);
    }

    public char getModelElementNameAlignment() {
      return modelElementNameAlignment;
    }

    public void setShapePresentationOption(char align) {
      char oldAlign = this.shapePresentationOption;
      char index = align;

      shapePresentationOption = align;
      firePropertyChange("ProjectDiagramOptions_ShapePresentationOption", new Character(oldAlign), new Character(index), true);
    }

    public char getShapePresentationOption() {
      return shapePresentationOption;
    }

    public void setDefaultDiagramBackground(Color defaultDiagramBackground) {
      Color oldBackground = this.defaultDiagramBackground;
      Color newBackground = defaultDiagramBackground;

      this.defaultDiagramBackground = defaultDiagramBackground;
      firePropertyChange("ProjectDiagramOptions_DefaultDiagramBackground", oldBackground, newBackground, true);
    }

    public Color getDefaultDiagramBackground() {
      return defaultDiagramBackground;
    }

    public void setEnableMinimumSize(boolean value) {
      boolean oldValue = enableMinimumSize;
      boolean newValue = value;

      enableMinimumSize = value;
      firePropertyChange("ProjectDiagramOptions_EnableMinimumSize", new Boolean(oldValue), new Boolean(newValue), true);
    }

    public boolean isEnableMinimumSize() {
      return enableMinimumSize;
    }

    public void setFractionalMetrics(boolean fractionalMetrics) {
      boolean oldFractionalMetrics = this.fractionalMetrics;
      boolean index = fractionalMetrics;

      this.fractionalMetrics = fractionalMetrics;
      firePropertyChange(fractionalMetricsKey, new Boolean(oldFractionalMetrics), new Boolean(index), true);
    }

    public boolean isFractionalMetrics() {
      return fractionalMetrics;
    }

    public void setShowPackageNameStyle(char style) {
      char oldStyle = this.showPackageNameStyle;
      char index = style;

      showPackageNameStyle = style;
      firePropertyChange("ProjectDiagramOptions_ShowPackageNameStyle", new Character(oldStyle), new Character(index), true);
    }

    public char getShowPackageNameStyle() {
      return showPackageNameStyle;
    }

    public void setDefaultHtmlDocFont(Font font) {
      Font oldFont = this.defaultHtmlDocFont;
      Font newFont = font;

      this.defaultHtmlDocFont = font;
      firePropertyChange("ProjectDiagramOptions_DefaultHTMLDocFont", oldFont, newFont, true);
    }

    public Font getDefaultHtmlDocFont() {
      return defaultHtmlDocFont;
    }

    public void setDefaultHtmlDocFontColor(Color fontColor) {
      Color oldFontColor = this.defaultHtmlDocFontColor;
      Color newFontColor = fontColor;

      this.defaultHtmlDocFontColor = fontColor;
      firePropertyChange("ProjectDiagramOptions_DefaultHTMLDocFontColor", oldFontColor, newFontColor, true);
    }

    public Color getDefaultHtmlDocFontColor() {
      return defaultHtmlDocFontColor;
    }

    public void setSupportHtmlTaggedValue(boolean supportHtmlTaggedValue) {
      boolean oldSupportHtmlTaggedValue = this.supportHtmlTaggedValue;
      boolean newSupportHtmlTaggedValue = supportHtmlTaggedValue;

      this.supportHtmlTaggedValue = supportHtmlTaggedValue;
      firePropertyChange("ProjectDiagramOptions_SupportHTMLTaggedValue", new Boolean(oldSupportHtmlTaggedValue), new Boolean(newSupportHtmlTaggedValue), true);
    }

    public boolean isSupportHtmlTaggedValue() {
      return supportHtmlTaggedValue;
    }

    public void setDefaultGenDiagramTypeFromScenario(char genDiagramTypeFromScenario) {
      char oldGenDiagramTypeFromScenario = this.defaultGenDiagramTypeFromScenario;
      char newGenDiagramTypeFromScenario = genDiagramTypeFromScenario;

      defaultGenDiagramTypeFromScenario = genDiagramTypeFromScenario;

      firePropertyChange("ProjectDiagramOptions_DefaultGenDiagramTypeFromScenario", new Character(oldGenDiagramTypeFromScenario), new Character(newGenDiagramTypeFromScenario), true);
    }

    public char getDefaultGenDiagramTypeFromScenario() {
      return defaultGenDiagramTypeFromScenario;
    }

    public void setShapeAutoFitSize(boolean layout) {
      boolean oldAutoFitSize = shapeAutoFitSize;
      boolean currentAutoFitSize = layout;

      shapeAutoFitSize = currentAutoFitSize;
      firePropertyChange("ProjectDiagramOptions_ShapeAutoFitSize", new Boolean(oldAutoFitSize), new Boolean(currentAutoFitSize), true);
    }

    public boolean isShapeAutoFitSize() {
      return shapeAutoFitSize;
    }

    public void setDefaultConnectorStyle(char connectorStyle) {
      char oldConnectorStyle = this.connectorStyle;
      char newConnectorStyle = connectorStyle;
      this.connectorStyle = connectorStyle;
      firePropertyChange("ProjectDiagramOptions_DefaultConnectorStyle", new Character(oldConnectorStyle), new Character(newConnectorStyle), true);
    }

    public char getDefaultConnectorStyle() {
      return connectorStyle;
    }

    public void setDefaultConnectionPointStyle(char connectorConnectionPointStyle) {
      char oldConnectorConnectionPointStyle = this.connectionPointStyle;
      char newConnectorConnectionPointStyle = connectorConnectionPointStyle;
      this.connectionPointStyle = connectorConnectionPointStyle;
      firePropertyChange("ProjectDiagramOptions_DefaultConnectionPointStyle", new Character(oldConnectorConnectionPointStyle), new Character(newConnectorConnectionPointStyle), true);
    }

    public char getDefaultConnectionPointStyle() {
      return connectionPointStyle;
    }

    public void setDefaultLineJumps(char defaultLineJumps) {
      char oldDefaultLineJumps = this.defaultLineJumps;
      char newDefaultLineJumps = defaultLineJumps;
      this.defaultLineJumps = defaultLineJumps;
      firePropertyChange("ProjectDiagramOptions_DefaultLineJumps", new Character(oldDefaultLineJumps), new Character(newDefaultLineJumps), true);
    }

    public char getDefaultLineJumps() {
      return defaultLineJumps;
    }

    public void setLineJumpSize(char lineJumpSize) {
      char oldLineJumpSize = this.lineJumpSize;
      char newLineJumpSize = lineJumpSize;
      this.lineJumpSize = lineJumpSize;
      firePropertyChange("ProjectDiagramOptions_LineJumpSize", new Character(oldLineJumpSize), new Character(newLineJumpSize), true);
    }

    public char getLineJumpSize() {
      return lineJumpSize;
    }

    public void setConnectorLabelOrientation(char connectorLabelOrientation) {
      char oldConnectorLabelOrientation = this.connectorLabelOrientation;
      char newConnectorLabelOrientation = connectorLabelOrientation;
      this.connectorLabelOrientation = connectorLabelOrientation;
      firePropertyChange("ProjectDiagramOptions_ConnectorLabelOrientation", new Character(oldConnectorLabelOrientation), new Character(newConnectorLabelOrientation), true);
    }

    public char getConnectorLabelOrientation() {
      return connectorLabelOrientation;
    }

    public void setPaintConnectorThroughLabel(boolean flag) {
      boolean oldFlag = this.paintConnectorThroughLabel;
      boolean index = flag;

      paintConnectorThroughLabel = flag;
      firePropertyChange("ProjectDiagramOptions_PaintConnectorThroughLabel", new Boolean(oldFlag), new Boolean(index), true);
    }

    public boolean isPaintConnectorThroughLabel() {
      return paintConnectorThroughLabel;
    }

    public void setShowInOutFlowsInSubLevelDiagram(boolean showInOutFlowsInSubLevelDiagram) {
      boolean oldShowInOutFlowsInSubLevelDiagram = this.showInOutFlowsInSubLevelDiagram;
      boolean newShowInOutFlowsInSubLevelDiagram = showInOutFlowsInSubLevelDiagram;
      this.showInOutFlowsInSubLevelDiagram = showInOutFlowsInSubLevelDiagram;
      firePropertyChange("ProjectDiagramOptions_ShowInOutFlowsInSubLevelDiagram", new Boolean(oldShowInOutFlowsInSubLevelDiagram), new Boolean(newShowInOutFlowsInSubLevelDiagram), true);
    }

    public boolean isShowInOutFlowsInSubLevelDiagram() {
      return showInOutFlowsInSubLevelDiagram;
    }

    public void setShowInOutFlowButtonsInDataFlowDiagram(boolean showInOutFlowButtonsInDataFlowDiagram) {
      boolean oldShowInOutFlowButtonsInDataFlowDiagram = this.showInOutFlowButtonsInDataFlowDiagram;
      boolean newShowInOutFlowButtonsInDataFlowDiagram = showInOutFlowButtonsInDataFlowDiagram;
      this.showInOutFlowButtonsInDataFlowDiagram = showInOutFlowButtonsInDataFlowDiagram;
      firePropertyChange(showInOutFlowButtonsInDataFlowDiagramKey, new Boolean(oldShowInOutFlowButtonsInDataFlowDiagram), new Boolean(newShowInOutFlowButtonsInDataFlowDiagram), true);
    }

    public boolean isShowInOutFlowButtonsInDataFlowDiagram() {
      return showInOutFlowButtonsInDataFlowDiagram;
    }

    public void setAllowConfigShowInOutFlowButtons(boolean allowConfigShowInOutFlowButtons) {
      boolean oldAllowConfigShowInOutFlowButtons = this.allowConfigShowInOutFlowButtons;
      boolean newAllowConfigShowInOutFlowButtons = allowConfigShowInOutFlowButtons;
      this.allowConfigShowInOutFlowButtons = allowConfigShowInOutFlowButtons;
      firePropertyChange("ProjectDiagramOptions_AllowConfigShowInOutFlowButtonsInDataFlowDiagram", new Boolean(oldAllowConfigShowInOutFlowButtons), new Boolean(newAllowConfigShowInOutFlowButtons), true);
    }

    public boolean isAllowConfigShowInOutFlowButtons() {
      return allowConfigShowInOutFlowButtons;
    }

    public void setAutoSyncRoleName(boolean autoSyncRoleName) {
      boolean oldAutoSyncRoleName = this.autoSyncRoleName;
      boolean newAutoSyncRoleName = autoSyncRoleName;
      this.autoSyncRoleName = autoSyncRoleName;
      firePropertyChange("ProjectDiagramOptions_AutoSyncRoleName", new Boolean(oldAutoSyncRoleName), new Boolean(newAutoSyncRoleName), true);
    }

    public boolean isAutoSyncRoleName() {
      return autoSyncRoleName;
    }

    public void setAutoGenerateRoleName(boolean autoGenerateRoleName) {
      boolean oldAutoGenerateRoleName = this.autoGenerateRoleName;
      boolean newAutoGenerateRoleName = autoGenerateRoleName;
      this.autoGenerateRoleName = autoGenerateRoleName;
      firePropertyChange("ProjectDiagramOptions_AutoGenerateRoleName", new Boolean(oldAutoGenerateRoleName), new Boolean(newAutoGenerateRoleName), true);
    }

    public boolean isAutoGenerateRoleName() {
      return autoGenerateRoleName;
    }

    public void setSupportMultipleLineAttribute(boolean supportMultipleLineAttribute) {
      boolean oldSupportMultipleLineAttribute = this.supportMultipleLineAttribute;
      boolean newSupportMultipleLineAttribute = supportMultipleLineAttribute;
      this.supportMultipleLineAttribute = supportMultipleLineAttribute;
      firePropertyChange("ProjectDiagramOptions_SupportMultipleLineAttribute", new Boolean(oldSupportMultipleLineAttribute), new Boolean(newSupportMultipleLineAttribute), true);
    }

    public boolean isSupportMultipleLineAttribute() {
      return supportMultipleLineAttribute;
    }

    public void setMultipleLineClassName(char style) {
      char oldStyle = this.multipleLineClassName;
      char newStyle = style;

      multipleLineClassName = style;
      firePropertyChange("ProjectDiagramOptions_MultipleLineClassName", new Character(oldStyle), new Character(newStyle), true);
    }

    public char getMultipleLineClassName() {
      return multipleLineClassName;
    }

    public void setRenameConstructorAfterRenameClass(char renameStyle) {
      char oldRenameStyle = this.renameConstructorAfterRenameClass;
      char newRenameStyle = renameStyle;

      renameConstructorAfterRenameClass = renameStyle;
      firePropertyChange("ProjectDiagramOptions_RenameConstructorAfterRenameClass", new Character(oldRenameStyle), new Character(newRenameStyle), true);
    }

    public char getRenameConstructorAfterRenameClass() {
      return renameConstructorAfterRenameClass;
    }

    public void setSyncDocOfInterfaceToSubClass(char syncDocOfInterfaceToSubClass) {
      char oldSyncDocOfInterfaceToSubClass = this.syncDocOfInterfaceToSubClass;
      char newSyncDocOfInterfaceToSubClass = syncDocOfInterfaceToSubClass;
      this.syncDocOfInterfaceToSubClass = syncDocOfInterfaceToSubClass;
      firePropertyChange("ProjectDiagramOptions_SyncDocOfInterfaceToSubClass", new Character(oldSyncDocOfInterfaceToSubClass), new Character(newSyncDocOfInterfaceToSubClass), true);
    }

    public char getSyncDocOfInterfaceToSubClass() {
      return syncDocOfInterfaceToSubClass;
    }

    public void setShowRowGridLineWithinCompClassDiagram(boolean showRowGridLineWithinCompClassDiagram) {
      boolean oldShowRowGridLineWithinCompClassDiagram = this.showRowGridLineWithinCompClassDiagram;
      boolean newShowRowGridLineWithinCompClassDiagram = showRowGridLineWithinCompClassDiagram;
      this.showRowGridLineWithinCompClassDiagram = showRowGridLineWithinCompClassDiagram;
      firePropertyChange("ProjectDiagramOptions_ShowRowGridLineWithinCompClassDiagram", new Boolean(oldShowRowGridLineWithinCompClassDiagram), new Boolean(newShowRowGridLineWithinCompClassDiagram), true);
    }

    public boolean isShowRowGridLineWithinCompClassDiagram() {
      return showRowGridLineWithinCompClassDiagram;
    }

    public void setDefaultParameterDirection(char direction) {
      char oldDirection = this.defaultParameterDirection;
      char currentDirection = direction;

      defaultParameterDirection = direction;
      firePropertyChange("ProjectDiagramOptions_DefaultParameterDirection", new Character(oldDirection), new Character(currentDirection), true);
    }

    public char getDefaultParameterDirection() {
      return defaultParameterDirection;
    }

    public void setDefaultClassVisibility(char visibility) {
      char oldVisibility = this.defaultClassVisibility;
      char currentVisibility = visibility;

      defaultClassVisibility = visibility;
      firePropertyChange("ProjectDiagramOptions_DefaultClassVisibility", new Character(oldVisibility), new Character(currentVisibility), true);
    }

    public char getDefaultClassVisibility() {
      return defaultClassVisibility;
    }

    public void setDefaultAttributeVisibility(char visibility) {
      char oldVisibility = this.defaultAttributeVisibility;
      char currentVisibility = visibility;

      defaultAttributeVisibility = visibility;
      firePropertyChange("ProjectDiagramOptions_DefaultAttributeVisibility", new Character(oldVisibility), new Character(currentVisibility), true);
    }

    public char getDefaultAttributeVisibility() {
      return defaultAttributeVisibility;
    }

    public void setDefaultOperationVisibility(char visibility) {
      char oldVisibility = this.defaultOperationVisibility;
      char currentVisibility = visibility;

      defaultOperationVisibility = visibility;
      firePropertyChange("ProjectDiagramOptions_DefaultOperationVisibility", new Character(oldVisibility), new Character(currentVisibility), true);
    }

    public char getDefaultOperationVisibility() {
      return defaultOperationVisibility;
    }

    public void setDefaultClassAttributeMultiplicity(String defaultClassAttributeMultiplicity) {
      String oldDefaultClassAttributeMultiplicity = this.defaultClassAttributeMultiplicity;
      String newDefaultClassAttributeMultiplicity = defaultClassAttributeMultiplicity;

      this.defaultClassAttributeMultiplicity = defaultClassAttributeMultiplicity;
      firePropertyChange(defaultClassAttributeMultiplicityKey, oldDefaultClassAttributeMultiplicity, newDefaultClassAttributeMultiplicity, true);
    }

    public String getDefaultClassAttributeMultiplicity() {
      return defaultClassAttributeMultiplicity;
    }

    public void setDefaultClassAttributeMultiplicityOrdered(boolean defaultClassAttributeMultiplicityOrdered) {
      boolean oldDefaultClassAttributeMultiplicityOrdered = this.defaultClassAttributeMultiplicityOrdered;
      boolean newDefaultClassAttributeMultiplicityOrdered = defaultClassAttributeMultiplicityOrdered;

      this.defaultClassAttributeMultiplicityOrdered = defaultClassAttributeMultiplicityOrdered;
      firePropertyChange("ProjectDiagramOptions_DefaultClassAttributeMultiplicityOrdered", new Boolean(oldDefaultClassAttributeMultiplicityOrdered), new Boolean(newDefaultClassAttributeMultiplicityOrdered), true);
    }

    public boolean isDefaultClassAttributeMultiplicityOrdered() {
      return defaultClassAttributeMultiplicityOrdered;
    }

    public void setDefaultClassAttributeMultiplicityUnique(boolean defaultClassAttributeMultiplicityUnique) {
      boolean oldDefaultClassAttributeMultiplicityUnique = this.defaultClassAttributeMultiplicityUnique;
      boolean newDefaultClassAttributeMultiplicityUnique = defaultClassAttributeMultiplicityUnique;

      this.defaultClassAttributeMultiplicityUnique = defaultClassAttributeMultiplicityUnique;
      firePropertyChange("ProjectDiagramOptions_DefaultClassAttributeMultiplicityUnique", new Boolean(oldDefaultClassAttributeMultiplicityUnique), new Boolean(newDefaultClassAttributeMultiplicityUnique), true);
    }

    public boolean isDefaultClassAttributeMultiplicityUnique() {
      return defaultClassAttributeMultiplicityUnique;
    }

    public void setDefaultShowAttributeOption(char defaultShowAttributeOption) {
      char oldDefaultShowAttributeOption = this.defaultShowAttributeOption;
      char newDefaultShowAttributeOption = defaultShowAttributeOption;

      this.defaultShowAttributeOption = defaultShowAttributeOption;
      firePropertyChange("ProjectDiagramOptions_DefaultShowAttributeOption", new Character(oldDefaultShowAttributeOption), new Character(newDefaultShowAttributeOption), true);
    }

    public char getDefaultShowAttributeOption() {
      return defaultShowAttributeOption;
    }

    public void setDefaultShowTypeOption(char defaultShowTypeOption) {
      char oldDefaultShowTypeOption = this.defaultShowTypeOption;
      char newDefaultShowTypeOption = defaultShowTypeOption;

      this.defaultShowTypeOption = defaultShowTypeOption;
      firePropertyChange("ProjectDiagramOptions_DefaultShowTypeOption", new Character(oldDefaultShowTypeOption), new Character(newDefaultShowTypeOption), true);
    }

    public char getDefaultShowTypeOption() {
      return defaultShowTypeOption;
    }

}
