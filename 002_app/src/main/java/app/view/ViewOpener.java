package app.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.dialog.DialogBuilder;
import app.i18n.Translator;
import app.project.Project;
import app.services.DiagramListPanel;
import app.workitem.transit.ModelElement2;

/**
 * Show View: opens the views (diagrams) of the element's project that show it. A single view is
 * opened at once, with its shape selected; with several, a list of them lets the user open one;
 * with none, the user is told so.
 */
public final class ViewOpener {

    private ViewOpener() {
    }

    public static void open(Component parent, ModelElement2 element, boolean modal, int buttonOption, ViewOpenListener listener) {
        Project project = element.getModelRepository().getProject();
        List<Diagram> views = new ArrayList<Diagram>();
        for (Diagram diagram : project.getDiagramSet().getDiagrams()) {
            if (diagram.presentationOf(element) != null) {
                views.add(diagram);
            }
        }
        if (views.isEmpty()) {
            app.box.Dialogs.showMessage(parent, Translator.getInstance().translate("{0} is not shown in any diagram.", element.getName()));
        } else if (views.size() == 1) {
            listener.open(views.get(0));
            views.get(0).setSelectedElement(views.get(0).presentationOf(element));
        } else {
            DialogBuilder builder = DialogBuilder.create(parent, modal, buttonOption);
            builder.setContent(new DiagramListPanel(project, new ModelElement2[] {element}));
            builder.display();
        }
    }
}
