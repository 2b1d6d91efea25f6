package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A lane of the process model ("EALane"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ConnectorRef extends DescribedElement {

    public ConnectorRef(ModelContext context) {
        super(context);
    }
}
