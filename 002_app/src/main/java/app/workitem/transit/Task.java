package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A business process task ("BPTask"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class Task extends DescribedElement {

    public Task(ModelContext context) {
        super(context);
    }
}
