package app;

import java.util.ArrayList;
import java.util.List;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.RelationshipDefinition;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRelationship;

/**
 * What the metamodel knows of a type by its name: whether it is registered (and with which element
 * class), whether it is a relationship, and the lists of all types and of the relationship types.
 */
public final class MetaModel {

    public static final MetaModel instance = new MetaModel();

    private MetaModel() {
    }

    /** The element class registered for the type, or null for a type the metamodel does not hold. */
    public Class<?> getSchemaClassByModelType(String modelType) {
        ModelContext context = ModelRegistry.getInstance().getContext(modelType);
        return context == null ? null : context.getModelClass();
    }

    /** A type registered with a relationship definition, or one whose elements are relationships (a connector's, such as a dependency). */
    public boolean isRelationshipModelType(String modelType) {
        ModelContext context = ModelRegistry.getInstance().getContext(modelType);
        return context instanceof RelationshipDefinition
                || context != null && context.getModelClass() != null && ModelRelationship.class.isAssignableFrom(context.getModelClass());
    }

    public String[] getAllModelTypes() {
        return ModelRegistry.getInstance().getModelTypes();
    }

    public String[] getAllRelationshipModelTypes() {
        List<String> types = new ArrayList<>();
        for (String type : getAllModelTypes()) {
            if (isRelationshipModelType(type)) {
                types.add(type);
            }
        }
        return types.toArray(new String[0]);
    }
}
