/*
 * Builds a BaggageDialog on a plain Project, without the workbench, for a fresh baggage. It
 * toggles the parent/child check and the edit radio, then checks which rows show and what
 * forceRefresh writes into the baggage. Two more baggages, "Lanes" and "Tasks", serve as the from
 * and to ends. All dialog work runs in one invokeAndWait block, with release called in finally
 * even when an assertion fails.
 */
package app.transform;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.baggage.BaggageHelper;
import app.baggage.BaggageSource;
import app.baggage.ui.BaggageAdapter;
import app.project.Project;
import app.workitem.transit.BaggageModel;

/**
 * The baggage editor's rows follow its choices: parent/child shows the from/to row, as a reference
 * (edit mode) hides it, and what the rows hold is written to the baggage as its match mode, element
 * type, ends and condition.
 */
class BaggageDialogRulesTest {

    @Test
    void rowsFollowTheChoicesAndAreWrittenToTheBaggage() throws Exception {
        Project project = new Project();
        BaggageSource source = new BaggageSource("BusinessProcessDiagram", project.getProjectModel());
        // "Lanes" and "Tasks" only serve as ends. The third baggage is the one the dialog edits.
        BaggageModel lane = BaggageHelper.createBaggage(source);
        lane.setName("Lanes");
        BaggageModel task = BaggageHelper.createBaggage(source);
        task.setName("Tasks");
        BaggageModel baggage = BaggageHelper.createBaggage(source);
        SwingUtilities.invokeAndWait(() -> {
            BaggageDialog editor = new BaggageDialog(new BaggageAdapter(source, baggage, null));
            try {
                ModeRadioPanel modes = find(editor, ModeRadioPanel.class);
                RelationshipPanel relation = find(editor, RelationshipPanel.class);
                BaggagePairPanel ends = find(editor, BaggagePairPanel.class);
                assertTrue(relation.isVisible());
                assertFalse(ends.isVisible(), "no relationship type, no parent/child: no ends");

                relation.parentChildCheck.setSelected(true);
                assertTrue(ends.isVisible());
                // The ends are set on the pair panel itself, and forceRefresh then writes them
                // into the baggage as its source and target.
                ends.setFromBaggage(lane);
                ends.setToBaggage(task);
                editor.forceRefresh();
                assertEquals("Parent/Child", baggage.getType());
                assertTrue(baggage.isDirect());
                assertSame(lane, baggage.getSource());
                assertSame(task, baggage.getTarget());

                // Choosing edit mode hides both rows. After the next forceRefresh, the baggage's
                // source is cleared and it is no longer direct.
                modes.editRadio.setSelected(true);
                assertFalse(ends.isVisible(), "as a reference: no ends");
                assertFalse(relation.isVisible(), "as a reference: no parent/child row");
                editor.forceRefresh();
                assertEquals(2, baggage.getTransformType());
                assertFalse(baggage.isDirect());
                assertNull(baggage.getSource());
                assertNull(baggage.getStereotype(), "blank conditions are kept as none");
            } finally {
                editor.release();
            }
        });
    }

    /**
     * Depth-first search that starts at the root's children, not at the root itself, and returns
     * the first component of the type or null.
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
}
