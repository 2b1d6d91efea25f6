/*
 * Turns the "labels" collection into a LabelNode cell, in both the property form and the proxy
 * form of resolution, and hands every other property to DefaultResolver.
 */
package app.filter;

import app.diagram.GridContract;
import app.glossary.LabelNode;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * ResolverChain creates it through ofLabels with a panel, or through fromTypeNames for "Glossary"
 * with a null panel and the project model.
 */
public class LabelsResolver extends DefaultResolver {
    private GridPanel owner;
    private ModelRepository context;

    LabelsResolver(final GridPanel owner, final ModelRepository context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ResolveResult resolve(final ElementCollectionProperty elementCollectionProperty, final Project project, final GridContract gridContract) {
        if ("labels".equals(elementCollectionProperty.getName())) {
            return new ResolveResult(new LabelNode(elementCollectionProperty, gridContract, this.owner, this.context));
        }
        // The default result is never null, so this resolver always ends the chain's search.
        return super.resolve(elementCollectionProperty, project, gridContract);
    }

    @Override
    public ResolveResult resolve(final MetaModelProxy metaModelProxy, final String s, final MetaModelProxy[] array, final PropertySet[] array2, final boolean b, final Project project, final GridContract gridContract) {
        if ("labels".equals(s)) {
            return new ResolveResult(new LabelNode(metaModelProxy, s, array, gridContract, this.owner, this.context));
        }
        return super.resolve(metaModelProxy, s, array, array2, b, project, gridContract);
    }
}
