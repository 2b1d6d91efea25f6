package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A category of a fishbone diagram ("FishboneCategory"), a bone of the fish: its causes
 * ("causes", each held once) and its place along the spine ("position"). Its properties are those
 * its descriptor declares.
 */
public class FishboneCategoryModel extends DescribedElement {

    public FishboneCategoryModel(ModelContext context) {
        super(context);
    }

    /** The causes; null when there are none and create is false. */
    public ModelElementSet getCauses(boolean create) {
        return (ModelElementSet) getModelPropertyAsMetaModelElementCollection("causes", create);
    }

    public int getPosition() {
        return getModelPropertyAsInt("position");
    }

    public void setPosition(int position) {
        setModelPropertyAsInt("position", position);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return "causes".equals(name) ? new ModelElementSet(list) : super.r_typedList(name, list);
    }
}
