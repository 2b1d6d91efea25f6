package app.project;

import app.theme.DiagramDefaults;

import java.awt.Color;
import java.awt.Font;

// Default diagram option constants, their backing fields, and the getter and setter pairs
// that fire property change events.
public class Project implements DiagramOptionsSource {
    /**
     * VERSION and the other static final String, boolean, char and int constants here are
     * compile-time constants. The compiler copies their values into every class that reads them,
     * so a changed value only reaches those classes once they are recompiled too.
     */
    public static final String VERSION = "2.x";

    /**
     * The same major number as the leading digit of VERSION, held as an int so callers can compare
     * it without parsing the string.
     */
    public static final int VERSION_MAJOR = 2;

    /**
     * The high bit is set, so as an int this is negative (-2147483548). Any check such as mask >
     * 0, or a signed shift to the right, treats it differently from its unsigned value.
     */
    public static final int FLAGS_MASK = 0x80000064;

    public static final int DEFAULT_CAPACITY = 64;

    /**
     * These kinds are printable letters and are case-sensitive, so 'a' and 'A' are separate kinds,
     * as are 'b' and 'B'.
     */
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

    /**
     * MODE_DEFAULT has the same value as MODE_ONE. A switch cannot list both as case labels,
     * because duplicate constant labels do not compile.
     */
    public static final int MODE_DEFAULT = 1;

    /**
     * Each *_KEY string is the exact property name under which a value is published. Anything
     * matching on the name must use this spelling, including case.
     */
    public static final String CONFIRM_SUB_LEVEL_ID_WITH_DOT_KEY = "ProjectGeneralOptions_ConfirmSubLevelIdWithDot";

    public static final boolean CONFIRM_SUB_LEVEL_ID_WITH_DOT_DEFAULT = true;

    public static final String GRAPHICS_ANTIALIASING_KEY = "ProjectDiagramOptions_GraphicsAntialiasing";

    public static final boolean GRAPHICS_ANTIALIASING_DEFAULT = true;

    public static final String TEXT_ANTIALIASING_KEY = "ProjectDiagramOptions_TextAntialiasing";

    public static final boolean TEXT_ANTIALIASING_DEFAULT = true;

    public static final String MODEL_ELEMENT_NAME_ALIGNMENT_KEY = "ProjectDiagramOptions_ModelElementNameAlignment";

    /**
     * The CHOICE_* values are raw char codes 0 to 8, not the digit characters. CHOICE_ONE is the
     * char with code 1, not '1', so it must never be compared with or parsed as text.
     */
    public static final char CHOICE_ZERO = 0;

    public static final char CHOICE_ONE = 1;

    public static final char CHOICE_THREE = 3;

    public static final char CHOICE_FOUR = 4;

    public static final char CHOICE_FIVE = 5;

    public static final char CHOICE_SIX = 6;

    public static final char CHOICE_SEVEN = 7;

    public static final char CHOICE_EIGHT = 8;

    /**
     * CHOICE_FOUR_ALT equals CHOICE_FOUR, and CHOICE_ZERO_ALT equals CHOICE_ZERO. The same holds
     * for the other lettered variants, such as CHOICE_ONE_B and CHOICE_TWO_C. Two of them cannot
     * both be case labels in one switch.
     */
    public static final char CHOICE_FOUR_ALT = 4;

    public static final char CHOICE_ZERO_ALT = 0;

    /**
     * The camelCase name still marks a static final constant, like the upper-case *_KEY names.
     */
    public final static String defaultDiagramBackgroundKey = "ProjectDiagramOptions_DefaultDiagramBackground";

    /**
     * The value comes from DiagramDefaults, so it is not a compile-time constant. It is read once,
     * when this class is initialised. Every user shares the same Color instance, which is
     * immutable.
     */
    public final static Color DEFAULT_DIAGRAM_BACKGROUND_COLOR = DiagramDefaults.DIAGRAM_BACKGROUND;

    public final static String enableMinimumSizeKey = "ProjectDiagramOptions_EnableMinimumSize";

    public final static boolean ENABLE_MINIMUM_SIZE_DEFAULT = true;

    public final static String fractionalMetricsKey = "ProjectDiagramOptions_FractionalMetrics";

    public final static boolean FRACTIONAL_METRICS_DEFAULT = true;

    public static final char CHOICE_ZERO_B = 0;

    public static final char CHOICE_ZERO_C = 0;

    public final static String defaultHtmlDocFontKey = "ProjectDiagramOptions_DefaultHTMLDocFont";

    /**
     * Read from DiagramDefaults when this class is initialised. Every caller gets the same Font
     * instance.
     */
    public final static Font DEFAULT_HTML_DOC_FONT = DiagramDefaults.HTML_DOC_FONT;

    public final static String defaultHtmlDocFontColorKey = "ProjectDiagramOptions_DefaultHTMLDocFontColor";

    public final static Color DEFAULT_HTML_DOC_FONT_COLOR = DiagramDefaults.HTML_DOC_FONT_COLOR;

    public final static String supportHtmlTaggedValueKey = "ProjectDiagramOptions_SupportHTMLTaggedValue";

    public final static boolean SUPPORT_HTML_TAGGED_VALUE_DEFAULT = false;

    public static final String defaultGenDiagramTypeFromScenarioKey = "ProjectDiagramOptions_DefaultGenDiagramTypeFromScenario";

    public static final char CHOICE_ZERO_D = 0;

    public static final char CHOICE_ONE_B = 1;

    public static final char CHOICE_ZERO_E = 0;

    public static final String SHAPE_AUTO_FIT_SIZE_KEY = "ProjectDiagramOptions_ShapeAutoFitSize";

