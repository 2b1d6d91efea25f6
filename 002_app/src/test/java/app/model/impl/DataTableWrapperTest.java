/*
 * Tests data table wrappers in two ways. The first test builds a table from a query, a column with
 * a property and a calculation, and a row caption, then saves and reopens it and reads each part
 * back by index. The second links the table to another table with a sequence flow, then checks the
 * table's from and to relationship counts, including after the flow is deleted. A private helper
 * creates an element of a given type and wraps it.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SimpleRelationshipModel;

/** A data table with its query, column, property and calculations, through the wrappers. */
class DataTableWrapperTest {

    @TempDir
    Path dir;

    /**
     * The cast assumes that wrapping each type asked for yields a ModelElementWrapper; callers
     * cast further to the concrete wrapper.
     */
    private static ModelElementWrapper create(ModelRepository model, String type) {
        return (ModelElementWrapper) ModelElementWrapper.wrap(model.createElement(type));
    }

    @Test
    void tableKeepsItsPartsThroughSaveAndOpen() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        DataTableWrapper table = (DataTableWrapper) create(model, "DataTable");
        DataTableQueryWrapper query = (DataTableQueryWrapper) create(model, "DataTableQuery");
        query.setElementModelType("Class");
        query.setConditions("isAbstract=true");
        // The query is attached to the table before saving, so the reopened table can hand it out
        // at index 0.
        table.addQuery(query);
        DataTableColumnWrapper column = (DataTableColumnWrapper) create(model, "DataTableCol");
        column.setCaption("Cost");
        DataTablePropertyWrapper property = (DataTablePropertyWrapper) create(model, "DataTableProperty");
        property.setDefaultValue("0");
        // The property and the calculation both hang off the column, so the reload check walks
        // from table to column, then to property and to calculation.
        column.setProperty(property);
        DataTableCalWrapper sum = (DataTableCalWrapper) create(model, "DataTableCal");
        sum.setIsExpression(true);
        sum.setExpression("SUM(Cost)");
        column.addColumnCal(sum);
        table.addColumn(column);
        table.setRowCalCaption("Total");

        File file = dir.resolve("tables.vpp").toFile();
        project.saveToProjectFile(file, null);
        Project opened = new Project();
        opened.openProject(file, false);
        // The reopened project holds new objects, so the table is found by the id of the saved
        // element.
        DataTableWrapper reopened = (DataTableWrapper) ModelElementWrapper.wrap(
                opened.getProjectModel().findElement(table.getModelElement().getId()));
        assertEquals("Total", reopened.getRowCalCaption());
        assertEquals("isAbstract=true", ((DataTableQueryWrapper) reopened.getQueryByIndex(0)).getConditions());
        DataTableColumnWrapper openedColumn = (DataTableColumnWrapper) reopened.getColumnByIndex(0);
        assertEquals("Cost", openedColumn.getCaption());
        assertEquals("0", ((DataTablePropertyWrapper) openedColumn.getProperty()).getDefaultValue());
        DataTableCalWrapper openedSum = (DataTableCalWrapper) openedColumn.getColumnCalByIndex(0);
        assertEquals("SUM(Cost)", openedSum.getExpression());
        // The flag set with setIsExpression is read back through isExpression.
        assertEquals(true, openedSum.isExpression());
    }

    @Test
    void tableFindsTheRelationshipsThatStartAndEndAtIt() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        DataTableWrapper table = (DataTableWrapper) create(model, "DataTable");
        ModelElement2 other = model.createElement("DataTable");
        // A sequence flow serves as a plain relationship here: FROM is set to the table's own
        // element and TO to the other table.
        SimpleRelationshipModel flow = (SimpleRelationshipModel) model.createElement("BPSequenceFlow");
        flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, table.getModelElement());
        flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO, other);
        // The table is only the from end, so it counts one from relationship and no to
        // relationship.
        assertEquals(1, table.fromRelationshipCount());
        assertEquals(0, table.toRelationshipCount());
        // The counted relationship is the same flow object, reached through the unwrapped
        // element's array.
        assertSame(flow, table.getModelElement().toFromRelationshipArray()[0]);
        // After the flow is deleted, the table's from count drops back to zero.
        flow.delete();
        assertEquals(0, table.fromRelationshipCount());
    }
}
