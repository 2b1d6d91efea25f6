package app.transit;

import app.workitem.transit.SimpleRelationshipModel;

/** A model element that relationships start from and end at. */
public interface RelationshipHolder {

    /** The relationships that start from this element, or null when there are none. */
    SimpleRelationshipModel[] toFromRelationshipArray();

    /** The relationships that end at this element, or null when there are none. */
    SimpleRelationshipModel[] toToRelationshipArray();
}
