package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The values a simulation resource takes under one simulation profile ("BPSimResourceProfile"): the profile it is for ("profile"). */
public class ResourceProfile extends DescribedElement {

    public static final String MODEL_TYPE = "BPSimResourceProfile";
    public static final String PROFILE = "profile";

    public ResourceProfile(ModelContext context) {
        super(context);
    }

    public SimulationProfile getProfile() {
        ModelElement2 profile = getModelPropertyAsMetaModelElement(PROFILE);
        return profile instanceof SimulationProfile ? (SimulationProfile) profile : null;
    }

    public void setProfile(SimulationProfile profile) {
        setModelPropertyAsMetaModelElement(PROFILE, profile);
    }
}
