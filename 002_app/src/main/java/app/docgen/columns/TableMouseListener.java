package app.docgen.columns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a shown column takes it off (back to the columns to choose from).
 */
class TableMouseListener extends MouseAdapter {

    final ColumnEditorPanel panel;

    TableMouseListener(ColumnEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            panel.removeSelected();
        }
    }
}
