package app.project;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import app.diagram.DiagramHolder;
import app.workitem.transit.ModelRepository;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Vector;
import app.diagram.DiagramEntry;
import app.diagram.ViewSettings;
import app.generator.CodeGenerator;
import app.id.IdCounter;
import app.model.ModelCache;
import app.storage.Database;
import app.workitem.transit.DiagramPresenter;
import app.workspace.Workspace;
import app.diagram.DiagramDefaults;
import app.merge.PackageRegistry;
import app.preferences.DiagramPreferences;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import app.context.ApplicationContext;
import app.cache.DiagramCache;
import app.changes.ChangeTracker;
import app.context.AppContext;
import app.edition.ProductInfo;
import app.editor.EditorView;
import app.events.EventBus;
import app.events.LogEvent;
import app.files.ProjectFile;
import app.files.ProjectFiles;
import app.format.ProjectFormat;
import app.handlers.ProfileHandler;
import app.handlers.WorkspaceHandler;
import app.i18n.Translator;
import app.load.LoadCallback;
import app.load.LoadOptions;
import app.load.LoadTracker;
import app.load.ProjectInfoLoader;
import app.meta.ProjectDescriptor;
import app.options.OptionsCache;
import app.palette.Palette;
import app.quality.QualityChecker;
import app.reference.ModelReference;
import app.reference.ModelReferences;
import app.render.StyleResolver;
import app.storage.ModelContext;
import app.storage.ProjectInfo;
import app.storage.TransactionSupport;
import app.style.ProfileColors;
import app.style.StereotypeApplier;
import app.sync.ModelSynchronizer;
import app.util.Logger2;
import app.util.RuntimeInfo;
import app.viewpoint.StrokeFactory;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelPanel;
import app.workitem.transit.RequirementStereotypeFactory;
import app.workitem.transit.StereotypeLookup;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ColorConstants;
import app.workitem.transit.UseCaseStereotypeFactory;
import app.workitem.transit.Environment;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;
import app.actions.ActionManager;
import app.config.AppPaths;
import app.diagram.DiagramStore;
import app.workitem.RefreshFlag;
import app.workitem.UpdateFlag;
import diagram.export.DataSource;
import app.diagram.Diagram;
import app.diagram.DiagramGroup;
import app.history.HistoryManager;
import app.io.FileAccess;
import app.lock.ChangeLock;
import app.workitem.transit.ModelNode;
import app.workitem.transit.TaggedValue;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import app.save.DefaultSaveStrategy;
import app.save.SaveOptions;
import app.save.SaveStrategy;
import app.storage.SessionUtil;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import app.actions.ViewDiagram;
import app.annotation.Cached;
import app.config.AppConfig;
import app.diagram.DiagramElement2;
import app.flags.Flags;
import app.format.ModelNameFormatter;
import app.id.ElementId;
import app.io.FileChecks;
import app.naming.NameUtil;
import app.persist.FormatDetector;
import app.persist.LoadRequest;
import app.persist.ProjectReader;
import app.reference.ElementNames;
import app.storage.HistoryEntry;
import app.storage.PathRecord;
import app.storage.TypeRecord;
import app.track.ChangeListener;
import app.box.Dialogs;
import app.upgrade.VersionInfo;
import app.view.ViewUpdater;
import app.workitem.transit.OpenTask;
import java.io.IOException;
import app.action.ActionBatch;
import app.actions.ActionSession;
import app.action.NameComparator;
import app.action.ProjectSaver;
import app.entries.EntryProcessor;
import app.export.ExportJob;
import app.items.StorageItemProcessor;
import app.i18n.Messages;
import app.options.ProjectOptions;
import app.service.ExportService;
import app.storage.DatabaseInfo;
import app.storage.DbEntry;
import app.storage.ProjectAccess;
import app.storage.StorageItem;
import app.storage.StoryDefaults;
import app.storage.UserStoryStatus;
import app.util.EventLogger;
import app.view.WorkItemView;
import app.workitem.transit.MetaModelProxy;


@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
public class Project implements DiagramOptionsSource {
    public static final String ERD_COLUMN_SUFFIX_KEY = "ProjectORMOptions_SyncToERDColumnNameSuffix";

    private ProjectOwner owner = null;
    private final ProjectBrowserModel commandStack = new ProjectBrowserModel();
    private final UpdateFlag updateFlag = new UpdateFlag();
    private final RefreshFlag refreshFlag = new RefreshFlag();

    public static final int OPTION_ZERO = 0;
    public static final int OPTION_ONE = 1;
    public static final int DEFAULT_DEPTH = 2;
    public static final int OPTION_THREE = 3;

    private boolean modified = false;
    private int revision = 0;
    private DiagramPresenter diagramPresenter = null;
    private String projectPath;
    private ProjectLocator projectLocator;
    private app.reference.ProjectReferences projectReferences = null;
    public static final String linkProjectsInfo = "linkProjectsInfo";
    public static final String documentationTypeKey = "documentationType";

    public static final char NUL_CHAR = '\0';
    public static final char SOH_CHAR = '\u0001';

    public static final String commentTableSortColumn = "commentTableSortColumn";
    public static final String commentTableSortAscending = "commentTableSortAscending";

    public static final String summaryKey = "Summary";
    public static final String authorKey = "Author";
    public static final String dateTimeKey = "Date Time";
    public static final String subLevelIdKey = "subLevelId";
    public static final String reportDiagramApplyUserLanguage = "reportDiagramApplyUserLanguage"; // NOI18N
    public static final String projectPublisherBasePath = "projectPublisherBasePath"; // NOI18N
    public static final String projectPreSaveWithoutChangeOriginal = "projectPreSaveWithoutChangeOriginal"; // NOI18N
    /**
     * VERSION and the other static final String, boolean, char and int constants here are
     * compile-time constants. The compiler copies their values into every class that reads them,
     * so a changed value only reaches those classes once they are recompiled too.
     */
    public static final String VERSION="2.x";
    public static final String VERSION_1_X ="1.x";
    public static final String VERSION_2_X ="2.x";
    public static final int FORMAT_ZERO = 0;
    public static final int FORMAT_ONE = 1;
    /**
     * The same major number as the leading digit of VERSION, held as an int so callers can compare
     * it without parsing the string.
     */
    public static final int VERSION_MAJOR = 2;

    /**
     * The high bit is set, so as an int this is negative (-2147483548). Any check such as mask >
     * 0, or a signed shift to the right, treats it differently from its unsigned value.
     */
    public static final int FLAGS_MASK = -2147483548;

    private String displayName;
    private static final String UNTITLED_NAME = app.i18n.Translator.getInstance().translate("untitled");


    public static final String PROJECT_TYPE_NAME = "VP-UML Project"; // NOI18N

    public static final int DEFAULT_CAPACITY = 64;

    private static ProjectPartsListener partsListener;
    private static boolean defaultOptionsLoaded = false;

    /**
     * These kinds are printable letters and are case-sensitive, so 'a' and 'A' are separate kinds,
     * as are 'b' and 'B'.
     */
    public static final char KIND_LOWER_A = 'a';
    public static final char KIND_LOWER_B = 'b';
    public static final char KIND_CLASS = 'c';
    public static final char KIND_UPPER_A = 'A', KIND_FIELD = 'D', KIND_UPPER_M = 'M', KIND_UPPER_U = 'U';
    public static final String SPACE = " ", COLON = ":";
    public static final String FILE_HISTORIES_PATH = "project/.fileHistories";
    private static final String ORIGINAL_PROJECT_PATH_KEY = "originalProjectPath"; //NOI18N
    public static final String MODEL_QUALITY_BACKGROUND_CHECK_KEY = "modelQualityBackgroundCheck"; //NOI18N

    private app.editor.EditorView editorView;
    private ModelRepository modelRepository;
    private DiagramHolder diagramSet;
    private OptionsCache optionsCache = new OptionsCache(2);
    private String baseName = app.naming.BaseNameGenerator.generate();
    private String defaultProjectName = UNTITLED_NAME;
    private String publisherPath = null;
    private String fileVersion = VERSION;
    private String cachedPath = null;
    private String cachedName = null;
    private String cachedInfo = null;
    private ProjectExtension currentElement = null;
    private File projectFile;
    private File backupFile;
    private char separatorChar;
    private String commentTableSortColumn2;
    private boolean commentTableSortAscending2;
    private boolean preSaveFlag;
    private boolean reportDiagramApplyUserLanguage2;
    private String projectPublisherBasePath2;
    private boolean commentSortFlag;
    private String ormNameSuffix;
    private int sequenceNumber = 0;
    private int modificationCount = 0;

    public static final String ALVOTOR_PRINCIPLE_EA_ID_COUNT_KEY = "AlvoTorPrincipleEaIdCount";
    private int eaIdCount = 0;

    public static final String UEXCELER_VERSION_KEY = "UeXcelerVersion"; // NOI18N

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    /**
     * MODE_DEFAULT has the same value as MODE_ONE. A switch cannot list both as case labels,
     * because duplicate constant labels do not compile.
     */
    public static final int MODE_DEFAULT = MODE_ONE;

    private int subLevelIdNumber = MODE_DEFAULT;

    /**
     * Each *_KEY string is the exact property name under which a value is published. Anything
     * matching on the name must use this spelling, including case.
     */
    public static final String CONFIRM_SUB_LEVEL_ID_WITH_DOT_KEY = "ProjectGeneralOptions_ConfirmSubLevelIdWithDot"; // NOI18N
    public static final boolean CONFIRM_SUB_LEVEL_ID_WITH_DOT_DEFAULT = true;
    private boolean confirmSubLevelIdWithDot = CONFIRM_SUB_LEVEL_ID_WITH_DOT_DEFAULT;

    public static final String GRAPHICS_ANTIALIASING_KEY = "ProjectDiagramOptions_GraphicsAntialiasing"; // NOI18N
    public static final boolean GRAPHICS_ANTIALIASING_DEFAULT = true;
    private boolean graphicsAntialiasing = GRAPHICS_ANTIALIASING_DEFAULT;

    public static final String TEXT_ANTIALIASING_KEY = "ProjectDiagramOptions_TextAntialiasing"; // NOI18N
    public static final boolean TEXT_ANTIALIASING_DEFAULT = true;
    private boolean textAntialiasing = TEXT_ANTIALIASING_DEFAULT;

    public static final String MODEL_ELEMENT_NAME_ALIGNMENT_KEY = "ProjectDiagramOptions_ModelElementNameAlignment"; // NOI18N
    /**
     * The CHOICE_* values are raw char codes 0 to 8, not the digit characters. CHOICE_ONE is the
     * char with code 1, not '1', so it must never be compared with or parsed as text.
     */
    public static final char CHOICE_ZERO = '\u0000';
    public static final char CHOICE_ONE = '\u0001';
    public static final char CHOICE_TWO = '\u0002';
    public static final char CHOICE_THREE = '\u0003';
    public static final char CHOICE_FOUR = '\u0004';
    public static final char CHOICE_FIVE = '\u0005';
    public static final char CHOICE_SIX = '\u0006';
    public static final char CHOICE_SEVEN = '\u0007';
    public static final char CHOICE_EIGHT = '\b';
    /**
     * CHOICE_FOUR_ALT equals CHOICE_FOUR, and CHOICE_ZERO_ALT equals CHOICE_ZERO. The same holds
     * for the other lettered variants, such as CHOICE_ONE_B and CHOICE_TWO_C. Two of them cannot
     * both be case labels in one switch.
     */
    public static final char CHOICE_FOUR_ALT = '\u0004';
    private char modelElementNameAlignment = CHOICE_FOUR_ALT;

    public static final String SHAPE_PRESENTATION_OPTION_KEY = "ProjectDiagramOptions_ShapePresentationOption"; //NOI18N
    public static final char SHAPE_PRESENTATION_ZERO = '\u0000';
    public static final char SHAPE_PRESENTATION_ONE = '\u0001';
    public static final char CHOICE_ZERO_ALT = '\u0000';
        private char shapePresentationOption = CHOICE_ZERO_ALT;

    /**
     * The camelCase name still marks a static final constant, like the upper-case *_KEY names.
     */
    public static final String defaultDiagramBackgroundKey = "ProjectDiagramOptions_DefaultDiagramBackground"; // NOI18N
    /**
     * The value comes from DiagramDefaults, so it is not a compile-time constant. It is read once,
     * when this class is initialised. Every user shares the same Color instance, which is
     * immutable.
     */
    public static final Color DEFAULT_DIAGRAM_BACKGROUND_COLOR = DiagramDefaults.DIAGRAM_BACKGROUND;
    private Color defaultDiagramBackground = DEFAULT_DIAGRAM_BACKGROUND_COLOR;

    public static final String enableMinimumSizeKey = "ProjectDiagramOptions_EnableMinimumSize";
    public static final boolean ENABLE_MINIMUM_SIZE_DEFAULT = true;
    private boolean enableMinimumSize = ENABLE_MINIMUM_SIZE_DEFAULT;

    public static final String fractionalMetricsKey = "ProjectDiagramOptions_FractionalMetrics";
    public static final boolean FRACTIONAL_METRICS_DEFAULT = true;
    private boolean fractionalMetrics = FRACTIONAL_METRICS_DEFAULT;

    public static final String showPackageNameStyleKey = "ProjectDiagramOptions_ShowPackageNameStyle"; // NOI18N
    public static final char CHOICE_ZERO_B = '\u0000';
    public static final char CHOICE_ONE_G = '\u0001';
    public static final char CHOICE_ZERO_C = '\u0000';
    private char showPackageNameStyle = CHOICE_ZERO_C;

    public static final String defaultHtmlDocFontKey = "ProjectDiagramOptions_DefaultHTMLDocFont"; // NOI18N
    /**
     * Read from DiagramDefaults when this class is initialised. Every caller gets the same Font
     * instance.
     */
    public static final Font DEFAULT_HTML_DOC_FONT = DiagramDefaults.HTML_DOC_FONT;
    private Font defaultHtmlDocFont = DEFAULT_HTML_DOC_FONT;

    public static final String defaultHtmlDocFontColorKey = "ProjectDiagramOptions_DefaultHTMLDocFontColor"; // NOI18N
    public static final Color DEFAULT_HTML_DOC_FONT_COLOR = DiagramDefaults.HTML_DOC_FONT_COLOR;
    private Color defaultHtmlDocFontColor = DEFAULT_HTML_DOC_FONT_COLOR;

    public static final String supportHtmlTaggedValueKey = "ProjectDiagramOptions_SupportHTMLTaggedValue"; // NOI18N
    public static final boolean SUPPORT_HTML_TAGGED_VALUE_DEFAULT = false;
    private boolean supportHtmlTaggedValue = SUPPORT_HTML_TAGGED_VALUE_DEFAULT;

    public static final String defaultGenDiagramTypeFromScenarioKey = "ProjectDiagramOptions_DefaultGenDiagramTypeFromScenario"; // NOI18N
    public static final char CHOICE_ZERO_D = '\u0000';
    public static final char CHOICE_ONE_B = '\u0001';
    public static final char CHOICE_ZERO_E = '\u0000';
    private char defaultGenDiagramTypeFromScenario = CHOICE_ZERO_E;

    public static final String SHAPE_AUTO_FIT_SIZE_KEY = "ProjectDiagramOptions_ShapeAutoFitSize"; // NOI18N
    public static final boolean SHAPE_AUTO_FIT_SIZE_DEFAULT = false;
    private boolean shapeAutoFitSize = SHAPE_AUTO_FIT_SIZE_DEFAULT;

    public static final String DEFAULT_CONNECTOR_STYLE_KEY = "ProjectDiagramOptions_DefaultConnectorStyle"; // NOI18N
    public static final char CHOICE_ZERO_F = '\u0000';
    public static final char CHOICE_ONE_C = '\u0001';
    public static final char CHOICE_TWO_A = '\u0002';
    public static final char CHOICE_THREE_B = '\u0003';
    public static final char CHOICE_FOUR_B = '\u0004';
    public static final char CHOICE_FIVE_B = '\u0005';
    public static final char CHOICE_ONE_D = '\u0001';
    private char connectorStyle = CHOICE_ONE_D;

    public static final String DEFAULT_CONNECTION_POINT_STYLE_KEY = "ProjectDiagramOptions_DefaultConnectionPointStyle"; // NOI18N
    public static final char CHOICE_ZERO_G = '\u0000';
    public static final char CHOICE_ONE_E = '\u0001';
    public static final char CHOICE_TWO_B = '\u0002';
    public static final char CHOICE_ZERO_H = '\u0000';

    private char connectionPointStyle = CHOICE_ZERO_H;
    public static final String DEFAULT_LINE_JUMPS_KEY = "ProjectDiagramOptions_DefaultLineJumps"; // NOI18N
    public static final char CHOICE_ZERO_I = '\u0000';
    public static final char CHOICE_ONE_F = '\u0001';
    public static final char CHOICE_TWO_C = '\u0002';
    public static final char CHOICE_THREE_C = '\u0003';
    public static final char CHOICE_ZERO_J = '\u0000';
    private char defaultLineJumps = CHOICE_ZERO_J;
    public static final String lineJumpSizeKey = "ProjectDiagramOptions_LineJumpSize"; // NOI18N
    public static final char CHOICE_ZERO_K = '\u0000';
    public static final char CHOICE_ONE_H = '\u0001';
    public static final char CHOICE_TWO_D = '\u0002';
    public static final char CHOICE_ZERO_L = '\u0000';
    private char lineJumpSize = CHOICE_ZERO_L;

    public static final String connectorLabelOrientationKey = "ProjectDiagramOptions_ConnectorLabelOrientation"; //NOI18N
    public static final char CHOICE_ZERO_M = '\u0000';
    public static final char CHOICE_ONE_I = '\u0001';
    public static final char CHOICE_TWO_E = '\u0002';
    public static final char CHOICE_THREE_D = '\u0003';
    public static final char CHOICE_ZERO_N = '\u0000';
    private char connectorLabelOrientation = CHOICE_ZERO_N;

    public static final String paintConnectorThroughLabelKey = "ProjectDiagramOptions_PaintConnectorThroughLabel"; // NOI18N
    public static final boolean DEFAULT_SHOW_IN_OUT_FLOWS = false;
    private boolean paintConnectorThroughLabel = DEFAULT_SHOW_IN_OUT_FLOWS;

    public static final String showInOutFlowsInSubLevelDiagramKey = "ProjectDiagramOptions_ShowInOutFlowsInSubLevelDiagram"; // NOI18N
    public static final boolean showInOutFlowsInSubLevelDiagramDefault = true;
    private boolean showInOutFlowsInSubLevelDiagram = showInOutFlowsInSubLevelDiagramDefault;

    public static final String showInOutFlowButtonsInDataFlowDiagramKey = "ProjectDiagramOptions_ShowInOutFlowButtonsInDataFlowDiagram"; //NOI18N
    public static final boolean showInOutFlowButtonsInDataFlowDiagramDefault = false;
    private boolean showInOutFlowButtonsInDataFlowDiagram = showInOutFlowButtonsInDataFlowDiagramDefault;

    public static final String allowConfigShowInOutFlowButtonsKey = "ProjectDiagramOptions_AllowConfigShowInOutFlowButtonsInDataFlowDiagram"; //NOI18N
    public static final boolean allowConfigShowInOutFlowButtonsDefault = false;
    private boolean allowConfigShowInOutFlowButtons = allowConfigShowInOutFlowButtonsDefault;

    public static final String autoSyncRoleNameKey = "ProjectDiagramOptions_AutoSyncRoleName"; // NOI18N
    public static final boolean DEFAULT_SUPPORT_MULTILINE_ATTRIBUTE = true;
    private boolean autoSyncRoleName = DEFAULT_SUPPORT_MULTILINE_ATTRIBUTE;

    public static final String autoGenerateRoleNameKey = "ProjectDiagramOptions_AutoGenerateRoleName"; // NOI18N
    public static final boolean autoGenerateRoleNameDefault = false;
    private boolean autoGenerateRoleName = autoGenerateRoleNameDefault;

    public static final String supportMultipleLineAttributeKey = "ProjectDiagramOptions_SupportMultipleLineAttribute"; // NOI18N
    public static final boolean supportMultipleLineAttributeDefault = true;
    private boolean supportMultipleLineAttribute = supportMultipleLineAttributeDefault;

    public static final String multipleLineClassNameKey = "ProjectDiagramOptions_MultipleLineClassName"; // NOI18N
    public static final char NO_CHAR = '\u0000';
    public static final char CHOICE_ONE_J = '\u0001';
    public static final char CHOICE_TWO_Q = '\u0002';
    public static final char CHOICE_ZERO_AC = '\u0000';
    private char multipleLineClassName = CHOICE_ZERO_AC;

    public static final String renameConstructorAfterRenameClassKey = "ProjectDiagramOptions_RenameConstructorAfterRenameClass"; // NOI18N
    public static final char CHOICE_ZERO_AD = '\u0000', CHOICE_ONE_Z = '\u0001', CHOICE_TWO_R = '\u0002';
    public static final char CHOICE_ZERO_AE = '\u0000';
    private char renameConstructorAfterRenameClass = CHOICE_ZERO_AE;

    public static final String syncDocOfInterfaceToSubClassKey = "ProjectDiagramOptions_SyncDocOfInterfaceToSubClass"; // NOI18N
    public static final char CHOICE_ZERO_AF = '\u0000', CHOICE_ONE_AA = '\u0001', CHOICE_TWO_S = '\u0002';
    public static final char CHOICE_ZERO_AG = '\u0000';
    private char syncDocOfInterfaceToSubClass = CHOICE_ZERO_AG;

    public static final String showRowGridLineWithinCompClassDiagramKey = "ProjectDiagramOptions_ShowRowGridLineWithinCompClassDiagram"; // NOI18N
    public static final boolean showRowGridLineWithinCompClassDiagramDefault = false;
    private boolean showRowGridLineWithinCompClassDiagram = showRowGridLineWithinCompClassDiagramDefault;

    public static final String defaultParameterDirectionKey = "ProjectDiagramOptions_DefaultParameterDirection"; //NOI18N
    public static final char CHOICE_ZERO_AH = '\u0000', CHOICE_ONE_AB = '\u0001', CHOICE_TWO_T = '\u0002', CHOICE_THREE_J = '\u0003';
    public static final char CHOICE_TWO_U = '\u0002';
    private char defaultParameterDirection = CHOICE_TWO_U;

    public static final String defaultClassVisibilityKey = "ProjectDiagramOptions_DefaultClassVisibility"; // NOI18N
    public static final char CHOICE_ZERO_O = '\u0000';
    public static final char CHOICE_ONE_K = '\u0001';
    public static final char CHOICE_TWO_F = '\u0002';
    public static final char CHOICE_THREE_E = '\u0003';
    public static final char CHOICE_FOUR_E = '\u0004';
    public static final char CHOICE_FIVE_C = '\u0005';
    public static final char CHOICE_SIX_B = '\u0006';
    public static final char CODE_FOUR = '\u0004';
    private char defaultClassVisibility = CODE_FOUR;

    public static final String DEFAULT_ATTRIBUTE_VISIBILITY_KEY = "ProjectDiagramOptions_DefaultAttributeVisibility"; // NOI18N
    public static final char CHOICE_ZERO_P = '\u0000';
    public static final char CHOICE_ONE_L = '\u0001';
    public static final char CHOICE_TWO_G = '\u0002';
    public static final char CHOICE_THREE_F = '\u0003';
    public static final char CHOICE_FOUR_F = '\u0004';
    public static final char CHOICE_FIVE_D = '\u0005';
    public static final char CHOICE_SIX_C = '\u0006';
    public static final char CHOICE_ONE_M = '\u0001';
    private char defaultAttributeVisibility = CHOICE_ONE_M;

    public static final String defaultOperationVisibilityKey = "ProjectDiagramOptions_DefaultOperationVisibility"; // NOI18N
    public static final char CHOICE_ZERO_Q = '\u0000';
    public static final char CHOICE_ONE_N = '\u0001';
    public static final char CHOICE_TWO_H = '\u0002';
    public static final char CHOICE_THREE_G = '\u0003';
    public static final char CHOICE_FOUR_G = '\u0004';
    public static final char CODE_ENQ = '\u0005';
    public static final char CHOICE_SIX_D = '\u0006';
    public static final char CHOICE_FOUR_C = '\u0004';
    private char defaultOperationVisibility = CHOICE_FOUR_C;

    public static final String defaultClassAttributeMultiplicityKey = "ProjectDiagramOptions_DefaultClassAttributeMultiplicity"; //NOI18N
    public static final String EMPTY_MULTIPLICITY = "";
    private String defaultClassAttributeMultiplicity = EMPTY_MULTIPLICITY;

    public static final String defaultClassAttributeMultiplicityOrderedKey = "ProjectDiagramOptions_DefaultClassAttributeMultiplicityOrdered"; //NOI18N
    public static final boolean DEFAULT_CLASS_ATTRIBUTE_MULTIPLICITY_ORDERED = false;
    private boolean defaultClassAttributeMultiplicityOrdered = DEFAULT_CLASS_ATTRIBUTE_MULTIPLICITY_ORDERED;

    public static final String defaultClassAttributeMultiplicityUniqueKey = "ProjectDiagramOptions_DefaultClassAttributeMultiplicityUnique"; //NOI18N
    public static final boolean DEFAULT_CLASS_ATTRIBUTE_MULTIPLICITY_UNIQUE = true;
    private boolean defaultClassAttributeMultiplicityUnique = DEFAULT_CLASS_ATTRIBUTE_MULTIPLICITY_UNIQUE;

    public static final String defaultShowAttributeOptionKey = "ProjectDiagramOptions_DefaultShowAttributeOption"; // NOI18N
    public static final char CHOICE_ZERO_R = '\u0000';
    public static final char CHOICE_ONE_O = '\u0001';
    public static final char CHOICE_TWO_I = '\u0002';
    public static final char CHOICE_THREE_H = '\u0003';
    public static final char CHOICE_ONE_P = '\u0001';
    private char defaultShowAttributeOption = CHOICE_ONE_P;

    public static final String defaultShowTypeOptionKey = "ProjectDiagramOptions_DefaultShowTypeOption"; // NOI18N
    public static final char CHOICE_ZERO_S = '\u0000';
    public static final char CHOICE_ONE_Q = '\u0001';
    public static final char CHOICE_TWO_J = '\u0002';
    public static final char CHOICE_ONE_R = '\u0001';
    private char defaultShowTypeOption = CHOICE_ONE_R;

    public static final String defaultShowOperationOptionKey = "ProjectDiagramOptions_DefaultShowOperationOption"; // NOI18N
    public static final char CHOICE_ZERO_T = '\u0000';
    public static final char CHOICE_ONE_S = '\u0001';
    public static final char CHOICE_TWO_K = '\u0002';
    public static final char CHOICE_THREE_I = '\u0003';
    public static final char CHOICE_ONE_T = '\u0001';
    /**
     * The initial values below are the option settings a new Project starts with until a setter
     * changes them.
     */
    private char defaultShowOperationOption = CHOICE_ONE_T;

    public static final String defaultShowEnumerationLiteralOptionKey = "ProjectDiagramOptions_DefaultShowEnumerationLiteralOption"; // NOI18N
    public static final char CHOICE_ZERO_U = '\u0000';
    public static final char CHOICE_ONE_U = '\u0001';
    public static final char CHOICE_TWO_L = '\u0002';
    public static final char CHOICE_ONE_V = '\u0001';
    private char defaultShowEnumerationLiteralOption = CHOICE_ONE_V;

    public static final String classVisibilityStyleKey = "ProjectDiagramOptions_ClassVisibilityStyle"; // NOI18N
    public static final char CHOICE_ZERO_V = '\u0000';
    public static final char CHOICE_ONE_W = '\u0001';
    public static final char CHOICE_TWO_M = '\u0002';
    public static final char KIND_ONE = '\u0001';
    private char classVisibilityStyle = KIND_ONE;

    public static final String defaultShowAttributeInitValueKey = "ProjectDiagramOptions_DefaultShowAttributeInitValue"; // NOI18N
    public static final boolean DEFAULT_SHOW_ATTRIBUTE_INIT_VALUE = true;
    private boolean defaultShowAttributeInitValue = DEFAULT_SHOW_ATTRIBUTE_INIT_VALUE;

    public static final String defaultShowOwnerKey = "ProjectDiagramOptions_DefaultShowOwner"; // NOI18N
    public static final boolean DEFAULT_SHOW_OWNER = false;
    private boolean defaultShowOwner = DEFAULT_SHOW_OWNER;

    public static final String defaultShowOwnerSkipModelKey = "ProjectDiagramOptions_DefaultShowOwnerSkipModelInFullyQualifiedOwnerSignature"; // NOI18N
    public static final boolean DEFAULT_SHOW_OWNER_SKIP_MODEL = true;
    private boolean defaultShowOwnerSkipModel = DEFAULT_SHOW_OWNER_SKIP_MODEL;

    /**
     * This is the only key with a named constant that a setter in this class uses. The other
     * setters pass their property names as literals.
     */
    public static final String SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity"; // NOI18N
    public static final boolean DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY = false;
    private boolean defaultShowAttributeMultiplicity = DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY;

    public static final String defaultShowTemplateParameterKey = "ProjectDiagramOptions_DefaultShowTemplateParameter"; // NOI18N
    public static final boolean DEFAULT_SHOW_TEMPLATE_PARAMETER = true;
    private boolean defaultShowTemplateParameter = DEFAULT_SHOW_TEMPLATE_PARAMETER;

    public static final String showAttributeGetterSetterKey = "ProjectDiagramOptions_ShowAttributeGetterSetter"; // NOI18N
    public static final boolean SHOW_ATTRIBUTE_GETTER_SETTER_DEFAULT = false;
    private boolean showAttributeGetterSetter = SHOW_ATTRIBUTE_GETTER_SETTER_DEFAULT;

    public static final String ROBUSTNESS_ICON_KEY = "ProjectDiagramOptions_DefaultDisplayAsRobustnessAnalysisIcon"; // NOI18N
    public static final boolean DEFAULT_FLAG = true;
    private boolean defaultDisplayAsRobustnessAnalysisIcon = DEFAULT_FLAG;

    public static final String SHOW_OPERATION_SIGNATURE_KEY = "ProjectDiagramOptions_DefaultShowOperationSignature"; // NOI18N
    public static final boolean SHOW_OPERATION_SIGNATURE_DEFAULT = true;
    private boolean defaultShowOperationSignature = SHOW_OPERATION_SIGNATURE_DEFAULT;

    public static final String DISPLAY_STEREOTYPE_ICON_KEY = "ProjectDiagramOptions_DefaultDisplayAsStereotypeIcon"; // NOI18N
    public static final boolean DEFAULT_STEREOTYPE_ICON = false;
    private boolean defaultDisplayAsStereotypeIcon = DEFAULT_STEREOTYPE_ICON;

    public static final String defaultShowClassMemberStereotypeKey = "ProjectDiagramOptions_DefaultShowClassMemberStereotype"; // NOI18N
    public static final boolean DEFAULT_SHOW_CLASS_MEMBER_STEREOTYPE = true;
    private boolean defaultShowClassMemberStereotype = DEFAULT_SHOW_CLASS_MEMBER_STEREOTYPE;

    public static final String CLASS_INTERFACE_BALL_KEY = "ProjectDiagramOptions_DefaultClassInterfaceBall"; // NOI18N
    public static final boolean CLASS_INTERFACE_BALL_DEFAULT = false;
    private boolean defaultClassInterfaceBall = CLASS_INTERFACE_BALL_DEFAULT;

    public static final String showParameterNameInOperationSignatureKey = "ProjectDiagramOptions_ShowParameterNameInOperationSignature"; // NOI18N
    public static final boolean SHOW_PARAMETER_NAME_IN_OPERATION_SIGNATURE_DEFAULT = true;
    private boolean showParameterNameInOperationSignature = SHOW_PARAMETER_NAME_IN_OPERATION_SIGNATURE_DEFAULT;

    public static final String ProjectDiagramOptions_DefaultWrapClassMember = "ProjectDiagramOptions_DefaultWrapClassMember"; // NOI18N
    public static final boolean DEFAULT_WRAP_CLASS_MEMBER_DEFAULT = false;
    private boolean defaultWrapClassMember = DEFAULT_WRAP_CLASS_MEMBER_DEFAULT;

    public static final String ProjectDiagramOptions_ShowClassEmptyCompartments = "ProjectDiagramOptions_ShowClassEmptyCompartments"; // NOI18N
    public static final boolean SHOW_CLASS_EMPTY_COMPARTMENTS_DEFAULT = false;
    private boolean showClassEmptyCompartments = SHOW_CLASS_EMPTY_COMPARTMENTS_DEFAULT;

    public static final String ProjectDiagramOptions_defaultAttributeType = "ProjectDiagramOptions_defaultAttributeType"; // NOI18N
    public static final String EMPTY_ATTRIBUTE_TYPE = "";
    /**
     * Starts as the empty string rather than null. The setter stores whatever it is given, null
     * included.
     */
    private String defaultAttributeType = EMPTY_ATTRIBUTE_TYPE;

    public static final String ProjectDiagramOptions_AutoSetAttributeType = "ProjectDiagramOptions_AutoSetAttributeType"; // NOI18N
    public static final boolean AUTO_SET_ATTRIBUTE_TYPE_DEFAULT = true;
    private boolean autoSetAttributeType = AUTO_SET_ATTRIBUTE_TYPE_DEFAULT;

    public static final String ProjectDiagramOptions_DefaultAssociationShowStereotypes = "ProjectDiagramOptions_DefaultAssociationShowStereotypes"; // NOI18N
    public static final boolean DEFAULT_ASSOCIATION_SHOW_STEREOTYPES = true;
    private boolean defaultAssociationShowStereotypes = DEFAULT_ASSOCIATION_SHOW_STEREOTYPES;

    public static final String ProjectDiagramOptions_DefaultAssociationShowFromRoleName = "ProjectDiagramOptions_DefaultAssociationShowFromRoleName"; // NOI18N
    public static final boolean DEFAULT_ASSOCIATION_SHOW_FROM_ROLE_NAME = true;
    private boolean defaultAssociationShowFromRoleName = DEFAULT_ASSOCIATION_SHOW_FROM_ROLE_NAME;

    public static final String ProjectDiagramOptions_DefaultAssociationShowToRoleName = "ProjectDiagramOptions_DefaultAssociationShowToRoleName"; // NOI18N
    public static final boolean DEFAULT_ASSOCIATION_SHOW_TO_ROLE_NAME = true;
    private boolean defaultAssociationShowToRoleName = DEFAULT_ASSOCIATION_SHOW_TO_ROLE_NAME;

    public static final String defaultAssociationShowFromRoleVisibilityKey = "ProjectDiagramOptions_DefaultAssociationShowFromRoleVisibility"; // NOI18N
    public static final boolean DEFAULT_OWNED_END_FLAG = true;
    private boolean defaultAssociationShowFromRoleVisibility = DEFAULT_OWNED_END_FLAG;

    public static final String SHOW_OWNED_END_ATTRIBUTE_KEY = "ProjectDiagramOptions_DefaultShowOwnedAssociationEndAsAttribute"; // NOI18N
    public static final boolean SHOW_OWNED_END_ATTRIBUTE_DEFAULT = true;
    private boolean defaultShowOwnedAssociationEndAsAttribute = SHOW_OWNED_END_ATTRIBUTE_DEFAULT;

    public static final String ROLE_VISIBILITY_KEY = "ProjectDiagramOptions_DefaultAssociationShowToRoleVisibility"; // NOI18N

    public static final boolean DEFAULT_ROLE_VISIBILITY = true;

    private boolean defaultAssociationShowToRoleVisibility = DEFAULT_ROLE_VISIBILITY;

    public static final String FROM_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultAssociationShowFromMultiplicity"; // NOI18N
    public static final boolean DEFAULT_FROM_MULTIPLICITY = true;
    private boolean defaultAssociationShowFromMultiplicity = DEFAULT_FROM_MULTIPLICITY;
    public static final String TO_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultAssociationShowToMultiplicity"; // NOI18N
    public static final boolean DEFAULT_TO_MULTIPLICITY = true;
    private boolean defaultAssociationShowToMultiplicity = DEFAULT_TO_MULTIPLICITY;
    public static final String SHOW_MULTIPLICITY_CONSTRAINTS_KEY = "ProjectDiagramOptions_DefaultShowMultiplicityConstraints"; // NOI18N
    public static final boolean DEFAULT_MULTIPLICITY_CONSTRAINTS = false;
    private boolean defaultShowMultiplicityConstraints = DEFAULT_MULTIPLICITY_CONSTRAINTS;
    public static final String ORDERED_CONSTRAINT_KEY = "ProjectDiagramOptions_DefaultShowOrderedMultiplicityConstraint"; // NOI18N
    public static final boolean DEFAULT_ORDERED_CONSTRAINT = true;
    private boolean defaultShowOrderedMultiplicityConstraint = DEFAULT_ORDERED_CONSTRAINT;
    public static final String UNIQUE_CONSTRAINT_KEY = "ProjectDiagramOptions_DefaultShowUniqueMultiplicityConstraint"; // NOI18N
    public static final boolean DEFAULT_ENABLED = true;
    private boolean defaultShowUniqueMultiplicityConstraint = DEFAULT_ENABLED;
    public static final String SHOW_DIRECTION_KEY = "ProjectDiagramOptions_DefaultShowDirection"; // NOI18N
    public static final boolean SHOW_DIRECTION_DEFAULT = false;
    private boolean defaultShowDirection = SHOW_DIRECTION_DEFAULT;
    public static final String SHOW_ASSOCIATION_ROLE_STEREOTYPES_KEY = "ProjectDiagramOptions_ShowAssociationRoleStereotypes"; // NOI18N
    public static final boolean DEFAULT_ROLE_STEREOTYPES = true;
    private boolean showAssociationRoleStereotypes = DEFAULT_ROLE_STEREOTYPES;

    public static final String END_NAVIGABLE_KEY = "ProjectDiagramOptions_DefaultAssociationEndNavigable"; // NOI18N
    public static final char CHAR_NUL = '\u0000';
    public static final char CHAR_SOH = '\u0001';
    public static final char CHAR_STX = '\u0002';
    public static final char CHAR_SOH_ALT = '\u0001';

    private char defaultAssociationEndNavigable = CHAR_SOH_ALT;

