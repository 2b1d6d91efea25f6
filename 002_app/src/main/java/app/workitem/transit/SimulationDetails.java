package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The simulation details of a process ("BPDSimulacianDetails"): the profile group it runs with ("profileGroup"). */
public class SimulationDetails extends DescribedElement {

    public static final String MODEL_TYPE = "BPDSimulacianDetails";
    public static final String PROFILE_GROUP = "profileGroup";

    public SimulationDetails(ModelContext context) {
        super(context);
    }

    public ProfileGroup getProfileGroup() {
        ModelElement2 group = getModelPropertyAsMetaModelElement(PROFILE_GROUP);
        return group instanceof ProfileGroup ? (ProfileGroup) group : null;
    }
}
