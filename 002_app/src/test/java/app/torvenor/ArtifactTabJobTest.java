/*
 * Starts the workbench and builds a stakeholder grid whose last column holds each stakeholder's
 * concern outputs. It then edits that column's cell, picks from the chooser popup, and checks the
 * model, the tab's label, the grid cell and the undo menu. Each UI step is passed to onEdt as a
 * lambda, and its return value hands components and model objects to the next step. Model reads
 * between steps run on the test thread. The static find helper is a depth-first component search,
 * and the other tab tests in this package import it.
 */
package app.torvenor;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ModelGrid;
import app.filter.FilterTable;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.tabs.ElementLabel;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProcessElement;

/**
 * A stakeholder grid with its Concern Outputs column: editing a stakeholder's cell opens the
 * artifacts tab, which lists the deliverables a lane produces (each named after the lane) and adds
 * the one chosen to the stakeholder's concern outputs, as one undoable edit.
 */
class ArtifactTabJobTest {

    /**
     * Assigned once the workbench has started. The close method disposes its main window after
     * each test.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // If Workbench.start throws, context stays null and there is no window to dispose.
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aStakeholdersConcernOutputsCellAddsTheChosenDeliverable() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelRepository repository = context.getProject().getProjectModel();
        // Only the "Spec" deliverable is tied to the lane, through the lane's link to the BP lane
        // "Server". "Draft" belongs to no lane, so the single expected choice "Server - Spec" also
        // shows that deliverables of no lane are left out. The stakeholder is returned so its
        // concernOutputs property can be read later.
        ModelElement2 stakeholder = onEdt(() -> {
            ProcessElement bpLane = (ProcessElement) repository.createElement("BPLane", "Server");
            ConnectorRef lane = (ConnectorRef) repository.createElement("EALane", "Server lane");
            lane.setProcessElement(bpLane);
            ArtifactDocument spec = (ArtifactDocument) repository.createElement("EADeliverable", "Spec");
            spec.setConnector(lane);
            repository.createElement("EADeliverable", "Draft");
            return repository.createElement("EAStakeholder", "Architect");
        });
        onEdt(() -> {
            ModelGrid g = GridDiagramUtil.createGridDiagram(context.getProject(), null, "EAStakeholder");
            // A kind-0 column keyed "concernOutputs", which is the property the chosen deliverable
            // is written to.
            AttributeDefinition column = (AttributeDefinition) repository.createElement(AttributeDefinition.MODEL_TYPE);
            column.setName("Concern Outputs");
            column.setKind(0);
            column.setKey("concernOutputs");
            GridDiagramUtil.findColumnContainer(repository, true).addChild(column);
            // List.of returns an unmodifiable list, so the addresses are copied before the new
            // column is appended. Appended last, it is the table's last column, and the cell read
            // further down relies on that.
            List<String> addresses = new ArrayList<>(List.of(g.getColumnsAddress()));
            addresses.add(column.getAddress());
            g.setColumnsAddress(addresses.toArray(new String[0]));
            context.getProject().getDiagramSet().openDiagram(g);
            return null;
        });
        // Read after openDiagram has returned, so the selected frame is expected to hold the new
        // grid.
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        assertNotNull(panel);
        ArtifactTab tab = onEdt(() -> {
            // The filter field opens with the grid's caption in it; cleared, every stakeholder shows.
            panel.getFilterField().setText("");
            panel.refresh();
            FilterTable table = panel.getTable();
            // Each view column is mapped to its model column, because the view order can differ
            // from the model order. The last match wins, and -1 remains if none matches, which the
            // assertion below reports with the row count.
            int column = -1;
            for (int c = 0; c < table.getColumnCount(); c++) {
                if ("concernOutputs".equals(panel.getTableModel().getColumns()[table.convertColumnIndexToModel(c)].getPropertyName())) {
                    column = c;
                }
            }
            assertTrue(table.getRowCount() > 0 && column >= 0, "rows " + table.getRowCount() + ", column " + column);
            // Row 0 is the only stakeholder. The editor component is cast to ArtifactTab, so any
            // other editor fails here with a ClassCastException.
            assertTrue(table.editCellAt(0, column));
            return (ArtifactTab) table.getEditorComponent();
        });
        List<String> choices = onEdt(() -> {
            // The first JButton in depth-first order is the tab's chooser button.
            JButton choose = find(tab, JButton.class);
            choose.doClick();
            List<String> names = new ArrayList<>();
            JPopupMenu popup = shownPopup();
            for (MenuElement item : popup.getSubElements()) {
                names.add(((JMenuItem) item).getText());
            }
            ((JMenuItem) popup.getSubElements()[0]).doClick();
            popup.setVisible(false);
            return names;
        });
        assertEquals(List.of("Server - Spec"), choices);
        // The property holds the deliverable itself, named "Spec", while the tab's label and the
        // choice show "Server - Spec".
        ElementCollection outputs = stakeholder.getModelPropertyAsMetaModelElementCollection("concernOutputs", false);
        assertEquals("Spec", outputs.toMetaModelElementArray()[0].getName());
        assertEquals("Server - Spec", onEdt(() -> find(tab, ElementLabel.class).getText()));
        // Editing is stopped so that the table reports the stored value, which is the bare
        // deliverable name, through getValueAt on the last column.
        String cell = onEdt(() -> {
            FilterTable table = panel.getTable();
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            return String.valueOf(table.getValueAt(0, table.getColumnCount() - 1));
        });
        assertEquals("Spec", cell);
        // The menu item bound to Z is the undo item, and its text names the edit just made.
        assertEquals("Undo Change Concern Outputs", onEdt(() -> menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).getText()));
        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        // After undo, the property may be absent (null) or an empty collection. Both cases are
        // compared as an empty array.
        ElementCollection undone = stakeholder.getModelPropertyAsMetaModelElementCollection("concernOutputs", false);
        assertArrayEquals(new ModelElement2[0], undone == null ? new ModelElement2[0] : undone.toMetaModelElementArray());
    }

    /**
     * Searches every open window for a visible JPopupMenu and returns the first one found, or
     * null. A null result makes the caller fail with a NullPointerException.
     */
    private static JPopupMenu shownPopup() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            JPopupMenu p = find(w, JPopupMenu.class);
            if (p != null && p.isVisible()) {
                return p;
            }
        }
        return null;
    }

    /**
     * The component itself is checked before its children, so the search returns the first match
     * in pre-order, or null. Non-container components end the recursion.
     */
    static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
