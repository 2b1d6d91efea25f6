package app.crm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.chart.ChartDiagramPanel;
import app.matrix.MatrixCell;
import app.workitem.transit.ModelElement2;

/**
 * The mouse on a matrix view's table or header: a double click opens the specification of what
 * the chosen cell stands for (the relationship that sets it, else its row's element), or of the
 * element of the chosen row.
 */
public class TableMouseListener extends MouseAdapter {

    final ProxyTableManager manager;

    TableMouseListener(ProxyTableManager manager) {
        this.manager = manager;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() != 2) {
            return;
        }
        ModelElement2 element = null;
        MatrixCell cell = manager.findCell(e.getComponent());
        if (cell != null) {
            CellLink link = cell.value instanceof CellValue ? ((CellValue) cell.value).getLink() : null;
            element = link != null ? link.getModel() : cell.elements.length > 0 ? cell.elements[0] : null;
        } else {
            ProxyNode node = manager.findNode(e.getComponent());
            element = node == null || node.getProxy() == null ? null : node.getProxy().getMetaModelElement();
        }
        if (element == null) {
            return;
        }
        if (manager.view instanceof ElementNames) {
            ((ElementNames) manager.view).openSpecification(element);
        } else {
            ((ChartDiagramPanel) manager.view).openSpecification(element);
        }
    }
}
