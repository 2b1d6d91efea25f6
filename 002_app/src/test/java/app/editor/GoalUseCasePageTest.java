/*
 * One test starts the whole workbench, opens a grid diagram of actor goals, links a goal to a use
 * case and opens the goal's row menu entry through GridRowPages. It then follows the picker's
 * button into the use case's ElementDialog and checks what OK writes back. The other test builds
 * the General page straight from TermCreator for a goal with no use case, with no workbench at
 * all. close disposes the main window only when the first test has set context.
 */
package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.contextmenu.ElementMenuBuilder;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.properties.PropertySheet;
import app.startup.Workbench;
import app.ui.ElementDialog;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ActorGoal;
import app.workitem.transit.ModelElement2;

/**
 * An actor goal's grid row menu opens its General page: the goal's text and the use case
 * generated from it, whose specification "..." opens with the goal's text proposed as its name.
 */
class GoalUseCasePageTest {

    /**
     * Set only by the test that starts the workbench; it stays null for the other test, so close
     * skips it.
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
    void aGoalsMenuOpensItsUseCaseWhichTakesTheGoalsTextAsItsName() throws Exception {
        // The workbench starts on the event thread with no arguments and returns the context the
        // rest of the test uses.
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, ActorGoal.MODEL_TYPE));
        ActorGoal goal = (ActorGoal) onEdt(() -> context.getProject().getProjectModel().createElement(ActorGoal.MODEL_TYPE, "Pay the bill"));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Pay the bill"));
        onEdt(() -> {
            // The use case is named "Pay the bill" but the goal's nickname is "Pay the bill
            // online", so the assertions can tell which text is shown where: the field shows the
            // use case's name, and the specification proposes the goal's.
            goal.setUseCase(useCase);
            goal.setNickname("Pay the bill online");
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        // clickRowEntry only queues the click, so showing then waits for the page to appear.
        GridRowPages.clickRowEntry(context, goal, "Use Case...");
        JDialog page = GridRowPages.showing(ElementPickerPanel.class);
        assertNotNull(page, "the goal's General page opens");
        ElementPickerPanel picker = find(page, ElementPickerPanel.class);
        JTextField shown = onEdt(() -> find(picker, JTextField.class));
        assertEquals("Pay the bill", onEdt(shown::getText));

        // Queued, so the specification dialog that the button opens does not hold up the test
        // thread.
        SwingUtilities.invokeLater(() -> find(picker, JButton.class).doClick());
        JDialog specification = GridRowPages.showing(ElementDialog.class);
        assertNotNull(specification, "the use case's specification opens");
        onEdt(() -> {
            assertEquals("Pay the bill online", ((JTextField) ((ElementDialog) specification).getPanel(ElementDialog.NAME)).getText());
            // OK is clicked on the event thread once the proposed name has been checked.
            find(specification, JButton.class, "OK").doClick();
            return null;
        });
        assertEquals("Pay the bill online", useCase.getNickname(), "OK names the use case by the goal");
        // The picker's field must follow the rename without the page being opened again.
        assertEquals("Pay the bill online", onEdt(shown::getText), "the page shows the use case's new name");
        onEdt(() -> {
            // The page is disposed here because close disposes only the main window.
            page.dispose();
            return null;
        });
    }

    @Test
    void aGoalWithoutUseCaseShowsNoneAndOffersNoSpecification() throws Exception {
        ActorGoal goal = (ActorGoal) new app.project.Project().getProjectModel().createElement(ActorGoal.MODEL_TYPE, "Pay the bill");
        onEdt(() -> {
            // The General page is taken from the specification editor without showing it, so no
            // dialog is involved.
            PropertySheet page = (PropertySheet) app.ui.TermCreator.getInstance().createFor(goal, null).getEditor().getPanel("General");
            ElementPickerPanel picker = find(page, ElementPickerPanel.class);
            // With no use case the field shows the placeholder, and the button that opens a
            // specification is disabled.
            assertEquals("<Unspecified>", find(picker, JTextField.class).getText());
            org.junit.jupiter.api.Assertions.assertFalse(find(picker, JButton.class).isEnabled());
            // The General/from field holds the goal's own text.
            assertEquals("Pay the bill", ((app.panels.TextFieldPanel) page.getPanel("General/from")).getTextField().getText());
            return null;
        });
    }
}
