package app.strategy;

import app.lookup.ModelLookup;
import app.project.Project;

/**
 * Match by using term (kind 7): as dependency, the element is joined to the elements it refers
 * to by relationship, reference or containment (a term is found through the same ways).
 */
public class TypeStrategy extends PairStrategy {

    public TypeStrategy(ModelLookup lookup, Project project) {
        super(lookup, project, null, null);
    }

}
