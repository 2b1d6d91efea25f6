/*
 * The single test builds a use case grid in a fresh project, adds two use cases, registers a sort
 * column on the grid's name column, and then checks TableBuilder's columns, its sorted rows and
 * its HTML. The sort column is created and its address set on the grid before TableBuilder.build
 * is called, and the sorted rows come out of that build.
 */
package report.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.diagram.ModelGrid;
import app.project.Project;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SortColumnElement;

/** A grid's report table: its columns, its rows sorted by the grid's sort column, as HTML. */
class TableBuilderTest {

    @Test
    void aUseCaseGridBecomesAnHtmlTableSortedByItsSortColumn() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelGrid grid = GridDiagramUtil.createGridDiagramIn(model.createElement("Model"), project, null, "UseCase", null);
        model.createElement("UseCase", "Zeta & co");
        ModelElement2 alpha = model.createElement("UseCase", "Alpha");
        // The user ID holds a name placeholder, which the HTML output fills from the row's own
        // element.
        alpha.setModelPropertyAsString("userID", "UC-${name}");
        AttributeDefinition nameColumn = null;
        // The loop keeps the last column whose key is name; with no such column nameColumn stays
        // null and setColumnAddress below fails.
        for (AttributeDefinition column : GridDiagramUtil.resolveColumns(grid, project)) {
            nameColumn = "name".equals(column.getKey()) ? column : nameColumn;
        }
        SortColumnElement sort = (SortColumnElement) GridDiagramUtil.findSortColumnContainer(model, true).createChild(SortColumnElement.MODEL_TYPE);
        sort.setColumnAddress(nameColumn.getId());
        grid.setSortColumnInfosAddress(new String[] {sort.getAddress()});

        TableBuilder table = TableBuilder.build(grid, project);
        // There are four columns, and the name is column 1, which both row lookups below use.
        assertEquals(4, table.getColumns().length);
        assertEquals("Alpha", table.getRows()[0].formatValueFor(table.getColumns()[1]));
        // Zeta & co was created first but sorts after Alpha.
        assertEquals("Zeta & co", table.getRows()[1].formatValue(1));

        String html = table.toHtml(grid, project, "border=\"1\"");
        assertTrue(html.contains("<table border=\"1\">"), html);
        // the placeholder filled from the row's element; the name escaped for HTML
        assertTrue(html.contains("<td>UC-Alpha</td>\n\t\t<td>Alpha</td>"), html);
        assertTrue(html.indexOf("<td>Alpha</td>") < html.indexOf("<td>Zeta &amp; co</td>"), html);
    }
}
