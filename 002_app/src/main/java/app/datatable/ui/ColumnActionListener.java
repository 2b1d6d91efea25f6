/*
 * Action listener that, whenever it fires, passes the panel and diagram part fixed at construction
 * to ColumnActions.show and ignores the event itself; the owner is stored alongside them.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import app.diagram.DiagramPart;
import app.raci.ColumnActions;

class ColumnActionListener implements ActionListener {
    final JPanel panel;
    final DiagramPart item;
    final ConfigOperationPanel owner;

    ColumnActionListener(ConfigOperationPanel owner, JPanel panel, DiagramPart item) {
        this.owner = owner;
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ColumnActions.show(this.panel, this.item);
    }
}
