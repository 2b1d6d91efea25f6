package app.project;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import app.ui.DiagramDefaults;

public class Project implements DiagramOptionsSource
{
	// default value of a choice option whose key is declared before this point
	public static final char defaultChoice4 = 4;

	public static final String SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";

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
    
    private boolean actorListSortingAscending = defaultActorListSortingAscending;


    public static final String requirementListSortingColumnKey = "ProjectDiagramOptions_RequirementListSortingColumn";
    public static final byte requirementListSortingColumnChoice1 = 1;
    public static final byte requirementListSortingColumnChoice0 = 0;
    public static final byte requirementListSortingColumnChoice2 = 2;

     public static final byte requirementListSortingColumnChoice3 = 3;

     public static final byte requirementListSortingColumnChoice4 = 4;

    public static final char defaultRequirementListSortingColumn = requirementListSortingColumnChoice0;
    
    /**
     * Char field with byte choices 0 to 4. The default is 0, even though choice 1 is declared
     * first.
     */
    private char requirementListSortingColumn = defaultRequirementListSortingColumn;


    public static final String requirementListSortingAscendingKey = "ProjectDiagramOptions_RequirementListSortingAscending";
    public static final boolean defaultRequirementListSortingAscending = true;
    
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
     * The field starts as a reference to the shared default object, not a copy of it.
     */
    private Dimension initialWfWebBrowserShapeSize = defaultInitialWfWebBrowserShapeSize;


    public static final String initialWfDesktopFrameShapeSizeKey = "ProjectDiagramOptions_InitialWfDesktopFrameShapeSize";
    public static final Dimension defaultInitialWfDesktopFrameShapeSize = DiagramDefaults.desktopFrameShapeSize;
    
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
	
	private byte flowOfEventsUseCaseLink = defaultFlowOfEventsUseCaseLink;


	public static final String flowOfEventsRequirementLinkKey = "ProjectUIOptions_FlowOfEventsRequirementLinkPresentation"; 
	public static final byte flowOfEventsRequirementLinkChoice0 = 0;
	public static final byte flowOfEventsRequirementLinkChoice1 = 1;
	public static final byte flowOfEventsRequirementLinkChoice2 = 2;
	public static final byte defaultFlowOfEventsRequirementLink = flowOfEventsRequirementLinkChoice0;
	
	private byte flowOfEventsRequirementLink = defaultFlowOfEventsRequirementLink;
	

	public static final String flowOfEventsActorLinkKey = "ProjectUIOptions_FlowOfEventsActorLinkPresentation"; 
	public static final byte flowOfEventsActorLinkChoice0 = 0;
	public static final byte flowOfEventsActorLinkChoice1 = 1;
	public static final byte flowOfEventsActorLinkChoice2 = 2;
	public static final byte defaultFlowOfEventsActorLink = flowOfEventsActorLinkChoice0;
	
	private byte flowOfEventsActorLink = defaultFlowOfEventsActorLink;
	

	public static final String flowOfEventsBusinessRuleLinkKey = "ProjectUIOptions_FlowOfEventsBusinessRuleLinkPresentation";  
	public static final byte flowOfEventsBusinessRuleLinkChoice0 = 0;
	public static final byte flowOfEventsBusinessRuleLinkChoice1 = 1;
	public static final byte flowOfEventsBusinessRuleLinkChoice2 = 2;
	public static final byte defaultFlowOfEventsBusinessRuleLink = flowOfEventsBusinessRuleLinkChoice0;
	
	private byte flowOfEventsBusinessRuleLink = defaultFlowOfEventsBusinessRuleLink;
	

	public static final String flowOfEventsImageLinkKey = "ProjectUIOptions_FlowOfEventsImageLinkPresentation";  
	public static final byte flowOfEventsImageLinkChoice0 = 0;
	public static final byte flowOfEventsImageLinkChoice1 = 1;
	public static final byte defaultFlowOfEventsImageLink = flowOfEventsImageLinkChoice0;
	
	/**
	 * Only two codes, 0 and 1, unlike the three-way link options above.
	 */
	private byte flowOfEventsImageLink = defaultFlowOfEventsImageLink;


	public static final String flowOfEventsImageLinkLinesKey = "ProjectUIOptions_FlowOfEventsImageLinkLinesOnHeight";    
	/**
	 * The number of lines defaults to 5.
	 */
	public static final int defaultFlowOfEventsImageLinkLines = 5;
	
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
	
	private char reverseGetterSetter = defaultReverseGetterSetter;
	

	public static final String createShapeForParentModelKey = "ProjectInstantReverseOptions_CreateShapeForParentModelOfDraggedClassPackage";  
	public static final boolean defaultCreateShapeForParentModel = false;
	
	private boolean createShapeForParentModel = defaultCreateShapeForParentModel;
	

	public static final String calculateGeneralizationAndRealizationKey = "ProjectInstantReverseOptions_CalculateGeneralizationAndRealization";  
	public static final boolean defaultCalculateGeneralizationAndRealization = false;
	
	private boolean calculateGeneralizationAndRealization = defaultCalculateGeneralizationAndRealization;


	public static final String reverseOperationImplementationKey = "ProjectInstantReverseOptions_ReverseOperationImplementation";  
	public static final boolean defaultReverseOperationImplementation = false;
	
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

}
