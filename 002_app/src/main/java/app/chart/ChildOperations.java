package app.chart;

import javax.swing.DefaultListModel;

import app.crm.TypeSpec;
import app.workitem.transit.ModelElement2;

/**
 * The chart popup's Model Extractor > (model type): the chart's columns take the model type as a
 * header (once), so the elements of the type in the chart's scope (the container's package among
 * them) become its columns.
 */
final class ChildOperations {

    private ChildOperations() {
    }

    static void execute(ChartDiagramPanel host, ModelElement2 container, String type) {
        if (container == null) {
            return;
        }
        DefaultListModel columns = (DefaultListModel) host.sidePanel.getColumnList().getModel();
        TypeSpec header = new TypeSpec(type, false);
        if (!columns.contains(header)) {
            columns.addElement(header);
        }
    }
}
