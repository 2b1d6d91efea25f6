package app.scope;

import java.util.Arrays;
import java.util.List;

import app.address.AddressUtil;
import app.filter.GridPanel;
import app.workitem.transit.GlossaryLabel;
import app.workitem.transit.ModelElement2;

/**
 * The scope of a glossary grid by labels: the project's labels to choose among; the grid then
 * lists the terms tagged with the chosen ones (scope code 5).
 */
class ElementScopePanel extends ElementChoicePanel {

    private final GridPanel owner;

    ElementScopePanel(GridPanel owner) {
        super(Arrays.asList(owner.getProject().getProjectModel().getElementsByType(GlossaryLabel.MODEL_TYPE)), owner.isEditable());
        this.owner = owner;
    }

    @Override
    void apply(List<ModelElement2> chosen) {
        String[] addresses = new String[chosen.size()];
        for (int i = 0; i < addresses.length; i++) {
            addresses[i] = AddressUtil.toAddress(chosen.get(i), owner.getProject().getProjectModel());
        }
        owner.getGrid().setRowCount(5);
        owner.getGrid().setScopeValues(addresses);
        owner.refresh();
        owner.updateActions();
    }
}