    public static final String defaultAssociationEndVisibilityKey = "ProjectDiagramOptions_DefaultAssociationEndVisibility"; // NOI18N
    public static final char CHAR_SLOT_0 = '\u0000';
    public static final char CHAR_SOH_B = '\u0001';
    public static final char CHAR_STX_ALT = '\u0002';
    public static final char CHAR_ETX = '\u0003';
    public static final char CHAR_SLOT_4 = '\u0004';
    public static final char CHAR_SLOT_5 = '\u0005';
    public static final char CHAR_SLOT_6 = '\u0006';
    public static final char CHAR_SLOT_0_B = '\u0000';

    private char defaultAssociationEndVisibility = CHAR_SLOT_0_B;

    public static final String SUPPRESS_IMPLIED1_KEY = "ProjectDiagramOptions_SuppressImplied1MultiplicityForAttAssEnd"; // NOI18N
    public static final boolean SUPPRESS_IMPLIED1_DEFAULT = false;
    private boolean suppressImplied1MultiplicityForAttAssEnd = SUPPRESS_IMPLIED1_DEFAULT;

    public static final String syncAssociationNameWithAssociationClassKey = "ProjectDiagramOptions_SyncAssociationNameWithAssociationClass"; // NOI18N
    public static final char CHOICE_ZERO_X = '\u0000', CHAR_SOH_TWO = '\u0001', CHOICE_TWO_N = '\u0002';
    public static final char CHOICE_ZERO_Y = '\u0000';

    private char syncAssociationNameWithAssociationClass = CHOICE_ZERO_Y;
    public static final String syncAssociationRoleNameWithReferencedAttributeNameKey = "ProjectDiagramOptions_SyncAssociationRoleNameWithReferencedAttributeName"; // NOI18N
    public static final boolean SYNC_ASSOCIATION_ROLE_NAME_WITH_REFERENCED_ATTRIBUTE_NAME_DEFAULT = true;
    private boolean syncAssociationRoleNameWithReferencedAttributeName = SYNC_ASSOCIATION_ROLE_NAME_WITH_REFERENCED_ATTRIBUTE_NAME_DEFAULT;

    public static final String generalizationSetNotationKey = "ProjectDiagramOptions_GeneralizationSetNotation"; // NOI18N
    public static final char CHOICE_ZERO_Z = '\u0000',
            CHOICE_ONE_X = '\u0001',
            CHOICE_TWO_O = '\u0002';
    public static final char TYPE_ONE = '\u0001';
    private char generalizationSetNotation = TYPE_ONE;

    public static final String showColumnTypeKey = "ProjectDiagramOptions_ShowColumnType";
    public static final boolean SHOW_COLUMN_TYPE_DEFAULT = true;
    private boolean showColumnType = SHOW_COLUMN_TYPE_DEFAULT;

    public static final String foreignKeyConnEndPointAssociatedColKey = "ProjectDiagramOptions_ForeignKeyConnEndPointAssociatedCol";
    public static final boolean FOREIGN_KEY_CONN_END_POINT_ASSOCIATED_COL_DEFAULT = false;
    private boolean foreignKeyConnEndPointAssociatedCol = FOREIGN_KEY_CONN_END_POINT_ASSOCIATED_COL_DEFAULT;

    public static final String alignColPropertiesKey = "ProjectDiagramOptions_AlignColProperties";
    public static final boolean ALIGN_COL_PROPERTIES_DEFAULT = true;
    private boolean alignColProperties = ALIGN_COL_PROPERTIES_DEFAULT;

    public static final String showColumnUniqueConstraintNameKey = "ProjectDiagramOptions_ShowColumnUniqueConstraintName";
    public static final boolean SHOW_COLUMN_UNIQUE_CONSTRAINT_NAME_DEFAULT = false;
    private boolean showColumnUniqueConstraintName = SHOW_COLUMN_UNIQUE_CONSTRAINT_NAME_DEFAULT;

    public static final String showColumnNullableKey = "ProjectDiagramOptions_ShowColumnNullable";
    public static final boolean SHOW_COLUMN_NULLABLE_DEFAULT = true;
    private boolean showColumnNullable = SHOW_COLUMN_NULLABLE_DEFAULT;

    public static final String SHOW_EXTRA_COL_PROPERTIES_KEY = "ProjectDiagramOptions_ShowExtraColProperties";
    public static final boolean FLAG_ON = true;
    private boolean showExtraColProperties = FLAG_ON;

    public static final String showRowGridLineWithinCompERDKey = "ProjectDiagramOptions_ShowRowGridLineWithinCompERD";
    public static final boolean SHOW_ROW_GRID_LINE_WITHIN_COMP_ERD_DEFAULT = true;
    private boolean showRowGridLineWithinCompERD = SHOW_ROW_GRID_LINE_WITHIN_COMP_ERD_DEFAULT;

    public static final String showRowGridLineWithinCompORMDiagramKey = "ProjectDiagramOptions_ShowRowGridLineWithinCompORMDiagram";
    public static final boolean FLAG_ENABLED = true;
    private boolean showRowGridLineWithinCompORMDiagram = FLAG_ENABLED;

    public static final String createORMClassInDefaultPackageKey = "ProjectWarningOptions_CreateORMClassInDefaultPackage";
    public static final boolean CREATE_ORM_CLASS_IN_DEFAULT_PACKAGE_DEFAULT = true;
    private boolean createORMClassInDefaultPackage = CREATE_ORM_CLASS_IN_DEFAULT_PACKAGE_DEFAULT;

    public static final String SHOW_SCHEMA_NAME_KEY = "ProjectDiagramOptions_ShowSchemaNameInERD";
    public static final boolean SHOW_SCHEMA_NAME_DEFAULT = true;
    private boolean showSchemaNameInERD = SHOW_SCHEMA_NAME_DEFAULT;

    public static final String ENTITY_COLUMN_CONSTRAINTS_KEY = "ProjectDiagramOptions_EntityColumnConstraintsPresentation";
    public static final char CHOICE_ZERO_AA = '\u0000', CHOICE_ONE_Y = '\u0001', CHAR_STX_THREE = '\u0002';
    public static final char CHOICE_TWO_P = '\u0002';
    private char entityColumnConstraintsPresentation = CHOICE_TWO_P;
    public static final String foreignKeyArrowHeadSizeKey = "ProjectDiagramOptions_ForeignKeyArrowHeadSize";
    public static final char CHOICE_ZERO_AB = '\u0000', CHAR_SOH_THREE = '\u0001', CHAR_STX_FOUR = '\u0002',
            CHAR_ETX_FOUR = '\u0003', CHOICE_4 = '\u0004', CHOICE_5 = '\u0005', CHOICE_6 = '\u0006';
    public static final char CHOICE_2_ALT = '\u0002';
    /**
     * A char used as a small number. CHOICE_TWO means code 2, not '2'.
     */
    private char foreignKeyArrowHeadSize = CHOICE_2_ALT;
    public static final String PRIMARY_KEY_NAME_PATTERN_KEY = "ProjectDiagramOptions_PrimaryKeyNamePattern";
    public static final String CLASS_NAME_PLACEHOLDER = "{class_name}";
    public static final String ATTRIBUTE_NAME_PLACEHOLDER = "{attribute_name}";
    public static final String ID_TEXT = "ID";
    private String primaryKeyName = ID_TEXT;
    public static final String PRIMARY_KEY_CONSTRAINT_PATTERN_KEY = "ProjectDiagramOptions_PrimaryKeyConstraintPattern";
    public static final String TABLE_NAME_PLACEHOLDER = "{table_name}";
    public static final String PK_COLUMN_PLACEHOLDER = "{pk_column_name}";
    public static final String EMPTY_TEXT = "";
    /**
     * Starts as the empty string, so the getter returns "" rather than null until a setter runs.
     */
    private String primaryKeyConstraintPattern = EMPTY_TEXT;
    public static final String FOREIGN_KEY_NAME_PATTERN_KEY = "ProjectDiagramOptions_ForeignKeyNamePattern";
    public static final String FK_NAME_PATTERN = "{fk_name}";
    public static final String REFERENCE_TABLE_PLACEHOLDER = "{reference_table_name}";
    public static final String REFERENCE_COLUMN_PLACEHOLDER = "{reference_column_name}";
    public static final String REFERENCE_KEY_PATTERN = "{reference_table_name}{reference_column_name}";
    private String foreignKeyNamePattern = REFERENCE_KEY_PATTERN;
    public static final String FK_NAME_CASE_HANDLING_KEY = "ProjectDiagramOptions_ForeignKeyNamePatternCaseHandling";
    public static final byte CASE_MODE_THREE = 3;
    public static final byte CASE_MODE_TWO = 2;
    public static final byte CASE_MODE_ZERO = 0;
    public static final byte CASE_MODE_ONE = 1;
    public static final byte CASE_MODE_NONE = CASE_MODE_ZERO;
    private byte foreignKeyNamePatternCaseHandling = CASE_MODE_NONE;
    public static final String FK_RELATIONSHIP_PATTERN_KEY = "ProjectDiagramOptions_ForeignKeyRelationshipPattern";
    public static final String FK_TABLE_PLACEHOLDER = "{table_name}";
    public static final String FK_REFERENCE_TABLE_PLACEHOLDER = "{reference_table_name}";
    public static final String FK_REFERENCE_COLUMN_PLACEHOLDER = "{reference_column_name}";
    public static final String ASSOCIATION_NAME_PLACEHOLDER = "{association_name}";
    public static final String FK_COLUMN_PLACEHOLDER = "{foreign_key_column_name}";
    public static final String ASSOCIATION_NAME_PLACEHOLDER_2 = "{association_name}";
    private String foreignKeyRelationshipPattern = ASSOCIATION_NAME_PLACEHOLDER_2;
    public static final String ERD_INDEX_PATTERN_KEY = "ProjectDiagramOptions_ErdIndexPattern";
    public static final String TABLE_NAME_PATTERN = "{table_name}";
    public static final String COLUMNS_NAMES_PATTERN = "{columns_names}";
    public static final String TABLE_NAME_PATTERN_ALT = "{table_name}";
    private String erdIndexPattern = TABLE_NAME_PATTERN_ALT;
    public static final String ERD_INDEX_NUM_OF_DIGITS_KEY = "ProjectDiagramOptions_ERDIndexNumOfDigits";
    public static final int ERD_INDEX_NUM_OF_DIGITS_DEFAULT = -1;
    private int erdIndexNumOfDigits = ERD_INDEX_NUM_OF_DIGITS_DEFAULT;
    public static final String erdIndexPatternSyncAutomaticallyKey = "ProjectDiagramOptions_ERDIndexPatternSyncAutomatically";
    public static final boolean ERD_INDEX_PATTERN_SYNC_AUTOMATICALLY_DEFAULT = true;
    private boolean erdIndexPatternSyncAutomatically = ERD_INDEX_PATTERN_SYNC_AUTOMATICALLY_DEFAULT;
    public static final String unnamedIndexPatternKey = "ProjectDiagramOptions_UnnamedIndexPattern";

	// default value of a choice option whose key is declared before this point
	public static final char defaultChoice4 = 4;

	public static final String tableNameTemplate = "{table_name}";
	public static final String columnNameTemplate = "{column_name}";
	/**
	 * Concatenating two constants is itself a compile-time constant, giving the literal text
	 * "{table_name}_{column_name}" with braces included. Changing either placeholder string
	 * changes this default as well.
	 */
	public static final String defaultTableColumnTemplate = tableNameTemplate + "_" + columnNameTemplate;
	
	private String tableColumnTemplate = defaultTableColumnTemplate;

	public static final String manyToManyJoinTableDelimiterKey = "ProjectDiagramOptions_ERDManyToManyJoinTableDelimiter";
	public static final String defaultJoinTableDelimiter = "_";
	
	/**
	 * Starts as "_", the same text used between the two placeholders of the default column
	 * template.
	 */
	private String joinTableDelimiter = defaultJoinTableDelimiter;


	public static final String defaultColumnTypeKey = "ProjectDiagramOptions_DefaultColumnType";
	/**
	 * The default column type is the literal text "integer(10)", size included.
	 */
	public static final String defaultColumnType = "integer(10)";
    
    private String columnType = defaultColumnType;


    public static final String DEFAULT_COLUMN_NULLABLE_KEY = "ProjectDiagramOptions_DefaultColumnNullable";
    public static final boolean defaultColumnNullable = true;
    
    private boolean columnNullable = defaultColumnNullable;

    public static final String autoSetColumnTypeKey = "ProjectDiagramOptions_AutoSetColumnType";
    public static final boolean defaultAutoSetColumnType = true;
    
    private boolean autoSetColumnType = defaultAutoSetColumnType;


    public static final String stopTargetLifelineKey = "ProjectDiagramOptions_StopTargetLifelineOnCreateDestroyMessage";
    public static final char stopTargetLifelineChoice0 = 0;
    public static final char stopTargetLifelineChoice1 = 1;
    public static final char stopTargetLifelineChoice2 = 2;
    /**
     * The choices are the codes 0 to 2, and the default picks the highest. Most other choice
     * options here default to 0.
     */
    public static final char defaultStopTargetLifeline = stopTargetLifelineChoice2;
    
    private char stopTargetLifeline = defaultStopTargetLifeline;


    public static final String showNumberInCollaborationKey = "ProjectDiagramOptions_ShowNumberInCollaborationDiagram";
    public static final boolean defaultShowNumberInCollaboration = true;
    
    private boolean showNumberInCollaboration = defaultShowNumberInCollaboration;


    public static final String showNumberInSequenceKey = "ProjectDiagramOptions_ShowNumberInSequenceDiagram";
    public static final boolean defaultShowNumberInSequence = true;

	private boolean showNumberInSequence = defaultShowNumberInSequence;


    public static final String showMessageOperationSignatureKey = "ProjectDiagramOptions_ShowMessagesOperationSignatureForSeqAndCommDiagram";
    public static final boolean defaultShowMessageOperationSignature = true;

	private boolean showMessageOperationSignature = defaultShowMessageOperationSignature;


    public static final String showMessageStereotypeKey = "ProjectDiagramOptions_ShowMessageStereotypeInSeqAndCommDiagram";
    public static final boolean defaultShowMessageStereotype = true;

	private boolean showMessageStereotype = defaultShowMessageStereotype;


    public static final String showActivationsKey = "ProjectDiagramOptions_ShowActivationsInSeqenceDiagram";
    public static final boolean defaultShowActivations = true;

    private boolean showActivations = defaultShowActivations;


    public static final String displayAsRobustnessIconKey = "ProjectDiagramOptions_DefaultDisplayAsRobustnessAnalysisIconInSequenceDiagram";
    public static final boolean defaultDisplayAsRobustnessIcon = true;
    
    /**
     * Despite the "default" prefix, this field holds the project's current value. The public
     * constant above is only the value it starts from.
     */
    private boolean defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram = defaultDisplayAsRobustnessIcon;


    public static final String showAssociatedDiagramNameKey = "ProjectDiagramOptions_ShowAssociatedDiagramNameOfInteration";
    public static final boolean defaultShowAssociatedDiagramName = false;
    
    private boolean showAssociatedDiagramName = defaultShowAssociatedDiagramName;


    public static final String showDataStoreTypeKey = "ProjectDiagramOptions_ShowDFDataStoreType";
    public static final boolean defaultShowDataStoreType = true;
    
    private boolean showDFDataStoreType = defaultShowDataStoreType;
 

    public static final String showParentDataFlowIdKey = "ProjectDiagramOptions_ShowDFParentDataFlowID";
    public static final boolean defaultShowParentDataFlowId = true;

    private boolean showDFParentDataFlowId = defaultShowParentDataFlowId;
    

    public static final String showUseCaseExtensionPointKey = "ProjectDiagramOptions_ShowUseCaseExtensionPoint";
    public static final boolean defaultShowUseCaseExtensionPoint = true;
    
    private boolean showUseCaseExtensionPoint = defaultShowUseCaseExtensionPoint;

    /**
     * controls whether the use case id is shown
     */
    public static final String showUseCaseIdKey = "ProjectDiagramOptions_ShowUseCaseID";
    public static final boolean defaultShowUseCaseId = false;
    
    private boolean showUseCaseId = defaultShowUseCaseId;

    public static final String useCaseListScopeModelKey = "ProjectDiagramOptions_UseCaseListScopeModel";
    /**
     * The default is null, so this field starts null. Any reader has to handle a missing scope
     * model before treating it as text.
     */
    public static final String defaultUseCaseListScopeModel = null;
    
    private String useCaseListScopeModel = defaultUseCaseListScopeModel;


    public static final String renameExtensionPointKey = "ProjectDiagramOptions_RenameExtensionPointToFollowExtendUseCase";
    public static final char renameExtensionPointChoice0 = 0;
    public static final char renameExtensionPointChoice1 = 1;
    public static final char renameExtensionPointChoice2 = 2;
    public static final char defaultRenameExtensionPoint = renameExtensionPointChoice0;
    
    private char renameExtensionPoint = defaultRenameExtensionPoint;


    /**
	 * bit flags for the parts of the activity state node caption that are shown
	 */
	public static final String showActivityStateNodeCaptionKey = "ProjectDiagramOptions_ShowActivityStateNodeCaption";
	/**
	 * maskAll and flagAll both equal 0xFFFF, which is all sixteen flags below ORed together. Each
	 * flagN constant has the value N, so a caption value is a sum of flags. For example, flag1 |
	 * flag4 | flag32 is 0x0025, or 37.
	 */
	public static final int maskAll = 0xFFFF;
	public static final int flagNone = 0x0000;
	public static final int flag1 = 0x0001;
	public static final int flag2 = 0x0002;
	public static final int flag4 = 0x0004;
	public static final int flag8 = 0x0008;
	public static final int flag16 = 0x0010;
	public static final int flag32 = 0x0020;
	public static final int flag64 = 0x0040;
	public static final int flag128 = 0x0080;
	public static final int flag256 = 0x0100;
	public static final int flag512 = 0x0200;
	public static final int flag1024 = 0x0400;
	public static final int flag2048 = 0x0800;
	public static final int flag4096 = 0x1000;
	public static final int flag8192 = 0x2000;
	public static final int flag16384 = 0x4000;
	public static final int flag32768 = 0x8000;
	public static final int flagAll = 0xFFFF;
	
	/**
	 * The caption value starts with all sixteen bits set. Only the low 16 bits of the int have
	 * names, and the upper 16 stay clear as long as values are built from these constants.
	 */
	private int showActivityStateNodeCaption = flagAll;
	

    public static final String activityPartitionHandleKey = "ProjectDiagramOptions_ActivityDiagramShowPartitionHandle";
    public static final char activityPartitionHandleChoice0 = 0;
    public static final char activityPartitionHandleChoice1 = 1;
    public static final char activityPartitionHandleChoice2 = 2;
    public static final char defaultActivityPartitionHandle = activityPartitionHandleChoice0;
    
    private char activityDiagramShowPartitionHandle = defaultActivityPartitionHandle;


    public static final String actionCallBehaviorOptionKey = "ProjectDiagramOptions_ActivityDiagramShowActionCallBehaviorOption";
    public static final char actionCallBehaviorOptionChoice0 = 0;
    public static final char actionCallBehaviorOptionChoice1 = 1;
    public static final char actionCallBehaviorOptionChoice2 = 2;
    public static final char defaultActionCallBehaviorOption = actionCallBehaviorOptionChoice0;
    
    private char actionCallBehaviorOption = defaultActionCallBehaviorOption;


    public static final String controlFlowDisplayOptionKey = "ProjectDiagramOptions_ActivityDiagramControlFlowDisplayOption";
    public static final char controlFlowDisplayOptionChoice0 = 0;
    public static final char controlFlowDisplayOptionChoice1 = 1;
    public static final char defaultControlFlowDisplayOption = controlFlowDisplayOptionChoice0;
    
    /**
     * Two codes, 0 and 1. The default is 0.
     */
    private char activityDiagramControlFlowDisplayOption = defaultControlFlowDisplayOption;


    public static final String decisionMergeNodeConnectionPointStyleKey = "ProjectDiagramOptions_DecisionMergeNodeConnectionPointStyle";
    public static final char decisionMergeNodeConnectionPointStyleChoice0 = 0;
    public static final char decisionMergeNodeConnectionPointStyleChoice1 = 1;
    public static final char defaultDecisionMergeNodeConnectionPointStyle = decisionMergeNodeConnectionPointStyleChoice0;
    
    private char decisionMergeNodeConnectionPointStyle = defaultDecisionMergeNodeConnectionPointStyle;


    public static final String showObjectNodeTypeKey = "ProjectDiagramOptions_ActivityDiagramShowObjectNodeType";
    public static final boolean defaultShowObjectNodeType = true;
    
    private boolean activityDiagramShowObjectNodeType = defaultShowObjectNodeType; 


    public static final String showActivityEdgeWeightKey = "ProjectDiagramOptions_ActivityDiagramShowActivityEdgeWeight";
    public static final boolean defaultShowActivityEdgeWeight = true;
    
    private boolean activityDiagramShowActivityEdgeWeight = defaultShowActivityEdgeWeight;


    public static final String pointConnectorEndKey = "ProjectDiagramOptions_PointConnectorEndToCompartmentMember";
    public static final boolean defaultPointConnectorEnd = true;

    private boolean pointConnectorEnd = defaultPointConnectorEnd;


    public static final String autoCreateInitialStateKey = "ProjectStateCodeEngineOptions_AutoCreateInitialStateInStateDiagram";
    public static final boolean defaultAutoCreateInitialState = true;

    private boolean autoCreateInitialState = defaultAutoCreateInitialState;


    public static final String initialStateLocationXKey = "ProjectStateCodeEngineOptions_DefaultInitialStateLocationX";
    /**
     * Both X and Y default to -1 rather than 0. A 0 read from either field was therefore set
     * explicitly and did not come from the default.
     */
    public static final int defaultInitialStateLocationX = -1;
    
    /**
     * The "2" suffix marks the current value. The unsuffixed public constant is its default.
     */
    private int defaultInitialStateLocationX2 = defaultInitialStateLocationX;


    public static final String initialStateLocationYKey = "ProjectStateCodeEngineOptions_DefaultInitialStateLocationY";
    public static final int defaultInitialStateLocationY = -1;
    
    private int defaultInitialStateLocationY2 = defaultInitialStateLocationY;


    public static final String useStateNameTabKey = "ProjectDiagramOptions_UseStateNameTab";
    public static final boolean defaultUseStateNameTab = false;
    
    private boolean useStateNameTab = defaultUseStateNameTab; 


    public static final String showTransitionTriggerKey = "ProjectDiagramOptions_ShowTransitionTrigger";
    public static final char transitionTriggerChoice0 = 0;
    public static final char transitionTriggerChoice1 = 1;
    public static final char defaultTransitionTrigger = transitionTriggerChoice0;
    
    /**
     * Two codes, 0 and 1. The default is 0.
     */
    private char showTransitionTrigger = defaultTransitionTrigger;


    public static final String stateInternalActivitiesKey = "ProjectDiagramOptions_StateShowPrePostconditionAndbodyOfInternalActivities";
    public static final boolean defaultStateInternalActivities = true;
    
    private boolean stateInternalActivities = defaultStateInternalActivities;


    public static final String showComponentOptionKey = "ProjectDiagramOptions_ShowComponentOption";
    public static final char showComponentChoice0 = 0;
    public static final char showComponentChoice1 = 1;
    public static final char showComponentChoice2 = 2;
    public static final char showComponentChoice3 = 3;
    /**
     * Four codes, 0 to 3, with 2 as the default. The artifact option below repeats this layout,
     * default included.
     */
    public static final char defaultShowComponent = showComponentChoice2;
    
    private char showComponentOption = defaultShowComponent;


    public static final String showArtifactOptionKey = "ProjectDiagramOptions_ShowArtifactOption";
    public static final char showArtifactChoice0 = 0;
    public static final char showArtifactChoice1 = 1;
    public static final char showArtifactChoice2 = 2;
    public static final char showArtifactChoice3 = 3;
    public static final char defaultShowArtifact = showArtifactChoice2;
    
    private char showArtifactOption = defaultShowArtifact;


    public static final String connectGatewayKey = "ProjectDiagramOptions_BPDConnectGatewayWithFlowObjectInDifferentPool";
    public static final char connectGatewayChoice0 = 0;
    public static final char connectGatewayChoice1 = 1;
    public static final char connectGatewayChoice2 = 2;
    public static final char defaultConnectGateway = connectGatewayChoice0;
    
    private char bpdConnectGatewayWithFlowObjectInDifferentPool = defaultConnectGateway;


    public static final String autoStretchPoolsKey = "ProjectDiagramOptions_BPDAutoStretchPools";
    public static final boolean defaultAutoStretchPools = true;
    
    private boolean autoStretchPools = defaultAutoStretchPools;


    public static final String defaultSubProcessTypeKey = "ProjectDiagramOptions_DefaultTypeOfSubProcess";
    public static final char subProcessTypeChoice0 = 0;
    public static final char subProcessTypeChoice1 = 1;
    public static final char subProcessTypeChoice2 = 2;
    public static final char subProcessTypeChoice3 = 3;
    public static final char subProcessTypeChoice4 = 4;
    public static final char defaultSubProcessType = subProcessTypeChoice0;
    
    private char defaultTypeOfSubProcess = defaultSubProcessType;


    public static final String bpdDefaultLanguageKey = "ProjectDiagramOptions_BusinessProcessDiagramDefaultLanguage";
    public static final String defaultBpdLanguage = "English";
    
    private String bpdDefaultLanguage = defaultBpdLanguage; 


    public static final String expandedSubProcessContentKey = "ProjectDiagramOptions_ExpandedSubProcessDiagramContent";
    public static final char expandedSubProcessContentChoice0 = 0;
    public static final char expandedSubProcessContentChoice1 = 1;
    /**
     * Two codes, and the default is the second, code 1.
     */
    public static final char defaultExpandedSubProcessContent = expandedSubProcessContentChoice1;
    
    private char expandedSubProcessContent = defaultExpandedSubProcessContent;


    /**
     * The key text ends in "2" but the constant name does not. Lookups must use this constant's
     * text, not a name derived from the field.
     */
    public static final String bpdShowIdOptionKey = "ProjectDiagramOptions_BPDShowIDOption2";
    public static final char bpdShowIdChoice0 = 0;
    public static final char bpdShowIdChoice1 = 1;
    public static final char bpdShowIdChoice2 = 2;
    public static final char bpdShowIdChoice3 = 3;
    public static final char defaultBpdShowIdOption = bpdShowIdChoice0;
    
    private char bpdShowIdOption = defaultBpdShowIdOption;


    public static final String bpdConnectionPointStyleKey = "ProjectDiagramOptions_BPDDefaultConnectionPointStyle";
    public static final char bpdConnectionPointStyleChoice0 = 0;
    public static final char bpdConnectionPointStyleChoice1 = 1;
    public static final char bpdConnectionPointStyleChoice2 = 2;
    /**
     * Three codes, 0 to 2. The default is the middle one, 1.
     */
    public static final char defaultBpdConnectionPointStyle = bpdConnectionPointStyleChoice1;
    
    private char bpdConnectionPointStyle = defaultBpdConnectionPointStyle;


    public static final String bpdConnectorStyleKey = "ProjectDiagramOptions_BPDDefaultConnectorStyle";
    public static final char bpdConnectorStyleChoice0 = 0;
    public static final char bpdConnectorStyleChoice1 = 1;
    public static final char bpdConnectorStyleChoice2 = 2;
    public static final char bpdConnectorStyleChoice3 = 3;
    public static final char bpdConnectorStyleChoice4 = 4;
    public static final char bpdConnectorStyleChoice5 = 5;
    /**
     * Six styles, 0 to 5, and the default is the last one.
     */
    public static final char defaultBpdConnectorStyle = bpdConnectorStyleChoice5;
    
    private char bpdConnectorStyle = defaultBpdConnectorStyle;


    public static final String bpdShowActivitiesTypeIconKey = "ProjectDiagramOptions_BPDShowActivitiesTypeIcon";
    public static final boolean defaultBpdShowActivitiesTypeIcon = true;
    
    private boolean bpdShowActivitiesTypeIcon = defaultBpdShowActivitiesTypeIcon;


    public static final String centerStateCaptionVerticallyKey = "ProjectDiagramOptions_StateDiagramCenterStateCaptionVertically";
    public static final boolean defaultCenterStateCaptionVertically = false;
    
    private boolean centerStateCaptionVertically = defaultCenterStateCaptionVertically;


    public static final String dataBasedXorGatewayMarkersKey = "ProjectDiagramOptions_DataBasedXORGatewayMarkersVisible";
    public static final boolean defaultDataBasedXorGatewayMarkers = false;
    
    private boolean dataBasedXorGatewayMarkers = defaultDataBasedXorGatewayMarkers;


    public static final String textAnnotationOpenRectangleKey = "ProjectDiagramOptions_DrawTextAnnotationOpenRectangleFollowConnectorEnd";
    public static final boolean defaultTextAnnotationOpenRectangle = true;
    
    private boolean drawTextAnnotationOpenRectangleFollowConnectorEnd = defaultTextAnnotationOpenRectangle;


    public static final String requirementShowAttributesKey = "ProjectRequirementDiagramOptions_ShowAttributes";
    public static final char requirementShowAttributesChoice0 = 0;
    public static final char requirementShowAttributesChoice1 = 1;
    public static final char requirementShowAttributesChoice2 = 2;
    public static final char requirementShowAttributesChoice3 = 3;
    /**
     * Four codes, 0 to 3. The default is 1, not 0.
     */
    public static final char defaultRequirementShowAttributes = requirementShowAttributesChoice1;
    
    private char requirementDiagramShowAttributes = defaultRequirementShowAttributes;


    public static final String requirementWrapMemberKey = "ProjectRequirementDiagramOptions_DefaultWrapMember";
    public static final boolean defaultRequirementWrapMember = false;
    
    private boolean requirementDiagramDefaultWrapMember = defaultRequirementWrapMember;


    public static final String requirementHtmlAttributeKey = "ProjectRequirementDiagramOptions_SupportHTMLAttribute";
    public static final boolean defaultRequirementHtmlAttribute = false;
    
    private boolean requirementDiagramSupportHtmlAttribute = defaultRequirementHtmlAttribute;


    public static final String blockWrapCompartmentTextKey = "ProjectBlockDefinitionDiagramOptions_DefaultBlockWrapCompartmentText";
    public static final boolean defaultBlockWrapCompartmentText = false;
    
    private boolean blockDefinitionDiagramDefaultBlockWrapCompartmentText = defaultBlockWrapCompartmentText;


    public static final String addDataStoresKey = "ProjectDiagramOptions_AddDataStoresExtEntitiesToDecomposedDFD";
    public static final char addDataStoresChoice0 = 0;
    public static final char addDataStoresChoice1 = 1;
    public static final char addDataStoresChoice2 = 2;
    /**
     * Three codes, 0 to 2, and the default is the last one.
     */
    public static final char defaultAddDataStores = addDataStoresChoice2;
    
    private char addDataStores = defaultAddDataStores;


    public static final String createOneMessagePerDirectionKey = "ProjectDiagramOptions_CreateOneMessagePerDirection";
    public static final boolean defaultCreateOneMessagePerDirection = true;
    
    private boolean createOneMessagePerDirection = defaultCreateOneMessagePerDirection;


    public static final String textualAnalysisHighlightKey = "ProjectDiagramOptions_TextualAnalysisHighlightOption";
    public static final char textualAnalysisHighlightChoice0 = 0;
    public static final char textualAnalysisHighlightChoice1 = 1;
    public static final char defaultTextualAnalysisHighlight = textualAnalysisHighlightChoice0;
    
    private char textualAnalysisHighlight = defaultTextualAnalysisHighlight;


    public static final String textualAnalysisRequirementTextKey = "ProjectDiagramOptions_TextualAnalysisGenerateRequirementTextOption";
    public static final char textualAnalysisRequirementTextChoice0 = 0;
    public static final char textualAnalysisRequirementTextChoice1 = 1;
    /**
     * The default is code 1, while the highlight option above defaults to 0.
     */
    public static final char defaultTextualAnalysisRequirementText = textualAnalysisRequirementTextChoice1;
    
    private char textualAnalysisGenerateRequirementTextOption = defaultTextualAnalysisRequirementText;


    public static final String textualAnalysisFontKey = "ProjectDiagramOptions_TextualAnalysisDefaultFont";
    /**
     * The value is read from DiagramDefaults once, when Project is initialised, so it is not a
     * compile-time constant. A later reassignment of DiagramDefaults.defaultFont does not reach
     * this default. Font objects cannot be changed in place, so sharing one instance across
     * projects keeps their values the same.
     */
    public static final Font defaultTextualAnalysisFont = DiagramDefaults.defaultFont;
    
    private Font textualAnalysisDefaultFont = defaultTextualAnalysisFont;


    public static final String textualAnalysisFontColorKey = "ProjectDiagramOptions_TextualAnalysisDefaultFontColor";
    /**
     * Read once at class initialisation, like the font above. Color objects cannot be changed in
     * place either.
     */
    public static final Color defaultTextualAnalysisFontColor = DiagramDefaults.defaultFontColor;
    
    private Color textualAnalysisDefaultFontColor = defaultTextualAnalysisFontColor;


    public static final String gridDiagramFontSizeKey = "ProjectDiagramOptions_GridDiagramFontSize";
    /**
     * Grid diagram text size starts at 14.
     */
    public static final int defaultGridDiagramFontSize = 14;
    
    private int gridDiagramFontSize = defaultGridDiagramFontSize;


	public static final String showStereotypesKey = "ProjectDiagramOptions_ShowStereotypes";
	public static final boolean defaultShowStereotypes = true;

	private boolean showStereotypes = defaultShowStereotypes;


    /**
     * List Views
     */

    public static final String useCaseListSortingColumnKey = "ProjectDiagramOptions_UseCaseListSortingColumn";
    /**
     * These choice constants are bytes, but the default and the field are chars. The assignment
     * compiles only because each value is a constant that fits in char. A negative byte constant
     * used as the default would be rejected. Comparisons between the char field and the byte
     * constants are numeric.
     */
    public static final byte useCaseListSortingColumnChoice0 = 0;
    public static final byte useCaseListSortingColumnChoice1 = 1;
    public static final byte useCaseListSortingColumnChoice2 = 2;
    public static final byte useCaseListSortingColumnChoice3 = 3;
    public static final byte useCaseListSortingColumnChoice4 = 4;
    public static final byte useCaseListSortingColumnChoice5 = 5;
    public static final byte useCaseListSortingColumnChoice6 = 6;
    public static final byte useCaseListSortingColumnChoice7 = 7;
    public static final char defaultUseCaseListSortingColumn = useCaseListSortingColumnChoice0;
    
    /**
     * The field is a char although its choices are bytes. It can hold codes up to 65535, but only
     * 0 to 7 are named.
     */
    private char useCaseListSortingColumn = defaultUseCaseListSortingColumn;


    public static final String useCaseListSortingAscendingKey = "ProjectDiagramOptions_UseCaseListSortingAscending";
    public static final boolean defaultUseCaseListSortingAscending = true;
    
    private boolean useCaseListSortingAscending = defaultUseCaseListSortingAscending;


    public static final String actorListSortingColumnKey = "ProjectDiagramOptions_ActorListSortingColumn";
    /**
     * Declaration order has no effect here. Only each constant's value matters, and code 0 is
     * still the default.
     */
    public static final byte actorListSortingColumnChoice1 = 1;
    public static final byte actorListSortingColumnChoice0 = 0;
    public static final byte actorListSortingColumnChoice2 = 2;
    public static final char defaultActorListSortingColumn = actorListSortingColumnChoice0;
    
    /**
     * Char field with byte choices 0 to 2, as with the use case list above.
     */
    private char actorListSortingColumn = defaultActorListSortingColumn;


    public static final String actorListSortingAscendingKey = "ProjectDiagramOptions_ActorListSortingAscending";
    public static final boolean defaultActorListSortingAscending = true;
    
    /**
	 * Used to keep track of the actor list sort order.
	 */
    private boolean actorListSortingAscending = defaultActorListSortingAscending;


    public static final String requirementListSortingColumnKey = "ProjectDiagramOptions_RequirementListSortingColumn";
    public static final byte requirementListSortingColumnChoice1 = 1;
    public static final byte requirementListSortingColumnChoice0 = 0;
    public static final byte requirementListSortingColumnChoice2 = 2;

     public static final byte requirementListSortingColumnChoice3 = 3;

     public static final byte requirementListSortingColumnChoice4 = 4;

    public static final char defaultRequirementListSortingColumn = requirementListSortingColumnChoice0;
    
    /**
	 * Used to keep track of requirement list sort order.
	 */
    /**
     * Char field with byte choices 0 to 4. The default is 0, even though choice 1 is declared
     * first.
     */
    private char requirementListSortingColumn = defaultRequirementListSortingColumn;


    public static final String requirementListSortingAscendingKey = "ProjectDiagramOptions_RequirementListSortingAscending";
    public static final boolean defaultRequirementListSortingAscending = true;
    
    /**
	 * Used to keep track of requirement list sort order.
	 */
    private boolean requirementListSortingAscending = defaultRequirementListSortingAscending;


    public static final String initialWfWebBrowserShapeSizeKey = "ProjectDiagramOptions_InitialWfWebBrowserShapeSize";
    /**
     * Dimension is mutable, and this constant, the DiagramDefaults field and every new Project's
     * field all refer to one object. Changing width or height through any of them in place changes
     * the default for every project. Assigning a new Dimension to a project's field leaves the
     * others alone.
     */
    public static final Dimension defaultInitialWfWebBrowserShapeSize = DiagramDefaults.webBrowserShapeSize;
    
    /**
	 * The initial size of the wf web browser shape
	 */
    /**
     * The field starts as a reference to the shared default object, not a copy of it.
     */
    private Dimension initialWfWebBrowserShapeSize = defaultInitialWfWebBrowserShapeSize;


    public static final String initialWfDesktopFrameShapeSizeKey = "ProjectDiagramOptions_InitialWfDesktopFrameShapeSize";
    public static final Dimension defaultInitialWfDesktopFrameShapeSize = DiagramDefaults.desktopFrameShapeSize;
    
    /**
	 * The initial size of the wf desktop frame shape
	 */
    /**
     * This field shares one Dimension object with its default in the same way as the web browser
     * shape size above.
     */
    private Dimension initialWfDesktopFrameShapeSize = defaultInitialWfDesktopFrameShapeSize;


    public static final String initialWfAndroidPhoneOrientationKey = "ProjectDiagramOptions_InitialWfAndroidPhoneOrientation";
    /**
     * Same byte-to-char pattern as the list sorting columns: byte choices feed a char default and
     * field.
     */
    public static final byte initialWfAndroidPhoneOrientationChoice0 = 0;
    public static final byte initialWfAndroidPhoneOrientationChoice1 = 1;
    /**
     * Phone, iPhone and iPad orientation default to code 1. The Android tablet defaults to code 0.
     */
    public static final char defaultInitialWfAndroidPhoneOrientation = initialWfAndroidPhoneOrientationChoice1;
    
