package app.diagram;

import app.diagram.element.GroupElement;

/**
 * What a group of a diagram can hold: a shape, a connector or another group.
 */
public interface DiagramMember {

    /** The group that holds this one directly, or null. */
    GroupElement getParentGroup();
}
