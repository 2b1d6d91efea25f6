package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A node of a process diagram's model (task, gateway, data object, event, lane ...) that the
 * relationships of a diagram connect: a relationship names it as its source ("from") or target
 * ("to"), and the node keeps the back links. Its properties are those its descriptor declares.
 */
public class ConnectableElement extends DescribedElement implements RelationEndpoint, app.model.Activity {

    public ConnectableElement(ModelContext context) {
        super(context);
    }

    /** The members of the node (a pool's lanes, a lane's tasks ...): its children, in their order. */
    public ElementCollection getElementCollection() {
        ElementCollection members = new ModelElementList2();
        for (ModelElement2 child : toChildrenArray()) {
            members.addMetaModelElement(child);
        }
        return members;
    }
}