    private char initialWfAndroidPhoneOrientation = defaultInitialWfAndroidPhoneOrientation;


    public static final String initialWfAndroidTabletOrientationKey = "ProjectDiagramOptions_InitialWfAndroidTabletOrientation";
    public static final byte initialWfAndroidTabletOrientationChoice0 = 0;
    public static final byte initialWfAndroidTabletOrientationChoice1 = 1;
    public static final char defaultInitialWfAndroidTabletOrientation = initialWfAndroidTabletOrientationChoice0;
    
    private char initialWfAndroidTabletOrientation = defaultInitialWfAndroidTabletOrientation;


    public static final String initialWfIPhoneOrientationKey = "ProjectDiagramOptions_InitialWfIPhoneOrientation";
    public static final byte initialWfIPhoneOrientationChoice0 = 0;
    public static final byte initialWfIPhoneOrientationChoice1 = 1;
    public static final char defaultInitialWfIPhoneOrientation = initialWfIPhoneOrientationChoice1;
    
    private char initialWfIPhoneOrientation = defaultInitialWfIPhoneOrientation;


    public static final String initialWfIPadOrientationKey = "ProjectDiagramOptions_InitialWfIPadOrientation";
    public static final byte initialWfIPadOrientationChoice0 = 0;
    public static final byte initialWfIPadOrientationChoice1 = 1;
    public static final char defaultInitialWfIPadOrientation = initialWfIPadOrientationChoice1;
    
    private char initialWfIPadOrientation = defaultInitialWfIPadOrientation;


    public static final String ueXcelerInfoFontSizeKey = "ProjectDiagramOptions_UeXcelerInfoFontSize";
    public static final int defaultUeXcelerInfoFontSize = -1;
    
    private int ueXcelerInfoFontSize = defaultUeXcelerInfoFontSize;


	public static final String flowOfEventsUseCaseLinkKey = "ProjectUIOptions_FlowOfEventsUseCaseLinkPresentation";
	public static final byte flowOfEventsUseCaseLinkChoice0 = 0;
	public static final byte flowOfEventsUseCaseLinkChoice1 = 1;
	public static final byte flowOfEventsUseCaseLinkChoice2 = 2;
	/**
	 * The flow-of-events link options use byte for the constants, the default and the field,
	 * unlike the char-typed choice options elsewhere. Both types compare numerically with an int
	 * code, so mixing them in a comparison still matches on value.
	 */
	public static final byte defaultFlowOfEventsUseCaseLink = flowOfEventsUseCaseLinkChoice0;
	
	/**
	 * The current use case presentation.
	 */
	private byte flowOfEventsUseCaseLink = defaultFlowOfEventsUseCaseLink;


	public static final String flowOfEventsRequirementLinkKey = "ProjectUIOptions_FlowOfEventsRequirementLinkPresentation"; 
	public static final byte flowOfEventsRequirementLinkChoice0 = 0;
	public static final byte flowOfEventsRequirementLinkChoice1 = 1;
	public static final byte flowOfEventsRequirementLinkChoice2 = 2;
	public static final byte defaultFlowOfEventsRequirementLink = flowOfEventsRequirementLinkChoice0;
	
	/**
	 * The current requirement presentation.
	 */
	private byte flowOfEventsRequirementLink = defaultFlowOfEventsRequirementLink;
	

	public static final String flowOfEventsActorLinkKey = "ProjectUIOptions_FlowOfEventsActorLinkPresentation"; 
	public static final byte flowOfEventsActorLinkChoice0 = 0;
	public static final byte flowOfEventsActorLinkChoice1 = 1;
	public static final byte flowOfEventsActorLinkChoice2 = 2;
	public static final byte defaultFlowOfEventsActorLink = flowOfEventsActorLinkChoice0;
	
	/**
	 * The current actor link presentation.
	 */
	private byte flowOfEventsActorLink = defaultFlowOfEventsActorLink;
	

	public static final String flowOfEventsBusinessRuleLinkKey = "ProjectUIOptions_FlowOfEventsBusinessRuleLinkPresentation";  
	public static final byte flowOfEventsBusinessRuleLinkChoice0 = 0;
	public static final byte flowOfEventsBusinessRuleLinkChoice1 = 1;
	public static final byte flowOfEventsBusinessRuleLinkChoice2 = 2;
	public static final byte defaultFlowOfEventsBusinessRuleLink = flowOfEventsBusinessRuleLinkChoice0;
	
	/**
	 * The current business rule link presentation.
	 */
	private byte flowOfEventsBusinessRuleLink = defaultFlowOfEventsBusinessRuleLink;
	

	public static final String flowOfEventsImageLinkKey = "ProjectUIOptions_FlowOfEventsImageLinkPresentation";  
	public static final byte flowOfEventsImageLinkChoice0 = 0;
	public static final byte flowOfEventsImageLinkChoice1 = 1;
	public static final byte defaultFlowOfEventsImageLink = flowOfEventsImageLinkChoice0;
	
	/**
	 * The current image link presentation.
	 */
	/**
	 * Only two codes, 0 and 1, unlike the three-way link options above.
	 */
	private byte flowOfEventsImageLink = defaultFlowOfEventsImageLink;


	public static final String flowOfEventsImageLinkLinesKey = "ProjectUIOptions_FlowOfEventsImageLinkLinesOnHeight";    
	/**
	 * The number of lines defaults to 5.
	 */
	public static final int defaultFlowOfEventsImageLinkLines = 5;
	
	/**
	 * The number of lines an image link takes in height.
	 */
	private int flowOfEventsImageLinkLines = defaultFlowOfEventsImageLinkLines;


    
    //////////////////////////////////////////////////////////////////////////////////////////////
    //	CODE SYNCHRONIZATION MODULE
    //////////////////////////////////////////////////////////////////////////////////////////////
    
	public static final String mappingTypeForDateKey = "ProjectCodeSyncOptions_MappingTypeForDate";    
	public static final byte mappingTypeForDateChoice0 = 0;
	public static final byte mappingTypeForDateChoice1 = 1;
	public static final byte mappingTypeForDateChoice2 = 2;
	public static final byte mappingTypeForDateChoice3 = 3;
	public static final byte defaultMappingTypeForDate = mappingTypeForDateChoice0;

	/**
	 * The mapping type for date.
	 */
	/**
	 * A byte field holding one of the codes 0 to 3. The default is 0.
	 */
	private byte mappingTypeForDate = defaultMappingTypeForDate;



	////////////////////////////////////////////////////////////////////////
	/// REVERSE OPTIONS
	////////////////////////////////////////////////////////////////////////
	
	public static final String showPackageOwnerKey = "ProjectInstantReverseOptions_ShowPackageOwner";  
	public static final char showPackageOwnerChoice0 = 0;
	public static final char showPackageOwnerChoice1 = 1;
	public static final char showPackageOwnerChoice2 = 2;
	public static final char defaultShowPackageOwner = showPackageOwnerChoice0;
	
	private char showPackageOwner = defaultShowPackageOwner;


	public static final String showPackageForNewDiagramKey = "ProjectInstantReverseOptions_ShowPackageForNewDiagram";  
	public static final char showPackageForNewDiagramChoice0 = 0;
	public static final char showPackageForNewDiagramChoice1 = 1;
	/**
	 * The default is code 1, while the owner option above defaults to 0.
	 */
	public static final char defaultShowPackageForNewDiagram = showPackageForNewDiagramChoice1;
	
	private char showPackageForNewDiagram = defaultShowPackageForNewDiagram;
	

	public static final String reverseGetterSetterKey = "ProjectInstantReverseOptions_ReverseGetterSetter";  
	public static final char reverseGetterSetterChoice0 = 0;
	public static final char reverseGetterSetterChoice1 = 1;
	public static final char defaultReverseGetterSetter = reverseGetterSetterChoice0;
	
	/**
	 * Used to store the value of the option which will reverse getters/setters.
	 */
	private char reverseGetterSetter = defaultReverseGetterSetter;
	

	public static final String createShapeForParentModelKey = "ProjectInstantReverseOptions_CreateShapeForParentModelOfDraggedClassPackage";  
	public static final boolean defaultCreateShapeForParentModel = false;
	
	private boolean createShapeForParentModel = defaultCreateShapeForParentModel;
	

	public static final String calculateGeneralizationAndRealizationKey = "ProjectInstantReverseOptions_CalculateGeneralizationAndRealization";  
	public static final boolean defaultCalculateGeneralizationAndRealization = false;
	
	/**
	 * Used to store the value of the option which will reverse generalizations.
	 */
	private boolean calculateGeneralizationAndRealization = defaultCalculateGeneralizationAndRealization;


	public static final String reverseOperationImplementationKey = "ProjectInstantReverseOptions_ReverseOperationImplementation";  
	public static final boolean defaultReverseOperationImplementation = false;
	
	/**
	 * Used to store the value of the option which will reverse operation implementations.
	 */
	private boolean reverseOperationImplementation = defaultReverseOperationImplementation;
	

	////////////////////////////////////////////////////////////////////////
	/// END REVERSE OPTIONS
	////////////////////////////////////////////////////////////////////////



	////////////////////////////////////////////////////////////////////////
	/// ORM OPTIONS
	////////////////////////////////////////////////////////////////////////
	
	public static final String quoteSqlIdentifierKey = "ProjectORMOptions_QuoteSQLIdentifier";  
	public static final char quoteSqlIdentifierChoice0 = 0;
	public static final char quoteSqlIdentifierChoice1 = 1;
	public static final char quoteSqlIdentifierChoice2 = 2;
	public static final char defaultQuoteSqlIdentifier = quoteSqlIdentifierChoice0;

	/**
	 * Three codes, 0 to 2. The field name keeps the capitalised "SQL" while the constants use
	 * camel case, so a search by one spelling misses the other.
	 */
	private char quoteSQLIdentifier = defaultQuoteSqlIdentifier;
	

	public static final String mappingFileColumnOrderKey = "ProjectORMOptions_MappingFileColumnOrder";  
	public static final char mappingFileColumnOrderChoice0 = 0;
	public static final char mappingFileColumnOrderChoice1 = 1;
	public static final char defaultMappingFileColumnOrder = mappingFileColumnOrderChoice0;
	
	/**
	 * Indicates the order of specifying columns in mapping files for tables.
	 */
	private char mappingFileColumnOrder = defaultMappingFileColumnOrder;
	

	public static final String wrappingServletRequestKey = "ProjectORMOptions_WrappingServletRequest";  
	public static final char wrappingServletRequestChoice0 = 0;
	public static final char wrappingServletRequestChoice1 = 1;
	public static final char defaultWrappingServletRequest = wrappingServletRequestChoice1;
	
	/**
	 * Two codes, and the default is 1, not 0.
	 */
	private char wrappingServletRequest = defaultWrappingServletRequest;


	public static final String getterSetterVisibilityKey = "ProjectORMOptions_GetterSetterVisibility";  
	public static final char getterSetterVisibilityChoice0 = 0;
	public static final char getterSetterVisibilityChoice1 = 1;
	public static final char defaultGetterSetterVisibility = getterSetterVisibilityChoice0;
	
	private char getterSetterVisibility = defaultGetterSetterVisibility;
	

    public static final String useDefaultDecimalKey = "ProjectORMOptions_UseDefaultDecimal";
    public static final boolean defaultUseDefaultDecimal = true;

    private boolean useDefaultDecimal = defaultUseDefaultDecimal;

    
    public static final String decimalPrecisionKey = "ProjectORMOptions_DecimalPrecision";
    
    /**
     * With the defaults, precision 19 and scale 0 describe a decimal of up to 19 digits with none
     * after the decimal point, as in decimal(19,0).
     */
    public static final int defaultDecimalPrecision = 19;
    
    private int decimalPrecision = defaultDecimalPrecision;

    
    public static final String decimalScaleKey = "ProjectORMOptions_DecimalScale";
    
    public static final int defaultDecimalScale = 0;
    
    /**
     * The scale default of 0 pairs with the precision default of 19 above.
     */
    private int decimalScale = defaultDecimalScale;
    
   

	/**
	 * This instance field uses a static constant that is declared further down, and it still gets
	 * "native". Static fields are set when the class is initialised, before any instance
	 * initialiser runs, and defaultIdGeneratorType is a compile-time constant anyway.
	 */
	private String idGeneratorType = defaultIdGeneratorType;

    public static final String idGeneratorTypeKey = "ProjectORMOptions_IDGeneratorType";
    /**
     * The generator names are plain strings, so an option value is matched by its exact text,
     * including the dots in "uuid.hex" and "uuid.string".
     */
    public static final String generatorAssigned = "assigned";
    public static final String generatorHilo = "hilo";
    public static final String generatorIdentity = "identity";
    public static final String generatorIncrement = "increment";
    public static final String generatorNative = "native";
    public static final String generatorSequence = "sequence";
    public static final String generatorSeqhilo = "seqhilo";
    public static final String generatorUuidHex = "uuid.hex";
    public static final String generatorUuidString = "uuid.string";
    public static final String generatorGuid = "guid";
    
    /**
     * This has to stay below generatorNative. A static field initialiser that names a later static
     * field by its simple name does not compile.
     */
    public static final String defaultIdGeneratorType = generatorNative;

    
	public static final String generateDiagramFromOrmWizardsKey = "ProjectORMOptions_GenerateDiagramFromORMWizards";  
	/**
	 * Two named booleans stand for the same on/off choice. The default picks the enabled one, so
	 * it equals true.
	 */
	public static final boolean generateDiagramFromOrmWizardsEnabled = true;
	public static final boolean generateDiagramFromOrmWizardsDisabled = false;

	// default
	public static final boolean defaultGenerateDiagramFromOrmWizards = generateDiagramFromOrmWizardsEnabled;
	
	private boolean generateDiagramFromORMWizards = defaultGenerateDiagramFromOrmWizards;
	

	public static final String exportCommentToDatabaseKey = "ProjectORMOptions_ExportCommentToDatabase";  
	public static final boolean defaultExportCommentToDatabase = true;
	
	private boolean exportCommentToDatabase = defaultExportCommentToDatabase;
	

	public static final String numericToClassTypeKey = "ProjectORMOptions_NumericToClassType";  
	public static final char numericToClassTypeChoice0 = 0;
	public static final char numericToClassTypeChoice1 = 1;
	public static final char numericToClassTypeChoice2 = 2;
	public static final char numericToClassTypeChoice3 = 3;
	public static final char numericToClassTypeChoice4 = 4;
	public static final char defaultNumericToClassType = numericToClassTypeChoice0;
	
	private char numericToClassType = defaultNumericToClassType;
	

	public static final String upperCaseSqlKey = "ProjectORMOptions_UpperCaseSQL";  
	public static final boolean defaultUpperCaseSql = true;

	private boolean upperCaseSQL = defaultUpperCaseSql;
	

	public static final String formattedSqlKey = "ProjectORMOptions_FormattedSQL";  
	public static final boolean defaultFormattedSql = false;

	private boolean formattedSQL = defaultFormattedSql;
	

	public static final String syncToCdClassNamePrefixKey = "ProjectORMOptions_SyncToCDClassNamePrefix";  
	public static final String defaultSyncToCdClassNamePrefix = "";

	private String syncToCDClassNamePrefix = defaultSyncToCdClassNamePrefix;
	

	public static final String syncToCdClassNameKey = "ProjectORMOptions_SyncToCDClassName";  
	public static final char syncToCdClassNameChoice0 = 0;
	public static final char syncToCdClassNameChoice1 = 1;
	public static final char syncToCdClassNameChoice2 = 2;
	public static final char syncToCdClassNameChoice3 = 3;
	public static final char syncToCdClassNameChoice4 = 4;
	public static final char syncToCdClassNameChoice5 = 5;
	public static final char syncToCdClassNameChoice6 = 6;
	public static final char syncToCdClassNameChoice7 = 7;
	public static final char syncToCdClassNameChoice8 = 8;
	public static final char syncToCdClassNameChoice9 = 9;
	/**
	 * The class name option defaults to code 0. The attribute and table name options offer the
	 * same ten codes, 0 to 9, but start on 1 and 4.
	 */
	public static final char defaultSyncToCdClassName = syncToCdClassNameChoice0;
	
	private char syncToCDClassName = defaultSyncToCdClassName;
	

	public static final String syncToCdClassNameSuffixKey = "ProjectORMOptions_SyncToCDClassNameSuffix";  
	public static final String defaultSyncToCdClassNameSuffix = "";

	private String syncToCDClassNameSuffix = defaultSyncToCdClassNameSuffix;
	

	public static final String syncToCdAttNamePrefixKey = "ProjectORMOptions_SyncToCDAttNamePrefix";  
	public static final String defaultSyncToCdAttNamePrefix = "";

	private String syncToCDAttNamePrefix = defaultSyncToCdAttNamePrefix;
	

	public static final String syncToCdAttNameKey = "ProjectORMOptions_SyncToCDAttName";  
	public static final char syncToCdAttNameChoice0 = 0;
	public static final char syncToCdAttNameChoice1 = 1;
	public static final char syncToCdAttNameChoice2 = 2;
	public static final char syncToCdAttNameChoice3 = 3;
	public static final char syncToCdAttNameChoice4 = 4;
	public static final char syncToCdAttNameChoice5 = 5;
	public static final char syncToCdAttNameChoice6 = 6;
	public static final char syncToCdAttNameChoice7 = 7;
	public static final char syncToCdAttNameChoice8 = 8;
	public static final char syncToCdAttNameChoice9 = 9;
	/**
	 * The default is code 1, not 0 as for class names.
	 */
	public static final char defaultSyncToCdAttName = syncToCdAttNameChoice1;
	
	private char syncToCDAttName = defaultSyncToCdAttName;
	

	public static final String syncToCdAttNameSuffixKey = "ProjectORMOptions_SyncToCDAttNameSuffix";  
	public static final String defaultSyncToCdAttNameSuffix = "";

	private String syncToCDAttNameSuffix = defaultSyncToCdAttNameSuffix;
	

	public static final String syncToErdTableNamePrefixKey = "ProjectORMOptions_SyncToERDTableNamePrefix";  
	public static final String defaultSyncToErdTableNamePrefix = "";

	private String syncToERDTableNamePrefix = defaultSyncToErdTableNamePrefix;
	

	public static final String syncToErdTableNameKey = "ProjectORMOptions_SyncToERDTableName";  
	public static final char syncToErdTableNameChoice0 = 0;
	public static final char syncToErdTableNameChoice1 = 1;
	public static final char syncToErdTableNameChoice2 = 2;
	public static final char syncToErdTableNameChoice3 = 3;
	public static final char syncToErdTableNameChoice4 = 4;
	public static final char syncToErdTableNameChoice5 = 5;
	public static final char syncToErdTableNameChoice6 = 6;
	public static final char syncToErdTableNameChoice7 = 7;
	public static final char syncToErdTableNameChoice8 = 8;
	public static final char syncToErdTableNameChoice9 = 9;
	/**
	 * The default is code 4, unlike both the class and attribute name options.
	 */
	public static final char defaultSyncToErdTableName = syncToErdTableNameChoice4;
	
	private char syncToERDTableName = defaultSyncToErdTableName;
	

	public static final String syncToErdTableNameSuffixKey = "ProjectORMOptions_SyncToERDTableNameSuffix";  
	public static final String defaultSyncToErdTableNameSuffix = "";

	private String syncToERDTableNameSuffix = defaultSyncToErdTableNameSuffix;
    public static final int SECTION_LEVEL_TWO = 2;
    private ProjectLocator reportProvider;
    private ProjectReferences diagramEditor = null;
    private ModelReferences linkProjectsState = null;
    public static final String REPORT_DIAGRAM_APPLY_USER_LANGUAGE_KEY = "reportDiagramApplyUserLanguage";
    public static final int MAJOR_VERSION = 2;
    public static final int UNSET_NUMBER = -2147483548;
    public static final char TYPE_A = 'a';
    public static final char TYPE_B = 'b';
    public static final char TYPE_C = 'c';
    public static final char STATUS_ADDED = 'A';
    public static final char STATUS_DELETED = 'D';
    public static final char STATUS_MODIFIED = 'M';
    public static final char STATUS_UPDATED = 'U';
    public static final String SEPARATOR_SPACE = " ";
    public static final String SEPARATOR_COLON = ":";
    public static final int UEXCELER_VERSION_0 = 0;
    public static final int UEXCELER_VERSION_1 = 1;
    public static final int DEFAULT_UEXCELER_VERSION = 1;
    public static final boolean DEFAULT_CONFIRM_SUB_LEVEL_ID_WITH_DOT = true;
    public static final boolean DEFAULT_GRAPHICS_ANTIALIASING = true;
    public static final boolean DEFAULT_TEXT_ANTIALIASING = true;
    public static final char NAME_ALIGNMENT_0 = '\0';
    public static final char NAME_ALIGNMENT_1 = '\u0001';
    public static final char NAME_ALIGNMENT_3 = '\u0003';
    public static final char NAME_ALIGNMENT_5 = '\u0005';
    public static final boolean DEFAULT_FRACTIONAL_METRICS = true;
    public static final char DEFAULT_PARAMETER_DIRECTION = '\u0002';
    public static final char DEFAULT_CLASS_VISIBILITY = '\u0004';
    public static final char VISIBILITY_5 = '\u0005';
    public static final char DEFAULT_OPERATION_VISIBILITY = '\u0004';
    public static final char DEFAULT_SHOW_TYPE_OPTION = '\u0001';
    public static final String DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";
    public static final String DEFAULT_CLASS_INTERFACE_BALL_KEY = "ProjectDiagramOptions_DefaultClassInterfaceBall";
    public static final String DEFAULT_SHOW_MULTIPLICITY_CONSTRAINTS_KEY = "ProjectDiagramOptions_DefaultShowMultiplicityConstraints";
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
    private ProjectController controller;
    private CodeGenerator generator;
    private ProjectListener[] listeners = new ProjectListener[0];
    private boolean disposed = false;
    private IdCounter idCounter = new IdCounter();
    private Workspace workspace;
    private int threshold = 86;
    private boolean busy = false;
    private boolean initialized;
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
    private boolean entriesLoaded = false;
    private boolean syncing = false;
    private boolean syncPending = false;
    private static ProjectFactory notationProvider;
    private Project parentProject;
    private boolean referenced = false;
    private boolean editable = true;
    boolean uxDirty = false;
    private final Object modeLock = new Object();
    private boolean uxInitialized;
    private boolean jitInitialized;
    public static final String REFERENCED_PROJECT_ADDED_KEY = "referencedProjectAdded";
    public static final String REFERENCED_PROJECT_REMOVED_KEY = "referencedProjectRemoved";
    private boolean referencesChanged = false;

    public ProjectOwner getOwner() {
      return mainFrame;
    }

    public void setOwner(ProjectOwner owner) {
      mainFrame = owner;
    }

    public ProjectBrowserModel getRegistry() {
      return commandStack;
    }

    public void setUnsaved(boolean unsaved) {
      modified = unsaved;
      if (!unsaved) {
        projectState.reset();
      }
    }

