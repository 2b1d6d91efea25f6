package app.filter;

import app.diagram.DiagramElement2;

/** A filter drawn on a diagram between two model elements, known by their ids; it shows no element of its own. */
public interface ProjectListener extends DiagramElement2 {
    String getSourceId();

    String getTargetId();
}
