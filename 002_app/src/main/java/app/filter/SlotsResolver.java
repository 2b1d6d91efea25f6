/*
 * Turns the "slots" collection into a FeatureValueLabeler cell and leaves every other property to
 * DefaultResolver.
 */
package app.filter;

import app.diagram.GridContract;
import app.feature.label.FeatureValueLabeler;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * Only the owner panel is passed to the labeler. The proxy form also passes the PropertySet array,
 * which the other name-specific resolvers drop.
 */
public class SlotsResolver extends DefaultResolver {
    private GridPanel owner;
    private ModelRepository context;

    /**
     * fromTypeNames creates it for "InstanceSpecification" with a null panel.
     */
    SlotsResolver(final GridPanel owner, final ModelRepository context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ResolveResult resolve(final ElementCollectionProperty elementCollectionProperty, final Project project, final GridContract gridContract) {
        if ("slots".equals(elementCollectionProperty.getName())) {
            return new ResolveResult(new FeatureValueLabeler(elementCollectionProperty, gridContract, this.owner));
        }
        // The default result is never null, so no later resolver in a chain is asked.
        return super.resolve(elementCollectionProperty, project, gridContract);
    }

    @Override
    public ResolveResult resolve(final MetaModelProxy metaModelProxy, final String s, final MetaModelProxy[] array, final PropertySet[] array2, final boolean b, final Project project, final GridContract gridContract) {
        if ("slots".equals(s)) {
            return new ResolveResult(new FeatureValueLabeler(metaModelProxy, s, array, array2, gridContract, this.owner));
        }
        return super.resolve(metaModelProxy, s, array, array2, b, project, gridContract);
    }
}
