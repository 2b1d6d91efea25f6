package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A class of the model ("Class"): its attributes and operations are its children. Declared by
 * ClassDescriptor, with the stereotypes applied to it.
 */
public class ClassElement extends DescribedElement implements app.model.TypeModel, app.model.ClassifierElement {

    public ClassElement(ModelContext context) {
        super(context);
    }

    /** The stereotypes are a list of references, as on the other elements that carry them. */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        return MessageTrigger.STEREOTYPES.equals(name) ? new ModelProperty2(this, name, "Stereotypes", false, new String[] {"Stereotype"})
                : super.getModelPropertyByName(name);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return MessageTrigger.STEREOTYPES.equals(name) ? new StereotypeList(this, list) : super.r_typedList(name, list);
    }
}
