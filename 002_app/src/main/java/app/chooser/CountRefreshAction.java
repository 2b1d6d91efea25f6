/*
 * Refreshes a panel of counters from the shared ApplicationContext each time an action fires. The
 * total and edit counts are written as plain numbers, and the undo and redo rows are each styled
 * and enabled from their own count. Every label and button is passed in once and kept, so one
 * instance always updates the same fixed set of widgets; the stored ProjectContext is not read.
 * Swing components are changed directly, so the listener belongs on the event thread.
 */
package app.chooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import app.context.ApplicationContext;

/**
 *  Refresh the model changes counter
 *
 */
class CountRefreshAction implements ActionListener {

    final JLabel totalLabel;

    final ApplicationContext model;

    final JLabel countLabel;

    final JLabel undoLabel;

    final JLabel undoValueLabel;

    final JButton undoButton;

    final JLabel redoLabel;

    final JLabel redoValueLabel;

    final JButton redoButton;

    final ProjectContext context;

    CountRefreshAction(ProjectContext context,
                       JLabel totalLabel,
                       ApplicationContext model,
                       JLabel countLabel,
                       JLabel undoLabel,
                       JLabel undoValueLabel,
                       JButton undoButton,
                       JLabel redoLabel,
                       JLabel redoValueLabel,
                       JButton redoButton) {
        super();

        // properties
        this.context = context;
        this.totalLabel = totalLabel;
        this.model = model;
        this.countLabel = countLabel;
        this.undoLabel = undoLabel;
        this.undoValueLabel = undoValueLabel;
        this.undoButton = undoButton;
        this.redoLabel = redoLabel;
        this.redoValueLabel = redoValueLabel;
        this.redoButton = redoButton;
    }

    /**
     * Each of the undo and redo counts is read once per call, so a row's text, style and button
     * state all come from the same value even if the model changes while the method runs.
     */
    public void actionPerformed(ActionEvent evt) {

        // display information from countable data-source
        totalLabel.setText(String.valueOf(model.getTotalCount()));
        countLabel.setText(String.valueOf(model.getEditCount()));

        // access
        int undo = model.getUndoCount();

        // update color
        if (undo == 0) {
            // A zero count resets the caption to black plain text, and any nonzero count turns it
            // red and bold. For example, 3 pending undos gives a red bold caption, a red bold "3"
            // and an enabled undo button, while 0 gives black plain "0" and a disabled button.
            undoLabel.setForeground(Color.BLACK);
            undoLabel
                    .setFont(undoLabel.getFont().deriveFont(Font.PLAIN));
        } else {
            undoLabel.setForeground(Color.RED);
            undoLabel
                    .setFont(undoLabel.getFont().deriveFont(Font.BOLD));

        }

        // update info
        undoValueLabel
                .setForeground(undoLabel.getForeground());
        // The value label copies its colour and font from the caption after the caption has been
        // styled, so the two always match. Moving these lines above the if would copy the style
        // left by the previous call.
        undoValueLabel.setFont(undoLabel.getFont());
        undoValueLabel.setText(String.valueOf(undo));

        // change state
        undoButton.setEnabled(undo > 0);

        // access
        int redo = model.getRedoCount();

        // update color
        if (redo == 0) {
            // The redo row follows the same rules as the undo row, driven by getRedoCount.
            redoLabel.setForeground(Color.BLACK);
            redoLabel
                    .setFont(redoLabel.getFont().deriveFont(Font.PLAIN));
        } else {
            redoLabel.setForeground(Color.RED);
            redoLabel
                    .setFont(redoLabel.getFont().deriveFont(Font.BOLD));

        }

        // update info
        redoValueLabel
                .setForeground(redoLabel.getForeground());
        redoValueLabel.setFont(redoLabel.getFont());
        redoValueLabel.setText(String.valueOf(redo));

        // change state
        redoButton.setEnabled(redo > 0);
    }
}
