/*
 * Checks that ExpandableListController.showInstructions puts an instructions panel right after the
 * given row in a GridBagLayout panel, moves it when another row asks, and removes it when the same
 * row's icon asks with null. Every call runs on the event thread and is followed by settle before
 * the layout is checked.
 */
package app.anim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.info.HtmlItem;
import app.info.InfoGroup;
import app.info.TextItem;
import app.project.Project;
import app.view.ViewCommand;

/** A field's instructions unfold under its row, fold away when asked again, and move to another row. */
class InstructionsPanelTest {

    /**
     * Sleeps 600 ms for any timed work the controller starts, then queues an empty task and waits
     * for it, so events posted before it have run.
     */
    private static void settle() throws Exception {
        Thread.sleep(600);
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void instructionsUnfoldUnderTheirRowAndFoldAwayAgain() throws Exception {
        JPanel rows = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        JLabel scope = new JLabel("Scope");
        JLabel goals = new JLabel("Goals");
        rows.add(scope, c);
        rows.add(goals, c);
        JPanel outer = new JPanel();
        outer.add(rows);
        JScrollPane scroll = new JScrollPane(outer);
        // The scroll pane gets a size by hand since it never shows in a window.
        scroll.setSize(400, 300);
        ExpandableListController controller = new ExpandableListController(scroll, new Project());

        ViewCommand scopeHelp = new ViewCommand(new InfoGroup(new TextItem("Name what the architecture work <b>covers</b>."),
                new HtmlItem("<html><body><p>See the statement of work.</p></body></html>")));
        CheckableIcon scopeIcon = new CheckableIcon();
        SwingUtilities.invokeAndWait(() -> controller.showInstructions(scopeHelp, scopeIcon, scope));
        settle();
        assertEquals(3, rows.getComponentCount());
        assertSame(scope, rows.getComponent(0));
        // The inserted panel's first child holds one JEditorPane per info item, here the text item
        // and the HTML item, whose texts are joined for the check.
        JPanel shown = (JPanel) rows.getComponent(1);
        assertTrue(shown.isVisible());
        String text = Arrays.toString(Arrays.stream(((JPanel) shown.getComponent(0)).getComponents())
                .map(e -> ((JEditorPane) e).getText()).toArray());
        assertTrue(text.contains("covers") && text.contains("statement of work"), text);

        // Another row's instructions replace the first ones.
        CheckableIcon goalsIcon = new CheckableIcon();
        SwingUtilities.invokeAndWait(() -> controller.showInstructions(new ViewCommand(new InfoGroup(new TextItem("Goals"))), goalsIcon, goals));
        settle();
        // Still three children: the Scope panel is gone and the new one follows Goals at index 2.
        assertEquals(3, rows.getComponentCount());
        assertSame(goals, rows.getComponent(1));
        assertNotSame(shown, rows.getComponent(2));

        // Asked again for the same row, they fold away.
        SwingUtilities.invokeAndWait(() -> controller.showInstructions(null, goalsIcon, goals));
        settle();
        assertEquals(2, rows.getComponentCount());
    }
}
