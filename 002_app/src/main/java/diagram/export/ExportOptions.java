package diagram.export;

import java.util.HashSet;
import java.util.Set;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;

/**
 * What one walk of ModelExportSet takes along: an element's owners (includeOthers), its sub
 * diagrams, the models of the diagrams its shapes are on, and its relationships; and the
 * properties ("Type.property") it does not follow.
 */
class ExportOptions {
    final boolean includeOthers;
    final boolean includeSubDiagrams;
    final boolean includeDiagramModels;
    final boolean includeRelationships;
    private final Set<String> excludedProperties = new HashSet<String>();

    /** fromSelection (an export of selected shapes) changes nothing the walk reads. */
    ExportOptions(boolean includeOthers, boolean includeSubDiagrams, boolean includeDiagramModels, boolean fromSelection,
            boolean includeRelationships) {
        this.includeOthers = includeOthers;
        this.includeSubDiagrams = includeSubDiagrams;
        this.includeDiagramModels = includeDiagramModels;
        this.includeRelationships = includeRelationships;
    }

    /** Leaves the property, named "Type.property", out of the walk. */
    void addModelTypeFilter(String typeProperty) {
        excludedProperties.add(typeProperty);
    }

    boolean isPropertyExported(String modelType, String propertyName) {
        return !excludedProperties.contains(modelType + "." + propertyName);
    }

    boolean isValuePropertyExported(ModelElement2 model, ModelProperty property) {
        return isPropertyExported(model.getModelType(), property.getName());
    }
}
