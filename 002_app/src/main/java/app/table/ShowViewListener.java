/*
 * Opens the views of one element for a row header menu entry. The element is fixed when the entry
 * is built, so the action keeps to that row whatever is selected later.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.view.ViewOpenListener;
import app.view.ViewOpener;
import app.workitem.transit.MetaModelProxy;

/** The row header menu's Show View...: opens the views of the row's element. */
class ShowViewListener implements ActionListener {

    final TableMouseHandler owner;
    final MetaModelProxy element;

    ShowViewListener(TableMouseHandler owner, MetaModelProxy element) {
        this.owner = owner;
        this.element = element;
    }

    public void actionPerformed(ActionEvent e) {
        // getRoot finds the topmost component above the owner's component, which the opener is
        // given to open the views from.
        ViewOpener.open(SwingUtilities.getRoot(owner.owner), element.getMetaModelElement(), true, 4,
                new ViewOpenListener());
    }
}
