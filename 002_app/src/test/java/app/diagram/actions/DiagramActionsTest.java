/*
 * Drives the workbench's diagram user interface from a test thread, mostly through the context
 * menu of a shape's figure. Each GUI test starts a workbench on the event thread and builds
 * diagrams, shapes and model elements there. It opens a diagram, finds its DiagramEditor,
 * right-clicks the first figure and clicks items by their text. It then checks the model element,
 * the active diagram, and the Undo and Redo items of the Edit menu. Items that open modal dialogs
 * are clicked with invokeLater, so the test thread stays free to poll for the dialog with
 * shownDialog and press its buttons on the event thread. Other tests build a ModelElementMenuHost
 * over a bare repository, with no window, to check undo counts and repaint batching.
 */
package app.diagram.actions;

import static app.chooser.Components.menuItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.startup.Workbench;

import static app.chooser.OnEdt.onEdt;

/**
 * The context menu of a shape on a diagram opened from the workbench: its name alignment actions
 * place the name and are taken back by the Edit menu's Undo; lock and unlock hold the model element.
 */
class DiagramActionsTest {

    /**
     * Set only by the tests that start a workbench. JUnit makes a new test instance per test by
     * default, so in the windowless tests it stays null and close skips the dispose.
     */
    private ProjectContext context;

    /**
     * Runs after each test, whether it passed or failed, so shared state does not leak into the
     * next test.
     */
    @AfterEach
    void close() throws Exception {
        // Resets the shared application context, which also holds the undo history read through
        // getUndoCount. Without this, edits from one test would change the counts asserted in
        // another.
        ApplicationContext.getInstance().reset();
        // Clears the default selection path. Otherwise a popup left open by a failed test could be
        // what the next openMenu reads as path[0].
        MenuSelectionManager.defaultManager().clearSelectedPath();
        if (context != null) {
            // The main window is disposed on the event thread, where Swing components must be
            // handled.
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void shapeMenuAlignsTheNameUndoablyAndLocksTheElement() throws Exception {
        // With no arguments, the workbench starts on the event thread and returns the context that
        // gives the project and the main window.
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        // The diagram, its shape and the shape's element are built and opened in one event-thread
        // task. The shape is returned so its alignment and element can be read afterwards.
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            // Gives the shape a size and place on the diagram, so that it has a figure to receive
            // the right-click.
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        // The diagram just opened is the selected internal frame. find walks its content pane
        // depth-first to reach the DiagramEditor.
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        // Flow holds a single shape, so the first node is that shape's figure.
        SelectedShape figure = surface.getNodes().iterator().next();

        // The first menu is used once only. click clears the selection path, which closes the
        // popup, so each later choice opens a fresh menu on the figure.
        JPopupMenu menu = openMenu(figure);
        click(item(menu, "Name Alignment", "Left"));
        assertEquals(ChildElement.NAME_ALIGN_LEFT, shape.getNameAlignment());
        click(item(openMenu(figure), "Name Alignment", "Bottom"));
        assertEquals(ChildElement.NAME_ALIGN_BOTTOM, shape.getNameAlignment());
        // Undo is looked up in the menu bar by its Z key. The same item object is reused below,
        // and its text changes with the edit now at the top of the history.
        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        // Two alignment edits are recorded, Left and then Bottom. The first undo takes Bottom back
        // to Left, and the second takes Left back to NAME_ALIGN_NONE, the shape's alignment before
        // any choice.
        click(undo);
        assertEquals(ChildElement.NAME_ALIGN_LEFT, shape.getNameAlignment());
        click(undo);
        assertEquals(ChildElement.NAME_ALIGN_NONE, shape.getNameAlignment());
        // Redo, found by the Y key, reapplies the older of the two undone edits, Left, and not
        // Bottom.
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Y));
        assertEquals(ChildElement.NAME_ALIGN_LEFT, shape.getNameAlignment());

        // Lock leaves the element locked and also disallows modifying it while locked.
        click(item(openMenu(figure), "Lock"));
        assertTrue(shape.getModelElement().isLocked());
        assertFalse(shape.getModelElement().isAllowModifyForLocked());
        click(item(openMenu(figure), "Unlock"));
        assertFalse(shape.getModelElement().isLocked());
        // each an edit of the history
        assertEquals("Undo Unlock", onEdt(undo::getText));
        // Undoing Unlock leaves the element locked. Lock is then at the top of the history, so the
        // next undo unlocks it again.
        click(undo);
        assertTrue(shape.getModelElement().isLocked());
        assertEquals("Undo Lock", onEdt(undo::getText));
        click(undo);
        assertFalse(shape.getModelElement().isLocked());

        // Disable and Enable set the "disabled" model property. Undoing Enable brings back the
        // true that Disable set.
        click(item(openMenu(figure), "Disable"));
        assertTrue(shape.getModelElement().getModelPropertyAsBoolean("disabled"));
        click(item(openMenu(figure), "Enable"));
        assertFalse(shape.getModelElement().getModelPropertyAsBoolean("disabled"));
        click(undo);
        assertTrue(shape.getModelElement().getModelPropertyAsBoolean("disabled"));
    }

