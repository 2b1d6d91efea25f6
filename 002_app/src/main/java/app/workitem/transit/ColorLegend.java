package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A colour legend of a viewpoint ("ColorLegend"): the relation type it shows and its style.
 */
public class ColorLegend extends ViewpointLegend {

    public ColorLegend(ModelContext context) {
        super(context);
    }

    /** The team server's task pool the tasks of the legend's colour go to ("taskPoolId"); 0 for none. */
    public int getTaskPoolId() {
        String id = getModelPropertyAsString("taskPoolId");
        return id == null ? 0 : Integer.parseInt(id);
    }

    public void setTaskPoolId(int taskPoolId) {
        setModelPropertyAsString("taskPoolId", String.valueOf(taskPoolId));
    }

    /** The name of that task pool ("taskPoolName"). */
    public void setTaskPoolName(String taskPoolName) {
        setModelPropertyAsString("taskPoolName", taskPoolName);
    }
}
