package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** An activity ("Activity"), such as the entry, exit or do activity a state holds as a part. */
public class ActivityModel extends DescribedElement {

    public static final String MODEL_TYPE = "Activity";

    public ActivityModel(ModelContext context) {
        super(context);
    }
}
