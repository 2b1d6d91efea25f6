package app.deliverable;

import app.definition.SectionModel;
import app.workitem.transit.Classifier;
import app.tree.TreeBase;

/**
 * The Class SectionTreeAdapter.
 */
public abstract class SectionTreeAdapter
        extends
        TreeBase<Classifier, SectionModel> {

    /**
     * Gets the type.
     * 
     * @param node
     *            the node
     * @return the type
     * @see app.tree.TreeBase#getType(java.lang.Object)
     */
    @Override
    protected int getType(Object node) {

        // Every node reports type 0, whether it is a Classifier or a SectionModel.
        return 0;
    }

    /**
     * Gets the label.
     * 
     * @param node
     *            the node
     * @return the label
     * @see app.tree.TreeBase#getLabel(java.lang.Object)
     */
    @Override
    protected String getLabel(Object node) {

        // Any node that is not a Classifier is cast to SectionModel. Another type throws
        // ClassCastException.
        if (node instanceof Classifier) {

            return ((Classifier) node).getName();
        }

        return ((SectionModel) node).getName();
    }
}
