package app.ui;

import java.awt.Container;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.dialog.DialogBuilder;
import app.i18n.Translator;
import app.project.Project;
import app.services.DiagramListPanel;
import app.workitem.transit.ModelElement2;

/**
 * Adds the model actions of an element to a context menu: Show in Diagrams..., which lists the
 * project's diagrams that show the element (a double click or Open opens one).
 */
public class ModelMenuContributor {

    public void contribute(JPopupMenu menu, Container target, Object context, ModelElement2 element, Project project) {
        JMenuItem showInDiagrams = new JMenuItem(Translator.getInstance().translate("Show in Diagrams..."));
        showInDiagrams.addActionListener(e -> {
            DialogBuilder builder = DialogBuilder.create(menu.getInvoker() != null ? SwingUtilities.getWindowAncestor(menu.getInvoker()) : null, true);
            builder.setContent(new DiagramListPanel(project, new ModelElement2[] {element}));
            builder.display();
        });
        target.add(showInDiagrams);
    }
}
