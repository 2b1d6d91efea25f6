package app.diagram.template;

import app.diagram.Diagram;
import app.diagram.DiagramObject;
import app.workitem.transit.InteractionElement;
import app.workitem.transit.Page;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileResolver;
import app.workitem.transit.UrlElement;
import app.lookup.ElementLookup;
import app.util.Logger2;
import app.values.ValueContext;
import app.settings.LayerFilter;
import app.settings.VariableSettings;

/**
 * Resolves the Diagram
 */
public class PropertyDiagramResolver extends ElementResolver {
    private String propertyName = null;
    private LayerFilter layerFilter;

    public PropertyDiagramResolver(boolean strictCheckEnabled) {
        super(strictCheckEnabled);
    }

    void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    void setLayerFilter(LayerFilter layerFilter) {
        this.layerFilter = layerFilter;
    }

    /**
     * The resolved diagram, possibly null, is wrapped together with the configured layer filter.
     */
    @Override
    protected ModelElement resolve(DiagramTarget2 diagramTarget,
        VariableSettings variables, ValueContext context) {
        return DiagramTarget2.of(resolveFromElement(diagramTarget.diagram,
                propertyName), variables, layerFilter);
    }

    @Override
    protected ModelElement resolve(ModelTarget modelTarget,
        VariableSettings variables, ValueContext context) {
        return DiagramTarget2.of(resolveFromModel(modelTarget, propertyName),
            variables, layerFilter);
    }

    /**
     * The context property is tried first, resolved as a page in the project's default namespace.
     * If nothing is found, exactly one element-based branch runs, chosen by property name and
     * element type. Exceptions are logged, and whatever was found so far is returned.
     */
    protected static Diagram resolveFromModel(ModelTarget modelTarget,
        String propertyName) {
        Diagram n = null;

        if ((propertyName != null) && (propertyName.length() > 0)) {
            String pageName;

            try {
                if (modelTarget.modelContext != null) {
                    pageName = modelTarget.modelContext.getProperty(propertyName);

                    if (pageName != null) {
                        final String namespace;

                        namespace = modelTarget.modelContext.getProject()
                                                    .getDefaultNamespace();
                        n = Page.find(pageName, namespace).getDiagram();
                    }
                }

                if ((n == null) && (modelTarget.modelElement != null)) {
                    // For "sequenceDiagram", the result is the first interaction diagram whose
                    // element equals this interaction.
                    if ("sequenceDiagram".equals(propertyName) &&
                            (modelTarget.modelElement instanceof InteractionElement)) {
                        // look up the interaction diagram whose element is this interaction
                        final InteractionElement e = (InteractionElement) modelTarget.modelElement;
                        final Diagram[] diagrams = e.getModelRepository()
                                                    .getElementIndex()
                                                    .getDiagramsOfType("InteractionDiagram")
                                                    .getDiagramArray();
                        // A null diagram array is treated as empty.
                        final int count = (diagrams == null)
                            ? 0 : diagrams.length;

                        for (int i = 0; i < count; i++) {
                            if (e.equals(((DiagramObject) diagrams[i]).getElement(
                                            false))) {
                                n = diagrams[i];

                                break;
                            }
                        }
                    } else if ("diagram".equals(propertyName) &&
                            (modelTarget.modelElement instanceof Profile)) {
                        // For "diagram" on a Profile, resolution is left to ProfileResolver.
                        n = ProfileResolver.resolveDiagram((Profile) modelTarget.modelElement);
                    } else if ("url".equals(propertyName) &&
                            (modelTarget.modelElement instanceof UrlElement)) {
                        final Page p = ElementLookup.findPage(modelTarget.modelElement.getModelRepository()
                                                                                      .getModelRoot(),
                                ((UrlElement) modelTarget.modelElement).getUrl());
                        // An unknown URL yields null rather than a diagram.
                        n = (p == null) ? null : p.getDiagram();
                    } else {
                        pageName = modelTarget.modelElement.getModelPropertyAsString(propertyName);

                        // Null or empty property values are skipped, leaving the result null.
                        if ((pageName != null) && (pageName.length() > 0)) {
                            final Page p = Page.find(pageName,
                                    modelTarget.modelElement.getModelRepository()
                                                            .getModelRoot());
                            n = p.getDiagram();
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }

    protected static Diagram resolveFromElement(Diagram diagram,
        String propertyName) {
        Diagram n = null;

        if ((propertyName != null) && (propertyName.length() > 0)) {
            try {
                final String pageName = diagram.getProperty(propertyName);

                if (pageName != null) {
                    // The raw property value is used here without normalizing.
                    n = diagram.getElementIndex().findDiagram(pageName);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }
}
