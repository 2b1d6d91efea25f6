package app.diagram.template;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.UrlElement;
import app.lookup.ElementLookup;
import app.util.Logger2;
import app.naming.NameUtil;
import app.values.ValueContext;
import app.settings.VariableSettings;

/**
 * Resolves the element named by a property.
 */
public class PropertyEndpointResolver extends ElementResolver {
    /**
     * Names the property that holds the target name. Null or empty resolves nothing.
     */
    private String propertyName = null;

    public PropertyEndpointResolver(boolean strictCheckEnabled) {
        super(strictCheckEnabled);
    }

    void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Returns null when the diagram property names no indexed element. Otherwise it wraps the
     * element in a ModelTarget with a null context.
     */
    @Override
    protected ModelElement resolve(DiagramTarget2 diagramTarget,
        VariableSettings variables, ValueContext context) {
        final DiagramElement2 n = resolveFromElement(diagramTarget.diagram,
                propertyName);

        return ((n != null)
            ? new ModelTarget(n, null) : null);
    }

    @Override
    protected ModelElement resolve(ModelTarget modelTarget,
        VariableSettings variables, ValueContext context) {
        final DiagramElement2 n = resolveFromModel(modelTarget, propertyName);

        return ((n != null)
            ? new ModelTarget(n, null) : null);
    }

    /**
     * Lookup order, where the first hit wins: the context property through the project index, then
     * a URL lookup for "url" on a UrlElement, then the element's own property through its
     * repository index. Exceptions are logged, and whatever was found so far is returned.
     */
    protected static DiagramElement2 resolveFromModel(ModelTarget modelTarget,
        String propertyName) {
        DiagramElement2 n = null;

        if ((propertyName != null) && (propertyName.length() > 0)) {
            String pageName;

            try {
                if (modelTarget.modelContext != null) {
                    pageName = modelTarget.modelContext.getProperty(propertyName);

                    if (pageName != null) {
                        final String n2;

                        // Names are normalized before lookup so they compare like indexed names.
                        n2 = NameUtil.normalize(pageName);

                        n = modelTarget.modelContext.getProject()
                                                    .getElementIndex()
                                                    .findElement(n2);
                    }
                }

                if ((n == null) && "url".equals(propertyName) &&
                        (modelTarget.modelElement instanceof UrlElement)) {
                    n = ElementLookup.findElement(modelTarget.modelElement.getModelRepository()
                                                                          .getModelRoot(),
                            ((UrlElement) modelTarget.modelElement).getUrl());
                }

                if ((n == null) && (modelTarget.modelElement != null)) {
                    pageName = modelTarget.modelElement.getModelPropertyAsString(propertyName);

                    if (pageName != null) {
                        final String n2;

                        n2 = NameUtil.normalize(pageName);

                        n = modelTarget.modelElement.getModelRepository()
                                                    .getElementIndex()
                                                    .findElement(n2);
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }

    /**
     * Reads the property from the diagram and looks the normalized name up in the diagram's
     * element index. Exceptions are logged and null is returned.
     */
    protected static DiagramElement2 resolveFromElement(Diagram diagram,
        String propertyName) {
        DiagramElement2 n = null;

        if ((propertyName != null) && (propertyName.length() > 0)) {
            try {
                final String pageName = diagram.getProperty(propertyName);

                if (pageName != null) {
                    final String n2;

                    n2 = NameUtil.normalize(pageName);

                    n = diagram.getElementIndex().findElement(n2);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }
}
