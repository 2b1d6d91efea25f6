/*
 * Fills a JMenu with one item per sub diagram of the element, each opening that diagram through
 * the holder, or a disabled placeholder when there are none. When isModifiable and isAllowModify
 * both hold, it also adds items to add the active diagram or to remove every listed sub diagram.
 * Each change runs inside an UndoTransaction, records a SubDiagramsUndo snapshot for ticketed
 * elements, and passes only the diagrams actually changed to onApplied. The snapshot's swap
 * exchanges the current sub diagrams with the kept ones, so the same method serves both undo and
 * redo.
 */
package app.menus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.i18n.Translator;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;

/**
 * Fills the menu of an element's sub diagrams: each opens it; where the element may be changed,
 * Add Active Diagram makes the diagram in front one of them and Remove Sub Diagrams lets them all
 * go, each as one edit of the history, told to onApplied.
 */
public abstract class ElementMenuBuilder {

    protected abstract boolean isAllowModify();

    /** The sub diagrams were added (added true) to the element or removed from it. */
    protected abstract void onApplied(ModelElement2 element, Diagram[] diagrams, boolean added);

    protected abstract DiagramHolder getDiagramHolder();

    protected abstract ModelElement2 getElement();

    protected abstract boolean isModifiable();

    public void install(JMenu menu) {
        Translator translator = Translator.getInstance();
        ModelElement2 element = getElement();
        DiagramHolder holder = getDiagramHolder();
        // This array is read once, and the open, add and remove items all act on it. A menu left
        // open therefore works on the sub diagrams as they were when the menu was filled.
        Diagram[] subDiagrams = element.toSubDiagramArray();
        for (Diagram diagram : subDiagrams) {
            JMenuItem open = new JMenuItem(diagram.getName());
            open.addActionListener(e -> {
                // With no holder the item is still shown, but clicking it does nothing.
                if (holder != null) {
                    holder.openDiagram(diagram);
                }
            });
            menu.add(open);
        }
        if (subDiagrams.length == 0) {
            JMenuItem none = new JMenuItem("<" + translator.translate("No sub diagrams") + ">");
            none.setEnabled(false);
            menu.add(none);
        }
        if (isModifiable() && isAllowModify()) {
            menu.addSeparator();
            // The active diagram is taken now, not at click time. With no holder it is null, so
            // Add stays disabled.
            Diagram active = holder == null ? null : holder.getActiveDiagram();
            JMenuItem add = new JMenuItem(translator.translate("Add Active Diagram"));
            add.setEnabled(active != null && !Arrays.asList(subDiagrams).contains(active));
            add.addActionListener(e -> change(element, new Diagram[] {active}, true));
            menu.add(add);
            JMenuItem remove = new JMenuItem(translator.translate("Remove Sub Diagrams"));
            remove.setEnabled(subDiagrams.length > 0);
            remove.addActionListener(e -> change(element, subDiagrams, false));
            menu.add(remove);
        }
    }

    private void change(ModelElement2 element, Diagram[] diagrams, boolean add) {
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        List<Diagram> changed = new ArrayList<>();
        try {
            // The snapshot is taken before any change so swap can restore it. Only ticketed
            // elements get one, which is also what makes the cast to TicketedElement in swap hold
            // for snapshots recorded here.
            if (element instanceof TicketedElement) {
                app.context.ApplicationContext.getInstance().record(new SubDiagramsUndo(element));
            }
            // Every added diagram is reported as changed. A removal counts only when
            // removeSubDiagram returns true, and on an element that is not ticketed nothing is
            // removed.
            for (Diagram diagram : diagrams) {
                if (add) {
                    element.addSubDiagram(diagram);
                    changed.add(diagram);
                } else if (element instanceof TicketedElement && ((TicketedElement) element).removeSubDiagram(diagram)) {
                    changed.add(diagram);
                }
            }
        } finally {
            // Commit sits in finally, so the transaction is closed even if an add or remove
            // throws; in that case onApplied is not reached.
            transaction.commit();
        }
        onApplied(element, changed.toArray(new Diagram[0]), add);
    }

    /** The element's sub diagrams as they were before a change: undo puts them back, redo the changed ones. */
    public static final class SubDiagramsUndo extends app.history.UndoAction {
        private final ModelElement2 element;
        private Diagram[] kept;

        public SubDiagramsUndo(ModelElement2 element) {
            this.element = element;
            this.kept = element.toSubDiagramArray();
        }

        @Override
        public void swap() {
            // Each swap clears the current list, restores the kept one, then keeps what it
            // replaced for the next swap. For example, with kept {A} and current {A,B}, undo
            // leaves {A} and keeps {A,B}, which redo then restores.
            Diagram[] replaced = element.toSubDiagramArray();
            for (Diagram diagram : replaced) {
                ((TicketedElement) element).removeSubDiagram(diagram);
            }
            for (Diagram diagram : kept) {
                element.addSubDiagram(diagram);
            }
            kept = replaced;
        }

        @Override
        public String getName() {
            return "Sub Diagrams";
        }
    }
}
