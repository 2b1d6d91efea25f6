package app.overlay;

import app.project.Project;
import app.workitem.transit.DiagramElement;

/** What an overlay panel shows for (an attachment): the element, its project, and going to what it is attached to. */
public interface OverlayOwner {

    DiagramElement getDiagram();

    Project getProject();

    /** Selects what the attachment is attached to. */
    void selectParent();
}
