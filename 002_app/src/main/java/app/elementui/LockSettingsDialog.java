/*
 * Shows a modal dialog with two check boxes that sets the lock flag of an element and, if chosen,
 * of every element it holds. OK passes the choices to apply, which gathers only the elements whose
 * flag differs from the chosen value. It records one undo entry for them and then sets each flag
 * inside an undo transaction. Undo and redo flip each gathered flag again.
 */
package app.elementui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import app.context.ApplicationContext;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.history.UndoAction;
import app.i18n.Messages;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;

/**
 * The lock settings of an element: whether it is locked, and whether the elements it holds (at any
 * depth) take the same lock. OK sets them as one edit of the history.
 */
public final class LockSettingsDialog {

    private LockSettingsDialog() {
    }

    public static void show(Window owner, ModelElement2 element) {
        JCheckBox locked = new JCheckBox(Messages.get("Locked"), element.isLocked());
        JCheckBox held = new JCheckBox(Messages.get("The elements it holds too"), false);
        // With no children there is nothing to pass the lock on to, so the second box stays
        // disabled and unchecked.
        held.setEnabled(element.childrenCount() > 0);
        DialogBase content = new DialogBase();
        content.setLayout(new BorderLayout(0, 8));
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(locked);
        options.add(held);
        content.add(options, BorderLayout.CENTER);
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(e -> {
            // The literal becomes the name of the undo entry, not a translated label.
            apply(element, locked.isSelected(), held.isSelected(), "Lock Settings");
            content.close(DialogBase.OK);
        });
        JButton cancel = new JButton(Messages.get("Cancel"));
        cancel.addActionListener(e -> content.close(DialogBase.CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        content.add(buttons, BorderLayout.SOUTH);
        content.setDefaultButton(ok);
        content.setCancelButton(cancel);
        content.setDialogTitle(Messages.get("Lock Settings") + " - " + element.getNickname());
        DialogBuilder builder = DialogBuilder.create(owner, true);
        builder.setContent(content);
        builder.show();
    }

    /** Locks or unlocks the element (and what it holds, with held) as one undoable edit of the name; nothing when nothing changes. */
    public static void apply(ModelElement2 element, boolean locked, boolean held, String name) {
        List<ModelElement2> changed = new ArrayList<>();
        collect(element, held, locked, changed);
        // Example: unlocking an element that is already unlocked and has no children gives an
        // empty list, so no transaction is begun and no history entry is made.
        if (changed.isEmpty()) {
            return;
        }
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        try {
            // The entry is recorded before any flag changes, and it keeps this same list.
            ApplicationContext.getInstance().record(new LockUndo(changed, name));
            for (ModelElement2 target : changed) {
                target.setModelPropertyAsBoolean(app.workitem.transit.TicketedElement.LOCKED, locked);
            }
        } finally {
            // Committing in finally closes the transaction even when setting a flag throws.
            transaction.commit();
        }
    }

    private static void collect(ModelElement2 element, boolean held, boolean locked, List<ModelElement2> changed) {
        // Each element is checked on its own. With held, a locked parent is skipped while its
        // unlocked children are still added.
        if (element.isLocked() != locked) {
            changed.add(element);
        }
        if (held) {
            for (ModelElement2 child : element.toChildrenArray()) {
                collect(child, true, locked, changed);
            }
        }
    }

    /** The lock flags of the changed elements: undo and redo turn each back. */
    private static final class LockUndo extends UndoAction {
        private final List<ModelElement2> elements;
        private final String name;

        LockUndo(List<ModelElement2> elements, String name) {
            this.elements = elements;
            this.name = name;
        }

        @Override
        public void swap() {
            for (ModelElement2 element : elements) {
                // Flipping instead of setting works because every listed element had its flag
                // changed to one value. Each undo turns it back to its old state, and each redo
                // turns it to the new one.
                element.setModelPropertyAsBoolean(app.workitem.transit.TicketedElement.LOCKED, !element.isLocked());
            }
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
