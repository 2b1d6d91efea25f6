package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A wireframe profile: the device and look a wireframe diagram names by the profile's name. */
public class ProfileElement extends DescribedElement {

    public ProfileElement(ModelContext context) {
        super(context);
    }
}
