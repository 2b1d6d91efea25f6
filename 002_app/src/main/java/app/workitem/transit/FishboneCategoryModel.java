package app.workitem.transit;

import java.util.List;

import alvotor.metamodel.ModelContext;
import app.context.ApplicationContext;
import app.undo.ElementAddedEvent;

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

    /**
     * A new cause, added last to this category's causes as one undoable step; null when the
     * category belongs to no model.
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
            getCauses(true);
            rememberUndoSetProperty("causes");
            getCauses(true).addMetaModelElement(cause);
        } finally {
            ApplicationContext.getInstance().endTransaction();
        }
        // the list may have been made just now, unseen by those who follow it: they are told
        r_firePropertyChange("causes", null, cause);
        return cause;
    }

    /** The number of causes on this bone. */
    public int getCauseCount() {
        ModelElementSet causes = getCauses(false);
        return causes == null ? 0 : causes.size();
    }

    /** Puts the causes in the given order (a drag's result), undoably. */
    public void setCauseOrder(List<FishboneCauseModel> causes) {
        rememberUndoSetProperty("causes");
        ModelElementList2 order = new ModelElementList2();
        for (FishboneCauseModel cause : causes) {
            order.addMetaModelElement(cause);
        }
        setModelPropertyAsMetaModelElementCollection("causes", order);
    }

    public int getPosition() {
        return getModelPropertyAsInt("position");
    }

    /** Records the place along the spine for undo, before it moves. */
    public void beforePositionChange() {
        rememberUndoSetProperty("position");
    }

    public void setPosition(int position) {
        setModelPropertyAsInt("position", position);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return "causes".equals(name) ? new ModelElementSet(list) : super.r_typedList(name, list);
    }
}
