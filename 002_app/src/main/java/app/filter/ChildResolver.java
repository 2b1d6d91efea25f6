/*
 * Resolves the grid cell for a collection property by its name. The "Child" collection becomes a
 * DocumentationNode, and "presenters" and "audiences" become a RoleNode. Any other name falls
 * through to the inherited default resolution.
 */
package app.filter;

import app.diagram.GridContract;
import app.torvenor.DocumentationNode;
import app.torvenor.RoleNode;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * Both overloads check the same names in the same order, so the property-based path and the
 * proxy-based path give the same kind of cell for a given name.
 */
public class ChildResolver extends DefaultResolver {
    /**
     * Passed unchanged, together with the repository, to each node this resolver builds.
     */
    private GridPanel owner;
    private ModelRepository context;

    ChildResolver(final GridPanel owner, final ModelRepository context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ResolveResult resolve(final ElementCollectionProperty elementCollectionProperty, final Project project, final GridContract gridContract) {
        if ("Child".equals(elementCollectionProperty.getName())) {
            return new ResolveResult(new DocumentationNode(elementCollectionProperty, gridContract, this.owner, this.context));
        }
        if ("presenters".equals(elementCollectionProperty.getName()) || "audiences".equals(elementCollectionProperty.getName())) {
            return new ResolveResult(new RoleNode(elementCollectionProperty, gridContract, this.owner, this.context));
        }
        // Other names get the DefaultResolver handling, which never returns null, so a chain
        // holding this resolver stops here.
        return super.resolve(elementCollectionProperty, project, gridContract);
    }

    @Override
    public ResolveResult resolve(final MetaModelProxy metaModelProxy, final String s, final MetaModelProxy[] array, final PropertySet[] array2, final boolean b, final Project project, final GridContract gridContract) {
        if ("Child".equals(s)) {
            return new ResolveResult(new DocumentationNode(metaModelProxy, s, array, gridContract, this.owner, this.context));
        }
        if ("presenters".equals(s) || "audiences".equals(s)) {
            return new ResolveResult(new RoleNode(metaModelProxy, s, array, gridContract, this.owner, this.context));
        }
        return super.resolve(metaModelProxy, s, array, array2, b, project, gridContract);
    }
}
