/*
 * Two independent tests. The first builds report columns with the factory methods and checks
 * equality, titles, sorting with ColumnComparator, removal from a ColumnTableModel by an equal
 * copy, and the colours ColumnCellRenderer gives. The second tags two elements of one model type,
 * collects their tagged values into shared maps, and checks the entries that result.
 */
package app.docgen.columns;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.tagging.ModelValues;
import app.workitem.transit.ModelElement2;

/** The columns picked for a report: their identity, their order on the sort tab, their table. */
class ReportColumnsTest {

    @Test
    void columnsAreOneByTypeAndKeyAndSortByGroupWithTheNameFirst() {
        ReportColumn cost = ReportColumn.createTextVariable("cost", Labels.detailsLabel);
        ReportColumn views = ReportColumn.createViewCount(Labels.generalLabel);
        ReportColumn name = ReportColumn.createFromColumn(null, "name", Labels.detailsLabel);
        ReportColumn other = ReportColumn.createLevelHeader("nowhere");

        // Equality ignores the label. The same key "cost" under another label is equal, while
        // another key ("price") is not.
        assertEquals(cost, ReportColumn.createTextVariable("cost", Labels.othersLabel));
        assertFalse(cost.equals(ReportColumn.createTextVariable("price", Labels.detailsLabel)));
        assertEquals("cost (TV)", cost.getFullTitle());
        // After setNextIndex the display title carries something after the name, so only the
        // prefix "cost " is checked.
        cost.setNextIndex(1);
        assertTrue(cost.getDisplayTitle().startsWith("cost "));

        ReportColumn[] sorted = { other, cost, name, views };
        Arrays.sort(sorted, new ColumnComparator());
        // The expected order is view count, then the named column, then the text variable, then
        // the level header, whatever order they came in.
        assertArrayEquals(new ReportColumn[] { views, name, cost, other }, sorted);

        ColumnTableModel table = new ColumnTableModel(false);
        table.addColumn(cost);
        table.addColumn(views);
        // Removal goes by equality, so a fresh "cost" text variable with the label "any" removes
        // the cost column added above.
        table.removeColumn(ReportColumn.createTextVariable("cost", "any"));
        assertArrayEquals(new ReportColumn[] { views }, table.getColumns());

        // the column table shows an invalid column in red, and the next, valid one in the table's colour
        javax.swing.JTable shown = new javax.swing.JTable(1, 1);
        ColumnCellRenderer renderer = new ColumnCellRenderer(null);
        other.setValid(false);
        // Only "other" was marked invalid, so it alone comes out red. "name" keeps the JTable's
        // own foreground.
        assertEquals(java.awt.Color.RED, renderer.getTableCellRendererComponent(shown, other, false, false, 0, 0).getForeground());
        assertEquals(shown.getForeground(), renderer.getTableCellRendererComponent(shown, name, false, false, 0, 0).getForeground());
    }

    @Test
    void taggedValuesOfElementsBecomeOneColumnEachByName() {
        Project project = new Project();
        ModelElement2 first = project.getProjectModel().createElement("BaggageElementSchema");
        ModelElement2 second = project.getProjectModel().createElement("BaggageElementSchema");
        ModelValues.setValueDefault(first, null, "Risk", "High");
        ModelValues.setValueDefault(first, null, "ID", "R-1");
        ModelValues.setValueDefault(second, null, "Risk", "Low");

        Map<String, TaggedValueEntry> others = new HashMap<>();
        Map<String, TaggedValueEntry> requirements = new HashMap<>();
        // Both calls fill the same two maps, so entries build up across elements. "Risk" from both
        // elements stays one entry, and "ID" adds a second, which gives the size 2 checked below.
        TaggedValueEntry.collectTaggedValues(first.getMetaModelProxy(), null, project.getProjectModel(), others, requirements, new String[] { "ID" });
        TaggedValueEntry.collectTaggedValues(second.getMetaModelProxy(), null, project.getProjectModel(), others, requirements, null);

        // a tag without a stereotype is no requirement or use case tag, whatever its name
        assertEquals(0, requirements.size());
        assertEquals(2, others.size());
        TaggedValueEntry risk = others.get("Risk");
        assertEquals("BaggageElementSchema", risk.getModelType());
        assertEquals(null, risk.getNickname());
        assertFalse(risk.isRemoved());
        // The test expects an entry with the same name to be equal even though its first and third
        // arguments differ.
        assertEquals(risk, new TaggedValueEntry("Other", "Risk", "x"));
        // By name, "Risk" sorts after "ID", since 'R' comes after 'I'.
        assertTrue(risk.compareByName(others.get("ID")) > 0);
    }
}
