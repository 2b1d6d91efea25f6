package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A group of simulation profiles ("BPSimProfileGroup"): the resources it is set for ("profiles")
 * and the profiles it refers to, in the order a resource's profiles follow ("profileRefs").
 */
public class ProfileGroup extends DescribedElement {

    public static final String MODEL_TYPE = "BPSimProfileGroup";
    public static final String PROFILE_REFS = "profileRefs";

    public ProfileGroup(ModelContext context) {
        super(context);
    }

    /** The referred profiles; with create, a new empty list when there is none. */
    public ProfileRefList getProfileRefs(boolean create) {
        return (ProfileRefList) getModelPropertyAsMetaModelElementCollection(PROFILE_REFS, create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return PROFILE_REFS.equals(name) ? new ProfileRefList(list) : super.r_typedList(name, list);
    }
}
