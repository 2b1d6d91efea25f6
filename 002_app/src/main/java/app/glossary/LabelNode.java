/*
 * A labels cell of a glossary grid that keeps the grid panel and repository it was built with, and
 * opens a LabelTab when the cell is edited. The tab uses both fields: the repository backs its
 * label chooser, and the panel supplies the font and is refreshed when the tab cleans up.
 */
package app.glossary;

import javax.swing.JButton;
import javax.swing.JTable;

import app.diagram.GridContract;
import app.filter.GridPanel;
import app.filter.LabelListValue;
import app.i18n.Translator;
import app.tabs.ChoiceInputProvider;
import app.tabs.ElementTab;
import app.view.View2;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.GlossaryLabel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * The labels cell of a glossary term: its tab lists the term's labels, in the grid's font, and
 * tags the term with a label of the project, chosen or new.
 */
public class LabelNode extends LabelListValue {

    private final GridPanel owner;
    private final ModelRepository context;

    public LabelNode(ElementCollectionProperty property, GridContract contract, GridPanel owner, ModelRepository context) {
        super(property, contract);
        this.owner = owner;
        this.context = context;
    }

    public LabelNode(MetaModelProxy proxy, String label, MetaModelProxy[] labels, GridContract contract, GridPanel owner, ModelRepository context) {
        super(proxy, label, labels, contract);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ElementTab createElementTab(ModelRepository repository, JTable table, int row, int column, boolean activate, View2 view, boolean editable) {
        // Only the table, view and editable arguments are passed on; the repository, row, column
        // and activate arguments are ignored, so the tab works in the repository given at
        // construction.
        return new LabelTab(this, table, view, editable);
    }

    final class LabelTab extends ElementTab {
        LabelTab(LabelNode node, JTable table, View2 view, boolean editable) {
            super(node, null, context, Translator.getInstance().translate("Labels"), null,
                    new ChoiceInputProvider(context, GlossaryLabel.MODEL_TYPE, Translator.getInstance().translate("Label:"), table),
                    view, editable, new Object[0]);
            if (owner != null) {
                // The lambda reads the table's font each time it is called, not once here.
                setFontProvider(() -> owner.getTable().getFont());
            }
        }

        @Override
        protected JButton createButton() {
            return createStandardButton();
        }

        @Override
        protected void cleanup() {
            super.cleanup();
            // The grid is refreshed only after the base cleanup has run; with no owner there is
            // nothing to refresh.
            if (owner != null) {
                owner.refresh();
            }
        }
    }
}
