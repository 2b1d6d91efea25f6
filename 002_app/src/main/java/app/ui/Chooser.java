package app.ui;

import app.workitem.transit.ModelElement2;

/** What picks elements for a panel of a sheet; it may handle an element itself. */
public interface Chooser {

    boolean handles(ModelElement2 element);
}
