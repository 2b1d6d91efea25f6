package app.chart;

import javax.swing.DefaultListModel;

import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;

/**
 * The chart popup's Model Extractor > (model type): the chart's text items among its columns (the
 * "ChartItem"s added by name) become model elements of the type, made with their names in the
 * container (the chart's scope package), and stand in the columns in their place.
 */
final class ChildOperations {

    private ChildOperations() {
    }

    static void execute(ChartDiagramPanel host, ModelElement2 container, String type) {
        if (container == null) {
            return;
        }
        DefaultListModel columns = (DefaultListModel) host.sidePanel.getColumnList().getModel();
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        try {
            for (int i = 0; i < columns.size(); i++) {
                Object entry = columns.get(i);
                if (entry instanceof ModelElement2 && "ChartItem".equals(((ModelElement2) entry).getModelType())) {
                    ModelElement2 made = container.createChild(type, ((ModelElement2) entry).getName());
                    columns.set(i, made.getMetaModelProxy());
                }
            }
        } finally {
            transaction.commit();
        }
    }
}