    public static final boolean SHAPE_AUTO_FIT_SIZE_DEFAULT = false;

    public static final String DEFAULT_CONNECTOR_STYLE_KEY = "ProjectDiagramOptions_DefaultConnectorStyle";

    public static final char CHOICE_ZERO_F = 0;

    public static final char CHOICE_ONE_C = 1;

    public static final char CHOICE_TWO = 2;

    public static final char CHOICE_THREE_B = 3;

    public static final char CHOICE_FOUR_B = 4;

    public static final char CHOICE_FIVE_B = 5;

    public static final char CHOICE_ONE_D = 1;

    public static final String DEFAULT_CONNECTION_POINT_STYLE_KEY = "ProjectDiagramOptions_DefaultConnectionPointStyle";

    public static final char CHOICE_ZERO_G = 0;

    public static final char CHOICE_ONE_E = 1;

    public static final char CHOICE_TWO_B = 2;

    public static final char CHOICE_ZERO_H = 0;

    public static final String DEFAULT_LINE_JUMPS_KEY = "ProjectDiagramOptions_DefaultLineJumps";

    public static final char CHOICE_ZERO_I = 0;

    public static final char CHOICE_ONE_F = 1;

    public static final char CHOICE_TWO_C = 2;

    public static final char CHOICE_THREE_C = 3;

    public static final char CHOICE_FOUR_C = 4;

    /**
     * The initial values below are the option settings a new Project starts with until a setter
     * changes them.
     */
    private char defaultShowOperationOption = Project.CHOICE_ONE;

    private char defaultShowEnumerationLiteralOption = Project.CHOICE_ONE;

    private char classVisibilityStyle = Project.CHOICE_ONE;

    private boolean defaultShowAttributeInitValue = true;

    private boolean defaultShowOwner = false;

    private boolean defaultShowOwnerSkipModel = true;

    /**
     * This is the only key with a named constant that a setter in this class uses. The other
     * setters pass their property names as literals.
     */
    public static final String SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";

    private boolean defaultShowAttributeMultiplicity = false;

    private boolean defaultShowTemplateParameter = true;

    private boolean showAttributeGetterSetter = false;

    private boolean defaultDisplayAsRobustnessAnalysisIcon = true;

    private boolean defaultShowOperationSignature = true;

    private boolean defaultDisplayAsStereotypeIcon = false;

    private boolean defaultShowClassMemberStereotype = true;

    private boolean defaultClassInterfaceBall = false;

    private boolean showParameterNameInOperationSignature = true;

    private boolean defaultWrapClassMember = false;

    private boolean showClassEmptyCompartments = false;

    /**
     * Starts as the empty string rather than null. The setter stores whatever it is given, null
     * included.
     */
    private String defaultAttributeType = "";

    private boolean autoSetAttributeType = true;

    private boolean defaultAssociationShowStereotypes = true;

    private boolean defaultAssociationShowFromRoleName = true;

    private boolean defaultAssociationShowToRoleName = true;

    private boolean defaultAssociationShowFromRoleVisibility = true;

    private boolean defaultShowOwnedAssociationEndAsAttribute = true;

    private boolean defaultAssociationShowToRoleVisibility = true;

    private boolean defaultAssociationShowFromMultiplicity = true;

    private boolean defaultAssociationShowToMultiplicity = true;

    private boolean defaultShowMultiplicityConstraints = false;

    private boolean defaultShowOrderedMultiplicityConstraint = true;

    private boolean defaultShowUniqueMultiplicityConstraint = true;

    private boolean defaultShowDirection = false;

    private boolean showAssociationRoleStereotypes = true;

    private char defaultAssociationEndNavigable = Project.CHOICE_ONE;

    private char defaultAssociationEndVisibility = Project.CHOICE_ZERO;

    private boolean suppressImplied1MultiplicityForAttAssEnd = false;

    private char syncAssociationNameWithAssociationClass = Project.CHOICE_ZERO;

    private boolean syncAssociationRoleNameWithReferencedAttributeName = true;

    private char generalizationSetNotation = Project.CHOICE_ONE;

    private boolean showColumnType = true;

    private boolean foreignKeyConnEndPointAssociatedCol = false;

    private boolean alignColProperties = true;

    private boolean showColumnUniqueConstraintName = false;

    private boolean showColumnNullable = true;

    private boolean showExtraColProperties = true;

    private boolean showRowGridLineWithinCompERD = true;

    private boolean showRowGridLineWithinCompORMDiagram = true;

    private boolean createORMClassInDefaultPackage = true;

    private boolean showSchemaNameInERD = true;

    private char entityColumnConstraintsPresentation = Project.CHOICE_TWO;

    /**
     * A char used as a small number. CHOICE_TWO means code 2, not '2'.
     */
    private char foreignKeyArrowHeadSize = Project.CHOICE_TWO;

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

    /**
     * Starts as the empty string, so the getter returns "" rather than null until a setter runs.
     */
    private String primaryKeyConstraintPattern = "";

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
     * Publishes under the same property name as setForeignKeyNamePattern. A listener for that name
     * can receive Byte values as well as String values and must check the type before casting.
     */
    public void setForeignKeyNameByte(byte b) {
        byte old = foreignKeyNameByte;
        foreignKeyNameByte = b;
        firePropertyChange("ProjectDiagramOptions_ForeignKeyNamePattern", Byte.valueOf(old), Byte.valueOf(foreignKeyNameByte), true);
    }

    public byte getForeignKeyNameByte() {
        return foreignKeyNameByte;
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

}
