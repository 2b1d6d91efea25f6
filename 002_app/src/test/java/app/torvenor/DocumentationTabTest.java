/*
 * Starts the workbench and opens a communication grid with an added Children column of kind 7. It
 * edits the only row's cell to get a DocumentationTab, then types a name and clicks Create. The
 * test then checks that the communication gained one documentation child with that name and that
 * the cell shows it. It reuses find from ArtifactTabJobTest, and buttons collects every JButton so
 * that Create is picked by its text.
 */
package app.torvenor;

import static app.chooser.OnEdt.onEdt;
import static app.torvenor.ArtifactTabJobTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.filter.FilterTable;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The Children column (kind 7) of a communication grid lists the communication's documents; editing
 * its cell opens the documentation tab, whose "Create" adds the typed document as a child.
 */
class DocumentationTabTest {

    /**
     * Assigned once the workbench has started. The close method disposes its main window when it
     * is set.
     */
    private ProjectContext context;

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
    void theChildrenCellOpensTheDocumentationTabWhichCreatesADocument() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelRepository repository = context.getProject().getProjectModel();
        // The only communication, so it is row 0 once the filter is cleared.
        ModelElement2 meeting = onEdt(() -> repository.createElement("EACommunication", "Review"));
        FilterTable table = onEdt(() -> {
            ModelGrid grid = GridDiagramUtil.createGridDiagram(context.getProject(), null, "EACommunication");
            AttributeDefinition column = (AttributeDefinition) repository.createElement(AttributeDefinition.MODEL_TYPE);
            column.setName("Children");
            // Unlike the kind-0 columns in the other tests, this column gets no key.
            column.setKind(7);
            GridDiagramUtil.findColumnContainer(repository, true).addChild(column);
            // The column is appended last, which is why cells are read at getColumnCount() - 1.
            List<String> addresses = new ArrayList<>(List.of(grid.getColumnsAddress()));
            addresses.add(column.getAddress());
            grid.setColumnsAddress(addresses.toArray(new String[0]));
            context.getProject().getDiagramSet().openDiagram(grid);
            JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
            GridPanel panel = find(window, GridPanel.class);
            // Clearing the filter text before refresh lets every communication show, as in the
            // other grid tests.
            panel.getFilterField().setText("");
            panel.refresh();
            return panel.getTable();
        });
        DocumentationTab tab = onEdt(() -> {
            assertTrue(table.editCellAt(0, table.getColumnCount() - 1));
            return (DocumentationTab) table.getEditorComponent();
        });
        onEdt(() -> {
            find(tab, JTextField.class).setText("Minutes");
            // Every button whose text is "Create" is clicked. If the tab held two, both would
            // fire.
            for (JButton button : buttons(tab)) {
                if ("Create".equals(button.getText())) {
                    button.doClick();
                }
            }
            return null;
        });
        // Only children of type "EADocumentation" are counted, so exactly one is expected.
        ModelElement2[] documents = meeting.toChildrenArray("EADocumentation");
        assertEquals(1, documents.length);
        assertEquals("Minutes", documents[0].getName());
        // The cell is read after Create, and it lists the new document's name.
        assertEquals("Minutes", onEdt(() -> String.valueOf(table.getValueAt(0, table.getColumnCount() - 1))));
    }

    /**
     * Collects JButtons depth-first. It recurses only into containers that are not themselves
     * buttons, so a button nested inside a button is not collected.
     */
    private static List<JButton> buttons(java.awt.Container container) {
        List<JButton> found = new ArrayList<>();
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof JButton) {
                found.add((JButton) child);
            } else if (child instanceof java.awt.Container) {
                found.addAll(buttons((java.awt.Container) child));
            }
        }
        return found;
    }
}
