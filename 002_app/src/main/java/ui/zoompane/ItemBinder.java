package ui.zoompane;

import app.workitem.transit.MaturityFactor;

/** A component bound to one maturity factor of the diagram, let go of when the diagram is. */
public interface ItemBinder {

    MaturityFactor getElementModel();

    /** Stops following the user's mouse. */
    void detachMouseListener();
}
