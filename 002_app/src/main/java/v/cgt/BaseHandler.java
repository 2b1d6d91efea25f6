package v.cgt;

import v.dpi.PropertyNode;

/**
 * The base of the handlers that write a model element into an export's property nodes and read
 * it back: each handler says where under an element's node its model properties are kept.
 */
public abstract class BaseHandler {

    /** The node holding the model properties under the element's node, made where there is none. */
    protected abstract PropertyNode getOrCreateModelProperties(PropertyNode node);

    /** The node holding the model properties under the element's node, or null. */
    protected abstract PropertyNode findModelProperties(PropertyNode node);
}
