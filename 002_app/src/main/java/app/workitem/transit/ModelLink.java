package app.workitem.transit;

import java.util.List;

/**
 * A link of a model with any number of ends: the endpoints it starts from and those it goes to.
 */
public interface ModelLink extends ModelElement2 {

    List<RelationEndpoint> getFrom();

    List<RelationEndpoint> getTo();
}
