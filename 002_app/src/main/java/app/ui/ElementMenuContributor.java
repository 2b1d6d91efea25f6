package app.ui;

import java.awt.Container;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Translator;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * Adds the element's own actions to a context menu: Lock, or Unlock for an element held locked.
 */
public class ElementMenuContributor {

    public void contribute(JPopupMenu menu, Container target, ModelElement2 element, Project project) {
        Translator translator = Translator.getInstance();
        JMenuItem item;
        if (element.isLocked()) {
            item = new JMenuItem(translator.translate("Unlock"));
            item.addActionListener(e -> element.unlock(menu.getInvoker()));
        } else {
            item = new JMenuItem(translator.translate("Lock"));
            item.addActionListener(e -> element.lockWithUI(menu.getInvoker()));
        }
        target.add(item);
    }
}
