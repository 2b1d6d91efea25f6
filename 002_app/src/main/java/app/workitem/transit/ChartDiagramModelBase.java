package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A generated base of element classes; all that it shares is in ModelElement.
 */
public abstract class ChartDiagramModelBase extends ModelElement {

    protected ChartDiagramModelBase(ModelContext context) {
        super(context);
    }
}
