package alvotor.metamodel;

import java.lang.reflect.InvocationTargetException;

import app.workitem.transit.ModelElement2;

/**
 * One registered model type: its descriptor, and the creation of its elements through the bound
 * class's (ModelContext) constructor.
 */
public class ModelContext {

    private final ModelClassDescriptor descriptor;

    public ModelContext(ModelClassDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public String getModelType() {
        return descriptor.getTypeName();
    }

    public String getClassName() {
        return descriptor.getModelClass().getName();
    }

    public AttributeDefinition[] getAttributes() {
        return descriptor.getAttributes();
    }

    public AttributeDefinition getAttribute(String name) {
        for (AttributeDefinition attribute : descriptor.getAttributes()) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public ModelElement2 newInstance() {
        try {
            return (ModelElement2) descriptor.getModelClass().getConstructor(ModelContext.class).newInstance(this);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot create " + getModelType(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + getModelType(), e);
        }
    }
}
