package app.crm;

import app.strategy.AxisItem;
import app.workitem.transit.MetaModelProxy;

/** A built matrix: its row elements (primary), its column elements (secondary) and its cells [row][column]. */
class MatrixResult {

    final MetaModelProxy[] primaryItems;
    final MetaModelProxy[] secondaryItems;
    final CellValue[][] cells;

    MatrixResult(AxisItem[] columns, AxisItem[] rows, CellValue[][] cells) {
        this.primaryItems = elementsOf(rows);
        this.secondaryItems = elementsOf(columns);
        this.cells = cells;
    }

    private static MetaModelProxy[] elementsOf(AxisItem[] items) {
        MetaModelProxy[] elements = new MetaModelProxy[items.length];
        for (int i = 0; i < items.length; i++) {
            elements[i] = items[i].element;
        }
        return elements;
    }
}
