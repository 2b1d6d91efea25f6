package app.project;

import java.awt.Color;
import java.awt.Font;
import app.diagram.DiagramDefaults;

public class Project implements DiagramOptionsSource {

	public static final String reportDiagramApplyUserLanguage = "reportDiagramApplyUserLanguage";

	public static final char KIND_LOWER_A = 'a';
	public static final char KIND_LOWER_B = 'b';
	public static final char KIND_CLASS = 'c';
	public static final char KIND_UPPER_A = 'A';
	public static final char KIND_FIELD = 'D';
	public static final char KIND_UPPER_M = 'M';
	public static final char KIND_UPPER_U = 'U';
	public static final String SPACE = " ";
	public static final String COLON = ":";
	
	public static final String FILE_HISTORIES_PATH = "project/.fileHistories";
	public static final String MODEL_QUALITY_BACKGROUND_CHECK_KEY = "modelQualityBackgroundCheck";
	public static final String ALVOTOR_PRINCIPLE_EA_ID_COUNT_KEY = "AlvoTorPrincipleEaIdCount";
	public static final String UEXCELER_VERSION_KEY = "UeXcelerVersion";
	
	public static final int MODE_NONE = 0;
	public static final int MODE_ONE = 1;
	public static final char CHOICE_ZERO_ALT = (char) 0;

	public static final String defaultDiagramBackgroundKey = "ProjectDiagramOptions_DefaultDiagramBackground";

	public static final Color DEFAULT_DIAGRAM_BACKGROUND_COLOR = DiagramDefaults.DIAGRAM_BACKGROUND_COLOR;

	public static final String enableMinimumSizeKey = "ProjectDiagramOptions_EnableMinimumSize";

	public static final boolean ENABLE_MINIMUM_SIZE_DEFAULT = true;

	public static final String fractionalMetricsKey = "ProjectDiagramOptions_FractionalMetrics";

	public static final boolean FRACTIONAL_METRICS_DEFAULT = true;

	public static final char CHOICE_ZERO_B = (char) 0;
	public static final char CHOICE_ZERO_C = (char) 0;

	public static final String defaultHtmlDocFontKey = "ProjectDiagramOptions_DefaultHTMLDocFont";

	public static final Font DEFAULT_HTML_DOC_FONT = DiagramDefaults.HTML_DOC_FONT; 

	public static final String defaultHtmlDocFontColorKey = "ProjectDiagramOptions_DefaultHTMLDocFontColor";

	public static final Color DEFAULT_HTML_DOC_FONT_COLOR = DiagramDefaults.HTML_DOC_FONT_COLOR;

	public static final String supportHtmlTaggedValueKey = "ProjectDiagramOptions_SupportHTMLTaggedValue";

	public static final boolean SUPPORT_HTML_TAGGED_VALUE_DEFAULT = false;

	public static final String defaultGenDiagramTypeFromScenarioKey = "ProjectDiagramOptions_DefaultGenDiagramTypeFromScenario";

	public static final char CHOICE_ZERO_D = (char) 0;
	public static final char charConstantBk = (char)3;
	public static final char nullCharConstantBl = '\0';

	public static final boolean DEFAULT_SHOW_IN_OUT_FLOWS = false;
	public static final String showInOutFlowsInSubLevelDiagramKey = "ProjectDiagramOptions_ShowInOutFlowsInSubLevelDiagram";
	public static final boolean showInOutFlowsInSubLevelDiagramDefault = true;
	public static final String showInOutFlowButtonsInDataFlowDiagramKey = "ProjectDiagramOptions_ShowInOutFlowButtonsInDataFlowDiagram";
	public static final boolean showInOutFlowButtonsInDataFlowDiagramDefault = false;
	public static final String allowConfigShowInOutFlowButtonsKey = "ProjectDiagramOptions_AllowConfigShowInOutFlowButtonsInDataFlowDiagram";
	public static final boolean allowConfigShowInOutFlowButtonsDefault = false;
	public static final String autoSyncRoleNameKey = "ProjectDiagramOptions_AutoSyncRoleName";
	public static final boolean DEFAULT_SUPPORT_MULTILINE_ATTRIBUTE = true;

	public static final String autoGenerateRoleNameKey = "ProjectDiagramOptions_AutoGenerateRoleName";

