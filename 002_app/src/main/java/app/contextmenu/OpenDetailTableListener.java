/*
 * Toolbar listener that opens whichever table row is selected when it fires. It takes that row's
 * element from the table model and hands it, with the view's grid, to UseCaseMenu.openElement.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import app.diagram.GridContract;
import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.workitem.transit.ModelElement2;

/**
 * Listener to open the use case details of the selected table row
 */
class OpenDetailTableListener implements ActionListener {

	final UseCaseMenu menu;

	OpenDetailTableListener(UseCaseMenu menu) {
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		GridPanel view = menu.getView();
		JTable table = view.getTable();
		ObjectTableModel model = view.getTableModel();
		GridContract diagram = view.getGrid();
		// Needs a selected row; UseCaseMenu enables this button only when exactly one row holds an
		// ElementInfo.
		ModelElement2 element = model.getRow(table.getSelectedRow()).getElement();
		UseCaseMenu.openElement(element, diagram);
	}

}
