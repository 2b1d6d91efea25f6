/*
 * Applies a named option to the selected element from a checkable menu item: the item's action
 * command is the value and its selected state the on flag, then the host refreshes.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelRepository;

class ToggleOptionAction implements ActionListener {
    final String optionName;
    final ModelRepository repository;
    final ModelElementMenuHost host;

    ToggleOptionAction(ModelElementMenuHost host, String optionName, ModelRepository repository) {
        this.host = host;
        this.optionName = optionName;
        this.repository = repository;
    }

    public void actionPerformed(ActionEvent e) {
        String s = e.getActionCommand();
        // The event source must be a CheckableMenuItem or the cast throws.
        boolean flag = ((CheckableMenuItem) e.getSource()).isSelected();
        host.applyOption(host.SELECT_GRID_MODEL, optionName, repository,
                           s, flag);
        host.refresh();
    }
}
