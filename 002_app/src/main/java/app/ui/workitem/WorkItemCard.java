package app.ui.workitem;

import java.awt.Component;
import java.awt.Window;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.dashboard.DiagramRoot;
import app.dashboard.WorkItemNode;
import app.diagram.template.ModelTarget;
import app.diagram.template.TemplateRenderer;
import app.i18n.Messages;
import app.project.Project;
import app.view.ViewSettings;
import app.workitem.transit.AbstractProcessStep;
import app.workitem.transit.ModelElement2;

/**
 * A work item's card: an entry per artifact of its steps' working revisions, each the shipped
 * template "System/&lt;artifact type&gt;/Basic.xml" rendered for the artifact, headed by
 * ItemHeaderPanel and shown by WorkItemPanel.
 */
public final class WorkItemCard {

    private WorkItemCard() {
    }

    /** The card of the work item in a window beside the given component. */
    public static JDialog show(Component beside, ModelElement2 item) {
        Project project = item.getProject();
        Window owner = beside == null ? null : SwingUtilities.getWindowAncestor(beside);
        JDialog dialog = new JDialog(owner, Messages.get("Card") + " - " + item.getNickname());
        dialog.setName("Work Item Card");
        JPanel canvas = new JPanel();
        canvas.setLayout(new BoxLayout(canvas, BoxLayout.Y_AXIS));
        canvas.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        canvas.setSize(420, 0);
        DiagramRoot root = new DiagramRoot(new ViewSettings(1.0), canvas);
        for (ModelElement2 artifact : artifacts(item)) {
            String id = "System/" + artifact.getModelType() + "/Basic.xml";
            WorkItemNode entry = new WorkItemNode(project, id, new TemplateRenderer().forResource(id, null),
                    new ModelTarget(artifact, null), item.getNickname(), 1);
            canvas.add(new ItemHeaderPanel(entry));
            WorkItemPanel panel = new WorkItemPanel();
            panel.setOwner(root);
            panel.setElement(entry);
            for (JComponent c : panel.getComponents()) {
                c.setAlignmentX(Component.LEFT_ALIGNMENT);
                canvas.add(c);
            }
            canvas.add(Box.createVerticalStrut(8));
        }
        dialog.setContentPane(new JScrollPane(canvas));
        dialog.setSize(460, 400);
        dialog.setLocationRelativeTo(beside);
        dialog.setVisible(true);
        return dialog;
    }

    /** The artifacts of the working revisions of the item and its detail steps, in order (a revision without values yet adds none). */
    static Set<ModelElement2> artifacts(ModelElement2 step) {
        Set<ModelElement2> found = new LinkedHashSet<>();
        if (step instanceof AbstractProcessStep && ((AbstractProcessStep) step).getWorkItem() != null
                && ((AbstractProcessStep) step).getWorkItem().getWorkingRevision() != null
                && ((AbstractProcessStep) step).getWorkItem().getWorkingRevision().getValues(false) != null) {
            for (ModelElement2 value : ((AbstractProcessStep) step).getWorkItem().getWorkingRevision().getValues(false)
                    .toMetaModelElementArray()) {
                found.add(value);
            }
        }
        for (ModelElement2 child : step.toChildrenArray()) {
            found.addAll(artifacts(child));
        }
        return found;
    }
}
