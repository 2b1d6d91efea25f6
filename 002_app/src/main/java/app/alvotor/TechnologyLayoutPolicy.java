/*
 * Layout policy that TechnologyElementBase names for technology elements. It uses the default
 * layout when the node has a linked view, is a nesting target or has a parent shape. Otherwise, if
 * the node's behavior accepts the connection, layout is skipped.
 */
package app.alvotor;

import app.nodes.ShapeBehavior;
import app.priromex.LayoutPolicy;
import app.view.Bounds;
import app.view.Owner;
import app.view.ViewItem;

public class TechnologyLayoutPolicy extends LayoutPolicy {
 
    public TechnologyLayoutPolicy(ViewItem item, Owner o) {
        super(item, o);
    }

    @Override
    protected void layoutItem (ViewItem target){

        // A target that is not a NodeKind makes this cast throw ClassCastException.
        NodeKind nk = (NodeKind) target;

        if (nk.getLinkedView() != null || isNestingTarget(target) || nk.getParentShape() != null) {
            super.layoutItem(target);
            return;
        }
        
        ShapeBehavior behavior = nk.getBehavior();
        // A non-null behavior must implement ConnectionAcceptor, or the cast throws.
        if (behavior != null && ((ConnectionAcceptor)behavior).acceptsConnection(target, this)) {
            return;
        }
        super.layoutItem(target);
    }

    /*
        Verify if the target is a container and the current connection
        mode is 8
     */
    private boolean isNestingTarget (ViewItem target){
        return getConnectionMode() == 8 && target instanceof Bounds  && ((Bounds)target).isContainer();
    }

}
