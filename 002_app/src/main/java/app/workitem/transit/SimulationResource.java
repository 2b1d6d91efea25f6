package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A resource of a business process simulation: its values per simulation profile ("resourceProfiles"). */
public class SimulationResource extends DescribedElement {

    public static final String RESOURCE_PROFILES = "resourceProfiles";

    public SimulationResource(ModelContext context) {
        super(context);
    }

    /** The resource's profiles; with create, a new empty list when there is none. */
    public ResourceProfileList getResourceProfiles(boolean create) {
        return (ResourceProfileList) getModelPropertyAsMetaModelElementCollection(RESOURCE_PROFILES, create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return RESOURCE_PROFILES.equals(name) ? new ResourceProfileList(list) : super.r_typedList(name, list);
    }
}
