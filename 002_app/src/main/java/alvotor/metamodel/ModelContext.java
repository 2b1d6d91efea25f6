package alvotor.metamodel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelElement2;

/**
 * One registered model type, as the registry hands it out by type name: the element class bound
 * to it, its attributes, and the creation of its elements through the class's (ModelContext)
 * constructor. The descriptors of the metamodel are its subclasses.
 */
public class ModelContext {

    private final Class<?> modelClass;
    private final String typeName;
    private final List<AttributeDefinition> attributes = new ArrayList<>();
    private boolean nameOptional;

    public ModelContext(Class<?> modelClass, String typeName) {
        this.modelClass = modelClass;
        this.typeName = typeName;
    }

    public String getModelType() {
        return typeName;
    }

    public Class<?> getModelClass() {
        return modelClass;
    }

    /** The name of the type's class in the metamodel: its type name ("Actor"). */
    public String getClassName() {
        return typeName;
    }

    public void addAttribute(AttributeDefinition attribute) {
        attributes.add(attribute);
    }

    public AttributeDefinition[] getAttributes() {
        return attributes.toArray(new AttributeDefinition[0]);
    }

    /** Whether an element of the type may have an empty name. */
    public boolean isNameOptional() {
        return nameOptional;
    }

    public void setNameOptional(boolean nameOptional) {
        this.nameOptional = nameOptional;
    }

    /**
     * The definition of the declared property of the name: an enumeration's (its constants as
     * values) where the attribute's default is an enum constant; null where none is declared.
     */
    public app.metamodel.PropertyDefinition getPropertyDefinition(String name) {
        AttributeDefinition attribute = getAttribute(name);
        if (attribute == null) {
            return null;
        }
        if (attribute instanceof EnumAttributeDefinition && ((EnumAttributeDefinition) attribute).getDefaultValue() instanceof Enum) {
            Object[] constants = ((Enum<?>) ((EnumAttributeDefinition) attribute).getDefaultValue()).getDeclaringClass().getEnumConstants();
            String[] values = new String[constants.length];
            for (int i = 0; i < constants.length; i++) {
                values[i] = constants[i].toString();
            }
            return new app.metamodel.EnumPropertyDefinition(name, attribute.getDisplayName(), values);
        }
        return new app.metamodel.PropertyDefinition(name, attribute.getDisplayName());
    }

    public AttributeDefinition getAttribute(String name) {
        for (AttributeDefinition attribute : attributes) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public ModelElement2 newInstance() {
        try {
            return (ModelElement2) modelClass.getConstructor(ModelContext.class).newInstance(this);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot create " + typeName, e.getCause());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create " + typeName, e);
        }
    }

    /** The factory new elements of the registered types are made by. */
    public app.workitem.transit.ModelRegistry getModelFactory() {
        return app.workitem.transit.ModelRegistry.getInstance();
    }
}
