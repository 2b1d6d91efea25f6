/*
 * Turns the "goals2" collection into a GoalNode cell, in both the property form and the proxy form
 * of resolution, and leaves every other property to DefaultResolver.
 */
package app.filter;

import app.diagram.GridContract;
import app.goals.GoalNode;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * When ResolverChain.fromTypeNames builds it for "Actor", the owner panel is null and the
 * repository is the project model; ofGoals passes both in.
 */
public class Goals2Resolver extends DefaultResolver {
    /**
     * Handed unchanged to each GoalNode.
     */
    private GridPanel owner;
    private ModelRepository context;

    Goals2Resolver(final GridPanel owner, final ModelRepository context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ResolveResult resolve(final ElementCollectionProperty elementCollectionProperty, final Project project, final GridContract gridContract) {
        if ("goals2".equals(elementCollectionProperty.getName())) {
            return new ResolveResult(new GoalNode(elementCollectionProperty, gridContract, this.owner, this.context));
        }
        // Unmatched names get the default result, which is never null.
        return super.resolve(elementCollectionProperty, project, gridContract);
    }

    @Override
    public ResolveResult resolve(final MetaModelProxy metaModelProxy, final String s, final MetaModelProxy[] array, final PropertySet[] array2, final boolean b, final Project project, final GridContract gridContract) {
        if ("goals2".equals(s)) {
            return new ResolveResult(new GoalNode(metaModelProxy, s, array, gridContract, this.owner, this.context));
        }
        return super.resolve(metaModelProxy, s, array, array2, b, project, gridContract);
    }
}
