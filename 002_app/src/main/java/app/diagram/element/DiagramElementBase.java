/*
 * Abstract ChildElement subclass that only passes its key upward and adds no state or behaviour.
 */
package app.diagram.element;

import app.diagram.ChildElement;

abstract public class DiagramElementBase extends ChildElement {

    //  Construction
    //----------------------------------------------------------------------

    public DiagramElementBase(String key) {
        super(key);
    }

}
