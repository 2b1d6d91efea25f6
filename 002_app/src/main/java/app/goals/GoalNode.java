/*
 * A goals cell of an actor grid that opens a GoalTab over a GoalInput when edited. The input
 * builds a labelled text field. On create, it turns the trimmed text into a new goal in the
 * repository given at construction, adds the goal to the collection, clears the field and ends the
 * table's cell edit. The tab takes its font from the owner's table and refreshes the owner after
 * cleanup.
 */
package app.goals;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import app.diagram.GridContract;
import app.filter.GoalCollection;
import app.filter.GridPanel;
import app.i18n.Translator;
import app.tabs.ElementTab;
import app.tabs.InputProvider;
import app.view.View2;
import app.workitem.transit.ActorGoal;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The goals cell of an actor: its tab lists the actor's goals (by their text) and adds a goal of
 * the typed text.
 */
public class GoalNode extends GoalCollection {

    private final GridPanel owner;
    private final ModelRepository context;

    public GoalNode(ElementCollectionProperty property, GridContract contract, GridPanel owner, ModelRepository context) {
        super(property, contract);
        this.owner = owner;
        this.context = context;
    }

    public GoalNode(MetaModelProxy proxy, String label, MetaModelProxy[] goals, GridContract contract, GridPanel owner, ModelRepository context) {
        super(proxy, label, goals, contract);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ElementTab createElementTab(ModelRepository repository, JTable table, int row, int column, boolean activate, View2 view, boolean editable) {
        // A new GoalInput is made for each tab, so each tab has its own text field; the
        // repository, row, column and activate arguments are not used.
        return new GoalTab(this, new GoalInput(table), view, editable);
    }

    final class GoalTab extends ElementTab {
        GoalTab(GoalNode node, GoalInput input, View2 view, boolean editable) {
            super(node, null, context, Translator.getInstance().translate("Goals"), null, input, view, editable, new Object[0]);
            if (owner != null) {
                setFontProvider(() -> owner.getTable().getFont());
            }
        }

        @Override
        protected JButton createButton() {
            return createStandardButton();
        }

        @Override
        protected void cleanup() {
            // The refresh follows the base cleanup and is skipped when there is no owner.
            super.cleanup();
            if (owner != null) {
                owner.refresh();
            }
        }
    }

    /** A goal is typed as its text. */
    final class GoalInput implements InputProvider {
        private final JTable table;
        /**
         * The field is null until createPanel runs; create reads it, so createPanel must be called
         * first.
         */
        private JTextField text;

        GoalInput(JTable table) {
            this.table = table;
        }

        @Override
        public JComponent createPanel() {
            text = new JTextField();
            JPanel panel = new JPanel(new BorderLayout(5, 0));
            panel.add(new JLabel(Translator.getInstance().translate("Goal:")), BorderLayout.WEST);
            panel.add(text, BorderLayout.CENTER);
            return panel;
        }

        @Override
        public void create(ElementCollectionProperty property, ElementCollection goals) {
            // Blank or whitespace-only text adds nothing and leaves the edit open; for example, "
            // Pay bills " becomes a goal named and nicknamed "Pay bills".
            String goalText = text.getText().trim();
            if (!goalText.isEmpty()) {
                ModelElement2 goal = context.createElement(ActorGoal.MODEL_TYPE, goalText);
                goal.setNickname(goalText);
                goals.addMetaModelElement(goal);
                // The field is cleared for the next goal, and then the table's cell edit is ended.
                text.setText("");
                stopEditing();
            }
        }

        @Override
        public void stopEditing() {
            // The guard leaves a tab with no table, or a table not in an edit, alone;
            // JTable.getCellEditor returns null when no cell is being edited.
            if (table != null && table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        }
    }
}
