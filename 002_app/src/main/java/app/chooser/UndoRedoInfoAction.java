/*
 * Shows a message dialog, placed relative to the given button, that lists the names of pending
 * undo and redo steps taken from the ApplicationContext; the stored ProjectContext is not read.
 */
package app.chooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import app.context.ApplicationContext;

/**
 * Provides undo/ redo descriptions.
 *
 */
class UndoRedoInfoAction implements ActionListener {

    final ApplicationContext panel;

    final JButton button;

    final ProjectContext context;

    UndoRedoInfoAction(ProjectContext context, ApplicationContext panel, JButton button) {
        super();

        // properties
        this.context = context;
        this.panel = panel;
        this.button = button;
    }

    public void actionPerformed(ActionEvent evt) {

        // info buffer
        StringBuffer buf = new StringBuffer();

        // add undo
        buf.append("Undo: ");
        if (panel.canUndo()) {

            // Names pass through a HashSet, so a repeated name appears once and the order shown is
            // not the history order. Each name is followed by " | ", for example "Undo: Move |
            // Delete | ".
            HashSet set_undo = new HashSet(Arrays.asList(panel.getUndoNames()));
            for (String mv : (HashSet<String>) set_undo) {
                buf.append(mv + " | ");
            }
        }

        StringBuffer red = new StringBuffer();

        // add redo
        red.append("Redo: ");
        // When nothing can be redone, the second line reads just "Redo: ".
        if (panel.canRedo()) {

            HashSet redo = new HashSet(Arrays.asList(panel.getRedoNames()));
            for (String item : (HashSet<String>)redo) {
                red.append(item + " | ");
            }
        }

        // info dialog
        JOptionPane.showMessageDialog(button,
                buf.toString() + "\n" + red.toString());

    }

}
