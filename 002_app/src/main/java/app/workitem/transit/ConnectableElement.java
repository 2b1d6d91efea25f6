package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A node of a process diagram's model (task, gateway, data object, event, lane ...) that the
 * relationships of a diagram connect: a relationship names it as its source ("from") or target
 * ("to"), and the node keeps the back links. Its properties are those its descriptor declares.
 */
public class ConnectableElement extends DescribedElement implements RelationEndpoint {

    public ConnectableElement(ModelContext context) {
        super(context);
    }
}
