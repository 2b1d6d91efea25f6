/*
 * Applies a check-box menu item's state to a figure's hideCaption flag inside an undo transaction
 * labelled with the item's text, recording the old value as an undoable property change.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

import app.undo.UndoTransaction;
import app.figure.ElementFigure;
import app.property.PropertyUndoAction;
import app.context.ApplicationContext;

class HideCaptionAction implements ActionListener {
    final ElementFigure figure;
    final JCheckBoxMenuItem item;
    final SelectedShape diagram;
    HideCaptionAction(SelectedShape diagram, ElementFigure figure, JCheckBoxMenuItem item) {
        this.diagram = diagram;
        this.figure = figure;
        this.item = item;
    }
    public void actionPerformed(ActionEvent e) {
        UndoTransaction transaction = new UndoTransaction();
        try {
            transaction.begin();
            transaction.setActive(true);
            transaction.setLabel(new app.undo.UndoLabel(item.getText()));
            ApplicationContext applicationcontext = ApplicationContext.current();
            // The old value is recorded only when a current application context exists. Without
            // one, the flag still changes but no undo action is added.
            if (applicationcontext != null) {
                // record the property before it changes
                applicationcontext.record(new PropertyUndoAction(figure, "hideCaption", Boolean.TYPE));
            }
            // Swing toggles the check-box item before firing its action, so isSelected() already
            // gives the new state.
            figure.setHideCaption(item.isSelected());
        } finally {
            transaction.end();
        }
    }
}
