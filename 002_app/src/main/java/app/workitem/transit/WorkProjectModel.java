package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project of a work-package table ("EAWorkProject"), holding its work packages. Its properties
 * are those its descriptor declares, kept by DescribedElement.
 */
public class WorkProjectModel extends DescribedElement {

    public WorkProjectModel(ModelContext context) {
        super(context);
    }
}
