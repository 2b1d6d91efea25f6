package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A business process: its lanes and flow elements are its children. Its properties are those its descriptor declares, kept by DescribedElement. */
public class FlowProcess extends DescribedElement {

    public FlowProcess(ModelContext context) {
        super(context);
    }
}
