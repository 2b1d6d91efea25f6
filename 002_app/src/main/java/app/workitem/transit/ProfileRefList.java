package app.workitem.transit;

/** The simulation profiles a profile group refers to ("profileRefs"), in their order. */
public class ProfileRefList extends ModelElementList2 {

    public ProfileRefList(ElementCollection source) {
        super(source);
    }

    /** The referred profiles; entries of another kind are left out. */
    public SimulationProfile[] getProfiles() {
        return java.util.Arrays.stream(toMetaModelElementArray()).filter(e -> e instanceof SimulationProfile)
                .toArray(SimulationProfile[]::new);
    }
}
