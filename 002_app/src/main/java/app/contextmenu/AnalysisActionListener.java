/*
 * Opens the analysis dialog for a fixed set of model elements when a menu item fires, using the
 * grid panel held by the menu builder for both the parent window and the project.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.dialog.AnalysisDialog;
import app.filter.GridPanel;
import app.ui.AnalysisTask;
import app.workitem.transit.ModelElement2;

class AnalysisActionListener implements ActionListener {
    private ModelElement2[] elements;
    final ElementMenuBuilder menuBuilder;

    public AnalysisActionListener(ElementMenuBuilder menuBuilder, ModelElement2[] elements) {
        this.menuBuilder = menuBuilder;
        this.elements = elements;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanel comp = this.menuBuilder.getHost();
        // The task is set before showDialog so the dialog already has its project and elements
        // when it appears.
        AnalysisDialog builder = AnalysisDialog.create(SwingUtilities.getRoot(comp), true);
        builder.setTask(new AnalysisTask(comp.getProject(), this.elements));
        builder.showDialog();
    }
}
