/*
 * Checks that the Select Model Element dialog returns the very element picked when two elements
 * share a name. The choose call runs later on the event thread and blocks there while the dialog
 * is open. The test finds the dialog by its title, picks the combo entry and clicks OK on the
 * event thread, then waits for the returned element.
 */
package app.lookup;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** The Select Model Element dialog hands back the element the user picked. */
class ModelElementChooserTest {

    /** Tank, Pump and Pump offered; the second Pump picked in the combo and OK: that second Pump. */
    @Test
    void theSecondOfTwoElementsOfOneNameIsTheOnePicked() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 tank = model.createModelElement("Class", "Tank");
        model.createModelElement("Class", "Pump");
        ModelElement2 second = model.createModelElement("Class", "Pump");
        AtomicReference<ModelElement2> chosen = new AtomicReference<>();
        // choose is queued with invokeLater because its dialog blocks until closed, and the test
        // thread has to stay free to drive it.
        SwingUtilities.invokeLater(() -> chosen.set(ModelElementChooser.choose(null, model, tank, false)));

        JDialog dialog = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                // Matching on the title keeps any other dialog that is showing from being taken.
                if (w instanceof JDialog && w.isShowing() && "Select Model Element".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        onEdt(() -> {
            // With Tank, Pump and Pump offered in that order, index 2 is the second Pump.
            find(dialog, JComboBox.class).setSelectedIndex(2);
            find(dialog, AbstractButton.class, "OK").doClick();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> chosen.get() != null);
        // assertSame compares identity, because the two Pumps differ only in the element itself
        // and not in name.
        assertSame(second, chosen.get(), "the element picked, " + second.getId());
    }
}
