/*
 * Contract for turning a collection property, or a proxy with its name and related proxies, into a
 * grid cell value. Returning null lets ResolverChain try the next resolver.
 */
package app.filter;

import app.diagram.GridContract;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;

public interface Resolver {
    ResolveResult resolve(ElementCollectionProperty p0, Project p1, GridContract p2);

    ResolveResult resolve(MetaModelProxy p0, String p1, MetaModelProxy[] p2, PropertySet[] p3, boolean p4, Project p5, GridContract p6);
}
