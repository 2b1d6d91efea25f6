/*
 * Opens the chart type configuration dialog for one chart type and then refreshes everything that
 * depends on it. A listener is added to the relationship list before the dialog is shown and
 * removed after show returns, so attributes removed in between are refreshed in the table model.
 * Afterwards the chart types are reloaded, and the bottom and expand panels take the combo's
 * current selection before the table repaints.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.chartview.ChartTypeConfigDialog;
import app.workitem.transit.ChartRelationshipSet;

class ConfigureRelatedAction implements ActionListener {
    final ChartRelationshipSet element;
    final CellMouseAdapter adapter;
    ConfigureRelatedAction(CellMouseAdapter adapter,ChartRelationshipSet element) {
        this.adapter= adapter;
        this.element= element;
        }
   
    public void actionPerformed(ActionEvent e) {
        ElementChangeListener listener= new ElementChangeListener(this);
        element.getRelationshipList(true).addMetaModelElementCollectionListener(listener);
        ChartTypeConfigDialog.show(SwingUtilities.getRoot(adapter.host),adapter.host.getProject(),element,null);
        element.getRelationshipList(true).removeMetaModelElementCollectionListener(listener);
        adapter.host.sidePanel.getListPanel().reloadChartTypes(adapter.host.getRepository());
        // The panels are given the reloaded combo's selection rather than the stored element.
        adapter.host.bottomPanel.setRelationshipSet((ChartRelationshipSet)adapter.host.sidePanel.getListPanel().getChartTypeCombo().getSelectedItem());
        adapter.host.expandPanel.setRelationshipSet((ChartRelationshipSet)adapter.host.sidePanel.getListPanel().getChartTypeCombo().getSelectedItem());
        adapter.host.chartTable.repaint();
        }

    }
