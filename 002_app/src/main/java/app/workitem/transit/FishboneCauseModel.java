package app.workitem.transit;

import java.util.List;

import alvotor.metamodel.ModelContext;
import app.context.ApplicationContext;
import app.undo.ElementAddedEvent;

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

    /**
     * A new sub-cause, added last to this cause's sub-causes as one undoable step; null when the
     * cause belongs to no model.
     */
    public FishboneCauseModel createCause() {
        ModelRepository repository = getModelRepository();
        if (repository == null) {
            return null;
        }
        FishboneCauseModel cause = (FishboneCauseModel) repository.createModelElement("FishboneCause", true);
        // the cause's making is recorded with its place in the list: undo takes it out of the project
        ApplicationContext.getInstance().beginTransaction();
        try {
            ApplicationContext.getInstance().record(new ElementAddedEvent(cause, true));
            // the list is made first, so that undo finds it to put back
            getSubCauses(true);
            rememberUndoSetProperty("subCauses");
            getSubCauses(true).addMetaModelElement(cause);
        } finally {
            ApplicationContext.getInstance().endTransaction();
        }
        // the list may have been made just now, unseen by those who follow it: they are told
        r_firePropertyChange("subCauses", null, cause);
        return cause;
    }

    /** Puts the sub-causes in the given order (a drag's result), undoably. */
    public void setCauseOrder(List<FishboneCauseModel> causes) {
        rememberUndoSetProperty("subCauses");
        ModelElementList2 order = new ModelElementList2();
        for (FishboneCauseModel cause : causes) {
            order.addMetaModelElement(cause);
        }
        setModelPropertyAsMetaModelElementCollection("subCauses", order);
    }

    public int getPosition() {
        return getModelPropertyAsInt("position");
    }

    /** Records the place on the bone for undo, before it moves. */
    public void rememberUndoPosition() {
        rememberUndoSetProperty("position");
    }

    public void setPosition(int position) {
        setModelPropertyAsInt("position", position);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return "subCauses".equals(name) ? new ModelElementSet(list) : super.r_typedList(name, list);
    }
}
