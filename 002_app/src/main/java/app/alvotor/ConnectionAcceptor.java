package app.alvotor;

import app.nodes.ShapeBehavior;
import app.view.ViewHandler;
import app.view.ViewItem;

/**
 * TechnologyLayoutPolicy casts any non-null behaviour to this interface. Returning true makes it
 * skip layout.
 */
interface ConnectionAcceptor extends ShapeBehavior {

    // Check if this element accepts the target for the given handler
    boolean acceptsConnection(ViewItem tg, ViewHandler p);
    
}
