package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A tagged value definition ("TaggedValueDefinition") of a stereotype; "element" is the stereotype it is defined for. */
public class TaggedValueDefinitionModel extends DescribedElement implements TaggedValue {

    public TaggedValueDefinitionModel(ModelContext context) {
        super(context);
    }

    public ModelElement3 getElement() {
        ModelElement2 element = getModelPropertyAsMetaModelElement("element");
        return element instanceof ModelElement3 ? (ModelElement3) element : null;
    }

    public void setElement(ModelElement3 element) {
        setModelPropertyAsMetaModelElement("element", element);
    }
}
