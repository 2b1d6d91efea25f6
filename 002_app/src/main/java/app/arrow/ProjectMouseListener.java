package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementSet;

/**
 * The views of a cause's sub-causes. Registered on a cause, it makes one view per sub-cause, in
 * the model's order, adds it to the target component, and follows the sub-causes as they are
 * added, removed and reordered. The count is updated before onAdded and onRemoved run.
 */
class ProjectMouseListener implements PropertyChangeListener, ElementCollectionListener {
    private final JComponent target;
    private final ProjectMouseHost host;
    private final List<CauseItem> items = new ArrayList<CauseItem>();
    private FishboneCauseModel model;
    private ModelElementSet watched;

    ProjectMouseListener(JComponent target, ProjectMouseHost host) {
        this.target = target;
        this.host = host;
    }

    /** Follows the sub-causes of the given cause, making the views of those it has now. */
    void register(FishboneCauseModel cause) {
        if (model != null) {
            model.removePropertyChangeListener(this);
        }
        model = cause;
        if (model != null) {
            model.addPropertyChangeListener(this);
        }
        update();
    }

    int count() {
        return items.size();
    }

    /** The views in the model's order; a copy, so views may be dropped while iterating. */
    Iterator<CauseItem> iterator() {
        return new ArrayList<CauseItem>(items).iterator();
    }

    CauseItem find(FishboneCauseModel cause) {
        for (CauseItem item : items) {
            if (item.getCause() == cause) {
                return item;
            }
        }
        return null;
    }

    protected void onAdded(CauseItem item, JComponent target) {
        target.add(item);
        target.revalidate();
        target.repaint();
    }

    protected void onRemoved(CauseItem item, JComponent target) {
        target.remove(item);
        item.dispose();
        target.revalidate();
        target.repaint();
    }

    public void propertyChange(PropertyChangeEvent e) {
        if ("subCauses".equals(e.getPropertyName())) {
            update();
        }
    }

    public void elementAdded(ElementCollection source, ModelElement2 element) {
        update();
    }

    public void elementRemoved(ElementCollection source, ModelElement2 element) {
        update();
    }

    public void collectionChanged(ElementCollection source) {
        update();
    }

    /** Brings the views in line with the sub-causes: drops the gone, adds the new, takes their order. */
    private void update() {
        ModelElementSet causes = model != null ? model.getSubCauses(false) : null;
        if (causes != watched) {
            if (watched != null) {
                watched.removeMetaModelElementCollectionListener(this);
            }
            watched = causes;
            if (watched != null) {
                watched.addMetaModelElementCollectionListener(this);
            }
        }
        List<FishboneCauseModel> current = new ArrayList<FishboneCauseModel>();
        if (causes != null) {
            for (ModelElement2 element : causes.toMetaModelElementArray()) {
                if (element instanceof FishboneCauseModel) {
                    current.add((FishboneCauseModel) element);
                }
            }
        }
        for (CauseItem item : new ArrayList<CauseItem>(items)) {
            if (!current.contains(item.getCause())) {
                items.remove(item);
                onRemoved(item, target);
            }
        }
        for (int i = 0; i < current.size(); i++) {
            CauseItem item = find(current.get(i));
            if (item == null) {
                item = new CauseItem(host, current.get(i));
                items.add(Math.min(i, items.size()), item);
                onAdded(item, target);
            } else if (items.indexOf(item) != i) {
                items.remove(item);
                items.add(Math.min(i, items.size()), item);
                target.revalidate();
            }
        }
    }
}
