package app.docgen.columns;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The columns picked for a report: their identity, their order on the sort tab, their table. */
class ReportColumnsTest {

    @Test
    void columnsAreOneByTypeAndKeyAndSortByGroupWithTheNameFirst() {
        ReportColumn cost = ReportColumn.createTextVariable("cost", Labels.detailsLabel);
        ReportColumn views = ReportColumn.createViewCount(Labels.generalLabel);
        ReportColumn name = ReportColumn.createFromColumn(null, "name", Labels.detailsLabel);
        ReportColumn other = ReportColumn.createLevelHeader("nowhere");

        assertEquals(cost, ReportColumn.createTextVariable("cost", Labels.othersLabel));
        assertFalse(cost.equals(ReportColumn.createTextVariable("price", Labels.detailsLabel)));
        assertEquals("cost (TV)", cost.getFullTitle());
        cost.setNextIndex(1);
        assertTrue(cost.getDisplayTitle().startsWith("cost "));

        ReportColumn[] sorted = { other, cost, name, views };
        Arrays.sort(sorted, new ColumnComparator());
        assertArrayEquals(new ReportColumn[] { views, name, cost, other }, sorted);

        ColumnTableModel table = new ColumnTableModel(false);
        table.addColumn(cost);
        table.addColumn(views);
        table.removeColumn(ReportColumn.createTextVariable("cost", "any"));
        assertArrayEquals(new ReportColumn[] { views }, table.getColumns());
    }
}
