/*
 * Builds one fixed table of layer names and element type names during class initialisation and
 * only reads it afterwards. Its getters return either a layer's shared unmodifiable list or a new
 * list joined from several layers in table order. Layer names are plain string keys, so a getter's
 * name must match the one registered exactly, including case and the "&".
 */
package app.viewpoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The element types of the architecture language by layer, as the layer palettes show them, and
 * the groups the predefined viewpoints allow.
 */
public final class ElementTypeGroups {

    /**
     * The insertion order of the layers is kept, so the joined lists come out Business,
     * Application, Technology, Motivation, then Implementation & Migration.
     */
    private static final Map<String, List<String>> LAYERS = new LinkedHashMap<String, List<String>>();

    static {
        // Holds 14 Business, 9 Application, 20 Technology, 10 Motivation and 5 Implementation &
        // Migration types, 58 in all.
        layer("Business", "AlvoTorBusinessActor", "AlvoTorBusinessRole", "AlvoTorBusinessCollaboration",
            "AlvoTorBusinessInterface", "AlvoTorBusinessProcess", "AlvoTorBusinessFunction",
            "AlvoTorBusinessInteraction", "AlvoTorBusinessEvent", "AlvoTorBusinessService",
            "AlvoTorBusinessObject", "AlvoTorContract", "AlvoTorRepresentation", "AlvoTorProduct",
            "AlvoTorLocation");
        layer("Application", "AlvoTorApplicationComponent", "AlvoTorApplicationCollaboration",
            "AlvoTorApplicationInterface", "AlvoTorApplicationFunction", "AlvoTorApplicationInteraction",
            "AlvoTorApplicationProcess", "AlvoTorApplicationEvent", "AlvoTorApplicationService",
            "AlvoTorDataObject");
        layer("Technology", "AlvoTorNode", "AlvoTorDevice", "AlvoTorSystemSoftware",
            "AlvoTorTechnologyCollaboration", "AlvoTorTechnologyInterface", "AlvoTorInfrastructureInterface",
            "AlvoTorCommunicationPath", "AlvoTorNetwork", "AlvoTorTechnologyFunction",
            "AlvoTorInfrastructureFunction", "AlvoTorTechnologyProcess", "AlvoTorTechnologyInteraction",
            "AlvoTorTechnologyEvent", "AlvoTorTechnologyService", "AlvoTorInfrastructureService",
            "AlvoTorArtifact", "AlvoTorEquipment", "AlvoTorFacility", "AlvoTorDistributionNetwork",
            "AlvoTorMaterial");
        layer("Motivation", "AlvoTorStakeholder", "AlvoTorDriver", "AlvoTorAssessment", "AlvoTorGoal",
            "AlvoTorOutcome", "AlvoTorPrinciple", "AlvoTorRequirement", "AlvoTorConstraint",
            "AlvoTorMeaning", "AlvoTorValue");
        layer("Implementation & Migration", "AlvoTorWorkPackage", "AlvoTorDeliverable",
            "AlvoTorImplementationEvent", "AlvoTorPlateau", "AlvoTorGap");
    }

    private ElementTypeGroups() {
    }

    /**
     * Registering a name a second time would replace its list but keep the name's first position
     * in the order.
     */
    private static void layer(String name, String... types) {
        LAYERS.put(name, Collections.unmodifiableList(Arrays.asList(types)));
    }

    /** The types of the layer; none for a name that is no layer. */
    public static List<String> getTypesOfLayer(String layer) {
        // An unknown or differently cased name gives an empty list. A known name gives the shared
        // list, which throws UnsupportedOperationException on any change.
        List<String> types = LAYERS.get(layer);
        return types == null ? Collections.<String>emptyList() : types;
    }

    /** The types of every layer, the layered viewpoint's palette. */
    public static List<String> getLayeredTypes() {
        // The result is a fresh list of all 58 types on each call, so the caller may change it.
        List<String> types = new ArrayList<String>();
        for (List<String> layer : LAYERS.values()) {
            types.addAll(layer);
        }
        return types;
    }

    /** The business, application and technology types a landscape map arranges. */
    public static List<String> getLandscapeMapTypes() {
        // The Business list is copied first because adding to the shared unmodifiable list would
        // throw. The result holds 14 + 9 + 20 = 43 types.
        List<String> types = new ArrayList<String>(getTypesOfLayer("Business"));
        types.addAll(getTypesOfLayer("Application"));
        types.addAll(getTypesOfLayer("Technology"));
        return types;
    }

    /** The implementation and migration types. */
    public static List<String> getMigrationTypes() {
        // Unlike the joined getters, this returns the shared unmodifiable list of 5 types.
        return getTypesOfLayer("Implementation & Migration");
    }
}
