package app.selection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitionTarget;

/**
 * The copy configuration dialog of a work item's artifacts, as the copy settings open it: editing
 * a copy between two form artifacts removes a model type from it on OK; choosing the artifact to
 * copy from, Cancel chooses none.
 */
class ArtifactConfigDialogTest {

    private final ModelRepository model = new Project().getProjectModel();

    private TransitionTarget form(ArchitectureElement process, String name) {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", name);
        step.setEnterpriseArchitecture(process);
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", name + " item");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        workItem.setWorkingRevision(revision);
        TransitionTarget form = (TransitionTarget) revision.createChild("EAWorkItemFormArtifactDefinition", name + " form");
        form.setRevision(revision);
        return form;
    }

    @Test
    void editedCopyLosesTheRemovedModelTypeAndCancelChoosesNothing() throws Exception {
        ArchitectureElement process = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Method");
        TransitionTarget target = form(process, "Plan");
        TransitionTarget source = form(process, "Scope");
        ArtifactSelection copy = new ArtifactSelection(source);
        copy.setModelTypes(new String[] { "EAPhase", "EAProcessStep" });

        onDialog(dialog -> {
            assertTrue(dialog.modelList.isEnabled());
            assertEquals(2, dialog.modelListModel.size());
            dialog.modelList.setSelectedIndex(0);
            dialog.removeModelButton.doClick();
            button(dialog.getRootPane(), "OK").doClick();
        });
        ArtifactConfigDialog.editCopyArtifact(target, copy, true, null);
        assertArrayEquals(new String[] { "EAProcessStep" }, copy.getModelTypes());

        onDialog(dialog -> button(dialog.getRootPane(), "Cancel").doClick());
        assertNull(ArtifactConfigDialog.chooseCopyArtifact(target, new TransitionTarget[] { source }, new ArtifactSelection[0], null));
    }

    /** Works the configuration dialog about to open, from the event thread. */
    private static void onDialog(Consumer<ArtifactConfigDialog> user) {
        new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    ArtifactConfigDialog d = w instanceof JDialog && w.isShowing() ? find((JDialog) w, ArtifactConfigDialog.class, null) : null;
                    if (d != null) {
                        SwingUtilities.invokeLater(() -> user.accept(d));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    private static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, text);
    }

    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
