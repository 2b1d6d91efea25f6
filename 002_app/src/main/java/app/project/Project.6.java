package app.project;

import app.diagram.DiagramDefaults;
import app.merge.PackageRegistry;
import app.preferences.DiagramPreferences;
import java.awt.Color;
import java.awt.Dimension;

public class Project implements DiagramOptionsSource {

	public static final int DEFAULT_DEPTH = 2;
	public static final String summaryKey = "Summary"; //$NON-NLS-1$
	public static final String VERSION = "2.x";
	public static final int VERSION_MAJOR = 2;
	public static final int FLAGS_MASK = -2147483548;
	public static final boolean ENABLED_BY_DEFAULT = true;

	public static final String MODEL_ELEMENT_NAME_ALIGNMENT_KEY = "ProjectDiagramOptions_ModelElementNameAlignment";
	public static final char CHOICE_ZERO = '\0';
	public static final char CHOICE_ONE = '\u0001';
	public static final char CHOICE_THREE = '\u0003';
	public static final char CHOICE_FOUR = '\u0004';
	public static final char CHOICE_FIVE = '\u0005';
	public static final char CHOICE_SIX = '\u0006';
	public static final char CHOICE_SEVEN = '\u0007';
	public static final char CHOICE_EIGHT = '\b';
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
	public static final String SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";
	public static final boolean DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY = false;
	public static final String SHOW_TEMPLATE_PARAMETER_KEY = "ProjectDiagramOptions_DefaultShowTemplateParameter";
	public static final boolean SHOW_TEMPLATE_PARAMETER_DEFAULT = true;

	/**
	 * Used to keep track of the actor list sort order.
	 */
	private boolean actorListSortingAscending = true;

	/**
	 * Used to keep track of requirement list sort order.
	 */
	private char requirementListSortingColumn = CHOICE_ZERO;

	/**
	 * Used to keep track of requirement list sort order.
	 */
	private boolean requirementListSortingAscending = true;

	/**
	 * The initial size of the wf web browser shape
	 */
	private Dimension initialWfWebBrowserShapeSize = Project.defaultInitialWfWebBrowserShapeSize;

	/**
	 * The initial size of the wf desktop frame shape
	 */
	private Dimension initialWfDesktopFrameShapeSize = Project.defaultInitialWfDesktopFrameShapeSize;

	private char initialWfAndroidPhoneOrientation = CHOICE_ONE;
	private char initialWfAndroidTabletOrientation = CHOICE_ZERO;
	private char initialWfIPhoneOrientation = CHOICE_ONE;
	private char initialWfIPadOrientation = CHOICE_ONE;
	private int ueXcelerInfoFontSize = -1;

	/**
	 * The current use case presentation.
	 */
	private byte flowOfEventsUseCaseLink = 0;

	/**
	 * The current requirement presentation.
	 */
	private byte flowOfEventsRequirementLink = 0;

	/**
	 * The current actor link presentation.
	 */
	private byte flowOfEventsActorLink = 0;

	/**
	 * The current business rule link presentation.
	 */
	private byte flowOfEventsBusinessRuleLink = 0;

	/**
	 * The current image link presentation.
	 */
	private byte flowOfEventsImageLink = 0;

	/**
	 * The number of lines an image link takes in height.
	 */
	private int flowOfEventsImageLinkLines = 5;

	/**
	 * The mapping type for date.
	 */
	private byte mappingTypeForDate = 0;

	private char showPackageOwner = CHOICE_ZERO;
	private char showPackageForNewDiagram = CHOICE_ONE;

	/**
	 * Used to store the value of the option which will reverse getters/setters.
	 */
	private char reverseGetterSetter = CHOICE_ZERO;

	private boolean createShapeForParentModel = false;

	/**
	 * Used to store the value of the option which will reverse generalizations.
	 */
	private boolean calculateGeneralizationAndRealization = false;

	/**
	 * Used to store the value of the option which will reverse operation implementations.
	 */
	private boolean reverseOperationImplementation = false;

	private char quoteSQLIdentifier = CHOICE_ZERO;

	/**
	 * Indicates the order of specifying columns in mapping files for tables.
	 */
	private char mappingFileColumnOrder = CHOICE_ZERO;

	private char wrappingServletRequest = CHOICE_ONE;
	private char getterSetterVisibility = CHOICE_ZERO;
	private boolean useDefaultDecimal = true;
	private int decimalPrecision = 19;
	private int decimalScale = 0;
	private String idGeneratorType = "native";
	private boolean generateDiagramFromORMWizards = true;
	private boolean exportCommentToDatabase = true;
	private char numericToClassType = CHOICE_ZERO;
	private boolean upperCaseSQL = true;
	private boolean formattedSQL = false;
	private String syncToCDClassNamePrefix = "";
	private char syncToCDClassName = CHOICE_ZERO;
	private String syncToCDClassNameSuffix = "";
	private String syncToCDAttNamePrefix = "";
	private char syncToCDAttName = CHOICE_ONE;
	private String syncToCDAttNameSuffix = "";
	private String syncToERDTableNamePrefix = "";
	private char syncToERDTableName = CHOICE_FOUR;
	private String syncToERDTableNameSuffix = "";
	private String syncToERDColumnNamePrefix = "";
	private char syncToERDColumnName = CHOICE_ZERO;
	private String syncToERDColumnNameSuffix = "";
	private char synchronizeName = '\u0002';

	private final ProjectOptionStore optionStore;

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
		char oldValue = tablePerSubclassFKMapping;
		char newValue = value;
		tablePerSubclassFKMapping = value;
		firePropertyChange("ProjectORMOptions_TablePerSubclassFKMapping", new Character(oldValue), new Character(newValue), true);
	}

	public char getTablePerSubclassFKMapping() {
		return tablePerSubclassFKMapping;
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
		boolean oldValue = reGenerateTransitionMethods;
		boolean newValue = value;
		reGenerateTransitionMethods = value;
		firePropertyChange("ProjectStateCodeEngineOptions_ReGenerateTransitionMethods", new Boolean(oldValue), new Boolean(newValue), true);
	}

	public boolean getReGenerateTransitionMethods() {
		return reGenerateTransitionMethods;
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
		optionStore = new ProjectOptionStore();
		packageRegistry = new PackageRegistry();
		// The preferences decide which handler implementation the project uses.
		if (DiagramPreferences.USE_ALTERNATE_HANDLER) {
			projectHandler = new AlternateProjectHandler(this);
		} else {
			projectHandler = new StandardProjectHandler(this);
		}
		applyProjectSettings(useDefaults, modelType, true, true, "2.x", isConversion);
		initializeProject(this);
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
}
