/*
 * Maps a fixed set of per-element-type display options onto one keyed pair of methods.
 * Implementers read and store an int under a property name, and each default getter and setter
 * here only forwards its own literal name to them. So calling getDisplayOption with a name built
 * as "show" + type + "Option" is the same call the typed getter makes. The same holds for
 * setDisplayOption and the typed setter. The interface holds no state; where values live is left
 * to the implementer, and no call order is required.
 */
package app.diagram;

/**
 * The display options of an architecture diagram: for each element type, how its shapes show
 * (2 as a box, 3 as a symbol, 4 as a vertical symbol where the type has one). Each option is a
 * property of the diagram named "show" + type + "Option", which the display options dialog and the
 * layer menus of app.raci read and set and an undo step (app.event.OptionChangeEvent) restores.
 */
public interface DisplayOptions {

    /** The value a type shows with until it is set: as a box. */
    int DEFAULT_OPTION = 2;

    /** The option stored under the property name, or DEFAULT_OPTION. */
    int getDisplayOption(String name);

    /**
     * Every default setter below calls this with its own literal name and passes the value
     * unchanged; nothing here checks it against 2, 3 or 4, so any int given reaches the
     * implementer as it is.
     */
    void setDisplayOption(String name, int value);

    /**
     * Both halves of a pair must use the identical literal: setShowBusinessActorOption(3) calls
     * setDisplayOption("showBusinessActorOption", 3), and getShowBusinessActorOption() asks
     * getDisplayOption for that same key, so a typo in one half would split the option into two
     * unrelated properties.
     */
    default int getShowBusinessActorOption() { return getDisplayOption("showBusinessActorOption"); }
    default void setShowBusinessActorOption(int value) { setDisplayOption("showBusinessActorOption", value); }
    default int getShowBusinessRoleOption() { return getDisplayOption("showBusinessRoleOption"); }
    default void setShowBusinessRoleOption(int value) { setDisplayOption("showBusinessRoleOption", value); }
    default int getShowBusinessCollaborationOption() { return getDisplayOption("showBusinessCollaborationOption"); }
    default void setShowBusinessCollaborationOption(int value) { setDisplayOption("showBusinessCollaborationOption", value); }
    default int getShowBusinessProcessOption() { return getDisplayOption("showBusinessProcessOption"); }
    default void setShowBusinessProcessOption(int value) { setDisplayOption("showBusinessProcessOption", value); }
    default int getShowBusinessFunctionOption() { return getDisplayOption("showBusinessFunctionOption"); }
    default void setShowBusinessFunctionOption(int value) { setDisplayOption("showBusinessFunctionOption", value); }
    default int getShowBusinessInteractionOption() { return getDisplayOption("showBusinessInteractionOption"); }
    default void setShowBusinessInteractionOption(int value) { setDisplayOption("showBusinessInteractionOption", value); }
    default int getShowBusinessEventOption() { return getDisplayOption("showBusinessEventOption"); }
    default void setShowBusinessEventOption(int value) { setDisplayOption("showBusinessEventOption", value); }
    default int getShowBusinessServiceOption() { return getDisplayOption("showBusinessServiceOption"); }
    default void setShowBusinessServiceOption(int value) { setDisplayOption("showBusinessServiceOption", value); }
    default int getShowBusinessInterfaceOption() { return getDisplayOption("showBusinessInterfaceOption"); }
    default void setShowBusinessInterfaceOption(int value) { setDisplayOption("showBusinessInterfaceOption", value); }
    /**
     * The Location key has no layer word before the type, so "showLocationOption" is the full
     * string a name-based caller of getDisplayOption or setDisplayOption must pass to reach this
     * option.
     */
    default int getShowLocationOption() { return getDisplayOption("showLocationOption"); }
    default void setShowLocationOption(int value) { setDisplayOption("showLocationOption", value); }
    default int getShowApplicationCollaborationOption() { return getDisplayOption("showApplicationCollaborationOption"); }
    default void setShowApplicationCollaborationOption(int value) { setDisplayOption("showApplicationCollaborationOption", value); }
    default int getShowApplicationComponentOption() { return getDisplayOption("showApplicationComponentOption"); }
    default void setShowApplicationComponentOption(int value) { setDisplayOption("showApplicationComponentOption", value); }
    default int getShowApplicationFunctionOption() { return getDisplayOption("showApplicationFunctionOption"); }
    default void setShowApplicationFunctionOption(int value) { setDisplayOption("showApplicationFunctionOption", value); }
    default int getShowApplicationInteractionOption() { return getDisplayOption("showApplicationInteractionOption"); }
    default void setShowApplicationInteractionOption(int value) { setDisplayOption("showApplicationInteractionOption", value); }
    default int getShowApplicationInterfaceOption() { return getDisplayOption("showApplicationInterfaceOption"); }
    default void setShowApplicationInterfaceOption(int value) { setDisplayOption("showApplicationInterfaceOption", value); }
    default int getShowApplicationProcessOption() { return getDisplayOption("showApplicationProcessOption"); }
    default void setShowApplicationProcessOption(int value) { setDisplayOption("showApplicationProcessOption", value); }
    default int getShowApplicationEventOption() { return getDisplayOption("showApplicationEventOption"); }
    default void setShowApplicationEventOption(int value) { setDisplayOption("showApplicationEventOption", value); }
    default int getShowApplicationServiceOption() { return getDisplayOption("showApplicationServiceOption"); }
    default void setShowApplicationServiceOption(int value) { setDisplayOption("showApplicationServiceOption", value); }
    /**
     * As in every pair here, the key is the method name without its get or set prefix and with its
     * first letter lower-cased; for example, getShowDeviceOption reads "showDeviceOption".
     */
    default int getShowDeviceOption() { return getDisplayOption("showDeviceOption"); }
    default void setShowDeviceOption(int value) { setDisplayOption("showDeviceOption", value); }
    default int getShowNodeOption() { return getDisplayOption("showNodeOption"); }
    default void setShowNodeOption(int value) { setDisplayOption("showNodeOption", value); }
    default int getShowSystemSoftwareOption() { return getDisplayOption("showSystemSoftwareOption"); }
    default void setShowSystemSoftwareOption(int value) { setDisplayOption("showSystemSoftwareOption", value); }
    default int getShowInfrastructureInterfaceOption() { return getDisplayOption("showInfrastructureInterfaceOption"); }
    default void setShowInfrastructureInterfaceOption(int value) { setDisplayOption("showInfrastructureInterfaceOption", value); }
    default int getShowInfrastructureFunctionOption() { return getDisplayOption("showInfrastructureFunctionOption"); }
    default void setShowInfrastructureFunctionOption(int value) { setDisplayOption("showInfrastructureFunctionOption", value); }
    /**
     * Technology options use keys of their own, distinct from the Infrastructure keys above, so
     * each type's option is read and written separately even where the types sound alike.
     */
    default int getShowTechnologyCollaborationOption() { return getDisplayOption("showTechnologyCollaborationOption"); }
    default void setShowTechnologyCollaborationOption(int value) { setDisplayOption("showTechnologyCollaborationOption", value); }
    default int getShowTechnologyInteractionOption() { return getDisplayOption("showTechnologyInteractionOption"); }
    default void setShowTechnologyInteractionOption(int value) { setDisplayOption("showTechnologyInteractionOption", value); }
    default int getShowTechnologyEventOption() { return getDisplayOption("showTechnologyEventOption"); }
    default void setShowTechnologyEventOption(int value) { setDisplayOption("showTechnologyEventOption", value); }
    default int getShowTechnologyProcessOption() { return getDisplayOption("showTechnologyProcessOption"); }
    default void setShowTechnologyProcessOption(int value) { setDisplayOption("showTechnologyProcessOption", value); }
    default int getShowTechnologyServiceOption() { return getDisplayOption("showTechnologyServiceOption"); }
    default void setShowTechnologyServiceOption(int value) { setDisplayOption("showTechnologyServiceOption", value); }
    default int getShowArtifactOption() { return getDisplayOption("showArtifactOption"); }
    default void setShowArtifactOption(int value) { setDisplayOption("showArtifactOption", value); }
    /**
     * Requirement and Constraint go through the same two methods as the element types above;
     * nothing here treats them apart, so whether a value such as 4 means anything for them is left
     * to the caller and the implementer.
     */
    default int getShowRequirementOption() { return getDisplayOption("showRequirementOption"); }
    default void setShowRequirementOption(int value) { setDisplayOption("showRequirementOption", value); }
    default int getShowConstraintOption() { return getDisplayOption("showConstraintOption"); }
    default void setShowConstraintOption(int value) { setDisplayOption("showConstraintOption", value); }
    /**
     * Adding an element type takes a new pair like this one sharing one fresh key; the typed
     * methods are only shortcuts, so a key that has no pair can still be read and set through
     * getDisplayOption and setDisplayOption directly.
     */
    default int getShowImplementationEventOption() { return getDisplayOption("showImplementationEventOption"); }
    default void setShowImplementationEventOption(int value) { setDisplayOption("showImplementationEventOption", value); }
}
