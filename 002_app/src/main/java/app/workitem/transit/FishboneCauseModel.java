package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A cause of a fishbone diagram ("FishboneCause"), on a category or on another cause: its
 * sub-causes ("subCauses", each held once) and its place on its bone ("position"). Its properties
 * are those its descriptor declares.
 */
public class FishboneCauseModel extends DescribedElement {

    public FishboneCauseModel(ModelContext context) {
        super(context);
    }

    /** The sub-causes; null when there are none and create is false. */
    public ModelElementSet getSubCauses(boolean create) {
        return (ModelElementSet) getModelPropertyAsMetaModelElementCollection("subCauses", create);
    }

    public int getPosition() {
        return getModelPropertyAsInt("position");
    }

    public void setPosition(int position) {
        setModelPropertyAsInt("position", position);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return "subCauses".equals(name) ? new ModelElementSet(list) : super.r_typedList(name, list);
    }
}
