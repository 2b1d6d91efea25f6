/*
 * Holds an ordered array of resolvers and asks each in turn until one returns a non-null result,
 * whose value is returned. Factory methods build a chain for one specific collection, or from a
 * list of model type names. DefaultResolver and its subclasses always return a result, so the
 * first resolver in any chain built here answers every query.
 */
package app.filter;

import java.util.ArrayList;

import app.diagram.GridContract;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

public final class ResolverChain {
    /**
     * Fixed at construction; the constructor is private, so only the factories below create
     * chains.
     */
    private final Resolver[] resolvers;

    private ResolverChain(final Resolver[] resolvers) {
        this.resolvers = resolvers;
    }

    /**
     * The value of the first non-null result is returned, even when that value is null.
     */
    public final Object resolve(final ElementCollectionProperty elementCollectionProperty, final Project project, final GridContract gridContract) {
        final Resolver[] resolvers = this.resolvers;
        for (int i = 0; i < resolvers.length; ++i) {
            final ResolveResult resolve = resolvers[i].resolve(elementCollectionProperty, project, gridContract);
            if (resolve != null) {
                return resolve.value;
            }
        }
        // Null only when every resolver returned null or the chain is empty.
        return null;
    }

    public final Object resolve(final MetaModelProxy metaModelProxy, final String s, final MetaModelProxy[] array, final PropertySet[] array2, final boolean b, final Project project, final GridContract gridContract) {
        final Resolver[] resolvers = this.resolvers;
        for (int i = 0; i < resolvers.length; ++i) {
            final ResolveResult resolve = resolvers[i].resolve(metaModelProxy, s, array, array2, b, project, gridContract);
            if (resolve != null) {
                return resolve.value;
            }
        }
        return null;
    }

    public static ResolverChain ofDefault() {
        return new ResolverChain(new Resolver[]{new DefaultResolver()});
    }

    public static ResolverChain ofLabels(final GridPanel gridPanel, final ModelRepository modelRepository) {
        return new ResolverChain(new Resolver[]{new LabelsResolver(gridPanel, modelRepository)});
    }

    public static ResolverChain ofSlots(final GridPanel gridPanel, final ModelRepository modelRepository) {
        return new ResolverChain(new Resolver[]{new SlotsResolver(gridPanel, modelRepository)});
    }

    public static ResolverChain ofGoals(final GridPanel gridPanel, final ModelRepository modelRepository) {
        return new ResolverChain(new Resolver[]{new Goals2Resolver(gridPanel, modelRepository)});
    }

    public static ResolverChain ofConcernOutputs(final GridPanel gridPanel, final ModelRepository modelRepository) {
        return new ResolverChain(new Resolver[]{new ConcernOutputsResolver(gridPanel, modelRepository)});
    }

    public static ResolverChain ofChildren(final GridPanel gridPanel, final ModelRepository modelRepository) {
        return new ResolverChain(new Resolver[]{new ChildResolver(gridPanel, modelRepository)});
    }

    /**
     * Adds at most one resolver per kind, in order of first appearance. "Glossary",
     * "InstanceSpecification" and "Actor" map to their own resolvers, and every other name maps to
     * a single DefaultResolver. For ["Actor", "Class", "Actor"] the chain is Goals2Resolver then
     * DefaultResolver, and Goals2Resolver answers all queries.
     */
    public static ResolverChain fromTypeNames(final String[] array, final Project project) {
        final ArrayList list = new ArrayList();
        if (array != null) {
            boolean b = false;
            boolean b2 = false;
            boolean b3 = false;
            boolean b4 = false;
            String[] array2;
            for (int length = (array2 = array).length, i = 0; i < length; ++i) {
                final String s = array2[i];
                if ("Glossary".equals(s)) {
                    if (!b) {
                        b = true;
                        // Resolvers built here get a null panel and the project model as their
                        // repository.
                        list.add(new LabelsResolver(null, project.getProjectModel()));
                    }
                } else if ("InstanceSpecification".equals(s)) {
                    if (!b2) {
                        b2 = true;
                        list.add(new SlotsResolver(null, project.getProjectModel()));
                    }
                } else if ("Actor".equals(s)) {
                    if (!b3) {
                        b3 = true;
                        list.add(new Goals2Resolver(null, project.getProjectModel()));
                    }
                } else if (!b4) {
                    b4 = true;
                    list.add(new DefaultResolver());
                }
            }
        }
        // A null or empty name list still yields a chain of one DefaultResolver, so resolve never
        // falls through.
        if (list.size() == 0) {
            list.add(new DefaultResolver());
        }
        return new ResolverChain((Resolver[]) list.toArray(new Resolver[list.size()]));
    }
}
