package app.transit;

import app.workitem.transit.ModelElement2;

/** A relationship between two model elements: where it starts ("from") and where it ends ("to"). */
public interface RelationshipModel {

    ModelElement2 getFromModelElement();

    ModelElement2 getToModelElement();
}