    @Test
    void showInDiagramsListsTheDiagramsOfTheElementAndOpensTheChosenOne() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        // Flow and Other each show the same EAPhase element through a shape of their own.
        // Unrelated holds no shape of it and must not be listed.
        DiagramElement[] made = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            DiagramElement other = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Other", false, false);
            diagrams.createDiagram("ActivityDiagram", "Unrelated", false, false);
            app.workitem.transit.ModelElement2 phase = flow.getModelRepository().createElement("EAPhase");
            for (DiagramElement d : new DiagramElement[] {flow, other}) {
                ChildElement a = (ChildElement) d.createShape("EAPhase");
                a.setModelElement(phase);
                a.setBounds(10, 10, 80, 40);
                d.addElement(a);
            }
            diagrams.openDiagram(flow);
            return new DiagramElement[] {flow, other};
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        // The menu item is looked up first on the test thread. Only its click is deferred.
        JMenuItem show = item(openMenu(surface.getNodes().iterator().next()), "Show in Diagrams...");
        // the dialog is modal: it is opened later on the event thread and found once shown
        SwingUtilities.invokeLater(show::doClick);
        // shownDialog polls until a showing dialog contains a DiagramListPanel, then returns that
        // panel.
        app.services.DiagramListPanel shown = (app.services.DiagramListPanel) shownDialog(app.services.DiagramListPanel.class);
        // The JList inside the panel is found on the event thread.
        javax.swing.JList<?> list = onEdt(() -> (javax.swing.JList<?>) findComponent(shown, javax.swing.JList.class));
        // Only the two diagrams that show the element are listed, with Flow at index 0 and Other
        // at index 1.
        assertEquals(2, list.getModel().getSize());
        assertEquals(made[0], list.getModel().getElementAt(0));
        assertEquals(made[1], list.getModel().getElementAt(1));
        // The selection and the Open press run in one event-thread task. Choosing index 1 makes
        // Other the active diagram and closes the dialog.
        onEdt(() -> {
            list.setSelectedIndex(1);
            button(shown, "Open").doClick();
            return null;
        });
        assertEquals(made[1], onEdt(diagrams::getActiveDiagram));
        assertFalse(onEdt(shown::isShowing));
    }

    @Test
    void selectInViewBringsUpTheFirstDiagramShowingTheElementWithItsShapeSelected() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        // Other is created before Flow, and both show the UserStory element. Flow is opened, so
        // the clicked figure is on Flow.
        DiagramElement[] made = onEdt(() -> {
            DiagramElement other = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Other", false, false);
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            app.workitem.transit.ModelElement2 story = flow.getModelRepository().createElement("UserStory");
            for (DiagramElement d : new DiagramElement[] {other, flow}) {
                ChildElement a = (ChildElement) d.createShape("EAPhase");
                a.setModelElement(story);
                a.setBounds(10, 10, 80, 40);
                d.addElement(a);
            }
            diagrams.openDiagram(flow);
            return new DiagramElement[] {other, flow};
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        // Select in View brings up Other, the first diagram that shows the element. The diagram
        // that the click came from is not chosen.
        click(item(openMenu(surface.getNodes().iterator().next()), "Select in View"));
        assertEquals(made[0], onEdt(diagrams::getActiveDiagram));
        // Other's selection is the shared element, which is read here through Flow's only shape.
        assertEquals(made[1].getElements()[0].getModelElement(), made[0].getSelectedElement());
    }

    @Test
    void alignmentToNoCodeOrToTheSameRecordsNothing() {
        // No workbench is started: a bare repository, diagram and shape are used, with a host that
        // has no view.
        app.workitem.transit.ModelRepository model = new app.workitem.transit.ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        // This shape is given no model element. The alignment under test belongs to the shape
        // itself.
        diagram.addElement(shape);
        ModelElementMenuHost host = new ModelElementMenuHost(null, shape);
        ApplicationContext history = ApplicationContext.getInstance();
        // The history is emptied so that the counts below start from zero.
        history.reset();
        // Clear Align passes -1, which names no alignment
        new ClearAlignAction(host).actionPerformed(null);
        // The shape starts at NAME_ALIGN_NONE, so choosing None changes nothing. Neither this nor
        // Clear Align adds an edit, so the count is still 0.
        new AlignNoneAction(host).actionPerformed(null);
        assertEquals(ChildElement.NAME_ALIGN_NONE, shape.getNameAlignment());
        assertEquals(0, history.getUndoCount());
        // Right is a real change and raises the count to 1. Center is another and raises it to 2,
        // one edit for each change.
        new AlignRightAction(host).actionPerformed(null);
        assertEquals(ChildElement.NAME_ALIGN_RIGHT, shape.getNameAlignment());
        assertEquals(1, history.getUndoCount());
        new AlignCenterAction(host).actionPerformed(null);
        assertEquals(ChildElement.NAME_ALIGN_CENTER, shape.getNameAlignment());
        assertEquals(2, history.getUndoCount());
    }

    @Test
    void childrenAddedInOneEventAreDrawnOnceAfterIt() throws Exception {
        app.workitem.transit.ModelRepository model = new app.workitem.transit.ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        shape.setModelElement(model.createElement("EAPhase"));
        // A one-slot array lets the anonymous panel's override count into a variable that the test
        // reads.
        int[] drawn = new int[1];
        // repaint is overridden to count its calls without painting. This lets the host's batching
        // be observed.
        javax.swing.JPanel view = new javax.swing.JPanel() {
            @Override
            public void repaint() {
                drawn[0]++;
            }
        };
        // The host is given the counting panel as its view.
        ModelElementMenuHost host = new ModelElementMenuHost(view, shape);
        // Both additions run inside one event-thread task. No repaint has happened by the end of
        // that task, so the value returned is 0.
        int during = onEdt(() -> {
            // The count is zeroed on the event thread just before the additions. This drops any
            // repaint counted earlier.
            drawn[0] = 0;
            host.REFRESH_GRID_DIAGRAM.elementAdded(shape.getModelElement(), model.createElement("Model"));
            host.REFRESH_GRID_DIAGRAM.elementAdded(shape.getModelElement(), model.createElement("Model"));
            return drawn[0];
        });
        // This empty task is queued after anything the additions queued. Once it has run, the
        // deferred repaint has run too.
        onEdt(() -> null);
        assertEquals(0, during);
        // Two additions in one event gave a single repaint after it.
        assertEquals(1, drawn[0]);
        onEdt(() -> {
            // A third addition, in an event of its own, gives one more repaint, 2 in all.
            host.REFRESH_GRID_DIAGRAM.elementAdded(shape.getModelElement(), model.createElement("Model"));
            return null;
        });
        onEdt(() -> null);
        assertEquals(2, drawn[0]);
    }

    @Test
    void aLockedOrAlreadyEnabledElementIsLeftAsItIs() {
        app.workitem.transit.ModelRepository model = new app.workitem.transit.ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        shape.setModelElement(model.createElement("EAPhase"));
        diagram.addElement(shape);
        ModelElementMenuHost host = new ModelElementMenuHost(null, shape);
        ApplicationContext history = ApplicationContext.getInstance();
        history.reset();
        // The element starts enabled, so Enable records nothing and the count stays 0.
        new EnableOptionAction(host).actionPerformed(null);
        assertEquals(0, history.getUndoCount());
        // lockWithUI(null) locks the element, and this adds the one edit counted below.
        shape.getModelElement().lockWithUI(null);
        // Disable on a locked element leaves "disabled" false and records no edit of its own.
        new DisableOptionAction(host).actionPerformed(null);
        assertFalse(shape.getModelElement().getModelPropertyAsBoolean("disabled"));
        // the lock's edit only
        assertEquals(1, history.getUndoCount());
    }

    @Test
    void propertiesOfTheShapesElementAreEditedAsOneUndoableEdit() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            // The value P1 is what the property row is found by in the table.
            a.getModelElement().setModelPropertyAsString("phaseId", "P1");
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        JMenuItem properties = item(openMenu(surface.getNodes().iterator().next()), "Properties...");
        // The Properties dialog is modal. The click is queued on the event thread so that this
        // thread can go on and find the dialog.
        SwingUtilities.invokeLater(properties::doClick);
        // The dialog's content is found as the DialogBase it shows.
        Container panel = shownDialog(app.dialog.DialogBase.class);
        javax.swing.JTable table = onEdt(() -> (javax.swing.JTable) findComponent(panel, javax.swing.JTable.class));
        // -1 means no row was found. If several rows show P1 in column 2, the loop keeps the last
        // one.
        int idRow = -1;
        for (int i = 0; i < table.getRowCount(); i++) {
            if ("P1".equals(table.getValueAt(i, 2))) {
                idRow = i;
            }
        }
        assertTrue(idRow >= 0);
        // Column 2 holds the value, and it must be editable for this row.
        assertTrue(table.isCellEditable(idRow, 2));
        // idRow is reassigned in the loop, so it is copied into an effectively final local that
        // the lambdas can use.
        int row = idRow;
        // the row's type, told by its binding (app.binding.ValueBinding) through the type renderer
        assertEquals("Text", onEdt(() -> ((javax.swing.JLabel) table.getCellRenderer(row, 1)
                .getTableCellRendererComponent(table, table.getValueAt(row, 1), false, false, row, 1)).getText()));
        // The new value and the OK press run in one event-thread task. OK applies the table and
        // closes the dialog.
        onEdt(() -> {
            table.setValueAt("P2", row, 2);
            button(panel, "OK").doClick();
            return null;
        });
        assertEquals("P2", shape.getModelElement().getModelPropertyAsString("phaseId"));
        assertFalse(onEdt(panel::isShowing));
        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        // The whole dialog is one edit named "Properties", so a single undo brings back P1.
        assertEquals("Undo Properties", onEdt(undo::getText));
        click(undo);
        assertEquals("P1", shape.getModelElement().getModelPropertyAsString("phaseId"));
    }

    @Test
    void stereotypesOfTheElementsTypeAreAppliedAndRemovedUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            app.workitem.transit.ModelRepository model = flow.getModelRepository();
            // Three stereotypes are created: Core and Assessed are for MaturityAnalysisModel, and
            // Other is for EAPhase. Only the first two match the element below.
            for (String[] made : new String[][] {{"Core", "MaturityAnalysisModel"}, {"Assessed", "MaturityAnalysisModel"},
                    {"Other", "EAPhase"}}) {
                app.workitem.transit.ModelElement3 stereotype = (app.workitem.transit.ModelElement3) model.createElement("Stereotype");
                stereotype.setName(made[0]);
                stereotype.setBaseType(made[1]);
            }
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            // The shape is made as an EAPhase shape but holds a MaturityAnalysisModel element. The
            // stereotypes offered follow the element's type, which is why Other is not listed.
            a.setModelElement(model.createElement("MaturityAnalysisModel"));
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        SelectedShape figure = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane())
                .getNodes().iterator().next();
        JMenu stereotypes = (JMenu) item(openMenu(figure), "Stereotypes");
        // the stereotypes of the element's type, by name, then Edit Stereotypes...
        assertEquals(4, stereotypes.getItemCount());
        // The names come in alphabetical order, so Assessed comes before Core although Core was
        // created first.
        assertEquals("Assessed", stereotypes.getItem(0).getText());
        assertEquals("Core", stereotypes.getItem(1).getText());
        // Core is not applied yet, so its item is shown unselected.
        assertFalse(stereotypes.getItem(1).isSelected());
        click(item(openMenu(figure), "Stereotypes", "Core"));
        app.workitem.transit.ElementCollection applied = shape.getModelElement()
                .getModelPropertyAsMetaModelElementCollection("stereotypes", false);
        // Clicking Core applies exactly one stereotype to the element.
        assertEquals(1, applied.size());
        assertEquals("Core", applied.getMetaModelElementAt(0).getName());
        // A freshly opened menu shows Core as selected. Clicking it again removes it and leaves
        // none applied.
        JMenuItem core = item(openMenu(figure), "Stereotypes", "Core");
        assertTrue(core.isSelected());
        click(core);
        assertEquals(0, shape.getModelElement().getModelPropertyAsMetaModelElementCollection("stereotypes", true).size());
        // Undo puts back the stereotype whose removal was just recorded.
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        assertEquals(1, shape.getModelElement().getModelPropertyAsMetaModelElementCollection("stereotypes", true).size());
        // Edit Stereotypes... opens the element's specification at its stereotypes
        SwingUtilities.invokeLater(item(openMenu(figure), "Stereotypes", "Edit Stereotypes...")::doClick);
        // The specification dialog is found by its JTable. Its window is then disposed on the
        // event thread so that no modal dialog is left open.
        javax.swing.JTable properties = (javax.swing.JTable) shownDialog(javax.swing.JTable.class);
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(properties).dispose();
            return null;
        });
    }

    @Test
    void stereotypesOfALinkedProjectAreOfferedAndApplied(@org.junit.jupiter.api.io.TempDir java.io.File dir) throws Exception {
        // A second project holds the Common stereotype for MaturityAnalysisModel. It is saved to a
        // temporary file for the workbench's project to link.
        app.project.Project shared = new app.project.Project();
        app.workitem.transit.ModelElement3 common = (app.workitem.transit.ModelElement3) shared.getProjectModel().createElement("Stereotype");
        common.setName("Common");
        common.setBaseType("MaturityAnalysisModel");
        java.io.File file = new java.io.File(dir, "Shared.vpp");
        // The save must report success, because the link added below points at this file.
        assertTrue(shared.saveToProjectFile(file, null));
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            // The reference is added on the event thread, before the diagram and shape are made.
            context.getProject().getLinkProjectsInfo(true).addReference(new app.reference.ProjectReference(file.getAbsolutePath()));
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("MaturityAnalysisModel"));
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        SelectedShape figure = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane())
                .getNodes().iterator().next();
        JPopupMenu menu = openMenu(figure);
        // The linked project's stereotypes sit in a submenu of their own under Stereotypes.
        JMenu linked = (JMenu) item(menu, "Stereotypes", "From Shared");
        // The submenu is filled only when it is selected. The test marks it selected, builds its
        // popup and calls every menu listener's menuSelected, as opening the submenu would.
        onEdt(() -> {
            linked.setSelected(true);
            linked.getPopupMenu();
            for (javax.swing.event.MenuListener l : linked.getMenuListeners()) {
                l.menuSelected(new javax.swing.event.MenuEvent(linked));
            }
            return null;
        });
        // The submenu's first item is the linked project's Common stereotype.
        assertEquals("Common", linked.getItem(0).getText());
        click(linked.getItem(0));
        app.workitem.transit.ElementCollection applied = shape.getModelElement()
                .getModelPropertyAsMetaModelElementCollection("stereotypes", false);
        assertEquals(1, applied.size());
        assertEquals("Common", applied.getMetaModelElementAt(0).getName());
        // The applied stereotype belongs to a repository other than the element's own, that is,
        // the linked project's.
        assertTrue(applied.getMetaModelElementAt(0).getModelRepository() != shape.getModelElement().getModelRepository());
    }

    @Test
    void subDiagramsOfTheElementAreOpenedAddedAndRemovedUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement[] made = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            DiagramElement detail = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Detail", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            // Detail starts out as the element's only sub diagram.
            a.getModelElement().addSubDiagram(detail);
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return new DiagramElement[] {flow, detail};
        });
        SelectedShape figure = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane())
                .getNodes().iterator().next();
        app.workitem.transit.ModelElement2 phase = figure.getChildElement().getModelElement();
        // the element's sub diagram opens in front; the diagram in front is then added to them
        click(subDiagramItem(figure, "Detail"));
        assertEquals(made[1], onEdt(diagrams::getActiveDiagram));
        // Flow is brought back in front, so Add Active Diagram adds Flow and gives two sub
        // diagrams.
        onEdt(() -> {
            diagrams.openDiagram(made[0]);
            return null;
        });
        click(subDiagramItem(figure, "Add Active Diagram"));
        assertEquals(2, phase.toSubDiagramArray().length);
        // Remove Sub Diagrams empties the list. One undo brings both back, so the removal is
        // recorded as one edit.
        click(subDiagramItem(figure, "Remove Sub Diagrams"));
        assertEquals(0, phase.toSubDiagramArray().length);
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        assertEquals(2, phase.toSubDiagramArray().length);
    }

    /** The item of the figure's Sub Diagrams menu, filled as when it opens. */
    private static JMenuItem subDiagramItem(SelectedShape figure, String text) throws Exception {
        // Each call opens a fresh context menu on the figure and takes its Sub Diagrams submenu.
        JMenu menu = (JMenu) item(openMenu(figure), "Sub Diagrams");
        return onEdt(() -> {
            // The submenu builds its entries in menuSelected, so every listener is called before
            // the items are read.
            for (javax.swing.event.MenuListener l : menu.getMenuListeners()) {
                l.menuSelected(new javax.swing.event.MenuEvent(menu));
            }
            for (int i = 0; i < menu.getItemCount(); i++) {
                // JMenu.getItem returns null at positions that hold no JMenuItem, such as
                // separators, so those positions are skipped.
                if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
                    return menu.getItem(i);
                }
            }
            // Null is returned when no entry has the text.
            return null;
        });
    }

    @Test
    void aLockedElementTellsWhyItIsReadOnlyAndCanBeUnlockedThere() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        SelectedShape figure = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane())
                .getNodes().iterator().next();
        // The element is locked first, so that it has a reason to be read-only.
        click(item(openMenu(figure), "Lock"));
        // The Why Read Only dialog is modal, so its click is queued and the dialog is found
        // afterwards.
        SwingUtilities.invokeLater(item(openMenu(figure), "Why Read Only...")::doClick);
        // The reasons are shown as JLabels. The panel that holds the first JLabel found is
        // searched for the lock's line.
        Container reasons = shownDialog(javax.swing.JLabel.class).getParent();
        assertTrue(onEdt(() -> texts(reasons)).contains("  - it is locked"));
        onEdt(() -> {
            // Unlock is searched on the dialog's root pane, because it lies outside the panel that
            // holds the labels.
            button(SwingUtilities.getRootPane(reasons), "Unlock").doClick();
            return null;
        });
        // Lets the tasks that the Unlock press queued run before the lock is read.
        onEdt(() -> null);
        assertFalse(shape.getModelElement().isLocked());
    }

    @Test
    void lockSettingsLockTheElementAndWhatItHoldsAsOneUndoableEdit() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            ((app.workitem.transit.TicketedElement) a.getModelElement()).createChild("EAPhase", "Inner");
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        app.workitem.transit.ModelElement2 phase = shape.getModelElement();
        // Inner is the element's only child, at index 0.
        app.workitem.transit.ModelElement2 inner = phase.toChildrenArray()[0];
        SelectedShape figure = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane())
                .getNodes().iterator().next();
        SwingUtilities.invokeLater(item(openMenu(figure), "Lock Settings...")::doClick);
        // The first JCheckBox found in the dialog is the element's lock box.
        javax.swing.JCheckBox locked = (javax.swing.JCheckBox) shownDialog(javax.swing.JCheckBox.class);
        onEdt(() -> {
            locked.setSelected(true);
            ((javax.swing.JCheckBox) locked.getParent().getComponent(1)).setSelected(true);
            button(SwingUtilities.getRootPane(locked), "OK").doClick();
            return null;
        });
        // Lets the work queued by OK finish before the locks are read.
        onEdt(() -> null);
        assertTrue(phase.isLocked());
        assertTrue(inner.isLocked());
        // A single undo unlocks both, so locking the element and what it holds is one edit.
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        assertFalse(phase.isLocked());
        assertFalse(inner.isLocked());
    }

    @Test
    void theShapesFontFillAndBorderAreChosenAndUndoneOneEditEach() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        SelectedShape figure = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane())
                .getNodes().iterator().next();
        // The starting fill and font are kept for comparison after the undos.
        java.awt.Color fill = shape.getFillColor();
        java.awt.Font font = shape.getFont();

        SwingUtilities.invokeLater(item(openMenu(figure), "Fill Color...")::doClick);
        // The Fill Color dialog is found by its JColorChooser.
        javax.swing.JColorChooser chooser = (javax.swing.JColorChooser) shownDialog(javax.swing.JColorChooser.class);
        onEdt(() -> {
            chooser.setColor(java.awt.Color.ORANGE);
            button(SwingUtilities.getRootPane(chooser), "OK").doClick();
            return null;
        });
        onEdt(() -> null);
        assertEquals(java.awt.Color.ORANGE, shape.getFillColor());

        SwingUtilities.invokeLater(item(openMenu(figure), "Font...")::doClick);
        javax.swing.JSpinner size = (javax.swing.JSpinner) shownDialog(javax.swing.JSpinner.class);
        onEdt(() -> {
            // Sets size 20 and the check box at index 2 of the spinner's parent. The asserts show
            // that this check box makes the font bold.
            size.setValue(20);
            ((javax.swing.JCheckBox) size.getParent().getComponent(2)).setSelected(true);
            button(SwingUtilities.getRootPane(size), "OK").doClick();
            return null;
        });
        onEdt(() -> null);
        assertEquals(20, shape.getFont().getSize());
        assertTrue(shape.getFont().isBold());

        // the border: 3 wide, dashed; one edit, saved with the shape
        SwingUtilities.invokeLater(item(openMenu(figure), "Border...")::doClick);
        // The Border dialog is found by the first JSpinner in it, the width.
        javax.swing.JSpinner width = (javax.swing.JSpinner) shownDialog(javax.swing.JSpinner.class);
        onEdt(() -> {
            // Sets width 3 and selects index 1 of the combo box at index 2, which the asserts read
            // back as dash style 1.
            width.setValue(3);
            ((javax.swing.JComboBox<?>) width.getParent().getComponent(2)).setSelectedIndex(1);
            button(SwingUtilities.getRootPane(width), "OK").doClick();
            return null;
        });
        onEdt(() -> null);
        assertEquals(3, shape.getLineStyle().getWidth());
        assertEquals(1, shape.getLineStyle().getDashStyle());
        // The stroke built from the line style follows the width, giving 3f.
        assertEquals(3f, shape.getLineStyle().getStroke().getLineWidth());

        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        // Three edits were recorded, one for each dialog. Undo names the newest, Border.
        assertEquals("Undo Border", undo.getText());
        // Undoing Border restores width 1 and dash style 0. Font and then Fill follow, newest
        // first.
        click(undo);
        assertEquals(1, shape.getLineStyle().getWidth());
        assertEquals(0, shape.getLineStyle().getDashStyle());
        assertEquals("Undo Font", undo.getText());
        click(undo);
        assertEquals(font, shape.getFont());
        click(undo);
        assertEquals(fill, shape.getFillColor());
    }

    /**
     * Collects only the direct JLabel children, in component order. Labels in nested panels are
     * not read.
     */
    private static java.util.List<String> texts(Container container) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof javax.swing.JLabel) {
                texts.add(((javax.swing.JLabel) c).getText());
            }
        }
        return texts;
    }

    @Test
    void deleteAsksFirstThenDeletesTheElementWithWhatItHoldsAndUndoPutsItBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            // The element is named Plan and holds Inner, so the delete has a child to take with
            // it.
            app.workitem.transit.ModelElement2 phase = flow.getModelRepository().createElement("EAPhase");
            phase.setName("Plan");
            ((app.workitem.transit.TicketedElement) phase).createChild("EAPhase", "Inner");
            a.setModelElement(phase);
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            ChildElement b = (ChildElement) flow.createShape("EAPhase");
            b.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            // b's element takes phase as a child, which makes it phase's holder.
            b.getModelElement().addChild(phase);
            b.setBounds(200, 10, 80, 40);
            flow.addElement(b);
            // A connector from a to b, so Flow ends up holding three diagram elements.
            app.diagram.DeployedObject line = (app.diagram.DeployedObject) flow.createShape("AlvoTorAccess");
            line.setFrom(a);
            line.setTo(b);
            flow.addElement(line);
            // Other shows phase as well, so deleting the element must take it off both diagrams.
            DiagramElement other = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Other", false, false);
            ChildElement c = (ChildElement) other.createShape("EAPhase");
            c.setModelElement(phase);
            other.addElement(c);
            diagrams.openDiagram(flow);
            return a;
        });
        DiagramElement flow = (DiagramElement) shape.getDiagram();
        // Other is found by name among the project's diagrams.
        DiagramElement other = (DiagramElement) java.util.Arrays.stream(diagrams.getDiagrams())
                .filter(d -> "Other".equals(d.getName())).findFirst().get();
        app.workitem.transit.ModelElement2 phase = shape.getModelElement();
        app.workitem.transit.ModelElement2 inner = phase.toChildrenArray()[0];
        // The holder is read after setup, so that Undo can be checked to put the element back
        // under it.
        app.workitem.transit.ModelElement2 holder = phase.getParent();
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape figure = surface.getNodes().iterator().next();

        // No keeps the element
        SwingUtilities.invokeLater(item(openMenu(figure), "Delete")::doClick);
        // The delete dialog is modal. The test waits for it and then presses No.
        Container asked = shownDialog(app.elementui.DeleteElementDialog.class);
        onEdt(() -> {
            button(asked, "No").doClick();
            return null;
        });
        // Answering No leaves the element undeleted.
        assertFalse(phase.isDeleted());
        // Yes deletes it and what it holds; Undo puts both back
        SwingUtilities.invokeLater(item(openMenu(figure), "Delete")::doClick);
        Container again = shownDialog(app.elementui.DeleteElementDialog.class);
        onEdt(() -> {
            button(again, "Yes").doClick();
            return null;
        });
        onEdt(() -> null);
        assertTrue(phase.isDeleted());
        assertTrue(inner.isDeleted());
        // Of the three EAPhase elements made, phase and Inner are deleted, and only b's element is
        // left.
        assertEquals(1, context.getProject().getProjectModel().getElementsByType("EAPhase").length);
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        assertFalse(phase.isDeleted());
        assertFalse(inner.isDeleted());
        // Undo also puts Inner back under phase.
        assertEquals(phase, inner.getParent());
        // in its holder, its shapes and the connector back on both diagrams, and drawn
        assertEquals(holder, phase.getParent());
        // Flow holds both shapes and the connector again.
        assertEquals(3, flow.getDiagramElements().length);
        assertEquals(flow, shape.getDiagram());
        assertEquals(phase, other.getDiagramElements()[0].getModelElement());
        // The editor shows three nodes again, so the restored shapes are drawn as well as held.
        assertEquals(3, onEdt(() -> surface.getNodes().size()));
        // Redo deletes it again, out of its holder and off both diagrams
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Y));
        assertTrue(phase.isDeleted());
        assertEquals(null, phase.getParent());
        // Redo leaves Flow with only b's shape, since the connector went with a, and leaves Other
        // empty.
        assertEquals(1, flow.getDiagramElements().length);
        assertEquals(0, other.getDiagramElements().length);
    }

    @Test
    void newModelIsNamedAndAddedUnderTheElementOrDroppedOnCancel() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("EAPhase"));
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        app.workitem.transit.ModelElement2 phase = shape.getModelElement();
        app.workitem.transit.ModelRepository repository = phase.getModelRepository();
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape figure = surface.getNodes().iterator().next();

        // Cancel drops the new model
        SwingUtilities.invokeLater(item(openMenu(figure), "New Model...")::doClick);
        // The name prompt is found by its JTextField, and the field's parent is kept.
        Container asked = shownDialog(javax.swing.JTextField.class).getParent();
        onEdt(() -> {
            // Cancel is looked up on the root pane, which takes in all of the dialog's buttons.
            button(SwingUtilities.getRootPane(asked), "Cancel").doClick();
            return null;
        });
        onEdt(() -> null);
        assertEquals(0, phase.toChildrenArray().length);
        // Cancel leaves no Model element in the repository, not just none under phase.
        assertEquals(0, repository.getElementsByType("Model").length);
        // OK names it and adds it under the element, as one edit that Undo takes back
        SwingUtilities.invokeLater(item(openMenu(figure), "New Model...")::doClick);
        // On the second try the field itself is kept, so that the name can be typed into it.
        javax.swing.JTextField name = (javax.swing.JTextField) shownDialog(javax.swing.JTextField.class);
        onEdt(() -> {
            name.setText("Release 1");
            button(SwingUtilities.getRootPane(name), "OK").doClick();
            return null;
        });
        // Lets the work queued by OK finish before the children are read.
        onEdt(() -> null);
        assertEquals(1, phase.toChildrenArray().length);
        assertEquals("Release 1", phase.toChildrenArray()[0].getName());
        // The new child is a Model named from the text field.
        assertEquals("Model", phase.toChildrenArray()[0].getModelType());
        // A single undo removes it, so naming and adding it is one edit.
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        assertEquals(0, phase.toChildrenArray().length);
    }

    @Test
    void renameSetsTheNameUndoablyUnlessASiblingOperationHasTheSameParameters() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        app.workitem.transit.ModelElement2[] ops = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            // A Class holds operations add and remove, each taking a parameter item of type Item.
            // The shape shows remove.
            app.workitem.transit.ModelElement2 order = flow.getModelRepository().createElement("Class");
            app.workitem.transit.ModelElement2 add = ((app.workitem.transit.TicketedElement) order).createChild("Operation", "add");
            ((app.workitem.transit.TicketedElement) add).createChild("Parameter", "item").setModelPropertyAsString("type", "Item");
            app.workitem.transit.ModelElement2 remove = ((app.workitem.transit.TicketedElement) order).createChild("Operation", "remove");
            ((app.workitem.transit.TicketedElement) remove).createChild("Parameter", "item").setModelPropertyAsString("type", "Item");
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(remove);
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return new app.workitem.transit.ModelElement2[] {add, remove};
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape figure = surface.getNodes().iterator().next();

        // "add" would clash with the sibling add(Item): the name stays
        rename(figure, "add");
        // The rename to add was refused, so the nickname stays remove.
        assertEquals("remove", ops[1].getNickname());
        // removeAll clashes with no sibling, so it is set, and one undo brings back remove.
        rename(figure, "removeAll");
        assertEquals("removeAll", ops[1].getNickname());
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        assertEquals("remove", ops[1].getNickname());
    }

    @Test
    void inspectShowsWhatTheElementIsMadeOf() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        app.workitem.transit.ModelElement2 phase = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            app.workitem.transit.ModelElement2 p = flow.getModelRepository().createElement("EAPhase");
            p.setName("Plan");
            ((app.workitem.transit.TicketedElement) p).createChild("EAPhase", "Inner");
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(p);
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return p;
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        // The Inspect dialog is modal, so the click is queued and the table is found once the
        // dialog shows.
        SwingUtilities.invokeLater(item(openMenu(surface.getNodes().iterator().next()), "Inspect...")::doClick);
        javax.swing.JTable table = (javax.swing.JTable) shownDialog(javax.swing.JTable.class);
        // The rows are read into a map of column 0 to column 1, so the checks below look values up
        // by row name.
        java.util.Map<Object, Object> rows = onEdt(() -> {
            java.util.Map<Object, Object> m = new java.util.HashMap<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                m.put(table.getValueAt(r, 0), table.getValueAt(r, 1));
            }
            return m;
        });
        assertEquals(phase.getId(), rows.get("Id"));
        assertEquals("EAPhase", rows.get("Type"));
        // Holds counts what the element holds by type: here the single EAPhase, Inner.
        assertEquals("EAPhase=1", rows.get("Holds"));
        // Shown in names the diagrams that show the element, Flow here.
        assertEquals("Flow", rows.get("Shown in"));
        onEdt(() -> {
            // Close is searched on the dialog's root pane.
            button(SwingUtilities.getRootPane(table), "Close").doClick();
            return null;
        });
        assertFalse(onEdt(table::isShowing));
    }

    /** Chooses Rename... on the figure's menu and answers the prompt with the name. */
    private static void rename(SelectedShape figure, String name) throws Exception {
        SwingUtilities.invokeLater(item(openMenu(figure), "Rename...")::doClick);
        // The prompt is found as a JOptionPane, and both its text field and its OK button are
        // looked up inside that pane.
        Container pane = shownDialog(javax.swing.JOptionPane.class);
        onEdt(() -> {
            ((javax.swing.JTextField) findComponent(pane, javax.swing.JTextField.class)).setText(name);
            button(pane, "OK").doClick();
            return null;
        });
        // Lets the work queued by OK finish before the caller reads the name.
        onEdt(() -> null);
    }

    /** The content of the modal dialog that shows one of the type, once it is shown. */
    static Container shownDialog(Class<?> type) throws Exception {
        // Makes up to 100 tries, 50 ms apart, which is about five seconds, before giving up with
        // an AssertionError.
        for (int i = 0; i < 100; i++) {
            // Sleeps before each look, which gives the queued click time to show the dialog.
            Thread.sleep(50);
            // The window list is read on the event thread, and only showing JDialogs are searched.
            // The first component of the type found below a content pane is returned, cast to
            // Container.
            Container found = onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing()) {
                        Component c = findComponent(((javax.swing.JDialog) w).getContentPane(), type);
                        if (c != null) {
                            return (Container) c;
                        }
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no dialog shows a " + type.getSimpleName());
    }

    /**
     * Depth-first search in component order. It returns the first JButton whose text matches
     * exactly, or null if there is none.
     */
    static javax.swing.JButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) c).getText())) {
                return (javax.swing.JButton) c;
            }
            if (c instanceof Container) {
                javax.swing.JButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search in component order. When several components match, the one found first
     * wins, so the layout decides which one callers get.
     */
    static Component findComponent(Container container, Class<?> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = findComponent((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JPopupMenu openMenu(SelectedShape figure) throws Exception {
        onEdt(() -> {
            // Builds a right-button press at 5,5 inside the figure, with the popup-trigger flag
            // set, and dispatches it straight to the figure.
            figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON3_DOWN_MASK,
                    5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        // read once the events the press started have run, as the user sees it
        return onEdt(() -> {
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            // The shown context menu must be the first element of the selection path and a
            // ModelElementMenuHost.
            assertTrue(path.length > 0 && path[0] instanceof ModelElementMenuHost);
            return (JPopupMenu) path[0];
        });
    }

    /**
     * Treats the texts as a path. The first text is looked up in the popup, and each later one in
     * the submenu of the item found before it.
     */
    static JMenuItem item(JPopupMenu menu, String... texts) {
        MenuElement level = menu;
        JMenuItem found = null;
        for (String text : texts) {
            found = null;
            // A JMenu's entries are read through its popup menu.
            MenuElement[] items = level instanceof JMenu ? ((JMenu) level).getPopupMenu().getSubElements()
                    : level.getSubElements();
            for (MenuElement element : items) {
                // If several entries share a text, the loop keeps the last one.
                if (element instanceof JMenuItem && text.equals(((JMenuItem) element).getText())) {
                    found = (JMenuItem) element;
                }
            }
            // Fails with the missing text as the message, so a wrong path names the level where it
            // broke.
            assertNotNull(found, text);
            level = found;
        }
        return found;
    }

    static void click(JMenuItem item) throws Exception {
        onEdt(() -> {
            // doClick runs the item's action on the event thread. Clearing the path afterwards
            // closes any open popup, so the next openMenu reads only the new menu.
            item.doClick();
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
    }

    /**
     * Depth-first search in component order for the first DiagramEditor. It returns null if there
     * is none.
     */
    static DiagramEditor find(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof DiagramEditor) {
                return (DiagramEditor) child;
            }
            if (child instanceof Container) {
                DiagramEditor found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
