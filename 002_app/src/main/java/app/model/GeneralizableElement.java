package app.model;

import app.workitem.transit.ModelElement2;

/**
 * A model element that generalizations join: the specific end of a Generalization ("from") and
 * its general end ("to"). app.hierarchy.InheritanceUtil follows them.
 */
public interface GeneralizableElement extends ModelElement2 {
}
