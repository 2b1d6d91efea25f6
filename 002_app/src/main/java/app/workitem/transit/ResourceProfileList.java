package app.workitem.transit;

/** A simulation resource's profiles ("resourceProfiles"), in their order. */
public class ResourceProfileList extends ModelElementList2 {

    public ResourceProfileList(ElementCollection source) {
        super(source);
    }

    /** The resource profiles; entries of another kind are left out. */
    public ResourceProfile[] getProfiles() {
        return java.util.Arrays.stream(toMetaModelElementArray()).filter(e -> e instanceof ResourceProfile)
                .toArray(ResourceProfile[]::new);
    }
}