    /** Whether a team server keeps the project (its changes are requests to that server). */
    public boolean isServerBacked() {
        return app.storage.Record.isSupported(this);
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

    private IdTableList idTables;

    /** The project's ID tables; null where it has none and create is false. */
    public IdTableList getIdTables(boolean create) {
      if (idTables == null && create) {
        idTables = new IdTableList(this);
      }
      return idTables;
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

    /** Whether the project's diagrams show their containers collapsed (an import holds this while it adds shapes). */
    public void setShowCollapsed(boolean showCollapsed) {
      boolean old = this.showCollapsed;
      this.showCollapsed = showCollapsed;
      firePropertyChange("ProjectDiagramOptions_ShowCollapsed", Boolean.valueOf(old), Boolean.valueOf(showCollapsed), true);
    }

    public boolean isShowCollapsed() {
      return showCollapsed;
    }

    private boolean showCollapsed;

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

    // Default diagram option constants, their backing fields, and the getter and setter pairs
    // that fire property change events.

    /**
     * Every setter follows the same order. It captures the old value first, assigns the new one,
     * and only then fires the change. A listener that calls the getter therefore already sees the
     * new value, and swapping the steps would make old and new the same.
     */
    public void setDefaultShowOperationOption(char i) {
        char old = defaultShowOperationOption;
        defaultShowOperationOption = i;
        // new Character and new Boolean always create fresh objects. Listeners must compare values
        // with equals; == on the boxed values never matches.
        firePropertyChange("ProjectDiagramOptions_DefaultShowOperationOption", new Character(old), new Character(defaultShowOperationOption), true);
    }

    public char getDefaultShowOperationOption() {
        return defaultShowOperationOption;
    }

    public void setDefaultShowEnumerationLiteralOption(char i) {
        char old = defaultShowEnumerationLiteralOption;
        defaultShowEnumerationLiteralOption = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowEnumerationLiteralOption", new Character(old), new Character(defaultShowEnumerationLiteralOption), true);
    }

    public char getDefaultShowEnumerationLiteralOption() {
        return defaultShowEnumerationLiteralOption;
    }

    public void setClassVisibilityStyle(char i) {
        char old = classVisibilityStyle;
        classVisibilityStyle = i;
        firePropertyChange("ProjectDiagramOptions_ClassVisibilityStyle", new Character(old), new Character(classVisibilityStyle), true);
    }

    public char getClassVisibilityStyle() {
        return classVisibilityStyle;
    }

    public void setDefaultShowAttributeInitValue(boolean i) {
        boolean old = defaultShowAttributeInitValue;
        defaultShowAttributeInitValue = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowAttributeInitValue", new Boolean(old), new Boolean(defaultShowAttributeInitValue), true);
    }

    public boolean getDefaultShowAttributeInitValue() {
        return defaultShowAttributeInitValue;
    }

    public void setDefaultShowOwner(boolean i) {
        boolean old = defaultShowOwner;
        defaultShowOwner = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowOwner", new Boolean(old), new Boolean(defaultShowOwner), true);
    }

    public boolean getDefaultShowOwner() {
        return defaultShowOwner;
    }

    /**
     * The field name is shorter than the method and property name. The published key is the long
     * ...SkipModelInFullyQualifiedOwnerSignature form.
     */
    public void setDefaultShowOwnerSkipModelInFullyQualifiedOwnerSignature(boolean i) {
        boolean old = defaultShowOwnerSkipModel;
        defaultShowOwnerSkipModel = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowOwnerSkipModelInFullyQualifiedOwnerSignature", new Boolean(old), new Boolean(defaultShowOwnerSkipModel), true);
    }

    public boolean getDefaultShowOwnerSkipModelInFullyQualifiedOwnerSignature() {
        return defaultShowOwnerSkipModel;
    }

    public void setDefaultShowAttributeMultiplicity(boolean i) {
        boolean old = defaultShowAttributeMultiplicity;
        defaultShowAttributeMultiplicity = i;
        // Uses the shared constant, so a listener can refer to
        // Project.SHOW_ATTRIBUTE_MULTIPLICITY_KEY instead of repeating the literal.
        firePropertyChange(Project.SHOW_ATTRIBUTE_MULTIPLICITY_KEY, new Boolean(old), new Boolean(defaultShowAttributeMultiplicity), true);
    }

    public boolean getDefaultShowAttributeMultiplicity() {
        return defaultShowAttributeMultiplicity;
    }

    public void setDefaultShowTemplateParameter(boolean i) {
        boolean old = defaultShowTemplateParameter;
        defaultShowTemplateParameter = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowTemplateParameter", new Boolean(old), new Boolean(defaultShowTemplateParameter), true);
    }

    public boolean getDefaultShowTemplateParameter() {
        return defaultShowTemplateParameter;
    }

    public void setShowAttributeGetterSetter(boolean i) {
        boolean old = showAttributeGetterSetter;
        showAttributeGetterSetter = i;
        firePropertyChange("ProjectDiagramOptions_ShowAttributeGetterSetter", new Boolean(old), new Boolean(showAttributeGetterSetter), true);
    }

    public boolean getShowAttributeGetterSetter() {
        return showAttributeGetterSetter;
    }

    public void setDefaultDisplayAsRobustnessAnalysisIcon(boolean i) {
        boolean old = defaultDisplayAsRobustnessAnalysisIcon;
        defaultDisplayAsRobustnessAnalysisIcon = i;
        firePropertyChange("ProjectDiagramOptions_DefaultDisplayAsRobustnessAnalysisIcon", new Boolean(old), new Boolean(defaultDisplayAsRobustnessAnalysisIcon), true);
    }

    public boolean getDefaultDisplayAsRobustnessAnalysisIcon() {
        return defaultDisplayAsRobustnessAnalysisIcon;
    }

    public void setDefaultShowOperationSignature(boolean i) {
        boolean old = defaultShowOperationSignature;
        defaultShowOperationSignature = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowOperationSignature", new Boolean(old), new Boolean(defaultShowOperationSignature), true);
    }

    public boolean getDefaultShowOperationSignature() {
        return defaultShowOperationSignature;
    }

    public void setDefaultDisplayAsStereotypeIcon(boolean i) {
        boolean old = defaultDisplayAsStereotypeIcon;
        defaultDisplayAsStereotypeIcon = i;
        firePropertyChange("ProjectDiagramOptions_DefaultDisplayAsStereotypeIcon", new Boolean(old), new Boolean(defaultDisplayAsStereotypeIcon), true);
    }

    public boolean getDefaultDisplayAsStereotypeIcon() {
        return defaultDisplayAsStereotypeIcon;
    }

    public void setDefaultShowClassMemberStereotype(boolean i) {
        boolean old = defaultShowClassMemberStereotype;
        defaultShowClassMemberStereotype = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowClassMemberStereotype", new Boolean(old), new Boolean(defaultShowClassMemberStereotype), true);
    }

    public boolean getDefaultShowClassMemberStereotype() {
        return defaultShowClassMemberStereotype;
    }

    public void setDefaultClassInterfaceBall(boolean i) {
        boolean old = defaultClassInterfaceBall;
        defaultClassInterfaceBall = i;
        firePropertyChange("ProjectDiagramOptions_DefaultClassInterfaceBall", new Boolean(old), new Boolean(defaultClassInterfaceBall), true);
    }

    public boolean getDefaultClassInterfaceBall() {
        return defaultClassInterfaceBall;
    }

    public void setShowParameterNameInOperationSignature(boolean i) {
        boolean old = showParameterNameInOperationSignature;
        showParameterNameInOperationSignature = i;
        firePropertyChange("ProjectDiagramOptions_ShowParameterNameInOperationSignature", new Boolean(old), new Boolean(showParameterNameInOperationSignature), true);
    }

    public boolean getShowParameterNameInOperationSignature() {
        return showParameterNameInOperationSignature;
    }

    public void setDefaultWrapClassMember(boolean i) {
        boolean old = defaultWrapClassMember;
        defaultWrapClassMember = i;
        firePropertyChange("ProjectDiagramOptions_DefaultWrapClassMember", new Boolean(old), new Boolean(defaultWrapClassMember), true);
    }

    public boolean getDefaultWrapClassMember() {
        return defaultWrapClassMember;
    }

    public void setShowClassEmptyCompartments(boolean i) {
        boolean old = showClassEmptyCompartments;
        showClassEmptyCompartments = i;
        firePropertyChange("ProjectDiagramOptions_ShowClassEmptyCompartments", new Boolean(old), new Boolean(showClassEmptyCompartments), true);
    }

    public boolean getShowClassEmptyCompartments() {
        return showClassEmptyCompartments;
    }

    /**
     * The String is passed as is, with no boxing. The stored reference is the caller's own object.
     */
    public void setDefaultAttributeType(String i) {
        String old = defaultAttributeType;
        defaultAttributeType = i;
        // This key has a lower-case "defaultAttributeType" after the prefix, unlike the other
        // keys. Listeners must use exactly this spelling.
        firePropertyChange("ProjectDiagramOptions_defaultAttributeType", old, defaultAttributeType, true);
    }

    public String getDefaultAttributeType() {
        return defaultAttributeType;
    }

    public void setAutoSetAttributeType(boolean i) {
        boolean old = autoSetAttributeType;
        autoSetAttributeType = i;
        firePropertyChange("ProjectDiagramOptions_AutoSetAttributeType", new Boolean(old), new Boolean(autoSetAttributeType), true);
    }

    public boolean getAutoSetAttributeType() {
        return autoSetAttributeType;
    }

    public void setDefaultAssociationShowStereotypes(boolean i) {
        boolean old = defaultAssociationShowStereotypes;
        defaultAssociationShowStereotypes = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationShowStereotypes", new Boolean(old), new Boolean(defaultAssociationShowStereotypes), true);
    }

    public boolean getDefaultAssociationShowStereotypes() {
        return defaultAssociationShowStereotypes;
    }

    public void setDefaultAssociationShowFromRoleName(boolean i) {
        boolean old = defaultAssociationShowFromRoleName;
        defaultAssociationShowFromRoleName = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationShowFromRoleName", new Boolean(old), new Boolean(defaultAssociationShowFromRoleName), true);
    }

    public boolean getDefaultAssociationShowFromRoleName() {
        return defaultAssociationShowFromRoleName;
    }

    public void setDefaultAssociationShowToRoleName(boolean i) {
        boolean old = defaultAssociationShowToRoleName;
        defaultAssociationShowToRoleName = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationShowToRoleName", new Boolean(old), new Boolean(defaultAssociationShowToRoleName), true);
    }

    public boolean getDefaultAssociationShowToRoleName() {
        return defaultAssociationShowToRoleName;
    }

    public void setDefaultAssociationShowFromRoleVisibility(boolean i) {
        boolean old = defaultAssociationShowFromRoleVisibility;
        defaultAssociationShowFromRoleVisibility = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationShowFromRoleVisibility", new Boolean(old), new Boolean(defaultAssociationShowFromRoleVisibility), true);
    }

    public boolean getDefaultAssociationShowFromRoleVisibility() {
        return defaultAssociationShowFromRoleVisibility;
    }

    public void setDefaultShowOwnedAssociationEndAsAttribute(boolean i) {
        boolean old = defaultShowOwnedAssociationEndAsAttribute;
        defaultShowOwnedAssociationEndAsAttribute = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowOwnedAssociationEndAsAttribute", new Boolean(old), new Boolean(defaultShowOwnedAssociationEndAsAttribute), true);
    }

    public boolean getDefaultShowOwnedAssociationEndAsAttribute() {
        return defaultShowOwnedAssociationEndAsAttribute;
    }

    public void setDefaultAssociationShowToRoleVisibility(boolean i) {
        boolean old = defaultAssociationShowToRoleVisibility;
        defaultAssociationShowToRoleVisibility = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationShowToRoleVisibility", new Boolean(old), new Boolean(defaultAssociationShowToRoleVisibility), true);
    }

    public boolean getDefaultAssociationShowToRoleVisibility() {
        return defaultAssociationShowToRoleVisibility;
    }

    public void setDefaultAssociationShowFromMultiplicity(boolean i) {
        boolean old = defaultAssociationShowFromMultiplicity;
        defaultAssociationShowFromMultiplicity = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationShowFromMultiplicity", new Boolean(old), new Boolean(defaultAssociationShowFromMultiplicity), true);
    }

    public boolean getDefaultAssociationShowFromMultiplicity() {
        return defaultAssociationShowFromMultiplicity;
    }

    public void setDefaultAssociationShowToMultiplicity(boolean i) {
        boolean old = defaultAssociationShowToMultiplicity;
        defaultAssociationShowToMultiplicity = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationShowToMultiplicity", new Boolean(old), new Boolean(defaultAssociationShowToMultiplicity), true);
    }

    public boolean getDefaultAssociationShowToMultiplicity() {
        return defaultAssociationShowToMultiplicity;
    }

    public void setDefaultShowMultiplicityConstraints(boolean i) {
        boolean old = defaultShowMultiplicityConstraints;
        defaultShowMultiplicityConstraints = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowMultiplicityConstraints", new Boolean(old), new Boolean(defaultShowMultiplicityConstraints), true);
    }

    public boolean getDefaultShowMultiplicityConstraints() {
        return defaultShowMultiplicityConstraints;
    }

    public void setDefaultShowOrderedMultiplicityConstraint(boolean i) {
        boolean old = defaultShowOrderedMultiplicityConstraint;
        defaultShowOrderedMultiplicityConstraint = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowOrderedMultiplicityConstraint", new Boolean(old), new Boolean(defaultShowOrderedMultiplicityConstraint), true);
    }

    public boolean getDefaultShowOrderedMultiplicityConstraint() {
        return defaultShowOrderedMultiplicityConstraint;
    }

    public void setDefaultShowUniqueMultiplicityConstraint(boolean i) {
        boolean old = defaultShowUniqueMultiplicityConstraint;
        defaultShowUniqueMultiplicityConstraint = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowUniqueMultiplicityConstraint", new Boolean(old), new Boolean(defaultShowUniqueMultiplicityConstraint), true);
    }

    public boolean getDefaultShowUniqueMultiplicityConstraint() {
        return defaultShowUniqueMultiplicityConstraint;
    }

    public void setDefaultShowDirection(boolean i) {
        boolean old = defaultShowDirection;
        defaultShowDirection = i;
        firePropertyChange("ProjectDiagramOptions_DefaultShowDirection", new Boolean(old), new Boolean(defaultShowDirection), true);
    }

    public boolean getDefaultShowDirection() {
        return defaultShowDirection;
    }

    public void setShowAssociationRoleStereotypes(boolean i) {
        boolean old = showAssociationRoleStereotypes;
        showAssociationRoleStereotypes = i;
        firePropertyChange("ProjectDiagramOptions_ShowAssociationRoleStereotypes", new Boolean(old), new Boolean(showAssociationRoleStereotypes), true);
    }

    public boolean getShowAssociationRoleStereotypes() {
        return showAssociationRoleStereotypes;
    }

    /**
     * Char setters store any char they receive. Nothing here limits the value to the CHOICE_*
     * codes.
     */
    public void setDefaultAssociationEndNavigable(char i) {
        char old = defaultAssociationEndNavigable;
        defaultAssociationEndNavigable = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationEndNavigable", new Character(old), new Character(defaultAssociationEndNavigable), true);
    }

    public char getDefaultAssociationEndNavigable() {
        return defaultAssociationEndNavigable;
    }

    public void setDefaultAssociationEndVisibility(char i) {
        char old = defaultAssociationEndVisibility;
        defaultAssociationEndVisibility = i;
        firePropertyChange("ProjectDiagramOptions_DefaultAssociationEndVisibility", new Character(old), new Character(defaultAssociationEndVisibility), true);
    }

    public char getDefaultAssociationEndVisibility() {
        return defaultAssociationEndVisibility;
    }

    public void setSuppressImplied1MultiplicityForAttAssEnd(boolean i) {
        boolean old = suppressImplied1MultiplicityForAttAssEnd;
        suppressImplied1MultiplicityForAttAssEnd = i;
        firePropertyChange("ProjectDiagramOptions_SuppressImplied1MultiplicityForAttAssEnd", new Boolean(old), new Boolean(suppressImplied1MultiplicityForAttAssEnd), true);
    }

    public boolean getSuppressImplied1MultiplicityForAttAssEnd() {
        return suppressImplied1MultiplicityForAttAssEnd;
    }

    public void setSyncAssociationNameWithAssociationClass(char i) {
        char old = syncAssociationNameWithAssociationClass;
        syncAssociationNameWithAssociationClass = i;
        firePropertyChange("ProjectDiagramOptions_SyncAssociationNameWithAssociationClass", new Character(old), new Character(syncAssociationNameWithAssociationClass), true);
    }

    public char getSyncAssociationNameWithAssociationClass() {
        return syncAssociationNameWithAssociationClass;
    }

    public void setSyncAssociationRoleNameWithReferencedAttributeName(boolean i) {
        boolean old = syncAssociationRoleNameWithReferencedAttributeName;
        syncAssociationRoleNameWithReferencedAttributeName = i;
        firePropertyChange("ProjectDiagramOptions_SyncAssociationRoleNameWithReferencedAttributeName", new Boolean(old), new Boolean(syncAssociationRoleNameWithReferencedAttributeName), true);
    }

    public boolean getSyncAssociationRoleNameWithReferencedAttributeName() {
        return syncAssociationRoleNameWithReferencedAttributeName;
    }

    public void setGeneralizationSetNotation(char i) {
        char old = generalizationSetNotation;
        generalizationSetNotation = i;
        firePropertyChange("ProjectDiagramOptions_GeneralizationSetNotation", new Character(old), new Character(generalizationSetNotation), true);
    }

    public char getGeneralizationSetNotation() {
        return generalizationSetNotation;
    }

    public void setShowColumnType(boolean i) {
        boolean old = showColumnType;
        showColumnType = i;
        firePropertyChange("ProjectDiagramOptions_ShowColumnType", new Boolean(old), new Boolean(showColumnType), true);
    }

    public boolean getShowColumnType() {
        return showColumnType;
    }

    public void setForeignKeyConnEndPointAssociatedCol(boolean i) {
        boolean old = foreignKeyConnEndPointAssociatedCol;
        foreignKeyConnEndPointAssociatedCol = i;
        firePropertyChange("ProjectDiagramOptions_ForeignKeyConnEndPointAssociatedCol", new Boolean(old), new Boolean(foreignKeyConnEndPointAssociatedCol), true);
    }

    public boolean getForeignKeyConnEndPointAssociatedCol() {
        return foreignKeyConnEndPointAssociatedCol;
    }

    public void setAlignColProperties(boolean i) {
        boolean old = alignColProperties;
        alignColProperties = i;
        firePropertyChange("ProjectDiagramOptions_AlignColProperties", new Boolean(old), new Boolean(alignColProperties), true);
    }

    public boolean getAlignColProperties() {
        return alignColProperties;
    }

    public void setShowColumnUniqueConstraintName(boolean i) {
        boolean old = showColumnUniqueConstraintName;
        showColumnUniqueConstraintName = i;
        firePropertyChange("ProjectDiagramOptions_ShowColumnUniqueConstraintName", new Boolean(old), new Boolean(showColumnUniqueConstraintName), true);
    }

    public boolean getShowColumnUniqueConstraintName() {
        return showColumnUniqueConstraintName;
    }

    public void setShowColumnNullable(boolean i) {
        boolean old = showColumnNullable;
        showColumnNullable = i;
        firePropertyChange("ProjectDiagramOptions_ShowColumnNullable", new Boolean(old), new Boolean(showColumnNullable), true);
    }

    public boolean getShowColumnNullable() {
        return showColumnNullable;
    }

    public void setShowExtraColProperties(boolean i) {
        boolean old = showExtraColProperties;
        showExtraColProperties = i;
        firePropertyChange("ProjectDiagramOptions_ShowExtraColProperties", new Boolean(old), new Boolean(showExtraColProperties), true);
    }

    public boolean getShowExtraColProperties() {
        return showExtraColProperties;
    }

    public void setShowRowGridLineWithinCompERD(boolean i) {
        boolean old = showRowGridLineWithinCompERD;
        showRowGridLineWithinCompERD = i;
        firePropertyChange("ProjectDiagramOptions_ShowRowGridLineWithinCompERD", new Boolean(old), new Boolean(showRowGridLineWithinCompERD), true);
    }

    public boolean getShowRowGridLineWithinCompERD() {
        return showRowGridLineWithinCompERD;
    }

    public void setShowRowGridLineWithinCompORMDiagram(boolean i) {
        boolean old = showRowGridLineWithinCompORMDiagram;
        showRowGridLineWithinCompORMDiagram = i;
        firePropertyChange("ProjectDiagramOptions_ShowRowGridLineWithinCompORMDiagram", new Boolean(old), new Boolean(showRowGridLineWithinCompORMDiagram), true);
    }

    public boolean getShowRowGridLineWithinCompORMDiagram() {
        return showRowGridLineWithinCompORMDiagram;
    }

    public void setCreateORMClassInDefaultPackage(boolean i) {
        boolean old = createORMClassInDefaultPackage;
        createORMClassInDefaultPackage = i;
        // This one key uses the ProjectWarningOptions_ prefix instead of ProjectDiagramOptions_.
        // Code that filters by prefix will sort it with the warning options.
        firePropertyChange("ProjectWarningOptions_CreateORMClassInDefaultPackage", new Boolean(old), new Boolean(createORMClassInDefaultPackage), true);
    }

    public boolean getCreateORMClassInDefaultPackage() {
        return createORMClassInDefaultPackage;
    }

    public void setShowSchemaNameInERD(boolean i) {
        boolean old = showSchemaNameInERD;
        showSchemaNameInERD = i;
        firePropertyChange("ProjectDiagramOptions_ShowSchemaNameInERD", new Boolean(old), new Boolean(showSchemaNameInERD), true);
    }

    public boolean getShowSchemaNameInERD() {
        return showSchemaNameInERD;
    }

    public void setEntityColumnConstraintsPresentation(char i) {
        char old = entityColumnConstraintsPresentation;
        entityColumnConstraintsPresentation = i;
        firePropertyChange("ProjectDiagramOptions_EntityColumnConstraintsPresentation", new Character(old), new Character(entityColumnConstraintsPresentation), true);
    }

    public char getEntityColumnConstraintsPresentation() {
        return entityColumnConstraintsPresentation;
    }

    public void setForeignKeyArrowHeadSize(char i) {
        char old = foreignKeyArrowHeadSize;
        foreignKeyArrowHeadSize = i;
        firePropertyChange("ProjectDiagramOptions_ForeignKeyArrowHeadSize", new Character(old), new Character(foreignKeyArrowHeadSize), true);
    }

    public char getForeignKeyArrowHeadSize() {
        return foreignKeyArrowHeadSize;
    }

    /**
     * The pattern is kept in the field primaryKeyName. The property name, not the field name, is
     * what listeners see.
     */
    public void setPrimaryKeyNamePattern(String newValue) {
        String old = primaryKeyName;
        primaryKeyName = newValue;
        firePropertyChange("ProjectDiagramOptions_PrimaryKeyNamePattern", old, primaryKeyName, true);
    }

    public String getPrimaryKeyNamePattern() {
        return primaryKeyName;
    }

    public void setPrimaryKeyConstraintPattern(String newValue) {
        String old = primaryKeyConstraintPattern;
        primaryKeyConstraintPattern = newValue;
        firePropertyChange("ProjectDiagramOptions_PrimaryKeyConstraintPattern", old, primaryKeyConstraintPattern, true);
    }

    public String getPrimaryKeyConstraintPattern() {
        return primaryKeyConstraintPattern;
    }

    public void setForeignKeyNamePattern(String newValue) {
        String old = foreignKeyNamePattern;
        foreignKeyNamePattern = newValue;
        firePropertyChange("ProjectDiagramOptions_ForeignKeyNamePattern", old, foreignKeyNamePattern, true);
    }

    public String getForeignKeyNamePattern() {
        return foreignKeyNamePattern;
    }

    /**
     * Publishes under its own case-handling property name, so listeners for the pattern name
     * receive only String values.
     */
    public void setForeignKeyNameByte(byte b) {
        byte old = foreignKeyNamePatternCaseHandling;
        foreignKeyNamePatternCaseHandling = b;
        firePropertyChange("ProjectDiagramOptions_ForeignKeyNamePatternCaseHandling", Byte.valueOf(old), Byte.valueOf(foreignKeyNamePatternCaseHandling), true);
    }

    public byte getForeignKeyNameByte() {
        return foreignKeyNamePatternCaseHandling;
    }

    public void setForeignKeyRelationshipPattern(String newValue) {
        String old = foreignKeyRelationshipPattern;
        foreignKeyRelationshipPattern = newValue;
        firePropertyChange("ProjectDiagramOptions_ForeignKeyRelationshipPattern", old, foreignKeyRelationshipPattern, true);
    }

    public String getForeignKeyRelationshipPattern() {
        return foreignKeyRelationshipPattern;
    }

    public void setErdIndexPattern(String newValue) {
        String old = erdIndexPattern;
        erdIndexPattern = newValue;
        firePropertyChange("ProjectDiagramOptions_ErdIndexPattern", old, erdIndexPattern, true);
    }

    public String getErdIndexPattern() {
        return erdIndexPattern;
    }

    /**
     * The int is stored without a range check, so zero and negative digit counts are kept as
     * given.
     */
    public void setErdIndexNumOfDigits(int i) {
        int old = erdIndexNumOfDigits;
        erdIndexNumOfDigits = i;
        // The key spells ERD in capitals, while the method names use Erd. Renaming the methods
        // does not change what listeners match on.
        firePropertyChange("ProjectDiagramOptions_ERDIndexNumOfDigits", Integer.valueOf(old), Integer.valueOf(erdIndexNumOfDigits), true);
    }

    public int getErdIndexNumOfDigits() {
        return erdIndexNumOfDigits;
    }

    public void setErdIndexPatternSyncAutomatically(boolean b) {
        boolean old = erdIndexPatternSyncAutomatically;
        erdIndexPatternSyncAutomatically = b;
        // Boolean.valueOf returns the shared TRUE and FALSE instances, unlike the new Boolean used
        // by the other boolean setters. Equality checks in listeners should still use equals.
        firePropertyChange("ProjectDiagramOptions_ERDIndexPatternSyncAutomatically", Boolean.valueOf(old), Boolean.valueOf(erdIndexPatternSyncAutomatically), true);
    }

    public boolean getErdIndexPatternSyncAutomatically() {
        return erdIndexPatternSyncAutomatically;
    }

    /**
     * The pattern is kept in the field tableColumnTemplate, which getUnnamedIndexPattern also
     * reads. The two must keep using the same field.
     */
    public void setUnnamedIndexPattern(String newValue) {
        String old = tableColumnTemplate;
        tableColumnTemplate = newValue;
        firePropertyChange("ProjectDiagramOptions_UnnamedIndexPattern", old, tableColumnTemplate, true);
    }

    public String getUnnamedIndexPattern() {
        return tableColumnTemplate;
    }

    /**
     * The delimiter is kept in joinTableDelimiter. Like the index keys, the property name spells
     * ERD in capitals.
     */
    public void setErdManyToManyJoinTableDelimiter(String newValue) {
        String old = joinTableDelimiter;
        joinTableDelimiter = newValue;
        firePropertyChange("ProjectDiagramOptions_ERDManyToManyJoinTableDelimiter", old, joinTableDelimiter, true);
    }

    public String getErdManyToManyJoinTableDelimiter() {
        return joinTableDelimiter;
    }
	public static final char charConstantBk = (char)3;
	public static final char nullCharConstantBl = '\0';
	public static final char charConstantBC = (char) 1;
	public static final char charConstantBD = (char) 2;
	public static final char nullCharConstantBE = '\0';
	public static final char nullCharConstantBG = '\0';
	public static final char charConstantBH = (char)1;
	public static final char charConstantBI = (char)2;
	public static final char nullCharConstantBJ = '\0';
	public static final char nullCharConstantBL = '\0';
	public static final char charConstantBM = (char)1;
	public static final char charConstantBN = (char)2;
	public static final char nullCharConstantBO = '\0';
	public static final char nullCharConstantBS = '\0';
	public static final char charConstantBT = (char)1;
	public static final char charConstantBU = (char)2;
	public static final char charConstantBV = (char)3;
	public static final char charConstantBW = (char)2;
	
	private char bpdShowIdOption2 = '\0';

	
	public void setDefaultColumnType(String columnType) {
		Object original = this.columnType;
		Object newValue = columnType;
		this.columnType = columnType;
		
		firePropertyChange("ProjectDiagramOptions_DefaultColumnType", original, newValue, true);
	}
	
	public String getDefaultColumnType() {
		return columnType;
	}
	
	public void setDefaultColumnNullable(boolean nullable) {
		Object original = new Boolean(this.columnNullable);
		Object newValue = new Boolean(nullable);
		this.columnNullable = nullable;
		firePropertyChange("ProjectDiagramOptions_DefaultColumnNullable", original, newValue, true);
	}
	
	public boolean getDefaultColumnNullable() {
		return columnNullable;
	}
	
	public void setAutoSetColumnType(boolean autoSetColumnType) {
		
		Object original = new Boolean(this.autoSetColumnType);
		Object newValue = new Boolean(autoSetColumnType);
		this.autoSetColumnType = autoSetColumnType;
		
		firePropertyChange("ProjectDiagramOptions_AutoSetColumnType", original, newValue, true);
	}
	
	public boolean getAutoSetColumnType() {
		return autoSetColumnType;
	}
	
	public void setStopTargetLifelineOnCreateDestroyMessage(final char stopTargetLifeline) {
		Object original = new Character(this.stopTargetLifeline);
		Object newValue = new Character(stopTargetLifeline);
		this.stopTargetLifeline = stopTargetLifeline;
		firePropertyChange("ProjectDiagramOptions_StopTargetLifelineOnCreateDestroyMessage", original, newValue, true);
	}
	
	public char getStopTargetLifelineOnCreateDestroyMessage() {
		return stopTargetLifeline;
	}
	
	public void setShowNumberInCollaborationDiagram(boolean showNumberInCollaboration) {
		Object original = new Boolean(this.showNumberInCollaboration);
		Object newValue = new Boolean(showNumberInCollaboration);
		this.showNumberInCollaboration = showNumberInCollaboration;
		firePropertyChange("ProjectDiagramOptions_ShowNumberInCollaborationDiagram", original, newValue, true);
	}
	
	public boolean getShowNumberInCollaborationDiagram() {
		return showNumberInCollaboration;
	}
	
	public void setShowNumberInSequenceDiagram(boolean showNumberInSequence) {
		Object original = new Boolean(this.showNumberInSequence);
		Object newValue = new Boolean(showNumberInSequence);
		this.showNumberInSequence = showNumberInSequence;
		firePropertyChange("ProjectDiagramOptions_ShowNumberInSequenceDiagram", original, newValue, true);
	}
	
	public boolean getShowNumberInSequenceDiagram() {
		return showNumberInSequence;
	}
	
	public void setShowMessagesOperationSignatureForSeqAndCommDiagram(boolean showMessageOperationSignature) {
		Object original = new Boolean(this.showMessageOperationSignature);
		Object newValue = new Boolean(showMessageOperationSignature);
		this.showMessageOperationSignature = showMessageOperationSignature;
		firePropertyChange("ProjectDiagramOptions_ShowMessagesOperationSignatureForSeqAndCommDiagram", original, newValue,
				true);
	}
	
	public boolean getShowMessagesOperationSignatureForSeqAndCommDiagram() {
		return showMessageOperationSignature;
	}
	
	public void setShowMessageStereotypeInSeqAndCommDiagram(
			boolean showMessageStereotype) {

		Object original = new Boolean(this.showMessageStereotype);
		Object newValue = new Boolean(showMessageStereotype);
		this.showMessageStereotype = showMessageStereotype;
		firePropertyChange("ProjectDiagramOptions_ShowMessageStereotypeInSeqAndCommDiagram", original, newValue, true);
	}
	
	public boolean getShowMessageStereotypeInSeqAndCommDiagram() {
		return showMessageStereotype;
	}
	
	public void setShowActivationsInSequenceDiagram(boolean showActivations) {
		Object original = new Boolean(this.showActivations);
		Object newValue = new Boolean(showActivations);
		this.showActivations = showActivations;
		firePropertyChange("ProjectDiagramOptions_ShowActivationsInSeqenceDiagram", original, newValue, true);
	}
	
	public boolean getShowActivationsInSequenceDiagram() {
		return showActivations;
	}
	
	public void setDefaultDisplayAsRobustnessAnalysisIconInSequenceDiagram(boolean defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram) {		
		Object original = new Boolean(this.defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram);
		Object newValue = new Boolean(defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram);
		this.defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram = defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram;
		firePropertyChange("ProjectDiagramOptions_DefaultDisplayAsRobustnessAnalysisIconInSequenceDiagram", original,
				newValue, true);
	}	
	
	public boolean getDefaultDisplayAsRobustnessAnalysisIconInSequenceDiagram() {
		return defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram;
	}
	
	public void setShowAssociatedDiagramNameOfInteraction(boolean showAssociatedDiagramName) {
		Object original = new Boolean(this.showAssociatedDiagramName);
		Object newValue = new Boolean(showAssociatedDiagramName);
		this.showAssociatedDiagramName = showAssociatedDiagramName;
		firePropertyChange("ProjectDiagramOptions_ShowAssociatedDiagramNameOfInteration", original, newValue, true);
	}
	
	public boolean getShowAssociatedDiagramNameOfInteraction() {
		return showAssociatedDiagramName;
	}
	
	public void setShowDFDataStoreType(boolean showDFDataStoreType) {
		Object original = new Boolean(this.showDFDataStoreType);
		Object newValue = new Boolean(showDFDataStoreType);
		this.showDFDataStoreType = showDFDataStoreType;
		firePropertyChange("ProjectDiagramOptions_ShowDFDataStoreType", original, newValue, true);
	}
	
	public boolean getShowDFDataStoreType() {
		return showDFDataStoreType;
	}
	
	public void setShowDFParentDataFlowId(boolean showDFParentDataFlowId) {
		Object original = new Boolean(this.showDFParentDataFlowId);
		Object newValue = new Boolean(showDFParentDataFlowId);
		this.showDFParentDataFlowId = showDFParentDataFlowId;
		firePropertyChange("ProjectDiagramOptions_ShowDFParentDataFlowID", original, newValue, true);
	}
	
	public boolean getShowDFParentDataFlowId() {
		return showDFParentDataFlowId;
	}
	
	public void setShowUseCaseExtensionPoint(boolean showUseCaseExtensionPoint) {
		Object original = new Boolean(this.showUseCaseExtensionPoint);
		Object newValue = new Boolean(showUseCaseExtensionPoint);
		this.showUseCaseExtensionPoint = showUseCaseExtensionPoint;
		firePropertyChange("ProjectDiagramOptions_ShowUseCaseExtensionPoint", original, newValue, true);
	}
	
	public boolean getShowUseCaseExtensionPoint() {
		return showUseCaseExtensionPoint;
	}

	public void setShowUseCaseId(boolean showUseCaseId) {
		Object original = new Boolean(this.showUseCaseId);
		Object newValue = new Boolean(showUseCaseId);
		this.showUseCaseId = showUseCaseId;
		firePropertyChange("ProjectDiagramOptions_ShowUseCaseID", original, newValue, true);
	}

	public boolean getShowUseCaseId() {
		return showUseCaseId;
	}
	
	public void setUseCaseListScopeModel(String useCaseListScopeModel) {
		Object original = this.useCaseListScopeModel;
		Object newValue = useCaseListScopeModel;
		this.useCaseListScopeModel = useCaseListScopeModel;
		firePropertyChange("ProjectDiagramOptions_UseCaseListScopeModel", original, newValue, true);
	}

	public String getUseCaseListScopeModel() {
		return useCaseListScopeModel;
	}
	
	public void setRenameExtensionPointToFollowExtendUseCase(char renameExtensionPoint) {
		Object original = new Character(this.renameExtensionPoint);
		Object newValue = new Character(renameExtensionPoint);
		this.renameExtensionPoint = renameExtensionPoint;
		firePropertyChange("ProjectDiagramOptions_RenameExtensionPointToFollowExtendUseCase", original, newValue,
				true);
	}
	
	public char getRenameExtensionPointToFollowExtendUseCase() {
		return renameExtensionPoint;
	}
	
	public void setShowActivityStateNodeCaption(int showActivityStateNodeCaption) {
		Object original = new Integer(this.showActivityStateNodeCaption);
		Object newValue = new Integer(showActivityStateNodeCaption);
		this.showActivityStateNodeCaption = showActivityStateNodeCaption;
		firePropertyChange("ProjectDiagramOptions_ShowActivityStateNodeCaption", original, newValue, true);
	}
	
	public int getShowActivityStateNodeCaption() {
		return showActivityStateNodeCaption;
	}
	
	public void setActivityDiagramShowPartitionHandle(
			char activityDiagramShowPartitionHandle) {
		Object original = new Character(this.activityDiagramShowPartitionHandle);
		Object newValue = new Character(activityDiagramShowPartitionHandle);
		this.activityDiagramShowPartitionHandle = activityDiagramShowPartitionHandle;
		firePropertyChange("ProjectDiagramOptions_ActivityDiagramShowPartitionHandle", original, newValue, true);
	}
	
	public char getActivityDiagramShowPartitionHandle() {
		return activityDiagramShowPartitionHandle;
	}
	
	public void setActivityDiagramShowActionCallBehaviorOption(
			char actionCallBehaviorOption) {
		Object original = new Character(this.actionCallBehaviorOption);
		Object newValue = new Character(actionCallBehaviorOption);
		this.actionCallBehaviorOption = actionCallBehaviorOption;
		firePropertyChange("ProjectDiagramOptions_ActivityDiagramShowActionCallBehaviorOption", original, newValue,
				true);
	}
	
	public char getActivityDiagramShowActionCallBehaviorOption() {
		return actionCallBehaviorOption;
	}

	public void setActivityDiagramControlFlowDisplayOption(
			char activityDiagramControlFlowDisplayOption) {
		Object original = new Character(this.activityDiagramControlFlowDisplayOption);
		Object newValue = new Character(activityDiagramControlFlowDisplayOption);
		this.activityDiagramControlFlowDisplayOption = activityDiagramControlFlowDisplayOption;
		firePropertyChange("ProjectDiagramOptions_ActivityDiagramControlFlowDisplayOption", original, newValue, true);
	}
	
	public char getActivityDiagramControlFlowDisplayOption() {
		return activityDiagramControlFlowDisplayOption;
	}

	public void setDecisionMergeNodeConnectionPointStyle(char decisionMergeNodeConnectionPointStyle) {
		Object original = new Character(this.decisionMergeNodeConnectionPointStyle);
		Object newValue = new Character(decisionMergeNodeConnectionPointStyle);
		this.decisionMergeNodeConnectionPointStyle = decisionMergeNodeConnectionPointStyle;
		firePropertyChange("ProjectDiagramOptions_DecisionMergeNodeConnectionPointStyle", original, newValue, true);
	}
	
	public char getDecisionMergeNodeConnectionPointStyle() {
		return decisionMergeNodeConnectionPointStyle;
	}

	public void setActivityDiagramShowObjectNodeType(boolean activityDiagramShowObjectNodeType) {
		Object original = new Boolean(this.activityDiagramShowObjectNodeType);
		Object newValue = new Boolean(activityDiagramShowObjectNodeType);
		this.activityDiagramShowObjectNodeType = activityDiagramShowObjectNodeType;
		firePropertyChange("ProjectDiagramOptions_ActivityDiagramShowObjectNodeType", original, newValue, true);
	}
	
	public boolean getActivityDiagramShowObjectNodeType() {
		return activityDiagramShowObjectNodeType;
	}

	public void setActivityDiagramShowActivityEdgeWeight(boolean activityDiagramShowActivityEdgeWeight) {
		Object original = new Boolean(this.activityDiagramShowActivityEdgeWeight);
		Object newValue = new Boolean(activityDiagramShowActivityEdgeWeight);
		this.activityDiagramShowActivityEdgeWeight = activityDiagramShowActivityEdgeWeight;
		firePropertyChange("ProjectDiagramOptions_ActivityDiagramShowActivityEdgeWeight", original, newValue, true);
	}
	
	public boolean getActivityDiagramShowActivityEdgeWeight() {
		return activityDiagramShowActivityEdgeWeight;
	}
	
	public void setPointConnectorEndToCompartmentMember(boolean pointConnectorEnd) {
		Object original = new Boolean(this.pointConnectorEnd);
		Object newValue = new Boolean(pointConnectorEnd);
		this.pointConnectorEnd = pointConnectorEnd;
		firePropertyChange("ProjectDiagramOptions_PointConnectorEndToCompartmentMember", original, newValue, true);
	}
	
	public boolean getPointConnectorEndToCompartmentMember() {
		return pointConnectorEnd;
	}	
	
	public void setAutoCreateInitialStateInStateDiagram(boolean autoCreateInitialState) {
		Object original = new Boolean(this.autoCreateInitialState);
		Object newValue = new Boolean(autoCreateInitialState);
		this.autoCreateInitialState = autoCreateInitialState;
		firePropertyChange("ProjectStateCodeEngineOptions_AutoCreateInitialStateInStateDiagram", original, newValue,
				true);
	}
	
	public boolean getAutoCreateInitialStateInStateDiagram() {
		return autoCreateInitialState;
	}
	
	public void setDefaultInitialStateLocationX(int defaultInitialStateLocationX2) {
		Object original = new Integer(this.defaultInitialStateLocationX2);
		Object newValue = new Integer(defaultInitialStateLocationX2);
		this.defaultInitialStateLocationX2 = defaultInitialStateLocationX2;
		firePropertyChange("ProjectStateCodeEngineOptions_DefaultInitialStateLocationX", original, newValue, true);		
	}
	
	public int getDefaultInitialStateLocationX() {
		return defaultInitialStateLocationX2;
	}
	
	public void setDefaultInitialStateLocationY(int defaultInitialStateLocationY2) {
		Object original = new Integer(this.defaultInitialStateLocationY2);
		Object newValue = new Integer(defaultInitialStateLocationY2);
		this.defaultInitialStateLocationY2 = defaultInitialStateLocationY2;
		firePropertyChange("ProjectStateCodeEngineOptions_DefaultInitialStateLocationY", original, newValue, true);			
	}
	
	public int getDefaultInitialStateLocationY() {
		return defaultInitialStateLocationY2;
	}
	
	public void setUseStateNameTab(boolean useStateNameTab) {
		Object original = new Boolean(this.useStateNameTab);
		Object newValue = new Boolean(useStateNameTab);
		this.useStateNameTab = useStateNameTab;
		firePropertyChange("ProjectDiagramOptions_UseStateNameTab", original, newValue, true);				
	}
		
	public boolean getUseStateNameTab() {
		return useStateNameTab;
	}
	
	public void setShowTransitionTrigger(char showTransitionTrigger) {
		Object original = new Character(this.showTransitionTrigger);
		Object newValue = new Character(showTransitionTrigger);
		this.showTransitionTrigger = showTransitionTrigger;
		firePropertyChange("ProjectDiagramOptions_ShowTransitionTrigger", original, newValue, true);			
	}
	
	public char getShowTransitionTrigger() {
		return showTransitionTrigger;
	}
	
	public void setStateShowPrePostconditionAndbodyOfInternalActivities(
			boolean stateInternalActivities) {
		Object original = new Boolean(this.stateInternalActivities);
		Object newValue = new Boolean(stateInternalActivities);
		this.stateInternalActivities = stateInternalActivities;
		firePropertyChange("ProjectDiagramOptions_StateShowPrePostconditionAndbodyOfInternalActivities", original,
				newValue, true);			
	}
	
	public boolean getStateShowPrePostconditionAndbodyOfInternalActivities() {
		return stateInternalActivities;
	}
	
	public void setShowComponentOption(char showComponentOption) {
		Object original = new Character(this.showComponentOption);
		Object newValue = new Character(showComponentOption);
		this.showComponentOption = showComponentOption;
		firePropertyChange("ProjectDiagramOptions_ShowComponentOption", original, newValue, true);			
	}

	public char getShowComponentOption() {
		return showComponentOption;
	}
	
	public void setShowArtifactOption(char showArtifactOption) {
		Object original = new Character(this.showArtifactOption);
		Object newValue = new Character(showArtifactOption);
		this.showArtifactOption = showArtifactOption;
		firePropertyChange("ProjectDiagramOptions_ShowArtifactOption", original, newValue, true);			
	}

	public char getShowArtifactOption() {
		return showArtifactOption;
	}
	
	public void setBpdConnectGatewayWithFlowObjectInDifferentPool(char bpdConnectGatewayWithFlowObjectInDifferentPool) {
		Object original = new Character(this.bpdConnectGatewayWithFlowObjectInDifferentPool);
		Object newValue = new Character(bpdConnectGatewayWithFlowObjectInDifferentPool);
		this.bpdConnectGatewayWithFlowObjectInDifferentPool = bpdConnectGatewayWithFlowObjectInDifferentPool;
		firePropertyChange("ProjectDiagramOptions_BPDConnectGatewayWithFlowObjectInDifferentPool", original, newValue,
				true);			
	}

	public char getBpdConnectGatewayWithFlowObjectInDifferentPool() {
		return bpdConnectGatewayWithFlowObjectInDifferentPool;
	}
	
	public void setBpdAutoStretchPools(boolean autoStretchPools) {
		Object original = new Boolean(this.autoStretchPools);
		Object newValue = new Boolean(autoStretchPools);
		this.autoStretchPools = autoStretchPools;
		firePropertyChange("ProjectDiagramOptions_BPDAutoStretchPools", original, newValue, true);			
	}
	
	public boolean getBpdAutoStretchPools() {
		return autoStretchPools;
	}

	public void setDefaultTypeOfSubProcess(char defaultTypeOfSubProcess) {
		Object original = new Character(this.defaultTypeOfSubProcess);
		Object newValue = new Character(defaultTypeOfSubProcess);
		this.defaultTypeOfSubProcess = defaultTypeOfSubProcess;
		firePropertyChange("ProjectDiagramOptions_DefaultTypeOfSubProcess", original, newValue, true);			
	}
	
	public char getDefaultTypeOfSubProcess() {
		return defaultTypeOfSubProcess;
	}
	
	public void setBusinessProcessDiagramDefaultLanguage(String bpdDefaultLanguage) {
		Object original = this.bpdDefaultLanguage;
		Object newValue = bpdDefaultLanguage;
		this.bpdDefaultLanguage = bpdDefaultLanguage;
		firePropertyChange("ProjectDiagramOptions_BusinessProcessDiagramDefaultLanguage", original, newValue, true);			
	}
	
	public String getBusinessProcessDiagramDefaultLanguage() {
		return bpdDefaultLanguage;
	}
	
	public void setExpandedSubProcessDiagramContent(char expandedSubProcessContent) {
		Object original = new Character(this.expandedSubProcessContent);
		Object newValue = new Character(expandedSubProcessContent);
		this.expandedSubProcessContent = expandedSubProcessContent;
		firePropertyChange("ProjectDiagramOptions_ExpandedSubProcessDiagramContent", original, newValue, true);				
	}	
	
	public char getExpandedSubProcessDiagramContent() {
		return expandedSubProcessContent;
	}

	public void setBpdShowIdOption2(char showIdOption2) {
		Object original = new Character(this.bpdShowIdOption2);
		Object newValue = new Character(showIdOption2);
		this.bpdShowIdOption2 = showIdOption2;
		firePropertyChange("ProjectDiagramOptions_BPDShowIDOption2", original, newValue, true);				
	}
	
	public char getBpdShowIdOption2() {
		return bpdShowIdOption2;
	}

	public void setBpdDefaultConnectionPointStyle(char defaultBpdConnectionPointStyle) {
		Object original = new Character(this.bpdConnectionPointStyle);
		Object newValue = new Character(defaultBpdConnectionPointStyle);
		this.bpdConnectionPointStyle = defaultBpdConnectionPointStyle;
		firePropertyChange("ProjectDiagramOptions_BPDDefaultConnectionPointStyle", original, newValue, true);				
	}
	
	public char getBpdDefaultConnectionPointStyle() {
		return bpdConnectionPointStyle;
	}

	public void setBpdDefaultConnectorStyle(char defaultBpdConnectorStyle) {
		Object original = new Character(this.bpdConnectorStyle);
		Object newValue = new Character(defaultBpdConnectorStyle);
		this.bpdConnectorStyle = defaultBpdConnectorStyle;
		firePropertyChange("ProjectDiagramOptions_BPDDefaultConnectorStyle", original, newValue, true);				
	}
	
	public char getBpdDefaultConnectorStyle() {
		return bpdConnectorStyle;
	}

	public void setBpdShowActivitiesTypeIcon(boolean bpdShowActivitiesTypeIcon) {
		Object original = new Boolean(this.bpdShowActivitiesTypeIcon);
		Object newValue = new Boolean(bpdShowActivitiesTypeIcon);
		this.bpdShowActivitiesTypeIcon = bpdShowActivitiesTypeIcon;
		firePropertyChange("ProjectDiagramOptions_BPDShowActivitiesTypeIcon", original, newValue, true);					
	}
	
	public boolean getBpdShowActivitiesTypeIcon() {
		return bpdShowActivitiesTypeIcon;
	}

	public void setStateDiagramCenterStateCaptionVertically(
			boolean centerStateCaptionVertically) {
		Object original = this.centerStateCaptionVertically;
		Object newValue = centerStateCaptionVertically;
		this.centerStateCaptionVertically = centerStateCaptionVertically;
		firePropertyChange("ProjectDiagramOptions_StateDiagramCenterStateCaptionVertically", original, newValue,
				true);					
	}
	
	public boolean getStateDiagramCenterStateCaptionVertically() {
		return centerStateCaptionVertically;
	}

	public void setDataBasedXorGatewayMarkersVisible(
			boolean dataBasedXorGatewayMarkers) {
		Object original = new Boolean(this.dataBasedXorGatewayMarkers);
		Object newValue = new Boolean(dataBasedXorGatewayMarkers);
		this.dataBasedXorGatewayMarkers = dataBasedXorGatewayMarkers;
		firePropertyChange("ProjectDiagramOptions_DataBasedXORGatewayMarkersVisible", original, newValue, true);						
	}
	
	public boolean getDataBasedXorGatewayMarkersVisible() {
		return dataBasedXorGatewayMarkers;
	}

	public void setDrawTextAnnotationOpenRectangleFollowConnectorEnd(
			boolean drawTextAnnotationOpenRectangleFollowConnectorEnd) {
		Object original = new Boolean(this.drawTextAnnotationOpenRectangleFollowConnectorEnd);
		Object newValue = new Boolean(drawTextAnnotationOpenRectangleFollowConnectorEnd);
		this.drawTextAnnotationOpenRectangleFollowConnectorEnd =
			drawTextAnnotationOpenRectangleFollowConnectorEnd;
		firePropertyChange("ProjectDiagramOptions_DrawTextAnnotationOpenRectangleFollowConnectorEnd", original,
				newValue, true);						
	}

	public boolean getDrawTextAnnotationOpenRectangleFollowConnectorEnd() {
		return drawTextAnnotationOpenRectangleFollowConnectorEnd;
	}
	
	public void setRequirementDiagramShowAttributes(
			final char requirementDiagramShowAttributes) {
		Object original = new Character(this.requirementDiagramShowAttributes);
		Object newValue = new Character(requirementDiagramShowAttributes);
		this.requirementDiagramShowAttributes = requirementDiagramShowAttributes;
		firePropertyChange("ProjectRequirementDiagramOptions_ShowAttributes", original, newValue, true);						
	}
	
	public char getRequirementDiagramShowAttributes() {
		return requirementDiagramShowAttributes;
	}

	public void setRequirementDiagramDefaultWrapMember(
			final boolean requirementDiagramDefaultWrapMember) {
		Object original = new Boolean(this.requirementDiagramDefaultWrapMember);
		Object newValue = new Boolean(requirementDiagramDefaultWrapMember);
		this.requirementDiagramDefaultWrapMember = requirementDiagramDefaultWrapMember;
		firePropertyChange("ProjectRequirementDiagramOptions_DefaultWrapMember", original, newValue, true);						
	}
	
	public boolean getRequirementDiagramDefaultWrapMember() {
		return requirementDiagramDefaultWrapMember;
	}

	public void setRequirementDiagramSupportHtmlAttribute(
			final boolean requirementDiagramSupportHtmlAttribute) {
		Object original = new Boolean(this.requirementDiagramSupportHtmlAttribute);
		Object newValue = new Boolean(requirementDiagramSupportHtmlAttribute);
		this.requirementDiagramSupportHtmlAttribute = requirementDiagramSupportHtmlAttribute;
		firePropertyChange("ProjectRequirementDiagramOptions_SupportHTMLAttribute", original, newValue, true);						
	}
	
	public boolean getRequirementDiagramSupportHtmlAttribute() {
		return requirementDiagramSupportHtmlAttribute;
	}

	public void setBlockDefinitionDiagramDefaultBlockWrapCompartmentText(
			final boolean blockDefinitionDiagramDefaultBlockWrapCompartmentText) {
		Object original = new Boolean(this.blockDefinitionDiagramDefaultBlockWrapCompartmentText);
		Object newValue = new Boolean(blockDefinitionDiagramDefaultBlockWrapCompartmentText);
		this.blockDefinitionDiagramDefaultBlockWrapCompartmentText = blockDefinitionDiagramDefaultBlockWrapCompartmentText;
		firePropertyChange("ProjectBlockDefinitionDiagramOptions_DefaultBlockWrapCompartmentText", original, newValue,
				true);						
	}
	
	public boolean getBlockDefinitionDiagramDefaultBlockWrapCompartmentText() {
		return blockDefinitionDiagramDefaultBlockWrapCompartmentText;
	}
	
	public void setAddDataStoresExtEntitiesToDecomposedDfd(
			final char addDataStores) {
		Object original = new Character(this.addDataStores);
		Object newValue = new Character(addDataStores);
		this.addDataStores = addDataStores;
		firePropertyChange("ProjectDiagramOptions_AddDataStoresExtEntitiesToDecomposedDFD", original, newValue, true);						
	}

	public char getAddDataStoresExtEntitiesToDecomposedDfd() {
		return addDataStores;
	}	
	
	public void setCreateOneMessagePerDirection(
			final boolean createOneMessagePerDirection) {
		Object original= new Boolean(this.createOneMessagePerDirection);
		Object newValue = new Boolean(createOneMessagePerDirection);
		this.createOneMessagePerDirection = createOneMessagePerDirection;
		firePropertyChange("ProjectDiagramOptions_CreateOneMessagePerDirection", original, newValue, true);						
	}
	
	public boolean getCreateOneMessagePerDirection() {
		return createOneMessagePerDirection;
	}
	
	public void setTextualAnalysisHighlightOption(
			final char textualAnalysisHighlight) {
		final Object original = new Character(this.textualAnalysisHighlight);
		final Object newValue = new Character(textualAnalysisHighlight);
		this.textualAnalysisHighlight = textualAnalysisHighlight;
		firePropertyChange("ProjectDiagramOptions_TextualAnalysisHighlightOption", original, newValue, true);				
	}
	
	public char getTextualAnalysisHighlightOption() {
		return textualAnalysisHighlight;
	}
	
	public void setTextualAnalysisGenerateRequirementTextOption(
			final char textualAnalysisGenerateRequirementTextOption) {
		Object original = new Character(this.textualAnalysisGenerateRequirementTextOption);
		Object newValue = new Character(textualAnalysisGenerateRequirementTextOption);
		this.textualAnalysisGenerateRequirementTextOption = textualAnalysisGenerateRequirementTextOption;
		firePropertyChange(
			"ProjectDiagramOptions_TextualAnalysisGenerateRequirementTextOption", original, newValue, true);				
	}
	
	public char getTextualAnalysisGenerateRequirementTextOption() {
		return textualAnalysisGenerateRequirementTextOption;
	}
	
	public void setTextualAnalysisDefaultFont(
			final Font textualAnalysisDefaultFont) {
		final Object original = this.textualAnalysisDefaultFont;
		final Object newValue = textualAnalysisDefaultFont;
		this.textualAnalysisDefaultFont = textualAnalysisDefaultFont;
		firePropertyChange(
			"ProjectDiagramOptions_TextualAnalysisDefaultFont", original, newValue, true);				
	}
	
	public Font getTextualAnalysisDefaultFont() {
		return textualAnalysisDefaultFont;
	}
	
	public void setTextualAnalysisDefaultFontColor(
			final Color textualAnalysisDefaultFontColor) {
		final Object original = this.textualAnalysisDefaultFontColor;
		final Object newValue = textualAnalysisDefaultFontColor;
		this.textualAnalysisDefaultFontColor = textualAnalysisDefaultFontColor;
		firePropertyChange(
			"ProjectDiagramOptions_TextualAnalysisDefaultFontColor", original, newValue, true);				
	}
	
	public Color getTextualAnalysisDefaultFontColor() {
		return textualAnalysisDefaultFontColor;
	}
	
	public void setGridDiagramFontSize(final int gridDiagramFontSize) {
		final Object original = this.gridDiagramFontSize;
		final Object newValue = gridDiagramFontSize;
		this.gridDiagramFontSize = gridDiagramFontSize;
		firePropertyChange(
			"ProjectDiagramOptions_GridDiagramFontSize", original, newValue, true);				
	}
	
	public int getGridDiagramFontSize() {
		return gridDiagramFontSize;
	}
	
	public void setShowStereotypes(final boolean showStereotypes) {
		final Object original = new Boolean(this.showStereotypes);
		final Object newValue = new Boolean(showStereotypes);
		this.showStereotypes = showStereotypes;
		firePropertyChange(
			"ProjectDiagramOptions_ShowStereotypes", original, newValue, true);				
	}
	
	public boolean getShowStereotypes() {
		return showStereotypes;
	}
	
	public void setUseCaseListSortingColumn(final char useCaseListSortingColumn) {
		final Object original = new Character(this.useCaseListSortingColumn);
		final Object newValue = new Character(useCaseListSortingColumn);
		this.useCaseListSortingColumn = useCaseListSortingColumn;
		firePropertyChange(
			"ProjectDiagramOptions_UseCaseListSortingColumn", original, newValue, true);				
	}
	public char getUseCaseListSortingColumn() {
		return useCaseListSortingColumn;
	}
	
	public void setUseCaseListSortingAscending(
			final boolean useCaseListSortingAscending) {
		final Object original = new Boolean(this.useCaseListSortingAscending);
		final Object newValue = new Boolean(useCaseListSortingAscending);
		this.useCaseListSortingAscending = useCaseListSortingAscending;
		firePropertyChange(
			"ProjectDiagramOptions_UseCaseListSortingAscending", original, newValue, true);				
	}
	public boolean getUseCaseListSortingAscending() {
		return useCaseListSortingAscending;
	}

	public void setActorListSortingColumn(final char actorListSortingColumn) {
		final Object original = new Character(this.actorListSortingColumn);
		final Object newValue = new Character(actorListSortingColumn);
		this.actorListSortingColumn = actorListSortingColumn;
		firePropertyChange(
			"ProjectDiagramOptions_ActorListSortingColumn", original, newValue, true);				
	}
	
	public char getActorListSortingColumn() {
		return actorListSortingColumn;		
	}
	public static final boolean ENABLED_BY_DEFAULT = true;
	public static final char MODEL_ELEMENT_NAME_ALIGNMENT_DEFAULT = '\u0004';
	public static final char NO_CHOICE = '\0';

	/**
	 * Diagram background option.
	 */
	public static final String DEFAULT_DIAGRAM_BACKGROUND_KEY = "ProjectDiagramOptions_DefaultDiagramBackground";
	public static final Color DEFAULT_DIAGRAM_BACKGROUND = DiagramDefaults.DIAGRAM_BACKGROUND;
	public static final char MAX_CHOICE = '\u0005';
	public static final char DEFAULT_CHOICE = '\u0001';

	public static final String CONNECTION_POINT_STYLE_KEY = "ProjectDiagramOptions_DefaultConnectionPointStyle";
	public static final char CONNECTION_POINT_STYLE_ZERO = '\0';
	public static final char CONNECTION_POINT_STYLE_ONE = '\u0001';
	public static final char CONNECTION_POINT_STYLE_TWO = '\u0002';
	public static final char CONNECTION_POINT_STYLE_DEFAULT = '\0';

	public static final String LINE_JUMPS_KEY = "ProjectDiagramOptions_DefaultLineJumps";
	public static final char LINE_JUMPS_ZERO = '\0';
	public static final char LINE_JUMPS_ONE = '\u0001';
	public static final char LINE_JUMPS_TWO = '\u0002';

	public static final char STYLE_CHOICE_TWO = '\u0002';
	public static final char STYLE_CHOICE_THREE = '\u0003';
	public static final char STYLE_CHOICE_FOUR = '\u0004';
	public static final char STYLE_CHOICE_FIVE = '\u0005';
	public static final char STYLE_CHOICE_SIX = '\u0006';
	public static final char STYLE_CHOICE_DEFAULT = '\u0004';

	public static final String CLASS_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultClassAttributeMultiplicity";
	public static final String CLASS_ATTRIBUTE_MULTIPLICITY_ORDERED_KEY = "ProjectDiagramOptions_DefaultClassAttributeMultiplicityOrdered";
	public static final boolean CLASS_ATTRIBUTE_MULTIPLICITY_ORDERED_DEFAULT = false;
	public static final String CLASS_ATTRIBUTE_MULTIPLICITY_UNIQUE_KEY = "ProjectDiagramOptions_DefaultClassAttributeMultiplicityUnique";
	public static final boolean CLASS_ATTRIBUTE_MULTIPLICITY_UNIQUE_DEFAULT = true;

	/**
	 * The show attribute option.
	 */
	public static final String SHOW_ATTRIBUTE_OPTION_KEY = "ProjectDiagramOptions_DefaultShowAttributeOption";
	public static final char SHOW_ATTRIBUTE_OPTION_ZERO = '\0';
	public static final char SHOW_ATTRIBUTE_OPTION_ONE = '\u0001';
	public static final char SHOW_ATTRIBUTE_OPTION_TWO = '\u0002';
	public static final char SHOW_ATTRIBUTE_OPTION_THREE = '\u0003';
	public static final char SHOW_ATTRIBUTE_OPTION_DEFAULT = CHOICE_ONE;

	/**
	 * The show type option.
	 */
	public static final String SHOW_TYPE_OPTION_KEY = "ProjectDiagramOptions_DefaultShowTypeOption";
	public static final char SHOW_TYPE_OPTION_ZERO = '\0';
	public static final char SHOW_TYPE_OPTION_ONE = '\u0001';
	public static final char SHOW_TYPE_OPTION_TWO = '\u0002';
	public static final char SHOW_TYPE_OPTION_DEFAULT = '\u0001';

	public static final String SHOW_OPERATION_OPTION_KEY = "ProjectDiagramOptions_DefaultShowOperationOption";
	public static final char SHOW_OPERATION_OPTION_ZERO = '\0';
	public static final char SHOW_OPERATION_OPTION_ONE = '\u0001';
	public static final char SHOW_OPERATION_OPTION_TWO = '\u0002';
	public static final char SHOW_OPERATION_OPTION_THREE = '\u0003';
	public static final char SHOW_OPERATION_OPTION_DEFAULT = '\u0001';

	public static final String SHOW_ENUMERATION_LITERAL_OPTION_KEY = "ProjectDiagramOptions_DefaultShowEnumerationLiteralOption";
	public static final char SHOW_ENUMERATION_LITERAL_OPTION_ZERO = '\0';
	public static final char SHOW_ENUMERATION_LITERAL_OPTION_ONE = '\u0001';
	public static final char SHOW_ENUMERATION_LITERAL_OPTION_TWO = '\u0002';
	public static final char SHOW_ENUMERATION_LITERAL_OPTION_DEFAULT = '\u0001';

	public static final char DISPLAY_CHOICE_ZERO = '\0';
	public static final char DISPLAY_CHOICE_ONE = '\u0001';
	public static final char DISPLAY_CHOICE_TWO = '\u0002';
	public static final char DISPLAY_CHOICE_DEFAULT = '\u0001';
	public static final boolean DISPLAY_OPTION_DEFAULT = true;

	public static final String SHOW_OWNER_KEY = "ProjectDiagramOptions_DefaultShowOwner";
	public static final boolean SHOW_OWNER_DEFAULT = false;
	public static final String SHOW_OWNER_SKIP_MODEL_KEY = "ProjectDiagramOptions_DefaultShowOwnerSkipModelInFullyQualifiedOwnerSignature";
	public static final boolean SHOW_OWNER_SKIP_MODEL_DEFAULT = true;
	public static final String SHOW_TEMPLATE_PARAMETER_KEY = "ProjectDiagramOptions_DefaultShowTemplateParameter";
	public static final boolean SHOW_TEMPLATE_PARAMETER_DEFAULT = true;
	private String syncToERDColumnNamePrefix = "";
	private char syncToERDColumnName = CHOICE_ZERO;
	private String syncToERDColumnNameSuffix = "";


	public void setActorListSortingAscending(boolean ascending) {
		boolean oldValue = actorListSortingAscending;
		boolean newValue = ascending;
		actorListSortingAscending = ascending;
		firePropertyChange("ProjectDiagramOptions_ActorListSortingAscending", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getActorListSortingAscending() {
		return actorListSortingAscending;
	}

	public void setRequirementListSortingColumn(char column) {
		char oldValue = requirementListSortingColumn;
		char newValue = column;
		requirementListSortingColumn = column;
		firePropertyChange("ProjectDiagramOptions_RequirementListSortingColumn", new Character(oldValue), new Character(newValue), true);
	}

	public char getRequirementListSortingColumn() {
		return requirementListSortingColumn;
	}

	public void setRequirementListSortingAscending(boolean ascending) {
		boolean oldValue = requirementListSortingAscending;
		boolean newValue = ascending;
		requirementListSortingAscending = ascending;
		firePropertyChange("ProjectDiagramOptions_RequirementListSortingAscending", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getRequirementListSortingAscending() {
		return requirementListSortingAscending;
	}

	public void setInitialWfWebBrowserShapeSize(Dimension initialWfWebBrowserShapeSize) {
		Dimension oldValue = this.initialWfWebBrowserShapeSize;
		Dimension newValue = initialWfWebBrowserShapeSize;
		this.initialWfWebBrowserShapeSize = initialWfWebBrowserShapeSize;
		firePropertyChange("ProjectDiagramOptions_InitialWfWebBrowserShapeSize", oldValue, newValue, true);
	}

	public Dimension getInitialWfWebBrowserShapeSize() {
		return initialWfWebBrowserShapeSize;
	}

	public void setInitialWfDesktopFrameShapeSize(Dimension initialWfDesktopFrameShapeSize) {
		Dimension oldValue = this.initialWfDesktopFrameShapeSize;
		Dimension newValue = initialWfDesktopFrameShapeSize;
		this.initialWfDesktopFrameShapeSize = initialWfDesktopFrameShapeSize;
		firePropertyChange("ProjectDiagramOptions_InitialWfDesktopFrameShapeSize", oldValue, newValue, true);
	}

	public Dimension getInitialWfDesktopFrameShapeSize() {
		return initialWfDesktopFrameShapeSize;
	}

	public void setInitialWfAndroidPhoneOrientation(char initialWfAndroidPhoneOrientation) {
		char oldValue = this.initialWfAndroidPhoneOrientation;
		char newValue = initialWfAndroidPhoneOrientation;
		this.initialWfAndroidPhoneOrientation = initialWfAndroidPhoneOrientation;
		firePropertyChange("ProjectDiagramOptions_InitialWfAndroidPhoneOrientation", Character.valueOf(oldValue), Character.valueOf(newValue), true);
	}

	public char getInitialWfAndroidPhoneOrientation() {
		return initialWfAndroidPhoneOrientation;
	}

	public void setInitialWfAndroidTabletOrientation(char initialWfAndroidTabletOrientation) {
		char oldValue = this.initialWfAndroidTabletOrientation;
		char newValue = initialWfAndroidTabletOrientation;
		this.initialWfAndroidTabletOrientation = initialWfAndroidTabletOrientation;
		firePropertyChange("ProjectDiagramOptions_InitialWfAndroidTabletOrientation", Character.valueOf(oldValue), Character.valueOf(newValue), true);
	}

	public char getInitialWfAndroidTabletOrientation() {
		return initialWfAndroidTabletOrientation;
	}

	public void setInitialWfIPhoneOrientation(char initialWfIPhoneOrientation) {
		char oldValue = this.initialWfIPhoneOrientation;
		char newValue = initialWfIPhoneOrientation;
		this.initialWfIPhoneOrientation = initialWfIPhoneOrientation;
		firePropertyChange("ProjectDiagramOptions_InitialWfIPhoneOrientation", Character.valueOf(oldValue), Character.valueOf(newValue), true);
	}

	public char getInitialWfIPhoneOrientation() {
		return initialWfIPhoneOrientation;
	}

	public void setInitialWfIPadOrientation(char initialWfIPadOrientation) {
		char oldValue = this.initialWfIPadOrientation;
		char newValue = initialWfIPadOrientation;
		this.initialWfIPadOrientation = initialWfIPadOrientation;
		firePropertyChange("ProjectDiagramOptions_InitialWfIPadOrientation", Character.valueOf(oldValue), Character.valueOf(newValue), true);
	}

	public char getInitialWfIPadOrientation() {
		return initialWfIPadOrientation;
	}

	public void setUeXcelerInfoFontSize(int ueXcelerInfoFontSize) {
		int oldValue = this.ueXcelerInfoFontSize;
		int newValue = ueXcelerInfoFontSize;
		this.ueXcelerInfoFontSize = ueXcelerInfoFontSize;
		firePropertyChange("ProjectDiagramOptions_UeXcelerInfoFontSize", Integer.valueOf(oldValue), Integer.valueOf(newValue), true);
	}

	public int getUeXcelerInfoFontSize() {
		return ueXcelerInfoFontSize;
	}

	public void setFlowOfEventsUseCaseLink(byte presentation) {
		byte oldValue = flowOfEventsUseCaseLink;
		byte newValue = presentation;
		flowOfEventsUseCaseLink = presentation;
		firePropertyChange("ProjectUIOptions_FlowOfEventsUseCaseLinkPresentation", Byte.valueOf(oldValue), Byte.valueOf(newValue), true);
	}

	public byte getFlowOfEventsUseCaseLink() {
		return flowOfEventsUseCaseLink;
	}

	public void setFlowOfEventsRequirementLink(byte presentation) {
		byte oldValue = flowOfEventsRequirementLink;
		byte newValue = presentation;
		flowOfEventsRequirementLink = presentation;
		firePropertyChange("ProjectUIOptions_FlowOfEventsRequirementLinkPresentation", Byte.valueOf(oldValue), Byte.valueOf(newValue), true);
	}

	public byte getFlowOfEventsRequirementLink() {
		return flowOfEventsRequirementLink;
	}

	public void setFlowOfEventsActorLink(byte presentation) {
		byte oldValue = flowOfEventsActorLink;
		byte newValue = presentation;
		flowOfEventsActorLink = presentation;
		firePropertyChange("ProjectUIOptions_FlowOfEventsActorLinkPresentation", Byte.valueOf(oldValue), Byte.valueOf(newValue), true);
	}

	public byte getFlowOfEventsActorLink() {
		return flowOfEventsActorLink;
	}

	public void setFlowOfEventsBusinessRuleLink(byte presentation) {
		byte oldValue = flowOfEventsBusinessRuleLink;
		byte newValue = presentation;
		flowOfEventsBusinessRuleLink = presentation;
		firePropertyChange("ProjectUIOptions_FlowOfEventsBusinessRuleLinkPresentation", Byte.valueOf(oldValue), Byte.valueOf(newValue), true);
	}

	public byte getFlowOfEventsBusinessRuleLink() {
		return flowOfEventsBusinessRuleLink;
	}

	public void setFlowOfEventsImageLink(byte presentation) {
		byte oldValue = flowOfEventsImageLink;
		byte newValue = presentation;
		flowOfEventsImageLink = presentation;
		firePropertyChange("ProjectUIOptions_FlowOfEventsImageLinkPresentation", Byte.valueOf(oldValue), Byte.valueOf(newValue), true);
	}

	public byte getFlowOfEventsImageLink() {
		return flowOfEventsImageLink;
	}

	public void setFlowOfEventsImageLinkLines(int lines) {
		int oldValue = flowOfEventsImageLinkLines;
		int newValue = lines;
		flowOfEventsImageLinkLines = lines;
		firePropertyChange("ProjectUIOptions_FlowOfEventsImageLinkLinesOnHeight", Integer.valueOf(oldValue), Integer.valueOf(newValue), true);
	}

	public int getFlowOfEventsImageLinkLines() {
		return flowOfEventsImageLinkLines;
	}

	public void setMappingTypeForDate(byte mappingType) {
		byte oldValue = mappingTypeForDate;
		byte newValue = mappingType;
		mappingTypeForDate = mappingType;
		firePropertyChange("ProjectCodeSyncOptions_MappingTypeForDate", new Byte(oldValue), new Byte(newValue), true);
	}

	public byte getMappingTypeForDate() {
		return mappingTypeForDate;
	}

	public void setShowPackageOwner(char value) {
		char oldValue = showPackageOwner;
		char newValue = value;
		showPackageOwner = value;
		firePropertyChange("ProjectInstantReverseOptions_ShowPackageOwner", new Character(oldValue), new Character(newValue), true);
	}

	public char getShowPackageOwner() {
		return showPackageOwner;
	}

	public void setShowPackageForNewDiagram(char value) {
		char oldValue = showPackageForNewDiagram;
		char newValue = value;
		showPackageForNewDiagram = value;
		firePropertyChange("ProjectInstantReverseOptions_ShowPackageForNewDiagram", new Character(oldValue), new Character(newValue), true);
	}

	public char getShowPackageForNewDiagram() {
		return showPackageForNewDiagram;
	}

	public void setReverseGetterSetter(char value) {
		char oldValue = reverseGetterSetter;
		char newValue = value;
		reverseGetterSetter = value;
		firePropertyChange("ProjectInstantReverseOptions_ReverseGetterSetter", new Character(oldValue), new Character(newValue), true);
	}

	public char getReverseGetterSetter() {
		return reverseGetterSetter;
	}

	public void setCreateShapeForParentModel(boolean value) {
		boolean oldValue = createShapeForParentModel;
		boolean newValue = value;
		createShapeForParentModel = value;
		firePropertyChange("ProjectInstantReverseOptions_CreateShapeForParentModelOfDraggedClassPackage", new Boolean(oldValue),
				new Boolean(newValue), true);
	}

	public boolean getCreateShapeForParentModel() {
		return createShapeForParentModel;
	}

	public void setCalculateGeneralizationAndRealization(boolean value) {
		boolean oldValue = calculateGeneralizationAndRealization;
		boolean newValue = value;
		calculateGeneralizationAndRealization = value;
		firePropertyChange("ProjectInstantReverseOptions_CalculateGeneralizationAndRealization", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getCalculateGeneralizationAndRealization() {
		return calculateGeneralizationAndRealization;
	}

	public void setReverseOperationImplementation(boolean value) {
		boolean oldValue = reverseOperationImplementation;
		boolean newValue = value;
		reverseOperationImplementation = value;
		firePropertyChange("ProjectInstantReverseOptions_ReverseOperationImplementation", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getReverseOperationImplementation() {
		return reverseOperationImplementation;
	}

	public void setQuoteSQLIdentifier(char value) {
		char oldValue = quoteSQLIdentifier;
		char newValue = value;
		quoteSQLIdentifier = value;
		firePropertyChange("ProjectORMOptions_QuoteSQLIdentifier", new Character(oldValue), new Character(newValue), true);
	}

	public char getQuoteSQLIdentifier() {
		return quoteSQLIdentifier;
	}

	public void setMappingFileColumnOrder(char value) {
		char oldValue = mappingFileColumnOrder;
		char newValue = value;
		mappingFileColumnOrder = value;
		firePropertyChange("ProjectORMOptions_MappingFileColumnOrder", new Character(oldValue), new Character(newValue), true);
	}

	public char getMappingFileColumnOrder() {
		return mappingFileColumnOrder;
	}

	public void setWrappingServletRequest(char value) {
		char oldValue = wrappingServletRequest;
		char newValue = value;
		wrappingServletRequest = value;
		firePropertyChange("ProjectORMOptions_WrappingServletRequest", new Character(oldValue), new Character(newValue), true);
	}

	public char getWrappingServletRequest() {
		return wrappingServletRequest;
	}

	public void setGetterSetterVisibility(char value) {
		char oldValue = getterSetterVisibility;
		char newValue = value;
		getterSetterVisibility = value;
		firePropertyChange("ProjectORMOptions_GetterSetterVisibility", new Character(oldValue), new Character(newValue), true);
	}

	public char getGetterSetterVisibility() {
		return getterSetterVisibility;
	}

	public void setUseDefaultDecimal(boolean value) {
		boolean oldValue = useDefaultDecimal;
		boolean newValue = value;
		useDefaultDecimal = value;
		firePropertyChange("ProjectORMOptions_UseDefaultDecimal", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getUseDefaultDecimal() {
		return useDefaultDecimal;
	}

	public void setDecimalPrecision(int value) {
		int oldValue = decimalPrecision;
		int newValue = value;
		decimalPrecision = value;
		firePropertyChange("ProjectORMOptions_DecimalPrecision", new Integer(oldValue), new Integer(newValue), true);
	}

	public int getDecimalPrecision() {
		return decimalPrecision;
	}

	public void setDecimalScale(int value) {
		int oldValue = decimalScale;
		int newValue = value;
		decimalScale = value;
		firePropertyChange("ProjectORMOptions_DecimalScale", new Integer(oldValue), new Integer(newValue), true);
	}

	public int getDecimalScale() {
		return decimalScale;
	}

	public void setIdGeneratorType(String value) {
		String oldValue = idGeneratorType;
		String newValue = value;
		idGeneratorType = value;
		firePropertyChange("ProjectORMOptions_IDGeneratorType", oldValue, newValue, true);
	}

	public String getIdGeneratorType() {
		return idGeneratorType;
	}

	public void setGenerateDiagramFromORMWizards(boolean value) {
		boolean oldValue = generateDiagramFromORMWizards;
		boolean newValue = value;
		generateDiagramFromORMWizards = value;
		firePropertyChange("ProjectORMOptions_GenerateDiagramFromORMWizards", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getGenerateDiagramFromORMWizards() {
		return generateDiagramFromORMWizards;
	}

	public void setExportCommentToDatabase(boolean value) {
		boolean oldValue = exportCommentToDatabase;
		boolean newValue = value;
		exportCommentToDatabase = value;
		firePropertyChange("ProjectORMOptions_ExportCommentToDatabase", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getExportCommentToDatabase() {
		return exportCommentToDatabase;
	}

	public void setNumericToClassType(char value) {
		char oldValue = numericToClassType;
		char newValue = value;
		numericToClassType = value;
		firePropertyChange("ProjectORMOptions_NumericToClassType", new Character(oldValue), new Character(newValue), true);
	}

	public char getNumericToClassType() {
		return numericToClassType;
	}

	public void setUpperCaseSQL(boolean value) {
		boolean oldValue = upperCaseSQL;
		boolean newValue = value;
		upperCaseSQL = value;
		firePropertyChange("ProjectORMOptions_UpperCaseSQL", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getUpperCaseSQL() {
		return upperCaseSQL;
	}

	public void setFormattedSQL(boolean value) {
		boolean oldValue = formattedSQL;
		boolean newValue = value;
		formattedSQL = value;
		firePropertyChange("ProjectORMOptions_FormattedSQL", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getFormattedSQL() {
		return formattedSQL;
	}

	public void setSyncToCDClassNamePrefix(String value) {
		String oldValue = syncToCDClassNamePrefix;
		String newValue = value;
		syncToCDClassNamePrefix = value;
		firePropertyChange("ProjectORMOptions_SyncToCDClassNamePrefix", oldValue, newValue, true);
	}

	public String getSyncToCDClassNamePrefix() {
		return syncToCDClassNamePrefix;
	}

	public void setSyncToCDClassName(char value) {
		char oldValue = syncToCDClassName;
		char newValue = value;
		syncToCDClassName = value;
		firePropertyChange("ProjectORMOptions_SyncToCDClassName", new Character(oldValue), new Character(newValue), true);
	}

	public char getSyncToCDClassName() {
		return syncToCDClassName;
	}

	public void setSyncToCDClassNameSuffix(String value) {
		String oldValue = syncToCDClassNameSuffix;
		String newValue = value;
		syncToCDClassNameSuffix = value;
		firePropertyChange("ProjectORMOptions_SyncToCDClassNameSuffix", oldValue, newValue, true);
	}

	public String getSyncToCDClassNameSuffix() {
		return syncToCDClassNameSuffix;
	}

	public void setSyncToCDAttNamePrefix(String value) {
		String oldValue = syncToCDAttNamePrefix;
		String newValue = value;
		syncToCDAttNamePrefix = value;
		firePropertyChange("ProjectORMOptions_SyncToCDAttNamePrefix", oldValue, newValue, true);
	}

	public String getSyncToCDAttNamePrefix() {
		return syncToCDAttNamePrefix;
	}

	public void setSyncToCDAttName(char value) {
		char oldValue = syncToCDAttName;
		char newValue = value;
		syncToCDAttName = value;
		firePropertyChange("ProjectORMOptions_SyncToCDAttName", new Character(oldValue), new Character(newValue), true);
	}

	public char getSyncToCDAttName() {
		return syncToCDAttName;
	}

	public void setSyncToCDAttNameSuffix(String value) {
		String oldValue = syncToCDAttNameSuffix;
		String newValue = value;
		syncToCDAttNameSuffix = value;
		firePropertyChange("ProjectORMOptions_SyncToCDAttNameSuffix", oldValue, newValue, true);
	}

	public String getSyncToCDAttNameSuffix() {
		return syncToCDAttNameSuffix;
	}

	public void setSyncToERDTableNamePrefix(String value) {
		String oldValue = syncToERDTableNamePrefix;
		String newValue = value;
		syncToERDTableNamePrefix = value;
		firePropertyChange("ProjectORMOptions_SyncToERDTableNamePrefix", oldValue, newValue, true);
	}

	public String getSyncToERDTableNamePrefix() {
		return syncToERDTableNamePrefix;
	}

	public void setSyncToERDTableName(char value) {
		char oldValue = syncToERDTableName;
		char newValue = value;
		syncToERDTableName = value;
		firePropertyChange("ProjectORMOptions_SyncToERDTableName", new Character(oldValue), new Character(newValue), true);
	}

	public char getSyncToERDTableName() {
		return syncToERDTableName;
	}

	public void setSyncToERDTableNameSuffix(String value) {
		String oldValue = syncToERDTableNameSuffix;
		String newValue = value;
		syncToERDTableNameSuffix = value;
		firePropertyChange("ProjectORMOptions_SyncToERDTableNameSuffix", oldValue, newValue, true);
	}

	public String getSyncToERDTableNameSuffix() {
		return syncToERDTableNameSuffix;
	}

	public void setSyncToERDColumnNamePrefix(String value) {
		String oldValue = syncToERDColumnNamePrefix;
		String newValue = value;
		syncToERDColumnNamePrefix = value;
		firePropertyChange("ProjectORMOptions_SyncToERDColumnNamePrefix", oldValue, newValue, true);
	}

	public String getSyncToERDColumnNamePrefix() {
		return syncToERDColumnNamePrefix;
	}

	public void setSyncToERDColumnName(char value) {
		char oldValue = syncToERDColumnName;
		char newValue = value;
		syncToERDColumnName = value;
		firePropertyChange("ProjectORMOptions_SyncToERDColumnName", new Character(oldValue), new Character(newValue), true);
	}

	public char getSyncToERDColumnName() {
		return syncToERDColumnName;
	}

	public void setSyncToERDColumnNameSuffix(String value) {
		String oldValue = syncToERDColumnNameSuffix;
		String newValue = value;
		syncToERDColumnNameSuffix = value;
		firePropertyChange("ProjectORMOptions_SyncToERDColumnNameSuffix", oldValue, newValue, true);
	}

	public String getSyncToERDColumnNameSuffix() {
		return syncToERDColumnNameSuffix;
	}

	public void setSynchronizeName(char value) {
		char oldValue = synchronizeName;
		char newValue = value;
		synchronizeName = value;
		firePropertyChange("ProjectORMOptions_SynchronizeName", new Character(oldValue), new Character(newValue), true);
	}

	public char getSynchronizeName() {
		return synchronizeName;
	}

	public void setRecreateShapeWhenSync(boolean value) {
		boolean oldValue = recreateShapeWhenSync;
		boolean newValue = value;
		recreateShapeWhenSync = value;
		firePropertyChange("ProjectORMOptions_RecreateShapeWhenSync", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getRecreateShapeWhenSync() {
		return recreateShapeWhenSync;
	}

	public void setTablePerSubclassFKMapping(char value) {
		char oldValue = tablePerSubclassFkMapping;
		char newValue = value;
		tablePerSubclassFkMapping = value;
		firePropertyChange("ProjectORMOptions_TablePerSubclassFKMapping", new Character(oldValue), new Character(newValue), true);
	}

	public char getTablePerSubclassFKMapping() {
		return tablePerSubclassFkMapping;
	}

	public void setSynchronizeDefaultValueToColumn(boolean value) {
		boolean oldValue = synchronizeDefaultValueToColumn;
		boolean newValue = value;
		synchronizeDefaultValueToColumn = value;
		firePropertyChange("ProjectORMOptions_SynchronizeDefaultValueToColumn", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getSynchronizeDefaultValueToColumn() {
		return synchronizeDefaultValueToColumn;
	}

	public void setGenerateAssociationWithAttribute(boolean value) {
		boolean oldValue = generateAssociationWithAttribute;
		boolean newValue = value;
		generateAssociationWithAttribute = value;
		firePropertyChange("ProjectORMOptions_GenerateAssociationWithAttribute", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getGenerateAssociationWithAttribute() {
		return generateAssociationWithAttribute;
	}

	public void setStateCodeEngineLanguage(char value) {
		char oldValue = stateCodeEngineLanguage;
		char newValue = value;
		stateCodeEngineLanguage = value;
		firePropertyChange("ProjectStateCodeEngineOptions_Language", new Character(oldValue), new Character(newValue), true);
	}

	public char getStateCodeEngineLanguage() {
		return stateCodeEngineLanguage;
	}

	public void setSyncTransitionMethods(boolean value) {
		boolean oldValue = syncTransitionMethods;
		boolean newValue = value;
		syncTransitionMethods = value;
		firePropertyChange("ProjectStateCodeEngineOptions_SyncTransitionMethods", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getSyncTransitionMethods() {
		return syncTransitionMethods;
	}

	public void setGenerateTryCatch(boolean value) {
		boolean oldValue = generateTryCatch;
		boolean newValue = value;
		generateTryCatch = value;
		firePropertyChange("ProjectStateCodeEngineOptions_GenerateTryCatch", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getGenerateTryCatch() {
		return generateTryCatch;
	}

	public void setGenerateDebugMessage(boolean value) {
		boolean oldValue = generateDebugMessage;
		boolean newValue = value;
		generateDebugMessage = value;
		firePropertyChange("ProjectStateCodeEngineOptions_GenerateDebugMessage", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getGenerateDebugMessage() {
		return generateDebugMessage;
	}

	public void setAutoCreateTransitionMethods(boolean value) {
		boolean oldValue = autoCreateTransitionMethods;
		boolean newValue = value;
		autoCreateTransitionMethods = value;
		firePropertyChange("ProjectStateCodeEngineOptions_AutoCreateTransitionMethods", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getAutoCreateTransitionMethods() {
		return autoCreateTransitionMethods;
	}

	public void setReGenerateTransitionMethods(boolean value) {
		boolean oldValue = regenerateTransitionMethods;
		boolean newValue = value;
		regenerateTransitionMethods = value;
		firePropertyChange("ProjectStateCodeEngineOptions_ReGenerateTransitionMethods", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getReGenerateTransitionMethods() {
		return regenerateTransitionMethods;
	}

	public void setGenerateSample(boolean value) {
		boolean oldValue = generateSample;
		boolean newValue = value;
		generateSample = value;
		firePropertyChange("ProjectStateCodeEngineOptions_GenerateSample", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getGenerateSample() {
		return generateSample;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Project() {
		this(true, false);
	}

	public Project(boolean useDefaults, boolean isConversion) {
		this(useDefaults, "UML", isConversion);
	}

	public Project(boolean useDefaults, String modelType, boolean isConversion) {
		packageRegistry = new PackageRegistry();
		// The online modes follow the link's states as the team-server sign-in (SyncManager) stores them.
		defaultDiagramSettings.addListener(e -> {
			if ("3JITStatus".equals(e.getPropertyName())) {
				updateOnlineMode();
			} else if ("uexState".equals(e.getPropertyName())) {
				openProjectForEdit();
			}
		});
		// The preferences decide which handler implementation the project uses.
		if (DiagramPreferences.USE_ALTERNATE_HANDLER) {
			projectHandler = new AlternateProjectHandler(this);
		} else {
			projectHandler = new StandardProjectHandler(this);
		}
		applyProjectSettings(useDefaults, modelType, true, true, "2.x", isConversion);
		registerOpenProject(this);
		if (DiagramPreferences.USE_SECONDARY_HANDLER) {
			secondaryHandler = new SecondaryProjectHandler(this);
			secondaryHandlerInstalled = true;
		}
	}

	public boolean isDefault() {
		return false;
	}

	/**
	 * Gets the documentation type.
	 *
	 * @return the documentation type
	 */
	public char getDocumentationType() {
		return documentationType;
	}

	/**
	 * Sets the documentation type and notifies listeners when it changes.
	 *
	 * @param type the new documentation type
	 */
	public void setDocumentationType(final char type) {
		if (type != this.documentationType) {
			final char oldValue = this.documentationType;
			this.documentationType = type;
			firePropertyChange("documentationType", Character.valueOf(oldValue), Character.valueOf(this.documentationType), true);
		}
	}

	/**
	 * Gets the documentation.
	 *
	 * @return the documentation
	 */
	public String getDocumentationText() {
		return documentationText;
	}
    private static ProjectPartsListener defaultListener;
    private ProjectOwner mainFrame = null;
    private DiagramOptionsSource elementRegistry = new DefaultOptionsSource();

    private ProjectState projectState = new ProjectState();

    private ChangeTracker changeListeners = new ChangeTracker();

    private boolean projectChanged = false;

    private QualityChecker qualityChecker = null;
    private int qualityCheckSuspendCount = 0;

    private boolean updatingSettings = false;

    public static final int DEFAULT_SHAPE_PADDING = 2;
    public static final int DEFAULT_CONNECTOR_GAP = 2;
    public static final int FIRST_RESERVED_ID = -2147483548;

    public static final char DEFAULT_CONNECTOR_STYLE = '\u0004';
    public static final char DEFAULT_LABEL_POSITION = '\b';
    public static final char DEFAULT_ANCHOR_STYLE = '\u0004';
    public static final char DEFAULT_TEXT_ALIGNMENT = '\0';
    public static final String FRACTIONAL_METRICS_KEY = "ProjectDiagramOptions_FractionalMetrics";
    public static final Color DEFAULT_FILL_COLOR = Palette.DEFAULT_FILL;
    public static final char DEFAULT_DOCUMENTATION_TYPE = '\0';
    public static final char DEFAULT_NAME_DISPLAY = '\u0001';
    public static final char DISPLAY_MODE_NONE = '\0';
    public static final char DISPLAY_MODE_NAME = '\u0001';
    public static final char DISPLAY_MODE_TYPE = '\u0002';
    public static final char DISPLAY_MODE_ALL = '\u0003';
    public static final char DEFAULT_DISPLAY_MODE = '\0';
    public static final String AUTO_GENERATE_ROLE_NAME_KEY = "ProjectDiagramOptions_AutoGenerateRoleName";
    public static final String MULTIPLE_LINE_CLASS_NAME_KEY = "ProjectDiagramOptions_MultipleLineClassName";
    public static final char DEFAULT_CLASS_NAME_ALIGNMENT = '\u0001';
    public static final char DEFAULT_ATTRIBUTE_SORT = '\u0006';
    public static final char DEFAULT_OPERATION_SORT = '\u0004';
    public static final char DEFAULT_ATTRIBUTE_VISIBILITY_STYLE = '\u0002';
    public static final char DEFAULT_OPERATION_VISIBILITY_STYLE = '\u0003';
    public static final String DEFAULT_WRAP_CLASS_MEMBER_KEY = "ProjectDiagramOptions_DefaultWrapClassMember";
    public static final boolean DEFAULT_WRAP_CLASS_MEMBER = false;
    public static final String SHOW_CLASS_EMPTY_COMPARTMENTS_KEY = "ProjectDiagramOptions_ShowClassEmptyCompartments";
    public static final boolean DEFAULT_SHOW_CLASS_EMPTY_COMPARTMENTS = false;
    public static final String DEFAULT_ATTRIBUTE_TYPE_KEY = "ProjectDiagramOptions_defaultAttributeType";
    public static final String DEFAULT_ATTRIBUTE_TYPE = "";
    public static final String AUTO_SET_ATTRIBUTE_TYPE_KEY = "ProjectDiagramOptions_AutoSetAttributeType";
    public static final boolean DEFAULT_AUTO_SET_ATTRIBUTE_TYPE = true;
    public static final String ASSOCIATION_SHOW_STEREOTYPES_KEY = "ProjectDiagramOptions_DefaultAssociationShowStereotypes";
    public static final String ASSOCIATION_SHOW_FROM_ROLE_NAME_KEY = "ProjectDiagramOptions_DefaultAssociationShowFromRoleName";
    public static final String ASSOCIATION_SHOW_TO_ROLE_NAME_KEY = "ProjectDiagramOptions_DefaultAssociationShowToRoleName";
    public static final String ASSOCIATION_SHOW_FROM_ROLE_VISIBILITY_KEY = "ProjectDiagramOptions_DefaultAssociationShowFromRoleVisibility";
    public static final boolean DEFAULT_ASSOCIATION_SHOW_FROM_ROLE_VISIBILITY = true;
    public static final String SHOW_OWNED_ASSOCIATION_END_AS_ATTRIBUTE_KEY = "ProjectDiagramOptions_DefaultShowOwnedAssociationEndAsAttribute";
    public static final boolean DEFAULT_SHOW_OWNED_ASSOCIATION_END_AS_ATTRIBUTE = true;
    public static final String SHOW_ORDERED_MULTIPLICITY_CONSTRAINT_KEY = "ProjectDiagramOptions_DefaultShowOrderedMultiplicityConstraint";
    public static final boolean DEFAULT_SHOW_ORDERED_MULTIPLICITY_CONSTRAINT = true;
    public static final char DEFAULT_CONNECTOR_LABEL_MODE = '\0';
    public static final char DEFAULT_ROLE_LABEL_MODE = '\u0001';
    public static final char DEFAULT_MULTIPLICITY_LABEL_MODE = '\u0002';
    public static final char DEFAULT_ASSOCIATION_LABEL_MODE = '\u0005';
    public static final boolean DEFAULT_SHOW_NAVIGABILITY = false;
    public static final char DEFAULT_ERD_NOTATION = '\u0002';
    public static final char DEFAULT_ERD_COLUMN_DISPLAY = '\u0002';
    public static final boolean DEFAULT_SHOW_COLUMN_TYPES = true;
    public static final boolean DEFAULT_SHOW_KEYS = true;
    public static final char DEFAULT_ERD_KEY_STYLE = '\u0004';
    public static final String FOREIGN_KEY_NAME_PATTERN = "{fk_name}";
    public static final String FOREIGN_KEY_COLUMN_NAME_PATTERN = "{reference_table_name}{reference_column_name}";
    public static final String ORM_SYNC_TO_ERD_COLUMN_NAME_SUFFIX_KEY = "ProjectORMOptions_SyncToERDColumnNameSuffix";

    private String lastImportPath = null;
    private String lastExportPath = null;
    private String lastPublishPath = null;

    DiagramEntry[] diagramsCache = null;
    private ViewSettings recentFiles = null;

    private String cachedTitle;

    private boolean modelQualityBackgroundCheck;

    private boolean subLevelId;

    public static final int UNSET_VALUE = -1;

    private char displayMode = '\0';

    public char getModeFlag() { return displayMode; }

    private ModelContext database;
    private Database databaseBackup;

    private boolean syncEnabled = true;
    private FilterCache filterCache = null;
    private ProfileHandler profileHandler;
    private WorkspaceHandler workspaceHandler;
    private ModelPanel rootContext;
    private boolean closed = false;
    private boolean generatingSourceCode;
    private boolean needsRefresh = true;
    private boolean creatingProject;

    public void setCommentTableSortColumn(String commentTableSortColumn) {
        // identity check first, then equality, so equal strings fire no change
        if (this.commentTableSortColumn2 != commentTableSortColumn) {
            if ((this.commentTableSortColumn2 != null) && this.commentTableSortColumn2.equals(commentTableSortColumn)) {
                return;
            }

            String prev = this.commentTableSortColumn2;
            this.commentTableSortColumn2 = commentTableSortColumn;

            firePropertyChange("commentTableSortColumn", prev, commentTableSortColumn, true);
        }
    }

    public boolean isCommentTableSortAscending() {
        return commentTableSortAscending2;
    }

    public void setCommentTableSortAscending(boolean commentTableSortAscending) {
        if (this.commentTableSortAscending2 != commentTableSortAscending) {
            boolean prev = this.commentTableSortAscending2;
            this.commentTableSortAscending2 = commentTableSortAscending;

            firePropertyChange("commentTableSortAscending", new Boolean(prev), new Boolean(commentTableSortAscending), true);
        }
    }

    public boolean isSubLevelId() {
        return subLevelId;
    }

    public void setSubLevelId(boolean subLevelRequirementId) {
        if (subLevelId != subLevelRequirementId) {
            boolean prev = subLevelId;
            subLevelId = subLevelRequirementId;

            firePropertyChange("subLevelId", new Boolean(prev), new Boolean(subLevelId), true);
        }
    }

    public boolean isReportDiagramApplyUserLanguage() {
        return reportDiagramApplyUserLanguage2;
    }

    public void setReportDiagramApplyUserLanguage(boolean reportDiagramApplyUserLanguage) {
        if (this.reportDiagramApplyUserLanguage2 != reportDiagramApplyUserLanguage) {
            boolean prev = this.reportDiagramApplyUserLanguage2;
            this.reportDiagramApplyUserLanguage2 = reportDiagramApplyUserLanguage;

            firePropertyChange("reportDiagramApplyUserLanguage", new Boolean(prev), new Boolean(this.reportDiagramApplyUserLanguage2), true);
        }
    }

    public void setProjectPublisherBasePath(String projectPublisherBasePath) {
        if (this.projectPublisherBasePath2 != projectPublisherBasePath) {
            if ((this.projectPublisherBasePath2 != null) && this.projectPublisherBasePath2.equals(projectPublisherBasePath)) {
                return;
            }

            String prev = this.projectPublisherBasePath2;
            this.projectPublisherBasePath2 = projectPublisherBasePath;

            firePropertyChange("projectPublisherBasePath", prev, projectPublisherBasePath, true);
        }
    }

    public String getProjectPublisherBasePath() {
        return projectPublisherBasePath2;
    }

    public ModelPanel getRootContext() {
        return rootContext;
    }

    public int getModificationCount() {
        return modificationCount;
    }

    public void setModificationCount(int modificationCount) {
        if (this.modificationCount != modificationCount) {
            this.modificationCount = modificationCount;
            markModified();
        }
    }

    public void clearFilterCache() {
        filterCache = null;
    }

    public FilterCache getFilterCache(boolean create) {
        if ((filterCache == null) && create) {
            filterCache = new FilterCache(this);
        }

        return filterCache;
    }

    public void resetFilterCache() {
        filterCache = null;
    }

    public Element[] getElements() {
        return elementRegistry.getElements();
    }

    public Element getElementByName(String elementName) {
        return elementRegistry.getElementByName(elementName);
    }

    public Element getElementByKey(String key) {
        return elementRegistry.getElementByKey(key);
    }

    public boolean findElement(Element element) {
        return elementRegistry.findElement(element);
    }

    public void addElement(Element e) {
        elementRegistry.addElement(e);
    }

    public boolean isEmpty() {
        return elementRegistry.isEmpty();
    }

    public int indexOfElement(Element element) {
        return elementRegistry.indexOfElement(element);
    }

    public boolean containsElement(Element elem) {
        return elementRegistry.containsElement(elem);
    }

    public static void setDefaultListener(ProjectPartsListener projectEventListener) {
        defaultListener = projectEventListener;
    }

    public final boolean openProject(File f, boolean b) {
        return openProject(f, b, null);
    }

    public final boolean openProject(File f, boolean b, LoadOptions opt) {
        return openProject(f, b, opt, null);
    }

    public final boolean openProject(File f, boolean b, LoadOptions opt, LoadCallback loadCallback) {
        boolean ok = false;

        projectFile = f;
        backupFile = projectFile;
        baseName = f.getName().replaceFirst("(?i)\\.vpp$", ""); // the name the user-story database is kept under

        LoadTracker lh = new LoadTracker(this, new OpenOptions());
        lh.setCallback(loadCallback);

        FileProject result = loadProjectFile(projectFile, lh, b, opt);
        if (result != null) {
            if (!lh.hasErrors()) {
                result.finish();
                ok = result.isSuccessful();
                if (ok) {
                    // read without errors: its references to linked projects were checked (allEndsValid)
                    setValidated(true);
                    fireLoaded();
                }

                // log the opened project unless the callback turns logging off
                if (result.isOpened()) {
                    if ((loadCallback == null) || loadCallback.shouldLog()) {
                        LogEvent evt = new LogEvent();
                        evt.setMessage(Translator.getInstance().translate("Project opened") + ": " + f.getPath());
                        evt.setLevel(LogEvent.INFO);
                        EventBus.getInstance().publish(evt);
                    }
                }
            }
        }

        if (lh.hasErrors()) {
            lh.showErrors();
        }

        return ok;
    }

    public static int getOpenProjectCount() {
        return openProjects.size();
    }

    public void closeProject() {
        replaceProject(null);
    }

    /**
     * Closes this project unless linked projects still refer to it. The replacement, if any,
     * is handed to the link state first.
     */
    public void replaceProject(Project replacement) {
        ModelReferences lri = getLinkProjectsState(false);

        boolean canClose = true;
        if ((lri != null) && (replacement != null)) {
            lri.setReplacement(replacement);
        }

        if (lri != null) {
            ModelReference[] rrs = lri.getReferences();
            if ((rrs != null) && (rrs.length > 0)) {
                canClose = false;
            }
        }

        if (canClose) {
            if (qualityChecker != null) {
                qualityChecker.stop(false);
                qualityChecker = null;
            }

            if (diagramEditor != null) {
                releaseModel();
            }

            if (linkProjectsState != null) {
                releaseGenerator();
            }

            if (optionsCache != null) {
                optionsCache.dispose();
            }

            if (database != null) {
                database.close();
            }

            if (databaseBackup != null) {
                databaseBackup.close();
            }

            diagramsCache = null;
            recentFiles = null;

            unregisterOpenProject(this);

            closed = true;
        }
    }

    public void setRootContext(ModelPanel rootContext) {
        this.rootContext = rootContext;
    }

    public String getProjectLanguage() {
        String language = "UML";

        ModelRepository m = getProjectModel();
        if (m != null) {
            language = m.getLanguage();
        }

        return language;
    }

    public void setProjectLanguage(String language) {
        ModelRepository m = getProjectModel();
        if (m != null) {
            m.setLanguage(language);
        }
    }

    public void setGeneratingSourceCode(boolean generatingSourceCode) {
        this.generatingSourceCode = generatingSourceCode;
    }

    public boolean isGeneratingSourceCode() {
        return generatingSourceCode;
    }

    public void createNewProject() {
        applyProjectSettings(true, "UML", true, true, "2.x", false);
    }

    public void createNewProject(String version) {
        applyProjectSettings(true, "UML", true, true, version, false);
    }

    public void applyProjectSettings(boolean isNewProject, boolean isPredefined) {
        applyProjectSettings(isNewProject, "UML", true, true, "2.x", isPredefined);
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean isPredefined) {
        applyProjectSettings(isNewProject, language, true, true, "2.x", isPredefined);
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean loadDefaultModel,
        boolean loadProperties, boolean isPredefined) {
        applyProjectSettings(isNewProject, language, loadDefaultModel, loadProperties, "2.x", isPredefined);
    }

    // Keeps the stored diagram files, so they can be written back after the project is reset
    private HashMap<String, byte[]> loadDiagramBytes(boolean loadOptions) {
        HashMap<String, byte[]> bytes = null;
        if (DiagramCache.isEnabled() && loadOptions) {
            String[] ids = DiagramCache.getInstance().getDiagramIds();
            if (ids.length > 0) {
                ProjectFiles pf = getProjectFiles();
                for (int i = 0; i < ids.length; i++) {
                    ProjectFile f = pf.find(ids[i]);
                    if (f != null) {
                        byte[] data = null;
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();

                            InputStream in = f.openInputStream();
                            try {
                                byte[] buffer = new byte[1024];
                                for (int l = in.read(buffer); l > 0; l = in.read(buffer)) {
                                    out.write(buffer, 0, l);
                                }
                            } finally {
                                in.close();
                            }

                            if (out.size() > 0) {
                                data = out.toByteArray();
                            }
                        } catch (Exception e) {
                            Logger2.error(e);
                        }

                        if (data != null) {
                            if (bytes == null) {
                                bytes = new HashMap<>();
                            }

                            bytes.put(ids[i], data);
                        }
                    }
                }
            }
        }

        return bytes;
    }

    private void saveDiagramBytes(HashMap<String, byte[]> dataMap) {
        if (dataMap != null) {
            ProjectFiles pf = getProjectFiles();

            for (String key : dataMap.keySet()) {
                byte[] data = dataMap.get(key);

                ProjectFile file = pf.create(key);

                try {
                    OutputStream out = file.openOutputStream();
                    try {
                        out.write(data);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }
    }

    public boolean isModelQualityBackgroundCheck() {
        return modelQualityBackgroundCheck;
    }

    public QualityChecker getQualityChecker() {
        return qualityChecker;
    }

    public void suspendQualityCheck() {
        qualityCheckSuspendCount++;
        if (qualityChecker != null) {
            qualityChecker.setEnabled(false);
        }
    }

    public void resumeQualityCheck() {
        qualityCheckSuspendCount--;
        if ((qualityCheckSuspendCount <= 0) && (qualityChecker != null)) {
            qualityChecker.setEnabled(isModelQualityBackgroundCheck());
        }
    }

    public void setModelQualityBackgroundCheck(boolean modelQualityBackgroundCheck) {
        if (this.modelQualityBackgroundCheck != modelQualityBackgroundCheck) {
            boolean prev = this.modelQualityBackgroundCheck;
            this.modelQualityBackgroundCheck = modelQualityBackgroundCheck;

            if (this.modelQualityBackgroundCheck) {
                if (qualityChecker == null) {
                    qualityChecker = new QualityChecker(this);
                }

                if (isBatchMode()) {
                    suspendQualityCheck();
                } else if (qualityCheckSuspendCount > 0) {
                    qualityChecker.setEnabled(false);
                    qualityChecker.refresh();
                }
            } else if (qualityChecker != null) {
                qualityChecker.stop(true);
                qualityChecker = null;
            }

            firePropertyChange("modelQualityBackgroundCheck", Boolean.valueOf(prev), Boolean.valueOf(this.modelQualityBackgroundCheck), true);
        }
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean loadDefaultModel,
        boolean loadProperties, String version, boolean isPredefined) {
        applyProjectSettings(isNewProject, language, loadDefaultModel, loadProperties, version, isPredefined, true);
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean loadDefaultModel,
        boolean loadProperties, String version, boolean isPredefined, boolean useImports) {
        NewProjectOptions loadOptions = new NewProjectOptions();
        loadOptions.newProject = isNewProject;
        loadOptions.predefined = isPredefined;
        loadOptions.language = language;
        loadOptions.loadDefaultModel = loadDefaultModel;
        loadOptions.loadProperties = loadProperties;
        loadOptions.version = version;
        loadOptions.useImports = useImports;

        applyProjectSettings(loadOptions);
    }

    /**
     * Resets the project from the given options; sync stays off meanwhile, and for predefined
     * settings {@link #isUpdatingSettings()} reports {@code true}.
     *
     * @param options
     */
    public void applyProjectSettings(NewProjectOptions options) {
        boolean wasSyncEnabled = syncEnabled;
        syncEnabled = false;
        try {
            if (options.predefined) {
                boolean wasUpdatingSettings = updatingSettings;
                updatingSettings = true;

                try {
                    loadProject(options);
                } finally {
                    updatingSettings = wasUpdatingSettings;
                }
            } else {
                loadProject(options);
            }
        } finally {
            syncEnabled = wasSyncEnabled;
        }
    }

    public boolean isUpdatingSettings() {
        return updatingSettings;
    }

    private void loadProject(NewProjectOptions options) {
        synchronized (lock) {

            boolean wasPredefined = options.predefined;

            try {

                creatingProject = true;

                if ("true".equals(System.getProperty("debug-dialog"))) {
                    DebugDialog.show(this);
                }

                Logger2.resetTimer();

                setParentDiagram(null);
                needsRefresh = true;

                HashMap<String, byte[]> diagramBytesCache = loadDiagramBytes(options.loadDefaultModel);
                releaseProjectState();

                commandStack.clear();

                cachedTitle = null;
                setTag(null);
                setUndoManager(null);

                resetCounter();
                clearHistory();

                setDocumentationType((char) AppContext.getInstance().getDiagramPreferences().getDocumentationType());

                setCommentTableSortColumn(AppContext.getInstance().getCommentPreferences().getSortColumn());
                setCommentTableSortAscending(AppContext.getInstance().getCommentPreferences().isSortAscending());

                setSubLevelId(true);
                setReportDiagramApplyUserLanguage(AppContext.getInstance().getDiagramPreferences().isReportApplyUserLanguage());

                lastImportPath = null;
                lastExportPath = null;
                lastPublishPath = null;

                setVersion(options.version);

                setCounterValue(0);
                setPrincipleIdCount(0);
                setUeXcelerVersion(1);

                if (sessionState != null) {
                    sessionState.reset();
                }

                if (options.loadDefaultModel) {
                    optionsCache.clear(true);
                }

                if (database != null) {
                    database.close();
                    database = null;
                }

                if (databaseBackup != null) {
                    databaseBackup.close();
                    databaseBackup = null;
                }

                setEditorView(new EditorView(this));

                ModelRepository m = new ModelRepository(this, wasPredefined);

                setProjectModel(m);
                setDiagramSet(new DiagramHolder(this));
                setDiagramStore(new DiagramStore(this));

                if (!wasPredefined) {
                    File file = getDatabaseFile();
                    database = ModelContext.create(file);
                    database.setFile(file);

                    new ProjectInfo();
                    ProjectInfo info = new ProjectInfo();
                    info.setId(getProjectId());
                    info.setBaseVersion("20121026");
                    info.setName("Untitled");
                    info.setReadOnly(false);
                    info.setFormatVersion("20170510");
                    info.setProductName(ProductInfo.PRODUCT_NAME);
                    info.setBuild(86);

                    ProjectDescriptor descriptor = new ProjectDescriptor();
                    descriptor.setId(getProjectId());
                    descriptor.setName("Untitled");
                    descriptor.setType("project");

                    try {
                        new ProjectInfoLoader().load(this, info, getProjectDirectory(), null);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }

                    database.setProjectInfo(info);

                    ProjectFormat format;
                    if (isShared()) {
                        format = new SharedProjectFormat(this, this, "20170510");
                    } else {
                        format = new ProjectFormat(this, "20170510");
                    }

                    setProjectFormat(format);
                    m.setFormat(format);
                } else {
                    database = ModelContext.create(null);
                }

                setCodeSettings(null);

                if (options.newProject) {
                    try {
                        TransactionSupport.prepare(database);
                        database.begin();
                    } catch (SQLException e) {
                        Logger2.error(e);
                    }

                    try {
                        synchronized (database) {
                            ProjectOptions.of(this).initialize();
                        }
                    } finally {
                        try {
                            database.end();
                        } catch (SQLException e) {
                            Logger2.error(e);
                        }
                    }
                }

                if (diagramEditor != null) {
                    releaseModel();
                }

                setOwnerFlag(RuntimeInfo.getDefault());
                projectChanged = false;

                Element[] elements = elementRegistry.getElements();
                if (elements != null) {
                    for (int i = 0, l = elements.length; i < l; i++) {
                        elementRegistry.addElement(elements[i]);
                    }
                }

                if (options.newProject) {
                    try {
                        TransactionSupport.prepare(database);
                        database.begin();
                    } catch (SQLException e) {
                        Logger2.error(e);
                    }

                    try {
                        synchronized (database) {
                            ModelSynchronizer.getInstance().setSuspended(this, true);
                            m.createDefaultModel(options.language, options.useImports);
                        }
                    } finally {
                        try {
                            database.end();
                        } catch (SQLException e) {
                            Logger2.error(e);
                        }

                        ModelSynchronizer.getInstance().setSuspended(this, false);
                    }
                }

                projectFile = null;
                backupFile = projectFile;

                getCommandHistory().clear();
                changeListeners.clear();

                if (options.loadProperties && ModelRegistry.getInstance().isLoaded()) {
                    getProjectModel().getSettings().getProperties().copyFrom(ModelRegistry.getInstance().getTemplateSettings().getProperties());
                }

                filterCache = null;

                if (linkProjectsState != null) {
                    releaseGenerator();
                }

                if (exporter != null) {
                    exporter.dispose();
                }

                exporter = null;

                if (profileHandler != null) {
                    profileHandler.dispose();
                }

                profileHandler = null;

                if (workspaceHandler != null) {
                    workspaceHandler.dispose();
                }

                workspaceHandler = null;

                if (options.newProject) {
                    if (!ModelRegistry.getInstance().isLoaded()) {
                        ModelRegistry.getInstance().load();
                    }

                    addStandardStereotypes(m);

                    m.createModelElement("UeXcelerInfo", true);
                    m.createModelElement("DBLookupContainer", true);
                    m.createModelElement("WFScenarioContainer", true);
                }

                if (options.newProject) {
                    // create the "requirement" stereotype in the profile if missing and copy it into the model
                    ModelRepository m2 = m;

                    ModelRepository profile = ModelRegistry.getInstance().getProfileModel();

                    ModelElement3 stRequirement = null;
                    String stereotypeName = "requirement";
                    ModelElement3 st = (ModelElement3) StereotypeLookup.getStereotypeByNameForBaseType(m2, stereotypeName, "Requirement");

                    ModelElement2[] stereotypes = StereotypeLookup.findStereotypes("Requirement", profile, true);

                    for (int i = 0; (stRequirement == null) && (i < stereotypes.length); i++) {
                        if (stereotypeName.equals(stereotypes[i].getName())) {
                            stRequirement = (ModelElement3) stereotypes[i];
                        }
                    }

                    if (stRequirement == null) {
                        stRequirement = (ModelElement3) profile.createModelElement("Stereotype", true);
                        stRequirement.setName(stereotypeName);
                        stRequirement.setBaseType("Requirement");

                        RequirementStereotypeFactory f = new RequirementStereotypeFactory();
                        f.apply(stRequirement, profile);
                    }

                    if (st == null) {
                        Project dstProject = m2.getProject();
                        Project srcProject = profile.getProject();

                        IdMap m1 = new IdMap(profile, m2);
                        st = (ModelElement3) m1.map(stRequirement, true);
                        redirectTaggedValues(stRequirement, st);

                        if (!Environment.isHeadless()) {
                            StereotypeApplier sta = new StereotypeApplier();
                            sta.read(profile, stRequirement);

                            StereotypeApplier.apply(sta.getStyle(), m2, st);
                        }
                    }

                    StyleResolver.resolve(m);

                    // viewpoints are installed with evaluation mode switched off
                    ApplicationContext appContext = ApplicationContext.getInstance();
                    boolean currentEvaluationMode = (appContext != null) ? appContext.isEvaluationMode() : true;
                    try {
                        if (appContext != null) {
                            appContext.setEvaluationMode(false);
                        }

                        new ViewpointCatalog().install(this);
                    } finally {
                        if (appContext != null) {
                            appContext.setEvaluationMode(currentEvaluationMode);
                        }
                    }

                    try {
                        TransactionSupport.prepare(database);
                        database.begin();
                    } catch (SQLException e) {
                        Logger2.error(e);
                    }

                    try {
                        synchronized (database) {
                            ModelSynchronizer.getInstance().synchronize(this);
                        }
                    } finally {
                        try {
                            database.end();
                        } catch (SQLException e) {
                            Logger2.error(e);
                        }
                    }
                }

                refreshAll();

                modificationCount = 0;
                idCounter.reset();
                defaultDiagramSettings.reset();

                setReadonly(true);
                setOnlineMode(OnlineMode.Offline);
                setJitOnlineMode(JitOnlineMode.Offline);

                StrokeFactory.reset();

                if (controller != null) {
                    controller.dispose();
                    controller = null;
                }

                diagramsCache = null;

                saveDiagramBytes(diagramBytesCache);

                notifyAfterOpen();

                if (!wasPredefined) {
                    if (projectState == null) {
                        boolean modelQualityEnable = AppContext.getInstance().getModelQualityPreferences().isBackgroundCheckEnabled();
                        if (modelQualityEnable && !DiagramPreferences.MODEL_QUALITY_SUPPORTED) {
                            modelQualityEnable = false;
                        }

                        setModelQualityBackgroundCheck(modelQualityEnable);
                    } else {
                        boolean busy = projectState.isBusy();

                        projectState.setBusy(true);

                        try {
                            boolean modelQualityEnable = AppContext.getInstance().getModelQualityPreferences().isBackgroundCheckEnabled();
                            if (modelQualityEnable && !DiagramPreferences.MODEL_QUALITY_SUPPORTED) {
                                modelQualityEnable = false;
                            }

                            setModelQualityBackgroundCheck(modelQualityEnable);
                        } finally {
                            projectState.setBusy(busy);
                        }
                    }
                }

                setUnsaved(false);

                if (mainFrame != null) {
                    mainFrame = null;
                }
                Logger2.logElapsed("New Project");
            } finally {
                if (!wasPredefined) {
                    creatingProject = false;
                    closeProject2();
                }
            }
        }
    }

    private void addStandardStereotypes(ModelRepository m) {
        addUseCaseStereotype(m, "UseCase", true);
        addUseCaseStereotype(m, "Case Story", false);
        addUseCaseStereotype(m, "Context", false, ColorConstants.CONTEXT_COLOR);
    }

    private void addUseCaseStereotype(ModelRepository m, String name, boolean presentBox) {
        addUseCaseStereotype(m, name, presentBox, null);
    }

    // Creates the use case stereotype in the profile if missing and copies it into the model
    private void addUseCaseStereotype(ModelRepository m, String name, boolean presentBox, Color stereotypeColors) {
        ModelRepository m2 = m;

        ModelRepository profile = ModelRegistry.getInstance().getProfileModel();
        ModelElement3 stUseCase = null;
        ModelElement3 st = (ModelElement3) StereotypeLookup.getStereotypeByNameForBaseType(m2, name, "UseCase");

        ModelElement2[] stereotypes = StereotypeLookup.findStereotypes("UseCase", profile, true);

        for (int i = 0; (stUseCase == null) && (i < stereotypes.length); i++) {
            if (name.equals(stereotypes[i].getName())) {
                stUseCase = (ModelElement3) stereotypes[i];
            }
        }

        if (stUseCase == null) {
            stUseCase = (ModelElement3) profile.createModelElement("Stereotype", true);
            stUseCase.setName(name);
            stUseCase.setBaseType("UseCase");

            if (presentBox) {
                UseCaseStereotypeFactory f = new UseCaseStereotypeFactory();
                f.apply(stUseCase, profile);
            }

            if (stereotypeColors != null) {
                StereotypeApplier.apply(ProfileColors.fromColor(stereotypeColors), profile, stUseCase);
            }
        }

        if (st == null) {
            Project dstProject = m2.getProject();

            IdMap m1 = new IdMap(profile, m2);
            st = (ModelElement3) m1.map(stUseCase, true);

            redirectTaggedValues(stUseCase, st);

            if (!Environment.isHeadless()) {
                StereotypeApplier sta = new StereotypeApplier();
                sta.read(profile, stUseCase);

                StereotypeApplier.apply(sta.getStyle(), m2, st);
            }
        }
    }

	private File lastSavedFile;

	public static final char CODE_BEL = '\u0007';

	public static final boolean DEFAULT_OPTION_OFF = false;

	public static final String KEY_SHOW_IN_OUT_FLOWS_IN_SUB_LEVEL_DIAGRAM = "ProjectDiagramOptions_ShowInOutFlowsInSubLevelDiagram";

	public static final boolean DEFAULT_SHOW_IN_OUT_FLOWS_IN_SUB_LEVEL_DIAGRAM = true;

	public static final String KEY_SUPPORT_MULTIPLE_LINE_ATTRIBUTE = "ProjectDiagramOptions_SupportMultipleLineAttribute";

	public static final char CODE_EOT = '\u0004';

	public static final String KEY_DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";

	public static final String KEY_DEFAULT_DISPLAY_AS_STEREOTYPE_ICON = "ProjectDiagramOptions_DefaultDisplayAsStereotypeIcon";

	public static final boolean DEFAULT_DISPLAY_AS_STEREOTYPE_ICON = false;

	public static final String KEY_DEFAULT_CLASS_INTERFACE_BALL = "ProjectDiagramOptions_DefaultClassInterfaceBall";

	public static final boolean DEFAULT_CLASS_INTERFACE_BALL = true;

	public static final boolean DEFAULT_OPTION_ON = true;

	public static final String KEY_DEFAULT_SHOW_OWNED_ASSOCIATION_END_AS_ATTRIBUTE = "ProjectDiagramOptions_DefaultShowOwnedAssociationEndAsAttribute";

	public static final String KEY_DEFAULT_ASSOCIATION_SHOW_TO_ROLE_VISIBILITY = "ProjectDiagramOptions_DefaultAssociationShowToRoleVisibility";

	public static final boolean DEFAULT_ASSOCIATION_SHOW_TO_ROLE_VISIBILITY = true;

	public static final String KEY_DEFAULT_ASSOCIATION_SHOW_FROM_MULTIPLICITY = "ProjectDiagramOptions_DefaultAssociationShowFromMultiplicity";

	public static final boolean DEFAULT_ASSOCIATION_SHOW_FROM_MULTIPLICITY = true;

	public static final String KEY_DEFAULT_ASSOCIATION_SHOW_TO_MULTIPLICITY = "ProjectDiagramOptions_DefaultAssociationShowToMultiplicity";

	public static final boolean DEFAULT_ASSOCIATION_SHOW_TO_MULTIPLICITY = true;

	public static final String KEY_DEFAULT_SHOW_MULTIPLICITY_CONSTRAINTS = "ProjectDiagramOptions_DefaultShowMultiplicityConstraints";

	public static final String KEY_DEFAULT_SHOW_ORDERED_MULTIPLICITY_CONSTRAINT = "ProjectDiagramOptions_DefaultShowOrderedMultiplicityConstraint";

	public static final String KEY_DEFAULT_SHOW_UNIQUE_MULTIPLICITY_CONSTRAINT = "ProjectDiagramOptions_DefaultShowUniqueMultiplicityConstraint";

	public static final boolean DEFAULT_SHOW_UNIQUE_MULTIPLICITY_CONSTRAINT = true;

	public static final String KEY_DEFAULT_SHOW_DIRECTION = "ProjectDiagramOptions_DefaultShowDirection";

	public static final String KEY_SHOW_ASSOCIATION_ROLE_STEREOTYPES = "ProjectDiagramOptions_ShowAssociationRoleStereotypes";

	public static final boolean DEFAULT_SHOW_ASSOCIATION_ROLE_STEREOTYPES = true;

	public static final String KEY_DEFAULT_ASSOCIATION_END_NAVIGABLE = "ProjectDiagramOptions_DefaultAssociationEndNavigable";

	public static final char NAVIGABLE_OPTION_NONE = '\0';

	public static final char NAVIGABLE_OPTION_FIRST = '\u0001';

	public static final char NAVIGABLE_OPTION_SECOND = '\u0002';

	public static final char END_OPTION_FIRST = '\u0001';

	public static final char END_OPTION_SECOND = '\u0002';

	public static final char END_OPTION_THIRD = '\u0003';

	public static final char DEFAULT_END_OPTION = '\u0001';

	public static final String KEY_SHOW_EXTRA_COLUMN_PROPERTIES = "ProjectDiagramOptions_ShowExtraColProperties";

	public static final char DEFAULT_EXTRA_COLUMN_OPTION = '\u0002';

	public static final char COLUMN_NAME_OPTION_FIRST = '\u0001';

	public static final char COLUMN_NAME_OPTION_SECOND = '\u0002';

	public static final char COLUMN_NAME_OPTION_THIRD = '\u0003';

	public static final String DEFAULT_FOREIGN_KEY_PATTERN = "{reference_table_name}{reference_column_name}";

	public static final String KEY_ERD_INDEX_PATTERN = "ProjectDiagramOptions_ErdIndexPattern";

	public static final String INDEX_PATTERN_TABLE_NAME = "{table_name}";

	public static final String INDEX_PATTERN_COLUMNS_NAMES = "{columns_names}";

	public static final String KEY_DEFAULT_COLUMN_NULLABLE = "ProjectDiagramOptions_DefaultColumnNullable";

	public static final String KEY_SYNC_TO_ERD_COLUMN_NAME_SUFFIX = "ProjectORMOptions_SyncToERDColumnNameSuffix";

	private boolean autoSaveAllowed = true;

	private final ModuleRegistry events = new ModuleRegistry(this);

	private BackupComparator backupComparator = new BackupComparator();

	private static int untitledCounter = 1;

	String fileId;

	private boolean saveSucceeded;

	private String autoSaveOriginalPath = null;

	private boolean autoSaveRequested = false;

	private boolean autoSaveRunning = false;
	private static ProjectHook projectHook;

	private boolean suppressSave = false;

	private boolean closing;

	private DiagramStore diagramStore;

	private File untitledFile() {
		File dir = new File(AppPaths.getWorkingDirectory(), "tmp");
		dir.mkdir();
		File file;
		while (true) {
			if (untitledCounter == 1) {
				file = new File(dir, "untitled.working");
			} else {
				file = new File(dir, "untitled" + untitledCounter + ".working");
			}
			untitledCounter += 1;
			if (!file.exists()) {
				break;
			}
		}
		return file;
	}

	private void redirectTaggedValues(ModelElement3 oldElem, ModelElement3 newElem) {
		ModelNode mn = newElem.getModelNode();
		if (mn != null) {
			Iterator tvis = mn.childIterator("TaggedValueDefinition");
			if (tvis != null) {
				while (tvis.hasNext()) {
					Object child = tvis.next();
					if (child instanceof TaggedValue) {
						TaggedValue tv = (TaggedValue) child;
						ModelElement3 modelElement = tv.getElement();
						if (modelElement != null && modelElement == oldElem) {
							tv.setElement(newElem);
						}
					}
				}
			}
		}
	}

	private File[] listBackupFiles() {
		File[] backupFiles = null;
		File file = getProjectFile();
		if (file != null) {
			File parentFile = file.getParentFile();
			ArrayList backupFileList = new ArrayList();
			StringBuffer sb = new StringBuffer();
			sb.append(file.getName());
			sb.append("~");
			String name = sb.toString();
			int namelen = name.length();
			File[] files = parentFile.listFiles();
			if (files != null) {
				for (File backupFile : files) {
					String fileName = backupFile.getName();
					if (fileName.startsWith(name)) {
						try {
							Integer.parseInt(fileName.substring(namelen));
							backupFileList.add(backupFile);
						} catch (Exception e) {
						}
					}
				}
			}
			int backupFileCount = backupFileList.size();
			if (backupFileCount > 0) {
				backupFiles = new File[backupFileCount];
				backupComparator.setPrefix(name);
				Collections.sort(backupFileList, backupComparator);
				backupFileList.toArray(backupFiles);
			}
		}
		return backupFiles;
	}

	/**
	 * Deletes all backup files of the project.
	 */
	public void deleteBackupFiles() {
		File[] backupFiles = listBackupFiles();
		if (backupFiles != null) {
			for (File backupFile : backupFiles) {
				backupFile.delete();
			}
		}
	}

	private static void logEvent(String eventName, String eventData) {
		EventLogger.log(eventName, eventData);
	}

	/**
	 * Writes the project to its file.
	 * 
	 * @param options
	 *            Message
	 * @return True if the file was saved.
	 */
	public boolean saveProject(ExportOptions options) {
		return saveProjectWithOption(options, true);
	}

	/**
	 * Writes the project to its file with ZIP option.
	 * 
	 * @param options
	 *            Message
	 * @return True if the file was saved.
	 */
	public boolean saveProjectWithOption(ExportOptions options, boolean useZip) {
		return saveProjectInternal(options, useZip, true);
	}

	/**
	 * Returns the success state of saving.
	 * 
	 * @return False if saving a linked project failed
	 */
	public boolean isSaveSucceeded() {
		return saveSucceeded;
	}

	private boolean saveProjectInternal(ExportOptions options, boolean useZip, boolean saveLinked) {
		HistoryManager.getInstance().prepareSave();
		saveSucceeded = true;
		fileId = null;
		if (options == null) {
			options = new ExportOptions();
		}
		boolean saveBkup = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			boolean flag = false;
			File file = getProjectFile();
			if (file != null) {
				if (!FileAccess.isWritable(file, false, null)) {
					String message = "The file " + file.getAbsolutePath() + " is readonly!\n";
					options.addMessage(message);
				} else {
					// call event beforeSave
					fireBeforeSave();
					// the recorded history goes to the store, which the file holds
					flushHistory();
					flag = saveToFile(file, new ProjectSaveTask(this, useZip), options);
					if (flag) {
						HistoryManager.getInstance().markSaved();
					}
					if (defaultOptionsLoaded) {
						diagramsCache = getDiagramSet().getDiagramEntries();
					}
					if (saveLinked) {
						// Save linked projects
						ProjectReferences references = getLinkProjectsInfo(false);
						if (references != null) {
							ProjectReference[] prs = references.getReferences();
							for (int idx = 0; idx < prs.length; ++idx) {
								if (!prs[idx].isDetached()) {
									Project linkedProject = prs[idx].resolveProject(this);
									if (linkedProject != null && linkedProject.hasUnsavedChanges()) {
										Logger2.logInfo("Save reference project " + linkedProject.getName2() + " (" + linkedProject.getBaseName() + ")");
										saveSucceeded &= linkedProject.saveProjectInternal(options, useZip, false);
									}
								}
							}
						}
					}
					// call event AfterSave
					fireAfterSave();
				}
			}
			return flag;
		} finally {
			autoSaveAllowed = saveBkup;
		}
	}

	private boolean saveToFile(File file, SaveTask saveTask, ExportOptions options) {
		boolean successful = false;
		if (ModelRegistry.getInstance().getActiveRepository() != getProjectModel() && !isAutoSaving()) {
			ModelCache.getInstance().hold();
			ActionManager.getInstance().waitForIdle();
		}
		suspendQualityCheck();
		final File workFile = file;
		try {
			try {
				successful = saveTask.save(workFile, options);
			} catch (Throwable e) {
				successful = false;
				Logger2.logError(e);
			}
			if (successful) {
				saveTask.afterSave(file);
				final File vuxFile = toVuxFile(file);
				boolean success = true;
				Database uxProject = loadProjectInternal(false, true, false);
				getUxVersion();
				if (uxProject != null) {
					try {
						uxProject.exportTo(vuxFile);
					} catch (Throwable e) {
						Logger2.warn(e);
						success = false;
					}
				} else {
					if (vuxFile.exists()) {
						success = vuxFile.delete();
					}
				}
				if (success) {
					Object[] ab = new Object[2];
					firePropertyChange("SaveAsFromTeamworkToLocal", null, ab);

					Boolean wip = (Boolean) ab[0];
					Boolean ws = (Boolean) ab[1];

					if (wip != null && ws != null) {
						if (databaseBackup != null) {
							databaseBackup.close();
							databaseBackup = null;
						}
						if (!ws && vuxFile != null) {
							if (vuxFile.exists()) {
								vuxFile.delete();
							}
						}
						if (wip) {
							loadProjectInternal(false, true, true);
						}
						if (ws) {
							Database db = loadProjectInternal(false, true, false);
							ProjectEvent event = getUxVersion();
							if (db != null) {
								addDefaultUserStoryStates(db);
								upgradeProjectModel(this, db, event);
							}
						}
					}
				}
				if (success) {
					Logger2.logMessage("Saved project \"" + getName2() + "\" to \"" + file.getAbsolutePath() + "\".");
				} else {
					markModified();
					String message = "A problem has occurred in saving project. Please consider to save with another file name.";
					options.addMessage(message);
					Logger2.logProblem(message);
					Logger2.flush();
				}
			}

		} finally {
			resumeQualityCheck();
			ModelCache.getInstance().release();
			if (!isAutoSaving()) {
				ActionManager.getInstance().resume();
			}

		}
		return successful;
	}

	private File nextAvailableFile(File parentFolder, File file, String extension) {
		StringBuffer sb = new StringBuffer(parentFolder.getAbsolutePath()).append('/').append(file.getName());
		sb.append(extension);
		String prefix = sb.toString();
		File candidate = new File(prefix);
		for (int cnt = 2; candidate.exists(); cnt += 1) {
			candidate = new File(new StringBuffer(prefix).append(cnt).toString());
		}
		return candidate;
	}

	/**
	 * Writes file with this name.
	 * 
	 * @param file
	 *            File name
	 * 
	 * @return True if the file was saved.
	 */
	public boolean saveProjectAs(File file) {
		return saveProjectAsWithFlag(file, true);
	}

	public boolean saveProjectAsWithFlag(File file, boolean addDiagramRecord) {
		try {
			Diagram ad = getDiagramSet().getActiveDiagram();
			if (ad != null) {
				ad.handleCommand("8Wr2Um");
			}
			firePropertyChange("projectPreSaveWithoutChangeOriginal", new Boolean(false), new Boolean(true));
			ExportOptions ec = new ExportOptions();
			SaveStrategy localStrategy = new DefaultSaveStrategy();
			SaveOptions localSaveOptions = new SaveOptions();
			localSaveOptions.setKeepOriginal(true);
			boolean result = localStrategy.save(this, file, ec, false, addDiagramRecord, localSaveOptions);
			if (result) {
				Database uxProject = getUxProject();
				if (uxProject != null) {
					try {
						uxProject.exportTo(toVuxFile(file));
					} catch (Throwable t) {
						Logger2.warn(t);
						result = false;
					}
				}
			}
			return result;
		} catch (Throwable e) {
			Logger2.logError(e);
			return false;
		}
	}

	public void autoSaveNow() {
		ExportOptions aec = new ExportOptions();
		autoSaveRunning = true;
		ModelContext dp = getDbProject();
		while (dp.isInTransaction()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e2) {
				Logger2.logError(e2);
			}
		}
		synchronized (getDiagramStore()) {
			SessionUtil.lock();
			try {
				if (dp.isInTransaction()) {
					Logger2.logSevere("Potentially serious risk to hang the application caused by began transaction before auto save. Please send the log to engineer to review.");
				}
				while (dp.isInTransaction()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e2) {
						Logger2.logError(e2);
					}
				}
				writeAutoSaveInfo(aec);
			} finally {
				SessionUtil.unlock();
				autoSaveRunning = false;
			}
		}
	}

	private void writeAutoSaveInfo(ExportOptions options) {
		boolean all = true;
		for (Project project : openProjects) {
			if (!project.autoSaveAllowed) {
				all = false;
				break;
			}
		}
		if (all) {
			boolean saveBkup = autoSaveAllowed;
			autoSaveAllowed = false;
			try {
				ChangeLock.commitPending();
				boolean notificationEnabled = isNotificationEnabled();
				setNotificationEnabled(true);
				{
					new DefaultSaveStrategy().saveWorkingCopy(this, null, null, false);

					// Save info about current project
					File infoFile = autoSaveInfoFile();
					File projectFile = getProjectFile();
					if (projectFile != null && projectFile.exists()) {
						if (autoSaveOriginalPath == null || !autoSaveOriginalPath.equals(projectFile.getAbsolutePath())) {
							Properties props = new Properties();
							String pp = projectFile.getAbsolutePath();
							props.put("originalProjectPath", pp);
							try {
								FileOutputStream fos = new FileOutputStream(infoFile);
								try {
									props.store(fos, null);
								} finally {
									fos.close();
								}
								autoSaveOriginalPath = projectFile.getAbsolutePath();
							} catch (Throwable x) {
								Logger2.logException(x);
							}
						}
					} else {
						if (infoFile.exists()) {
							infoFile.delete();
							autoSaveOriginalPath = null;
						}
					}
				}
				setNotificationEnabled(notificationEnabled);
			} finally {
				autoSaveAllowed = saveBkup;
			}
		}
	}

	/**
	 * Returns name of file with auto-save info.
	 * @return New file name.
	 */
	public File autoSaveInfoFile() {
		StringBuffer b = new StringBuffer(AppPaths.getSettingsDirectory().getPath());
		b.append('/').append(".autoSaveProjectInfo");
		return new File(b.toString());
	}

	public void setAutoSaveRequested(boolean sr) {
		autoSaveRequested = sr;
	}

	public boolean isAutoSaveRequested() {
		return autoSaveRequested;
	}

	public boolean isAutoSaving() {
		return autoSaveRunning;
	}

	/**
	 * Deletes the auto-save information.
	 */
	public void deleteAutoSaveInfo() {
		boolean savedAllowed = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			File file = autoSaveInfoFile();
			if (file.exists()) {
				file.delete();
			}
			autoSaveOriginalPath = null;
		} finally {
			autoSaveAllowed = savedAllowed;
		}
	}

	/**
	 * Checks existing the auto-save information.
	 * @return True if there is auto-saved info.
	 */
	public boolean hasAutoSaveInfo() {
		File file = autoSaveInfoFile();
		return file.exists();
	}

	public void restoreFromAutoSave(LoadOptions options) {
		boolean savedAllowed = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			Iterator gsi = getDiagramSet().groupIterator();
			while (gsi.hasNext()) {
				DiagramGroup dg = (DiagramGroup) gsi.next();
				Iterator dgds = dg.diagramIterator();
				if (dgds != null) {
					while (dgds.hasNext()) {
						Diagram dsd = (Diagram) dgds.next();
						if (dsd.isRunning()) {
							dsd.handleCommand("0RlClDm");
						}
					}
				}
			}
			File infoFile = autoSaveInfoFile();
			File origFile = null;
			if (infoFile.exists()) {
				Properties props = new Properties();
				try {
					FileInputStream fis = new FileInputStream(infoFile);
					try {
						props.load(fis);
						String ofp = props.getProperty("originalProjectPath");
						if (ofp != null) {
							origFile = new File(ofp);
						}
					} finally {
						fis.close();
					}
				} catch (Throwable x) {
					Logger2.logException(x);
				}
				if (origFile != null && origFile.exists()) {
					if (openProject(origFile, true, options)) {
						markModified();
					}
				}
			}
		} finally {
			autoSaveAllowed = savedAllowed;
		}
	}

	/**
	 * Sets the project file and saves the project to it.
	 * 
	 * @param file
	 *            File name
	 * @param options
	 *            Message
	 * @return true if saved successfully.
	 */
	public boolean saveToProjectFile(File file, ExportOptions options) {
		return saveToProjectFileWithOptions(file, options, true, true);
	}

	/**
	 * Sets the project file and saves the project to it.
	 * 
	 * @param file
	 *            Project file
	 * @param options
	 *            Message
	 * @param upm
	 *            Whether the locations of the references are updated
	 * @return True if the file was saved
	 */
	public boolean saveToProjectFileWithOptions(File file, ExportOptions options, boolean upm, boolean ec) {
		return saveToProjectFileWithFlags(file, options, upm, ec, true);
	}

	public boolean saveToProjectFileWithFlags(File file, ExportOptions options, boolean upm, boolean ec, boolean rn) {
		return saveToProjectFileFull(file, options, upm, ec, rn, true);
	}

	public boolean saveToProjectFileFull(File file, ExportOptions options, boolean upm, boolean ec, boolean rn, boolean lp) {
		boolean savedAllowed = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			boolean saved = false;
			if (file != null) {
				if (upm) {
					updateReferencesLocation(file);
				}
				projectFile = file;
				baseName = file.getName().replaceFirst("(?i)\\.vpp$", "");
				if (rn) {
					if (UNTITLED_NAME.equals(getName2()) && projectFile != null) {
						String myName = projectFile.getName();
						if (myName.toLowerCase().endsWith(".vpp")) {
							myName = myName.substring(0, myName.length() - 4);
						}
						setName(myName);
					}
				}
				saved = saveProjectInternal(options, ec, lp);
				if (saved) {
					lastSavedFile = projectFile;
				}
			}
			return saved;
		} finally {
			autoSaveAllowed = savedAllowed;
		}
	}

	public void updateReferencesLocation(File projectFile) {
		ProjectReferences references = getLinkProjectsInfo(false);
		if (references != null) {
			references.relocate(this.projectFile, projectFile);
		}
		ModelReferences pm = getLinkProjectsState(false);
		if (pm != null) {
			pm.updateLocation(this.projectFile, projectFile);
		}
	}

	public static void setProjectHook(ProjectHook hook) {
		projectHook = hook;
	}
	
	private static void registerOpenProject(Project p) {
		if (p != null && !openProjects.contains(p)) {
			openProjects.add(p);
			if (projectHook != null) {
				projectHook.projectOpened(p);
			}
		}
	}
	
	private static void unregisterOpenProject(Project p) {
		if (p != null) {
			openProjects.remove(p);
		}
	}
	
	public static void closeAllProjects() {
		if (openProjects != null && !openProjects.isEmpty()) {
			final Project[] projects = new Project[openProjects.size()];
			openProjects.toArray(projects);
			for (int i = projects.length - 1; i >= 0; --i) {
				projects[i].closeProject();
			}
		}
	}

	public void reloadProject() {
		suppressSave = true;
		boolean savedState = isNotificationEnabled();
		this.setNotificationEnabled(false);
		this.markModified();
		this.setNotificationEnabled(savedState);
	}

	/**
	 * Returns view of editor.
	 * @return Object.
	 */
	public EditorView getEditorView() {
		return editorView;
	}

	/**
	 * Sets view of editor.
	 * @param editorView Object.
	 */
	public void setEditorView(EditorView editorView) {
		EditorView oldView = this.editorView;
		if (oldView != null) {
			oldView.dispose();
		}
		this.editorView = editorView;
		if (editorView != null) {
		  editorView.setProjectState(projectState);
		}
		fireEditorViewChanged(oldView);
		if (defaultListener != null) {
			defaultListener.editorViewChanged(this, oldView);
		}
		nextCounter();
	}

	/**
	 * Returns the model of the project.
	 * @return
	 */
	public ModelRepository getProjectModel() {
		return modelRepository;
	}

	/** The model of the project, under the name most callers outside this class use. */
	public ModelRepository getModelRepository() {
		return getProjectModel();
	}

	/** The model of the project, as the chart and column callers name it. */
	/** The project's model, as the nicknames menu names it. */
	public ModelRepository getModel() {
		return getProjectModel();
	}

	public ModelRepository getRepository() {
		return getProjectModel();
	}

	/** The model of the project, as the merge and stereotype callers name it. */
	public ModelRepository getElementRegistry() {
		return getProjectModel();
	}

	/** The diagrams of the project, as its callers name them. */
	public DiagramHolder getDiagramHolder() {
		return getDiagramSet();
	}

	/**
	 * Sets the model of the project.
	 * @param projectModel
	 */
	public void setProjectModel(ModelRepository projectModel) {
		ModelRepository oldModel = modelRepository;
		if (oldModel != null) {
			oldModel.dispose();
		}
		this.modelRepository = projectModel;
		if (projectModel != null) {
			projectModel.setProjectState(projectState);
		}
		fireModelChanged(oldModel);
		if (defaultListener != null) {
			defaultListener.modelChanged(this, oldModel);
		}
		nextCounter();
	}

	/**
	 * Returns the diagrams of the project.
	 * @return
	 */
	public DiagramHolder getDiagramSet() {
		return diagramSet;
	}

	/** The first element of the project's model with the name, or null. */
	public ModelElement2 findByName(String name) {
		ModelRepository model = getProjectModel();
		if (model != null) {
			for (Iterator it = model.elementIterator(); it.hasNext();) {
				ModelElement2 element = (ModelElement2) it.next();
				if (name != null && name.equals(element.getName())) {
					return element;
				}
			}
		}
		return null;
	}

	/** The project's switch for taking in model updates. */
	public UpdateFlag getUpdateFlag() {
		return updateFlag;
	}

	/** The project's switch for refreshing its views after model changes. */
	public RefreshFlag getRefreshFlag() {
		return refreshFlag;
	}


	/**
	 * Sets the diagrams of the project.
	 * @param diagrams.
	 */
	public void setDiagramSet(DiagramHolder diagrams) {
		DiagramHolder oldHolder = diagramSet;
		ViewSettings originalVS = null;
		if (oldHolder != null) {
			oldHolder.setProjectState((ProjectState) null);
			oldHolder.clear();
			originalVS = oldHolder.getViewSettings();
			oldHolder.setViewSettings((ViewSettings) null);
		}
		this.diagramSet = diagrams;
		if (diagrams != null) {
			diagrams.setProjectState(projectState);
			diagrams.setViewSettings(originalVS);
		}
		fireDiagramSetChanged(oldHolder);
		if (defaultListener != null) {
			defaultListener.diagramSetChanged(this, oldHolder);
		}
		nextCounter();
	}

	/**
	 * Returns the data source of the default listener.
	 * @return
	 */
	public static DataSource getDataSource() {
		DataSource dataSource = null;
		if (defaultListener != null) {
			dataSource = defaultListener.getDataSource();
		}
		return dataSource;
	}

	/**
	 * Returns project file.
	 * @return File path.
	 */
	public File getProjectFile() {
		return projectFile;
	}

	public File getLocatorFile() {
		if (projectLocator != null) {
			return projectLocator.getFile();
		}
		return null;
	}

	public String resolveProjectPath(String name) {
		return (projectLocator != null) ? projectLocator.resolvePath(name) : null;
	}

	public boolean hasUnsavedChanges() {
		boolean result = projectState.isModified();
		try {
			Iterator listenerIter = events.moduleIterator();
			if (listenerIter != null) {
				while (listenerIter.hasNext() && !result) {
					Module pl = (Module) listenerIter.next();
					result |= pl.isModified();
				}
			}
		} catch (Exception x) {
			Logger2.logException(x);
			result = true;
		}
		return result || changeListeners.hasChanges();
	}

	/**
	 * Modifications of project.
	 */
	public void markModified() {
		projectState.markModified(this);
	}

	/**
	 * Changed all data (forms, diagrams, etc.) in project.
	 */
	public void refreshAll() {
		refreshWithFlag(true);
	}

	/**
	 * Changed all data (forms, diagrams, etc.) in project.
	 * @param doLayout Flag.
	 */
	public void refreshWithFlag(boolean doLayout) {
		refreshViews(doLayout, true);
	}
	
	public void refreshViews(boolean doLayout, boolean clearClassifierCaches) {
		changeListeners.setChanged(false);
		try {
			Iterator listenerIter = events.moduleIterator();
			if (listenerIter != null) {
				while (listenerIter.hasNext()) {
					Module pl = (Module) listenerIter.next();
					pl.setModified(false);
				}
			}
		} catch (Exception x) {
			Logger2.logException(x);
		}
		if (doLayout) {
			projectState.reset();
			suppressSave = false;
		} else {
			if (!suppressSave) {
				projectState.reset();
			}
		}
		try {
			DiagramHolder holder = getDiagramSet();
			if (holder != null) {
				Iterator groups = holder.groupIterator();
				if (groups != null) {
					while (groups.hasNext()) {
						DiagramGroup group = (DiagramGroup) groups.next();
						Iterator diagrams = group.diagramIterator();
						if (diagrams != null) {
							while (diagrams.hasNext()) {
								Diagram diagram = (Diagram) diagrams.next();
								diagram.setChanged(false);
							}
						}
					}
				}
			}
		} catch (Exception x) {
		}
		if (diagramStore != null && clearClassifierCaches) {
			diagramStore.invalidateElements(this);
			diagramStore.invalidateConnectors(this);
			diagramStore.invalidateDiagrams(this);
			diagramStore.invalidateModels(this);
		}
	}

	/**
	 * Adds listener on project.
	 * @param listener Object.
	 */
	public void addListener(ProjectListener listener) {
		if (listener != null && !containsListener(listener)) {
			ProjectListener[] chn = listeners;
			ProjectListener[] chn2 = new ProjectListener[chn.length + 1];
			chn2[0] = listener;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				chn2[idx + 1] = chn[idx];
			}
			listeners = chn2;
			chn = null;
			chn2 = null;
		}
	}

	/**
	 * Removes listener.
	 * @param listener Object.
	 */
	public void removeProjectListener(ProjectListener listener) {
		if (listener != null && containsListener(listener)) {
			ProjectListener[] chn = listeners;
			ProjectListener[] chn2 = new ProjectListener[chn.length - 1];
			int counter = chn2.length - 1;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				if (chn[idx] != listener) {
					chn2[counter--] = chn[idx];
				}
			}
			listeners = chn2;
			chn = null;
			chn2 = null;
		}
	}

	private void fireBeforeSave() {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.beforeSave(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}
	
	/** Tells the listeners that the project's file was read. */
	private void fireLoaded() {
		ProjectListener[] chn = listeners;
		for (int idx = chn.length - 1; idx >= 0; --idx) {
			try {
				chn[idx].projectLoaded(this);
			} catch (Throwable x) {
				Logger2.logException(x);
			}
		}
	}

	private void fireAfterSave() {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.afterSave(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	protected void fireSaved() {
		closing = false;
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.projectSaved(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	public void fireCloseEvent() {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.projectClosing(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	private void fireEditorViewChanged(EditorView oldView) {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.editorViewChanged(this, oldView);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	private void fireModelChanged(ModelRepository oldModel) {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.modelChanged(this, oldModel);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	private void fireDiagramSetChanged(DiagramHolder oldDiagrams) {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.diagramSetChanged(this, oldDiagrams);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

    private int counterValue = 0;

    public final static char GENERAL_CHAR_DEFAULT = '\u0005';

    public final static Color DEFAULT_COLOR = Palette.DEFAULT_COLOR;

    public final static char GENERAL_CHAR_NONE = '\0';

    public final static boolean GENERAL_FLAG_DEFAULT = true;

    public final static String SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD = "ProjectDiagramOptions_ShowInOutFlowButtonsInDataFlowDiagram";

    public final static boolean SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD_DEFAULT = false;

    public final static String ALLOW_CONFIG_SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD = "ProjectDiagramOptions_AllowConfigShowInOutFlowButtonsInDataFlowDiagram";

    public final static boolean ALLOW_CONFIG_SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD_DEFAULT = false;

    public final static String AUTO_SYNC_ROLE_NAME = "ProjectDiagramOptions_AutoSyncRoleName";

    public final static boolean AUTO_SYNC_ROLE_NAME_DEFAULT = true;

    public final static String AUTO_GENERATE_ROLE_NAME = "ProjectDiagramOptions_AutoGenerateRoleName";

    public final static boolean AUTO_GENERATE_ROLE_NAME_DEFAULT = false;

    public final static String SUPPORT_MULTIPLE_LINE_ATTRIBUTE = "ProjectDiagramOptions_SupportMultipleLineAttribute";

    public final static char ATTRIBUTE_CHAR_TWO = '\u0002';

    public final static char ATTRIBUTE_CHAR_FOUR = '\u0004';

    public final static char ATTRIBUTE_CHAR_FIVE = '\u0005';

    public final static char ATTRIBUTE_CHAR_SIX = '\u0006';

    public final static char ATTRIBUTE_CHAR_DEFAULT = '\u0004';

    public final static boolean DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY_DEFAULT = true;

    public final static boolean SHOW_FLAG_DEFAULT = true;

    public final static boolean DISPLAY_FLAG_DEFAULT = true;

    public final static String DEFAULT_SHOW_DIRECTION = "ProjectDiagramOptions_DefaultShowDirection";

    public final static char DIRECTION_CHAR_NONE = '\0';

    public final static char DIRECTION_CHAR_ONE = '\u0001';

    public final static String DEFAULT_ASSOCIATION_END_VISIBILITY = "ProjectDiagramOptions_DefaultAssociationEndVisibility";

    public final static char ASSOCIATION_END_VISIBILITY_0 = '\0';

    public final static char ASSOCIATION_END_VISIBILITY_1 = '\u0001';

    public final static char ASSOCIATION_END_VISIBILITY_2 = '\u0002';

    public final static char ASSOCIATION_END_VISIBILITY_3 = '\u0003';

    public final static char ASSOCIATION_END_VISIBILITY_4 = '\u0004';

    public final static char ASSOCIATION_END_VISIBILITY_5 = '\u0005';

    public final static char ASSOCIATION_END_VISIBILITY_6 = '\u0006';

    public final static char DEFAULT_ASSOCIATION_END_VISIBILITY_DEFAULT = '\0';

    public final static String SUPPRESS_IMPLIED_1_MULTIPLICITY = "ProjectDiagramOptions_SuppressImplied1MultiplicityForAttAssEnd";

    public final static boolean SUPPRESS_IMPLIED_1_MULTIPLICITY_DEFAULT = false;

    public final static String SYNC_ASSOCIATION_NAME_WITH_ASSOCIATION_CLASS = "ProjectDiagramOptions_SyncAssociationNameWithAssociationClass";

    public final static char SYNC_ASSOCIATION_NAME_0 = '\0';

    public final static char SYNC_ASSOCIATION_NAME_1 = '\u0001';

    public final static char SYNC_ASSOCIATION_NAME_2 = '\u0002';

    public final static char SYNC_ASSOCIATION_NAME_WITH_ASSOCIATION_CLASS_DEFAULT = '\0';

    public final static String SYNC_ASSOCIATION_ROLE_NAME = "ProjectDiagramOptions_SyncAssociationRoleNameWithReferencedAttributeName";

    public final static boolean SYNC_ASSOCIATION_ROLE_NAME_DEFAULT = true;

    public final static String GENERALIZATION_SET_NOTATION = "ProjectDiagramOptions_GeneralizationSetNotation";

    public final static char GENERALIZATION_SET_NOTATION_0 = '\0';

    public final static char GENERALIZATION_SET_NOTATION_1 = '\u0001';

    public final static char GENERALIZATION_SET_NOTATION_2 = '\u0002';

    public final static char GENERALIZATION_SET_NOTATION_DEFAULT = '\u0001';

    public final static String SHOW_COLUMN_TYPE = "ProjectDiagramOptions_ShowColumnType";

    public final static String FOREIGN_KEY_CONN_END_POINT_ASSOCIATED_COL = "ProjectDiagramOptions_ForeignKeyConnEndPointAssociatedCol";

    public final static String ALIGN_COL_PROPERTIES = "ProjectDiagramOptions_AlignColProperties";

    public final static String SHOW_COLUMN_UNIQUE_CONSTRAINT_NAME = "ProjectDiagramOptions_ShowColumnUniqueConstraintName";

    public final static String SHOW_COLUMN_NULLABLE = "ProjectDiagramOptions_ShowColumnNullable";

    public final static String SHOW_EXTRA_COL_PROPERTIES = "ProjectDiagramOptions_ShowExtraColProperties";

    public final static boolean SHOW_EXTRA_COL_PROPERTIES_DEFAULT = true;

    public final static String SHOW_ROW_GRID_LINE_WITHIN_COMP_ERD = "ProjectDiagramOptions_ShowRowGridLineWithinCompERD";

    public final static char ERD_CHAR_TWO = '\u0002';

    public final static String ERD_INDEX_NUM_OF_DIGITS = "ProjectDiagramOptions_ERDIndexNumOfDigits";

    public final static String ERD_INDEX_PATTERN_SYNC_AUTOMATICALLY = "ProjectDiagramOptions_ERDIndexPatternSyncAutomatically";

    public final static String DEFAULT_COLUMN_NULLABLE = "ProjectDiagramOptions_DefaultColumnNullable";

    private char typeCode = '\0';

    private boolean writable = true;

    private String encoding = null;

    private PackageRegistry packageRegistry = null;

    private final ProjectConfig defaultDiagramSettings = new ProjectConfig();

    private ModelNameFormatter exporter;

    private SettingsStore sessionState;

    private boolean dirtyFlag = false;

    private int counter = -2147483548;

    private int markedCounter;

    private Collection<NameSpec> pendingHistory = new Vector<NameSpec>();

    private NameSpec lastHistoryEntry;

    private NameUtil undoManager;

    private int layoutHint = 86;

    private boolean loaded = false;

    private void notifyBeforeClose() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].beforeClose(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    private void notifyAfterOpen() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].afterOpen(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    void notifyBeforeSave() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].beforeSave(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    void notifyAfterSave() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].afterSave(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    protected void notifyChanged() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].projectChanged(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    public void setBaseName(final String baseName) {
        this.baseName = baseName;
    }

    public String getBaseName() {
        return this.baseName;
    }

    public String getName2() {
        return this.defaultProjectName;
    }

    public void setName(final String name) {
        boolean isDifferent = false;
        if (name == null) {
            isDifferent = (getName2() != null);
        } else {
            isDifferent = (!name.equals(getName2()));
        }
        if (isDifferent) {
            this.defaultProjectName = name;
            markModified();
            notifyChanged();
        }
    }

    public void setTag(final String s) {
        this.publisherPath = s;
    }

    public String getTag() {
        return this.publisherPath;
    }

    public ModuleRegistry getEvents() {
        return this.events;
    }

    public void addChangeListener(final ChangeListener cl) {
        this.changeListeners.add(cl);
    }

    public void removeChangeListener(final ChangeListener cl) {
        this.changeListeners.remove(cl);
    }

    public ChangeTracker getChangeListeners() {
        return this.changeListeners;
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request) {
        return openProject(modelFile, request, true, null);
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request, final boolean showMessage) {
        return openProject(modelFile, request, showMessage, null);
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request, final LoadOptions options) {
        return openProject(modelFile, request, true, options);
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request, final boolean showMessage, final LoadOptions options) {
        return openProjectWithChecks(modelFile, request, showMessage, options, true, true);
    }

    public FileProject openProjectSilently(final File modelFile, final LoadRequest request, final boolean checkMessage, final LoadOptions options) {
        return openProject(modelFile, request, checkMessage, options, true);
    }

    private FileProject openProject(final File modelFile, final LoadRequest request, final boolean showDlg, final LoadOptions options, final boolean alert) {
        return openProjectFile(true, modelFile, request, showDlg, options, alert, true);
    }

    public FileProject openProjectWithChecks(final File modelFile, final LoadRequest request, final boolean alert, final LoadOptions options, final boolean checkOld, final boolean sysCheck) {
        return openProjectFile(false, modelFile, request, alert, options, checkOld, sysCheck);
    }

    private FileProject openProjectFile(final boolean asynch, final File modelFile, final LoadRequest request, final boolean alert, final LoadOptions options, final boolean checkOld, final boolean sysCheck) {
        final boolean isModelFileOK = FileChecks.check(modelFile);
        FileProject archive = null;
        if (modelFile != null && modelFile.exists()) {
            archive = new FileProject(asynch, this, modelFile, request, options, sysCheck, checkOld);
        }
        if (archive != null) {
            if (archive != null && alert) {
                if (DiagramPreferences.CONVERT_OLD_VERSIONS) {
                    if (!archive.hasErrors()) {
                        if (archive.isOpened()) {
                            if (!archive.isNewerVersion()) {
                                final VersionInfo info = archive.getVersionInfo();
                                boolean projectFileIsOld = false;
                                boolean dataForlderIsOld = false;
                                if (!info.isProjectCurrent()) {
                                    projectFileIsOld = true;
                                }
                                if (info.getDataVersion() != null) {
                                    if (!info.isDataCurrent()) {
                                        dataForlderIsOld = true;
                                    }
                                }
                                if (projectFileIsOld || dataForlderIsOld) {
                                    info.upgrade();
                                    if (projectFileIsOld) {
                                        Logger2.info("Open old version project from " + info.getProjectVersion() + " to " + "20170510");
                                    }
                                    if (dataForlderIsOld) {
                                        Logger2.info("Open old version UeXceler data file from " + info.getDataVersion() + " to " + "20170510");
                                    }
                                    final Translator trans = Translator.getInstance();
                                    String message = null;
                                    String title = null;
                                    if (projectFileIsOld) {
                                    //do nothing
                                    } else {
                                        message = trans.translate("The UeXceler data file to open is old version and it will be converted to the latest version.\n" + "After that it cannot be opened in older version " + ProductInfo.getVersionName() + ".");
                                        title = trans.translate("Open Old Version UeXceler Data File");
                                    }

                                    if (AppConfig.getInstance().isServerMode() || AppConfig.getInstance().isHeadless()) {
                                        archive.addTask(new OpenTask(this, null));
                                    } else {
                                        Frame parent = null;
                                        if (!AppConfig.getInstance().isHeadless()) {
                                            final Frame[] frames = Frame.getFrames();
                                            if (frames != null && frames.length > 0) {
                                                for (int i = 0; i < frames.length; ++i) {
                                                    if (frames[i].isVisible()) {
                                                        parent = frames[i];
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (!isModelFileOK && (!getNotationProvider().isEnabled(true) || !getNotationProvider().accepts(modelFile)) && message != null) {
                                            Dialogs.showMessage(parent, message, title, JOptionPane.WARNING_MESSAGE);
                                        }
                                        if (info == null || "20080912".compareTo(info.getProjectVersion()) > 0) {
                                            archive.addTask(new OpenTask(this, new OpenCallback(this, parent)));
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }
        }
        return archive;
    }

    public void relocate(final File newFile) {
        final File oldFile = this.projectFile;
        setFile(newFile);
        final ProjectReferences curLink = getLinkProjectsInfo(false);
        if (curLink != null) {
            final ProjectReference[] projectRefs = curLink.getReferences();
            if (projectRefs != null) {
                final ElementNames ext = new ElementNames();
                for (final ProjectReference ref : projectRefs) {
                    ref.setPath(ext.toRelative(ElementNames.toAbsolute(ref.getPath(), oldFile), newFile));
                }
            }
        }
    }

    public void setFile(final File newFile) {
        this.projectFile = newFile;
        this.backupFile = this.projectFile;
    }

    public byte[] serializeDiagram(final Diagram toSave, final DiagramElement2[] diagramElements, final ExportOptions exportOptions) {
        final DefaultSaveStrategy strategy = new DefaultSaveStrategy();
        return strategy.save(this, toSave, diagramElements, exportOptions, null);
    }

    public Diagram openDiagram(final byte[] contents, final OpenOptions settings) {
        Diagram dg = null;
        if (contents != null) {
            final ByteArrayInputStream stream = new ByteArrayInputStream(contents);
            ProjectReader store = null;
            final FormatDetector detector = FormatDetector.getInstance();
            store = detector.detect(stream, this, null);
            if (detector.isNewerVersion()) {
                Logger2.warn(new StringBuffer("The version of the project to open is newer than the version of the running ").append(ProductInfo.getProductName()).toString());
                store = null;
            }
            if (store != null) {
                store.load(new LoadRequest(this, settings, null));
                // pick the first diagram of the loaded groups
                final Iterator groups = getDiagramSet().diagramGroups();
                if (groups != null) {
                    while (dg == null && groups.hasNext()) {
                        final Diagram[] dgs = ((DiagramGroup) groups.next()).getDiagrams();
                        if (dgs != null && dgs.length > 0) {
                            dg = dgs[0];
                        }
                    }
                }
            }
        }
        return dg;
    }

    private boolean containsListener(final ProjectListener l) {
        boolean result = false;
        if (l != null) {
            for (int i = this.listeners.length - 1; !result && i >= 0; --i) {
                if (this.listeners[i] == l) {
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isModified() {
        return this.dirtyFlag;
    }

    public void setModified(final boolean dirty) {
        this.dirtyFlag = dirty;
    }

    public OptionsCache getOptionsCache() {
        return this.optionsCache;
    }

    /** The program's model caches, as the project's loads and saves use them. */
    public ModelCache getModelCache() {
        return ModelCache.getInstance();
    }

    /** The files stored with the project, under the name most callers use. */
    public ProjectFiles getProjectFiles() {
        return getConfig();
    }

    public ProjectFiles getConfig() {
        return this.database.getProjectFiles();
    }

    public Element newSnapshot() {
        final Element snap = new Element(getConfig());
        addElement(snap);
        return snap;
    }

    public int getCounter() {
        return this.counter;
    }

    public int nextCounter() {
        return (++this.counter);
    }

    public void resetCounter() {
        this.counter = -2147483548;
        markCounter();
    }

    public void markCounter() {
        this.markedCounter = this.counter;
    }

    public int getMarkedCounter() {
        return this.markedCounter;
    }

    public int getLayoutHint() {
        return this.layoutHint;
    }

    public void setLayoutHint(final int j) {
        this.layoutHint = j;
    }

    /** Whether another project is being merged into this one. */
    private boolean merging;

    /** Whether the workbench records changes for undo (a merge turns it off while it runs). */
    public boolean isUndoEnabled() {
        return app.context.ApplicationContext.getInstance().isUndoEnabled();
    }

    public void setUndoEnabled(boolean undoEnabled) {
        app.context.ApplicationContext.getInstance().setUndoEnabled(undoEnabled);
    }

    public boolean isMerging() {
        return merging;
    }

    public void setMerging(boolean merging) {
        this.merging = merging;
    }

    /** The project's type definitions, kept in its model settings. */
    public app.definitions.Definitions getDefinitions() {
        return new app.definitions.Definitions(getProjectModel().getSettings().getProperties());
    }

    /** The project's title and description; null when it has none and create is false. */
    public ProjectProperties getProperties(boolean create) {
        app.workitem.transit.ModelSettings.Values values = getProjectModel().getSettings().getProperties();
        if (!create && values.get("projectTitle") == null && values.get("projectDescription") == null) {
            return null;
        }
        return new ProjectProperties(values);
    }

    public void setUndoManager(final NameUtil um) {
        this.undoManager = um;
    }

    public NameUtil getUndoManager() {
        return this.undoManager;
    }

    @Cached(enabled = true)
    public void onCreate() {
    }

    @Cached(enabled = true)
    public void onModelElement(final ModelElement2 el) {
    }

    public void addChangeRecord(final ElementId id) {
        checkComposite(id);
        appendEntry('A', id.getId(), null);
    }

    public void removeChangeRecord(final ElementId id) {
        checkComposite(id);
        appendEntry('D', id.getId(), null);
    }

    public void updateChangeRecord(final ElementId id) {
        checkComposite(id);
        appendEntry('U', id.getId(), null);
    }

    public void moveChangeRecord(final ElementId id, final ElementId pid) {
        checkComposite(id);
        final String[] levels = pid.getLevels();
        String parent = null;
        if (levels.length > 1) {
            parent = levels[levels.length - 2];
        }
        appendEntry('M', id.getId(), parent);
    }

    private void checkComposite(final ElementId id) {
        if (Logger2.isDebugEnabled() && id.isComposite()) {
            Logger2.info("History recorded composite address : " + id.getAddress());
            Logger2.printStack(4);
        }
    }

    private void appendEntry(final char change, final String path, final String parent) {
        appendEntry('a', change, path, parent);
    }

    public void addHistoryEntry(final ElementId id) {
        appendNamed('A', id.getAddress(), null);
    }

    public void removeHistoryEntry(final ElementId id) {
        appendNamed('D', id.getAddress(), null);
    }

    public void updateHistoryEntry(final ElementId id) {
        appendNamed('U', id.getAddress(), null);
    }

    public void moveHistoryEntry(final ElementId id, final ElementId pid) {
        appendNamed('M', id.getAddress(), pid.getAddress());
    }

    private void appendNamed(final char change, final String path, final String parent) {
        final String fixed = NameUtil.normalize(path);
        char code = 'c';
        if (fixed.equals(path)) {
            code = 'b';
        }
        appendEntry(code, change, fixed, parent);
    }

    private void appendEntry(final char type, final char change, final String path, final String parent) {
        if (hasFileSupport() && !Flags.isSuspended() && !Environment.isImporting() && !Environment.isExporting()) {
            final NameSpec entry = new NameSpec(type, change, path, parent);
            synchronized (this.pendingHistory) {
                if (!entry.equals(this.lastHistoryEntry)) {
                    this.lastHistoryEntry = entry;
                    this.pendingHistory.add(entry);

                    if (this.pendingHistory.size() >= 20000) {
                        flushHistory();
                    }
                }
            }
        }
    }

    public void flushHistory() {
        synchronized (this.pendingHistory) {
            if (!isDefault()) {
                // the entries of elements that copies or references stand for are pointed at them first
                this.diagramStore.write(new app.history.HistoryResolver(this).resolveAll(
                        this.pendingHistory.toArray(new NameSpec[this.pendingHistory.size()])));
            }
            clearHistory();
        }
    }

    public void clearHistory() {
        this.pendingHistory.clear();
        this.lastHistoryEntry = null;
    }

    public void resetHistory(final boolean reset) {
        clearHistory();
        if (reset) {
            getDbProject().getHistory().clear();
        }
    }

    final List describeHistory() {
        final HistoryEntry[] heList = getDbProject().getHistory().getEntries();
        final List result = new ArrayList(heList.length);
        for (final HistoryEntry he : heList) {
            final StringBuffer sb = new StringBuffer();
            sb.append(he.getType()).append(SPACE).append(he.getChange()).append(SPACE).append(formatPath(he.getPath(), he.getType()));
            if (he.getChange() == 'M') {
                sb.append(SPACE).append(he.getParent());
            }
            result.add(sb.toString());
        }
        return result;
    }

    private String formatPath(final String path, final char context) {
        String np = null;
        final ModelContext db = getDbProject();
        switch (context) {
            case 'a':
                // prefix the path with each of its parent paths
                final StringBuffer sb = new StringBuffer(path);
                String parent = path;
                while (parent != null) {
                    final PathRecord pr = db.getPaths().find(parent);
                    if (pr != null) {
                        sb.insert(0, COLON);
                        sb.insert(0, pr.getParentPath());
                        parent = pr.getParentPath();
                    } else {
                        parent = null;
                    }
                }
                np = sb.toString();
                break;
            case 'b':
                np = path;
                break;
            case 'c':
                final TypeRecord tr = db.getTypes().find(path);
                if (tr != null) {
                    np = tr.getName() + COLON + path;
                } else {
                    np = path;
                }
                break;
        }
        return np;
    }

    private final app.diagram.NavigationTracker navigationTracker = new app.diagram.NavigationTracker();

    /** Whether the project is open in the workbench (not closed yet). */
    public boolean isOpen() {
        return !closed;
    }

    /** How the project's tab bars show their tabs: in the look and feel's tab font. */
    public app.tabbar.TabSettings getTabSettings() {
        return new app.tabbar.TabSettings(javax.swing.UIManager.getFont("TabbedPane.font"));
    }

    /** The places of the project's windows the user went to, the last one current. */
    public app.diagram.NavigationTracker getNavigationTracker() {
        return navigationTracker;
    }

    public ProjectConfig getConfigHolder() {
        return this.defaultDiagramSettings;
    }

    public void setVerbose(final boolean isOpenProMsg) {
        defaultOptionsLoaded = isOpenProMsg;
    }

    public PackageRegistry getPrefs() {
        return this.packageRegistry;
    }

    /**
     * Loaded.
     */
    public boolean isLoaded() {
        return this.loaded;
    }

    /** Whether the project was created: it has a model (new, or read from a file). */
    public boolean isCreated() {
        return getProjectModel() != null;
    }

    public void setLoaded(final boolean b) {
        this.loaded = b;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(final String enc) {
        this.encoding = enc;
    }

    public String getVersion() {
        return this.fileVersion;
    }

    public void setVersion(final String version) {
        this.fileVersion = version;
    }

    public int getCounterValue() {
        return this.counterValue;
    }

    public void setCounterValue(final int j) {
        this.counterValue = j;
    }

    public SettingsStore getSettingsStore() {
        if (this.sessionState == null) {
            this.sessionState = new SettingsStore();
        }
        return this.sessionState;
    }

    public ProjectController getController(final boolean init) {
        if (this.controller == null && init) {
            this.controller = new ProjectController(this);
        }
        return this.controller;
    }

    public ModelNameFormatter getNameFormatter() {
        if (this.exporter == null) {
            this.exporter = new ModelNameFormatter(this);
        }
        return this.exporter;
    }

    public ProfileHandler getProfileHandler() {
        if (this.profileHandler == null) {
            this.profileHandler = new ProfileHandler(this);
        }
        return this.profileHandler;
    }

    public WorkspaceHandler getWorkspaceHandler() {
        if (this.workspaceHandler == null) {
            this.workspaceHandler = new WorkspaceHandler(this);
        }
        return this.workspaceHandler;
    }

    public ProjectExtension getExtension(final boolean create) {
        if (this.currentElement == null && create) {
            this.currentElement = new ProjectExtension();
            this.currentElement.setProject(this);
        }
        return this.currentElement;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setStateFlag(final boolean isEnabled) {
        this.projectState.setEnabled(isEnabled);
    }

    public boolean isStateFlag() {
        return this.projectState.isEnabled();
    }

    public void setProjectState(final ProjectState s) {
        this.projectState = s;
        getProjectModel().setState(this.projectState);
    }

    private String infoText;

    public void setInfoText(final String value) {
        this.infoText = value;
    }

    public boolean hasFileSupport() {
        return getConfigHolder() != null && this.defaultDiagramSettings.getLocation() != null && !this.defaultDiagramSettings.getLocation().trim().equals("");
    }

    public void setWritable(final boolean b) {
        this.writable = b;
    }

    public boolean isWritable() {
        return this.writable;
    }

    public void setMarkedCounter(final int j) {
        this.markedCounter = j;
    }

    public void releaseModel() {
        this.diagramEditor.release(this);
        this.diagramEditor = null;
    }

    public void releaseGenerator() {
        if (this.generator != null) {
            this.generator.dispose();
        }
        this.generator = null;
    }

    public void setAutoUpdate(final boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isAutoUpdate() {
        return this.autoUpdate;
    }

    public void setValidated(boolean validated) {

        this.validated = validated;
    }

    public boolean allEndsValid() {
        boolean flag = false;
        if (validated) {
            flag = true;
            if (this.diagramEditor != null) {
                final ProjectReference[] rds = this.diagramEditor.getReferences();

                if (rds != null) {
                    for (int i = 0, n = rds.length; flag && i < n; ++i) {
                        flag = !rds[i].isBroken();
                    }
                }
            }
        }
        return flag;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public static void setFactory(final ProjectFactory projectFactory) {
        notationProvider = projectFactory;
    }

    public void setParentProject(Project project) {
        this.parentProject = project;
    }

    public Project getParentProject() {
        return this.parentProject;
    }

    public void setSecondary(final boolean secondary) {
        this.secondary = secondary;
    }

    public boolean isSecondary() {
        return this.secondary;
    }

    public File getProjectFile2() {
        File file = null;
        if (AppConfig.getInstance().isServerMode() && projectLocator != null) {
            file = getLocatorFile();
        } else {
            file = getProjectFile();
        }

        return file;
    }

    /** database setter. */
    public void setDbProject(final ModelContext d) {
        if (d != this.database) {
            final ModelContext oldDB = this.database;
            this.database = d;
            firePropertyChange("dbProject", oldDB, this.database);
        }
    }

    /** database getter. */
    public ModelContext getDbProject() {
        return this.database;
    }

    /** The project's model as its store keeps it (an empty store before the project has one). */
    public ModelContext getStore() {
        return database != null ? database : ModelContext.create(null);
    }

    public void setOnlineMode(final OnlineMode u) {
        setOnlineMode(u, false);
    }

    public void setOnlineMode(final OnlineMode u, final boolean isAndLoading) {
        if (this.onlineMode != u) {
            final OnlineMode oldValue = this.onlineMode;
            this.onlineMode = u;
            Database.log("online mode " + OnlineMode.describe(oldValue) + " > " + OnlineMode.describe(u), false);
            if (!hasFileSupport()) {
                ViewUpdater.refresh(this);
                if (OnlineMode.Online != oldValue && OnlineMode.Online == this.onlineMode) {
                    ActionManager.getInstance().bindDocument(ViewDiagram.UeXceler, this);
                }
            }
            Database.log("[Fire Event] uxOnlineModeForActionManager " + OnlineMode.describe(oldValue) + " > " + OnlineMode.describe(this.onlineMode), false);
            firePropertyChange("uxOnlineModeForActionManager", oldValue, this.onlineMode);
            if (!isAndLoading && SwingUtilities.isEventDispatchThread()) {
                runOnlineModeChange(oldValue, false);
            } else {
                runOnlineModeChange(oldValue, true);
            }
        }
    }

    public OnlineMode getOnlineMode() {
        return this.onlineMode;
    }

    public boolean isOnline2() {
        return OnlineMode.Online == getOnlineMode();
    }

    public void runOnlineModeChange(final OnlineMode oldMode, final boolean isAync) {
        final Runnable online = new OnlineModeTask(this, oldMode);
        if (isAync) {
            SwingUtilities.invokeLater(online);
        } else {
            online.run();
        }
    }

    public void setReadonly(final boolean b) {
        setReadonly(b, false);
    }

    public void setReadonly(final boolean b, final boolean isAync) {
        if (this.readonly != b) {
            final boolean oldValue = this.readonly;
            this.readonly = b;
            Database.log("readonly " + oldValue + " > " + b, false);
            final Runnable readonly = new ReadonlyTask(this, oldValue);
            if (!isAync && SwingUtilities.isEventDispatchThread()) {
                readonly.run();
            } else {
                SwingUtilities.invokeLater(readonly);
            }
        }
    }

    /** readonly getter. */
    public boolean isReadonly() {
        return this.readonly;
    }

    public void fireEvent(final ProjectEvent o) {
        setUxVersion(o, false);
    }


    private char optionChar = '\0';
    public static final char CHOICE_7 = '\7';
    public static final char CHAR_NONE = '\0';

    ProjectEvent uxVersion = ProjectEvent.Scrum;
    JitOnlineMode jitMode = JitOnlineMode.Offline;

	private final Object lock2 = new Object();
	private boolean exiting;
	
	private EditorMode editorMode;

    private WorkItemView projectView;
    private ProjectOptions codeSettings;

    /**
     * Does nothing when the version is unchanged. The property change fires synchronously on the
     * calling thread. The notifier is posted later when asked to, or when called off the EDT, and
     * otherwise runs inline.
     */
    public void setUxVersion(ProjectEvent uxVersion, boolean fireEventOnEdt) {
		if (this.uxVersion != uxVersion) {
	        ProjectEvent old = this.uxVersion;
	        this.uxVersion = uxVersion;
            Database.log("Version "
                    + ProjectEvent.describe(old) +
                    " > " + ProjectEvent.describe(uxVersion),
                    false);
            Database.log("[Fire Event] uxVersionForActionManager "
                    + ProjectEvent.describe(old)+
                    " > " + ProjectEvent.describe(this.uxVersion),
                    false);
	        firePropertyChange("uxVersionForActionManager", old, this.uxVersion);

            if (fireEventOnEdt || (!SwingUtilities.isEventDispatchThread())) {
	            fireUxVersionChanged(old, true);
            } else {
	            fireUxVersionChanged(old, false);
            }
        }
	}

	public ProjectEvent getUxVersion() {
		return uxVersion;
	}
	
	/**
	 * The parameter is the previous version, as passed by setUxVersion, not the new one.
	 */
	public void fireUxVersionChanged(ProjectEvent uxVersion, boolean asyn) {
        final Runnable notifier = new UxVersionNotifier(this, uxVersion);
		if (asyn) {
			SwingUtilities.invokeLater(notifier);
		} else {
			notifier.run();
		}
	}

	private void setUxProject(Database database) {
		if (this.databaseBackup != database) {
	        Database old = this.databaseBackup;
	        this.databaseBackup = database;
	        firePropertyChange("uxProject", old, this.databaseBackup);
		}
	}

	public Database getUxProject() {
		return databaseBackup;
	}

	/**
	 * Swaps a ".vpp" ending, in any case, for ".vux" in the same directory: "Plan.VPP" becomes
	 * "Plan.vux" and "Plan.txt" becomes "Plan.txt.vux". A null file gives null.
	 */
	public static File toVuxFile(File projectFile) {
		if (projectFile != null) {
			String abs = projectFile.getName();
			if (abs.toLowerCase().endsWith(".vpp"))
				abs = abs.substring(0, abs.length() - 4);
			return new File(projectFile.getParentFile(), abs + ".vux");
		}
		return null;
	}
	
	public Database openProjectForEdit() {
		return loadProjectInternal(true, true, false);
	}

	/**
	 * Reopens with createIfNecessary false after closing, so only an existing file is opened
	 * again, and version and mode are recomputed.
	 */
	public void closeProject2() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
		loadProjectInternal(false, true, false);
	}

	/**
	 * Closes this project, then each referenced project that resolves, depth first. References
	 * that do not resolve are skipped.
	 */
	public void closeProjectTree() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
		loadProjectInternal(false, true, false);

		final ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (references != null) {
			final ProjectReference[] refs =
					references.getReferences();
			if (refs != null) {
				for (ProjectReference reference: refs) {
					final Project refedProject =
							reference.resolve(this);
					if (null != refedProject) {
						refedProject.closeProjectTree();
					}
				}
			}
		}
	}

	public Database openProjectLazily() {
		return loadProjectInternal(false, false, false);
	};
	
	public Database openProjectAsync() {
		return loadProjectInternal(true, false, false);
	}
	
	public void releaseProject() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
	}
	
	/**
	 * Closes the open database before copying, so the .vux file is not held open during the
	 * overwrite. The result is always reported through SaveResultNotifier, and an exception
	 * reports false.
	 */
	public boolean saveProjectAs(File newFile, boolean invalidateModel) {
		boolean saved = false;
		try {
			// A project never saved has no .vux file to take the new data; its data stays open.
			if (getProjectFile() == null) {
				return false;
			}
			if (databaseBackup != null) {
				databaseBackup.close();
				databaseBackup = null;
			}
			File projectFile = toVuxFile(getProjectFile());
			File backup = null;
			boolean projectFileExists = projectFile.exists();
			if (projectFileExists) {
				try {
					backup = File.createTempFile(getBaseName(), "vuxbak");
					// If the copy fails there is no backup, so a failed save below cannot restore
					// the previous contents.
					if (!EventLogger.copyFile(projectFile, backup)) {
						backup = null;
					}
				} catch (IOException e1) {
					Logger2.error(e1);
				}
			}
			if (!ProjectSaver.save(this, projectFile, newFile)) {
				if (backup != null) {
					backup.delete();
				}
				return false;
			}
			// After the save, the new file is copied over the project's .vux file. If that copy
			// fails, the backup is restored, and a .vux file that did not exist before is removed
			// again.
			if (!EventLogger.copyFile(newFile, projectFile)) {
				if (backup != null) {
					EventLogger.copyFile(backup, projectFile);
					backup.delete();
				}
				if (!projectFileExists) {
					projectFile.delete();
				}
				saved = false;
				return false;
			} else {
				if (backup != null) {
					backup.delete();
				}
				// After a successful save the database is reopened without creation.
				// invalidateModel decides whether mode and version are reapplied.
				loadProjectInternal(false, invalidateModel, false);
				saved = true;
				return true;
			}
		} finally {
			Runnable notifier = new SaveResultNotifier(this, saved);
			// Runs inline on the EDT. From any other thread it is posted there, so the result
			// always reaches listeners on the EDT.
			if (SwingUtilities.isEventDispatchThread()) {
				notifier.run();
			} else {
				SwingUtilities.invokeLater(notifier);
			}
		}
	}

	public void unlockProject() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
	}
	
	public void deleteProjectFile() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
		File projectFile = toVuxFile(getProjectFile());
		if (projectFile != null && projectFile.exists()) {
			projectFile.delete();
		}
	}

	public void clearProjectFile() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
	}
	
	public void reopenProject() {
		loadProjectInternal(true, true, false);
	}
	
	/**
	 * Reads getStatus, where 0 is Online, 1 is Connecting and anything else is Offline. The result
	 * is always posted to the EDT.
	 */
	public void updateOnlineMode() {
        JitOnlineMode mode;
		if (!DiagramPreferences.OFFLINE_SUPPORTED) {
			mode = JitOnlineMode.Offline;
		} else if (this.isUM()) {
			mode = JitOnlineMode.Offline;
		} else if (hasFileSupport()) {
			ProjectConfig config = this.getConfigHolder();
			if (ProjectAccess.isAvailable(this)) {
				int state = config.getStatus();
				if (0 == state) {
					mode = JitOnlineMode.Online;
				} else if (1 == state) {
					mode = JitOnlineMode.Connecting;
				} else {
					mode = JitOnlineMode.Offline;
				}
			} else {
				mode = JitOnlineMode.Offline;
			}
		} else {
			if (DiagramPreferences.ONLINE_DEFAULT) {
				mode = JitOnlineMode.Online;
			} else {
				mode = JitOnlineMode.Offline;
			}
		}
		setJitOnlineMode(mode, true);
	}
	
	/**
	 * exiting is set before the event fires, so listeners that call loadProjectInternal get the
	 * current database and nothing new is opened. Nothing shown here clears it again.
	 */
	public void onApplicationExit() {
		exiting = true;
		firePropertyChange("applicationWillExitForUeXceler",
				Boolean.valueOf(false), Boolean.valueOf(true));
	}
	
	public boolean isClosing() {
		return closing;
	}

	/**
	 * Opens or returns the project's database under lock2, so only one thread at a time works out
	 * the mode and opens or creates the file. It creates a database only when createIfNecessary is
	 * set, offline support is on and the computed mode is Online. Otherwise it may return null.
	 */
	private Database loadProjectInternal(boolean createIfNecessary, boolean delayInit, boolean intercept) {
		synchronized (lock2) {
			// This return comes before the try, so once closing or exiting is set, the finally
			// block does not reapply link projects, version or online mode.
			if (closing || exiting) {
				return getUxProject();
			}

			// Work out the online mode, the lazy flag and the UX version from the project's state.
			OnlineMode onlineMode;
			boolean lazy;
			ProjectEvent uxVersion;
			if (!DiagramPreferences.OFFLINE_SUPPORTED) {
				onlineMode = OnlineMode.Offline;
				lazy = true;
				uxVersion = ProjectEvent.Scrum;
			} else if (this.isUM()) {
				onlineMode = OnlineMode.Offline;
				lazy = true;
				uxVersion = ProjectEvent.Scrum;
			} else if (hasFileSupport()) {
				ProjectConfig config = this.getConfigHolder();
				if (ProjectAccess.isAvailable(this)) {
					int state = config.getState();
					// These state codes come from getState. updateOnlineMode reads getStatus and
					// maps 0 and 1 differently, so the two tables cannot be swapped. Codes 0, 1
					// and 5 are Online, and only 1 is lazy and only 5 is Scrum. Code 2 is
					// Connecting. Any other code falls to Offline, non-lazy, Legacy.
					if (6 == state) {
						onlineMode = OnlineMode.Offline;
						lazy = true;
						uxVersion = ProjectEvent.Legacy;
					} else if (7 == state) {
						onlineMode = OnlineMode.Offline;
						lazy = true;
						uxVersion = ProjectEvent.Scrum;
					} else if (0 == state || 1 == state|| 5 == state) {
						onlineMode = OnlineMode.Online;
						lazy = (1 == state);
						if (5 == state) {
							uxVersion = ProjectEvent.Scrum;
						} else {
							uxVersion = ProjectEvent.Legacy;
						}
					} else if (2 == state) {
						onlineMode = OnlineMode.Connecting;
						lazy = false;
						uxVersion = ProjectEvent.Legacy;
					} else {
						onlineMode = OnlineMode.Offline;
						lazy = false;
						uxVersion = ProjectEvent.Legacy;
					}
				} else {
					onlineMode = OnlineMode.Offline;
					lazy = true;
					uxVersion = ProjectEvent.Scrum;
				}
			} else if (DiagramPreferences.LEGACY_ONLINE) {
				if (0 == getUeXcelerVersion()) {
					onlineMode = OnlineMode.Online;
					lazy = false;
					uxVersion = ProjectEvent.Legacy;
				} else {
					onlineMode = OnlineMode.Offline;
					lazy = true;
					uxVersion = ProjectEvent.Scrum;
				}
			} else {
				onlineMode = OnlineMode.Offline;
				lazy = true;
				uxVersion = ProjectEvent.Scrum;
			}
			// An already open database is returned at once, but the finally block still runs, so
			// every call with delayInit pushes the computed version and mode again.
			try {
				Database database = getUxProject();
				if (database != null)
					return database;
				File projectFile = toVuxFile(getProjectFile());
				if (projectFile != null) {
					if (projectFile.exists()) {
						database = Database.open(projectFile);
						if (database != null) {
							DatabaseInfo info = database.getInfo();
							// A file without readable info is deleted. The create step below may
							// then replace it if the mode is Online.
							if (info == null) {
								database.close();
								database = null;
								projectFile.delete();
							} else {
								String name = this.getBaseName();
								if (hasFileSupport()) {
									name = this.getConfigHolder().getName();
								}
								// A stored name that differs from the project's name is either
								// rewritten in place (intercept) or the whole file is moved aside,
								// so a database is never opened under another project's name.
								if (!NameComparator.matches(name, info.getName())) {
									if (intercept) {
										info.setName(name);
										database.setInfo(info);
									} else {
										database.close();
										database = null;
										Logger2.warn(Messages.getInstance().fileBackupMessage.format(new String[] { projectFile.getAbsolutePath() }));
										File dir = projectFile.getParentFile();
										File newFile = new File(dir, projectFile.getName() + ".bak");
										// The file is moved to the first free name: "x.vux.bak",
										// then "x.vux.bak2", "x.vux.bak3", and so on.
										for (int seq = 2; newFile.exists(); seq++) {
											newFile = new File(dir, projectFile.getName() + ".bak" + seq);
										}
										// If renaming fails, the file is copied to the backup name
										// and then deleted. The delete happens only when the
										// copy worked. A failed copy adds a warning and keeps the file.
										if (!projectFile.renameTo(newFile)) {
											if (!EventLogger.copyFile(projectFile, newFile)) {
												Logger2.warn(Messages.getInstance().copyFailedMessage.format(new String[] { projectFile.getAbsolutePath() }));
											} else {
												projectFile.delete();
											}
										}
										// Forcing Offline here makes the create step below skip,
										// so a project with file support stays without a database
										// after its file is moved aside.
										if (this.hasFileSupport()) {
											onlineMode = OnlineMode.Offline;
										}
									}
								}
							}
							if (database == null && createIfNecessary && DiagramPreferences.OFFLINE_SUPPORTED && (onlineMode == OnlineMode.Online)) {
								database = Database.create(projectFile);
								initProjectInfo(database);
							}
						}
					} else if (createIfNecessary && DiagramPreferences.OFFLINE_SUPPORTED && (onlineMode == OnlineMode.Online)) {
						database = Database.create(projectFile);
						initProjectInfo(database);
					}
				} else {
					if (createIfNecessary && DiagramPreferences.OFFLINE_SUPPORTED &&
							(onlineMode == OnlineMode.Online)) {
						database = Database.createEmpty();
						initProjectInfo(database);
					}
				}
				// Fires "uxProject" only when the reference changes, so a null result after a null
				// start fires nothing.
				setUxProject(database);
				return database;
			} finally {
					// The order is link projects, then UX version, then online mode. Version and
					// mode listeners are always posted to the EDT from here.
					if (delayInit) {
						applyLinkProjects(lazy, true);
						setUxVersion(uxVersion, true);
						setOnlineMode(onlineMode, true);
					}
			}
		}
	}

	/**
	 * The name comes from the config holder when file support is on, and otherwise from the base
	 * name. Default story states are added only without file support.
	 */
	private void initProjectInfo(Database newDb) {
		if (newDb != null) {
			String name = this.getBaseName();
			if (hasFileSupport()) {
				name = this.getConfigHolder().getName();
			}
			newDb.initialize(new DatabaseInfo(name, "20161109", null, 
					"20170510", ProductInfo.UML_PROJECT_NAME, 0L, 0L, 
					AppContext.getInstance().getConfig().getPlatformId()));
			if (!hasFileSupport()) {
				addDefaultUserStoryStates(newDb);
			}
		}
	}

	/**
	 * Adds the six default states only to a database that has none, so calling it again never
	 * duplicates them. The order values are ORDER_STEP times 1 to 6, Pending first and Finished
	 * last.
	 */
	public static void addDefaultUserStoryStates(Database newDb) {
		if (newDb.getUserStoryStates().size() == 0) {
			UserStoryStatus pending = new UserStoryStatus(null, null, "Pending", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      The Pending state is the initial state of any user story. In this state, \n" + 
					"      the user story has nothing more than a short description of user's need. \n" + 
					"      The only purpose of user story, for now, is for reminding all parties \n" + 
					"      for a future discussion of user's request written in this user story \n" + 
					"      (card). It is possible that the user story will be discarded in the \n" + 
					"      future.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.PENDING_FIRST, UserStoryStatus.PENDING_SECOND, false, false, false, StoryDefaults.ORDER_STEP);
			UserStoryStatus todo = new UserStoryStatus(null, null, "Todo", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      When a user story is agreed to be addressed in a sprint, that user story \n" + 
					"      is said to be in the Todo state. No detailed discussion has yet been \n" + 
					"      carried out in this state.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.TODO_FIRST, UserStoryStatus.TODO_SECOND, false, false, false, StoryDefaults.ORDER_STEP * 2);
			UserStoryStatus discussing = new UserStoryStatus(null, null, "Discussing", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      When a user story is in the Discussing state, the product owner will \n" + 
					"      communicate to the development team in confirming the requirements as \n" + 
					"      well as to define the acceptance criteria. Development team will write \n" + 
					"      down the requirements or any decisions as conversation notes. UX \n" + 
					"      specialist may create wireframes or storyboards to let user preview the \n" + 
					"      system, and to feel it.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.DISCUSSING_FIRST, UserStoryStatus.DISCUSSING_SECOND, false, false, false, StoryDefaults.ORDER_STEP * 3);
			UserStoryStatus developing = new UserStoryStatus(null, null, "Developing", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      Once the requirements are clarified, the development team will design \n" + 
					"      and implement the feature to fulfill user's requests.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.DEVELOPING_FIRST, UserStoryStatus.DEVELOPING_SECOND, false, false, false, StoryDefaults.ORDER_STEP * 4);
			UserStoryStatus confirming = new UserStoryStatus(null, null, "Confirming", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      Once the development team has implemented a user story, the user story \n" + 
					"      will be confirmed by the product owner. He/she will be given access to \n" + 
					"      the testing environment or a semi-complete software product (sometimes \n" + 
					"      known as an alpha version) for confirming the feature. Confirmation will \n" + 
					"      be performed based on the confirmation items written when detailing the \n" + 
					"      user story. Until the confirmation is done, the user story is said to be \n" + 
					"      in the Confirming state.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.CONFIRMING_FIRST, UserStoryStatus.CONFIRMING_SECOND, false, true, false, StoryDefaults.ORDER_STEP * 5);
			UserStoryStatus finished = new UserStoryStatus(null, null, "Finished", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      Once the feature is confirmed done, the user story is said to be in the \n" + 
					"      Finished state. Typically, this is the end of the user story. If user \n" + 
					"      has a new requirement, no matter it is about a new feature or an \n" + 
					"      enhancement, the team should create a new user story.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.FINISHED_FIRST, UserStoryStatus.FINISHED_SECOND, true, false, true, StoryDefaults.ORDER_STEP * 6);
			newDb.getUserStoryStates().setAll(new UserStoryStatus[] {
					pending, todo, discussing, developing, confirming, finished
			});
		}
	}
	
	/**
	 * Works on toArray snapshots, so applying entries may change the database while it is walked.
	 * batch.finish runs even if processing throws.
	 */
	public static void upgradeProjectModel(Project project, Database projectDb, 
			ProjectEvent uxVersion) {
		ActionSession processor = ActionManager.getInstance()
				.createSession(project, projectDb, uxVersion);
		ActionBatch batch = new ActionBatch();
		try {
			EntryProcessor entryProcessor;
			for (DbEntry entry : projectDb.getEntries().toArray()) {
				(entryProcessor = new EntryProcessor(entry)).
					process(processor, batch);
				entry.apply(projectDb, batch);
			}
			StorageItemProcessor itemProcessor;
			for (StorageItem item : projectDb.getStorageItems().toArray()) {
				// Only items with a target are processed. Both stored values are then cleared, so
				// a second run skips nothing but processes no leftover values.
				if (item.getTarget() != null) {
					(itemProcessor = new StorageItemProcessor(item)).
							process(processor, batch);
					item.setValue((Integer) null);
					item.setValue((String) null);
				}
			}
		} finally {
			batch.finish(null, processor);
		}
	}

	public void setEditorMode(EditorMode mode) {
		this.editorMode = mode;
	}

	public EditorMode getEditorMode() {
		return editorMode;
	}

	public void setJitOnlineMode(JitOnlineMode onlineMode) {
		setJitOnlineMode(onlineMode, false);
	}
	
	/**
	 * Does nothing when the mode is unchanged. The JIT listener is registered only on a change
	 * into Online from another mode, and only for projects without file support.
	 */
	public void setJitOnlineMode(JitOnlineMode onlineMode, boolean fireEventOnEdt) {
		if (this.jitMode != onlineMode) {
			JitOnlineMode old = this.jitMode;
			this.jitMode = onlineMode;
			if (!this.hasFileSupport() && JitOnlineMode.Online != old && JitOnlineMode.Online == jitMode) {
				ActionManager.getInstance().bindDocument(ViewDiagram.JIT, this);
			}

			firePropertyChange("jitOnlineModeForActionManager", old, this.jitMode);

            if (fireEventOnEdt || (!SwingUtilities.isEventDispatchThread())) {
				fireJitOnlineModeChanged(old, true);
            } else {
				fireJitOnlineModeChanged(old, false);
            }
        }
	}

	public JitOnlineMode getJitOnlineMode() {
		return this.jitMode;
	}

	public boolean isOnline() {
		return JitOnlineMode.Online == this.getJitOnlineMode();
	}
	
	public void fireJitOnlineModeChanged(JitOnlineMode onlineMode, boolean asyn) {
		final Runnable notifier = new JitModeNotifier(this, onlineMode);
		if (asyn) {
			SwingUtilities.invokeLater(notifier);
		} else {
			notifier.run();
		}
	}

	public boolean isRemote() {
		return false;
	}

	public boolean isDirty() {
		return false;
	}
	
	public void setProjectView(WorkItemView projectView) {
		this.projectView = projectView;
	}
	
	public WorkItemView getProjectView() {
		return this.projectView;
	}
	
	public void setDiagramStore(DiagramStore diagramStore) {
		this.diagramStore = diagramStore;
	}

	public DiagramStore getDiagramStore() {
		return diagramStore;
	}

	/**
	 * Returns a new session on every call, or null without a store. Each session should be passed
	 * back to endSession.
	 */
	public DiagramStoreSession getDiagramStoreSession() {
		DiagramStore store = this.diagramStore;
		if (store == null)
			return null;
		return new DiagramStoreSession(store);
	}
	
	public void endSession(DiagramStoreSession session) {
		if (session != null) {
			session.release();
		}
	}
	
	public void setCodeSettings(ProjectOptions codeSettings) {
		this.codeSettings = codeSettings;
	}

	public ProjectOptions getCodeSettings() {
		return this.codeSettings;
	}

	public void exportDiagramFile() {
		File file = getProjectFile();
		if (file == null) return;
		try {
			ExportJob job = ExportService.getInstance().createJob(file.getPath(), this.getBaseName());
			job.setOutputPath(getProjectModel().getOutputPath());
			job.run();
		} catch (Exception e) {
			Logger2.error(e);
		}
	}

	public void fireOpenedDiagramsUpdated() {
		firePropertyChange("openedDiagramsUpdated", false, true);
	}

	public void fireReferencedProjectAdded(Project projectMapping) {
		firePropertyChange("referencedProjectAdded", null, projectMapping);
	}

	public void fireReferencedProjectRemoved(Project[] projectMapping) {
		firePropertyChange("referencedProjectRemoved", projectMapping, null);
	}

	/**
	 * Only a project for which isUM() is true is replaced by its parent, and only when that parent
	 * is not null.
	 */
	public Project getEffectiveProject() {
		Project project = this;
		if (this.isUM()) {
			Project parent = this.getParentProject();
			if (parent != null) {
				project = parent;
			}
		}
		return project;
	}

	/**
	 * Goes through openProjectForEdit, so this check may create and open the database as a side
	 * effect.
	 */
	public boolean isProjectLoaded() {
		try {
			Database db = openProjectForEdit();
			return (db != null && !db.isClosed());
		} catch (RuntimeException e1) {
			Logger2.error(e1);
		}
		return false;
	}

	public Project findReferencedProject(String name) {
		Project referencedProject = null;
		ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (null != references) {
			referencedProject = references.findReference(this, name);
		}
		return referencedProject;
	}

	public boolean hasReferencedProjects() {
		boolean hasRefs = false;
		ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (null != references) {
			final ProjectReference []refs =
					references.getReferences();
			if (null != refs && (refs.length > 0)) {
				hasRefs = true;
			}
		}
		return hasRefs;
	}

	public void addElements(MetaModelProxy ...elements) {
		this.getProjectModel().addElements(elements);
	}

	public MetaModelProxy[] getElements2() {
		return this.getProjectModel().getElements();
	}
	
	public void addTags(String[] tags) {
		this.getProjectModel().addTags(tags);
	}
	
	/**
	 * A missing repository counts as not attached.
	 */
	public boolean isDiagramAttached() {
		ModelRepository repository = getProjectModel();
		return (repository != null) ? repository.isDiagramAttached(): false;
	}
	
	public void clearCommandStack() {
		this.commandStack.clear();
	}
	
	/**
	 * Null when there is no config holder.
	 */
	public String getProjectId() {
		ProjectConfig config = getConfigHolder();
		return (config != null) ? config.getName(): null;
	}
	
	private boolean suspended = false;
	public boolean isSuspended() {
		return suspended;
	}
	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * Returns null, not an empty array, when there are no references. References that do not
	 * resolve are dropped, so the array can be shorter than refs.
	 */
	public Project[] getReferencedProjects() {
		Project[] mappings = null;
		ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (null != references) {
			final ProjectReference[] refs = references.getReferences();
			if (refs != null && refs.length > 0) {
				Collection<Project> mappingSets = new ArrayList<Project>(refs.length);
				collectReferencedProjects(refs, mappingSets);
				mappings = mappingSets.toArray(new Project[mappingSets.size()]);
			}
		}
		return mappings;
	}

	private void collectReferencedProjects(ProjectReference[] refs, Collection<Project> mappingSets) {
		for (ProjectReference ref : refs) {
			Project mapping = ref.resolve(this);
			if (mapping != null) {
				mappingSets.add(mapping);
			}
		}
	}

	// Fields and members that the merged pieces use and that none of them declared.
	private Object projectHandler;
	private Object secondaryHandler;
	private boolean secondaryHandlerInstalled;
	private boolean enabled = true;
	private char documentationType = DEFAULT_DOCUMENTATION_TYPE;
	private String documentationText;
	private boolean validated;
	private boolean autoUpdate;
	private String remark;
	private String summary;
	private String detail;
	private boolean secondary;
	private boolean readonly;
	private OnlineMode onlineMode = OnlineMode.Offline;
	private boolean notificationEnabled = true;
	private ProjectFormat projectFormat;
	private boolean ownerFlag;

	/** Whether the project belongs to an interactive session. */
	public void setOwnerFlag(boolean ownerFlag) {
		this.ownerFlag = ownerFlag;
	}

	public boolean getOwnerFlag() {
		return ownerFlag;
	}

	/** Reads the project file: the tracker collects the problems, the options go with the request. */
	private FileProject loadProjectFile(File file, LoadTracker tracker, boolean asynch, LoadOptions options) {
		return openProjectFile(asynch, file, new LoadRequest(this, tracker.getOpenOptions(), tracker), false, options, false, false);
	}

	/** Without a user at the screen, background checks wait until the job is done. */
	public boolean isBatchMode() {
		return AppConfig.getInstance().isCommandLine();
	}

	/** The state handed to the model, the diagrams and the editor view is taken back from them. */
	private void releaseProjectState() {
		if (modelRepository != null) {
			modelRepository.setProjectState(null);
		}
		if (diagramSet != null) {
			diagramSet.setProjectState(null);
		}
		if (editorView != null) {
			editorView.setProjectState(null);
		}
		projectState.reset();
	}

	/** The file the project's data is kept in: the project file itself, none before it is saved. */
	public File getDatabaseFile() {
		return projectFile;
	}

	public File getProjectDirectory() {
		return (projectFile != null) ? projectFile.getParentFile() : null;
	}

	/** A project kept on a team server is shared. */
	public boolean isShared() {
		return hasFileSupport();
	}

	public void setProjectFormat(ProjectFormat format) {
		this.projectFormat = format;
	}

	public ProjectFormat getProjectFormat() {
		return projectFormat;
	}

	public ProjectBrowserModel getCommandHistory() {
		return commandStack;
	}

	public boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	public void setNotificationEnabled(boolean enabled) {
		this.notificationEnabled = enabled;
	}

	/** Resolves each link to another project now, or leaves it to the first use when lazy. */
	private void applyLinkProjects(boolean lazy, boolean notify) {
		ProjectReferences references = getLinkProjectsInfo(false);
		if (references != null && !lazy) {
			ProjectReference[] refs = references.getReferences();
			for (int i = 0; i < refs.length; i++) {
				refs[i].resolve(this);
			}
		}
		if (notify) {
			firePropertyChange("linkProjectsInfo", null, references);
		}
	}

	/** The id of the project's impact analysis model (kept in the model's settings); null before one is made. */
	public String getImpactModelId() {
		return getProjectModel().getSettings().getProperties().get("impactModelId");
	}

	public void setImpactModelId(String id) {
		getProjectModel().getSettings().getProperties().put("impactModelId", id);
	}

	/** A project opened as a part of another one (a user model) works through its parent. */
	public boolean isUM() {
		return referenced && parentProject != null;
	}

	private app.confirm.ConfirmationHandler confirmationHandler;

	/** Asks the user before going on with an element held locked (made when first asked for). */
	public synchronized app.confirm.ConfirmationHandler getConfirmationHandler() {
		if (confirmationHandler == null) {
			confirmationHandler = new app.confirm.ConfirmationHandler();
		}
		return confirmationHandler;
	}
}
