/*
 * Resolves a diagram from a named property, starting from either a diagram target or a model
 * target. The result is wrapped with DiagramTarget2.of, together with the current variables and
 * the configured layer filter. The property name and layer filter are set by the factory's
 * configure step before any resolve call. The static helpers read the property as a direct element
 * reference or as text, then look the text up in the project's diagram holder.
 */
package app.diagram.template;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.runtime.Context;
import app.naming.NameUtil;
import app.util.Logger2;
import app.settings.LayerFilter;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Resolves the Diagram
 */
public class PropertyDiagramResolver extends ElementResolver {
    /**
     * When this is null or empty, both resolve paths produce a null diagram.
     */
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

    @Override
    protected ModelElement resolve(DiagramTarget2 diagramTarget,
        VariableSettings variables, Context context) {
        // The diagram found may be null, and it is passed to DiagramTarget2.of as it is.
        return DiagramTarget2.of(resolveFromElement(diagramTarget.diagram,
                propertyName), variables, layerFilter);
    }

    @Override
    protected ModelElement resolve(ModelTarget modelTarget,
        VariableSettings variables, Context context) {
        return DiagramTarget2.of(resolveFromModel(modelTarget, propertyName),
            variables, layerFilter);
    }

    /**
     * The diagram the property of the target's element refers to, else the diagram its text names
     * (by id, else by name) in the element's project. Null or empty property values are skipped,
     * leaving the result null. Exceptions are logged, and whatever was found so far is returned.
     */
    protected static Diagram resolveFromModel(ModelTarget modelTarget,
        String propertyName) {
        Diagram n = null;

        if ((propertyName != null) && (propertyName.length() > 0) && (modelTarget.modelElement != null)) {
            try {
                // A property that refers straight to a Diagram wins. Only otherwise is its text
                // used as a lookup key.
                ModelElement2 referred = modelTarget.modelElement.getModelPropertyAsMetaModelElement(propertyName);
                if (referred instanceof Diagram) {
                    n = (Diagram) referred;
                } else {
                    final String pageName = modelTarget.modelElement.getModelPropertyAsString(propertyName);

                    // Empty text is skipped here, so n stays null.
                    if ((pageName != null) && (pageName.length() > 0)) {
                        n = findDiagram(modelTarget.modelElement.getModelRepository(), pageName);
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }

    /** The diagram's own property names another diagram of its project (by id, else by name). */
    protected static Diagram resolveFromElement(Diagram diagram,
        String propertyName) {
        Diagram n = null;

        if ((propertyName != null) && (propertyName.length() > 0) && (diagram instanceof ModelElement2)) {
            try {
                final String pageName = ((ModelElement2) diagram).getModelPropertyAsString(propertyName);

                // Unlike the model path, empty text is still passed to findDiagram here.
                if (pageName != null) {
                    n = findDiagram(diagram.getModelRepository(), pageName);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }

    /**
     * Returns null when there is no repository or no diagram holder. Otherwise the holder's own
     * lookup runs first.
     */
    private static Diagram findDiagram(ModelRepository repository, String name) {
        DiagramHolder holder = repository == null ? null : repository.getDiagramHolder();
        if (holder == null) {
            return null;
        }
        Diagram found = holder.findDiagram(name);
        if (found == null) {
            // Runs only when the direct lookup finds nothing. The first diagram in iteration order
            // whose name matches under NameUtil.matches is returned.
            for (Diagram diagram : holder.getDiagrams()) {
                if (NameUtil.matches(name, diagram.getName())) {
                    return diagram;
                }
            }
        }
        return found;
    }
}
