/*
 * Holds public static switches that flag fills from system properties once, when the class is
 * first initialized, in the order declared; the two text settings above them read their properties
 * directly, and teamServer stays null while its property is absent.
 */
package app.preferences;

/**
 * The workbench's feature switches and diagram preferences. Each starts at its default, which
 * the system property workbench.NAME (true or false) overrides at start; the program may set
 * them while it runs.
 */
public final class DiagramPreferences {

    /** The name of the action group the teamwork actions are listed under. */
    public static String teamworkActionGroup = System.getProperty("workbench.teamworkActionGroup", "Teamwork");

    /** The team server's address ("http://host:port"), which the sign-in goes to; none while unset. */
    public static String teamServer = System.getProperty("workbench.teamServer");

    /**
     * The property read for each flag is workbench. followed by the field's own name, so the names
     * in capitals below, such as CONVERT_OLD_VERSIONS, are looked up in capitals too, since
     * property names are case-sensitive; assigning a field while the program runs changes only the
     * field, never the system property.
     */
    public static boolean actorEnabled = flag("actorEnabled", true);
    /**
     * Flags declared with false, as this one, stay off unless their property is given as true; the
     * others stay on unless it is given as anything else.
     */
    public static boolean actorGridAlwaysOpen = flag("actorGridAlwaysOpen", false);
    public static boolean allowConfigure = flag("allowConfigure", true);
    public static boolean allowConfigureCustom = flag("allowConfigureCustom", true);
    public static boolean analysisEnabled = flag("analysisEnabled", true);
    public static boolean authorEditable = flag("authorEditable", true);
    public static boolean autoCreateEnabled = flag("autoCreateEnabled", true);
    public static boolean available = flag("available", true);
    public static boolean businessRuleEnabled = flag("businessRuleEnabled", true);
    public static boolean CONVERT_OLD_VERSIONS = flag("CONVERT_OLD_VERSIONS", true);
    public static boolean customTypesEnabled = flag("customTypesEnabled", true);
    public static boolean defaultGridAlwaysOpen = flag("defaultGridAlwaysOpen", false);
    public static boolean editEnabled = flag("editEnabled", true);
    public static boolean editingEnabled = flag("editingEnabled", true);
    public static boolean editStepsEnabled = flag("editStepsEnabled", true);
    public static boolean elementFilterEnabled = flag("elementFilterEnabled", true);
    public static boolean enableAuthorMode = flag("enableAuthorMode", true);
    public static boolean enabled = flag("enabled", true);
    public static boolean enableProcessMode = flag("enableProcessMode", true);
    public static boolean extendedFeatures = flag("extendedFeatures", true);
    public static boolean featureEnabled = flag("featureEnabled", true);
    public static boolean glossaryEnabled = flag("glossaryEnabled", true);
    public static boolean glossaryGridAlwaysOpen = flag("glossaryGridAlwaysOpen", false);
    public static boolean gridDisplayEnabled = flag("gridDisplayEnabled", true);
    public static boolean gridEditingEnabled = flag("gridEditingEnabled", true);
    public static boolean jitAvailable = flag("jitAvailable", true);
    /**
     * LEGACY_ONLINE, OFFLINE_SUPPORTED and ONLINE_DEFAULT are read as three separate flags;
     * nothing here ties one to another, so any combination of them can be set.
     */
    public static boolean LEGACY_ONLINE = flag("LEGACY_ONLINE", false);
    public static boolean MODEL_QUALITY_SUPPORTED = flag("MODEL_QUALITY_SUPPORTED", true);
    public static boolean modelActionsEnabled = flag("modelActionsEnabled", true);
    public static boolean nicknameConfigurable = flag("nicknameConfigurable", true);
    public static boolean OFFLINE_SUPPORTED = flag("OFFLINE_SUPPORTED", true);
    public static boolean ONLINE_DEFAULT = flag("ONLINE_DEFAULT", false);
    public static boolean operationEditable = flag("operationEditable", true);
    public static boolean popupMenusEnabled = flag("popupMenusEnabled", true);
    public static boolean promptEnabled = flag("promptEnabled", true);
    public static boolean requirementEnabled = flag("requirementEnabled", true);
    public static boolean requirementGridAlwaysOpen = flag("requirementGridAlwaysOpen", false);
    public static boolean showDerivedRelationships = flag("showDerivedRelationships", false);
    public static boolean teamworkEnabled = flag("teamworkEnabled", true);
    public static boolean uexcelerAvailable = flag("uexcelerAvailable", true);
    public static boolean USE_ALTERNATE_HANDLER = flag("USE_ALTERNATE_HANDLER", false);
    public static boolean USE_SECONDARY_HANDLER = flag("USE_SECONDARY_HANDLER", false);
    public static boolean useCaseEnabled = flag("useCaseEnabled", true);
    public static boolean useCaseGridAlwaysOpen = flag("useCaseGridAlwaysOpen", false);
    public static boolean viewerMode = flag("viewerMode", false);
    public static boolean viewFlagsEnabled = flag("viewFlagsEnabled", true);
    public static boolean visualizeEnabled = flag("visualizeEnabled", true);
    public static boolean wfdEnabled = flag("wfdEnabled", true);

    /**
     * The private constructor keeps the class from being instantiated elsewhere; all its state is
     * static.
     */
    private DiagramPreferences() {
    }

    /**
     * Turns the property's text into a flag. An absent property keeps def, while
     * Boolean.parseBoolean takes only "true", in any letter case, as true. So "TRUE" gives true,
     * but "yes", "1" or an empty value gives false even where def is true.
     */
    private static boolean flag(String name, boolean def) {
        String v = System.getProperty("workbench." + name);
        return v == null ? def : Boolean.parseBoolean(v);
    }
}
