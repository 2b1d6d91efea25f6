package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

import app.crm.TypeSpec;

/**
 * The chart popup's Model Extractor > (model type): the chart's columns take the model type as a
 * header (once), so every element of the type in the chart's scope becomes a column.
 */
class ModelExtractorAction implements ActionListener {

    final ChartDiagramPanel host;
    final String typeId;

    ModelExtractorAction(ChartDiagramPanel host, String typeId) {
        this.host = host;
        this.typeId = typeId;
    }

    public void actionPerformed(ActionEvent e) {
        DefaultListModel columns = (DefaultListModel) host.sidePanel.getColumnList().getModel();
        TypeSpec type = new TypeSpec(typeId, false);
        if (!columns.contains(type)) {
            columns.addElement(type);
        }
        host.rebuildTable(true, false, SortPolicy.FollowExisting, null, null);
    }
}
