package ui.zoompane;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Messages;

/**
 * The popup of a maturity factor's box: Rename (the inline editor), Move Up and Move Down (the
 * factor's place among the analysis's factors, so its axis on the chart) and Delete.
 */
class NodePopupMenu extends JPopupMenu {

    NodePopupMenu(NodeBox box) {
        JMenuItem rename = add(Messages.translate("Rename"));
        rename.setEnabled(box.isRenameAllowed());
        rename.addActionListener(e -> box.showEditor());
        addSeparator();
        JMenuItem up = add(Messages.translate("Move Up"));
        up.setEnabled(box.getOrder() > 0);
        up.addActionListener(e -> box.moveUp());
        JMenuItem down = add(Messages.translate("Move Down"));
        down.addActionListener(e -> box.moveDown());
        addSeparator();
        JMenuItem delete = add(Messages.translate("Delete"));
        delete.addActionListener(e -> box.deleteElement());
    }
}
