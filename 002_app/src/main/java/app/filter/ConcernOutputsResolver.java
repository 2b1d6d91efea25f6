/*
 * Turns the "concernOutputs" collection into an ArtifactNode cell, in both the property form and
 * the proxy form of resolution, and leaves every other property to the inherited default
 * resolution.
 */
package app.filter;

import app.diagram.GridContract;
import app.torvenor.ArtifactNode;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * Adds one name to the DefaultResolver behaviour; the owner panel and repository given at
 * construction are handed to each ArtifactNode it creates.
 */
public class ConcernOutputsResolver extends DefaultResolver {
    private GridPanel owner;
    private ModelRepository context;

    ConcernOutputsResolver(final GridPanel owner, final ModelRepository context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ResolveResult resolve(final ElementCollectionProperty elementCollectionProperty, final Project project, final GridContract gridContract) {
        if ("concernOutputs".equals(elementCollectionProperty.getName())) {
            return new ResolveResult(new ArtifactNode(elementCollectionProperty, gridContract, this.owner, this.context));
        }
        // Names other than "concernOutputs" fall to the default, which always yields a result, so
        // no later resolver in a chain is consulted.
        return super.resolve(elementCollectionProperty, project, gridContract);
    }

    @Override
    public ResolveResult resolve(final MetaModelProxy metaModelProxy, final String s, final MetaModelProxy[] array, final PropertySet[] array2, final boolean b, final Project project, final GridContract gridContract) {
        if ("concernOutputs".equals(s)) {
            return new ResolveResult(new ArtifactNode(metaModelProxy, s, array, gridContract, this.owner, this.context));
        }
        return super.resolve(metaModelProxy, s, array, array2, b, project, gridContract);
    }
}
