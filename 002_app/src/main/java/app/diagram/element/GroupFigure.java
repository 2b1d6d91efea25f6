package app.diagram.element;

import app.diagram.ChildElement;

/** A shape that groups other shapes by reference: they stay where they are placed. */
public interface GroupFigure {

    void addMember(ChildElement member);
}
