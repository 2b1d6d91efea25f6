/*
 * Keeps a category's cause views in step with its causes. setCategory moves the property listener
 * to the new category and calls update, as do a "causes" property change and every add, remove or
 * change of the watched cause set. update re-listens to the category's current cause set, drops
 * and disposes views whose cause is gone, creates views for new causes and puts the list in the
 * model's order.
 */
package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementSet;

/**
 * The cause views of a category. Given a category, it makes one view per cause, in the model's
 * order, adds it to the target component, and follows the causes as they are added, removed and
 * reordered; given none, it drops every view.
 */
class CauseViewList implements PropertyChangeListener, ElementCollectionListener {
    private final JComponent target;
    private final CanvasHost host;
    private final List<CauseView> views = new ArrayList<CauseView>();
    private FishboneCategoryModel category;
    /**
     * The cause set this listens to; update swaps the listener when the category hands out a
     * different set, or none.
     */
    private ModelElementSet watched;

    CauseViewList(JComponent target, CanvasHost host) {
        this.target = target;
        this.host = host;
    }

    void setCategory(FishboneCategoryModel model) {
        if (category != null) {
            // Detaching first keeps the old category's changes from rebuilding views of the new
            // one.
            category.removePropertyChangeListener(this);
        }
        category = model;
        if (category != null) {
            category.addPropertyChangeListener(this);
        }
        update();
    }

    Iterator<CauseView> iterateViews() {
        // A copy, so callers can iterate while update changes the list.
        return new ArrayList<CauseView>(views).iterator();
    }

    int getViewCount() {
        return views.size();
    }

    CauseView findView(FishboneCauseModel cause) {
        for (CauseView view : views) {
            if (view.getModel() == cause) {
                return view;
            }
        }
        return null;
    }

    public void propertyChange(PropertyChangeEvent e) {
        if ("causes".equals(e.getPropertyName())) {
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

    private void update() {
        ModelElementSet causes = category != null ? category.getCauses(false) : null;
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
                // Elements of other types in the set get no view.
                if (element instanceof FishboneCauseModel) {
                    current.add((FishboneCauseModel) element);
                }
            }
        }
        // Iterates a copy because views is changed inside the loop.
        for (CauseView view : new ArrayList<CauseView>(views)) {
            if (!current.contains(view.getModel())) {
                views.remove(view);
                target.remove(view);
                view.dispose2();
                view.dispose();
            }
        }
        // Reorders in place: views [A, B] and causes [B, A] give, at i = 0, B taken out ([A]) and
        // put at 0 ([B, A]); at i = 1, A taken out ([B]) and put at 1 ([B, A]).
        for (int i = 0; i < current.size(); i++) {
            CauseView view = findView(current.get(i));
            if (view == null) {
                view = CauseView.create(host, current.get(i));
                // A new view is appended to the target; the list's order, not the target's
                // children, follows the model.
                target.add(view);
            } else {
                views.remove(view);
            }
            views.add(Math.min(i, views.size()), view);
        }
        target.revalidate();
        target.repaint();
    }
}
