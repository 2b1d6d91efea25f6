package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The model a sub diagram keeps beside its shapes (app.workitem.SubDiagramHelper). */
public class SubDiagramModel extends DescribedElement {

    public SubDiagramModel(ModelContext context) {
        super(context);
    }
}
