package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A simulation profile of a business process simulation (the scenario a simulation runs under);
 * a profile group lists the profiles by reference. Its properties are those its descriptor
 * declares, kept by DescribedElement.
 */
public class SimulationProfile extends DescribedElement {

    public SimulationProfile(ModelContext context) {
        super(context);
    }
}
