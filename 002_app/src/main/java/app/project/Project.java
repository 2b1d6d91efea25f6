package app.project;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import app.appearance.DiagramDefaults;
import app.diagram.DiagramHolder;
import app.workitem.DiagramPresenter2;
import app.workitem.transit.ModelRepository;

public class Project implements DiagramOptionsSource {
    public static final String ERD_COLUMN_SUFFIX_KEY = "ProjectORMOptions_SyncToERDColumnNameSuffix";

    private ChangeEvent2 owner = null;
    private final ProjectBrowserModel commandStack = new ProjectBrowserModel();

    public static final int OPTION_ZERO = 0;
    public static final int OPTION_ONE = 1;
    public static final int DEFAULT_DEPTH = 2;
    public static final int OPTION_THREE = 3;

    private boolean modified = false;
    private int revision = 0;
    private DiagramPresenter2 diagramPresenter = null;
    private String projectPath;
    private ProjectLocator projectLocator;
    private app.reference.ProjectReferences projectReferences = null;
    private app.reference.ModelReferences modelReferences = null;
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
    public static final String VERSION="2.x";
    public static final String VERSION_1_X ="1.x";
    public static final String VERSION_2_X ="2.x";
    public static final int FORMAT_ZERO = 0;
    public static final int FORMAT_ONE = 1;
    public static final int VERSION_MAJOR = 2;

    public static final int FLAGS_MASK = -2147483548;

    private String displayName;
    private static final String UNTITLED_NAME = app.i18n.Translator.getInstance().translate("untitled");


    public static final String PROJECT_TYPE_NAME = "VP-UML Project"; // NOI18N

    public static final int DEFAULT_CAPACITY = 64;

    private static ProjectFactory2 projectFactory;
    private static boolean defaultOptionsLoaded = false;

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
    private app.cache.OptionsCache optionsCache = new app.cache.OptionsCache(2);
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
    private boolean commentSortFlag;
    private String ormNameSuffix;
    private int sequenceNumber = 0;
    private int modificationCount = 0;

    public static final String ALVOTOR_PRINCIPLE_EA_ID_COUNT_KEY = "AlvoTorPrincipleEaIdCount";
    private int eaIdCount = 0;

    public static final String UEXCELER_VERSION_KEY = "UeXcelerVersion"; // NOI18N

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_DEFAULT = MODE_ONE;

    private int subLevelIdNumber = MODE_DEFAULT;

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
    public static final char CHOICE_ZERO = '\u0000';
    public static final char CHOICE_ONE = '\u0001';
    public static final char CHOICE_TWO = '\u0002';
    public static final char CHOICE_THREE = '\u0003';
    public static final char CHOICE_FOUR = '\u0004';
    public static final char CHOICE_FIVE = '\u0005';
    public static final char CHOICE_SIX = '\u0006';
    public static final char CHOICE_SEVEN = '\u0007';
    public static final char CHOICE_EIGHT = '\b';
    public static final char CHOICE_FOUR_ALT = '\u0004';
    private char modelElementNameAlignment = CHOICE_FOUR_ALT;

    public static final String SHAPE_PRESENTATION_OPTION_KEY = "ProjectDiagramOptions_ShapePresentationOption"; //NOI18N
    public static final char SHAPE_PRESENTATION_ZERO = '\u0000';
    public static final char SHAPE_PRESENTATION_ONE = '\u0001';
    public static final char CHOICE_ZERO_ALT = '\u0000';
        private char shapePresentationOption = CHOICE_ZERO_ALT;

    public static final String defaultDiagramBackgroundKey = "ProjectDiagramOptions_DefaultDiagramBackground"; // NOI18N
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
}