	public static final boolean autoGenerateRoleNameDefault = false;

	public static final String supportMultipleLineAttributeKey = "ProjectDiagramOptions_SupportMultipleLineAttribute";

	public static final boolean supportMultipleLineAttributeDefault = true;
	
	public static final String multipleLineClassNameKey = "ProjectDiagramOptions_MultipleLineClassName";

	public static final char NO_CHAR = (char) 0;
	public static final char charConstantBC = (char) 1;
	public static final char charConstantBD = (char) 2;
	public static final char nullCharConstantBE = '\0';
	public static final char nullCharConstantBG = '\0';
	public static final char charConstantBH = (char)1;
	public static final char charConstantBI = (char)2;
	public static final char nullCharConstantBJ = '\0';
	public static final String renameConstructorAfterRenameClassKey = "ProjectDiagramOptions_RenameConstructorAfterRenameClass";
	public static final char nullCharConstantBL = '\0';
	public static final char charConstantBM = (char)1;
	public static final char charConstantBN = (char)2;
	public static final char nullCharConstantBO = '\0';
	public static final String syncDocOfInterfaceToSubClassKey = "ProjectDiagramOptions_SyncDocOfInterfaceToSubClass";
	public static final String showRowGridLineWithinCompClassDiagramKey = "ProjectDiagramOptions_ShowRowGridLineWithinCompClassDiagram";
	public static final boolean showRowGridLineWithinCompClassDiagramDefault = false;
	public static final String defaultParameterDirectionKey = "ProjectDiagramOptions_DefaultParameterDirection";
	public static final char nullCharConstantBS = '\0';
	public static final char charConstantBT = (char)1;
	public static final char charConstantBU = (char)2;
	public static final char charConstantBV = (char)3;
	public static final char charConstantBW = (char)2;
	public static final String defaultClassVisibilityKey = "ProjectDiagramOptions_DefaultClassVisibility";
	public static final char CHOICE_FOUR_C = (char) 4;

	public static final String SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";
		private String columnType = "integer(10)";
		
	private boolean columnNullable = true;
	
	private boolean autoSetColumnType = true;
	
	private char stopTargetLifeline = '\u0002';
	private boolean showNumberInCollaboration = true;
	
	private boolean showNumberInSequence = true;
	
	private boolean showMessageOperationSignature = true;
	private boolean showMessageStereotype = true;
	private boolean showActivations = true;
	private boolean defaultDisplayAsRobustnessAnalysisIconInSequenceDiagram = true;

	private boolean showAssociatedDiagramName = false;
	private boolean showDFDataStoreType = true;
	private boolean showDFParentDataFlowId = true;
	private boolean showUseCaseExtensionPoint = true;
	private boolean showUseCaseId = false;
	private String useCaseListScopeModel = defaultUseCaseListScopeModel;
	private char renameExtensionPoint = '\0';
	private int showActivityStateNodeCaption = 65535;
	private char activityDiagramShowPartitionHandle = '\0';
	private char actionCallBehaviorOption = '\0';

    private char activityDiagramControlFlowDisplayOption = '\0';
    private char decisionMergeNodeConnectionPointStyle = '\0';
    private boolean activityDiagramShowObjectNodeType = true;
    private boolean activityDiagramShowActivityEdgeWeight = true;
    
    private boolean pointConnectorEnd = true;
	
	private boolean autoCreateInitialState = true;
	
	private int defaultInitialStateLocationX2 = -1;

	private int defaultInitialStateLocationY2 = -1;

	private boolean useStateNameTab = false;

	private char showTransitionTrigger = '\0';
	
	private boolean stateInternalActivities = true;

	private char showComponentOption = '\u0002';
	
	private char showArtifactOption = '\u0002';
	
	private char bpdConnectGatewayWithFlowObjectInDifferentPool = '\0';
	
	private boolean autoStretchPools = true;
	
	private char defaultTypeOfSubProcess = '\0';
	
	private String bpdDefaultLanguage = "English";
	
	private char expandedSubProcessContent = '\u0001';
	
	private char bpdShowIdOption2 = '\0';
	
	private char bpdConnectionPointStyle = '\u0001';
	private char bpdConnectorStyle = '\u0005';

	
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

}
