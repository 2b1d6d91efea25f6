/*
 * Starts the workbench and builds three linked pieces: a stakeholder "Sponsor", a
 * diagram-with-detail definition with the rows "Approved" and "Due", and a business process
 * diagram showing Sponsor. It opens that diagram, sends the shape's mouse listeners a right-button
 * release to get its popup menu, and clicks "Details...". In the FormTable it types into the first
 * value, moves down with a key press, and sets the date through the "Edit Value" dialog. After OK,
 * it reads both values back as Sponsor's tagged values. The helpers search component trees
 * depth-first and poll the EDT until a condition holds.
 */
package app.form;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.priromex.SelectedShape;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A work item's diagram-with-detail artifact, its diagram open in the workbench: a shape's menu
 * opens its element's detail rows (Details...), and OK writes the edited row back to the element.
 */
class DetailFormWindowTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Runs before the null check, so the application context is reset even when the workbench
        // never started.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aShapesDetailsShowItsRowsAndOkWritesTheEditBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        ModelRepository model = project.getProjectModel();
        ModelElement2 element = onEdt(() -> model.createModelElement("EAStakeholder", "Sponsor"));
        onEdt(() -> {
            DiagramNode definition = (DiagramNode) model.createElement("EAWorkItemDiagramWithDetailArtifactDefinition");
            EAWorkItemDiagramWithDetailRowDefinitionModel row = (EAWorkItemDiagramWithDetailRowDefinitionModel)
                    model.createElement("EAWorkItemDiagramWithDetailArtifactRowDefinition");
            // a text, edited in its one-line field (type 3 takes a multi-line rich text)
            row.setPropertyName("Approved");
            row.setIndex(4);
            row.setFlag(true);
            definition.getRows(true).addMetaModelElement(row);
            // a date, edited in its date editor
            EAWorkItemDiagramWithDetailRowDefinitionModel due = (EAWorkItemDiagramWithDetailRowDefinitionModel)
                    model.createElement("EAWorkItemDiagramWithDetailArtifactRowDefinition");
            due.setPropertyName("Due");
            due.setIndex(8);
            due.setFlag(true);
            definition.getRows(true).addMetaModelElement(due);
            // The link and the diagram point at each other by id. The diagram stores the link's id
            // as its artifact id, and the link stores the diagram's id.
            DiagramNodeLink link = (DiagramNodeLink) model.createElement("EAWorkItemDiagramWithDetailArtifact");
            link.setDefinition(definition);
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Budget", false, false);
            diagram.setDiagramWithDetailArtifactId(link.getId());
            link.setDiagramId(diagram.getId());
            ChildElement shape = (ChildElement) diagram.createShape("EAStakeholder");
            shape.setModelElement(element);
            shape.setBounds(20, 20, 100, 40);
            diagram.addElement(shape);
            project.getDiagramSet().openDiagram(diagram);
            return null;
        });
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        SelectedShape figure = onEdt(() -> find(window.getContentPane(), SelectedShape.class));
        assertNotNull(figure);
        JPopupMenu menu = onEdt(() -> {
            // Each mouse listener's mouseReleased is called directly, not posted to the queue. The
            // event uses the right button, one click, the popup-trigger flag, and point (5, 5) in
            // the figure's own coordinates.
            for (MouseListener l : figure.getMouseListeners()) {
                l.mouseReleased(new MouseEvent(figure, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            }
            // If the popup opened through the MenuSelectionManager, its selected path starts with
            // the menu; otherwise the figure's children are searched for one.
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            return path.length > 0 ? (JPopupMenu) path[0] : find(figure, JPopupMenu.class);
        });
        assertNotNull(menu);
        JMenuItem details = onEdt(() -> item(menu, "Details..."));
        assertNotNull(details);

        // Queued rather than run through onEdt, so the test thread moves on to wait for the dialog
        // instead of waiting on the click.
        SwingUtilities.invokeLater(details::doClick);
        JDialog dialog = waitForDialog();
        FormTable table = onEdt(() -> find(dialog, FormTable.class));
        onEdt(() -> {
            // two rows: their names, and the element's values for them, which the user edits
            assertEquals(2, table.fieldEntries.length);
            // cells[1] is the value cell of the first row, the one the user edits.
            InputField field = table.getRows().get(0).cells[1];
            field.getTextComponent().setText("true");
            // The text is committed through the focus-lost handling, as when the user moves on.
            leave(field);
            return null;
        });
        // Down in the first row's value moves on to the row below
        InputField date = onEdt(() -> table.getRows().get(1).cells[1]);
        // Focus must be in the first value before the key press; the waitFor below confirms it has
        // arrived.
        onEdt(() -> {
            table.getRows().get(0).cells[1].getTextComponent().requestFocusInWindow();
            return null;
        });
        waitFor(() -> table.getRows().get(0).cells[1].getTextComponent().isFocusOwner());
        onEdt(() -> {
            javax.swing.text.JTextComponent text = table.getRows().get(0).cells[1].getTextComponent();
            // A KEY_PRESSED event for VK_DOWN with no modifiers is built and handed straight to
            // the field's key listeners.
            java.awt.event.KeyEvent down = new java.awt.event.KeyEvent(text, java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            for (java.awt.event.KeyListener l : text.getKeyListeners()) {
                l.keyPressed(down);
            }
            return null;
        });
        // isDescendingFrom is also true when the focus owner is the date field itself, or any
        // component inside it.
        waitFor(() -> javax.swing.SwingUtilities.isDescendingFrom(
                java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), date));
        // the date row's button opens the date editor; its OK puts the date in the row
        SwingUtilities.invokeLater(() -> date.getExtraButton().doClick());
        // Waits for the dialog titled "Edit Value", not the first showing one, since the Details
        // dialog is still open.
        JDialog editor = waitForDialog("Edit Value");
        onEdt(() -> {
            javax.swing.JSpinner spinner = find(editor, javax.swing.JSpinner.class);
            // The date set in the spinner is the one the Due check reads back in yyyy-MM-dd form.
            spinner.setValue(new java.util.GregorianCalendar(2027, java.util.Calendar.MARCH, 5).getTime());
            button(editor, "OK").doClick();
            return null;
        });
        onEdt(() -> {
            // The date field loses focus after the editor closes, so the date it now holds is
            // committed.
            leave(date);
            return null;
        });
        onEdt(() -> {
            // OK on the Details dialog writes the edited rows to the element.
            button(dialog, "OK").doClick();
            return null;
        });
        // the element's flag and date, kept as its tagged values
        assertEquals("true", app.tagging.ModelValues.getValueOrGeneric(element, null, "Approved", null).value);
        // The pattern yyyy-MM-dd passed here gives the date's form in the expected string.
        assertEquals("2027-03-05", app.tagging.ModelValues.getValueOrGeneric(element, null, "Due", "yyyy-MM-dd").value);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls up to 100 times, 50 ms apart, then checks once more, so a timeout fails with an
        // assertion.
        for (int i = 0; i < 100 && !onEdt(done); i++) {
            Thread.sleep(50);
        }
        assertTrue(onEdt(done));
    }

    /** The field loses the focus, as when the user moves on. */
    private static void leave(InputField field) {
        // The focus listeners are called directly, with the temporary flag false; the field's real
        // focus does not change.
        for (FocusListener l : field.getTextComponent().getFocusListeners()) {
            l.focusLost(new FocusEvent(field.getTextComponent(), FocusEvent.FOCUS_LOST, false));
        }
    }

    /**
     * Checks only the menu's direct children, by exact text. Returns null when none matches.
     */
    private static JMenuItem item(JPopupMenu menu, String text) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    /**
     * Depth-first search returning the first component of the type in child order. The root itself
     * is never tested, and null means none was found.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches the button text exactly; a null text never matches.
     */
    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JDialog waitForDialog() throws InterruptedException {
        // A null title accepts any showing dialog.
        return waitForDialog(null);
    }

    private static JDialog waitForDialog(String title) {
        // The search is handed to OnEdt.shown. A null result ends in an AssertionError naming the
        // title.
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                // Returns the first showing JDialog, in Window.getWindows order, whose title
                // matches when a title is given.
                if (w instanceof JDialog && w.isShowing() && (title == null || title.equals(((JDialog) w).getTitle()))) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no dialog " + title);
    }
}
