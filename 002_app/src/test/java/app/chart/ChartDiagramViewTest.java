package app.chart;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultListModel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.crm.TypeSpec;
import app.diagram.ChartDiagram;
import app.diagram.DiagramHolder;
import app.startup.Workbench;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A chart diagram opens in its window as the chart: the elements of its column header type across,
 * those of its row header type down the side, each cell showing the codes of the chart
 * relationships between the two; a code put into a cell makes its relationship, and the row
 * filter keeps the rows it names.
 */
class ChartDiagramViewTest {

    private ProjectContext context;
    private DiagramHolder diagrams;
    private ModelRepository model;
    private ModelElement2[] made;
    private ChartDiagramPanel view;

    /** Starts the workbench with the chart of chartOf open in front. */
    private void openChart() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        diagrams = context.getProject().getDiagramSet();
        model = context.getProject().getRepository();
        made = onEdt(() -> chartOf(diagrams, model));
        view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(),
                ChartDiagramPanel.class));
    }

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void anOpenedChartShowsAndSetsTheCodesOfItsCells() throws Exception {
        openChart();
        assertNotNull(view);
        JTable table = view.getChartTable();
        onEdt(() -> {
            assertEquals(1, table.getColumnCount());
            assertEquals(2, table.getRowCount());
            int design = "Design".equals(view.getTableModel().getRowElement(0).getName()) ? 0 : 1;
            assertArrayEquals(new MetaModelAttribute[] { code((ChartRelationshipSet) made[3], "R") },
                    ((CellValue) table.getValueAt(design, 0)).getCodes());
            assertNull(table.getValueAt(1 - design, 0));

            // a code put into the empty cell makes the relationship from the role to the task
            table.setValueAt(code((ChartRelationshipSet) made[3], "C"), 1 - design, 0);
            assertEquals(2, made[0].toFromChartRelationshipArray().length);

            // the row filter keeps the task it names
            field(view, "filter row...").setText("Test");
            assertEquals(1, table.getRowCount());
            assertEquals("Test", view.getTableModel().getRowElement(0).getName());
            return null;
        });
    }

    /** The chart's configuration card: rows of another model type, taken with OK, are the rows shown and stored. */
    @Test
    void theConfigurationCardChangesTheRows() throws Exception {
        openChart();
        onEdt(() -> {
            new ResetLayoutAction(view).actionPerformed(null);
            DefaultListModel rows = (DefaultListModel) view.sidePanel.getRowList().getModel();
            rows.clear();
            rows.addElement(new TypeSpec("EARole", false));
            view.sidePanel.applyAndClose();
            assertEquals(1, view.getChartTable().getRowCount());
            assertEquals("Analyst", view.getTableModel().getRowElement(0).getName());
            ChartHeaderSpec[] stored = ChartHeaderBuilder.toChartSpecs(model, new java.util.HashMap<>(),
                    ((ChartDiagram) made[4]).getRowHeaderConfig(), null);
            assertEquals("EARole", stored[0].getTypeSpec().typeName);
            return null;
        });
    }

    /**
     * On a chart scoped to a model package, Model Extractor makes the chart's text items among its
     * columns elements of the chosen type in the package, shown as its columns.
     */
    @Test
    void modelExtractorMakesTextItemsElementsOfThePackage() throws Exception {
        openChart();
        onEdt(() -> {
            ChartDiagram chart = (ChartDiagram) made[4];
            ModelElement2 org = model.createModelElement("Package", "Org");
            chart.setScopeKind(2);
            chart.setScopePackageIds(new String[] { org.getId() });
            view.reload();
            DefaultListModel columns = (DefaultListModel) view.sidePanel.getColumnList().getModel();
            columns.addElement(model.createElement("ChartItem", "Tester"));
            new ChildOperationAction(view, "EARole").actionPerformed(null);
            ModelElement2[] inPackage = org.toChildrenArray();
            assertEquals(1, inPackage.length);
            assertEquals("EARole", inPackage[0].getModelType());
            assertEquals("Tester", inPackage[0].getName());
            assertEquals("Tester", view.getTableModel().getColumnElement(0).getName());
            return null;
        });
    }

    /** Analyst (a role) across, Design and Test (tasks) down, Analyst responsible for Design; the chart is opened. */
    private static ModelElement2[] chartOf(DiagramHolder diagrams, ModelRepository model) {
        ModelElement2 analyst = model.createModelElement("EARole", "Analyst");
        ModelElement2 design = model.createModelElement("BPTask", "Design");
        ModelElement2 test = model.createModelElement("BPTask", "Test");
        ChartRelationshipSet raci = ChartRelationships.getRaciSet(model, true);
        ChartRelationship responsible = (ChartRelationship) model.createElement("ChartRelationship");
        responsible.setSource(analyst);
        responsible.setTarget(design);
        responsible.setAttribute(code(raci, "R"));
        ChartDiagram chart = (ChartDiagram) diagrams.createDiagram(ChartDiagram.DIAGRAM_TYPE_NAME, "Who does what", false, false);
        ChartHeaderBuilder headers = new ChartHeaderBuilder(model);
        chart.setColumnHeaderConfig(headers.fromAddresses(null,
                new ChartHeaderSpec[] { new ChartHeaderSpec(new TypeSpec("EARole", false)) }).addresses);
        chart.setRowHeaderConfig(headers.fromAddresses(null,
                new ChartHeaderSpec[] { new ChartHeaderSpec(new TypeSpec("BPTask", false)) }).addresses);
        chart.setRelationshipSetId(raci.getId());
        diagrams.addDiagram(chart);
        return new ModelElement2[] { analyst, design, test, raci, chart };
    }

    /**
     * What the chart shows is saved with the diagram and read back by a new view of it: the row
     * filter, a row's colour and the row order.
     */
    @Test
    void theChartsStateIsSavedWithTheDiagramAndReadBack() throws Exception {
        openChart();
        onEdt(() -> {
            MetaModelProxy first = view.getTableModel().getRowElement(0);
            view.setItemColor(first, Color.ORANGE);
            field(view, "filter column...").setText("Ana");
            view.save();

            ChartDiagram chart = (ChartDiagram) made[4];
            assertEquals("Ana", chart.getColumnFilter());
            ChartDiagramPanel reopened = new ChartDiagramPanel(chart);
            reopened.loadFromSpec(Boolean.FALSE);
            assertEquals(Color.ORANGE, reopened.getItemColor(first));
            assertEquals(first.getId(), reopened.getTableModel().getRowElement(0).getId());
            assertEquals(1, reopened.getChartTable().getColumnCount());
            reopened.dispose();
            return null;
        });
    }

    private static JTextField field(Container container, String tip) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTextField && tip.equals(((JTextField) child).getToolTipText())) {
                return (JTextField) child;
            }
            if (child instanceof Container) {
                JTextField found = field((Container) child, tip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MetaModelAttribute code(ChartRelationshipSet set, String letter) {
        for (ModelElement2 element : set.getRelationshipList(true).toMetaModelElementArray()) {
            if (letter.equals(((MetaModelAttribute) element).getCode())) {
                return (MetaModelAttribute) element;
            }
        }
        throw new AssertionError(letter);
    }
}
