package app.diagram.template;

import java.util.Iterator;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.runtime.Context;
import app.util.Logger2;
import app.naming.NameUtil;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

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
     * Returns null when the diagram's property names no shape of the diagram. Otherwise it wraps
     * the shape's element in a ModelTarget with a null context.
     */
    @Override
    protected ModelElement resolve(DiagramTarget2 diagramTarget,
        VariableSettings variables, Context context) {
        final DiagramElement2 n = resolveFromElement(diagramTarget.diagram,
                propertyName);

        return ((n != null)
            ? new ModelTarget(n, null) : null);
    }

    @Override
    protected ModelElement resolve(ModelTarget modelTarget,
        VariableSettings variables, Context context) {
        final ModelElement2 n = resolveFromModel(modelTarget, propertyName);

        return ((n != null)
            ? new ModelTarget(n, null) : null);
    }

    /**
     * Lookup order, where the first hit wins: the element the property refers to, then the
     * property's text as the id, else the name, of an element of the element's repository. Names
     * are normalized before they are compared. Exceptions are logged, and whatever was found so
     * far is returned.
     */
    protected static ModelElement2 resolveFromModel(ModelTarget modelTarget,
        String propertyName) {
        ModelElement2 n = null;

        if ((propertyName != null) && (propertyName.length() > 0) && (modelTarget.modelElement != null)) {
            try {
                n = modelTarget.modelElement.getModelPropertyAsMetaModelElement(propertyName);

                if (n == null) {
                    final String pageName = modelTarget.modelElement.getModelPropertyAsString(propertyName);

                    if (pageName != null) {
                        n = findElement(modelTarget.modelElement.getModelRepository(), NameUtil.normalize(pageName));
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }

    private static ModelElement2 findElement(ModelRepository repository, String name) {
        if (repository == null || name.isEmpty()) {
            return null;
        }
        ModelElement2 found = repository.findElement(name);
        for (Iterator it = repository.elementIterator(); found == null && it.hasNext();) {
            ModelElement2 element = (ModelElement2) it.next();
            if (NameUtil.matches(name, element.getName())) {
                found = element;
            }
        }
        return found;
    }

    /**
     * Reads the property from the diagram's own element and looks the normalized text up among
     * the diagram's shapes: the shape of that id, else the shape of the element it names.
     * Exceptions are logged and null is returned.
     */
    protected static DiagramElement2 resolveFromElement(Diagram diagram,
        String propertyName) {
        DiagramElement2 n = null;

        if ((propertyName != null) && (propertyName.length() > 0) && (diagram instanceof ModelElement2)) {
            try {
                final String pageName = ((ModelElement2) diagram).getModelPropertyAsString(propertyName);

                if (pageName != null) {
                    final String n2;

                    n2 = NameUtil.normalize(pageName);

                    n = diagram.getElementById(n2);
                    if (n == null) {
                        ModelElement2 element = findElement(diagram.getModelRepository(), n2);
                        n = element == null ? null : diagram.findElement(element);
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return n;
    }
}
