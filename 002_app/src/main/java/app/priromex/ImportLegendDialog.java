/*
 * Offers the legends kept by the project's other diagrams and copies the ones the user picks into
 * a target diagram. importFrom gathers candidates with findLegends, labels each with its diagram's
 * name and its nickname in a list dialog, and passes the selection to copyLegends. copyLegends
 * creates each copy under the target's legend holder between the begin and end of one undo
 * transaction. The shapeLegends flag chooses shape legends or colour legends at every step, so one
 * path serves both kinds.
 */
package app.priromex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.box.Dialogs;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.i18n.Messages;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.ViewpointLegend;

/**
 * Imports the shape legends of the project's other diagrams into a diagram: the user picks them
 * from a list ("diagram: legend"), and each picked one is copied, with its type, names and
 * style, into the diagram's own legends as one undoable step.
 */
final class ImportLegendDialog {
    /**
     * Model properties copied as strings from each source legend to its copy. Model type, name and
     * nickname are set separately, so a property left off this list is not carried over.
     */
    private static final String[] COPIED = {"fullName", "shapeType", "fillColor", "outlineColor", "fontColor", "borderStroke", "kind"};

    private ImportLegendDialog() {
    }

    /**
     * Shape-legend entry point; ImportElementDialog calls importFrom with false for colour
     * legends.
     */
    static void importLegends(Component anchor, Diagram target) {
        importFrom(anchor, target, true);
    }

    /** Offers the other diagrams' shape (or colour) legends and copies those picked. */
    static void importFrom(Component anchor, Diagram target, boolean shapeLegends) {
        List<ViewpointLegend> legends = findLegends(target, shapeLegends);
        // With no candidates the user is told so and no list dialog is shown.
        if (legends.isEmpty()) {
            Dialogs.showMessage(anchor, Messages.get("No other diagram has legends to import."));
            return;
        }
        List<String> labels = new ArrayList<String>();
        for (ViewpointLegend legend : legends) {
            ModelElement2 holder = legend.getContainer();
            // A legend with no container gets an empty diagram name, so its label starts with ":
            // ".
            labels.add((holder != null ? holder.getName() : "") + ": " + legend.getNickname());
        }
        JList<String> list = new JList<String>(labels.toArray(new String[0]));
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.add(new JLabel(Messages.get("Import from Existing Diagram...")), BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        if (Dialogs.confirmPanel(anchor, panel, Messages.get("Import Legends"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            List<ViewpointLegend> picked = new ArrayList<ViewpointLegend>();
            // Selected indices map straight back into legends because the labels were built in the
            // same order. With nothing selected, picked stays empty and copyLegends returns at
            // once.
            for (int index : list.getSelectedIndices()) {
                picked.add(legends.get(index));
            }
            copyLegends(picked, target, shapeLegends);
        }
    }

    /** The shape (or colour) legends the project's other diagrams keep. */
    static List<ViewpointLegend> findLegends(Diagram target, boolean shapeLegends) {
        List<ViewpointLegend> legends = new ArrayList<ViewpointLegend>();
        ModelRepository repository = target.getModelRepository();
        // Without a repository there is no project to search, so the result is an empty list.
        if (repository == null) {
            return legends;
        }
        for (Diagram diagram : repository.getProject().getDiagramSet().getDiagrams()) {
            // The identity check skips the target itself, so its own legends are never offered.
            if (diagram != target) {
                LegendHolder holder = diagram.getLegendHolder(false);
                ElementCollection collection = holder == null ? null
                        : shapeLegends ? holder.getLegends(false) : holder.getColorLegends(false);
                // A diagram with no holder, or no list of the wanted kind, adds nothing.
                if (collection != null) {
                    for (ModelElement2 legend : collection.toMetaModelElementArray()) {
                        // Only ViewpointLegend entries are kept; other elements in the collection
                        // are skipped.
                        if (legend instanceof ViewpointLegend) {
                            legends.add((ViewpointLegend) legend);
                        }
                    }
                }
            }
        }
        return legends;
    }

    /** Copies the legends into the diagram's own legends, as one undoable step. */
    static void copyLegends(List<ViewpointLegend> legends, Diagram target, boolean shapeLegends) {
        if (legends.isEmpty()) {
            return;
        }
        // The changes sit between begin and end so undo treats them as one step. end runs in
        // finally, so the transaction is closed even when a copy throws.
        UndoTransaction transaction = new UndoTransaction();
        try {
            transaction.begin();
            LegendHolder holder = target.getLegendHolder(true);
            // the list is made first, so that undo finds it to put back
            if (shapeLegends) {
                holder.getLegends(true);
            } else {
                holder.getColorLegends(true);
            }
            ((TicketedElement) holder).rememberUndoSetProperty(shapeLegends ? "shapeLegends" : "colorLegends");
            for (ViewpointLegend source : legends) {
                // The copy takes the source's model type and name; the cast expects createChild to
                // return a ViewpointLegend for that type.
                ViewpointLegend copy = (ViewpointLegend) holder.createChild(source.getModelType(), source.getName());
                // Recording the addition lets undo remove the copy again.
                ApplicationContext.getInstance().record(new ElementAddedEvent(copy, true));
                copy.setNickname(source.getNickname());
                for (String property : COPIED) {
                    copy.setModelPropertyAsString(property, source.getModelPropertyAsString(property));
                }
                // The copy is tied to the target's holder, then appended to the list of the chosen
                // kind.
                copy.setLegendHolder(holder);
                if (shapeLegends) {
                    holder.getLegends(true).addMetaModelElement(copy);
                } else {
                    holder.getColorLegends(true).addMetaModelElement(copy);
                }
            }
        } finally {
            transaction.end();
        }
    }
}
