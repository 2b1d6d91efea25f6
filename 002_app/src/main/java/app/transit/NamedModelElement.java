package app.transit;

import app.workitem.transit.ModelElement2;

/** A model element whose name is shown and sorted by, as opposed to one known only by its type. */
public interface NamedModelElement extends ModelElement2 {
}
