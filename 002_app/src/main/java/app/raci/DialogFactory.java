/*
 * Builds a modal dialog for choosing among a list of strings. showSelectionDialog wraps a
 * SelectionPanel in a DialogBuilder, shows it, and on OK reads the checked boxes back as a
 * DialogResult. The panel shows check boxes when multiple is set. Otherwise it shows radio buttons
 * in one group, so at most one can be checked. readOnly disables the boxes and the Select All and
 * Clear buttons, and also throws the result away.
 */
package app.raci;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;

/**
 * The dialogs that let a user pick among a list of values.
 */
public class DialogFactory {

    /**
     * Holds only static methods and is never instantiated.
     */
    private DialogFactory() {
    }

    /**
     * Shows the values as check boxes (radio buttons when not multiple), checked where selected
     * holds them, none while noneSelected; sorted shows them in alphabetical order. Select
     * All and Clear check every box or none. Returns null when cancelled or read-only, else what
     * was checked on OK: cleared when nothing, selectAll when everything.
     */
    public static DialogResult showSelectionDialog(String title, Component parent, boolean readOnly, boolean multiple,
            String[] values, String[] selected, boolean sorted, boolean noneSelected) {
        SelectionPanel panel = new SelectionPanel(title, readOnly, multiple, values, selected, sorted, noneSelected);
        DialogBuilder builder = DialogBuilder.create(parent, true, 2);
        builder.setContent(panel);
        // A read-only dialog returns null even on OK, because its boxes could not be changed.
        return builder.showDialog() == DialogBase.OK && !readOnly ? panel.result() : null;
    }

    /** The values' boxes with Select All, Clear, OK and Cancel. */
    static class SelectionPanel extends DialogBase {

        /**
         * Every box, in shown order. check() sets them, result() reads them, and their texts are
         * the values returned.
         */
        private final List<AbstractButton> boxes = new ArrayList<AbstractButton>();

        SelectionPanel(String title, boolean readOnly, boolean multiple, String[] values, String[] selected,
                boolean sorted, boolean noneSelected) {
            // The clone lets sorting reorder a copy and leaves the caller's array alone. A null
            // values array shows an empty list.
            String[] shown = values == null ? new String[0] : values.clone();
            if (sorted) {
                Arrays.sort(shown);
            }
            // This list is only searched with contains, so duplicate entries in selected are
            // harmless. A selected entry that is not among the values is ignored.
            List<String> chosen = selected == null ? new ArrayList<String>() : Arrays.asList(selected);
            JPanel list = new JPanel(new GridLayout(0, 1));
            // Radio buttons share one group, so picking one unchecks the others. Check boxes stay
            // independent.
            ButtonGroup group = multiple ? null : new ButtonGroup();
            for (String value : shown) {
                AbstractButton box = multiple ? new JCheckBox(value) : new JRadioButton(value);
                // noneSelected overrides selected. For example, selected {"A"} with noneSelected
                // true leaves A unchecked.
                box.setSelected(!noneSelected && chosen.contains(value));
                box.setEnabled(!readOnly);
                if (group != null) {
                    group.add(box);
                }
                boxes.add(box);
                list.add(box);
            }
            JButton selectAll = new JButton(Messages.get("Select All"));
            // Select All is offered only for check boxes. In a radio group, checking each button
            // in turn would leave only the last one checked.
            selectAll.setEnabled(!readOnly && multiple);
            selectAll.addActionListener(e -> check(true));
            JButton clear = new JButton(Messages.get("Clear"));
            clear.setEnabled(!readOnly);
            clear.addActionListener(e -> {
                // A grouped button cannot be unchecked with setSelected(false), so the group's
                // selection is cleared first.
                if (group != null) {
                    group.clearSelection();
                }
                check(false);
            });
            JButton ok = new JButton(Messages.get("OK"));
            ok.addActionListener(e -> close(OK));
            JButton cancel = new JButton(Messages.get("Cancel"));
            cancel.addActionListener(e -> close(CANCEL));
            setDefaultButton(ok);
            setCancelButton(cancel);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(selectAll);
            buttons.add(clear);
            buttons.add(ok);
            buttons.add(cancel);
            setLayout(new BorderLayout(4, 4));
            add(new JScrollPane(list), BorderLayout.CENTER);
            add(buttons, BorderLayout.SOUTH);
            setDialogTitle(title);
            setDialogSize(400, 360);
        }

        /**
         * Checks or unchecks every box. Select All calls this with true, and Clear calls it with
         * false.
         */
        private void check(boolean checked) {
            for (AbstractButton box : boxes) {
                box.setSelected(checked);
            }
        }

        /**
         * Collects the texts of the checked boxes in shown order. cleared is true when none is
         * checked. selectAll is true when every box is checked and at least one exists, so an
         * empty list gives cleared true and selectAll false. For example, boxes A, B, C with A and
         * C checked give cleared false, selectAll false and values {A, C}.
         */
        DialogResult result() {
            List<String> values = new ArrayList<String>();
            for (AbstractButton box : boxes) {
                if (box.isSelected()) {
                    values.add(box.getText());
                }
            }
            return new DialogResult(values.isEmpty(), !values.isEmpty() && values.size() == boxes.size(),
                    values.toArray(new String[values.size()]));
        }
    }
}
