/*
 * Applies the stereotype picked from a checkable menu item to the host's selected element. It
 * first passes the stereotype through StereotypeResolver, then records it through applyOption
 * under the listener's stereotype name and refreshes the host.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.StereotypeResolver;
import app.workitem.transit.ModelElement3;

class ApplyStereotypeAction implements ActionListener {
    final StereotypeMenuListener listener;

    ApplyStereotypeAction(StereotypeMenuListener listener) {
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        // The "Stereotype" property is the one StereotypeMenuListener puts on each item it builds,
        // so the source must be such an item.
        ModelElement3 modelelement3 = (ModelElement3) ((CheckableMenuItem) e
                .getSource()).getProperty("Stereotype");
        boolean flag = true;
        ModelElement3 amodelelement[] = StereotypeResolver.resolve(listener.host.getParentWindow(),
                                                             new ModelElement3[] {
                                                                 modelelement3
                                                             }, listener.repository);
        // Applied only when the resolved stereotypes do not contain the chosen one
        if (amodelelement != null) {
            int i = 0;
            // Compares by reference and stops at the first hit, so one identical entry is enough
            // to clear flag.
            for (int j = amodelelement.length; flag && i < j; i++)
                flag = amodelelement[i] != modelelement3;

        }
        if (flag) {
            // The stereotype's nickname is the value recorded, with true as the on flag.
            listener.host.applyOption(listener.host.SELECT_GRID_MODEL, listener.stereotypeName,
                               modelelement3.getModelRepository(),
                               modelelement3.getNickname(), true);
            listener.host.refresh();
        }
    }
}
