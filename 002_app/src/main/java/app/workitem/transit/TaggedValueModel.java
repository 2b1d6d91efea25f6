package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A tagged value of an element ("TaggedValue"), a child of its tagged values container: its value
 * as text, how the value is kept and its kind. Its properties are those its descriptor declares,
 * kept by DescribedElement.
 */
public class TaggedValueModel extends DescribedElement implements TaggedValue {

    public TaggedValueModel(ModelContext context) {
        super(context);
    }

    @Override
    public ModelElement3 getElement() {
        return (ModelElement3) getModelPropertyAsMetaModelElement("element");
    }

    @Override
    public void setElement(ModelElement3 element) {
        setModelPropertyAsMetaModelElement("element", element);
    }

    /** The tagged value this one was made from ("taggedValue"), whose definition it falls back on; null for none. */
    public TaggedValue getTaggedValue() {
        ModelElement2 source = getModelPropertyAsMetaModelElement("taggedValue");
        return source instanceof TaggedValue ? (TaggedValue) source : null;
    }
}
